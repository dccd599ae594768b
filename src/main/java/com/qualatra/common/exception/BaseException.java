package com.qualatra.common.exception;

/**
 * Base of this package's exceptions (application, network, database, I/O, system); ExceptionUtil
 * picks the message to show by the subclass.
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaseException() {
		super();
	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
