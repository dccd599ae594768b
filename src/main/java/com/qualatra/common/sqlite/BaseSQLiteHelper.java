/*
 * Opens the database named in SQLConstants and creates the log table when the database is first
 * created. It wraps SQLiteDatabase with query, insert, update, delete and drop calls that take a
 * table name. Each call gets the readable or writable database from the helper itself. Queries
 * return open Cursors, which the caller must close. The sid overloads build a "sid = ?" clause and
 * pass it to the general where-clause variants.
 */
package com.qualatra.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的CRUD操作
 */
public class BaseSQLiteHelper extends SQLiteOpenHelper {
		
	public BaseSQLiteHelper(Context context) {
		super(context, SQLConstants.DB_NAME, null, SQLConstants.SQL_VERSION);
	}
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the database file is first created at SQL_VERSION,
		// not on later opens.
		db.execSQL(SQLConstants.LOG_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public void createTable(String sql){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql);
	}
	
	/**
	 * 按sid查询记录
	 * @param table 表名
	 * @param sid 记录的sid
	 * @return
	 */
	public Cursor query(String table,String sid){
		SQLiteDatabase db = getReadableDatabase();		
		// The table name is joined into the SQL text, while the sid is bound as a text parameter.
		return db.rawQuery("SELECT * FROM " + table + " WHERE sid = ?",new String[]{sid});
		
	}
	
	public Cursor query(String table,String whereClause,String[] whereArgs){
		SQLiteDatabase db = getReadableDatabase();		
		String sql = "SELECT * FROM " + table;
		// A null whereClause selects every row, and whereArgs must then be null. Otherwise
		// whereArgs must match the ? placeholders one for one.
		sql += (whereClause != null) ? " WHERE " + whereClause : "";
		return db.rawQuery(sql,whereArgs);
		
	}
	
	public Cursor query(String table){
		SQLiteDatabase db = getReadableDatabase();		
		return db.rawQuery("SELECT * FROM " + table, null);
		
	}

	public long insert(String table,ContentValues cv){
		SQLiteDatabase db = getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(table, null, cv);
	
	}
	/*
	 * 提供对外扩展的接口
	 */
	public void update(String table,ContentValues cv, String sid) {
		// The sid is bound into "sid = ?", so it updates at most the one row with that primary
		// key.
		this.update(table, cv, "sid = ?", new String[] { sid });

	}
	
	public void update(String table,ContentValues cv, String whereClause,String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.update(table, cv, whereClause,whereArgs);

	}
	
	public void delete(String table,String sid){
		this.delete(table, "sid = ?", new String[] { sid });
	}
	
	public void delete(String table,String whereClauses,String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(table, whereClauses, whereArgs );

	}
	public void drop(String table) {
		SQLiteDatabase db = getWritableDatabase();
		// There is no IF EXISTS, so dropping a table that doesn't exist makes execSQL throw
		// SQLException.
		db.execSQL("DROP TABLE " + table);
	}

	
	
}
