/*
 * Holds integer error codes for NetListener.onError: HTTP status values plus 1000 and 2000 for
 * client-side cases. NetManager's linkNet writes EXCEPTION_USER_UNKNOWN when a retrying request
 * fails for any reason other than 404.
 */
package com.qualatra.nimap.net;

public class NetException {
    // 400 数据格式错误
    // 401 未认证通过
    // 403 请求不允许请求
    // 404 文件未找到
    // 405 Method not allowed
    // 500 后台代码异常
    // 1000 用户无网络连接
    // 2000 未知异常

    public static final int EXCEPTION_SYSTEM_BAD_REQUEST = 400;

    public static final int EXCEPTION_SYSTEM_UNAUTHORIZED = 401;

    public static final int EXCEPTION_SYSTEM_FORBIDDEN = 403;

    public static final int EXCEPTION_SYSTEM_NOT_FOUND = 404;

    public static final int EXCEPTION_METHOD_NOT_ALLOWED = 405;

    public static final int EXCEPTION_INTERNAL_SERVER_ERROR = 500;

    public static final int EXCEPTION_USER_NET_ERROR = 1000;

    public static final int EXCEPTION_USER_UNKNOWN = 2000;
    
}
