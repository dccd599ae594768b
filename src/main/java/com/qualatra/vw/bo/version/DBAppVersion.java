/*
 * Maps the app-version record to the DB_APP_VERSION table for the SQLite base layer: it names the
 * table, declares column types, and turns its fields into ContentValues for insert and update.
 * AppVersionMananger fills it from a cursor on read and passes it to the database manager on save
 * or update.
 */
package com.qualatra.vw.bo.version;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;

import java.util.HashMap;

public class DBAppVersion extends SQLiteBaseData {

    public static final String TABLE_NAME = "DB_APP_VERSION";

    public static final String APP_VERSION = "APP_VERSION";

    public static final String DB_VERSION = "DB_VERSION";

    public static final String APP_VERSION_NUMBER = "APP_VERSION_NUMBER";
    /**
     * getInsertData writes this as the key column, while the read path fills the base-class key
     * value instead.
     */
    private String uuid;

    private String appVersion;

    private int dbVersion;

    private int appVersionNumber;

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return DBAppVersion.TABLE_NAME;
    }

    @Override
    public HashMap<String, String> getCreateTableData() {

        HashMap<String, String> createTableData = new HashMap<String, String>();
        // Three columns are declared here. readAppVersion reads APP_VERSION_NUMBER only when
        // that column exists.
        createTableData.put(DBAppVersion.APP_VERSION, "TEXT");
        // Values are SQLite column types; the primary key column is not listed in this map.
        createTableData.put(DBAppVersion.DB_VERSION, "INTEGER");
        createTableData.put(DBAppVersion.APP_VERSION_NUMBER, "INTEGER");

        return createTableData;
    }

    @Override
    public ContentValues getInsertData() {

        ContentValues cv = new ContentValues();

        // The key comes from uuid, so a new record needs setUuid before it is inserted.
        cv.put(getPrimaryKeyName(), uuid);
        cv.put(DBAppVersion.APP_VERSION, appVersion);
        // The int fields are stored as integers, and one never set is written as 0.
        cv.put(DBAppVersion.DB_VERSION, dbVersion);
        cv.put(DBAppVersion.APP_VERSION_NUMBER, appVersionNumber);

        return cv;
    }

    @Override
    public ContentValues getUpdateData() {

        ContentValues cv = new ContentValues();

        // Unlike insert, the key comes from getPrimaryKeyValue, which readAppVersion fills, so a
        // record read back can be updated without calling setUuid.
        cv.put(getPrimaryKeyName(), getPrimaryKeyValue());
        cv.put(DBAppVersion.APP_VERSION, appVersion);
        cv.put(DBAppVersion.DB_VERSION, dbVersion);
        cv.put(DBAppVersion.APP_VERSION_NUMBER, appVersionNumber);

        return cv;
    }

    @Override
    public HashMap<String, String> getUpdateColumnData() {
        return null;
    }

    @Override
    public void readData(Cursor cursor) {

    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public int getAppVersionNumber() {
        return appVersionNumber;
    }

    public void setAppVersionNumber(int appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }

}
