/*
 * Maps one favorite-friend record, a pairing of a user id and a friend id, to a SQLite table
 * through the SQLiteBaseData contract. The base class is given the table name and column types. It
 * gets back ContentValues for insert or update, and it fills the fields from a query cursor.
 * Inserts take a fresh primary key from SQLiteDatabaseManager.getUUID. Updates send the key
 * already held, as set by readData or setPrimaryKeyValue.
 */
package com.qualatra.vw.bo.friends;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBFavoriteFriendInfo extends SQLiteBaseData {

	public static final String USER_VWID= "USER_VWID";
	public static final String FRIEND_ID = "FRIEND_ID";
	public static final String TABLE_NAME = "FRIEND_FAVORITE_INFO";

	
	private String friendId;
	private String userVwId;
	
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public HashMap<String, String> getCreateTableData() {
		HashMap<String, String> retMap = new HashMap<String, String>();
		retMap.put(USER_VWID, "TEXT");
		retMap.put(FRIEND_ID, "TEXT");
		return retMap;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		values.put(FRIEND_ID, friendId);
		values.put(USER_VWID, userVwId);
		return values;
	}

	@Override
	public ContentValues getUpdateData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(),  getPrimaryKeyValue());
		values.put(FRIEND_ID, friendId);
		values.put(USER_VWID, userVwId);
		return values;
	}

	@Override
	public void readData(Cursor cursor) {
		// Leaves every field unchanged for a null, closed or empty cursor. Otherwise only the
		// first row is read.
		if (null == cursor|| cursor.isClosed() || cursor.getCount() <= 0) {
			return;
		}
		cursor.moveToFirst();
		String id = null;
		String friendId = null;
		String userVwId = null;
		
		
		id = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
		friendId = cursor.getString(cursor.getColumnIndex(FRIEND_ID));
		userVwId = cursor.getString(cursor.getColumnIndex(USER_VWID));
		
		// Fields are assigned only after all three reads succeed, so an exception partway through
		// leaves the object as it was.
		setPrimaryKeyValue(id);
		this.friendId = friendId;
		this.userVwId = userVwId;
	}

	public String getUserVwId() {
		return userVwId;
	}

	public void setUserVwId(String userVwId) {
		this.userVwId = userVwId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
}
