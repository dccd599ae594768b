/*
 * Maps one row of the comfort setting table to and from an object holding climatisation duration,
 * follow-up times, the ClimatisationWithoutHVPower value, front and rear window heating, a target
 * temperature, two timestamps and a climatisation state. Insert and update values are both built
 * by setDataValues, with a new UUID as the key for insert and the held key for update. readData
 * copies the first cursor row back through the setters. Two write rules go beyond plain copying: a
 * target temperature without a state is written with the VALID state, and an empty climatisation
 * state is left out of the values.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.core.util.NICommonUtils;

public class DBComfortSettingData extends DBEVBaseData {

	/**
	 * Returned by getTableName; the column constants below name columns of this table.
	 */
	public static final String DB_EV_COMFORT_SETTING_TABLE_NAME = "DB_EV_COMFORT_SETTING_TABLE";
	public static final String COLUMN_CHARGING_UUID = "UUID";
	public static final String COLUMN_CLIMATISATION_DURATION = "CLIMATISATION_DURATION";
	public static final String COLUMN_CLIMATISATION_FOLLOWUP_TIME_BATTERY = "CLIMATISATION_FOLLOWUP_TIME_BATTERY";
	public static final String COLUMN_CLIMATISATION_WITHOUT_HVPOWER = "CLIMATISATION_WITHOUT_HVPOWER";
	public static final String COLUMN_CLIMATISATION_FOLLOWUP_TIME = "CLIMATISATION_FOLLOWUP_TIME";
	public static final String COLUMN_WINDOW_HEATING_FRONT = "WINDOW_HEATING_FRONT";
	public static final String COLUMN_WINDOW_HEATING_REAR = "WINDOW_HEATING_REAR";
	public static final String COLUMN_MEASUREMENT_STATE = "MEASUREMENT_STATE";
	public static final String COLUMN_MEASUREMENT_VALUE = "MEASUREMENT_VALUE";
	public static final String COLUMN_CLIMZSETTING_TIMESTAMP = "CLIMZSETTING_TIMESTAMP";
	public static final String COLUMN_COMFORT_SETTING_LAST_UPDATE_TIME = "COMFORT_SETTING_LAST_UPDATE_TIME";
	/**
	 * The column string matches the state column of the comfort detail table, but the two classes
	 * write to different tables.
	 */
	public static final String COLUMN_COMFORT_CLIMATISATION_STATE = "CLIMATISATION_STATE";
	public static final String COLUMN_ACCOUNT_ID = "ACCOUNT_ID";
	public static final String COLUMN_USER_ID = "USER_ID";

	private String climatisationDuration;
	private String climatisationFollowupTime;
	private String climatisationFollowupTimeBattery;
	private String climatisationWithoutHVPower;
	/**
	 * Held as one object but stored as the measurement state and value columns.
	 */
	private NITargetTemperature targetTemperature;
	private String windowHeatingFront;
	private String windowHeatingRear;
	private long climzSettingTimestamp;
	private long comfortSettingLastUpdateTime;
	private String comfortClimatisationState;

	@Override
	public String getTableName() {
		return DB_EV_COMFORT_SETTING_TABLE_NAME;
	}

	/**
	 * Each call puts a newly generated UUID as the key and does not store it back in this object.
	 */
	@Override
	public ContentValues getInsertData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		setDataValues(values);
		return values;
	}

	/**
	 * Keyed by the primary key the object holds, such as the one set by readData; otherwise the
	 * same content as insert.
	 */
	@Override
	public ContentValues getUpdateData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), this.getPrimaryKeyValue());
		setDataValues(values);
		return values;
	}

	/**
	 * A null argument is ignored. Apart from the measurement columns and the climatisation state,
	 * every field is put even when it is null.
	 */
	private void setDataValues(ContentValues values) {
		if (values != null) {
			values.put(COLUMN_CLIMATISATION_DURATION, this.getClimatisationDuration());
			values.put(COLUMN_CLIMATISATION_FOLLOWUP_TIME, this.getClimatisationFollowupTime());
			values.put(COLUMN_CLIMATISATION_FOLLOWUP_TIME_BATTERY, this.getClimatisationFollowupTimeBattery());
			values.put(COLUMN_CLIMATISATION_WITHOUT_HVPOWER, this.getClimatisationWithoutHVPower());
			values.put(COLUMN_WINDOW_HEATING_FRONT, this.getWindowHeatingFront());
			values.put(COLUMN_WINDOW_HEATING_REAR, this.getWindowHeatingRear());

			// Without a target temperature, both measurement columns are left out of the values.
			if (this.getTargetTemperature() != null) {
				// A target temperature whose state is null is written with VALID, so the state
				// column is put whenever a target temperature is set. The value is put even when
				// it is null.
				if (this.getTargetTemperature().getMeasurementState() != null) {
					values.put(COLUMN_MEASUREMENT_STATE, this.getTargetTemperature().getMeasurementState().toString());
				} else {
					values.put(COLUMN_MEASUREMENT_STATE, NICommonUtils.MeasurementState.VALID.toString());
				}
				values.put(COLUMN_MEASUREMENT_VALUE, this.getTargetTemperature().getMeasurementValue());
			}
			values.put(COLUMN_CLIMZSETTING_TIMESTAMP, this.getClimzSettingTimestamp());
			values.put(COLUMN_COMFORT_SETTING_LAST_UPDATE_TIME, this.getComfortSettingLastUpdateTime());
			// TextUtils.isEmpty is true for both null and "", so either leaves the column out. If
			// these values are used for an update, the stored state then stays as it was instead
			// of being cleared.
			if (!TextUtils.isEmpty(this.getComfortClimatisationState())) {
				values.put(COLUMN_COMFORT_CLIMATISATION_STATE, this.getComfortClimatisationState());
			}
			values.put(COLUMN_ACCOUNT_ID, this.getAccountId());
			values.put(COLUMN_USER_ID, this.getUserId());
		}
	}

	/**
	 * Reads only the first row and leaves the object unchanged for a null or empty cursor. The
	 * cursor is left open for the caller. Every column named below must be in the cursor, since
	 * each is looked up by name.
	 */
	@Override
	public void readData(Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String uuid = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
			String climatisationDuration = cursor.getString(cursor.getColumnIndex(COLUMN_CLIMATISATION_DURATION));
			String climatisationFollowupTime = cursor.getString(cursor.getColumnIndex(COLUMN_CLIMATISATION_FOLLOWUP_TIME));
			String climatisationFollowupTimeBattery = cursor.getString(cursor.getColumnIndex(COLUMN_CLIMATISATION_FOLLOWUP_TIME_BATTERY));
			String climatisationWithoutHVPower = cursor.getString(cursor.getColumnIndex(COLUMN_CLIMATISATION_WITHOUT_HVPOWER));
			String windowHeatingFront = cursor.getString(cursor.getColumnIndex(COLUMN_WINDOW_HEATING_FRONT));
			String windowHeatingRear = cursor.getString(cursor.getColumnIndex(COLUMN_WINDOW_HEATING_REAR));
			String measurementState = cursor.getString(cursor.getColumnIndex(COLUMN_MEASUREMENT_STATE));
			String measurementValue = cursor.getString(cursor.getColumnIndex(COLUMN_MEASUREMENT_VALUE));
			// A NULL in either timestamp column comes back from getLong as 0.
			long climzSettingTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_CLIMZSETTING_TIMESTAMP));
			long comfortSettingLastUpdateTime = cursor.getLong(cursor.getColumnIndex(COLUMN_COMFORT_SETTING_LAST_UPDATE_TIME));
			String climatisationState = cursor.getString(cursor.getColumnIndex(COLUMN_COMFORT_CLIMATISATION_STATE));
			String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
			String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));

			this.setPrimaryKeyValue(uuid);
			this.setClimatisationDuration(climatisationDuration);
			this.setClimatisationFollowupTime(climatisationFollowupTime);
			this.setClimatisationFollowupTimeBattery(climatisationFollowupTimeBattery);
			this.setClimatisationWithoutHVPower(climatisationWithoutHVPower);
			this.setWindowHeatingFront(windowHeatingFront);
			this.setWindowHeatingRear(windowHeatingRear);
			// A new target temperature is built on every read, even from NULL columns, so a later
			// setDataValues always writes both measurement columns for this object.
			NITargetTemperature targetTemperature = new NITargetTemperature();
			targetTemperature.setMeasurementState(measurementState);
			targetTemperature.setMeasurementValue(measurementValue);
			this.setTargetTemperature(targetTemperature);
			this.setClimzSettingTimestamp(climzSettingTimestamp);
			this.setComfortSettingLastUpdateTime(comfortSettingLastUpdateTime);
			// Stored in comfortClimatisationState, whose emptiness decides whether setDataValues
			// writes this column back.
			this.setComfortClimatisationState(climatisationState);
			this.setAccountId(accountId);
			this.setUserId(userId);
		}
	}

	public String getClimatisationDuration() {
		return climatisationDuration;
	}

	public void setClimatisationDuration(String climatisationDuration) {
		this.climatisationDuration = climatisationDuration;
	}

	public String getClimatisationFollowupTimeBattery() {
		return climatisationFollowupTimeBattery;
	}

	public void setClimatisationFollowupTimeBattery(String climatisationFollowupTimeBattery) {
		this.climatisationFollowupTimeBattery = climatisationFollowupTimeBattery;
	}

	public String getClimatisationWithoutHVPower() {
		return climatisationWithoutHVPower;
	}

	public void setClimatisationWithoutHVPower(String climatisationWithoutHVPower) {
		this.climatisationWithoutHVPower = climatisationWithoutHVPower;
	}

	public String getClimatisationFollowupTime() {
		return climatisationFollowupTime;
	}

	public void setClimatisationFollowupTime(String climatisationFollowupTime) {
		this.climatisationFollowupTime = climatisationFollowupTime;
	}

	public String getWindowHeatingFront() {
		return windowHeatingFront;
	}

	public void setWindowHeatingFront(String windowHeatingFront) {
		this.windowHeatingFront = windowHeatingFront;
	}

	public String getWindowHeatingRear() {
		return windowHeatingRear;
	}

	public void setWindowHeatingRear(String windowHeatingRear) {
		this.windowHeatingRear = windowHeatingRear;
	}

	public long getClimzSettingTimestamp() {
		return climzSettingTimestamp;
	}

	public void setClimzSettingTimestamp(long climzSettingTimestamp) {
		this.climzSettingTimestamp = climzSettingTimestamp;
	}

	public long getComfortSettingLastUpdateTime() {
		return comfortSettingLastUpdateTime;
	}

	public void setComfortSettingLastUpdateTime(long comfortSettingLastUpdateTime) {
		this.comfortSettingLastUpdateTime = comfortSettingLastUpdateTime;
	}

	public NITargetTemperature getTargetTemperature() {
		return targetTemperature;
	}

	public void setTargetTemperature(NITargetTemperature targetTemperature) {
		this.targetTemperature = targetTemperature;
	}

	public String getComfortClimatisationState() {
		return comfortClimatisationState;
	}

	public void setComfortClimatisationState(String comfortClimatisationState) {
		this.comfortClimatisationState = comfortClimatisationState;
	}

}
