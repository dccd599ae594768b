package com.qualatra.common.exception;

/**@description 系统异常类	
 *
 */
public class SysException extends BaseException
{

}
