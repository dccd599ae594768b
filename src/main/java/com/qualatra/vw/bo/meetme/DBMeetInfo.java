/*
 * Maps one row of LOCAL_MEET_EXTEND_TABLE to fields and back, giving SQLiteBaseData the table
 * name, column types, insert and update values, and a way to fill the fields from a cursor. Every
 * column is TEXT: the two flags hold "0" or "1" strings, and the date is written and parsed with
 * the same "yyyy-MM-dd HH:mm:ss" pattern through TimeUtils. The primary key is a TEXT column whose
 * value is a new UUID made at insert time and read back into the object by readData.
 */
package com.qualatra.vw.bo.meetme;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.common.TimeUtils;

import java.util.Date;
import java.util.HashMap;

public class DBMeetInfo extends SQLiteBaseData {

	public static final String TABLE_NAME = "LOCAL_MEET_EXTEND_TABLE";
	public static final String USER_ID_COLNAME = "USER_ID_COLNAME";
	public static final String MEET_ID_COLNAME = "MEET_ID_COLNAME";
	public static final String IS_READ_COLNAME = "IS_READ_COLNAME";
	public static final String IS_SENDTOCAR_COLNAME = "IS_SENDTOCAR_COLNAME";
	public static final String CAR_NAME_COLNAME = "CAR_NAME_COLNAME";
	public static final String SENDTOCAR_DATE_COLNAME = "SENDTOCAR_DATE_COLNAME";
	public static final String KEY_ID_COLNAME = "KEY_ID_COLNAME";

	private String userId;
	private String meetId;
	/**
	 * Both flags start at "0", so a row inserted without setting them stores "0"; readers treat
	 * only the exact string "1" as set.
	 */
	private String isRead = "0";
	private String isSendtocar = "0";
	private String carName;
	private Date sendtoCarDate;
	
	public DBMeetInfo() {
		// The key column does not appear in getCreateTableData; its name and TEXT type are
		// registered here instead, so every instance carries them.
		setPrimaryKeyName(KEY_ID_COLNAME);
		setPrimaryKeyType("TEXT");		
	}

	@Override
	public String getTableName() {	
		return TABLE_NAME;
	}

	@Override
	public HashMap<String, String> getCreateTableData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(USER_ID_COLNAME, "TEXT");
		map.put(MEET_ID_COLNAME, "TEXT");
		map.put(IS_READ_COLNAME, "TEXT");
		map.put(IS_SENDTOCAR_COLNAME, "TEXT");
		map.put(CAR_NAME_COLNAME, "TEXT");
		map.put(SENDTOCAR_DATE_COLNAME, "TEXT");
		return map;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		ContentValues map = new ContentValues();
		// A new UUID is made on every call, so two calls for the same object give two different
		// keys, and a key read by readData is not reused here.
		map.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
	
		map.put(USER_ID_COLNAME, userId);
		map.put(MEET_ID_COLNAME, meetId);
		map.put(IS_READ_COLNAME, isRead);
		map.put(IS_SENDTOCAR_COLNAME, isSendtocar);
		map.put(CAR_NAME_COLNAME, carName);
		// The pattern must match the one readData parses with; changing one without the other
		// makes stored dates unreadable on load.
		map.put(SENDTOCAR_DATE_COLNAME, TimeUtils.formatDate(sendtoCarDate, "yyyy-MM-dd HH:mm:ss", null) );
		
		return map;
	}

	@Override
	public ContentValues getUpdateData() {
		// The key column is left out, so an update never changes a row's key.
		ContentValues map = new ContentValues();
		map.put(USER_ID_COLNAME, userId);
		map.put(MEET_ID_COLNAME, meetId);
		map.put(IS_READ_COLNAME, isRead);
		map.put(IS_SENDTOCAR_COLNAME, isSendtocar);
		map.put(CAR_NAME_COLNAME, carName);
		map.put(SENDTOCAR_DATE_COLNAME, TimeUtils.formatDate(sendtoCarDate, "yyyy-MM-dd HH:mm:ss", null) );
				
		return map;
	}

	@Override
	public void readData(Cursor cur) {
		// Only the first row is read. The caller must have checked that the cursor has rows, as
		// selectByMeetId does before calling.
		cur.moveToFirst();
		userId = cur.getString(cur.getColumnIndex(USER_ID_COLNAME));
		meetId = cur.getString(cur.getColumnIndex(MEET_ID_COLNAME));
		isRead = cur.getString(cur.getColumnIndex(IS_READ_COLNAME));
		isSendtocar = cur.getString(cur.getColumnIndex(IS_SENDTOCAR_COLNAME));
		carName = cur.getString(cur.getColumnIndex(CAR_NAME_COLNAME));
		String sendtoCarDateString = cur.getString(cur.getColumnIndex(SENDTOCAR_DATE_COLNAME));
		sendtoCarDate = TimeUtils.parseDate(sendtoCarDateString, "yyyy-MM-dd HH:mm:ss"); 
		
		setPrimaryKeyValue(cur.getString(cur
				.getColumnIndex(KEY_ID_COLNAME)));

	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMeetId() {
		return meetId;
	}

	public void setMeetId(String meetId) {
		this.meetId = meetId;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsSendtocar() {
		return isSendtocar;
	}

	public void setIsSendtocar(String isSendtocar) {
		this.isSendtocar = isSendtocar;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}
	public Date getSendtoCarDate() {
		return sendtoCarDate;
	}

	public void setSendtoCarDate(Date sendtoCarDate) {
		this.sendtoCarDate = sendtoCarDate;
	}
}
