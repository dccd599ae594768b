/*
 * A record of one account and vehicle, stored in the account_info table through SQLiteBaseData.
 * The two schema methods return the same column-to-type map. getInsertData and getUpdateData turn
 * the fields into ContentValues, the first under a fresh key and the second under the stored key.
 * readData fills the fields back from the first row of a cursor.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;
import java.util.Map;

public class VztNIAccountInfoBean extends SQLiteBaseData {

    /**
     * Column names shared by the schema maps, the ContentValues and readData; renaming one changes
     * the stored column.
     */
    public static final String USERNAME = "username";
    public static final String ACCOUNTID = "accountId";
    public static final String VIN = "vin";
    public static final String TCUID = "tcuid";
    public static final String ALIAS = "alias";
    public static final String UPDATADATE = "updata_date";
    public static final String MODEL = "model";
    public static final String DEVICETYPE= "device_type";

    public static final String TABLE_NAME = "account_info";

    /**
     * Vehicle kinds; vehicleType defaults to 1, which equals VZT_VEHICLE.
     */
    public static int VZT_VEHICLE=1;
    public static int MBB_VEHICLE=2;

    private String userName;
    private String accountId;
    private String vin;
    private String tcuid;
    private String alias;
    private String updataDate;
    private String model;
    private String deviceType;

    /**
     * Kept only in memory: it appears in none of the column maps, the ContentValues, readData or
     * toString.
     */
    private int vehicleType=1;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Map<String, String> getCreateTableData() {
        // A HashMap, so the columns come in no fixed order.
        Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put(USERNAME, "TEXT");
        infoMap.put(ACCOUNTID, "TEXT");
        // The vin column is declared INTEGER while the field is a String. Under SQLite's INTEGER
        // affinity, text that reads as a whole number is stored as an integer and other text is
        // kept as text. readData reads it back with getString.
        infoMap.put(VIN, "INTEGER");
        infoMap.put(TCUID, "TEXT");
        infoMap.put(ALIAS, "TEXT");
        infoMap.put(UPDATADATE,"TEXT");
        infoMap.put(MODEL,"TEXT");
        infoMap.put(DEVICETYPE,"TEXT");
        return infoMap;
    }

    @Override
    public Map<String, String> getUpdateColumnData() {
        // Matches getCreateTableData column for column and type for type.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(USERNAME, "TEXT");
        infoMap.put(ACCOUNTID, "TEXT");
        infoMap.put(VIN, "INTEGER");
        infoMap.put(TCUID, "TEXT");
        infoMap.put(ALIAS, "TEXT");
        infoMap.put(UPDATADATE,"TEXT");
        infoMap.put(MODEL,"TEXT");
        infoMap.put(DEVICETYPE,"TEXT");
        return infoMap;
    }

    @Override
    public ContentValues getInsertData() {
        ContentValues values = new ContentValues();
        // The key comes from SQLiteDatabaseManager.getUUID on every call, not from the stored
        // primary key value.
        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        values.put(USERNAME, getUserName());
        values.put(ACCOUNTID, getAccountId());
        values.put(VIN, getVin());
        values.put(TCUID, getTcuid());
        values.put(ALIAS, getAlias());
        values.put(UPDATADATE,getUpdataDate());
        values.put(MODEL,getModel());
        values.put(DEVICETYPE,getDeviceType());
        return values;
    }

    @Override
    public ContentValues getUpdateData() {
        ContentValues values = new ContentValues();
        // Writes the same values as getInsertData, but keeps the row's primary key value.
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        values.put(USERNAME, getUserName());
        values.put(ACCOUNTID, getAccountId());
        values.put(VIN, getVin());
        values.put(TCUID, getTcuid());
        values.put(ALIAS, getAlias());
        values.put(UPDATADATE,getUpdataDate());
        values.put(MODEL,getModel());
        values.put(DEVICETYPE,getDeviceType());
        return values;
    }

    @Override
    public void readData(Cursor cursor) {
        // A null, closed or empty cursor leaves every field unchanged.
        if (null != cursor && !cursor.isClosed()) {
            int count = cursor.getCount();
            if (count > 0) {
                // Only the first row is read, and the cursor is left positioned on it.
                cursor.moveToFirst();

                // The cursor must carry every column, because getColumnIndex returns -1 for a
                // missing name.
                String uuidCursor = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
                String userName= cursor.getString(cursor.getColumnIndex(USERNAME));
                String accountId= cursor.getString(cursor.getColumnIndex(ACCOUNTID));
                String vin= cursor.getString(cursor.getColumnIndex(VIN));
                String tcuid= cursor.getString(cursor.getColumnIndex(TCUID));
                String alias= cursor.getString(cursor.getColumnIndex(ALIAS));
                String updataDate=cursor.getString(cursor.getColumnIndex(UPDATADATE));
                String model=cursor.getString(cursor.getColumnIndex(MODEL));
                String deviceType=cursor.getString(cursor.getColumnIndex(DEVICETYPE));

                // The primary key is set as well, so a following getUpdateData writes this row's
                // key.
                setPrimaryKeyValue(uuidCursor);
                setUserName(userName);
                setAccountId(accountId);
                setVin(vin);
                setTcuid(tcuid);
                setAlias(alias);
                setUpdataDate(updataDate);
                setModel(model);
                setDeviceType(deviceType);
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTcuid() {
        return tcuid;
    }

    public void setTcuid(String tcuid) {
        this.tcuid = tcuid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUpdataDate() {
        return updataDate;
    }

    public void setUpdataDate(String updataDate) {
        this.updataDate = updataDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public String toString() {
        // Lists the stored text fields; the primary key and vehicleType are left out.
        return "VztNIAccountInfoBean{" +
                "userName='" + userName + '\'' +
                ", accountId='" + accountId + '\'' +
                ", vin='" + vin + '\'' +
                ", tcuid='" + tcuid + '\'' +
                ", alias='" + alias + '\'' +
                ", updataDate='" + updataDate + '\'' +
                ", model='" + model + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
