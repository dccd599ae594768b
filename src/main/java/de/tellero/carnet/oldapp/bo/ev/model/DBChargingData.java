/*
 * Maps the charging values of one vehicle to one SQLite row and back, using Android ContentValues
 * and Cursor. getInsertData and getUpdateData both fill the data columns through setDataValues and
 * differ only in the primary key: insert puts a newly generated UUID, update reuses the key this
 * object already holds. readData does the reverse. It copies the first cursor row into the fields,
 * together with the primary key, account id and user id handled by DBEVBaseData.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

/**
 * Most charging states are held as strings, the report times as longs and the maximum current as
 * an int. Those types decide which ContentValues put overload and which Cursor getter is used for
 * each column.
 */
public class DBChargingData extends DBEVBaseData {
    public static final String DB_EV_CHARGING_TABLE_NAME = "DB_EV_CHARGING_TABLE";

    public static final String COLUMN_PLUGCONNECTION_STATE = "PLUGCONNECTION_STATE";
    public static final String COLUMN_EXT_POWER_SUPPLY_STATE = "EXT_POWER_SUPPLY_STATE";
    public static final String COLUMN_BATTERY_CHARGE_STATE = "BATTERY_CHARGE_STATE";
    public static final String COLUMN_TRIGGER_SOURCE = "TRIGGER_SOURCE";
    public static final String COLUMN_BATTERY_CONDITION_STATE = "BATTERY_CONDITION_STATE";
    public static final String COLUMN_BATTERY_CHARGE_MODE = "BATTERY_CHARGE_MODE";
    public static final String COLUMN_ENERGY_FLOW_STATE = "ENERGY_FLOW_STATE";
    public static final String COLUMN_PLUG_LOCK_STATE = "PLUG_LOCK_STATE";
    public static final String COLUMN_CRUISING_RANGE = "CRUISING_RANGE";
    public static final String COLUMN_REMAINING_CHARGING_TIME = "REMAINING_CHARGING_TIME";
    public static final String COLUMN_STATE_OF_CHARGE = "STATE_OF_CHARGE";
    public static final String COLUMN_CHARGING_STATE_REPORT_TIMESTAMP = "CHARGING_STATE_REPORT_TIMESTAMP";
    public static final String COLUMN_BATTERY_STATE_REPORT_TIMESTAMP = "BATTERY_STATE_REPORT_TIMESTAMP";
    public static final String COLUMN_CHARGING_SETTINGS_REPORT_TIMESTAMP = "CHARGING_SETTINGS_REPORT_TIMESTAMP";
    public static final String COLUMN_CHARGE_MAX_CURRENT = "CHARGE_MAX_CURRENT";
    public static final String COLUMN_CHARGE_LAST_UPDATE_TIME = "CHARGE_LAST_UPDATE_TIME";
    public static final String COLUMN_ACCOUNT_ID = "ACCOUNT_ID";
    public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_CHARGING_UUID = "UUID";

    private String plugConnectionState;
    private String extPowerSupplyState;
    private String batteryChargeState;
    private String triggerSource;
    private String batteryConditionState;
    private String batteryChargeMode;
    private String energyFlowState;
    private String plugLockState;
    private String cruisingRange;
    private String remainingChargingTime;
    private String stateOfCharge;
    /**
     * Report times are stored and read as raw long values; nothing in this class converts them, so
     * their unit is whatever the caller set.
     */
    private long chargingStateReportTimeStamp;
    private long batteryStateReportTimeStamp;
    private long chargingSettingsReportTimestamp;
    /**
     * Stored in an int column and read back with Cursor.getInt.
     */
    private int chargingMaxCurrent;
    private long chargeLastUpdateTime;

    /**
     * Every field keeps its Java default (null for strings, 0 for numbers) until a setter or
     * readData fills it.
     */
    public DBChargingData() {
        super();
    }

    @Override
    public String getTableName() {
        return DB_EV_CHARGING_TABLE_NAME;
    }

    @Override
    public ContentValues getInsertData() {
        ContentValues values = new ContentValues();
        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        setDataValues(values);
        return values;
    }

    @Override
    public ContentValues getUpdateData() {
        ContentValues values = new ContentValues();
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        setDataValues(values);
        return values;
    }

    /**
     * Writes the same 18 data columns for both insert and update, including account and user id;
     * the caller adds the primary key. A null ContentValues is ignored, and a null string field is
     * stored as a null column value.
     */
    private void setDataValues(ContentValues values) {
        if (values != null) {
            values.put(COLUMN_PLUGCONNECTION_STATE, getPlugConnectionState());
            values.put(COLUMN_EXT_POWER_SUPPLY_STATE, getExtPowerSupplyState());
            values.put(COLUMN_BATTERY_CHARGE_STATE, getBatteryChargeState());
            values.put(COLUMN_TRIGGER_SOURCE, getTriggerSource());
            values.put(COLUMN_BATTERY_CONDITION_STATE, getBatteryConditionState());
            values.put(COLUMN_BATTERY_CHARGE_MODE, getBatteryChargeMode());
            values.put(COLUMN_ENERGY_FLOW_STATE, getEnergyFlowState());
            values.put(COLUMN_PLUG_LOCK_STATE, getPlugLockState());
            values.put(COLUMN_CRUISING_RANGE, getCruisingRange());
            values.put(COLUMN_REMAINING_CHARGING_TIME, getRemainingChargingTime());
            values.put(COLUMN_STATE_OF_CHARGE, getStateOfCharge());
            // The three timestamps, the maximum current and the last update time are stored as
            // numbers, which matches the getLong and getInt reads in readData.
            values.put(COLUMN_CHARGING_STATE_REPORT_TIMESTAMP, getChargingStateReportTimeStamp());
            values.put(COLUMN_BATTERY_STATE_REPORT_TIMESTAMP, getBatteryStateReportTimeStamp());
            values.put(COLUMN_CHARGING_SETTINGS_REPORT_TIMESTAMP, getChargingSettingsReportTimestamp());
            values.put(COLUMN_CHARGE_MAX_CURRENT, getChargingMaxCurrent());
            values.put(COLUMN_CHARGE_LAST_UPDATE_TIME, getChargeLastUpdateTime());
            // Account and user id come from the base class but are saved in this table's own
            // columns.
            values.put(COLUMN_ACCOUNT_ID, getAccountId());
            values.put(COLUMN_USER_ID, getUserId());
        }
    }

    @Override
    public void readData(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            // A cursor starts positioned before its first row, so it must be moved to the first
            // row before any column can be read.
            cursor.moveToFirst();
            // The key column name comes from getPrimaryKeyName, the same name that getInsertData
            // and getUpdateData write under.
            String uuidCursor = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
            String plugConnectionStateCursor = cursor.getString(cursor.getColumnIndex(COLUMN_PLUGCONNECTION_STATE));
            String extPowerSupplyStateCursor = cursor.getString(cursor.getColumnIndex(COLUMN_EXT_POWER_SUPPLY_STATE));
            String batteryChargeStateCursor = cursor.getString(cursor.getColumnIndex(COLUMN_BATTERY_CHARGE_STATE));
            String triggerSourceCursor = cursor.getString(cursor.getColumnIndex(COLUMN_TRIGGER_SOURCE));
            String batteryConditionStateCursor = cursor.getString(cursor.getColumnIndex(COLUMN_BATTERY_CONDITION_STATE));
            String batteryChargeModeCursor = cursor.getString(cursor.getColumnIndex(COLUMN_BATTERY_CHARGE_MODE));
            String energyFlowStateCursor = cursor.getString(cursor.getColumnIndex(COLUMN_ENERGY_FLOW_STATE));
            String plugLockStateCursor = cursor.getString(cursor.getColumnIndex(COLUMN_PLUG_LOCK_STATE));
            String cruisingRangeCursor = cursor.getString(cursor.getColumnIndex(COLUMN_CRUISING_RANGE));
            String remainingChargingTimeCursor = cursor.getString(cursor.getColumnIndex(COLUMN_REMAINING_CHARGING_TIME));
            String stateOfChargeCursor = cursor.getString(cursor.getColumnIndex(COLUMN_STATE_OF_CHARGE));
            // Numeric columns are read with getLong and getInt to match the numeric puts in
            // setDataValues.
            long chargingStateReportTimeStampCursor = cursor.getLong(cursor.getColumnIndex(COLUMN_CHARGING_STATE_REPORT_TIMESTAMP));
            long batteryStateReportTimeStampCursor = cursor.getLong(cursor.getColumnIndex(COLUMN_BATTERY_STATE_REPORT_TIMESTAMP));
            long chargingSettingsReportTimeStampCursor = cursor.getLong(cursor.getColumnIndex(COLUMN_CHARGING_SETTINGS_REPORT_TIMESTAMP));
            int chargingMaxCurrentCursor = cursor.getInt(cursor.getColumnIndex(COLUMN_CHARGE_MAX_CURRENT));
            long chargeLastUpdateTimeCursor = cursor.getLong(cursor.getColumnIndex(COLUMN_CHARGE_LAST_UPDATE_TIME));
            String accountIdCursor = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
            String userIdCursor = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));

            // Restoring the primary key lets a later getUpdateData address this same row.
            setPrimaryKeyValue(uuidCursor);
            setPlugConnectionState(plugConnectionStateCursor);
            setExtPowerSupplyState(extPowerSupplyStateCursor);
            setBatteryChargeState(batteryChargeStateCursor);
            setTriggerSource(triggerSourceCursor);
            setBatteryConditionState(batteryConditionStateCursor);
            setBatteryChargeMode(batteryChargeModeCursor);
            setEnergyFlowState(energyFlowStateCursor);
            setPlugLockState(plugLockStateCursor);
            setCruisingRange(cruisingRangeCursor);
            setRemainingChargingTime(remainingChargingTimeCursor);
            setStateOfCharge(stateOfChargeCursor);
            setChargingStateReportTimeStamp(chargingStateReportTimeStampCursor);
            setBatteryStateReportTimeStamp(batteryStateReportTimeStampCursor);
            setChargingSettingsReportTimestamp(chargingSettingsReportTimeStampCursor);
            setChargingMaxCurrent(chargingMaxCurrentCursor);
            setChargeLastUpdateTime(chargeLastUpdateTimeCursor);
            // Account and user id go back through the inherited setters.
            setAccountId(accountIdCursor);
            setUserId(userIdCursor);
        }
    }

    /**
     * State strings are kept exactly as given; this class checks no allowed values.
     */
    public String getPlugConnectionState() {
        return plugConnectionState;
    }

    public void setPlugConnectionState(String plugConnectionState) {
        this.plugConnectionState = plugConnectionState;
    }

    public String getExtPowerSupplyState() {
        return extPowerSupplyState;
    }

    public void setExtPowerSupplyState(String extPowerSupplyState) {
        this.extPowerSupplyState = extPowerSupplyState;
    }

    public String getBatteryChargeState() {
        return batteryChargeState;
    }

    public void setBatteryChargeState(String batteryChargeState) {
        this.batteryChargeState = batteryChargeState;
    }

    public String getTriggerSource() {
        return triggerSource;
    }

    public void setTriggerSource(String triggerSource) {
        this.triggerSource = triggerSource;
    }

    public String getBatteryConditionState() {
        return batteryConditionState;
    }

    public void setBatteryConditionState(String batteryConditionState) {
        this.batteryConditionState = batteryConditionState;
    }

    public String getBatteryChargeMode() {
        return batteryChargeMode;
    }

    public void setBatteryChargeMode(String batteryChargeMode) {
        this.batteryChargeMode = batteryChargeMode;
    }

    public String getEnergyFlowState() {
        return energyFlowState;
    }

    public void setEnergyFlowState(String energyFlowState) {
        this.energyFlowState = energyFlowState;
    }

    public String getPlugLockState() {
        return plugLockState;
    }

    public void setPlugLockState(String plugLockState) {
        this.plugLockState = plugLockState;
    }

    public String getCruisingRange() {
        return cruisingRange;
    }

    public void setCruisingRange(String cruisingRange) {
        this.cruisingRange = cruisingRange;
    }

    public String getRemainingChargingTime() {
        return remainingChargingTime;
    }

    public void setRemainingChargingTime(String remainingChargingTime) {
        this.remainingChargingTime = remainingChargingTime;
    }

    public String getStateOfCharge() {
        return stateOfCharge;
    }

    public void setStateOfCharge(String stateOfCharge) {
        this.stateOfCharge = stateOfCharge;
    }

    /**
     * Written to CHARGING_STATE_REPORT_TIMESTAMP by setDataValues and filled from it by readData.
     */
    public long getChargingStateReportTimeStamp() {
        return chargingStateReportTimeStamp;
    }

    public void setChargingStateReportTimeStamp(long chargingStateReportTimeStamp) {
        this.chargingStateReportTimeStamp = chargingStateReportTimeStamp;
    }

    public long getBatteryStateReportTimeStamp() {
        return batteryStateReportTimeStamp;
    }

    public void setBatteryStateReportTimeStamp(long batteryStateReportTimeStamp) {
        this.batteryStateReportTimeStamp = batteryStateReportTimeStamp;
    }

    public long getChargingSettingsReportTimestamp() {
        return chargingSettingsReportTimestamp;
    }

    public void setChargingSettingsReportTimestamp(long chargingSettingsReportTimestamp) {
        this.chargingSettingsReportTimestamp = chargingSettingsReportTimestamp;
    }

    /**
     * Written as an int to CHARGE_MAX_CURRENT; this class applies no range check.
     */
    public int getChargingMaxCurrent() {
        return chargingMaxCurrent;
    }

    public void setChargingMaxCurrent(int chargingMaxCurrent) {
        this.chargingMaxCurrent = chargingMaxCurrent;
    }

    /**
     * Stored separately in CHARGE_LAST_UPDATE_TIME; it is not derived from the report timestamps
     * here, so a caller has to set it.
     */
    public long getChargeLastUpdateTime() {
        return chargeLastUpdateTime;
    }

    public void setChargeLastUpdateTime(long chargeLastUpdateTime) {
        this.chargeLastUpdateTime = chargeLastUpdateTime;
    }
}
