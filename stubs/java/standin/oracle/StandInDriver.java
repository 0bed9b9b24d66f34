/*
 * Stand-in for the Oracle JDBC driver: a driver for URLs "jdbc:standin:<H2 URL>" that opens H2 (in
 * its Oracle mode), sets the database up on the first connection (the program's schema.sql, then
 * the stand-in's procedures and seed rows) and hands out connections that behave as Oracle's do
 * where the program needs it:
 * - a callable statement's execute() answers false, so Spring reads the OUT values from the row
 *   that the procedure alias returns instead of taking that row for a result set;
 * - Oracle's (+) outer joins, which H2 lacks, are rewritten to LEFT JOINs.
 */
package standin.oracle;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class StandInDriver implements Driver {

	private static final String PREFIX = "jdbc:standin:";
	private static final String[] SCRIPTS = { "schema.sql", "standin-oracle.sql", "seed.sql" };
	private static final Set<String> READY = new HashSet<String>();
	private static final Pattern OUTER_COLUMN = Pattern.compile("(\\w+)\\.\\w+\\s*\\(\\+\\)");

	private final Driver h2 = new org.h2.Driver();

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String h2Url = "jdbc:" + url.substring(PREFIX.length());
		Connection conn = h2.connect(h2Url, info);
		synchronized (READY) {
			if (READY.add(h2Url)) {
				for (String script : SCRIPTS) {
					Reader reader = new InputStreamReader(
							StandInDriver.class.getClassLoader().getResourceAsStream(script), StandardCharsets.UTF_8);
					RunScript.execute(conn, reader);
				}
			}
		}
		return wrap(Connection.class, conn);
	}

	@SuppressWarnings("unchecked")
	private static <T> T wrap(final Class<T> type, final Object target) {
		return (T) Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String name = method.getName();
						if (name.equals("prepareStatement") && args[0] instanceof String) {
							args[0] = rewriteOuterJoins((String) args[0]);
						}
						Object result;
						try {
							result = method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
						if (name.equals("prepareCall")) {
							return wrap(CallableStatement.class, result);
						}
						if (type == CallableStatement.class && name.equals("execute") && args == null) {
							return Boolean.FALSE;
						}
						return result;
					}
				});
	}

	/**
	 * In a statement on one table (+) is dropped, as Oracle ignores it there. In a join each table
	 * whose columns carry (+) becomes "LEFT JOIN table ON its (+) conditions", and those conditions
	 * leave the WHERE; the placeholders are numbered first, as the conditions move.
	 */
	static String rewriteOuterJoins(String sql) {
		if (!sql.contains("(+)")) {
			return sql;
		}
		sql = numberPlaceholders(sql);
		int from = indexAtTop(sql, "from", 0);
		int where = from < 0 ? -1 : indexAtTop(sql, "where", from);
		List<String> tables = where < 0 ? null : splitAtTop(sql.substring(from + 4, where), ",");
		if (tables == null || tables.size() < 2) {
			return sql.replace("(+)", "");
		}
		Map<String, List<String>> outer = new LinkedHashMap<String, List<String>>();
		List<String> rest = new ArrayList<String>();
		for (String condition : splitAtTop(sql.substring(where + 5), "and")) {
			Matcher m = OUTER_COLUMN.matcher(condition);
			if (m.find()) {
				String alias = m.group(1).toLowerCase();
				if (!outer.containsKey(alias)) {
					outer.put(alias, new ArrayList<String>());
				}
				outer.get(alias).add(condition.replace("(+)", "").trim());
			} else {
				rest.add(condition.trim());
			}
		}
		StringBuilder inner = new StringBuilder();
		StringBuilder joins = new StringBuilder();
		for (String table : tables) {
			String[] words = table.trim().split("\\s+");
			List<String> on = outer.get(words[words.length - 1].toLowerCase());
			if (on == null) {
				inner.append(inner.length() > 0 ? ", " : "").append(table.trim());
			} else {
				joins.append(" LEFT JOIN ").append(table.trim()).append(" ON ").append(join(on));
			}
		}
		return sql.substring(0, from) + "FROM " + inner + joins + (rest.isEmpty() ? "" : " WHERE " + join(rest));
	}

	private static String join(List<String> conditions) {
		StringBuilder sb = new StringBuilder();
		for (String c : conditions) {
			sb.append(sb.length() > 0 ? " AND " : "").append(c);
		}
		return sb.toString();
	}

	private static String numberPlaceholders(String sql) {
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		int n = 0;
		for (char c : sql.toCharArray()) {
			quoted ^= c == '\'';
			sb.append(c);
			if (c == '?' && !quoted) {
				sb.append(++n);
			}
		}
		return sb.toString();
	}

	/** Index of the word outside brackets and quotes, at or after start; -1 if none. */
	private static int indexAtTop(String sql, String word, int start) {
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			quoted ^= c == '\'';
			if (quoted) {
				continue;
			}
			depth += c == '(' ? 1 : c == ')' ? -1 : 0;
			if (depth == 0 && i >= start && sql.regionMatches(true, i, word, 0, word.length()) && (word.equals(",")
					|| !isWordChar(sql, i - 1) && !isWordChar(sql, i + word.length()))) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isWordChar(String sql, int i) {
		return i >= 0 && i < sql.length() && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_');
	}

	private static List<String> splitAtTop(String text, String separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int at;
		while ((at = indexAtTop(text, separator, start)) >= 0) {
			parts.add(text.substring(start, at));
			start = at + separator.length();
		}
		parts.add(text.substring(start));
		return parts;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
