/*
 * Forwards each call unchanged to the ImsBasketCommonDAO method of the same name and returns its
 * result. Any failure is rethrown as an unchecked AppRuntimeException, so callers never handle
 * DAOException. The class-level read-only transaction covers every public method when the bean is
 * proxied by Spring.
 */
package com.zenlavik.service;

import com.zenlavik.dao.ImsBasketCommonDAO;
import com.zenlavik.dto.VasParmDTO;
import com.zenlavik.exception.AppRuntimeException;
import com.zenlavik.exception.DAOException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 *  Service implementation for common methods for IMS basket
 * 
 */

@Transactional(readOnly = true)
public class ImsBasketCommonServiceImpl implements ImsBasketCommonService {
    protected final Log logger = LogFactory.getLog(getClass());
    /**
     * Injected through the setter and required before any service call.
     */
    private ImsBasketCommonDAO imsBasketCommonDao;
    
  /**
   * @return the imsBasketCommonDao
   */
  public ImsBasketCommonDAO getImsBasketCommonDao() {
    return imsBasketCommonDao;
  }
  /**
   * @param imsBasketCommonDao the imsBasketCommonDao to set
   */
  public void setImsBasketCommonDao(ImsBasketCommonDAO imsBasketCommonDao) {
    this.imsBasketCommonDao = imsBasketCommonDao;
  }

	@Override
	public List<VasParmDTO> getVasParmsByProdId(String Prod_id, String Sys_id, String locale) {
		// The empty list is replaced by whatever the DAO returns, so callers get the DAO's result
		// as is.
		List<VasParmDTO> BVASParmsList = new ArrayList<VasParmDTO>();
		try{
			logger.info("getVasParmsList() is called in service");
			logger.info("Prod_id: "+Prod_id);
			BVASParmsList = imsBasketCommonDao.getVasParmsByProdId(Prod_id, Sys_id, locale);
		}
		catch (DAOException de) {
				logger.error(
						"Exception caught in getBVASDetailList()", de);
				// Only DAOException is wrapped here; other runtime exceptions from the DAO pass
				// through unchanged.
				throw new AppRuntimeException(de);
		}
		
		return BVASParmsList;
	}

	@Override
	public String getLikeOfferByProdId(String Prod_id) {
		// The empty default is never returned on failure, because the catch always rethrows.
		String likeOfferInd = "";
		try{
			logger.info("getLikeOfferByProdId() is called in service");
			logger.info("Prod_id: "+Prod_id);
			likeOfferInd = imsBasketCommonDao.getLikeOfferByProdId(Prod_id);
		}
		catch (DAOException de) {
				logger.error(
						"Exception caught in getLikeOfferByProdId()", de);
				throw new AppRuntimeException(de);
		}
		
		return likeOfferInd;
	}

    @Override
    public List<String> validateExclusiveRouter(String[] inList,String[] outList,String[] noChangeList, Integer l1prod, String sb, String order_type, String isIR, String isER){
        List<String> result = new ArrayList<String>();
        
        try{
            result = imsBasketCommonDao.validateExclusiveRouter(inList, outList, noChangeList, l1prod, sb, order_type, isIR, isER);
        }
        catch(Exception e){
            e.printStackTrace();
            throw new AppRuntimeException(e);
        }
        
        return result;
    }

	@Override
	public String validateMeshRouter(String inList, String outList,	String noChangeList) {
		String result = "";
        
        try{
            result = imsBasketCommonDao.validateMeshRouter(inList, outList, noChangeList);
        }
        catch(Exception e){
            e.printStackTrace();
            throw new AppRuntimeException(e);
        }
        
        return result;
	}

}
