/*
 * Turns a BaseException into a message for the user by testing its subclass in a fixed order:
 * network, database, IO, then system. Any other subtype, and null, gets the unknown-error message,
 * because instanceof is false for null.
 */
package com.qualatra.common.tool;

import com.qualatra.common.exception.BaseException;
import com.qualatra.common.exception.DatabaseException;
import com.qualatra.common.exception.IOException;
import com.qualatra.common.exception.NetException;
import com.qualatra.common.exception.SysException;

/**
 * 为bean 层面的异常提示
 */
public class ExceptionUtil {
	
	private static String MSG_NET_ERR = "网络错误";
	
	private static String MSG_IO_ERR = "文件错误";
	
	private static String MSG_DB_ERR = "数据库错误";
	
	private static String MSG_SYS_ERR = "系统错误";
	
	private static String MSG_ERR = "未知错误";
	
	public static String show(BaseException bean){
		if(bean instanceof NetException){
			return MSG_NET_ERR;
		}else if(bean instanceof DatabaseException){
			return MSG_DB_ERR;
		}else if(bean instanceof IOException){
			return MSG_IO_ERR;
		}else if(bean instanceof SysException){
			return MSG_SYS_ERR;
		}else {
			return  MSG_ERR;
		}
	}

}
