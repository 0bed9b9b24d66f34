/*
 * Checked DAO failure that keeps both the message and the underlying cause.
 */
package com.zenlavik.exception;

public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
