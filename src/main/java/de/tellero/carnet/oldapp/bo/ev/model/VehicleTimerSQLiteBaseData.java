/*
 * Represents one row of the vehicle timer table: a key id, a last update timestamp and a minimum
 * battery charging percent, plus the account and user ids kept by the DBEVBaseData parent.
 * getInsertData and getUpdateData turn the fields into ContentValues, and readData fills them back
 * from a cursor. setKeyId keeps the key id and the parent's primary key value in step. Both write
 * methods return null when the account or user id is empty. A timestamp of -1 means unset and is
 * stored as an empty string.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.tool.CommonUtils;
import com.qualatra.common.tool.StringUtils;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

public class VehicleTimerSQLiteBaseData extends DBEVBaseData implements Cloneable {

    private static final String TAG = VehicleTimerSQLiteBaseData.class.getSimpleName();

    public static final String TABLE_NAME = "DB_VEHICLE_TIMER_TABLE";

    /**
     * Column names of the table, used for both writing ContentValues and reading the cursor.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final String LASTUPDATE_TIMESTAMP_OF_TIMER = "LASTUPDATE_TIMESTAMP_OF_TIMER";
    private static final String MIN_BATTERY_CHARGING_PCT = "MIN_BATTERY_CHARGING_PCT";
    private static final String ACCOUNT_ID = "ACCOUNT_ID";
    private static final String USER_ID = "USER_ID";

    // KEY_ID
    private String keyId;

    // LASTUPDATE_TIMESTAMP_OF_TIMER
    private long lastupdateTimestampOfTimer = -1;

    // MIN_BATTERY_CHARGING_PCT
    private int minBatteryChargingPct;

    /**
     * Declares KEY_ID as a TEXT primary key so the parent's table handling knows which column
     * identifies a row.
     */
    public VehicleTimerSQLiteBaseData() {
        super();
        setPrimaryKeyName(KEY_ID);
        setPrimaryKeyType("TEXT");
    }

    @Override
    protected Object clone() {
        // Copies via super.clone(); if that throws, the error is logged and null is returned.
        VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = null;
        try {
            vehicleTimerSQLiteBaseData = (VehicleTimerSQLiteBaseData) super.clone();
        } catch (CloneNotSupportedException e) {
            OldLogUtils.eInfo(TAG, e);
        }
        return vehicleTimerSQLiteBaseData;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ContentValues getInsertData() {

        String accountId = getAccountId();
        String userId = getUserId();

        // Both ids are required; without them no ContentValues are produced.
        if (StringUtils.isEmpty(accountId) || StringUtils.isEmpty(userId)) {
            OldLogUtils.eInfo(TAG, "Necessary conditions are not met,could not insert VehicleTimer");
            return null;
        }

        // Each insert call creates a new key with dashes stripped and writes it back through
        // setKeyId, so this object then identifies the inserted row.
        keyId = CommonUtils.getUUID().replaceAll("-", "");
        setKeyId(keyId);

        ContentValues values = new ContentValues();
        values.put(KEY_ID, keyId);
        // -1 is written as ""; any other value as its decimal text, e.g. 1500 becomes "1500".
        String lastupdateTSOTStr = lastupdateTimestampOfTimer == -1 ? "" : String
            .valueOf(lastupdateTimestampOfTimer);
        values.put(LASTUPDATE_TIMESTAMP_OF_TIMER, lastupdateTSOTStr);
        values.put(MIN_BATTERY_CHARGING_PCT, minBatteryChargingPct);
        values.put(ACCOUNT_ID, accountId);
        values.put(USER_ID, userId);
        return values;
    }

    @Override
    public ContentValues getUpdateData() {
        String accountId = getAccountId();
        String userId = getUserId();

        if (StringUtils.isEmpty(accountId) || StringUtils.isEmpty(userId)) {
            OldLogUtils.eInfo(TAG, "Necessary conditions are not met,could not update VehicleTimer");
            return null;
        }

        ContentValues values = new ContentValues();
        // Update reuses the existing keyId from readData or an earlier insert and never generates
        // a new one.
        values.put(KEY_ID, keyId);
        String lastupdateTSOTStr = lastupdateTimestampOfTimer == -1 ? "" : String
            .valueOf(lastupdateTimestampOfTimer);
        values.put(LASTUPDATE_TIMESTAMP_OF_TIMER, lastupdateTSOTStr);
        values.put(MIN_BATTERY_CHARGING_PCT, minBatteryChargingPct);

        values.put(ACCOUNT_ID, accountId);
        values.put(USER_ID, userId);
        return values;
    }

    @Override
    public void readData(Cursor cursor) {
        // setKeyId also sets the primary key value, so a later update on this object targets the
        // row just read.
        setKeyId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
        // LASTUPDATE_TIMESTAMP_OF_TIMER
        String lastupdateTSOTStr = cursor.getString(cursor.getColumnIndex(LASTUPDATE_TIMESTAMP_OF_TIMER));
        // Null or empty text maps back to -1; non-numeric text would make Long.parseLong throw
        // NumberFormatException.
        if (!StringUtils.isEmpty(lastupdateTSOTStr)) {
            lastupdateTimestampOfTimer = Long.parseLong(lastupdateTSOTStr);
        } else {
            lastupdateTimestampOfTimer = -1;
        }

        minBatteryChargingPct = cursor.getInt(cursor.getColumnIndex(MIN_BATTERY_CHARGING_PCT));

        setAccountId(cursor.getString(cursor.getColumnIndex(ACCOUNT_ID)));
        setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
    }

    public String getKeyId() {
        return keyId;
    }

    /**
     * Setting the key here also updates the parent's primary key value; assigning the field
     * directly would leave the two out of step.
     */
    public void setKeyId(String keyId) {
        this.keyId = keyId;
        this.setPrimaryKeyValue(keyId);
    }

    public long getLastupdateTimestampOfTimer() {
        return lastupdateTimestampOfTimer;
    }

    public void setLastupdateTimestampOfTimer(long lastupdateTimestampOfTimer) {
        this.lastupdateTimestampOfTimer = lastupdateTimestampOfTimer;
    }

    public int getMinBatteryChargingPct() {
        return minBatteryChargingPct;
    }

    public void setMinBatteryChargingPct(int minBatteryChargingPct) {
        this.minBatteryChargingPct = minBatteryChargingPct;
    }

}
