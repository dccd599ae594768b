/*
 * Maps one row of the FRIEND_INFO table to a Java object and back as a SQLiteBaseData subclass.
 * getCreateTableData describes the columns. getInsertData and getUpdateData build ContentValues
 * from the fields through one shared helper, and readData fills the fields from the first row of a
 * cursor. SELF_FLAG splits rows into value 0 and value 1, and the manager's list and replace
 * queries only touch rows with 0.
 */
package de.tellero.carnet.oldapp.mmf.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.HashMap;
import java.util.Map;

public class DBFriendInfo extends SQLiteBaseData {
	
	public static final String TABLE_NAME = "FRIEND_INFO";
	
	public static final String FRIEND_ID = "FRIEND_ID";
	public static final String FAVORITE_TYPE = "FAVORITE_TYPE";
	public static final String BANLIST_TYPE = "BANLIST_TYPE";
	public static final String FRIEND_NAME = "FRIEND_NAME";
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String FRIEND_PHOTO = "FRIEND_PHOTO";
	public static final String USER_VWID = "USER_VWID";
	public static final String SELF_FLAG = "SELF_FLAG";
	
	/**
	 * Values stored in SELF_FLAG. saveFriendToDB writes only SELF_FLAG_OTHERS, and both its delete
	 * and the select in getDBFriendList filter on it.
	 */
	public static final int SELF_FLAG_OTHERS = 0;
	public static final int SELF_FLAG_ME = 1;
	
	private String friendId;
	private int favoriteType;
	private int banListType;
	private String friendName;
	private String phoneNumber;
	/**
	 * Photo bytes as stored in the BINARY column. setPhoto keeps its own copy and turns an empty
	 * array into null.
	 */
	private byte[] photo;
	private String userVWId;
	private int selfFlag;
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Map<String, String> getCreateTableData() {
		// Maps each column name to its SQL type for table creation. A HashMap gives no fixed
		// column order, and the primary key column is not listed here.
		Map<String, String> map = new HashMap<String, String>();
		map.put(FRIEND_ID, "TEXT");
		map.put(FAVORITE_TYPE, "INTEGER");
		map.put(BANLIST_TYPE, "INTEGER");
		map.put(FRIEND_NAME, "TEXT");
		map.put(PHONE_NUMBER, "TEXT");
		map.put(FRIEND_PHOTO, "BINARY");
		map.put(USER_VWID, "TEXT");
		map.put(SELF_FLAG, "INTEGER");
		
		return map;
	}
	
	@Override
	public Map<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		ContentValues value = new ContentValues();
		// Each call asks getUUID() for a new key, whereas getUpdateData below reuses the stored
		// key so the update goes to the row that readData loaded.
		value.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		setDBFriendInfoDataValue(value);
		
		return value;
	}

	@Override
	public ContentValues getUpdateData() {
		ContentValues value = new ContentValues();
		value.put(getPrimaryKeyName(), getPrimaryKeyValue());
		setDBFriendInfoDataValue(value);
		return value;
	}
	
	/**
	 * Shared by insert and update so both write every data column. A null target makes this a
	 * no-op.
	 */
	private void setDBFriendInfoDataValue(ContentValues value) {
		if(value == null) {
			return;
		}
		
		value.put(FRIEND_ID, friendId);
		value.put(FAVORITE_TYPE, favoriteType);
		value.put(BANLIST_TYPE, banListType);
		value.put(FRIEND_NAME, friendName);
		value.put(PHONE_NUMBER, phoneNumber);
		value.put(FRIEND_PHOTO, photo);
		value.put(USER_VWID, userVWId);
		value.put(SELF_FLAG, selfFlag);
		
	}
	
	@Override
	public void readData(Cursor cursor) {
		// On a null, closed or empty cursor every field keeps its previous value, so a fresh
		// instance keeps null strings and zero ints.
		if(cursor == null || cursor.isClosed()) {
			return;
		}
		OldLogUtils.dInfo("log", "cursor" + cursor.getClass());
		if(cursor.getCount() > 0){
			// Only the first row is read, and any further rows are ignored.
			cursor.moveToFirst();
			
			String id = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
			String friendId = cursor.getString(cursor.getColumnIndex(FRIEND_ID));
			int favoriteType = cursor.getInt(cursor.getColumnIndex(FAVORITE_TYPE));
			int banListType = cursor.getInt(cursor.getColumnIndex(BANLIST_TYPE));
			String friendName = cursor.getString(cursor.getColumnIndex(FRIEND_NAME));
			String phoneNumber = cursor.getString(cursor.getColumnIndex(PHONE_NUMBER));
			byte[] photo = cursor.getBlob(cursor.getColumnIndex(FRIEND_PHOTO));
			String userVWId = cursor.getString(cursor.getColumnIndex(USER_VWID));
			int selfFlag = cursor.getInt(cursor.getColumnIndex(SELF_FLAG));
			
			setPrimaryKeyValue(id);
			this.friendId = friendId;
			this.favoriteType = favoriteType;
			this.banListType = banListType;
			this.friendName = friendName;
			this.phoneNumber = phoneNumber;
			// Assigned directly rather than through setPhoto, so an empty blob stays an empty
			// array here instead of becoming null.
			this.photo = photo;
			this.userVWId = userVWId;
			this.selfFlag = selfFlag;
		}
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

	public void setPhoto(byte[] photo) {
		// Copies element by element so later changes to the caller's array do not reach this
		// object. A null or zero-length array stores null, so new byte[0] leads to getPhoto()
		// returning null.
		if (photo != null && photo.length > 0) {
			int length = photo.length;
			this.photo = new byte[length];
			for (int i = 0; i < length; i++) {
				this.photo[i] = photo[i];
			}
		}else {
			this.photo = null;
		}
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
