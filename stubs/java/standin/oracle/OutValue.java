/*
 * Stand-in for the values that Oracle's driver hands back for a REF CURSOR or a VARCHAR2 array OUT
 * parameter. H2 passes a procedure's OUT values through a JAVA_OBJECT column, which it stores
 * serialized, so these are serializable: a read-only ResultSet over copied rows, and a
 * java.sql.Array whose getArray() is a String[].
 */
package standin.oracle;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OutValue implements InvocationHandler, Serializable {

	private static final long serialVersionUID = 1L;

	private final String[] names;
	private final List<String[]> rows;
	private int row = -1;
	private boolean wasNull;

	private OutValue(String[] names, List<String[]> rows) {
		this.names = names;
		this.rows = rows;
	}

	/** A cursor over all rows of the result set, each value read as text. */
	public static ResultSet cursor(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		String[] names = new String[meta.getColumnCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = meta.getColumnLabel(i + 1);
		}
		List<String[]> rows = new ArrayList<String[]>();
		while (rs.next()) {
			String[] values = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				values[i] = rs.getString(i + 1);
			}
			rows.add(values);
		}
		rs.close();
		return (ResultSet) proxy(ResultSet.class, new OutValue(names, rows));
	}

	public static Array array(List<String> values) {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(values.toArray(new String[0]));
		return (Array) proxy(Array.class, new OutValue(null, rows));
	}

	private static Object proxy(Class<?> type, OutValue handler) {
		return Proxy.newProxyInstance(OutValue.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	private int column(Object arg) throws SQLException {
		if (arg instanceof Integer) {
			return (Integer) arg - 1;
		}
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase((String) arg)) {
				return i;
			}
		}
		throw new SQLException("no column " + arg);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws SQLException {
		String name = method.getName();
		if (name.equals("getArray")) {
			return rows.get(0);
		}
		if (name.equals("next")) {
			return ++row < rows.size();
		}
		if (name.equals("getString") || name.equals("getObject")) {
			String value = rows.get(row)[column(args[0])];
			wasNull = value == null;
			return value;
		}
		if (name.equals("wasNull")) {
			return wasNull;
		}
		if (name.equals("findColumn")) {
			return column(args[0]) + 1;
		}
		if (name.equals("getMetaData")) {
			return proxy(ResultSetMetaData.class, this);
		}
		if (name.equals("getColumnCount")) {
			return names.length;
		}
		if (name.equals("getColumnName") || name.equals("getColumnLabel")) {
			return names[(Integer) args[0] - 1];
		}
		if (name.equals("close") || name.equals("free")) {
			return null;
		}
		if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		}
		if (name.equals("equals")) {
			return proxy == args[0];
		}
		if (name.equals("toString")) {
			return names == null ? java.util.Arrays.toString(rows.get(0)) : "cursor of " + rows.size() + " rows";
		}
		throw new SQLException(name + " is not supported");
	}
}
