package com.qualatra.common.exception;

/**@description 数据库异常类
 *
 */
public class DatabaseException extends BaseException
{

}
