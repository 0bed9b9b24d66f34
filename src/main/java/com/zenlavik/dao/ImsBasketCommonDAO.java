/*
 * Reads and validates IMS basket data in Oracle, using stored procedures called through
 * SimpleJdbcCall and plain or named-parameter SQL. Pre-registration search tries the
 * cspregu_wrapper procedure first, whose cursor rows CursorMapper turns into maps of strings. If
 * that fails, it runs a direct SQL query whose rows keep their JDBC types, and either list of maps
 * goes through mapRow to build DisplayPreRegDto objects. Each stored-procedure method takes a
 * connection through DataSourceUtils before executing and releases it in a finally block. The VAS
 * and LiKE offer lookups split comma-separated product ids with splitIdList so they can be bound
 * as an IN list.
 */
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
import java.sql.Types;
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

public class ImsBasketCommonDAO extends BaseDAO {
	private static final String ORACLE_STRING_ARRAY = new StringBuilder("OPS$").append("BOM").append(".STRING_ARRAY")
			.toString();

	// Falls back to the plain SQL query when the stored procedure path fails
	public List<DisplayPreRegDto> preregSearchSB(String docType, String docNum, String preregType, String sb,
			String fsa, String firstName, String lastName) {
		// Stays null unless one path succeeds. The procedure path returns null on its own errors,
		// and iterating null in convertDtoByString throws NullPointerException, so that case also
		// lands in the catch and triggers the SQL fallback. An empty list from the procedure is
		// returned as is, with no fallback. If the fallback also fails, the method returns null.
		List<DisplayPreRegDto> result = null;
		try {
			result = convertDtoByString(preregSearchSpringboard(docType, docNum, preregType, sb, fsa, firstName,
					lastName));
		} catch (Exception e) {
			logger.error("convertDto error by store prod:", e);
			try {
				// The fallback filters only on docType and docNum; preregType, sb, fsa and the
				// names are not applied on this path.
				result = convertDtoByObject(preregSearchSpringboardBySql(docType, docNum));
			} catch (Exception ee) {
				logger.error("convertDto error by SQL:", ee);
			}
		}
		return result;
	}

	/**
	 * Row values keep whatever Java types the JDBC driver returns, and mapRow copes with P_REGDT
	 * and P_REGID being either typed objects or text.
	 */
	public List<DisplayPreRegDto> convertDtoByObject(List<Map<String, Object>> input) {
		List<DisplayPreRegDto> result = new ArrayList();
		for (Map row : input) {
			mapRow(result, row);
		}
		return result;
	}

	/**
	 * Used for cursor rows built by CursorMapper, where every value is a String, so dates and ids
	 * arrive as text.
	 */
	public List<DisplayPreRegDto> convertDtoByString(List<Map<String, String>> input) {
		List<DisplayPreRegDto> result = new ArrayList();
		for (Map row : input) {
			mapRow(result, row);
		}
		return result;
	}

	/**
	 * Adds exactly one DTO per row. Any exception inside the try is logged and the DTO, possibly
	 * only partly filled, is still added, so the output list has the same size as the input.
	 */
	public void mapRow(List<DisplayPreRegDto> result, Map row) {
		DisplayPreRegDto dto = new DisplayPreRegDto();
		try {
			// A null last or first name becomes the text "null".
			dto.setCustName((String) row.get("CUSTLANM") + " " + (String) row.get("CUSTFINM"));
			dto.setFsa((String) row.get("CSGRPID"));
			dto.setMobNum((String) row.get("CONTPHNB"));
			dto.setFloor((String) row.get("FLOOR_NUM"));
			dto.setFlat((String) row.get("UNIT_NUM"));
			String buildName = (String) row.get("BUILD_NAME");
			String STREET_NUM = (String) row.get("STREET_NUM");
			String STREET_NAME = (String) row.get("STREET_NAME");
			String DISTRICT = (String) row.get("DISTRICT");
			String AREADSC = (String) row.get("AREADSC");

			// Joins the non-missing parts with a bare comma, in building, street number, street
			// name, district, area order. For example, BUILD_NAME Tower A, STREET_NUM null and
			// STREET_NAME King Rd give Tower A,King Rd so far.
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
				dto.setOnuRemarks((String) row.get("Remarks"));
			} catch (Exception e) {
				dto.setOnuRemarks((String) row.get("ONU_REMARK"));
			}
			// A String value fails the Date cast with ClassCastException and is parsed here
			// instead. Text in another pattern throws ParseException, which ends mapping at the
			// outer catch and leaves the id and SB address unset.
			try {
				dto.setPreRegDate((Date) row.get("P_REGDT"));
			} catch (Exception e) {
				String dateInString = (String) row.get("P_REGDT");
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = formatter.parse(dateInString);
				dto.setPreRegDate(date);
			}
			// String.valueOf accepts a number or a String, so P_REGID maps the same way from either
			// query path.
			dto.setPreRegId(String.valueOf(row.get("P_REGID")));

			dto.setFlat((String) row.get("UNIT_NUM"));
			dto.setFloor((String) row.get("FLOOR_NUM"));
			// sbAddress uses comma-space separators and skips null or empty section, district and
			// area, but always includes BUILD_NAME. For example, Tower A with SECT_DSC empty,
			// DISTRICT Central and AREADSC null builds "Tower A, Central, ", and the cut at the
			// last comma leaves "Tower A, Central".
			String address = "";
			address += row.get("BUILD_NAME") + ", ";
			if (row.get("SECT_DSC") != null && !row.get("SECT_DSC").equals(""))
				address += row.get("SECT_DSC") + ", ";
			if (row.get("DISTRICT") != null && !row.get("DISTRICT").equals(""))
				address += row.get("DISTRICT") + ", ";
			if (row.get("AREADSC") != null && !row.get("AREADSC").equals(""))
				address += row.get("AREADSC") + ", ";
			if (address.length() > 0)
				address = address.substring(0, address.lastIndexOf(","));
			dto.setSbAddress(address);
		} catch (Exception e) {
			logger.error("convertDto error:", e);
		}
		result.add(dto);
	}

	/**
	 * Treats null, empty and the literal text "null" as missing and returns addr unchanged.
	 * Otherwise the part becomes addr when addr is empty, or is appended after a comma with no
	 * space.
	 */
	public String formAddr(String buildName, String addr) {
		if ((buildName != null) && (!"null".equals(buildName)) && (!"".equals(buildName))) {
			if ("".equals(addr))
				addr = buildName;
			else {
				addr = addr + "," + buildName;
			}
		}
		return addr;
	}

	/**
	 * Runs an unparameterized query and returns every row as a column-to-value map, or null when
	 * the query throws. The SQL and the rows are logged as JSON.
	 */
	public List<Map<String, Object>> bom(String sql) {
		List<Map<String, Object>> rows = null;
		try {
			logger.info("bom db sql:" + this.gson.toJson(sql));

			rows = this.simpleJdbcTemplate.queryForList(sql);
			logger.info("ROWS:" + this.gson.toJson(rows));
		} catch (Exception e) {
			logger.error("bom db error:", e);
		}
		return rows;
	}

	/**
	 * Same as bom(String) but binds named parameters from params. A failure also yields null
	 * rather than an exception, so callers must check for null.
	 */
	public List<Map<String, Object>> bom(String sql, MapSqlParameterSource params) {
		List<Map<String, Object>> rows = null;
		try {
			logger.info("bom db sql:" + this.gson.toJson(sql) + " params:" + this.gson.toJson(params));

			rows = this.simpleJdbcTemplate.queryForList(sql, params);
			logger.info("ROWS:" + this.gson.toJson(rows));
		} catch (Exception e) {
			logger.error("bom db error:", e);
		}
		return rows;
	}

	/**
	 * Returns only pre-registrations with status PONVILL whose document type and number match,
	 * joined to their address row by inst_id = addrid. docType and docNum bind to the two
	 * positional placeholders in that order. Any query error is logged and gives null, which the
	 * caller's conversion turns into a caught failure.
	 */
	public List<Map<String, Object>> preregSearchSpringboardBySql(String docType, String docNum) {
		List<Map<String, Object>> rows = null;
		String SQL = new StringBuilder(
				"SELECT a.*, b.floornb, b.unitnb ").append("FROM prereg a, address b ")
				.append("WHERE a.inst_id = b.addrid AND a.p_status = 'PONVILL' ").append("and ")
				.append("IDDOCTYP = ? and IDDOCNB = ? ").toString();
		try {
			rows = this.simpleJdbcTemplate.queryForList(SQL, docType, docNum);

			logger.info("ROWS:" + this.gson.toJson(rows));
		} catch (Exception e) {
			logger.error("preregSearchSpringboardBySql error:", e);
		}
		logger.info("docType:" + docType + " docNum:" + docNum + " preregSearchSpringboardBySql:"
				+ this.gson.toJson(rows));
		return rows;
	}

	/**
	 * Used throughout this class only to turn inputs, outputs and rows into JSON for log messages.
	 */
	public Gson gson = new Gson();

	/**
	 * Calls ops$ims.cspregu_wrapper.prereg_search_springboard and returns its o_result_list cursor
	 * as a list of string maps. The error code and texts come back in the out map and are only
	 * logged. Any exception is logged and null is returned instead of thrown.
	 */
	public List<Map<String, String>> preregSearchSpringboard(String docType, String docNum, String preregType,
			String sb, String fsa, String firstName, String lastName) throws SQLException {
		Connection conn = null;
		try {
			SimpleJdbcCall jdbcCall;
			// -10 is the Oracle cursor type, and its rows are mapped by CursorMapper.
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate)
					.withSchemaName(new StringBuilder("ops$").append("ims").toString())
					.withCatalogName("cspregu_wrapper").withProcedureName("prereg_search_springboard")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_prereg_doc_type", Types.VARCHAR),
							new SqlParameter("i_prereg_doc_num", Types.VARCHAR), new SqlParameter("i_prereg_type", Types.VARCHAR),
							new SqlParameter("i_prereg_custfinm", Types.VARCHAR), new SqlParameter("i_prereg_custlanm", Types.VARCHAR),
							new SqlParameter("i_prereg_sb", Types.VARCHAR), new SqlParameter("i_prereg_fsa", Types.VARCHAR),
							new SqlOutParameter("o_result_list", -10, new CursorMapper()),
							new SqlOutParameter("o_error_code", Types.INTEGER), new SqlOutParameter("o_error_text", Types.VARCHAR),
							new SqlOutParameter("o_ret_text", Types.VARCHAR)});

			// DataSourceUtils.getConnection ties the connection to the current Spring transaction
			// if one exists. The finally block hands it back through releaseConnection, which also
			// accepts the null left when an earlier step throws.
			conn = DataSourceUtils.getConnection(jdbcCall.getJdbcTemplate().getDataSource());
			MapSqlParameterSource in = new MapSqlParameterSource();
			in.addValue("i_prereg_doc_type", docType);
			in.addValue("i_prereg_doc_num", docNum);
			in.addValue("i_prereg_type", preregType);
			in.addValue("i_prereg_custfinm", firstName);
			in.addValue("i_prereg_custlanm", lastName);
			in.addValue("i_prereg_sb", sb);
			in.addValue("i_prereg_fsa", fsa);
			logger.info(" cspregu_wrapper in:" + this.gson.toJson(in));
			Map out = jdbcCall.execute(in);
			logger.info(" cspregu_wrapper out:" + this.gson.toJson(out));
			// The cast works because CursorMapper builds each row as a HashMap. A missing
			// o_result_list gives null, which the caller treats like a failure.
			return (List) out.get("o_result_list");
		} catch (Exception e) {
			logger.error("cspregu_wrapper has error", e);
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return null;
	}

	/**
	 * Copies each cursor row into a HashMap keyed by the column name the metadata reports, reading
	 * every column with getString. Numbers and dates therefore arrive as text, which is why mapRow
	 * parses P_REGDT and applies String.valueOf to P_REGID.
	 */
	public final class CursorMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map map = new HashMap();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); ++i) {
				map.put(rs.getMetaData().getColumnName(i), rs.getString(i));
			}
			return map;
		}
	}

	/**
	 * Returns true only when the call completes and o_error_code is 0. A non-zero code, any
	 * exception, or a missing error code (its unboxing throws NullPointerException inside the try)
	 * all give false.
	 */
	public boolean sbValidate(String preregType, String sb) throws SQLException {
		Connection conn = null;
		SimpleJdbcCall jdbcCall;
		try {
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate)
					.withSchemaName(new StringBuilder("ops$").append("ims").toString())
					.withCatalogName("cspregu_wrapper").withProcedureName("sb_validate")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_prereg_type", Types.VARCHAR),
							new SqlParameter("i_prereg_sb", Types.VARCHAR), new SqlOutParameter("o_error_code", Types.INTEGER),
							new SqlOutParameter("o_error_text", Types.VARCHAR), new SqlOutParameter("o_ret_text", Types.VARCHAR)});

			conn = DataSourceUtils.getConnection(jdbcCall.getJdbcTemplate().getDataSource());

			MapSqlParameterSource in = new MapSqlParameterSource();
			in.addValue("i_prereg_type", preregType);
			in.addValue("i_prereg_sb", sb);
			logger.info(" sb_validate in:" + this.gson.toJson(in));

			Map out = jdbcCall.execute(in);
			logger.info(" sb_validate out:" + this.gson.toJson(out));
			if (((Integer) out.get("o_error_code")).intValue() != 0)
				return false;
		} catch (Exception e) {
			logger.error("sb_validate has error", e);
			return false;
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return true;
	}

	/**
	 * Looks up VAS rows for one or more products and attaches localized descriptions for the VAS
	 * type and up to three parameter codes. The same lookup table is joined four times as b, c, d
	 * and e. Each copy keeps rows whose sys_id equals sysId or is null, because nvl substitutes
	 * sysId for a null. The (+) outer joins, including those on locale, keep an ims_vas row even
	 * when a description is missing, leaving that display column null. Only domain types N and P
	 * are returned.
	 */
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
		// The list value lets the named-parameter template expand :prodIds into one placeholder
		// per id. For example, the text '101', 102 becomes the list 101 and 102 and binds as IN
		// (?, ?).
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
			logger.info("getVasParmsByProdId @ ImsBasketCommonDAO: " + SQL);
			// An EmptyResultDataAccessException yields null. Every other failure is rethrown as
			// DAOException with the original exception as its cause.
			vasParmsList = this.simpleJdbcTemplate.query(SQL, mapper, params);
		} catch (EmptyResultDataAccessException erdae) {
			logger.debug("EmptyResultDataAccessException");
			vasParmsList = null;
		} catch (Exception e) {
			logger.debug("Exception caught in getVasParmsByProdId():", e);
			throw new DAOException(e.getMessage(), e);
		}
		return vasParmsList;
	}

	/**
	 * Returns Y when at least one of the given products is linked through an offer assignment to
	 * an attribute with value LiKE1OO, else N. Query errors are not caught here and propagate as
	 * Spring's unchecked exceptions rather than DAOException.
	 */
	public String getLikeOfferByProdId(String Prod_id) throws DAOException {
		List<String> result = new ArrayList<String>();
		// A blank id becomes the text of two single quotes, which splitIdList strips to one empty
		// string, so the IN list still gets a bound value.
		if (StringUtils.isBlank(Prod_id)) {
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

		// The count aggregate returns one row, so the N default applies only if no row is mapped
		// at all.
		return result.size() > 0 ? result.get(0) : "N";
	}

	/**
	 * Treats null as empty, splits on commas, trims each part and strips one pair of enclosing
	 * single quotes. Example: 'A1', B2,'' gives A1, B2 and an empty string, and null or empty
	 * input gives a single empty string. A lone quote is kept because it is shorter than two
	 * characters. Empty parts between commas are kept, though String.split drops trailing empty
	 * ones.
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

	/**
	 * Calls ops$bom.PKG_OC_IMS_EXCLUSIVEROUTER.validate_order_sb with the added, removed and
	 * unchanged product lists as STRING_ARRAY collections and returns the messages from the
	 * gserrmsg array. gnretval and gserrtext are only logged. Any failure, including a null
	 * gnretval, is printed and rethrown as a new SQLException carrying neither message nor cause.
	 */
	public List<String> validateExclusiveRouter(String[] inList, String[] outList, String[] noChangeList,
			Integer l1prod, String sb, String order_type, String isIR, String isER) throws SQLException {
		int gnretval = 0;
		List<String> result = new ArrayList<String>();
		String gserrtext = "";

		Connection conn = null;
		SimpleJdbcCall jdbcCall;
		try {
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate).withSchemaName(new StringBuilder("ops$").append("bom")
					.toString()).withCatalogName("PKG_OC_IMS_EXCLUSIVEROUTER")
					.withProcedureName("validate_order_sb")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_in_prod_list", Types.ARRAY),
							new SqlParameter("i_out_prod_list", Types.ARRAY),
							new SqlParameter("i_unchange_prod_list", Types.ARRAY), new SqlParameter("i_l1prod", Types.INTEGER),
							new SqlParameter("i_sb", Types.VARCHAR),
							new SqlParameter("i_order_type", Types.VARCHAR),
							new SqlParameter("i_isIR", Types.VARCHAR), new SqlParameter("i_isER", Types.VARCHAR),
							new SqlOutParameter("gnretval", Types.INTEGER), new SqlOutParameter("gserrmsg", Types.ARRAY, "OPS$BOM.STRING_ARRAY"),
							new SqlOutParameter("gserrtext", Types.VARCHAR)});

			logger.debug("**************IN/OUT list*************");
			// Wrapped so that a failure while building the log text, such as a null array passed
			// to Arrays.asList, cannot stop the call.
			try {
				logger.debug("Marlo inList : " + Arrays.asList(inList));
				logger.debug("Marlo outList : " + Arrays.asList(outList));
				logger.debug("Marlo i_unchange_prod_list : " + Arrays.asList(noChangeList));
				logger.debug("Marlo i_l1prod : " + l1prod);
				logger.debug("Marlo i_sb : " + sb);
				logger.debug("Marlo i_order_type : " + order_type);
				logger.debug("Marlo i_isIR : " + isIR);
				logger.debug("Marlo i_isER : " + isER);
			} catch (Exception ignored) {
			}
			logger.debug("**************IN/OUT list(end)*************");
			OraArrayVarChar2 inArray = new OraArrayVarChar2("OPS$BOM.STRING_ARRAY", inList);
			OraArrayVarChar2 outArray = new OraArrayVarChar2("OPS$BOM.STRING_ARRAY", outList);
			OraArrayVarChar2 noChangeArray = new OraArrayVarChar2("OPS$BOM.STRING_ARRAY", noChangeList);

			// The connection must be open before the parameters are filled, because getOracleArray
			// takes it to produce each collection.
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
			logger.debug("return validateExclusiveRouter oracle array: " + arr);
			logger.debug("validateExclusiveRouter gserrtext: " + gserrtext);
			logger.debug("validateExclusiveRouter gnretval: " + gnretval);

			// A null message array counts as no messages, and the empty list is returned.
			if (arr == null) {
				logger.debug("validateExclusiveRouter gserrmsg is null");
				return result;
			}

			logger.debug("validateExclusiveRouter gserrmsg is not null");
			// The cast expects the driver to return the collection as a String[]. Anything else
			// throws and ends in the SQLException below. Arrays.asList gives a fixed-size list
			// backed by that array.
			String[] values = (String[]) arr.getArray();
			result = Arrays.asList(values);
			for (String g : result) {
				logger.debug("validateExclusiveRouter gserrmsg: " + g);
			}

			logger.debug("************ validateExclusiveRouter result *******************");
			logger.debug(this.gson.toJson(result));
			logger.debug("************ validateExclusiveRouter result(end) *******************");
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException();
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return result;
	}

	/**
	 * Calls ops$bom.pkg_oc_ims_mesh_router.validate_order_sbo with the three product lists as
	 * plain VARCHAR text and returns the error text, which may be null. The return value is only
	 * logged, and the error code is read but not used. A null return value or any other failure
	 * surfaces as a bare SQLException after the stack trace is printed.
	 */
	public String validateMeshRouter(String inList, String outList, String noChangeList) throws SQLException {
		int gnretval = 0;
		String gnerrcode = "";
		String gserrtext = "";

		Connection conn = null;
		SimpleJdbcCall jdbcCall;
		try {
			jdbcCall = new SimpleJdbcCall(this.jdbcTemplate).withSchemaName(new StringBuilder("ops$").append("bom")
					.toString()).withCatalogName("pkg_oc_ims_mesh_router")
					.withProcedureName("validate_order_sbo")
					.declareParameters(new SqlParameter[]{new SqlParameter("i_in_prod_list", Types.VARCHAR),
							new SqlParameter("i_out_prod_list", Types.VARCHAR),
							new SqlParameter("i_unchange_prod_list", Types.VARCHAR),
							new SqlOutParameter("gnRetVal", Types.INTEGER), new SqlOutParameter("gnErrCode", Types.VARCHAR),
							new SqlOutParameter("gsErrText", Types.VARCHAR)});

			logger.debug("**************IN/OUT list*************");
			try {
				logger.debug("Marlo inList : " + inList);
				logger.debug("Marlo outList : " + outList);
				logger.debug("Marlo i_unchange_prod_list : " + noChangeList);
			} catch (Exception ignored) {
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

			logger.debug("validateMeshRouter gserrtext: " + gserrtext);
			logger.debug("validateMeshRouter gnretval: " + gnretval);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException();
		} finally {
			DataSourceUtils.releaseConnection(conn, this.jdbcTemplate.getDataSource());
		}
		return gserrtext;
	}
}
