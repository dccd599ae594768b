package com.qualatra.common.exception;

/**@description IO异常类
 *
 */
public class IOException extends BaseException
{

}
