package com.qualatra.common.log;

/**
 * It has no members; Logger implements it, so constants added here reach Logger.
 */
public interface IBaseLog {
	
	/***
	 * 此处添加具体参数的定义如: public static int LOG_ERROR = 1;  表示Error级别
	 */
}
