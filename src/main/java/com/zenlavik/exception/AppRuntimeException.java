/*
 * Unchecked wrapper that carries only a cause; Utility.doRESTcall throws it.
 */
package com.zenlavik.exception;

public class AppRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AppRuntimeException(Throwable cause) {
		super(cause);
	}
}
