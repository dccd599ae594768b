package com.qualatra.common.exception;

/**@description 网络异常类
 *
 */
public class NetException extends BaseException
{

}
