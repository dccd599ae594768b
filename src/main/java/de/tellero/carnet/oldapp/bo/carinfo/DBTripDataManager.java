/*
 * Runs the stored trip-record operations for DBTripDataInfo rows through the shared
 * SQLiteDatabaseManager. These cover creating the table, inserting one row or a list inside a
 * single transaction, deleting by account, trip type and statistics id, and reading the rows for
 * an account and trip type. Deletes and the select are raw SQL strings whose text values are
 * quoted through escapeSql. The save and delete methods catch exceptions and log them with
 * OldLogUtils, while readDBTripDataList lets them through.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.List;

public final class DBTripDataManager {
	
	public static final int TRIPTYPE_EXTENDED_PERIOD=0;  // 延长期间
	public static final int TRIPTYPE_SINCE_START=1;  // 自启动
	
	private static final String TAG = DBTripDataManager.class.getSimpleName();
	
	private static DBTripDataManager tripDataManager;

	private DBTripDataManager() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static DBTripDataManager getInstance() {
		if (tripDataManager == null) {
			tripDataManager = new DBTripDataManager();
		}
		return tripDataManager;
	}

	public void createTable() {
		SQLiteDatabaseManager db = SQLiteDatabaseManager.getInstance();
		// An empty DBTripDataInfo is passed for its table name and column definitions; its field
		// values are unset.
		db.createTable(new DBTripDataInfo());
	}

	public boolean saveTripData(DBTripDataInfo tripData) {

		boolean ret = false;
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			// Returns insertData's result; any exception is logged and reported as false.
			ret = dbManager.insertData(tripData);

		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			ret = false;
		}

		return ret;
	}
	
	public void saveTripDataList(final List<DBTripDataInfo> tripDataList) {

		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			// All inserts share one transaction; a null or empty list still begins and commits an
			// empty one, and no insertData result is checked, so the caller gets no success
			// signal.
			dbManager.beginTransaction();
			if (tripDataList != null && tripDataList.isEmpty()==false) {
				
				int size = tripDataList.size();
				for (int i=0; i<size; i++) {
					DBTripDataInfo tripData = tripDataList.get(i);
					dbManager.insertData(tripData);
				}
			}
			dbManager.setTransactionSuccessful();

			dbManager.endTransaction();
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
		}
	}
	
	public boolean deleteTripDataByAccoutId(String accountId) {
		boolean ret = false;
		try {
			// Removes the account's rows of both trip types; escapeSql doubles quotes, so an id
			// ab'c becomes the literal 'ab''c'.
			String sql = "delete from " + DBTripDataInfo.TABLE_NAME + " where " + DBTripDataInfo.COLUMN_ACCOUNTID + " = '" + escapeSql(accountId) + "' ";
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			ret = dbManager.excuteSql(sql);
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			ret = false;
		}
		return ret;
	}
	
	public boolean deleteTripData(String accountId, int tripType) {
		boolean ret = false;
		try {
			// tripType is written as a quoted literal such as '1'; SQLite applies the INTEGER
			// column's numeric affinity to that text before comparing, so it still matches rows
			// stored as 1.
			String sql = "delete from " + DBTripDataInfo.TABLE_NAME + " where " + DBTripDataInfo.COLUMN_ACCOUNTID + " = '" + escapeSql(accountId) + "' "
					+ " and " + " " + DBTripDataInfo.COLUMN_TRIPTYPE + " = '" + tripType + "' " ;
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			ret = dbManager.excuteSql(sql);
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			ret = false;
		}

		return ret;
	}
	
	public boolean deleteTripDataByStatisId(final String accountId, final int tripType,final String statisticsId) {
		boolean ret = false;
		try {
			// All three conditions must hold, so rows of the same account and type with another
			// statistics id are kept.
			String sql = "delete from " + DBTripDataInfo.TABLE_NAME + " where " + DBTripDataInfo.COLUMN_ACCOUNTID + " = '" + escapeSql(accountId) + "' "
					+ " and " + " " + DBTripDataInfo.COLUMN_TRIPTYPE + " = '" + tripType + "'" + " and " + " " + DBTripDataInfo.COLUMN_VEHICLE_STATISTICSID + " = '" + escapeSql(statisticsId) + "'" ;
			
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			ret = dbManager.excuteSql(sql);
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			ret = false;
		}

		return ret;
	}
	
	public List<DBTripDataInfo> readDBTripDataList(String accountId, int tripType) {
		// Returns an empty list, not null, when no row matches.
		List<DBTripDataInfo> tripDataList = new ArrayList<DBTripDataInfo>();
		String sql = "select * from " + DBTripDataInfo.TABLE_NAME + " where " + DBTripDataInfo.COLUMN_ACCOUNTID + " = '" + escapeSql(accountId) + "' "
				+ " and " + " " + DBTripDataInfo.COLUMN_TRIPTYPE + " = '" + tripType + "' " ;

		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		Cursor cursor = dbManager.getDataCursor(sql);

		if (cursor != null && cursor.getCount() > 0) {

			int size = cursor.getCount();
			cursor.moveToFirst();
			// Loops exactly getCount times, advancing after each row; every row gets its own
			// DBTripDataInfo because readData overwrites all the fields.
			for (int i = 0; i < size; i++) {

				DBTripDataInfo tripData = new DBTripDataInfo();
				tripData.readData(cursor);
				tripDataList.add(tripData);
				cursor.moveToNext();
			}
		}
		// Nothing in this method catches exceptions, so one thrown by getDataCursor or readData
		// reaches the caller and skips this closeCursor call.
		dbManager.closeCursor(cursor);
		return tripDataList;
	}

	// 转义单引号，防止SQL注入；null 与字符串拼接时一样变为 "null"
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
