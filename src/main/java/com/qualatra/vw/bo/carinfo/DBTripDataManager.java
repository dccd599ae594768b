/*
 * Stores, deletes and reads trip rows of the TRIPDATA_INFO table through the shared
 * SQLiteDatabaseManager, using one lazily created instance of this class. Single inserts and batch
 * inserts go through the manager's insertData, and the batch runs inside one transaction. Deletes
 * and reads build SQL text by hand, matching on account id and optionally trip type and statistics
 * id, with text values passed through escapeSql. Most methods turn any exception into a false
 * result, but readDBTripDataList lets exceptions reach the caller.
 */
package com.qualatra.vw.bo.carinfo;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class DBTripDataManager {
	private static DBTripDataManager tripDataManager = null;
	
	public static final int TRIPTYPE_LONGTRIP = 0;
	
	public static final int TRIPTYPE_SHORTTRIP = 1;
	
	private DBTripDataManager(){
	
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static DBTripDataManager getInstance() {
		if (tripDataManager == null) {
			tripDataManager = new DBTripDataManager();
		}
		
		return tripDataManager;
	}
	
	/**
	 * Builds the table from a blank DBTripDataInfo, so the table layout comes from that class
	 * rather than from SQL here.
	 */
	public void createTable() {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

		dbManager.createTable(new DBTripDataInfo());
	}
	
	/**
	 * Returns false both when insertData reports failure and when it throws, because the exception
	 * is swallowed.
	 */
	public boolean saveTripData(DBTripDataInfo tripData) {
		boolean isSave = false;
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

			isSave = dbManager.insertData(tripData);
		} catch(Exception ex){
			
		}
		
		return isSave;
	}
	
	/**
	 * The result of each insertData is ignored, so a row that fails without throwing does not stop
	 * the batch or skip the commit. A null or empty list still opens and marks an empty
	 * transaction successful.
	 */
	public void saveTripDataList(List<DBTripDataInfo> tripDataList) {
		try {
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			
			// setTransactionSuccessful is reached only if every insert returns without throwing,
			// and endTransaction runs in the finally block either way.
			dbManager.beginTransaction();
			try {
			if ((tripDataList != null) && (tripDataList.size() > 0)) {
				int len = tripDataList.size();
				for (int i = 0; i < len; i++) {
					DBTripDataInfo tripData = tripDataList.get(i);
	
					dbManager.insertData(tripData);
				}
			}
			dbManager.setTransactionSuccessful();
			} finally {
				dbManager.endTransaction();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes every row for the account, whatever its trip type.
	 */
	public boolean deleteTripDataByAccoutId(String accountId) {
		boolean isDel = false;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("delete from ").append("TRIPDATA_INFO");
			sb.append(" where ");
			sb.append("ACCOUNTID");
			sb.append(" = ");
			
			// A null id becomes the literal text 'null', because the string concatenation turns
			// escapeSql's null result into "null".
			String value = "'" + escapeSql(accountId) + "' ";
			sb.append(value);
			
			String sql = sb.toString();
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			isDel = dbManager.excuteSql(sql);
		} catch (Exception ex) {
		}
			
		return isDel;
	}
	
	public boolean deleteTripData(String accountId, int tripType) {
		boolean isDel = false;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("delete from ").append("TRIPDATA_INFO");
			sb.append(" where ");
			sb.append("ACCOUNTID");
			sb.append(" = ");
			
			String value = "'" + escapeSql(accountId) + "' ";
			sb.append(value);
			
			sb.append("and  ");
			sb.append("TRIPTYPE");
			sb.append(" = ");

			// The trip type is compared as a quoted value, for example tripType 1 gives TRIPTYPE =
			// '1'.
			value = "'" + tripType + "' ";
			sb.append(value);
			
			String sql = sb.toString();
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			isDel = dbManager.excuteSql(sql);
		} catch (Exception ex) {
		}
			
		return isDel;
	}
	
	public boolean deleteTripDataByStatisId(String accountId, int tripType, String statisId) {
		boolean isDel = false;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("delete from ").append("TRIPDATA_INFO");
			sb.append(" where ");
			sb.append("ACCOUNTID");
			sb.append(" = ");
			
			String value = "'" + escapeSql(accountId) + "' ";
			sb.append(value);
			
			sb.append("and  ");
			sb.append("TRIPTYPE");
			sb.append(" = ");

			value = "'" + tripType + "' ";
			sb.append(value);
			
			sb.append("and ");
			sb.append("VEHICLE_STATISTICSID");
			sb.append(" = ");
			
			value = "'" + escapeSql(statisId) + "'";
			sb.append(value);
			
			String sql = sb.toString();
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			isDel = dbManager.excuteSql(sql);
		} catch (Exception ex) {
		}
			
		return isDel;
	}

	/**
	 * Example: accountId "o'k" and tripType 1 produce select * from TRIPDATA_INFO where ACCOUNTID
	 * = 'o''k' and  TRIPTYPE = '1' followed by a trailing space.
	 */
	public List<DBTripDataInfo> readDBTripDataList(String accountId, int tripType){
		List<DBTripDataInfo> list = new ArrayList<DBTripDataInfo>();
		
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append("TRIPDATA_INFO");
		sb.append(" where ");
		sb.append("ACCOUNTID");
		sb.append(" = ");
		
		String value = "'" + escapeSql(accountId) + "' ";
		sb.append(value);
		
		sb.append("and  ");
		sb.append("TRIPTYPE");
		sb.append(" = ");

		value = "'" + tripType + "' ";
		sb.append(value);
		
		String sql = sb.toString();
		
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		// A null cursor or a cursor with no rows yields an empty list, not null.
		Cursor cursor = dbManager.getDataCursor(sql);
		
		try {
		if (cursor != null && (cursor.getCount() > 0)){
			int nSize = cursor.getCount();
			cursor.moveToFirst();
			// Walks exactly getCount rows starting from the first, building one DBTripDataInfo per
			// row from the cursor's current position.
			for (int i = 0; i < nSize; i++){
				DBTripDataInfo tripData = new DBTripDataInfo();
				tripData.readData(cursor);
				if (tripData != null) {
					list.add(tripData);
				}
				
				cursor.moveToNext();
			}
		}
		} finally {
			// Closes the cursor even if readData throws, and the exception then reaches the
			// caller.
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
		
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
