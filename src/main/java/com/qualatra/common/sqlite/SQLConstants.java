/*
 * Holds the database file name, the schema version and the log table definition that
 * BaseSQLiteHelper uses. Raising SQL_VERSION makes SQLiteOpenHelper call onUpgrade on databases
 * that already exist.
 */
package com.qualatra.common.sqlite;

public class SQLConstants {
	public static final String DB_NAME = "test.db";//数据库名
	
	public static final int SQL_VERSION = 1;//数据库版本
	
	public static final String LOG_TABLE_CREATE =//创建log表
            "CREATE TABLE IF NOT EXISTS log(sid INTEGER PRIMARY KEY, "
            + "classname VARCHAR, "
            + "loginfo VARCHAR, "
            +"logdate VARCHAR)";
	
	public static final String LOG_TABLE = "log";
	
	
	
}
