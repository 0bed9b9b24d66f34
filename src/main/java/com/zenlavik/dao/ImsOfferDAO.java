/*
 * Builds the list of profile offers for a service by calling a stored procedure that returns plan,
 * condition, recurring-charge and discount cursors, then merging those rows into ProfileOfferDTO
 * objects and sorting them. getProfileOffers drives the flow: it calls formProfileList to build
 * and order the offers, then tags each offer using two lookup maps from b_lookup. The two maps are
 * held in instance fields and loaded only when the field is null, so they persist across calls on
 * the same instance. overrideByBomProfile separately fills campaign dates, retention period and
 * commitment flags on a SophieInfoWithTopup from the commitment and subscription tables.
 * testConnection checks the database with a trivial query.
 */
package com.zenlavik.dao;

import com.zenlavik.dto.IncentiveDTO;
import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.SophieInfoWithTopup;
import com.zenlavik.exception.DAOException;
import com.google.gson.Gson;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;

public class ImsOfferDAO extends BaseDAO {
	public static final String PAGE_CORE = "PCORE"; // primary core
	public static final String PROFILE_CORE = "CORE";

	public static final String PROFILE_UPR = "UPR";

	public static final String PROFILE_BVAS = "BVAS";

	public static final String PROFILE_RELATED_STD_OFFER = "CORE2"; // VAS that is related with CORE

	public static final String PROFILE_VAS = "VAS";

	public static final String PROFILE_NTV = "NTV";

	public static final String PROFILE_NTV0 = "NTV0";

	public static final String PROFILE_NTVSD = "NTVSD";

	public static final String PROFILE_NTVHD = "NTVHD";

	public static final String PROFILE_NTVHD0 = "NTVHD0";

	public static final String PROFILE_NTVSHD = "NTVSHD";

	public static final String PROFILE_EYE = "EYE";

	/**
	 * Order of offer groups in the returned list.
	 */
	private static final int PROFILE_CORE_DISPLAY_SEQ = 1;
	private static final int PROFILE_BVAS_DISPLAY_SEQ = 2;
	private static final int PROFILE_UPR_DISPLAY_SEQ = 3;
	private static final int PROFILE_RELATED_STD_OFFER_DISPLAY_SEQ = 4;
	private static final int PROFILE_VAS_DISPLAY_SEQ = 5;
	private static final int PROFILE_NTV_DISPLAY_SEQ = 6;

	/**
	 * Maps an offer type to its offer group from lookup group NOWRET_OFFER_GP; null until the
	 * first getProfileOffers call loads it.
	 */
	private Map<String, String> sbOfferGroupMap;

	/**
	 * Maps an offer type to a must-keep value from lookup group NOWRET_MUST_KEEP; the values
	 * NTVPCDAIO and NTVPCDHD are markers that getProfileOffers resolves to Y or N.
	 */
	private Map<String, String> mustKeepMap;

	private Gson gson = new Gson();

	public int isL2Required(List<String> l2CdList) {
		return 0;
	}

	public boolean isWifi0Needed(List<String> prodId) {
		return false;
	}

	public int isExistedOffer(List<String> in_prod_cd_list, List<String> exist_prod_cd_list) {
		return 0;
	}

	public List<ProfileOfferDTO> getProfileOffersOld(String serviceId) throws SQLException {
		return null;
	}

	/**
	 * Returns the service's offers in display order, each with its offer group and must-keep flag
	 * set; any failure in the procedure call or in formProfileList is rethrown as SQLException.
	 */
	public List<ProfileOfferDTO> getProfileOffers(String serviceId) throws SQLException {
		List<Map<String, String>> planInfoCursor = new ArrayList<Map<String, String>>();
		List<Map<String, String>> conditionInfoCursor = new ArrayList<Map<String, String>>();
		List<Map<String, String>> recurringChargeCursor = new ArrayList<Map<String, String>>();
		List<Map<String, String>> discountCursor = new ArrayList<Map<String, String>>();
		List<ProfileOfferDTO> rtnList = new ArrayList<ProfileOfferDTO>();

		Map out;
		try {
			// Each cursor out parameter is read through CursorMapper, so every cursor arrives as a
			// list of maps from lower-case column name to string value.
			SimpleJdbcCall jdbcCall = new SimpleJdbcCall(this.jdbcTemplate).withSchemaName("ops$bom")
					.withCatalogName("b_cc_svc_ims_offer_sb").withProcedureName("ims_offer_details_new")
					.declareParameters(
							new SqlParameter[] { new SqlParameter("i_service_id", java.sql.Types.VARCHAR),
									new SqlOutParameter("o_plan_info_cursor",-10, new CursorMapper()),
									new SqlOutParameter("o_condition_info_cursor",-10, new CursorMapper()),
									new SqlOutParameter("o_recurring_charge_cursor",-10, new CursorMapper()),
									new SqlOutParameter("o_discount_cursor",-10, new CursorMapper()),
									new SqlOutParameter("o_total_penalty_amt",java.sql.Types.VARCHAR), 
									new SqlOutParameter("gnretval",java.sql.Types.INTEGER),
									new SqlOutParameter("gnerrcode",java.sql.Types.INTEGER), 
                            new SqlOutParameter("gserrtext",java.sql.Types.VARCHAR) });

			  MapSqlParameterSource in = new MapSqlParameterSource();
			  in.addValue("i_service_id", serviceId);
			  this.logger.debug("b_cc_svc_ims_offer_sb new start");

			// Any failure here, including a non-numeric product id in formProfileList, is rethrown
			// below as SQLException.
			out = jdbcCall.execute(in);

			this.logger.debug("getting o_plan_info_cursor");
			// A cursor missing from the result gives null here, which makes formProfileList fail
			// on its loop and surfaces as SQLException.
			planInfoCursor = (List) out.get("o_plan_info_cursor");

			this.logger.debug("getting o_condition_info_cursor");
			conditionInfoCursor = (List) out.get("o_condition_info_cursor");

			this.logger.debug("getting o_recurring_charge_cursor");
			recurringChargeCursor = (List) out.get("o_recurring_charge_cursor");

			this.logger.debug("getting o_discount_cursor");
			discountCursor = (List) out.get("o_discount_cursor");

			this.logger.debug("b_cc_svc_ims_offer_sb end");
			rtnList = formProfileList(planInfoCursor, conditionInfoCursor, recurringChargeCursor, discountCursor);

		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		}

		this.logger.debug("rtnList:" + gson.toJson(rtnList));

		// getSbOfferForNowRet returns a non-null map even when the group has no rows, so each
		// lookup runs at most once per instance unless a setter resets its field to null.
		if (getSbOfferGroupMap() == null) {
			setSbOfferGroupMap(getSbOfferForNowRet("NOWRET_OFFER_GP"));
			this.logger.debug("sbOfferGroupMap:" + gson.toJson(getSbOfferGroupMap()));
		}

		if (getMustKeepMap() == null) {
			setMustKeepMap(getSbOfferForNowRet("NOWRET_MUST_KEEP"));
			this.logger.debug("mustKeepMap:" +  gson.toJson(getMustKeepMap()));
		}

		Map<String, String> sbOfferGroupMap = getSbOfferGroupMap();
		Map<String, String> mustKeepMap = getMustKeepMap();

		
		
		for (ProfileOfferDTO a : rtnList) {
			try {
				// An offer type with no entry gets a null group from HashMap.get rather than
				// reaching the catch; CORE2 offers look up the key IGNORE, because formProfileList
				// changed their offer type.
				a.setSbOfferGroup(sbOfferGroupMap.get(a.getOfferType()));
			} catch (Exception e) {
				this.logger.debug("not exist in sbOfferGroupMap:" + a.getOfferType());
			}

		}
		
		
		for (ProfileOfferDTO a : rtnList) {
			try {
				a.setMustKeepForNowRet(mustKeepMap.get(a.getOfferType()));
			} catch (Exception e) {
				this.logger.debug("not exist in mustKeepMap:" + a.getOfferType());
			}
			

  			// The NTVPCDAIO marker becomes Y only when some offer in the same list has offer type
  			// NTVPCDAIO, compared case-insensitively, and otherwise N; an offer carrying the
  			// marker can match itself.
  			if ("NTVPCDAIO".equals(a.getMustKeepForNowRet())) {
				a.setMustKeepForNowRet("N");
				
			   for (ProfileOfferDTO b : rtnList) {
					if ("NTVPCDAIO".equalsIgnoreCase(b.getOfferType())) {
						a.setMustKeepForNowRet("Y");
					}
				}			
			   
			}
			else if ("NTVPCDHD".equals(a.getMustKeepForNowRet())) {
				a.setMustKeepForNowRet("N");
		
			   for (ProfileOfferDTO b : rtnList) {
					if ("NTVPCDHD".equalsIgnoreCase(b.getOfferType())) {
						a.setMustKeepForNowRet("Y");
					}
			   }
			}
		}
		
		

		this.logger.debug("final rtnList:" + gson.toJson(rtnList));
		return rtnList;
	}

	/**
	 * Returns BOM_CODE to BOM_DESC for the given lookup group; a repeated code keeps the
	 * description of the last row read, no rows gives an empty map, and any other failure throws a
	 * SQLException with no message or cause.
	 */
	public Map<String, String> getSbOfferForNowRet(String grpId) throws SQLException {
		Map<String ,String> result = new HashMap();
		List<ProfileOfferDTO> rtnList = null;

		long starttime = System.currentTimeMillis();
		String sql = "select BOM_CODE, BOM_DESC from b_lookup where bom_grp_id = ? ";

		// ProfileOfferDTO is reused only as a holder, with offerId carrying the code and offerDesc
		// the description.
		ParameterizedRowMapper<ProfileOfferDTO> mapper = new ParameterizedRowMapper<ProfileOfferDTO>() {
			public ProfileOfferDTO mapRow(ResultSet rs, int rowNum) throws SQLException {
				ProfileOfferDTO dto = new ProfileOfferDTO();
				dto.setOfferId(rs.getString("BOM_CODE"));
				dto.setOfferDesc(rs.getString("BOM_DESC"));
				return dto;
			}
		};
		try {
			rtnList = this.simpleJdbcTemplate.query(sql, mapper, grpId);
			
			for(ProfileOfferDTO a : rtnList) {
				result.put(a.getOfferId(), a.getOfferDesc());
			}
			
		} catch (EmptyResultDataAccessException erdae) {
			rtnList = null;
		} catch (Exception e) {
			throw new SQLException();
		}
		long endtime = System.currentTimeMillis();
		long callTime = endtime - starttime;
		this.logger.info("Total call time - getSbOfferForNowRet: " + callTime + " ms");

		return result;
	}

	/**
	 * Turns one cursor row into a map keyed by lower-cased column name with every value read as a
	 * string; formProfileList depends on these lower-case keys, such as offer_sub_key.
	 */
	public final class CursorMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map<String,String> map = new HashMap();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				map.put(rs.getMetaData().getColumnName(i).toLowerCase(), rs.getString(i));
			}

			return map;
		}
	}

	public List<String> getCommitWaiveReason() throws SQLException {
		return null;
	}

	public List<ProfileOfferDTO> getNTVProfileOffers(String fsa) throws SQLException {
		return null;
	}

	public Map<String, String> getofferDesc(List<String> prodId, List<String> offercd) throws SQLException {
		return null;
	}

	public Map<String, String> concertToProductCd(List<String> offercd) throws SQLException {
		return null;
	}

	public String getPenalty(String fsa, String prodid, String commitid, long serOrdNb) throws SQLException {
		return commitid;
	}

	/**
	 * Creates one offer per plan row and attaches condition, charge and discount rows to it by
	 * product id and offer sub key. It then relabels VAS rows as BVAS or CORE2, assigns page and
	 * display sequence, and sorts; later steps read labels set by earlier ones, so the step order
	 * matters.
	 */
	List<ProfileOfferDTO> formProfileList(List<Map<String, String>> planInfoCursor,
			List<Map<String, String>> conditionInfoCursor, List<Map<String, String>> recurringChargeCursor,
			List<Map<String, String>> discountCursor) {
		List<ProfileOfferDTO> rtnList = new ArrayList();
		Map<String, ProfileOfferDTO> map = new HashMap();

		Map<String, List<ProfileOfferDTO>> offerMap = new HashMap();
		Map<String, List<ProfileOfferDTO>> prodMap = new HashMap();
		for (Map<String, String> row : planInfoCursor) {
			ProfileOfferDTO newRow = new ProfileOfferDTO();

			newRow.setOfferSubKey(row.get("offer_sub_key"));
			newRow.setOfferId(row.get("offer_id"));
			newRow.setOfferDesc(row.get("offer_desc"));
			newRow.setOfferCd(row.get("offer_sub_cd"));
			newRow.setVasType(row.get("vas_type"));
			// Offer type starts equal to vas type; only the CORE2 relabelling below makes them
			// differ.
			newRow.setOfferType(newRow.getVasType());

			newRow.setProductId(row.get("product_id"));
			newRow.setBossprdid(row.get("prdid"));
			newRow.setProdCd(row.get("product_cd"));
			newRow.setProductDesc(row.get("product_desc"));
			newRow.setIoInd(" ");
			newRow.setViInd(row.get("vi_ind"));
			newRow.setCampaignCd(row.get("campaign_cd"));
			newRow.setIsPCDPay(row.get("ispcdpay"));
			newRow.setIsPCDEnt(row.get("ispcdent"));
			// Only an exact Y sets the flag; null, empty or lower-case y give false.
			newRow.setWifi0Needed("Y".equals(row.get("iswifi0needed")));
			map.put(row.get("offer_sub_key"), newRow);
			// Pads the product id to seven digits, so 1234 becomes 0001234; a null or non-numeric
			// product_id throws and aborts the whole build.
			map.put(String.format("%07d", Integer.parseInt(row.get("product_id"))),
					newRow);

			// offerMap groups rows by offer_id and prodMap by the raw product_id string; both are
			// read later by the relabelling loops.
			if (offerMap.get(row.get("offer_id")) == null) {
				List<ProfileOfferDTO> tmp = new ArrayList();
				tmp.add(newRow);
				offerMap.put(row.get("offer_id"), tmp);
			} else {
				offerMap.get(row.get("offer_id")).add(newRow);
			}

			if (prodMap.get(row.get("product_id")) == null) {
				List<ProfileOfferDTO> tmp = new ArrayList();
				tmp.add(newRow);
				prodMap.put(row.get("product_id"), tmp);
			} else {
				prodMap.get(row.get("product_id")).add(newRow);
			}

			// An empty incentive list is needed here so the discount loop can append to it.
			newRow.setIncList(new ArrayList());
			rtnList.add(newRow);
		}

		// Only the cursor's credit_prod_id is padded, while the plan row's product id is compared
		// as stored, so plan 0001234 matches credit 1234 but plan 1234 does not. The sub keys must
		// also match, and a later matching row overwrites an earlier one.
		for (Map<String, String> row : conditionInfoCursor) {
			for (ProfileOfferDTO newRow : rtnList) {
				if (newRow.getProductId().equals(
						String.format("%07d", Integer.parseInt(row.get("credit_prod_id"))))
						&& newRow.getOfferSubKey().equals(row.get("offer_sub_key"))) {
					newRow.setContractPeriod(row.get("duration"));
					newRow.setCommitDesc(row.get("tc_desc"));
					newRow.setCommitEffStartDate(row.get("eff_start_date"));
					newRow.setCommitEffEndDate(row.get("commit_end_date"));
					newRow.setTcId(row.get("tc_id"));
					newRow.setTcCd(row.get("tc_cd"));
					newRow.setSerordnb(row.get("service_order_num"));

					// Dates are parsed as dd/MM/yyyy; if the start date fails to parse, the end
					// date is not tried, and the string fields set above are kept.
					String dateStringStart = row.get("eff_start_date");
					String dateStringEnd = row.get("commit_end_date");
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						Date date = sdf.parse(dateStringStart);
						newRow.setTcStartDate(date);
						date = sdf.parse(dateStringEnd);
						newRow.setTcEndDate(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}

			}

		}

		// Price is the unit charge with a $ prefix. ARPU falls back to the unit charge when
		// eff_arpu is null or empty, and an eff_arpu of exactly 0 also forces the price to $0:
		// unit 120 with eff_arpu 0 gives price $0 and ARPU $0.
		for (Map<String, String> row : recurringChargeCursor) {
			for (ProfileOfferDTO newRow : rtnList) {
				if (newRow.getProductId().equals(
						String.format("%07d", Integer.parseInt(row.get("prod_id"))))
						&& newRow.getOfferSubKey().equals(row.get("offer_sub_key"))) {
					newRow.setPrice("$" + row.get("unit_chrg_amt"));

					if ((row.get("eff_arpu") == null) || ("".equals(row.get("eff_arpu")))) {
						newRow.setArpuPrice("$" + row.get("unit_chrg_amt"));
					} else {
						newRow.setArpuPrice("$" + row.get("eff_arpu"));

						if (row.get("eff_arpu").equals("0")) {
							newRow.setPrice("$0");
						}
					}
				}

			}

		}

		// Unlike charges, discounts accumulate: every matching row adds one incentive to the
		// offer's list.
		for (Map<String, String> row : discountCursor) {
			for (ProfileOfferDTO newRow : rtnList) {
				if (newRow.getProductId().equals(
						String.format("%07d", Integer.parseInt(row.get("prod_id"))))
						&& newRow.getOfferSubKey().equals(row.get("offer_sub_key"))) {
					IncentiveDTO i = new IncentiveDTO();
					i.setIncId(row.get("dis_id"));
					i.setIncCd(row.get("dis_cd"));
					i.setIncDesc(row.get("dis_desc"));
					i.setIncEffStartDate(row.get("eff_start_date"));
					newRow.getIncList().add(i);
				}
			}
		}

		// Used only for debug logging; because each key is the offer id, only the last row of each
		// offer survives in the logged map.
		HashMap<Object, Object> map_offerMap = new HashMap();
		for (Map.Entry<String, List<ProfileOfferDTO>> entry : offerMap.entrySet()) {
			for (ProfileOfferDTO a : entry.getValue()) {
				map_offerMap.put("offerCd : " + entry.getKey(), "offerCd : "+a.getOfferCd()+" "+a.getOfferDesc());
			}
		}
		this.logger.debug(gson.toJson(map_offerMap));

		HashMap<Object, Object> map_prodMap = new HashMap();
		for (Map.Entry<String, List<ProfileOfferDTO>> entry : prodMap.entrySet()) {
			for (ProfileOfferDTO a : entry.getValue()) {
				map_prodMap.put("prodCd : " + entry.getKey(), "prodCd : "+a.getProdCd()+" "+a.getProductDesc() );
			}
		}
		this.logger.debug(gson.toJson(map_prodMap));

		// Any VAS row that shares an offer id with a CORE row becomes BVAS; the lookup always
		// finds a list, because the CORE row itself was added to it.
		for (ProfileOfferDTO o : rtnList) {
			if ("CORE".equals(o.getVasType())) {
				for (ProfileOfferDTO t : offerMap.get(o.getOfferId())) {
					if (t.getVasType().equals("VAS")) {
						t.setVasType("BVAS");
					}
				}
			}
		}

		// Runs after the BVAS step so that it sees its labels: if product B became BVAS under
		// offer 10 and also appears as VAS under offer 20, that second row becomes CORE2 with
		// offer type IGNORE.
		for (ProfileOfferDTO o : rtnList) {
			if ("BVAS".equals(o.getVasType())) {
				for (ProfileOfferDTO t : prodMap.get(o.getProductId())) {
					if (t.getVasType().equals("VAS")) {
						t.setVasType("CORE2");
						t.setOfferType("IGNORE");
					}
				}
			}
		}

		// Types containing NTV as a substring, such as NTVHD, go to page NTV; every other type,
		// including plain VAS, goes to page VAS.
		for (ProfileOfferDTO o : rtnList) {
			if (("CORE".equals(o.getVasType())) || ("UPR".equals(o.getVasType()))
					|| ("BVAS".equals(o.getVasType())) || ("CORE2".equals(o.getVasType()))) {
				o.setPage("PCORE");
			} else if (o.getVasType().contains("NTV"))
				o.setPage("NTV");
			else
				o.setPage("VAS");

		}

		
		// VAS is matched by page, not type, so every non-NTV leftover type gets the VAS sequence.
		for (ProfileOfferDTO o : rtnList) {
			// The PCORE types take sequences 1 to 4 in the order CORE, BVAS, UPR, CORE2, so every
			// page ends up with a sequence.
			if ("CORE".equals(o.getVasType()))
				o.setDisplaySeq(PROFILE_CORE_DISPLAY_SEQ);
			else if ("BVAS".equals(o.getVasType()))
				o.setDisplaySeq(PROFILE_BVAS_DISPLAY_SEQ);
			else if ("UPR".equals(o.getVasType()))
				o.setDisplaySeq(PROFILE_UPR_DISPLAY_SEQ);
			else if ("CORE2".equals(o.getVasType()))
				o.setDisplaySeq(PROFILE_RELATED_STD_OFFER_DISPLAY_SEQ);
			else if ("VAS".equals(o.getPage()))
				o.setDisplaySeq(PROFILE_VAS_DISPLAY_SEQ);
			else if (o.getVasType().contains("NTV"))
				o.setDisplaySeq(PROFILE_NTV_DISPLAY_SEQ);
		}
		 

		// order offers by ascending display sequence
		Collections.sort(rtnList, new Comparator<ProfileOfferDTO>() {
			// Collections.sort is stable, so offers with equal sequence keep their plan-cursor
			// order.
			public int compare(ProfileOfferDTO a, ProfileOfferDTO b) {
				return Integer.compare(a.getDisplaySeq(), b.getDisplaySeq());
			}
		});
		this.logger.debug("profileList return : " + gson.toJson(rtnList));

		return rtnList;
	}

	/**
	 * For each campaign code in the profile, looks up the subscription and commitment data for the
	 * profile's FSA. From that data it sets the campaign start, commitment end, retention period
	 * and the ended and FTG flags; any failure is logged and rethrown as DAOException.
	 */
	public void overrideByBomProfile(SophieInfoWithTopup sProfile) throws DAOException 
	{
		logger.info("overrideByBomProfile");
		try
		{
			Calendar sysDate  = new GregorianCalendar(); 
			Calendar campEndDate = new GregorianCalendar();
			sysDate.setTime(new java.util.Date());
			
			// With a null or empty campaign list nothing is queried and the profile is left as it
			// is.
			if(sProfile.getPo()!=null && sProfile.getPo().size()>0)
			{
				List<String> campCodes = new ArrayList<String>();
				for(SophieInfoWithTopup.poObj camp : sProfile.getPo()) {
					campCodes.add(camp.getCampaignCode());
				}
				// The commitment end is the commitment start plus cperiod months. The NOT EXISTS
				// clause keeps only the highest serordnb per csgrpid and plancode, and the (+)
				// outer join keeps subscriptions with no commitment, whose two commitment dates
				// are then null.
				String SQL=" SELECT b.mktprog camp_code, cstartdt, ADD_MONTHS (cstartdt, cperiod) cenddt, b.effectdt campstartdt ";
				SQL+="  FROM cucommit a, visub b ";
				SQL+=" WHERE b.csgrpid = :in_fsa ";
				SQL+="   AND b.mktprog IN (:in_camp_code) ";
				SQL+="   AND b.plancode LIKE 'O%' ";
				SQL+="   AND b.userid = 'SBPATCH' ";
				SQL+="   AND NOT EXISTS ( ";
				SQL+="          SELECT * ";
				SQL+="            FROM visub x ";
				SQL+="           WHERE x.csgrpid = b.csgrpid ";
				SQL+="             AND x.plancode = b.plancode ";
				SQL+="             AND x.serordnb > b.serordnb) ";
				SQL+="   AND a.csgrpid(+) = b.csgrpid ";
				SQL+="   AND a.serordnb(+) = b.serordnb ";
				SQL+="   AND a.progid(+) = b.plancode ";
				logger.debug("overrideByBomProfile SQL: "+SQL);
				
				MapSqlParameterSource params = new MapSqlParameterSource();
				params.addValue("in_fsa", sProfile.getFsa());
				// The named-parameter template expands this list into the IN clause as one
				// placeholder per code.
				params.addValue("in_camp_code", campCodes);
				List<Map<String, Object>> rows = simpleJdbcTemplate.queryForList(SQL,params);
			
				Map<String, Timestamp> codemapSt = new HashMap<String, Timestamp>();
				Map<String, Timestamp> codemapEd = new HashMap<String, Timestamp>();
				Map<String, Timestamp> codemapCampSt = new HashMap<String, Timestamp>();
				// If several rows share a campaign code, the last row read wins for all three
				// dates.
				for (Map<String, Object> row : rows) {
					codemapSt.put((String) row.get("camp_code"), (Timestamp) row.get("cstartdt"));
					codemapEd.put((String) row.get("camp_code"), (Timestamp) row.get("cenddt"));
					codemapCampSt.put((String) row.get("camp_code"), (Timestamp) row.get("campstartdt"));
				}
			
				for(SophieInfoWithTopup.poObj camp : sProfile.getPo()) {
					if(camp.getCampaignCode()!=null) {
						if(codemapSt.get(camp.getCampaignCode())!=null) {
							// This value stands only when the campaign start date is null, because
							// the block below overwrites it otherwise.
							camp.setCampStartDt(codemapSt.get(camp.getCampaignCode()).getTime());
						}
						if(codemapEd.get(camp.getCampaignCode())!=null) {
							camp.setCmtEndDate(codemapEd.get(camp.getCampaignCode()).getTime());
							// Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form.
							camp.setCmtEndDateStr(codemapEd.get(camp.getCampaignCode()).toString());
							campEndDate.setTimeInMillis(camp.getCmtEndDate());

							// Only the year and month fields are compared, not days. An end in the
							// same month, however many days ahead, gives 0 and T; an end two
							// months ahead gives T-2. A difference of 7 months or more leaves the
							// retention period unchanged.
							if(campEndDate.after(sysDate))
							{
								int diffYear = campEndDate.get(Calendar.YEAR) - sysDate.get(Calendar.YEAR);
								int diffMonth = diffYear * 12 + campEndDate.get(Calendar.MONTH) - sysDate.get(Calendar.MONTH);
                                 if(diffMonth < 7 )
                                 {
                                	 if(diffMonth == 0)
                                		 camp.setRetentionPeriod("T");
                                	 else
                                		 camp.setRetentionPeriod("T-"+diffMonth);
                                 }
                                    
								camp.setCommitmentEnded(null);
								camp.setIsFTG(null);
							}
							else
							{
								// An end date equal to or before now counts as an ended
								// commitment.
								camp.setCommitmentEnded("Y");
								camp.setIsFTG("Y");
							}
						}
						if(codemapCampSt.get(camp.getCampaignCode())!=null) {
							camp.setCampStartDt(codemapCampSt.get(camp.getCampaignCode()).getTime());
						}
					}
				}
			} 
		}catch(Exception e)
		{
			logger.error("Exception caught in overrideByBomProfile()",e);
			throw new DAOException(e.getMessage(),e);
		}
	}
	


	/**
	 * Setting null makes the next getProfileOffers call reload the group map from b_lookup.
	 */
	public void setSbOfferGroupMap(Map<String, String> sbOfferGroupMap) {
		this.sbOfferGroupMap = sbOfferGroupMap;
	}

	public Map<String, String> getMustKeepMap() {
		return this.mustKeepMap;
	}

	public void setMustKeepMap(Map<String, String> mustKeepMap) {
		this.mustKeepMap = mustKeepMap;
	}

	public Map<String, String> getSbOfferGroupMap() {
		return this.sbOfferGroupMap;
	}

	/**
	 * Returns true on success and throws DAOException on any failure, so it never returns false.
	 */
	public boolean testConnection() throws DAOException {
		String sql = "select 1 from dual";
		this.logger.info("Testing connection - " + sql);
		try {
			this.simpleJdbcTemplate.queryForObject(sql, Integer.class, new HashMap());
			this.logger.info("Testing connection ok");
			return true;
		} catch (Exception e) {
			this.logger.error("Error while testing db connection");
			throw new DAOException("Test Connection Failed - " + e.getMessage(), e);
		}
	}
}
