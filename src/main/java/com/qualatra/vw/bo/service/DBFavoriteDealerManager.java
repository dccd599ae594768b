/*
 * Stores and looks up a user's favorite dealers in the favorite-dealer table through the shared
 * SQLiteDatabaseManager. Inserts and updates hand DBFavoriteDealerInfo objects to insertData or
 * updateData. Deletes and lookups build SQL text with quoted values passed through escapeSql.
 * Lookups by user ID compare lowercased values and so ignore case, except getFavorite, which
 * matches both IDs exactly. The table must exist, which createTable arranges, before the other
 * methods query it.
 */
package com.qualatra.vw.bo.service;

import android.database.Cursor;
import android.text.TextUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class DBFavoriteDealerManager {

	// 一级收藏夹
	public final static int FAVORITE_ONE = 0;

	// 二级收藏夹
	public final static int FAVORITE_TWO = 1;

	private static DBFavoriteDealerManager dealerManager;

	private DBFavoriteDealerManager() {

	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static DBFavoriteDealerManager getInstace() {
		if (dealerManager == null) {
			dealerManager = new DBFavoriteDealerManager();
		}
		return dealerManager;
	}

	public void createTable() {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.createTable(new DBFavoriteDealerInfo());
	}

	/**
	 * Inserts without checking for an existing row, so saving the same dealer and index twice
	 * gives two rows. Any exception becomes a false result.
	 */
	public boolean saveFavorite(String dealerId, String userId, int favoriteIndex) {
		boolean isExcute = false;
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager
					.getInstance();
			DBFavoriteDealerInfo dealerInfo = new DBFavoriteDealerInfo();
			dealerInfo.setDealerId(dealerId);
			dealerInfo.setUserId(userId);
			dealerInfo.setFavoriteIndex(favoriteIndex);
			isExcute = dbManager.insertData(dealerInfo);
		} catch (Exception e) {
			isExcute = false;
		}
		return isExcute;
	}

	/**
	 * Builds a new record straight from the arguments and sets no primary key value on it before
	 * calling updateData.
	 */
	public boolean updateFavorite(String dealerId, String userId,
			int favoriteIndex) {
		boolean isExcute = false;
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager
					.getInstance();
			DBFavoriteDealerInfo dealerInfo = new DBFavoriteDealerInfo();
			dealerInfo.setDealerId(dealerId);
			dealerInfo.setUserId(userId);
			dealerInfo.setFavoriteIndex(favoriteIndex);
			isExcute = dbManager.updateData(dealerInfo);
		} catch (Exception e) {
			isExcute = false;
		}
		return isExcute;
	}

	public boolean updateFavorite(DBFavoriteDealerInfo dealerInfo) {
		boolean isExcute = false;
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager
					.getInstance();
			isExcute = dbManager.updateData(dealerInfo);
		} catch (Exception e) {
			isExcute = false;
		}
		return isExcute;
	}

	public boolean deleteFavorite(String userId, int favoriteIndex) {
		boolean isExcute = false;
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager
					.getInstance();

			// For example, userId "Ab'c" with index 1 yields where Lower(USER_ID) = 'ab''c' and
			// FAVORITE_INDEX = '1', and SQLite converts the quoted '1' to an integer for the
			// INTEGER column. A null userId throws at toLowerCase and ends as false.
			String sql = "delete from "
					+ DBFavoriteDealerInfo.TABLE_NAME
					+ " where Lower("
					+ DBFavoriteDealerInfo.COLUMN_USER_ID
					+ ") = '"
					+ escapeSql(userId.toLowerCase())
					+ "' and "
					+ DBFavoriteDealerInfo.COLUMN_FAVORITE_INDEX
					+ " = '"
					+ favoriteIndex
					+ "'  ";
			isExcute = dbManager.excuteSql(sql);
		} catch (Exception e) {
			isExcute = false;
		}
		return isExcute;
	}

	public DBFavoriteDealerInfo getFavoriteByIndex(String userId,
			int favoriteIndex) {
		DBFavoriteDealerInfo profileInfo = null;
		// A null or empty userId returns null without running a query.
		if (!TextUtils.isEmpty(userId)) {
			 String sql = "select * from "+DBFavoriteDealerInfo.TABLE_NAME+" where Lower("+DBFavoriteDealerInfo.COLUMN_USER_ID+") = '"+escapeSql(userId.toLowerCase())+"' and "+DBFavoriteDealerInfo.COLUMN_FAVORITE_INDEX+" = '"+favoriteIndex+"'  ";
			profileInfo = getFavoriteBySql(sql);
		}
		return profileInfo;
	}

	public DBFavoriteDealerInfo getFavoriteBySql(String sql) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		Cursor cursor = dbManager.getDataCursor(sql);
		DBFavoriteDealerInfo readData = null;
		if (cursor == null || cursor.isClosed())
			return readData;
		// Only the first matching row is mapped even when several match; zero rows leave the
		// result null.
		int count = cursor.getCount();
		if (count > 0) {
			cursor.moveToFirst();
			readData = new DBFavoriteDealerInfo();
			// 根据给出的列名获取列的索引值
			String primaryKeyValue = cursor.getString(cursor
					.getColumnIndex(readData.getPrimaryKeyName()));
			String readDealerId = cursor.getString(cursor
					.getColumnIndex(DBFavoriteDealerInfo.COLUMN_DEALER_ID));// DEALER_ID
			String readUserId = cursor.getString(cursor
					.getColumnIndex(DBFavoriteDealerInfo.COLUMN_USER_ID));
			int readFavoriteIndex = cursor.getInt(cursor
					.getColumnIndex(DBFavoriteDealerInfo.COLUMN_FAVORITE_INDEX));
			readData.setPrimaryKeyValue(primaryKeyValue);
			readData.setDealerId(readDealerId);
			readData.setUserId(readUserId);
			readData.setFavoriteIndex(readFavoriteIndex);
		}
		// The cursor is closed whether or not a row was found, so callers get an object detached
		// from the cursor.
		cursor.close();
		return readData;
	}

	/**
	 * 获取收藏夹信息
	 * 
	 * @param dealerId
	 *            经销商id
	 * @param userId
	 *            用户ID
	 * @return 收藏夹信息
	 */
	public DBFavoriteDealerInfo getFavorite(String dealerId, String userId) {

		// Both IDs must match exactly, with case counting. A null ID goes into the text as 'null'
		// because Java string concatenation prints null that way.
		String sql = "select * from " + DBFavoriteDealerInfo.TABLE_NAME
				+ " where " + DBFavoriteDealerInfo.COLUMN_DEALER_ID + " = '"
				+ escapeSql(dealerId) + "' and  " + DBFavoriteDealerInfo.COLUMN_USER_ID
				+ " = '" + escapeSql(userId) + "' ";
		return getFavoriteBySql(sql);
	}

	public List<DBFavoriteDealerInfo> getFavoriteList(String userId) {
		// Unlike deleteFavorite, a null userId here throws out of the method at toLowerCase, since
		// nothing catches it.
		String sql = "select * from "
				+ DBFavoriteDealerInfo.TABLE_NAME
				+ " where Lower("
				+ DBFavoriteDealerInfo.COLUMN_USER_ID
				+ ") = '" + escapeSql(userId.toLowerCase()) + "' ";
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		Cursor cursor = dbManager.getDataCursor(sql);
		List<DBFavoriteDealerInfo> dataList = null;
		// Returns null rather than an empty list when the cursor is unusable or holds no rows.
		if (cursor == null || cursor.isClosed())
			return dataList;
		int count = cursor.getCount();
		if (count > 0) {
			dataList = new ArrayList<DBFavoriteDealerInfo>();
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				String readDealerId = cursor.getString(cursor
						.getColumnIndex(DBFavoriteDealerInfo.COLUMN_DEALER_ID));// DEALER_ID
				String readUserId = cursor.getString(cursor
						.getColumnIndex(DBFavoriteDealerInfo.COLUMN_USER_ID));
				int readFavoriteIndex = cursor
						.getInt(cursor
								.getColumnIndex(DBFavoriteDealerInfo.COLUMN_FAVORITE_INDEX));
				// The primary key column is not read, so list entries hold no key value from their
				// row.
				DBFavoriteDealerInfo readData = new DBFavoriteDealerInfo();
				readData.setDealerId(readDealerId);
				readData.setUserId(readUserId);
				readData.setFavoriteIndex(readFavoriteIndex);
				dataList.add(readData);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return dataList;
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted literal, so O'Neil
		// becomes O''Neil; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
