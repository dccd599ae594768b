/*
 * Holds the SQL text for a CAR table with an autoincrement id.
 */
package com.qualatra.common.data;

/**
 * @description 在公共类里写好的sql语句
 *
 */
public class SQLStatements {

	// 数据库
	public static String TABLE_SPACE = "NAVINFO";
	// car表，存放车辆信息
	public static String CAR_TABLE = "CAR";
	/**
	 * Built once when the class loads, so reassigning CAR_TABLE afterwards does not change this
	 * statement.
	 */
	public static String CAR_CREATE = "create table " + CAR_TABLE
			+ " (id integer primary key autoincrement," + " CAR_ID text not null ,"
			+ "CAR_NAME text not null)";

	
}
