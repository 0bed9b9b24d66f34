/*
 * Declares shared IMS operations: storing online sales requests and sign-off log rows, springboard
 * pre-registration searches, and the raw SQL runners sb and bom. The searches return either column
 * maps or DisplayPreRegDto lists, and the SQL runners return each row as a map from column name to
 * value.
 */
package com.zenlavik.service;

import com.zenlavik.dto.DisplayPreRegDto;
import com.zenlavik.dto.OnlineSalesRequestDTO;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public interface ImsCommonService {
    
    public void test(String type);
    public void insertOnlineSalesRequest(OnlineSalesRequestDTO dto, String onlineReqId, String lang, String system, String createBy);
    public boolean  sbValidate(String preregType, String sb);
    public List<Map<String,String>>  preregSearchSpringboard(String docType, String docNum, String preregType, String sb, String fsa);
	/**
	 * Same search with a first name and last name added to the arguments.
	 */
	public List<Map<String,String>>  preregSearchSpringboard(String docType, String docNum, String preregType, String sb, String fsa, String firstName, String lastName);
	public List<DisplayPreRegDto> preregSearchSB(String docType, String docNum, String preregType, String sb, String fsa);
	/**
	 * Same as the search above, but the rows come back as DisplayPreRegDto objects in place of
	 * maps.
	 */
	public List<DisplayPreRegDto> preregSearchSB(String docType, String docNum, String preregType, String sb, String fsa, String firstName, String lastName);

    public List<Map<String,Object>> sb(String sql);
    public List<Map<String,Object>> bom(String sql);
    /**
     * These overloads bind named parameters such as :name in the SQL from the
     * MapSqlParameterSource.
     */
    public List<Map<String,Object>> sb(String sql, MapSqlParameterSource parameters);
    public List<Map<String,Object>> bom(String sql, MapSqlParameterSource parameters);
    /**
     * The three overloads differ only in whether signOffDate and status are passed.
     */
    public void insertSignOffLog(String orderId, String orderFlow, String status, String signOffDate, String action, String createBy, String lastUpdBy, String err);
    public void insertSignOffLog(String orderId, String orderFlow, String status, String action, String createBy, String lastUpdBy, String err);
    public void insertSignOffLog(String orderId, String orderFlow, String action, String createBy, String lastUpdBy, String err);
}
