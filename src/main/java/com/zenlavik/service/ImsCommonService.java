package com.zenlavik.service;

import com.zenlavik.dto.DisplayPreRegDto;
import com.zenlavik.dto.OnlineSalesRequestDTO;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public interface ImsCommonService {
    
    public void test(String serialNum);
    public void insertOnlineSalesRequest(OnlineSalesRequestDTO dto,String order_id, String createTs, String createBy, String discountLevel);
    public boolean  sbValidate(String id, String id_doc_type);
    public List<Map<String,String>>  preregSearchSpringboard(String docTy, String centPhoneNo, String srvNumImsTv, String system, String store_id);
	public List<Map<String,String>>  preregSearchSpringboard(String docTy, String centPhoneNo, String srvNumImsTv, String system, String store_id,String srvNum,String iSrcSys);
	public List<DisplayPreRegDto> preregSearchSB(String docTy, String centPhoneNo, String srvNumImsTv, String system, String store_id);
	public List<DisplayPreRegDto> preregSearchSB(String docTy, String centPhoneNo, String srvNumImsTv, String system, String store_id,String srvNum,String iSrcSys);

    public List<Map<String,Object>> sb(String sql);
    public List<Map<String,Object>> bom(String sql);
    public List<Map<String,Object>> sb(String sql, MapSqlParameterSource parameters);
    public List<Map<String,Object>> bom(String sql, MapSqlParameterSource parameters);
    public void insertSignOffLog(String staffID,String staffTp,String userTp,String saleChl,String userId,String operation,String remark,String reason);
    public void insertSignOffLog(String staffID,String staffTp,String userTp,String saleChl,String userId,String operation,String remark);
    public void insertSignOffLog(String staffID,String staffTp,String userTp,String saleChl,String userId,String operation);
}
