package com.zenlavik.dao;

import com.zenlavik.dto.DisplayPreRegDto;
import com.zenlavik.dto.VasParmDTO;
import com.zenlavik.exception.DAOException;
import com.google.gson.Gson;
import com.pccw.util.db.stringOracleType.OraArrayVarChar2;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Uses the jdbcTemplate, simpleJdbcTemplate and logger inherited from BaseDAO.
 */
public class ImsBasketCommonDAO extends BaseDAO {
	private static final String ORACLE_STRING_ARRAY = new StringBuilder("OPS$").append("BOM").append(".STRING_ARRAY")
			.toString();

	// Falls back to the plain SQL query when the stored procedure path fails
	public List<DisplayPreRegDto> preregSearchSB(String docType, String docNum, String preregType, String sb,
			String fsa, String firstName, String lastName) {
		List<DisplayPreRegDto> result = null;
		try {
			// preregSearchSpringboard returns null instead of throwing, and iterating a null list
			// throws here. That NullPointerException is what switches to the SQL fallback.
			result = convertDtoByString(preregSearchSpringboard(docType, docNum, preregType, sb, fsa, firstName,
					lastName));
		} catch (Exception e) {
			logger.error("convertDto error by store prod:", e);
			try {
				// The fallback filters only on docType and docNum, so preregType, sb, fsa and the
				// names are ignored on this path. If this also fails, the method returns null, not
				// an empty list.
				result = convertDtoByObject(preregSearchSpringboardBySql(docType, docNum));
			} catch (Exception ee) {
				logger.error("convertDto error by SQL:", ee);
			}
		}
		return result;
	}

	public List<DisplayPreRegDto> convertDtoByObject(List<Map<String, Object>> input) {
		List<DisplayPreRegDto> result = new ArrayList();
		for (Map row : input) {
			mapRow(result, row);
		}
		return result;
	}

	public List<DisplayPreRegDto> convertDtoByString(List<Map<String, String>> input) {
		List<DisplayPreRegDto> result = new ArrayList();
		for (Map row : input) {
			mapRow(result, row);
		}
		return result;
	}

	public void mapRow(List<DisplayPreRegDto> result, Map row) {
		DisplayPreRegDto dto = new DisplayPreRegDto();
		try {
			// A null last name becomes the text "null" through String.valueOf, and a null first
			// name becomes "null" through append.
			dto.setCustName(new StringBuilder(String.valueOf((String) row.get("CUSTLANM"))).append(" ")
					.append((String) row.get("CUSTFINM")).toString());
			dto.setFsa((String) row.get("CSGRPID"));
			dto.setMobNum((String) row.get("CONTPHNB"));
			dto.setFloor((String) row.get("FLOOR_NUM"));
			dto.setFlat((String) row.get("UNIT_NUM"));
			String buildName = (String) row.get("BUILD_NAME");
			String STREET_NUM = (String) row.get("STREET_NUM");
			String STREET_NAME = (String) row.get("STREET_NAME");
			String DISTRICT = (String) row.get("DISTRICT");
			String AREADSC = (String) row.get("AREADSC");

			String addr = "";
			addr = formAddr(buildName, addr);
			addr = formAddr(STREET_NUM, addr);
			addr = formAddr(STREET_NAME, addr);
			addr = formAddr(DISTRICT, addr);
			addr = formAddr(AREADSC, addr);
			dto.setAddr(addr);

			try {
				dto.setOnuStatus((String) row.get("ONU_STATUS_DESC"));
			} catch (Exception e) {
				dto.setOnuStatus((String) row.get("ONU_STATUS_DESC"));
			}
			try {
				// The ONU_REMARK key is read only when the value under "Remarks" is not a String.
				// A missing "Remarks" key just gives null without reaching the catch.
				dto.setOnuRemarks((String) row.get("Remarks"));
			} catch (Exception e) {
				dto.setOnuRemarks((String) row.get("ONU_REMARK"));
			}
			try {
				// The stored-procedure rows come from CursorMapper as Strings, so this cast throws
				// ClassCastException for them and the catch parses the text with the pattern
				// "yyyy-MM-dd HH:mm:ss", e.g. "2020-01-31 14:05:00". A value that fails to parse
				// throws ParseException to the outer catch, which ends mapping for this row.
				dto.setPreRegDate((Date) row.get("P_REGDT"));
			} catch (Exception e) {
				String dateInString = (String) row.get("P_REGDT");
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = formatter.parse(dateInString);
				dto.setPreRegDate(date);
			}
			// StringBuilder accepts a number or a String, so P_REGID maps the same way from either
			// query path.
			dto.setPreRegId(new StringBuilder().append(row.get("P_REGID")).toString());

			dto.setFlat((String) row.get("UNIT_NUM"));
			dto.setFloor((String) row.get("FLOOR_NUM"));
			String address = "";
			// BUILD_NAME is appended without a check, so a null becomes the text "null". The other
			// parts are added only when non-null and non-empty.
			address = new StringBuilder(String.valueOf(address)).append(row.get("BUILD_NAME")).append(", ").toString();
			if (row.get("SECT_DSC") != null && !row.get("SECT_DSC").equals(""))
				address = new StringBuilder(String.valueOf(address)).append(row.get("SECT_DSC")).append(", ")
						.toString();
			if (row.get("DISTRICT") != null && !row.get("DISTRICT").equals(""))
				address = new StringBuilder(String.valueOf(address)).append(row.get("DISTRICT")).append(", ").toString();
			if (row.get("AREADSC") != null && !row.get("AREADSC").equals(""))
				address = new StringBuilder(String.valueOf(address)).append(row.get("AREADSC")).append(", ").toString();
			// This removes the last ", " separator, e.g. "Tower, Central, " gives "Tower,
			// Central". Because BUILD_NAME is always appended, the string always contains a comma
			// here.
			if (address.length() > 0)
				address = address.substring(0, address.lastIndexOf(","));
			dto.setSbAddress(address);
		} catch (Exception e) {
			logger.error("convertDto error:", e);
		}
		// A dto is added for every input row, even when mapping stopped part way, so the output
		// size always matches the input size.
		result.add(dto);
	}

	/**
	 * This skips null, the literal text "null" and empty values, and joins with a bare comma. For
	 * example, "" then "Tower" then "12" gives "Tower,12".
	 */
	public String formAddr(String buildName, String addr) {
		if ((buildName != null) && (!"null".equals(buildName)) && (!"".equals(buildName))) {
			if ("".equals(addr))
				addr = buildName;
			else {
				addr = new StringBuilder(String.valueOf(addr)).append(",").append(buildName).toString();
			}
		}
		return addr;
	}

	/**
	 * Returns null, not an empty list, on any failure. The full SQL and every returned row are
	 * written to the info log.
	 */
	public List<Map<String, Object>> bom(String sql) {
		List<Map<String, Object>> rows = null;
		try {
			logger.info(new StringBuilder("bom db sql:").append(this.gson.toJson(sql)).toString());

			rows = this.simpleJdbcTemplate.queryForList(sql, new Object[0]);
			logger.info(new StringBuilder("ROWS:").append(this.gson.toJson(rows)).toString());
		} catch (Exception e) {
			logger.error("bom db error:", e);
		}
		return rows;
	}

	public List<Map<String, Object>> bom(String sql, MapSqlParameterSource params) {
		List<Map<String, Object>> rows = null;
		try {
			logger.info(new StringBuilder("bom db sql:").append(this.gson.toJson(sql)).append(" params:")
					.append(this.gson.toJson(params)).toString());

			rows = this.simpleJdbcTemplate.queryForList(sql, params);
			logger.info(new StringBuilder("ROWS:").append(this.gson.toJson(rows)).toString());
		} catch (Exception e) {
			logger.error("bom db error:", e);
		}
		return rows;
	}

	public List<Map<String, Object>> preregSearchSpringboardBySql(String docType, String docNum) {
		List<Map<String, Object>> rows = null;
		String SQL = new StringBuilder(
				"SELECT a.*, b.floornb, b.unitnb ").append("FROM prereg a, address b ")
				.append("WHERE a.inst_id = b.addrid AND a.p_status = 'PONVILL' ").append("and ")
				.append("IDDOCTYP = ? and IDDOCNB = ? ").toString();
		try {
			rows = this.simpleJdbcTemplate.queryForList(SQL, new Object[]{docType, docNum});

			logger.info(new StringBuilder("ROWS:").append(this.gson.toJson(rows)).toString());
		} catch (Exception e) {
			logger.error("preregSearchSpringboardBySql error:", e);
		}
		logger.info(new StringBuilder("docType:").append(docType).append(" docNum:").append(docNum)
				.append(" preregSearchSpringboardBySql:").append(this.gson.toJson(rows)).toString());
		return rows;
	}

	public Gson gson = new Gson();

	public List<Map<String, String>> preregSearchSpringboard(String docType, String docNum, String preregType,
			String sb, String fsa, String firstName, String lastName) throws SQLException {
		Connection conn = null;
		try {
			SimpleJdbcCall jdbcCall;
			// Type codes follow java.sql.Types, with 12 = VARCHAR and 4 = INTEGER. -10 is the
			// Oracle cursor type, and its rows are mapped by CursorMapper.
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate)
					.withSchemaName(new StringBuilder("ops$").append("ims").toString())
					.withCatalogName("cspregu_wrapper").withProcedureName("prereg_search_springboard")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_prereg_doc_type", 12),
							new SqlParameter("i_prereg_doc_num", 12), new SqlParameter("i_prereg_type", 12),
							new SqlParameter("i_prereg_custfinm", 12), new SqlParameter("i_prereg_custlanm", 12),
							new SqlParameter("i_prereg_sb", 12), new SqlParameter("i_prereg_fsa", 12),
							new SqlOutParameter("o_result_list", -10, new CursorMapper()),
							new SqlOutParameter("o_error_code", 4), new SqlOutParameter("o_error_text", 12),
							new SqlOutParameter("o_ret_text", 12)});

			conn = DataSourceUtils.getConnection(jdbcCall.getJdbcTemplate().getDataSource());
			MapSqlParameterSource in = new MapSqlParameterSource();
			in.addValue("i_prereg_doc_type", docType);
			in.addValue("i_prereg_doc_num", docNum);
			in.addValue("i_prereg_type", preregType);
			in.addValue("i_prereg_custfinm", firstName);
			in.addValue("i_prereg_custlanm", lastName);
			in.addValue("i_prereg_sb", sb);
			in.addValue("i_prereg_fsa", fsa);
			logger.info(new StringBuilder(" cspregu_wrapper in:").append(this.gson.toJson(in)).toString());
			Map out = jdbcCall.execute(in);
			logger.info(new StringBuilder(" cspregu_wrapper out:").append(this.gson.toJson(out)).toString());
			// Any failure, including a missing or non-list o_result_list, ends in the catch below
			// and yields null.
			return (List) out.get("o_result_list");
		} catch (Exception e) {
			logger.error(new StringBuilder("cspregu_wrapper has error").toString(), e);
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return null;
	}

	/**
	 * Every column is read with getString and keyed by the driver's column name, which is why the
	 * procedure path goes through convertDtoByString.
	 */
	public final class CursorMapper implements RowMapper {
		public CursorMapper() {
		}

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map map = new HashMap();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); ++i) {
				map.put(rs.getMetaData().getColumnName(i), rs.getString(i));
			}
			return map;
		}
	}

	public boolean sbValidate(String preregType, String sb) throws SQLException {
		List result = new ArrayList();

		Connection conn = null;
		SimpleJdbcCall jdbcCall;
		try {
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate)
					.withSchemaName(new StringBuilder("ops$").append("ims").toString())
					.withCatalogName("cspregu_wrapper").withProcedureName("sb_validate")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_prereg_type", 12),
							new SqlParameter("i_prereg_sb", 12), new SqlOutParameter("o_error_code", 4),
							new SqlOutParameter("o_error_text", 12), new SqlOutParameter("o_ret_text", 12)});

			conn = DataSourceUtils.getConnection(jdbcCall.getJdbcTemplate().getDataSource());

			MapSqlParameterSource in = new MapSqlParameterSource();
			in.addValue("i_prereg_type", preregType);
			in.addValue("i_prereg_sb", sb);
			logger.info(new StringBuilder(" sb_validate in:").append(this.gson.toJson(in)).toString());

			Map out = jdbcCall.execute(in);
			logger.info(new StringBuilder(" sb_validate out:").append(this.gson.toJson(out)).toString());
			// A null o_error_code throws on unboxing, and the catch then returns false. Only an
			// error code of exactly 0 returns true.
			if (((Integer) out.get("o_error_code")).intValue() != 0)
				return false;
		} catch (Exception e) {
			logger.error(new StringBuilder("sb_validate has error").toString(), e);
			return false;
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return true;
	}

	public List<VasParmDTO> getVasParmsByProdId(String Prod_id, String Sys_id, String locale) throws DAOException {
		List<VasParmDTO> vasParmsList = new ArrayList<VasParmDTO>();

		String SQL = new StringBuilder(
				" select ").append(" to_number(a.prd_id) prod_id, ").append(" a.vas_type, ")
				.append(" b.description vas_type_display,").append(" c.description vas_parm_a_display, ")
				.append(" c.VAS_PARM_CD vas_parm_a_cd, ").append(" c.af_ind vas_parm_a_af_ind,")
				.append(" d.description vas_parm_b_display, ")
				.append(" d.VAS_PARM_CD vas_parm_b_cd, ")
				.append(" d.af_ind vas_parm_b_af_ind,").append(" e.description vas_parm_c_display, ")
				.append(" e.VAS_PARM_CD vas_parm_c_cd, ").append(" e.af_ind vas_parm_c_af_ind")
				.append(" from ").append(" (select * from b_sb_product_display_lkup where nvl(sys_id, ")
				.append(":sysId").append(") = ").append(":sysId").append(") e,")
				.append(" (select * from b_sb_product_display_lkup where nvl(sys_id, ").append(":sysId")
				.append(") = ").append(":sysId").append(") d,")
				.append(" (select * from b_sb_product_display_lkup where nvl(sys_id, ").append(":sysId")
				.append(") = ").append(":sysId").append(") c,")
				.append(" (select * from b_sb_product_display_lkup where nvl(sys_id, ").append(":sysId")
				.append(") = ").append(":sysId").append(") b,").append(" ims_vas a ").append("where a.prd_id in (")
				.append(":prodIds").append(")\t ").append("and a.vas_type = b.vas_type(+)")
				.append(" and a.parm_a_cd = c.vas_parm_cd(+)").append(" and a.parm_b_cd = d.vas_parm_cd(+)")
				.append(" and a.parm_c_cd = e.vas_parm_cd(+)").append(" and a.domntype in ('N','P')")
				.append(" and b.locale(+) = ").append(":locale").append(" and c.locale(+) = ")
				.append(":locale").append(" and d.locale(+) = ").append(":locale")
				.append(" and e.locale(+) = ").append(":locale").toString();

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("sysId", Sys_id);
		params.addValue("locale", locale);
		// The list is bound to a named parameter, so the template expands it into one placeholder
		// per element inside IN (...).
		params.addValue("prodIds", splitIdList(Prod_id));

		ParameterizedRowMapper<VasParmDTO> mapper = new ParameterizedRowMapper<VasParmDTO>() {
			public VasParmDTO mapRow(ResultSet rs, int rowNum) throws SQLException {
				VasParmDTO vasParms = new VasParmDTO();

				vasParms.setProd_id(rs.getString("prod_id"));
				vasParms.setVas_type(rs.getString("vas_type"));
				vasParms.setVas_type_display(rs.getString("vas_type_display"));
				vasParms.setVas_parm_a_cd(rs.getString("vas_parm_a_cd"));
				vasParms.setVas_parm_a_af_ind(rs.getString("vas_parm_a_af_ind"));
				vasParms.setVas_parm_a_display(rs.getString("vas_parm_a_display"));
				vasParms.setVas_parm_b_cd(rs.getString("vas_parm_b_cd"));
				vasParms.setVas_parm_b_af_ind(rs.getString("vas_parm_b_af_ind"));
				vasParms.setVas_parm_b_display(rs.getString("vas_parm_b_display"));
				vasParms.setVas_parm_c_cd(rs.getString("vas_parm_c_cd"));
				vasParms.setVas_parm_c_af_ind(rs.getString("vas_parm_c_af_ind"));
				vasParms.setVas_parm_c_display(rs.getString("vas_parm_c_display"));

				return vasParms;
			}
		};
		try {
			logger.info(new StringBuilder("getVasParmsByProdId @ ImsBasketCommonDAO: ").append(SQL).toString());
			vasParmsList = this.simpleJdbcTemplate.query(SQL, mapper, params);
		} catch (EmptyResultDataAccessException erdae) {
			logger.debug("EmptyResultDataAccessException");
			// An empty result normally comes back as an empty list from query(). Null is returned
			// only if this exception is raised, and all other errors become a DAOException.
			vasParmsList = null;
		} catch (Exception e) {
			logger.debug("Exception caught in getVasParmsByProdId():", e);
			throw new DAOException(e.getMessage(), e);
		}
		return vasParmsList;
	}

	public String getLikeOfferByProdId(String Prod_id) throws DAOException {
		List<String> result = new ArrayList<String>();
		if (StringUtils.isBlank(Prod_id)) {
			// The substitute turns into a single empty element after splitIdList, which keeps the
			// IN list from being empty.
			Prod_id = "''";
		}
		String SQL = new StringBuilder(" select   decode(count(*),0,'N','Y') likeOfferInd").append(" from   ")
				.append("b_offer_a a,  ").append("b_offer_assgn_a b,  ")
				.append("b_offer_product_assgn_a c,").append("B_PRODUCT_ATTB_A d,")
				.append("b_attb_a e ").append("where ")
				.append("a.offer_id = b.offer_id and ")
				.append("  b.offer_sub_id = c.OFFER_SUB_ID and ")
				.append("  c.prod_id = d.prod_id and ").append("  d.PROD_ATTB_ID = e.ATTB_ID and ")
				.append("  e.attb_value = 'LiKE1OO' and ").append("  c.prod_id in (").append(":prodIds").append(")")
				.toString();

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("prodIds", splitIdList(Prod_id));

		ParameterizedRowMapper<String> mapper = new ParameterizedRowMapper<String>() {
			public String mapRow(ResultSet rs, int rowNum) throws SQLException {
				String likeOffer = rs.getString("likeOfferInd");
				return likeOffer;
			}
		};
		result = this.simpleJdbcTemplate.query(SQL, mapper, params);

		// The count(*) aggregate always yields one row, so "N" here covers only an empty result
		// list.
		return result.size() > 0 ? result.get(0) : "N";
	}

	/**
	 * This splits on commas, trims each part and removes one pair of surrounding single quotes.
	 * For example, " '101', 102 ,'' " gives ["101", "102", ""]. Null gives [""]. Empty parts in
	 * the middle are kept, but String.split drops trailing ones, so "a,b," gives ["a", "b"].
	 */
	private static List<String> splitIdList(String ids) {
		List<String> values = new ArrayList<String>();
		for (String id : StringUtils.defaultString(ids).split(",")) {
			String value = id.trim();
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1);
			}
			values.add(value);
		}
		return values;
	}

	public List<String> validateExclusiveRouter(String[] inList, String[] outList, String[] noChangeList,
			Integer l1prod, String sb, String order_type, String isIR, String isER) throws SQLException {
		int gnretval = 0;
		int gnerrcode = 0;
		List<String> result = new ArrayList<String>();
		String gserrtext = "";

		Connection conn = null;
		SimpleJdbcCall jdbcCall;
		try {
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate).withSchemaName(new StringBuilder("ops$").append("bom")
					.toString()).withCatalogName("PKG_OC_IMS_EXCLUSIVEROUTER")
					.withProcedureName("validate_order_sb")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_in_prod_list", 2003),
							new SqlParameter("i_out_prod_list", 2003),
							new SqlParameter("i_unchange_prod_list", 2003), new SqlParameter("i_l1prod", 4),
							new SqlParameter("i_sb", 12), new SqlParameter(
							"i_order_type", 12),
							new SqlParameter("i_isIR", 12), new SqlParameter("i_isER", 12),
							new SqlOutParameter("gnretval", 4), new SqlOutParameter("gserrmsg", 2003, "OPS$BOM.STRING_ARRAY"),
							new SqlOutParameter("gserrtext", 12)});

			logger.debug("**************IN/OUT list*************");
			// Failures while building these debug lines, such as a null array passed to
			// Arrays.asList, are swallowed so they do not end the call here.
			try {
				logger.debug(new StringBuilder("Marlo inList : ").append(Arrays.asList(inList)).toString());
				logger.debug(new StringBuilder("Marlo outList : ").append(Arrays.asList(outList)).toString());
				logger.debug(new StringBuilder("Marlo i_unchange_prod_list : ").append(Arrays.asList(noChangeList))
						.toString());
				logger.debug(new StringBuilder("Marlo i_l1prod : ").append(l1prod).toString());
				logger.debug(new StringBuilder("Marlo i_sb : ").append(sb).toString());
				logger.debug(new StringBuilder("Marlo i_order_type : ").append(order_type).toString());
				logger.debug(new StringBuilder("Marlo i_isIR : ").append(isIR).toString());
				logger.debug(new StringBuilder("Marlo i_isER : ").append(isER).toString());
			} catch (Exception localException) {
			}
			logger.debug("**************IN/OUT list(end)*************");
			OraArrayVarChar2 inArray = new OraArrayVarChar2("OPS$BOM.STRING_ARRAY", inList);
			OraArrayVarChar2 outArray = new OraArrayVarChar2("OPS$BOM.STRING_ARRAY", outList);
			OraArrayVarChar2 noChangeArray = new OraArrayVarChar2("OPS$BOM.STRING_ARRAY", noChangeList);

			// The Oracle arrays must be built on a connection from the same data source the call
			// uses.
			conn = DataSourceUtils.getConnection(jdbcCall.getJdbcTemplate().getDataSource());
			MapSqlParameterSource in = new MapSqlParameterSource();

			in.addValue("i_in_prod_list", inArray.getOracleArray(conn));
			in.addValue("i_out_prod_list", outArray.getOracleArray(conn));
			in.addValue("i_unchange_prod_list", noChangeArray.getOracleArray(conn));

			in.addValue("i_l1prod", l1prod);
			in.addValue("i_sb", sb);
			in.addValue("i_order_type", order_type);
			in.addValue("i_isIR", isIR);
			in.addValue("i_isER", isER);

			Map out = jdbcCall.execute(in);
			gserrtext = (String) out.get("gserrtext");
			gnretval = ((Integer) out.get("gnretval")).intValue();
			Array arr = (Array) out.get("gserrmsg");
			logger.debug(new StringBuilder("return validateExclusiveRouter oracle array: ").append(arr).toString());
			logger.debug(new StringBuilder("validateExclusiveRouter gserrtext: ")
					.append((String) out.get("gserrtext")).toString());
			logger.debug(new StringBuilder("validateExclusiveRouter gnretval: ")
					.append((Integer) out.get("gnretval")).toString());

			// Only the gserrmsg array decides the result. gnretval and gserrtext are only logged,
			// and a null array gives an empty list.
			if (arr == null) {
				logger.debug(new StringBuilder("validateExclusiveRouter gserrmsg is null").toString());
				return result;
			}

			logger.debug(new StringBuilder("validateExclusiveRouter gserrmsg is not null").toString());
			String[] values = (String[]) arr.getArray();
			// Arrays.asList returns a fixed-size view, so callers cannot add to or remove from
			// this list.
			result = Arrays.asList(values);
			for (String g : result) {
				logger.debug(new StringBuilder("validateExclusiveRouter gserrmsg: ").append(g).toString());
			}

			logger.debug(new StringBuilder("************ validateExclusiveRouter result *******************")
					.toString());
			logger.debug(new Gson().toJson(result));
			logger.debug(new StringBuilder("************ validateExclusiveRouter result(end) *******************")
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException();
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return result;
	}

	public String validateMeshRouter(String inList, String outList, String noChangeList) throws SQLException {
		List result = new ArrayList();
		int gnretval = 0;
		String gnerrcode = "";
		String gserrtext = "";

		Connection conn = null;
		SimpleJdbcCall jdbcCall;
		try {
			// Unlike validateExclusiveRouter, the three product lists are passed as single VARCHAR
			// strings, not as Oracle arrays.
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate).withSchemaName(new StringBuilder("ops$").append("bom")
					.toString()).withCatalogName("pkg_oc_ims_mesh_router")
					.withProcedureName("validate_order_sbo")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_in_prod_list", 12),
							new SqlParameter("i_out_prod_list", 12),
							new SqlParameter("i_unchange_prod_list", 12),
							new SqlOutParameter("gnRetVal", 4), new SqlOutParameter("gnErrCode", 12),
							new SqlOutParameter("gsErrText", 12)});

			logger.debug("**************IN/OUT list*************");
			try {
				logger.debug(new StringBuilder("Marlo inList : ").append(inList).toString());
				logger.debug(new StringBuilder("Marlo outList : ").append(outList).toString());
				logger.debug(new StringBuilder("Marlo i_unchange_prod_list : ").append(noChangeList).toString());
			} catch (Exception localException) {
			}
			logger.debug("**************IN/OUT list(end)*************");

			conn = DataSourceUtils.getConnection(jdbcCall.getJdbcTemplate().getDataSource());
			MapSqlParameterSource in = new MapSqlParameterSource();

			in.addValue("i_in_prod_list", inList);
			in.addValue("i_out_prod_list", outList);
			in.addValue("i_unchange_prod_list", noChangeList);

			Map out = jdbcCall.execute(in);
			gserrtext = (String) out.get("gsErrText");
			gnretval = ((Integer) out.get("gnRetVal")).intValue();
			gnerrcode = (String) out.get("gnErrCode");

			logger.debug(new StringBuilder("validateMeshRouter gserrtext: ").append(gserrtext).toString());
			logger.debug(new StringBuilder("validateMeshRouter gnretval: ").append(gnretval).toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException();
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		// Only gsErrText is returned, and it can be null. The return value and error code are read
		// but not returned.
		return gserrtext;
	}
}
