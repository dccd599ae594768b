/*
 * Base class for a row type that SQLiteDatabaseManager stores. Subclasses name their table,
 * describe its columns as name-to-type maps, supply ContentValues for insert and update, and fill
 * themselves from a Cursor. The primary key defaults to a TEXT column named UUID. Its value is
 * what the manager's updateData and deleteData match rows on.
 */
package com.qualatra.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Map;

public abstract class SQLiteBaseData {
	/**
	 * These are type names for the values of the column maps; createTable copies those values into
	 * the SQL exactly as written.
	 */
	public static final String  TYPE_TEXT ="TEXT";
	public static final String  TYPE_INT ="INTEGER";
	public static final String  TYPE_BIN ="BINARY";
	public static final String  TYPE_FLOAT ="float";
	public static final String  TYPE_DATE ="date";
	public static final String  TYPE_TIME ="time";
	public static final String 	TYPE_TIMESTAMP  ="timestamp";
	public static final String  TYPE_DOUBLE ="double";
	private  String primaryKeyType = TYPE_TEXT;
	private  String primaryKeyName = "UUID";
	private String primaryKeyValue ;
	
	
	public String getPrimaryKeyType() {
		return primaryKeyType;
	}
	public void setPrimaryKeyType(String primaryKeyType) {
		this.primaryKeyType = primaryKeyType;
	}
	public String getPrimaryKeyName() {
		return primaryKeyName;
	}
	public void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}
	public String getPrimaryKeyValue() {
		return primaryKeyValue;
	}
	public void setPrimaryKeyValue(String primaryKeyValue) {
		this.primaryKeyValue = primaryKeyValue;
	}
	
	public abstract String getTableName();
	public abstract Map<String,String> getCreateTableData();
	public abstract Map<String, String> getUpdateColumnData();
	public abstract ContentValues getInsertData();
	public abstract ContentValues getUpdateData();
	public abstract void readData(Cursor cursor);
	
}
