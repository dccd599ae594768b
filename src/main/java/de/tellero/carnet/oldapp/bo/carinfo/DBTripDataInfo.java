/*
 * Maps one trip-statistics record onto a row of the TRIPDATA_INFO table by filling in the hooks of
 * SQLiteBaseData. getCreateTableData lists the column types, getInsertData and getUpdateData copy
 * the fields into ContentValues, and readData copies the cursor's current row back into the
 * fields. The numeric trip values sit in columns declared TEXT, so they are written as floats,
 * stored by SQLite in text form, read back with getString and parsed with OldCommonUtils.toFloat.
 * TRIPTYPE is the one INTEGER column and is read with getInt. The primary key name and value come
 * from the base class.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A fresh instance also serves as the table description: DBTripDataManager.createTable passes an
 * empty one, and readDBTripDataList builds one per row and fills it with readData.
 */
public class DBTripDataInfo extends SQLiteBaseData{

	/**
	 * 日期数据
	 */
	public static final String COLUMN_DATETIME = "DATE_TIME";
	/**
	 * 结束里程
	 */
	public static final String COLUMN_ENDMIEAGE = "ENDMIEAGE";
	/**
	 * 起始里程
	 */
	public static final String COLUMN_STARTMIEAGE = "STARTMIEAGE";
	
	
	/**
	 * 平均速度
	 */

	public static final String COLUMN_AVERAGE_SPEED = "AVERAGE_SPEED";
	/**
	 * 行驶距离
	 */
	public static final String COLUMN_DISTANCE = "DISTANCE";

	
	/**
	 * 燃料消耗
	 */
	public static final String COLUMN_AVG_FELCONSUMPTION= "AVG_FELCONSUMPTION";
	/**
	 * 行驶时间
	 */
	public static final String COLUMN_TRAVEL_TIME = "TRAVEL_TIME";
	
	
	/**
	 * 平均电力消耗
	 */

	public static final String COLUMN_AVG_ELECENGNCNSMPTN = "AVG_ELECENGNCNSMPTN";
	/**
	 * 电力回收
	 */

	public static final String COLUMN_AVG_RECUPERATION = "AVG_RECUPERATION";
	/**
	 * 辅助电耗
	 */
	public static final String COLUMN_AUXCONSUMERCNSMPTN = "AUXCONSUMERCNSMPTN";
	/**
	 * 总共消耗
	 */
	public static final String COLUMN_TOTALCONSUMPTION = "TOTALCONSUMPTION";
	/**
	 * 统计id
	 */
	public static final String COLUMN_VEHICLE_STATISTICSID= "VEHICLE_STATISTICSID";
	/**
	 * 账户id
	 */
	public static final String COLUMN_ACCOUNTID = "ACCOUNTID";
	/**
	 * 用户id
	 */
	public static final String COLUMN_USERID = "USERID";
	/**
	 * 0:上一阶段 1:自上次启动
	 */
	public static final String COLUMN_TRIPTYPE = "TRIPTYPE";
	/**
	 * Also concatenated into DBTripDataManager's raw delete and select statements, so renaming the
	 * table changes those queries as well as getTableName.
	 */
	public static final String TABLE_NAME = "TRIPDATA_INFO";
	
	/**
	 * Kept as the raw text written to and read from DATE_TIME; no format is parsed or checked
	 * here.
	 */
	private String dateTime;
	/**
	 * The floats from here through totalConsumption start at 0f and keep their previous values
	 * when readData returns early on an unusable cursor.
	 */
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
	
	/**
	 * accountId and tripType are the values DBTripDataManager filters on, and vehicleStatisticsid
	 * narrows the delete in deleteTripDataByStatisId.
	 */
	private String vehicleStatisticsid;
	private String accountId;
	private String userId;
	private int tripType;
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Declares fifteen columns; the primary key column is not in this map although getInsertData
	 * writes it. A HashMap keeps no column order. A column added here must also be written in
	 * getInsertData and getUpdateData and read in readData, or it stays empty.
	 */
	@Override
	public Map<String, String> getCreateTableData() {
		Map<String, String> cloumns = new HashMap<String,String>();
		cloumns.put(COLUMN_DATETIME, "TEXT");
		cloumns.put(COLUMN_STARTMIEAGE, "TEXT");
		cloumns.put(COLUMN_ENDMIEAGE, "TEXT");
		cloumns.put(COLUMN_DISTANCE, "TEXT");

		cloumns.put(COLUMN_AVERAGE_SPEED, "TEXT");
		cloumns.put(COLUMN_TRAVEL_TIME, "TEXT");

		cloumns.put(COLUMN_AVG_FELCONSUMPTION, "TEXT");
		cloumns.put(COLUMN_AVG_ELECENGNCNSMPTN, "TEXT");
		cloumns.put(COLUMN_AVG_RECUPERATION, "TEXT");
		cloumns.put(COLUMN_AUXCONSUMERCNSMPTN, "TEXT");
		cloumns.put(COLUMN_TOTALCONSUMPTION, "TEXT");
		cloumns.put(COLUMN_VEHICLE_STATISTICSID, "TEXT");
		cloumns.put(COLUMN_ACCOUNTID, "TEXT");
		cloumns.put(COLUMN_USERID, "TEXT");
		
		cloumns.put(COLUMN_TRIPTYPE, "INTEGER");

		return cloumns;
	}

	@Override
	public Map<String, String> getUpdateColumnData() {
		return null;
	}
	
	@Override
	public ContentValues getInsertData() {
		
		ContentValues values = new ContentValues();
		// The key is taken from SQLiteDatabaseManager.getUUID() on each call, not from this
		// object's primary key value, and this method does not store it back on the object.
		values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		values.put(COLUMN_DATETIME, dateTime);
		// Floats go into TEXT-affinity columns, where SQLite keeps their text form; for example
		// 1234.5f is stored as the text 1234.5 and parsed back to 1234.5f by readData.
		values.put(COLUMN_STARTMIEAGE, startMieage);
		values.put(COLUMN_ENDMIEAGE, endMieage);
		values.put(COLUMN_DISTANCE, distance);
		values.put(COLUMN_AVERAGE_SPEED, averageSpeed);
		values.put(COLUMN_TRAVEL_TIME, travelTime);
		values.put(COLUMN_AVG_FELCONSUMPTION, avgFelConsumption);
		values.put(COLUMN_AVG_ELECENGNCNSMPTN, avgElecengncnsmptn);
		values.put(COLUMN_AVG_RECUPERATION, avgRecuperation);
		values.put(COLUMN_AUXCONSUMERCNSMPTN, auxconsumercnsmptn);
		values.put(COLUMN_TOTALCONSUMPTION, totalConsumption);
		values.put(COLUMN_VEHICLE_STATISTICSID, vehicleStatisticsid);
		values.put(COLUMN_ACCOUNTID, accountId);
		values.put(COLUMN_USERID, userId);
		values.put(COLUMN_TRIPTYPE, tripType);

		return values;
	}
	
	@Override
	public ContentValues getUpdateData() {
		
		ContentValues values = new ContentValues();
		// Same columns as getInsertData, except that the key is the object's existing primary key
		// value instead of a newly generated one.
		values.put(getPrimaryKeyName(), getPrimaryKeyValue());
		values.put(COLUMN_DATETIME, dateTime);
		values.put(COLUMN_STARTMIEAGE, startMieage);
		values.put(COLUMN_ENDMIEAGE, endMieage);
		values.put(COLUMN_DISTANCE, distance);
		values.put(COLUMN_AVERAGE_SPEED, averageSpeed);
		values.put(COLUMN_TRAVEL_TIME, travelTime);
		values.put(COLUMN_AVG_FELCONSUMPTION, avgFelConsumption);
		values.put(COLUMN_AVG_ELECENGNCNSMPTN, avgElecengncnsmptn);
		values.put(COLUMN_AVG_RECUPERATION, avgRecuperation);
		values.put(COLUMN_AUXCONSUMERCNSMPTN, auxconsumercnsmptn);
		values.put(COLUMN_TOTALCONSUMPTION, totalConsumption);
		values.put(COLUMN_VEHICLE_STATISTICSID, vehicleStatisticsid);
		values.put(COLUMN_ACCOUNTID, accountId);
		values.put(COLUMN_USERID, userId);
		values.put(COLUMN_TRIPTYPE, tripType);

		return values;
	}
	
	@Override
	public void readData(Cursor cursor) {

		// Returns without touching any field when the cursor is null, closed or has no rows, so an
		// instance reused across calls keeps its earlier values in that case.
		if (cursor == null || cursor.isClosed() == true || cursor.getCount() <= 0) {
			return;
		}

		// Reads the row the cursor currently points at; the caller must position it first, as
		// readDBTripDataList does with moveToFirst and moveToNext.
		String primaryKeyValue = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
		String dateTime  = cursor.getString(cursor.getColumnIndex(COLUMN_DATETIME));
		String startMieageStr = cursor.getString(cursor.getColumnIndex(COLUMN_STARTMIEAGE));
		
		String endMieageStr = cursor.getString(cursor.getColumnIndex(COLUMN_ENDMIEAGE));		
		String distanceStr = cursor.getString(cursor.getColumnIndex(COLUMN_DISTANCE));
		
		String averageSpeedStr = cursor.getString(cursor.getColumnIndex(COLUMN_AVERAGE_SPEED));		
		String travelTimeStr = cursor.getString(cursor.getColumnIndex(COLUMN_TRAVEL_TIME));
		
		String avgFelConsumptionStr = cursor.getString(cursor.getColumnIndex(COLUMN_AVG_FELCONSUMPTION));		
		String avgElecengncnsmptnStr = cursor.getString(cursor.getColumnIndex(COLUMN_AVG_ELECENGNCNSMPTN));
		
		String avgRecuperationStr = cursor.getString(cursor.getColumnIndex(COLUMN_AVG_RECUPERATION));		
		String auxconsumercnsmptnStr = cursor.getString(cursor.getColumnIndex(COLUMN_AUXCONSUMERCNSMPTN));
		
		String totalConsumptionStr = cursor.getString(cursor.getColumnIndex(COLUMN_TOTALCONSUMPTION));		
		String vehicleStatisticsidStr = cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_STATISTICSID));
		
		String accountIdStr = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNTID));		
		String userIdStr = cursor.getString(cursor.getColumnIndex(COLUMN_USERID));
		
		// TRIPTYPE is an INTEGER column, so it is read directly with getInt rather than through a
		// string.
		int tripType = cursor .getInt(cursor.getColumnIndex(COLUMN_TRIPTYPE));
		
		// Assignment begins only after every column has been read, so an exception while reading
		// the cursor leaves this object unchanged.
		this.setPrimaryKeyValue(primaryKeyValue);
		this.dateTime = dateTime;
		this.startMieage = OldCommonUtils.toFloat(startMieageStr);
		this.endMieage = OldCommonUtils.toFloat(endMieageStr);
		
		this.distance = OldCommonUtils.toFloat(distanceStr);
		this.averageSpeed = OldCommonUtils.toFloat(averageSpeedStr);
		this.travelTime = OldCommonUtils.toFloat(travelTimeStr);
		
		this.avgFelConsumption = OldCommonUtils.toFloat(avgFelConsumptionStr);
		this.avgElecengncnsmptn = OldCommonUtils.toFloat(avgElecengncnsmptnStr);
		this.avgRecuperation = OldCommonUtils.toFloat(avgRecuperationStr);
		this.auxconsumercnsmptn = OldCommonUtils.toFloat(auxconsumercnsmptnStr);
		this.totalConsumption = OldCommonUtils.toFloat(totalConsumptionStr);
		this.vehicleStatisticsid = vehicleStatisticsidStr;
		
		
		this.accountId = accountIdStr;
		this.userId = userIdStr;
		this.tripType = tripType;

	}

	/**
	 * Plain accessors follow; the setters do no validation or unit conversion, and a change
	 * reaches the database only through a later insert or update built from getInsertData or
	 * getUpdateData.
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

	/**
	 * Matches DBTripDataManager.TRIPTYPE_EXTENDED_PERIOD (0) or TRIPTYPE_SINCE_START (1);
	 * setTripType accepts any int.
	 */
	public int getTripType() {
		return tripType;
	}

	public void setTripType(int tripType) {
		this.tripType = tripType;
	}
	
	

}
