/*
 * Maps one friend record to a SQLite row through SQLiteBaseData. The record holds a friend id,
 * name, phone number, photo bytes, integer favorite and ban-list types, the owning user id, and a
 * flag telling whether the row describes the user themselves. getCreateTableData declares the
 * column types. getInsertData and getUpdateData write all eight fields into ContentValues, and
 * readData copies the first cursor row back into them. Inserts take a new key from
 * SQLiteDatabaseManager.getUUID, while updates send the key the object already holds.
 */
package com.qualatra.vw.bo.friends;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBFriendInfo extends SQLiteBaseData  {
	public static final String SELF_FLAG = "SELF_FLAG";
	public static final String USER_VWID= "USER_VWID";

	//0 others
	public static final int SELF_FLAG_OTHERS = 0;
	//1 me
	public static final int SELF_FLAG_ME = 1;
	
	public static final String FRIEND_ID = "FRIEND_ID";
	public static final String FAVORITE_TYPE = "FAVORITE_TYPE";
	public static final String BANLIST_TYPE = "BANLIST_TYPE";
	public static final String FRIEND_NAME = "FRIEND_NAME";
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String FRIEND_PHOTO = "FRIEND_PHOTO";
	public static final String TABLE_NAME = "FRIEND_INFO";


	
	private String friendId;
	private int favoriteType;
	private int banListType;
	private String friendName;
	private String phoneNumber;
	
	/**
	 * Raw image bytes, written to the BINARY column and read back with getBlob. The value may be
	 * null.
	 */
	private byte[] photo;
	private String userVWId;
	/**
	 * The constants above give names to 0 and 1. The setter still accepts any int and stores it
	 * unchanged.
	 */
	private int selfFlag;
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public HashMap<String, String> getCreateTableData() {
		// Keys are the column-name constants above. The primary key column is not among these
		// entries, even though both insert and update write it.
		HashMap<String, String> retMap = new HashMap<String, String>();
		
		
		retMap.put(FRIEND_ID, "TEXT");
		retMap.put(FAVORITE_TYPE, "INTEGER");
		retMap.put(BANLIST_TYPE, "INTEGER");
		retMap.put(FRIEND_NAME, "TEXT");
		retMap.put(PHONE_NUMBER, "TEXT");
		
		// "BINARY" is not one of SQLite's type keywords, so the column gets NUMERIC affinity. Blob
		// values written to it are still stored as blobs.
		retMap.put(FRIEND_PHOTO, "BINARY");
		retMap.put(USER_VWID, "TEXT");
		retMap.put(SELF_FLAG, "INTEGER");
		return retMap;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		ContentValues values = new ContentValues();
		// The key comes from SQLiteDatabaseManager.getUUID on each call rather than from the key
		// this object holds, unlike getUpdateData below.
		values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		values.put(FRIEND_ID, friendId);
		values.put(FAVORITE_TYPE, favoriteType);
		values.put(BANLIST_TYPE, banListType);
		values.put(FRIEND_NAME, friendName);
		values.put(PHONE_NUMBER, phoneNumber);
		values.put(FRIEND_PHOTO, photo);
		values.put(USER_VWID, userVWId);
		values.put(SELF_FLAG, selfFlag);
		
		return values;
	}

	@Override
	public ContentValues getUpdateData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), getPrimaryKeyValue());
		values.put(FRIEND_ID, friendId);
		values.put(FAVORITE_TYPE, favoriteType);
		values.put(BANLIST_TYPE, banListType);
		values.put(FRIEND_NAME, friendName);
		values.put(PHONE_NUMBER, phoneNumber);
		values.put(FRIEND_PHOTO, photo);
		values.put(USER_VWID, userVWId);
		values.put(SELF_FLAG, selfFlag);
		return values;
	}

	@Override
	public void readData(Cursor cursor) {
		// Returns without touching any field for a null, closed or empty cursor, so a failed
		// lookup leaves earlier values in place.
		if (null == cursor|| cursor.isClosed() || cursor.getCount() <= 0) {
			return;
		}
		
		// Only the first row is used even if the cursor holds several. The cursor is left
		// positioned there.
		cursor.moveToFirst();
		String id = null;
		String friendId = null;
		int favoriteType = 0;
		int banListType = 0;
		String friendName = null;
		String phoneNumber = null;
		byte[] photo = null;
		String userVWId = null;
		int selfFlag = 0;	
		
		
		
		// getColumnIndex yields -1 for a column the query did not select, so the cursor should
		// include the primary key and every column listed in getCreateTableData.
		id = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
		friendId = cursor.getString(cursor.getColumnIndex(FRIEND_ID));
		favoriteType = cursor.getInt(cursor.getColumnIndex(FAVORITE_TYPE));
		banListType = cursor.getInt(cursor.getColumnIndex(BANLIST_TYPE));
		friendName = cursor.getString(cursor.getColumnIndex(FRIEND_NAME));
		phoneNumber = cursor.getString(cursor.getColumnIndex(PHONE_NUMBER));
		photo = cursor.getBlob(cursor.getColumnIndex(FRIEND_PHOTO));
		userVWId = cursor.getString(cursor.getColumnIndex(USER_VWID));
		// A NULL stored in an INTEGER column reads back as 0 through getInt, which equals
		// SELF_FLAG_OTHERS.
		selfFlag = cursor.getInt(cursor.getColumnIndex(SELF_FLAG));
		
		// Fields are assigned only after every read succeeds, so an exception partway through
		// leaves the object unchanged.
		setPrimaryKeyValue(id);
		this.friendId =friendId;
		this.favoriteType =favoriteType;
		this.banListType =banListType;
		this.friendName =friendName;
		this.phoneNumber =phoneNumber;
		this.photo =photo;
		this.userVWId =userVWId;
		this.selfFlag  =selfFlag;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public int getFavoriteType() {
		return favoriteType;
	}

	public void setFavoriteType(int favoriteType) {
		this.favoriteType = favoriteType;
	}

	public int getBanListType() {
		return banListType;
	}

	public void setBanListType(int banListType) {
		this.banListType = banListType;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public byte[] getPhoto() {
		return photo;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show up in the next insert
	 * or update.
	 */
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public String getUserVWId() {
		return userVWId;
	}

	public void setUserVWId(String userVWId) {
		this.userVWId = userVWId;
	}

	public int getSelfFlag() {
		return selfFlag;
	}

	public void setSelfFlag(int selfFlag) {
		this.selfFlag = selfFlag;
	}
}
