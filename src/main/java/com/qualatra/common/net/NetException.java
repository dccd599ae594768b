/*
 * Holds integer error codes: 1000 and 2000 for user-side network and unknown errors, and the
 * others equal to the matching HTTP status numbers.
 */
package com.qualatra.common.net;

/**
 * 
 * 网络请求返回异常类
 * 
 */
public class NetException {

	/** 用户未知异常 */
	public static final int EXCEPTION_USER_UNKNOWN = 2000;
	/** 用户网络异常 */
	public static final int EXCEPTION_USER_NET_ERROR = 1000;

	/** 系统请求错误 */
	public static final int EXCEPTION_SYSTEM_BAD_REQUEST = 400;
	/** 系统请求错误 */
	public static final int EXCEPTION_SYSTEM_UNAUTHORIZED = 401;
	/** 系统请求错误 */
	public static final int EXCEPTION_SYSTEM_FORBIDDEN = 403;
	/** 系统请求错误 */
	public static final int EXCEPTION_SYSTEM_NOT_FOUND = 404;
	/** 系统请求错误 */
	public static final int EXCEPTION_METHOD_NOT_ALLOWED = 405;
	/** 系统请求错误 */
	public static final int EXCEPTION_INTERNAL_SERVER_ERROR = 500;

	/**
	 * Private, so this constants holder is never instantiated.
	 */
	private NetException() {
	}
}
