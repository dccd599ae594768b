/*
 * Singleton that keeps per-user, per-meet read and sent-to-car flags in SQLite through
 * SQLiteDatabaseManager. Rows are found by a raw SQL query on user id and meet id. The mark
 * methods first look up a row, then insert a new one or update the found one. Each write runs in
 * its own transaction.
 */
package com.qualatra.vw.bo.meetme;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.Date;

/**
 * Process-wide access to LOCAL_MEET_EXTEND_TABLE. The table is created when the instance is
 * first built, and again after deleteMeetInfo drops it.
 */
public class DBMeetManager {
	/**
	 * Created lazily by getInstance under the class lock; the constructor also creates the table,
	 * so the first getInstance call touches the database.
	 */
	private static DBMeetManager instance = null;

	private DBMeetManager() {

		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		DBMeetInfo meetExtendInfo = new DBMeetInfo();
		dbManager.createTable(meetExtendInfo);
	}

	public static DBMeetManager getInstance() {
		synchronized (DBMeetManager.class) {
			if (instance == null) {
				instance = new DBMeetManager();
			}
		}
		return instance;
	}
	
	/**
	 * The user id is matched without regard to case, by lowering both the column and the argument,
	 * while the meet id must match exactly. userId must not be null, since toLowerCase is called
	 * on it. Returns null when no row matches; when several match, readData keeps the first.
	 */
	public DBMeetInfo selectByMeetId(String userId, String meetId){
		DBMeetInfo meetInfo = null;
		//-- 数据库查询对大小写敏感，先都转成小写
		String sql = "SELECT * FROM "+DBMeetInfo.TABLE_NAME 
				+ " WHERE Lower("+DBMeetInfo.USER_ID_COLNAME+")='"+escapeSql(userId.toLowerCase())+"'"
				+ " AND "+DBMeetInfo.MEET_ID_COLNAME+"='"+escapeSql(meetId)+"'";
		Cursor cursor = SQLiteDatabaseManager.getInstance().getDataCursor(sql);
		if(cursor!=null && !cursor.isClosed() && cursor.getCount()>0){
			 meetInfo = new DBMeetInfo();
			 meetInfo.readData(cursor);
		}
		// The cursor is closed whether or not a row was found, so the returned object holds no
		// open cursor.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return meetInfo;
		
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// For example, O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside the
		// quotes.
		return value.replace("'", "''");
	}

	public void saveMeetInfo(DBMeetInfo meetInfo) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.beginTransaction();
		dbManager.insertData(meetInfo);
		dbManager.setTransactionSuccessful();
		dbManager.endTransaction();
	}
	
	public void updateMeetInfo(DBMeetInfo meetInfo) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.beginTransaction();
		dbManager.updateData(meetInfo);
		dbManager.setTransactionSuccessful();
		dbManager.endTransaction();
	}
	
	public void deleteMeetInfoById(String mmfId) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.beginTransaction();
		// Only the meet id is set on the object handed to deleteData; no key is looked up from the
		// table first.
		DBMeetInfo meetInfo = new DBMeetInfo();
		meetInfo.setMeetId(mmfId);
		dbManager.deleteData(meetInfo);
		dbManager.setTransactionSuccessful();
		dbManager.endTransaction();
	}
	
	/**
	 * Drops the table itself rather than deleting its rows, then creates it again empty.
	 */
	public void deleteMeetInfo() {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.beginTransaction();	
		dbManager.dropTable(DBMeetInfo.TABLE_NAME);
		// Recreating in the same transaction means the table exists again as soon as this call
		// returns.
		dbManager.createTable(new DBMeetInfo());
		dbManager.setTransactionSuccessful();
		dbManager.endTransaction();
	}
	
	/**
	 * A new row gets isSendtocar "1", the car name and the current time, with isRead left at its
	 * default "0". An existing row has only these three fields changed, so its read flag is kept.
	 */
	public void markIsSendToCar(String userId, String meetId, String carName){
		DBMeetInfo meetInfo = selectByMeetId(userId, meetId);
		if (meetInfo == null) {
			meetInfo = new DBMeetInfo();
			
			meetInfo.setUserId(userId);
			meetInfo.setMeetId(meetId);
			meetInfo.setIsSendtocar("1");
			meetInfo.setCarName(carName);
			meetInfo.setSendtoCarDate(new Date());
			
			saveMeetInfo(meetInfo);
		} else {
			meetInfo.setIsSendtocar("1");
			meetInfo.setCarName(carName);
			meetInfo.setSendtoCarDate(new Date());
			
			updateMeetInfo(meetInfo);
		}
		
	}

	/**
	 * A missing row counts as not sent, the same as a row whose flag is anything other than "1".
	 */
	public boolean isSendToCar(String userId, String meetId) {
		DBMeetInfo meetInfo = selectByMeetId(userId, meetId);
		if (meetInfo != null) {
			if("1".equals(meetInfo.getIsSendtocar())){
				return true;
			}
		}
		return false;
	}
	
	public void markIsRead(String userId, String meetId, String carName){
		DBMeetInfo meetInfo = selectByMeetId(userId, meetId);
		// A new row gets only the read flag, so its sent-to-car flag stays "0" and its car name
		// and date stay empty.
		if (meetInfo == null) {
			meetInfo = new DBMeetInfo();
			
			meetInfo.setUserId(userId);
			meetInfo.setMeetId(meetId);
			meetInfo.setIsRead("1");
			
			saveMeetInfo(meetInfo);
		} else {
			meetInfo.setIsRead("1");
			
			updateMeetInfo(meetInfo);
		}
		
	}

	public boolean isRead(String userId, String meetId) {
		DBMeetInfo meetInfo = selectByMeetId(userId, meetId);
		if (meetInfo != null) {
			if("1".equals(meetInfo.getIsRead())){
				return true;
			}
		}
		return false;
	}

}
