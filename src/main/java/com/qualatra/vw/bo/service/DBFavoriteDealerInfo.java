/*
 * Maps one row of the favorite-dealer table to a Java object and back. The SQLiteBaseData
 * overrides supply the table name and column types for table creation, build ContentValues for
 * insert and update, and fill the fields from a query cursor. Insert generates a new primary key
 * each time. Update reuses the key the object already holds, so an object meant for updating must
 * first get that key from readData or setPrimaryKeyValue.
 */
package com.qualatra.vw.bo.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBFavoriteDealerInfo extends SQLiteBaseData {

	public final static String TABLE_NAME = "DB_FAVORITE_DEALER_INFO";

	public final static String COLUMN_DEALER_ID = "DEALER_ID"; // DEALER_ID

	public final static String COLUMN_USER_ID = "USER_ID";

	public final static String COLUMN_FAVORITE_INDEX = "FAVORITE_INDEX";

	/**
	 * These fields mirror the three data columns; favoriteIndex stays 0 until it is set or read.
	 */
	private String dealerId;
	private String userId;
	private int favoriteIndex;

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public HashMap<String, String> getCreateTableData() {
		HashMap<String, String> hs = new HashMap<String, String>();
		hs.put(COLUMN_DEALER_ID, "TEXT");
		hs.put(COLUMN_USER_ID, "TEXT");
		hs.put(COLUMN_FAVORITE_INDEX, "INTEGER");
		return hs;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		// Returns null, so no extra columns are offered for a schema update.
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		ContentValues values = new ContentValues();
		// Takes a fresh id from getUUID on every call, so inserting the same object twice yields
		// two rows with different keys.
		values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		values.put(COLUMN_DEALER_ID, dealerId);
		values.put(COLUMN_USER_ID, userId);
		values.put(COLUMN_FAVORITE_INDEX, favoriteIndex);
		return values;
	}

	@Override
	public ContentValues getUpdateData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), getPrimaryKeyValue());
		values.put(COLUMN_DEALER_ID, dealerId);
		values.put(COLUMN_USER_ID, userId);
		values.put(COLUMN_FAVORITE_INDEX, favoriteIndex);
		return values;
	}

	@Override
	public void readData(Cursor cursor) {
		// A null, closed or empty cursor leaves the object unchanged. Only the first row is read,
		// and the cursor is left open for the caller to close.
		if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0)
			return;
		cursor.moveToFirst();
		String primaryKeyValue = cursor.getString(cursor
				.getColumnIndex(getPrimaryKeyName()));
		String readDealerId = cursor.getString(cursor
				.getColumnIndex(COLUMN_DEALER_ID));
		String readUserId = cursor.getString(cursor
				.getColumnIndex(COLUMN_USER_ID));
		int readFavoriteIndex = cursor.getInt(cursor
				.getColumnIndex(COLUMN_FAVORITE_INDEX));
		this.setPrimaryKeyValue(primaryKeyValue);
		this.dealerId = readDealerId;
		this.userId = readUserId;
		this.favoriteIndex = readFavoriteIndex;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getFavoriteIndex() {
		return favoriteIndex;
	}

	public void setFavoriteIndex(int favoriteIndex) {
		this.favoriteIndex = favoriteIndex;
	}

}
