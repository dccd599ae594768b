/*
 * Maps one row of the speed-alert table to fields and back. getInsertData and getUpdateData both
 * build a ContentValues with the key column plus the fifteen columns filled by setDataValues.
 * Insert takes a new key from SQLiteDatabaseManager.getUUID(), and update reuses the key already
 * held. readData goes the other way and copies the cursor's current row into the fields, so one
 * object can be loaded from a query, edited through its setters and written back. The key, account
 * id and user id accessors are inherited, not declared here.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

public class DBSpeedData extends DBManageBaseData {

    /**
     * These names are the SQL names used both when writing in setDataValues and when reading in
     * readData, so each must match the column the table was created with, or reads will not find
     * it.
     */
    public static final String DB_MANAGE_SPEED_TABLE_NAME = "DB_MANAGE_SPEED_TABLE";
    public static final String COLUMN_CHARGING_UUID = "UUID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_ENABLE = "ENABLE";
    public static final String COLUMN_REQUESTTYPE = "REQUEST_TYPE";
    public static final String COLUMN_STATUSINDICATOR = "STATUS_INDICATOR";
    public static final String COLUMN_ALERTBYEMAIL = "ALERT_BYEMAIL";
    public static final String COLUMN_ALERTBYSMS = "ALERT_BYSMS";
    public static final String COLUMN_SPEEDID = "SPEEDID";
    public static final String COLUMN_POPUPFLAG ="POPUPFLAG";
    public static final String COLUMN_DELETED = "DELETED";
    public static final String COLUMN_MAXIMUMSPEED = "MAXIMUM_SPEED";
    public static final String COLUMN_SCHEDULE = "SCHEDULE";
    public static final String COLUMN_SCHEDULEDSTARTTIME = "SCHEDULED_START_TIME";
    public static final String COLUMN_SCHEDULEDENDTIME = "SCHEDULED_END_TIME";
    public static final String COLUMN_ACCOUNT_ID = "ACCOUNT_ID";
    public static final String COLUMN_USER_ID = "USER_ID";


    @Override
    public String getTableName() {
        return DB_MANAGE_SPEED_TABLE_NAME;
    }

    /**
     * The new key goes only into the returned values and is not stored on this object, so a later
     * getUpdateData still uses whatever key the object held before.
     */
    @Override
    public ContentValues getInsertData() {
        ContentValues values = new ContentValues();
        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        setDataValues(values);
        return values;
    }

    /**
     * Reuses getPrimaryKeyValue(), so this targets the intended row only once the key has been
     * set, for example by readData.
     */
    @Override
    public ContentValues getUpdateData() {
        ContentValues values = new ContentValues();
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        setDataValues(values);
        return values;
    }

    /**
     * Insert and update share this one column list, so a column added here must also be read in
     * readData. A null map is ignored. The two times are put as longs and everything else as
     * strings, and null fields are put as null values.
     */
    private void setDataValues(ContentValues values) {
        if (values == null) {
            return;
        }
        values.put(COLUMN_NAME, getName());
        values.put(COLUMN_ENABLE, getEnabled());
        values.put(COLUMN_REQUESTTYPE, getRequestType());
        values.put(COLUMN_STATUSINDICATOR, getStatusIndicator());
        values.put(COLUMN_ALERTBYEMAIL, getAlertByEmail());
        values.put(COLUMN_ALERTBYSMS, getAlertBySms());
        values.put(COLUMN_SPEEDID, getSpeedId());
        values.put(COLUMN_POPUPFLAG, getPopupFlag());
        values.put(COLUMN_DELETED, getDeleted());
        values.put(COLUMN_MAXIMUMSPEED, getMaximumSpeed());
        values.put(COLUMN_SCHEDULE, getSchedule());
        values.put(COLUMN_SCHEDULEDSTARTTIME, getScheduledStartTime());
        values.put(COLUMN_SCHEDULEDENDTIME, getScheduledEndTime());
        values.put(COLUMN_ACCOUNT_ID, getAccountId());

        values.put(COLUMN_USER_ID, getUserId());

    }

    /**
     * Does nothing for a null or empty cursor. It never moves the cursor, so the caller must first
     * put it on a row, for example with moveToFirst(); getCount() > 0 does not do that. Every
     * named column must be in the query result, since getColumnIndex gives -1 for a missing one.
     */
    @Override
    public void readData(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            String primaryKeyValue = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
            String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            String enable = cursor.getString(cursor.getColumnIndex(COLUMN_ENABLE));
            String requestType = cursor.getString(cursor.getColumnIndex(COLUMN_REQUESTTYPE));
            String statusIndicator = cursor.getString(cursor.getColumnIndex(COLUMN_STATUSINDICATOR));
            String alertByEmail = cursor.getString(cursor.getColumnIndex(COLUMN_ALERTBYEMAIL));
            String alertbyMal = cursor.getString(cursor.getColumnIndex(COLUMN_ALERTBYSMS));
            String speedId = cursor.getString(cursor.getColumnIndex(COLUMN_SPEEDID));
            String popupflag = cursor.getString(cursor.getColumnIndex(COLUMN_POPUPFLAG));
            String deleted = cursor.getString(cursor.getColumnIndex(COLUMN_DELETED));
            String manageSpeed = cursor.getString(cursor.getColumnIndex(COLUMN_MAXIMUMSPEED));
            String schedule = cursor.getString(cursor.getColumnIndex(COLUMN_SCHEDULE));
            // The two schedule times are read as longs to match their fields, while every other
            // column, including MAXIMUM_SPEED and ENABLE, comes back as a string.
            long startTime = cursor.getLong(cursor.getColumnIndex(COLUMN_SCHEDULEDSTARTTIME));
            long endTime = cursor.getLong(cursor.getColumnIndex(COLUMN_SCHEDULEDENDTIME));
            String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
            String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));


            setPrimaryKeyValue(primaryKeyValue);
            setName(name);
            setEnabled(enable);
            setRequestType(requestType);
            setAccountId(accountId);
            setStatusIndicator(statusIndicator);
            setAlertByEmail(alertByEmail);
            setAlertBySms(alertbyMal);
            setSpeedId(speedId);
            setPopupFlag(popupflag);
            setDeleted(deleted);
            setMaximumSpeed(manageSpeed);
            setSchedule(schedule);
            setScheduledStartTime(startTime);
            setScheduledEndTime(endTime);
            setAccountId(accountId);
            setUserId(userId);
        }
    }
    /**
     * 名字
     */
    private String name;

    /**
     * 是否启用
     */
    private String enabled;

    /**
     * Like most fields here, request type, status indicator and schedule are plain strings with no
     * parsing or checking; they pass unchanged between the table and callers.
     */
    private String requestType;

    private String statusIndicator ;
    /**
     * 邮箱
     */
    private String alertByEmail;

    /**
     * 手机号码
     */
    private String alertBySms;

    /**
     * 速度警告ID
     */
    private String speedId;

    /**
     * 提示警告
     */
    private String popupFlag;

    /**
     * 是否删除
     */
    private String deleted;

    /**
     * 最大速度
     */
    private String maximumSpeed;

    private String schedule;

    /**
     * 开始时间
     */
    private long scheduledStartTime;

    /**
     * 结束时间
     */
    private long scheduledEndTime;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getStatusIndicator() {
        return statusIndicator;
    }

    public void setStatusIndicator(String statusIndicator) {
        this.statusIndicator = statusIndicator;
    }

    public String getAlertByEmail() {
        return alertByEmail;
    }

    public void setAlertByEmail(String alertByEmail) {
        this.alertByEmail = alertByEmail;
    }

    public String getAlertBySms() {
        return alertBySms;
    }

    public void setAlertBySms(String alertBySms) {
        this.alertBySms = alertBySms;
    }

    public String getSpeedId() {
        return speedId;
    }

    public void setSpeedId(String speedId) {
        this.speedId = speedId;
    }

    public String getPopupFlag() {
        return popupFlag;
    }

    public void setPopupFlag(String popupFlag) {
        this.popupFlag = popupFlag;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getMaximumSpeed() {
        return maximumSpeed;
    }

    public void setMaximumSpeed(String maximumSpeed) {
        this.maximumSpeed = maximumSpeed;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * Both times are 0 until readData or a setter assigns them.
     */
    public long getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(long scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public long getScheduledEndTime() {
        return scheduledEndTime;
    }

    public void setScheduledEndTime(long scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

}
