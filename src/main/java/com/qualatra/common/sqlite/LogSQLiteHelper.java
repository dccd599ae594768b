/*
 * Maps rows of the log table to and from LogBean objects on top of BaseSQLiteHelper. Queries read
 * columns by position, in the order that LOG_TABLE_CREATE defines them: sid, classname, loginfo,
 * logdate. Insert and update write the three non-key columns by name.
 */
package com.qualatra.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LogSQLiteHelper extends BaseSQLiteHelper {

	public LogSQLiteHelper(Context context) {
		super(context);
	}	
	
	/**
	 * 按条件查询日志记录
	 * @param whereClause 查询条件
	 * @param whereArgs 条件参数
	 * @return
	 */
	public List<LogBean> query(String whereClause,String[] whereArgs){
		Cursor cursor = this.query(SQLConstants.LOG_TABLE, whereClause, whereArgs);
		List<LogBean> logs = null;
		if(cursor != null){
			logs = new ArrayList<LogBean>();
			while (cursor.moveToNext()) {
				LogBean log = new LogBean();
				// The integer key becomes a String, for example row id 7 becomes "7". This matches
				// the String sid that update and delete take.
				log.setSid(String.valueOf(cursor.getInt(0)));
				log.setClassname(cursor.getString(1));
				log.setLoginfo(cursor.getString(2));
				log.setLogdate(cursor.getString(3));
				logs.add(log);
			}
			cursor.close();
		}
		
		// This is null only when the Cursor is null. A query that matches no rows returns an empty
		// list.
		return logs;
	}

	public void insert(LogBean log) {
		ContentValues cv = new ContentValues();
		cv.put("classname", log.getClassname());
		cv.put("loginfo", log.getLoginfo());
		cv.put("logdate", log.getLogdate());
		
		// sid is not put, so SQLite assigns the INTEGER PRIMARY KEY a new rowid.
		this.insert(SQLConstants.LOG_TABLE,cv);
	}

	public void update(String sid,LogBean log) {
		ContentValues cv = new ContentValues();
		cv.put("classname", log.getClassname());
		cv.put("loginfo", log.getLoginfo());
		cv.put("logdate", log.getLogdate());
		this.update(SQLConstants.LOG_TABLE,cv,sid);
		
	}
	
	public void delete(String sid){
		this.delete(SQLConstants.LOG_TABLE,sid);
	}
}
