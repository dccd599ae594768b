/*
 * Maps one trip record to a row of the TRIPDATA_INFO table for the SQLiteBaseData framework. It
 * names the table and columns, describes their SQL types, builds ContentValues for insert and
 * update, and loads its fields back from a Cursor. Every measurement is held as a float but
 * declared TEXT, so values go in as floats and come back as strings that readData turns into
 * floats through CommonUtils.toFloat. Rows carry an account id and a user id so lists can be read
 * per account. The base class names the primary key; insert creates a new key, while update reuses
 * the current one.
 */
package com.qualatra.vw.bo.carinfo;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.common.CommonUtils;

import java.util.HashMap;

public class DBTripDataInfo extends SQLiteBaseData {
	
	/**
	 * Column strings are the stored identifiers, spelling included; changing one changes the
	 * schema and stops readData from finding that column in existing rows.
	 */
	public static final String TABLE_NAME = "TRIPDATA_INFO";
	public static final String COLUMN_DATETIME 					= "DATE_TIME";
	public static final String COLUMN_STARTMIEAGE 				= "STARTMIEAGE";
	public static final String COLUMN_ENDMIEAGE 					= "ENDMIEAGE";
	public static final String COLUMN_DISTANCE 					= "DISTANCE";
	public static final String COLUMN_AVERAGE_SPEED 				= "AVERAGE_SPEED";
	public static final String COLUMN_TRAVEL_TIME  				= "TRAVEL_TIME";
	public static final String COLUMN_AVG_FELCONSUMPTION 		= "AVG_FELCONSUMPTION";
	public static final String COLUMN_AVG_ELECENGNCNSMPTN 		= "AVG_ELECENGNCNSMPTN";
	public static final String COLUMN_AVG_RECUPERATION 			= "AVG_RECUPERATION";
	public static final String COLUMN_AUXCONSUMERCNSMPTN 		= "AUXCONSUMERCNSMPTN";
	public static final String COLUMN_TOTALCONSUMPTION			= "TOTALCONSUMPTION";
	
	public static final String COLUMN_VEHICLE_STATISTICSID		= "VEHICLE_STATISTICSID";
	public static final String COLUMN_ACCOUNTID 					= "ACCOUNTID";
	public static final String COLUMN_USERID 					= "USERID";
	public static final String COLUMN_TRIPTYPE 					= "TRIPTYPE";
	
	private String dateTime;
	private float startMieage;
	private float endMieage;
	private float distance;
	private float averageSpeed;
	private float travelTime;
	private float avgFelConsumption;
	private float avgElecengncnsmptn;
	private float avgRecuperation;
	private float auxconsumercnsmptn;
	private float totalConsumption;
	
	private String vehicleStatisticsid;
	
	private String accountId;
	private String userId;
	private int tripType;
	
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public HashMap<String, String> getCreateTableData() {
		// HashMap gives the columns no fixed order, which is fine because readData looks each
		// column up by name rather than by position.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Measurement columns are declared TEXT, and under SQLite's TEXT affinity a float such as
		// 12.5 is stored as the text "12.5", which readData reads back with getString.
		hashMap.put(COLUMN_DATETIME, "TEXT");
		hashMap.put(COLUMN_STARTMIEAGE, "TEXT");
		hashMap.put(COLUMN_ENDMIEAGE, "TEXT");
		hashMap.put(COLUMN_DISTANCE, "TEXT");
		hashMap.put(COLUMN_AVERAGE_SPEED, "TEXT");
		hashMap.put(COLUMN_TRAVEL_TIME, "TEXT");
		hashMap.put(COLUMN_AVG_FELCONSUMPTION, "TEXT");
		hashMap.put(COLUMN_AVG_ELECENGNCNSMPTN, "TEXT");
		hashMap.put(COLUMN_AVG_RECUPERATION, "TEXT");
		hashMap.put(COLUMN_AUXCONSUMERCNSMPTN, "TEXT");
		hashMap.put(COLUMN_TOTALCONSUMPTION, "TEXT");
		hashMap.put(COLUMN_VEHICLE_STATISTICSID, "TEXT");
		hashMap.put(COLUMN_ACCOUNTID, "TEXT");
		hashMap.put(COLUMN_USERID, "TEXT");
		// Trip type is the only INTEGER column and is read back with getInt rather than parsed
		// from text.
		hashMap.put(COLUMN_TRIPTYPE, "INTEGER");
		return hashMap;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public ContentValues getInsertData() {
		ContentValues contentValues = new ContentValues();
		
		// A fresh UUID is generated on every call, so calling this twice for the same object
		// yields two different keys.
		contentValues.put(this.getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());

		contentValues.put(COLUMN_DATETIME, dateTime);
		contentValues.put(COLUMN_STARTMIEAGE, startMieage);
		contentValues.put(COLUMN_ENDMIEAGE, endMieage);
		contentValues.put(COLUMN_DISTANCE, distance);
		contentValues.put(COLUMN_AVERAGE_SPEED, averageSpeed);
		contentValues.put(COLUMN_TRAVEL_TIME, travelTime);
		contentValues.put(COLUMN_AVG_FELCONSUMPTION, avgFelConsumption);
		contentValues.put(COLUMN_AVG_ELECENGNCNSMPTN, avgElecengncnsmptn);
		contentValues.put(COLUMN_AVG_RECUPERATION, avgRecuperation);
		contentValues.put(COLUMN_AUXCONSUMERCNSMPTN, auxconsumercnsmptn);
		contentValues.put(COLUMN_TOTALCONSUMPTION, totalConsumption);
		contentValues.put(COLUMN_VEHICLE_STATISTICSID, vehicleStatisticsid);
		contentValues.put(COLUMN_ACCOUNTID, accountId);
		contentValues.put(COLUMN_USERID, userId);
		contentValues.put(COLUMN_TRIPTYPE, tripType);
		
		return contentValues;
	}

	@Override
	public ContentValues getUpdateData() {
		ContentValues contentValues = new ContentValues();
		
		// Update reuses the key already held, set by readData or setPrimaryKeyValue, so the values
		// describe the same row; the rest matches getInsertData, and both lists must change
		// together when a column is added.
		contentValues.put(this.getPrimaryKeyName(), this.getPrimaryKeyValue());

		contentValues.put(COLUMN_DATETIME, dateTime);
		contentValues.put(COLUMN_STARTMIEAGE, startMieage);
		contentValues.put(COLUMN_ENDMIEAGE, endMieage);
		contentValues.put(COLUMN_DISTANCE, distance);
		contentValues.put(COLUMN_AVERAGE_SPEED, averageSpeed);
		contentValues.put(COLUMN_TRAVEL_TIME, travelTime);
		contentValues.put(COLUMN_AVG_FELCONSUMPTION, avgFelConsumption);
		contentValues.put(COLUMN_AVG_ELECENGNCNSMPTN, avgElecengncnsmptn);
		contentValues.put(COLUMN_AVG_RECUPERATION, avgRecuperation);
		contentValues.put(COLUMN_AUXCONSUMERCNSMPTN, auxconsumercnsmptn);
		contentValues.put(COLUMN_TOTALCONSUMPTION, totalConsumption);
		contentValues.put(COLUMN_VEHICLE_STATISTICSID, vehicleStatisticsid);
		contentValues.put(COLUMN_ACCOUNTID, accountId);
		contentValues.put(COLUMN_USERID, userId);
		contentValues.put(COLUMN_TRIPTYPE, tripType);
		
		return contentValues;
	}

	@Override
	public void readData(Cursor cursor) {
		// A null, closed or empty cursor leaves every field unchanged.
		if(cursor == null || cursor.isClosed()) return;
		int count = cursor.getCount();
		if(count <=0 ) return;
		
		// Reads the row the cursor currently points at; the count check does not move it, and a
		// fresh cursor sits before the first row, so the caller must position it on a row first.
		String primaryKeyValue = cursor.getString(cursor.getColumnIndex(this.getPrimaryKeyName()));
		String dateTime = cursor.getString(cursor.getColumnIndex(COLUMN_DATETIME));
		// Measurements are read as strings because their columns are TEXT, then converted below.
		String startMieage = cursor.getString(cursor.getColumnIndex(COLUMN_STARTMIEAGE));
		String endMieage = cursor.getString(cursor.getColumnIndex(COLUMN_ENDMIEAGE));
		String distance = cursor.getString(cursor.getColumnIndex(COLUMN_DISTANCE));
		String averageSpeed = cursor.getString(cursor.getColumnIndex(COLUMN_AVERAGE_SPEED));
		String travelTime = cursor.getString(cursor.getColumnIndex(COLUMN_TRAVEL_TIME));
		String avgFelConsumption = cursor.getString(cursor.getColumnIndex(COLUMN_AVG_FELCONSUMPTION));
		String avgElecengncnsmptn = cursor.getString(cursor.getColumnIndex(COLUMN_AVG_ELECENGNCNSMPTN));
		String avgRecuperation = cursor.getString(cursor.getColumnIndex(COLUMN_AVG_RECUPERATION));
		String auxconsumercnsmptn = cursor.getString(cursor.getColumnIndex(COLUMN_AUXCONSUMERCNSMPTN));
		String totalConsumption = cursor.getString(cursor.getColumnIndex(COLUMN_TOTALCONSUMPTION));
		String vehicleStatisticsid = cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_STATISTICSID));
		String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNTID));
		String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USERID));
		int tripType = cursor.getInt(cursor.getColumnIndex(COLUMN_TRIPTYPE));
		
		// Fields are assigned only after every column has been read, so an exception from a read
		// leaves the object unchanged.
		this.setPrimaryKeyValue(primaryKeyValue);
		this.dateTime = dateTime;
		// Each stored text is parsed with CommonUtils.toFloat, so "12.5" becomes 12.5f.
		this.startMieage = CommonUtils.toFloat(startMieage);
		this.endMieage = CommonUtils.toFloat(endMieage);
		this.distance = CommonUtils.toFloat(distance);
		this.averageSpeed = CommonUtils.toFloat(averageSpeed);
		this.travelTime = CommonUtils.toFloat(travelTime);
		this.avgFelConsumption = CommonUtils.toFloat(avgFelConsumption);
		this.avgElecengncnsmptn = CommonUtils.toFloat(avgElecengncnsmptn);
		this.avgRecuperation = CommonUtils.toFloat(avgRecuperation);
		this.auxconsumercnsmptn = CommonUtils.toFloat(auxconsumercnsmptn);
		this.totalConsumption = CommonUtils.toFloat(totalConsumption);
		this.vehicleStatisticsid = vehicleStatisticsid;
		this.accountId = accountId;
		this.userId = userId;
		this.tripType = tripType;
	}

	/**
	 * These accessors get and set the fields directly; changes reach the database only through a
	 * later getInsertData or getUpdateData.
	 */
	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public float getStartMieage() {
		return startMieage;
	}

	public void setStartMieage(float startMieage) {
		this.startMieage = startMieage;
	}

	public float getEndMieage() {
		return endMieage;
	}

	public void setEndMieage(float endMieage) {
		this.endMieage = endMieage;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getAverageSpeed() {
		return averageSpeed;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public float getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(float travelTime) {
		this.travelTime = travelTime;
	}

	public float getAvgFelConsumption() {
		return avgFelConsumption;
	}

	public void setAvgFelConsumption(float avgFelConsumption) {
		this.avgFelConsumption = avgFelConsumption;
	}

	public float getAvgElecengncnsmptn() {
		return avgElecengncnsmptn;
	}

	public void setAvgElecengncnsmptn(float avgElecengncnsmptn) {
		this.avgElecengncnsmptn = avgElecengncnsmptn;
	}

	public float getAvgRecuperation() {
		return avgRecuperation;
	}

	public void setAvgRecuperation(float avgRecuperation) {
		this.avgRecuperation = avgRecuperation;
	}

	public float getAuxconsumercnsmptn() {
		return auxconsumercnsmptn;
	}

	public void setAuxconsumercnsmptn(float auxconsumercnsmptn) {
		this.auxconsumercnsmptn = auxconsumercnsmptn;
	}

	public float getTotalConsumption() {
		return totalConsumption;
	}

	public void setTotalConsumption(float totalConsumption) {
		this.totalConsumption = totalConsumption;
	}

	public String getVehicleStatisticsid() {
		return vehicleStatisticsid;
	}

	public void setVehicleStatisticsid(String vehicleStatisticsid) {
		this.vehicleStatisticsid = vehicleStatisticsid;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getTripType() {
		return tripType;
	}

	public void setTripType(int tripType) {
		this.tripType = tripType;
	}
	
}
