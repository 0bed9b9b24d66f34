/*
 * Stand-in for the Oracle PL/SQL packages that the DAOs call, and for Oracle's TO_NUMBER. Each
 * procedure is an H2 alias in a schema named after its package (standin-oracle.sql); it takes all
 * parameters, IN and OUT, and returns one row whose column i holds parameter i when that is an OUT
 * parameter (H2 reads OUT parameter i from column i of the CALL's result). The procedures
 * work on the program's tables and on the stand-in's own tables of rules.
 */
package standin.oracle;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.h2.tools.SimpleResultSet;

public class Procedures {

	public static BigDecimal toNumber(String value) {
		return value == null ? null : new BigDecimal(value.trim());
	}

	/** CSPREGU_WRAPPER.PREREG_SEARCH_SPRINGBOARD: the pre-registrations of a document. */
	public static ResultSet preregSearchSpringboard(Connection conn, String docType, String docNum,
			String preregType, String firstName, String lastName, String sb, String fsa, Object resultList,
			Object errorCode, Object errorText, Object retText) throws SQLException {
		// H2 first calls the alias with null values on a "columnlist" connection to learn its columns
		if (preregType == null && !conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			throw new SQLException("ORA-20001: prereg type is required");
		}
		StringBuilder sql = new StringBuilder("SELECT a.*, a.onu_remark \"Remarks\", b.floornb, b.unitnb"
				+ " FROM prereg a, address b WHERE a.inst_id = b.addrid AND a.iddoctyp = ? AND a.iddocnb = ?"
				+ " AND a.p_type = ?");
		List<Object> args = new ArrayList<Object>(Arrays.asList(docType, docNum, preregType));
		String[][] optional = { { "a.sb_num", sb }, { "a.csgrpid", fsa }, { "UPPER(a.custfinm)", upper(firstName) },
				{ "UPPER(a.custlanm)", upper(lastName) } };
		for (String[] condition : optional) {
			if (condition[1] != null) {
				sql.append(" AND ").append(condition[0]).append(" = ?");
				args.add(condition[1]);
			}
		}
		sql.append(" ORDER BY a.p_regid");
		ResultSet cursor = OutValue.cursor(query(conn, sql.toString(), args.toArray()));
		return outRow(7, new String[] { "o_result_list", "o_error_code", "o_error_text", "o_ret_text" },
				new int[] { Types.JAVA_OBJECT, Types.INTEGER, Types.VARCHAR, Types.VARCHAR },
				cursor, 0, null, "search done");
	}

	/** CSPREGU_WRAPPER.SB_VALIDATE: error code 0 when a pre-registration of that type has the SB. */
	public static ResultSet sbValidate(Connection conn, String preregType, String sb, Object errorCode,
			Object errorText, Object retText) throws SQLException {
		int code = 0;
		String text = null;
		if (sb == null || sb.trim().isEmpty()) {
			code = 2;
			text = "SB is required";
		} else if (!query(conn, "SELECT 1 FROM prereg WHERE p_type = ? AND sb_num = ?", preregType, sb).next()) {
			code = 1;
			text = "SB " + sb + " not found for type " + preregType;
		}
		return outRow(2, new String[] { "o_error_code", "o_error_text", "o_ret_text" },
				new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR }, code, text, code == 0 ? "valid" : "invalid");
	}

	/**
	 * PKG_OC_IMS_EXCLUSIVEROUTER.VALIDATE_ORDER_SB: the products held after the order (new and
	 * unchanged ones) may have one exclusive router at most, and must have one when isER is Y.
	 */
	public static ResultSet validateExclusiveRouter(Connection conn, String[] inList, String[] outList,
			String[] unchangedList, Integer l1prod, String sb, String orderType, String isIR, String isER,
			Object retVal, Object errMsg, Object errText) throws SQLException {
		List<String> routers = new ArrayList<String>();
		for (String prod : held(inList, unchangedList)) {
			if (query(conn, "SELECT 1 FROM ex_router_prod WHERE prod_id = ?", prod).next()) {
				routers.add(prod);
			}
		}
		List<String> messages = new ArrayList<String>();
		if (routers.size() > 1) {
			messages.add("Only one exclusive router is allowed: " + String.join(",", routers));
		}
		if ("Y".equals(isER) && routers.isEmpty()) {
			messages.add("An exclusive router is required");
		}
		return outRow(8, new String[] { "gnretval", "gserrmsg", "gserrtext" },
				new int[] { Types.INTEGER, Types.JAVA_OBJECT, Types.VARCHAR }, messages.isEmpty() ? 0 : 1,
				OutValue.array(messages), messages.isEmpty() ? null : messages.get(0));
	}

	/**
	 * PKG_OC_IMS_MESH_ROUTER.VALIDATE_ORDER_SBO: each mesh router product held after the order
	 * needs its base product held too. The lists are comma-separated product ids.
	 */
	public static ResultSet validateMeshRouter(Connection conn, String inList, String outList,
			String unchangedList, Object retVal, Object errCode, Object errText) throws SQLException {
		Set<String> held = held(split(inList), split(unchangedList));
		List<String> errors = new ArrayList<String>();
		for (String prod : held) {
			ResultSet rs = query(conn, "SELECT req_prod_id FROM mesh_router_prod WHERE prod_id = ?", prod);
			if (rs.next() && !held.contains(rs.getString(1))) {
				errors.add("Mesh router " + prod + " requires product " + rs.getString(1));
			}
		}
		return outRow(3, new String[] { "gnRetVal", "gnErrCode", "gsErrText" },
				new int[] { Types.INTEGER, Types.VARCHAR, Types.VARCHAR }, errors.isEmpty() ? 0 : 1,
				errors.isEmpty() ? "0" : "MESH_REQ", errors.isEmpty() ? null : String.join("; ", errors));
	}

	/** B_CC_SVC_IMS_OFFER_SB.IMS_OFFER_DETAILS_NEW: the offers of a service, with their details. */
	public static ResultSet imsOfferDetails(Connection conn, String serviceId, Object plan, Object condition,
			Object charge, Object discount, Object penalty, Object retVal, Object errCode, Object errText)
			throws SQLException {
		String[] tables = { "svc_offer_plan", "svc_offer_commit", "svc_offer_charge", "svc_offer_discount" };
		Object[] values = new Object[8];
		for (int i = 0; i < tables.length; i++) {
			values[i] = OutValue.cursor(query(conn, "SELECT * FROM " + tables[i] + " WHERE service_id = ?", serviceId));
		}
		ResultSet total = query(conn, "SELECT SUM(penalty_amt) FROM svc_offer_commit WHERE service_id = ?", serviceId);
		total.next();
		values[4] = total.getString(1);
		values[5] = 0;
		values[6] = 0;
		return outRow(1, new String[] { "o_plan_info_cursor", "o_condition_info_cursor", "o_recurring_charge_cursor",
				"o_discount_cursor", "o_total_penalty_amt", "gnretval", "gnerrcode", "gserrtext" },
				new int[] { Types.JAVA_OBJECT, Types.JAVA_OBJECT, Types.JAVA_OBJECT, Types.JAVA_OBJECT, Types.VARCHAR,
						Types.INTEGER, Types.INTEGER, Types.VARCHAR }, values);
	}

	private static String upper(String value) {
		return value == null ? null : value.toUpperCase();
	}

	private static List<String> split(String list) {
		return list == null || list.trim().isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split("\\s*,\\s*"));
	}

	private static Set<String> held(String[] added, String[] unchanged) {
		return held(Arrays.asList(added == null ? new String[0] : added),
				Arrays.asList(unchanged == null ? new String[0] : unchanged));
	}

	private static Set<String> held(List<String> added, List<String> unchanged) {
		Set<String> held = new LinkedHashSet<String>(added);
		held.addAll(unchanged);
		held.remove("");
		return held;
	}

	private static ResultSet query(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps.executeQuery();
	}

	private static ResultSet outRow(int inCount, String[] names, int[] types, Object... values) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < inCount; i++) {
			rs.addColumn("in" + (i + 1), Types.VARCHAR, 0, 0);
		}
		for (int i = 0; i < names.length; i++) {
			rs.addColumn(names[i], types[i], 0, 0);
		}
		Object[] row = new Object[inCount + values.length];
		System.arraycopy(values, 0, row, inCount, values.length);
		rs.addRow(row);
		return rs;
	}
}
