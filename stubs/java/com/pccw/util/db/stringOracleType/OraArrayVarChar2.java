/*
 * Stand-in for the outside Oracle utility class of the same name, which is not served: it holds a
 * VARCHAR2 array type name and values, and makes a java.sql.Array of them on a connection.
 */
package com.pccw.util.db.stringOracleType;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;

public class OraArrayVarChar2 {

	private final String[] values;

	public OraArrayVarChar2(String typeName, String[] values) {
		this.values = values;
	}

	/**
	 * The array is made by the connection itself; the type name is Oracle's and a connection that
	 * has no such named type takes the values as VARCHAR.
	 */
	public Array getOracleArray(Connection conn) throws SQLException {
		return conn.createArrayOf("VARCHAR", values);
	}
}
