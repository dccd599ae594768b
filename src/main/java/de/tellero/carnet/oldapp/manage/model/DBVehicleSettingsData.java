/*
 * Maps one row of the vehicle settings table to fields and back, in the same shape as the speed
 * table model. getInsertData and getUpdateData each put the key plus the eight columns filled by
 * setDataValues, and readData copies the cursor's current row into the fields. Insert takes a new
 * key from SQLiteDatabaseManager.getUUID(), while update reuses the key already held. Every value
 * is a plain string.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

public class DBVehicleSettingsData extends DBManageBaseData {

    public static final String DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME = "DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME";


    /**
     * These column names are camelCase, unlike the upper-case names of the speed table, so each
     * model's constants must match its own table and not another's.
     */
    public static final String COLUMN_ALIAS = "alias";
    public static final String COLUMN_LASTPARKEDPOSITION = "lastParkedPosition";
    public static final String COLUMN_USERNOTIFICATION ="userNotification";
    public static final String COLUMN_ACCOUNTNOTIFICATION ="accountNotification";
    public static final String COLUMN_LICENSEPLATE = "licensePlate";
    public static final String COLUMN_ALERTTYPE = "alertType";
    public static final String COLUMN_ACCOUNT_ID = "accountId";
    public static final String COLUMN_USER_ID = "userId";

    @Override
    public String getTableName() {
        return DBVehicleSettingsData.DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME;
    }

    /**
     * The new key is put only into the returned values, and this object's key is left as it was.
     */
    @Override
    public ContentValues getInsertData() {
        ContentValues values = new ContentValues();
        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        setDataValues(values);
        return values;
    }

    /**
     * Uses the key already held, so it reaches the intended row only after the key was set, for
     * example by readData.
     */
    @Override
    public ContentValues getUpdateData() {
        ContentValues values = new ContentValues();
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        setDataValues(values);
        return values;
    }

    /**
     * Shared by insert and update so both write the same columns. A null map is skipped, and null
     * fields are written as null values.
     */
    private void setDataValues(ContentValues values) {
        if (values == null) {
            return;
        }
        values.put(COLUMN_ALIAS, getAlias());
        values.put(COLUMN_LASTPARKEDPOSITION, getLastParkedPosition());
        values.put(COLUMN_USERNOTIFICATION, getUserNotification());
        values.put(COLUMN_ACCOUNTNOTIFICATION, getAccountNotification());
        values.put(COLUMN_LICENSEPLATE, getLicensePlate());
        values.put(COLUMN_ALERTTYPE, getAlertType());
        values.put(COLUMN_ACCOUNT_ID, getAccountId());
        values.put(COLUMN_USER_ID, getUserId());
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first; a null or empty cursor leaves the object unchanged. The accountId and userId columns
     * go through inherited setters.
     */
    @Override
    public void readData(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            String primaryKeyValue = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
            String alias = cursor.getString(cursor.getColumnIndex(COLUMN_ALIAS));
            String lastParkedPos = cursor.getString(cursor.getColumnIndex(COLUMN_LASTPARKEDPOSITION));
            String userNotification = cursor.getString(cursor.getColumnIndex(COLUMN_USERNOTIFICATION));
            String accountNotification = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNTNOTIFICATION));
            String licensePlate = cursor.getString(cursor.getColumnIndex(COLUMN_LICENSEPLATE));
            String alertType = cursor.getString(cursor.getColumnIndex(COLUMN_ALERTTYPE));
            String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
            String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));

            setPrimaryKeyValue(primaryKeyValue);
            setAlias(alias);
            setLastParkedPosition(lastParkedPos);
            setUserNotification(userNotification);
            setAccountNotification(accountNotification);
            setLicensePlate(licensePlate);
            setAlertType(alertType);
            setAccountId(accountId);
            setUserId(userId);
        }
    }

    /**
     * Each field is copied as it is between the table and callers, with no parsing;
     * lastParkedPosition is a single string column.
     */
    private String alias;
    private String lastParkedPosition;
    private String userNotification;
    private String accountNotification;
    private String licensePlate;
    private String alertType;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLastParkedPosition() {
        return lastParkedPosition;
    }

    public void setLastParkedPosition(String lastParkedPosition) {
        this.lastParkedPosition = lastParkedPosition;
    }

    public String getUserNotification() {
        return userNotification;
    }

    public void setUserNotification(String userNotification) {
        this.userNotification = userNotification;
    }

    public String getAccountNotification() {
        return accountNotification;
    }

    public void setAccountNotification(String accountNotification) {
        this.accountNotification = accountNotification;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }
}
