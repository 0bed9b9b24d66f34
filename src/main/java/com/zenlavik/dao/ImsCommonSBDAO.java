/*
 * Spring JDBC data access for an ordering system: it runs ad hoc queries, writes request,
 * sign-off, PIN and NOWTV log rows, and fills CPQ codes and bypass flags into profile objects.
 * Every method reads and writes through the inherited simpleJdbcTemplate and logger, and the
 * shared Gson instance turns parameters, rows and offers into JSON for logs or stored columns. The
 * assign methods each gather codes from their input, run one IN-list query, build a code-to-value
 * map, and write the mapped value back onto the same objects. Failures become DAOException, except
 * in sb and insertSignOffLog, which only log them.
 */
package com.zenlavik.dao;

import com.zenlavik.dto.OnlineSalesRequestDTO;
import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.SophieInfoWithTopup;
import com.zenlavik.exception.DAOException;
import com.zenlavik.service.MobilePINServiceImpl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class ImsCommonSBDAO extends BaseDAO {
	/**
	 * Shared, stateless JSON converter used both for log text and for the return_object column
	 * written by insertMobilePINLog.
	 */
	public Gson gson = new Gson();

	/**
	 * Runs a raw SQL query and returns each row as a column-to-value map. Any failure is logged
	 * and swallowed, so callers get null rather than an empty list and must check for it.
	 */
	public List<Map<String, Object>> sb(String sql) {

		List<Map<String, Object>> rows = null;
		try {
			logger.info("db db sql:" + gson.toJson(sql));
			rows = simpleJdbcTemplate.queryForList(sql);
			logger.info("ROWS:" + gson.toJson(rows));
		} catch (Exception e) {
			logger.error("db db error:", e);
		}
		return rows;
	}

	/**
	 * Same as the one-argument sb, but binds named parameters from params; also returns null on
	 * any failure.
	 */
	public List<Map<String, Object>> sb(String sql, MapSqlParameterSource params) {

		List<Map<String, Object>> rows = null;
		try {
			logger.info("sb db sql:" + gson.toJson(sql) + "  params:" + gson.toJson(params));
			rows = simpleJdbcTemplate.queryForList(sql, params);
			logger.info("ROWS:" + gson.toJson(rows));
		} catch (Exception e) {
			logger.error("sb db error:", e);
		}
		return rows;
	}

	/**
	 * Inserts one sales request row; request_id comes from the sequence and request_cd is the
	 * constant 'REQ_CD'. Failures are rethrown as DAOException carrying the cause's message.
	 */
	public void insertOnlineSalesRequest(OnlineSalesRequestDTO dto, String onlineReqId, String lang, String createSystem, String createBy) throws DAOException {

		// Placeholders are positional: 42 question marks match the 42 arguments passed below, and
		// the status columns get the constants 'PR', 'P' and 'P'. A column added to the list needs
		// its value inserted at the same position in both places.
		final String SQL =
		  "\tINSERT INTO w_online_sales_request "
		  + " (request_id, request_cd, channel, request_type, item_id, choose_HD_act"
		  + " , build_xy, flat, floor, housing_addr_en, housing_addr_ch,"
		  + " section_desc_en, section_desc_ch"
		  + " , district_desc_en, district_desc_ch, area_desc_en, area_desc_ch,"
		  + " is_pon_only"
		  + " , is_premier, title, name, company_name, doc_type, doc_num"
		  + " , cont_phone_no, email_addr, lang_preference, process_status,"
		  + " send_ack_email, send_report,"
		  + " UPDATE_BY, UPDATE_DATE, CREATE_BY, CREATE_DATE"
		  + " , is_res_bb_customer, interest_in_res_nowtv, is_res_nowtv_customer, interest_in_res_bb"
		  + " , is_bus_bb_customer, interest_in_bus_nowtv, is_bus_nowtv_customer, interest_in_bus_bb, sales_lead_remark, ONL_REQ_ID, LANG, PROM_CODE,"
		  + " staff_id , first_name, last_name "
		  + "\t)"
		  +
		  "\t\tVALUES (w_online_sales_request_seq.nextVal, 'REQ_CD', ?, "
		  +
		  "?, ?, ?, "
		  +
		  "?, ?, ?, ?, ?, ?, ?,"
		  +
		  "?, ?, ?, ?, ?, ?, ?, "
		  +
		  "?, ?, ?, ?, ?, ?, ?, "
		  + "'PR', 'P', 'P', ?, "
		  +
		  "SYSDATE, ?," +
		  "SYSDATE,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,? )";

		logger.info("INSERT INTO w_online_sales_request:" + gson.toJson(dto));
		try {
			// createSystem is bound twice, for UPDATE_BY and CREATE_BY, while createBy lands in
			// staff_id, the fourth-from-last column. The dates come from SYSDATE, not from the
			// caller.
			simpleJdbcTemplate.update(SQL, dto.getChannel(), dto.getRequest_type(), dto.getItem_id(), dto.getChoose_HD_act(), dto.getBuild_xy(), dto.getFlat(), dto.getFloor(), dto.getHousing_addr_en(), dto.getHousing_addr_ch(), dto.getSection_desc_en(), dto.getSection_desc_ch(), dto.getDistrict_desc_en(), dto.getDistrict_desc_ch(), dto.getArea_desc_en(), dto.getArea_desc_ch(), dto.getIs_pon_only(), dto.getIs_premier(), dto.getTitle(), dto.getName(), dto.getCompany_name(), dto.getDoc_type(), dto.getDoc_num(), dto.getCont_phone_no(), dto.getEmail_addr(), dto.getLang_preference(), createSystem, createSystem, dto.getIs_res_bb_customer(), dto.getInterest_in_res_nowtv(), dto.getIs_res_nowtv_customer(), dto.getInterest_in_res_bb(), dto.getIs_bus_bb_customer(), dto.getInterest_in_bus_nowtv(), dto.getIs_bus_nowtv_customer(), dto.getInterest_in_bus_bb(), dto.getRemark(), onlineReqId, lang, dto.getPromoCode(), createBy, dto.getFirst_name(), dto.getLast_name());
		} catch (Exception e) {
			logger.error("Exception caught in insertOnlineSalesRequest()", e);
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * Writes one sign-off log row with a caller-supplied SIGN_OFF_DATE string; the database must
	 * be able to convert it to the column's type. Errors are logged but not rethrown, so a failed
	 * log never stops the caller.
	 */
	public void insertSignOffLog(String orderId, String orderFlow, String status, String signOffDate, String action,  String createBy, String lastUpdBy, String err) {

		final String SQL = 
			" Insert into BOMWEB_ORDER_LOGGING_IMS "+
			"\t   (ORDER_ID, ORDER_FLOW, STATUS, SIGN_OFF_DATE, ACTION, CREATE_BY, CREATE_DATE, LAST_UPDATE_BY, LAST_UPDATE_DATE, ERR_MSG)"+
			"\t Values"+
			"\t   (?, ?, ?, ?, ?, ?, sysdate, ?, sysdate, ?) ";

		logger.info("INSERT INTO BOMWEB_ORDER_LOGGING_IMS:" +orderId +" "+ orderFlow +" "+ status+" "+signOffDate+" "+ action+" "+ createBy+" "+ lastUpdBy);
		try {
			simpleJdbcTemplate.update(SQL, orderId, orderFlow, status, signOffDate, action, createBy, lastUpdBy, err);
		} catch (Exception e) {
			logger.error("Exception caught in insertSignOffLog()", e);
		}
	}

	/**
	 * Overload that stamps SIGN_OFF_DATE with sysdate instead of taking a date; like the other
	 * overloads it only logs failures.
	 */
	public void insertSignOffLog(String orderId, String orderFlow, String status, String action, String createBy, String lastUpdBy, String err) {

		final String SQL = 
			" Insert into BOMWEB_ORDER_LOGGING_IMS "+
			"\t   (ORDER_ID, ORDER_FLOW, STATUS, SIGN_OFF_DATE, ACTION, CREATE_BY, CREATE_DATE, LAST_UPDATE_BY, LAST_UPDATE_DATE, ERR_MSG)"+
			"\t Values"+
			"\t   (?, ?, ?, sysdate, ?, ?, sysdate, ?, sysdate, ?) ";
		logger.info("INSERT INTO BOMWEB_ORDER_LOGGING_IMS:" +orderId +" "+ orderFlow +" "+ status+" "+" "+ action+" "+ createBy+" "+ lastUpdBy);
		try {
			simpleJdbcTemplate.update(SQL, orderId, orderFlow, status, action, createBy, lastUpdBy, err);
		} catch (Exception e) {
			logger.error("Exception caught in insertSignOffLog()", e);
		}
	}

	/**
	 * Overload that also fixes STATUS to 'N/A', for actions that have no status; failures are
	 * logged only.
	 */
	public void insertSignOffLog(String orderId, String orderFlow, String action, String createBy, String lastUpdBy, String err) {

		final String SQL = 
			" Insert into BOMWEB_ORDER_LOGGING_IMS "+
			"\t   (ORDER_ID, ORDER_FLOW, STATUS, SIGN_OFF_DATE, ACTION, CREATE_BY, CREATE_DATE, LAST_UPDATE_BY, LAST_UPDATE_DATE, ERR_MSG)"+
			"\t Values"+
			"\t   (?, ?, 'N/A', sysdate, ?, ?, sysdate, ?, sysdate, ?) ";
		logger.info("INSERT INTO BOMWEB_ORDER_LOGGING_IMS:" +orderId +" "+ orderFlow +" "+ action+" "+ createBy+" "+ lastUpdBy);
		try {
			simpleJdbcTemplate.update(SQL, orderId, orderFlow, action, createBy, lastUpdBy, err);
		} catch (Exception e) {
			logger.error("Exception caught in insertSignOffLog()", e);
		}
	}

	/**
	 * Records one mobile PIN transaction, storing the whole offer as JSON in return_object and
	 * leaving the last-update columns null. Unlike the sign-off logs, a failure here is rethrown
	 * as DAOException.
	 */
	public void insertMobilePINLog(String action,
								   String mrt,
								   String pin,
								   MobilePINServiceImpl.MobileOffer mobileOffer,
								   String user,
								   String orderId,
								   String sys_id) throws DAOException {

		logger.info("INSERT TRANSACTION LOG");
		// Converting sysdate to text and back keeps the current time to the second; last_upd_by
		// and last_upd_date are literal nulls, so only seven values are bound.
		final String SQL =
			"\tINSERT INTO W_MOBILE_PIN_IMS_TXN"
			+ "\t\t            (order_id, mrt, pin, action, return_object, create_by,"
			+ "\t\t             create_date, last_upd_by, last_upd_date,sys_id"
			+ "\t\t            )"
			+ "\t\t     VALUES (?, ?, ?, ?, ?, ?,"
			+ "\t\t            to_date(to_char(sysdate, 'dd/mm/yyyy hh24:mi:ss'), 'dd/mm/yyyy hh24:mi:ss'), null, null,?"
			+ "\t\t            )"
			+ "\t";

		try {
			System.out.println(SQL);
			simpleJdbcTemplate.update(SQL,
									  orderId,
									  mrt,
									  pin,
									  action,
									  gson.toJson(mobileOffer),
									  user,
									  sys_id);

		} catch (Exception e) {
			logger.error("Exception caught in insertMobilePINLog()", e);
			throw new DAOException(e.getMessage(), e);
		}

	}

	/**
	 * Marks as obsolete every VAS parameter row whose PARM_A equals mrt, PARM_B equals pin and
	 * whose order id matches; rows are flagged, not deleted.
	 */
	public void updatebomwebVasParmIms(String mrt, String pin, String orderId) throws DAOException {

		String sql =
			" update bomweb_vas_parm_ims set obsolete='Y' WHERE PARM_A= ?  AND PARM_B = ?  AND ORDER_ID(+) = ? ";
		try {
			System.out.println(sql);
			simpleJdbcTemplate.update(sql,
									  mrt,
									  pin,
									  orderId);

		} catch (Exception e) {
			logger.error("Exception caught in updatebomwebVasParmIms()", e);
			throw new DAOException(e.getMessage(), e);
		}

	}

	/**
	 * Logs one NOWTV verification call with its request and reply text; API_TY is always written
	 * as null.
	 */
	public void insertNowIdLog(String orderId,
							   String createBy,
							   String sys_id,
							   String reqObject,
							   String reply) throws DAOException {

		logger.info("INSERT VERIFY LOG");
		final String SQL =
			"\tINSERT INTO W_NOWTV_TXN"
			+ "\t\t            (order_id, API_TY, SYS_ID, reply, req_obj, create_by,"
			+ "\t\t             create_date"
			+ "\t\t            )"
			+ "\t\t     VALUES (?, null, ?, ?, ?, ?,"
			+ "\t\t            to_date(to_char(sysdate, 'dd/mm/yyyy hh24:mi:ss'), 'dd/mm/yyyy hh24:mi:ss')"
			+ "\t\t            )"
			+ "\t";


		try {
			System.out.println(SQL);
			// Bind order follows the column list, so reply is passed before reqObject even though
			// the method takes them in the reverse order.
			simpleJdbcTemplate.update(SQL,
									  orderId,
									  sys_id,
									  reply,
									  reqObject,
									  createBy);
		} catch (Exception e) {
			logger.error("Exception caught in insertNowIdLog()", e);
			throw new DAOException(e.getMessage(), e);
		}

	}

	/**
	 * Sets each pack's CPQ pack code from px_sa_sbi_pack, preferring the translated code. Example:
	 * pack P1 maps to C1; if px_sa_sbi_pack_translate maps C1 to T1 the pack gets T1, otherwise
	 * C1. Packs with no match get null.
	 */
	public void assignCpqPackCode(SophieInfoWithTopup sProfile) throws DAOException {

		logger.info("assignCpqPackCode");

		try {

			// A profile without offers is left unchanged and no query is run.
			if (sProfile.getPo() == null || sProfile.getPo().size() <= 0) {
				return;
			}
			List<String> packCodes = new ArrayList<String>();
			for (SophieInfoWithTopup.poObj camp : sProfile.getPo()) {
				for (SophieInfoWithTopup.poObj.packObj pack : camp.getPack()) {
					if (pack.getPackCode() != null) {
						packCodes.add(pack.getPackCode());
					}
				}
			}
			// No pack code binds a single null, which matches no row.
			if (packCodes.size() == 0) {
				packCodes = null;
			}
			// NVL falls back to the untranslated pack_code_cpq when the scalar subquery finds no
			// translation row.
			String SQL =
				" SELECT DISTINCT pack_code, ";
			SQL += "                NVL ";
			SQL += "                   ((SELECT DISTINCT translated_pack_code_cpq ";
			SQL += "                                FROM px_sa_sbi_pack_translate ";
			SQL += "                               WHERE pack_code_cpq = a.pack_code_cpq), ";
			SQL += "                    a.pack_code_cpq ";
			SQL += "                   ) pack_code_cpq ";
			SQL += "           FROM px_sa_sbi_pack a ";
			SQL += "          WHERE a.pack_code IN (:in_pack_code) ";

			logger.debug("assignCpqPackCode SQL: " + SQL);
			MapSqlParameterSource params = new MapSqlParameterSource();
			params.addValue("in_pack_code", packCodes);
			List<Map<String, Object>> rows = simpleJdbcTemplate.queryForList(SQL, params);

			Map<String, String> codemap = new HashMap<String, String>();

			for (Map<String, Object> row : rows) {
				// If the same pack_code appears in several rows, the last row read wins.
				codemap.put((String) row.get("pack_code"), (String) row.get("pack_code_cpq"));
			}
			// Packs with a null code are skipped and keep whatever CPQ code they already had.
			for (SophieInfoWithTopup.poObj camp : sProfile.getPo()) {
				for (SophieInfoWithTopup.poObj.packObj pack : camp.getPack()) {
					if (pack.getPackCode() != null) {
						pack.setCpqPackCode(codemap.get(pack.getPackCode()));
					}
				}
			}
		} catch (Exception e) {
			logger.error("Exception caught in assignCpqPackCode()", e);
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * Sets each offer's bypass flag to the code_desc of its campaign under code type
	 * TVRET_BYPASS_CAMP.
	 */
	public void assignByPassCampaign(SophieInfoWithTopup sProfile) throws DAOException {

		logger.info("assignByPassCampaign");

		try {

			if (sProfile.getPo() == null || sProfile.getPo().size() <= 0) {
				return;
			}
			List<String> campCodes = new ArrayList<String>();
			for (SophieInfoWithTopup.poObj camp : sProfile.getPo()) {
				if (camp.getCampaignCode() != null) {
					campCodes.add(camp.getCampaignCode());
				}
			}
			// No campaign code binds a single null, which matches no row.
			if (campCodes.size() == 0) {
				campCodes = null;
			}
			String SQL =
				" SELECT code_id camp_cd, code_desc isbypass ";
			SQL += "  FROM bomweb_code_lkup ";
			SQL += " WHERE code_type = 'TVRET_BYPASS_CAMP' AND code_id IN (:in_camps) ";

			logger.debug("assignByPassCampaign SQL: " + SQL);
			MapSqlParameterSource params = new MapSqlParameterSource();
			params.addValue("in_camps", campCodes);
			List<Map<String, Object>> rows = simpleJdbcTemplate.queryForList(SQL, params);

			Map<String, String> codemap = new HashMap<String, String>();

			for (Map<String, Object> row : rows) {
				codemap.put((String) row.get("camp_cd"), (String) row.get("isbypass"));
			}
			for (SophieInfoWithTopup.poObj camp : sProfile.getPo()) {
				// Every offer is overwritten: campaigns not in the lookup, and offers with a null
				// campaign code, get null.
				camp.setIsByPassCamp(codemap.get(camp.getCampaignCode()));
			}
		} catch (Exception e) {
			logger.error("Exception caught in assignByPassCampaign()", e);
			throw new DAOException(e.getMessage(), e);
		}

	}

	/**
	 * Sets the CPQ VAS code for each offer that has an offer code; any failure, including a null
	 * list, becomes DAOException.
	 */
	public void assignCpqVasCode(List<ProfileOfferDTO> bProfile) throws DAOException {

		logger.info("assignCpqVasCode");

		try {

			List<String> offerCodes = new ArrayList<String>();
			List<String> vasTypes = new ArrayList<String>();
			for (ProfileOfferDTO profile : bProfile) {
				if (profile.getOfferCd() != null) {
					offerCodes.add(profile.getOfferCd());
					// The VAS type is added alongside every non-null offer code, even when the
					// type itself is null, so both lists are always the same size and become null
					// together.
					vasTypes.add(profile.getVasType());
				}
			}
			if (offerCodes.size() == 0) {
				offerCodes = null;
			}
			if (vasTypes.size() == 0) {
				vasTypes = null;
			}
			// One UNION ALL query returns both direct offer-code mappings and default mappings
			// keyed by VAS type, and all rows go into one map.
			String SQL =
				" select distinct vas_code, vas_code_cpq";
			SQL += " from px_sa_sbi_optvas ";
			SQL += " where vas_code in (:in_offer_code) ";
			SQL += " union all ";
			SQL += " select distinct code_id vas_code, code_desc vas_code_cpq";
			SQL += " from bomweb_code_lkup ";
			SQL += " where code_type = 'CPQ_DEF_CODE' and code_id in (:in_vas_type) ";

			logger.debug("assignCpqVasCode SQL: " + SQL);
			MapSqlParameterSource params = new MapSqlParameterSource();
			params.addValue("in_offer_code", offerCodes);
			params.addValue("in_vas_type", vasTypes);
			List<Map<String, Object>> rows = simpleJdbcTemplate.queryForList(SQL, params);

			Map<String, String> codemap = new HashMap<String, String>();

			for (Map<String, Object> row : rows) {
				codemap.put((String) row.get("vas_code"), (String) row.get("vas_code_cpq"));
			}
			for (ProfileOfferDTO profile : bProfile) {
				if (profile.getOfferCd() != null) {
					// Offer code lookup wins; only when it is absent is the default for the VAS
					// type used. Example: offer O1 with type T gets X if O1 maps to X, else Y if T
					// maps to Y, else null.
					if (codemap.containsKey(profile.getOfferCd())) {
						profile.setCpqVasCd(codemap.get(profile.getOfferCd()));
					} else {
						profile.setCpqVasCd(codemap.get(profile.getVasType()));
					}
				}
			}
		} catch (Exception e) {
			logger.error("Exception caught in assignCpqVasCode()", e);
			throw new DAOException(e.getMessage(), e);
		}

	}

	/**
	 * Issues a trivial query to check the database is reachable. It returns true on success and
	 * otherwise throws DAOException, so it never returns false.
	 */
	public boolean testConnection() throws DAOException {
		final String sql = "select 1 from dual";
		Map<String, String> columnMappings = new HashMap<String, String>();
		logger.info("Testing connection - " + sql);
		try {
			simpleJdbcTemplate.queryForObject(sql, Integer.class, columnMappings);
			logger.info("Testing connection ok");
			return true;
		} catch (Exception e) {
			logger.error("Error while testing db connection");
			throw new DAOException("Test Connection Failed - " + e.getMessage(), e);
		}
	}
}
