/*
 * Maps one row of the comfort detail table to and from an object holding cabin and outdoor
 * temperatures, climatisation and window-heating states, several report timestamps and a target
 * temperature. getInsertData and getUpdateData both build ContentValues through setDataValues and
 * differ only in the key they put: a newly generated UUID for insert, the held key for update.
 * readData does the reverse and copies the first row of a cursor into the fields through the
 * setters. The target temperature is the one nested value. It is split into the measurement state
 * and value columns on write and rebuilt as a new NITargetTemperature on read, while account and
 * user ids come from the inherited base data.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;

public class DBComfortDetailData extends DBEVBaseData {

	/**
	 * Returned by getTableName; every column constant below names a column of this table.
	 */
	public static final String DB_EV_COMFORT_DETAIL_TABLE_NAME = "DB_EV_COMFORT_DETAIL_TABLE";

	public static final String COLUMN_CHARGING_UUID = "UUID";
	public static final String COLUMN_CABIN_TEMP = "CABIN_TEMP";
	public static final String COLUMN_OUTDOOR_TEMP = "OUTDOOR_TEMP";
	public static final String COLUMN_COMFORT_LAST_UPDATE_TIME = "COMFORT_LAST_UPDATE_TIME";
	public static final String COLUMN_CLIMATISATION_STATE = "CLIMATISATION_STATE";
	public static final String COLUMN_TRIGGER_SOURCE = "TRIGGER_SOURCE";
	public static final String COLUMN_FRONT_WINDOW_HEATING_STATE = "FRONT_WINDOW_HEATING_STATE";
	public static final String COLUMN_REAR_WINDOW_HEATING_STATE = "REAR_WINDOW_HEATING_STATE";
	public static final String COLUMN_CLIMATISATION_STATE_REPORT_TIMESTAMP = "CLIMATISATION_STATE_REPORT_TIMESTAMP";
	public static final String COLUMN_CLIMATISATION_TEMPERATURE_REPORT_TIMESTAMP = "CLIMATISATION_TEMPERATURE_REPORT_TIMESTAMP";
	public static final String COLUMN_CLIMATISATION_FOLLOWUP_TIME = "CLIMATISATION_FOLLOWUP_TIME";
	public static final String COLUMN_CLIMATISATION_FOLLOWUP_TIME_BATTERY = "CLIMATISATION_FOLLOWUP_TIME_BATTERY";
	public static final String COLUMN_CLIMATISATION_WITHOUT_HVPOWER = "CLIMATISATION_WITHOUT_HVPOWER";
	/**
	 * These two columns together hold the target temperature, which the object keeps as a single
	 * NITargetTemperature rather than as separate fields.
	 */
	public static final String COLUMN_MEASUREMENT_STATE = "MEASUREMENT_STATE";
	public static final String COLUMN_MEASUREMENT_VALUE = "MEASUREMENT_VALUE";
	public static final String COLUMN_CLIMATISATION_DURATION = "CLIMATISATION_DURATION";
	public static final String COLUMN_CLIMATISATION_SETTING_REPORT_TIMERSTAP = "CLIMATISATION_SETTING_REPORT_TIMERSTAP";
	public static final String COLUMN_WINDOWHEATING_STATE_REPORT_TIMESTAMP = "WINDOWHEATING_STATE_REPORT_TIMESTAMP";
	public static final String COLUMN_ACCOUNT_ID = "ACCOUNT_ID";
	public static final String COLUMN_USER_ID = "USER_ID";

	/**
	 * Temperatures, states, follow-up times and durations are kept as the strings read from or
	 * written to the table; no parsing or unit conversion happens in this class.
	 */
	private String cabinTemp;
	private String outdoorTemp;
	private String climatisationState;
	private String triggerSource;
	private String frontWindowHeatingState;
	private String rearWindowHeatingState;
	/**
	 * Timestamps are plain longs, so a field never set stays 0 and is written as 0 rather than as
	 * NULL.
	 */
	private long climatisationStateReportTimestamp;
	private long climatisationTemperatureReportTimestamp;
	private String climatisationFollowupTime;
	private String climatisationFollowupTimeBattery;
	private String climatisationWithoutHVPower;
	private String climatisationDuration;
	/**
	 * Split into COLUMN_MEASUREMENT_STATE and COLUMN_MEASUREMENT_VALUE by setDataValues and
	 * rebuilt from them by readData.
	 */
	private NITargetTemperature targetTemperature;
	private long climatisationSettingsReportTimestamp;
	private long windowheatingStateReportTimestamp;
	private long comfortLastUpdateTime;

	@Override
	public String getTableName() {
		return DB_EV_COMFORT_DETAIL_TABLE_NAME;
	}

	/**
	 * Each call generates a fresh key via SQLiteDatabaseManager.getUUID(), so two calls on the
	 * same object give values with different keys. The generated key is not stored back into this
	 * object, so getPrimaryKeyValue still returns its earlier value afterwards.
	 */
	@Override
	public ContentValues getInsertData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		setDataValues(values);

		return values;
	}

	/**
	 * Uses the key the object already holds, as set by readData or by a caller. If no key has been
	 * set, the key entry carries whatever getPrimaryKeyValue returns; the remaining content is the
	 * same as for insert.
	 */
	@Override
	public ContentValues getUpdateData() {
		ContentValues values = new ContentValues();
		values.put(getPrimaryKeyName(), this.getPrimaryKeyValue());
		setDataValues(values);
		return values;
	}

	/**
	 * Shared by insert and update. A null argument is ignored and nothing is written. Plain fields
	 * are put even when they are null, so a null field becomes an explicit NULL entry instead of
	 * being left out.
	 */
	private void setDataValues(ContentValues values) {
		if (values != null) {
			
			values.put(COLUMN_CABIN_TEMP, this.getCabinTemp());
			values.put(COLUMN_OUTDOOR_TEMP, this.getOutdoorTemp());
			values.put(COLUMN_CLIMATISATION_STATE, this.getClimatisationState());
			values.put(COLUMN_TRIGGER_SOURCE, this.getTriggerSource());
			values.put(COLUMN_FRONT_WINDOW_HEATING_STATE, this.getFrontWindowHeatingState());
			values.put(COLUMN_REAR_WINDOW_HEATING_STATE, this.getRearWindowHeatingState());
			values.put(COLUMN_CLIMATISATION_STATE_REPORT_TIMESTAMP, this.getClimatisationStateReportTimestamp());
			values.put(COLUMN_CLIMATISATION_TEMPERATURE_REPORT_TIMESTAMP, this.getClimatisationTemperatureReportTimestamp());
			values.put(COLUMN_CLIMATISATION_FOLLOWUP_TIME, this.getClimatisationFollowupTime());
			values.put(COLUMN_CLIMATISATION_FOLLOWUP_TIME_BATTERY, this.getClimatisationFollowupTimeBattery());
			values.put(COLUMN_CLIMATISATION_WITHOUT_HVPOWER, this.getClimatisationWithoutHVPower());
			
			// With no target temperature, neither measurement column is put. If these values are
			// used for an update, those two columns keep what was stored; for an insert they get
			// whatever the table defines.
			if(this.getTargetTemperature() != null) {
				
				// Only the state is guarded: a null state is left out, while the value is put even
				// if it is null. No default state is substituted here, unlike in the setting
				// table.
				if (this.getTargetTemperature().getMeasurementState() != null) {
					values.put(COLUMN_MEASUREMENT_STATE, this.getTargetTemperature().getMeasurementState()
							.toString());
				}
				values.put(COLUMN_MEASUREMENT_VALUE, this.getTargetTemperature().getMeasurementValue());
			}
			values.put(COLUMN_CLIMATISATION_DURATION, this.getClimatisationDuration());
			values.put(COLUMN_CLIMATISATION_SETTING_REPORT_TIMERSTAP, this.getClimatisationSettingsReportTimestamp());
			values.put(COLUMN_WINDOWHEATING_STATE_REPORT_TIMESTAMP, this.getWindowheatingStateReportTimestamp());
			values.put(COLUMN_COMFORT_LAST_UPDATE_TIME, this.getComfortLastUpdateTime());
			// Both getters are inherited from the base data; the ids are written on every insert
			// and every update.
			values.put(COLUMN_ACCOUNT_ID, this.getAccountId());
			values.put(COLUMN_USER_ID, this.getUserId());
		}
	}

	/**
	 * Reads only the first row. A null or empty cursor leaves every field untouched. The cursor is
	 * moved to its first row and is not closed, so the caller keeps ownership of it. Columns are
	 * looked up by name, so their order in the query does not matter, but every column named below
	 * must be in the cursor.
	 */
	@Override
	public void readData(Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String uuid = cursor.getString(cursor
					.getColumnIndex(getPrimaryKeyName()));
			String cabinTemp = cursor.getString(cursor
					.getColumnIndex(COLUMN_CABIN_TEMP));
			String outdoorTemp = cursor.getString(cursor
					.getColumnIndex(COLUMN_OUTDOOR_TEMP));
			String climatisationState = cursor.getString(cursor
					.getColumnIndex(COLUMN_CLIMATISATION_STATE));
			String triggerSource = cursor.getString(cursor
					.getColumnIndex(COLUMN_TRIGGER_SOURCE));

			String frontWindowHeatingState = cursor.getString(cursor
					.getColumnIndex(COLUMN_FRONT_WINDOW_HEATING_STATE));
			String rearWindowHeatingState = cursor.getString(cursor
					.getColumnIndex(COLUMN_REAR_WINDOW_HEATING_STATE));
			// Timestamps are read with getLong; with Android's SQLite cursor a NULL in these
			// columns comes back as 0.
			long climatisationStateReportTimestamp = cursor.getLong(cursor .getColumnIndex(COLUMN_CLIMATISATION_STATE_REPORT_TIMESTAMP));
			long climatisationTemperatureReportTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_CLIMATISATION_TEMPERATURE_REPORT_TIMESTAMP));
			String climatisationFollowupTime = cursor .getString(cursor.getColumnIndex(COLUMN_CLIMATISATION_FOLLOWUP_TIME));
			String climatisationFollowupTimeBattery = cursor .getString(cursor
					.getColumnIndex(COLUMN_CLIMATISATION_FOLLOWUP_TIME_BATTERY));
			String climatisationWithoutHVPower = cursor .getString(cursor
					.getColumnIndex(COLUMN_CLIMATISATION_WITHOUT_HVPOWER));
			String measurementState = cursor .getString(cursor
					.getColumnIndex(COLUMN_MEASUREMENT_STATE));
			String measurementValue = cursor .getString(cursor
					.getColumnIndex(COLUMN_MEASUREMENT_VALUE));
			String climatisationDuration = cursor .getString(cursor
					.getColumnIndex(COLUMN_CLIMATISATION_DURATION));
			long climatisationSettingsReportTimestamp = cursor .getLong(cursor
					.getColumnIndex(COLUMN_CLIMATISATION_SETTING_REPORT_TIMERSTAP));
			
			long windowheatingStateReportTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_WINDOWHEATING_STATE_REPORT_TIMESTAMP));
			long comfortLastUpdateTime = cursor.getLong(cursor.getColumnIndex(COLUMN_COMFORT_LAST_UPDATE_TIME));
			String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
			String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));
			
			// All columns are read into locals first and assigned afterwards, so the fields only
			// change once every column has been read.
			this.setPrimaryKeyValue(uuid);
			this.setCabinTemp(cabinTemp);
			this.setOutdoorTemp(outdoorTemp);
			this.setClimatisationState(climatisationState);
			this.setTriggerSource(triggerSource);
			this.setFrontWindowHeatingState(frontWindowHeatingState);
			this.setRearWindowHeatingState(rearWindowHeatingState);
			this.setClimatisationStateReportTimestamp(climatisationStateReportTimestamp);
			this.setClimatisationTemperatureReportTimestamp(climatisationTemperatureReportTimestamp);
			this.setClimatisationFollowupTime(climatisationFollowupTime);
			this.setClimatisationFollowupTimeBattery(climatisationFollowupTimeBattery);
			this.setClimatisationWithoutHVPower(climatisationWithoutHVPower);
			// A new target temperature is created on every successful read, even when both
			// measurement columns were NULL. Afterwards getTargetTemperature is not null, so a
			// following setDataValues puts COLUMN_MEASUREMENT_VALUE again.
			NITargetTemperature targetTemperature = new NITargetTemperature();
			targetTemperature.setMeasurementState(measurementState);
			targetTemperature.setMeasurementValue(measurementValue);
			this.setTargetTemperature(targetTemperature);
			this.setClimatisationDuration(climatisationDuration);
			this.setClimatisationSettingsReportTimestamp(climatisationSettingsReportTimestamp);
			this.setWindowheatingStateReportTimestamp(windowheatingStateReportTimestamp);
			this.setComfortLastUpdateTime(comfortLastUpdateTime);
			this.setAccountId(accountId);
			this.setUserId(userId);
			
		}
	}

	public String getCabinTemp() {
		return cabinTemp;
	}

	public void setCabinTemp(String cabinTemp) {
		this.cabinTemp = cabinTemp;
	}

	public String getOutdoorTemp() {
		return outdoorTemp;
	}

	public void setOutdoorTemp(String outdoorTemp) {
		this.outdoorTemp = outdoorTemp;
	}

	public String getClimatisationState() {
		return climatisationState;
	}

	public void setClimatisationState(String climatisationState) {
		this.climatisationState = climatisationState;
	}

	public String getTriggerSource() {
		return triggerSource;
	}

	public void setTriggerSource(String triggerSource) {
		this.triggerSource = triggerSource;
	}

	public String getFrontWindowHeatingState() {
		return frontWindowHeatingState;
	}

	public void setFrontWindowHeatingState(String frontWindowHeatingState) {
		this.frontWindowHeatingState = frontWindowHeatingState;
	}

	public String getRearWindowHeatingState() {
		return rearWindowHeatingState;
	}

	public void setRearWindowHeatingState(String rearWindowHeatingState) {
		this.rearWindowHeatingState = rearWindowHeatingState;
	}

	public long getClimatisationStateReportTimestamp() {
		return climatisationStateReportTimestamp;
	}

	public void setClimatisationStateReportTimestamp(
			long climatisationStateReportTimestamp) {
		this.climatisationStateReportTimestamp = climatisationStateReportTimestamp;
	}

	public long getClimatisationTemperatureReportTimestamp() {
		return climatisationTemperatureReportTimestamp;
	}

	public void setClimatisationTemperatureReportTimestamp(
			long climatisationTemperatureReportTimestamp) {
		this.climatisationTemperatureReportTimestamp = climatisationTemperatureReportTimestamp;
	}

	public String getClimatisationFollowupTime() {
		return climatisationFollowupTime;
	}

	public void setClimatisationFollowupTime(String climatisationFollowupTime) {
		this.climatisationFollowupTime = climatisationFollowupTime;
	}

	public String getClimatisationFollowupTimeBattery() {
		return climatisationFollowupTimeBattery;
	}

	public void setClimatisationFollowupTimeBattery(
			String climatisationFollowupTimeBattery) {
		this.climatisationFollowupTimeBattery = climatisationFollowupTimeBattery;
	}

	public String getClimatisationWithoutHVPower() {
		return climatisationWithoutHVPower;
	}

	public void setClimatisationWithoutHVPower(String climatisationWithoutHVPower) {
		this.climatisationWithoutHVPower = climatisationWithoutHVPower;
	}

	public NITargetTemperature getTargetTemperature() {
		return targetTemperature;
	}

	/**
	 * Keeps the caller's object by reference. setDataValues reads it only at write time, so
	 * changes made to that object after this call still reach the written values.
	 */
	public void setTargetTemperature(NITargetTemperature targetTemperature) {
		this.targetTemperature = targetTemperature;
	}

	public String getClimatisationDuration() {
		return climatisationDuration;
	}

	public void setClimatisationDuration(String climatisationDuration) {
		this.climatisationDuration = climatisationDuration;
	}
	
	public long getClimatisationSettingsReportTimestamp() {
		return climatisationSettingsReportTimestamp;
	}

	public void setClimatisationSettingsReportTimestamp(
			long climatisationSettingsReportTimestamp) {
		this.climatisationSettingsReportTimestamp = climatisationSettingsReportTimestamp;
	}

	public long getWindowheatingStateReportTimestamp() {
		return windowheatingStateReportTimestamp;
	}

	public void setWindowheatingStateReportTimestamp(
			long windowheatingStateReportTimestamp) {
		this.windowheatingStateReportTimestamp = windowheatingStateReportTimestamp;
	}

	public long getComfortLastUpdateTime() {
		return comfortLastUpdateTime;
	}

	/**
	 * This class only copies this value to and from COLUMN_COMFORT_LAST_UPDATE_TIME and never sets
	 * it itself, so the caller decides what it holds.
	 */
	public void setComfortLastUpdateTime(long comfortLastUpdateTime) {
		this.comfortLastUpdateTime = comfortLastUpdateTime;
	}

}
