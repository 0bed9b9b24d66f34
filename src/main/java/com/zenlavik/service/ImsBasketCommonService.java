/*
 * Declares basket lookups by product id, one for VAS parameters and one for the like-offer
 * indicator, plus exclusive-router and mesh-router checks over in, out and no-change lists.
 */
package com.zenlavik.service;

import com.zenlavik.dto.VasParmDTO;

import java.util.List;

/**
 * 
 * Service interface for common method for imsBasket
 * 
 *
 */

public interface ImsBasketCommonService {
    public List<VasParmDTO> getVasParmsByProdId(String Prod_id, String Sys_id, String locale);
    
    public String getLikeOfferByProdId(String Prod_id);
    
    /**
     * Takes the lists as arrays together with order context, and returns its findings as a list of
     * strings.
     */
    public List<String> validateExclusiveRouter(String[] inList,String[] outList,String[] noChangeList, Integer l1prod, String sb, String order_type, String isIR, String isER);

    public String validateMeshRouter(String inList,String outList,String noChangeList);
}
