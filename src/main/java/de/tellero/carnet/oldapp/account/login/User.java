/*
 * Maps one row of the USER_INFO SQLite table to an object for the SQLiteBaseData base class.
 * readData fills the fields from the first row of a cursor, and getCreateTableData gives the
 * column names with their SQL types. getInsertData and getUpdateData turn the fields back into
 * ContentValues. Insert puts a key from SQLiteDatabaseManager.getUUID() under the primary key
 * column. Update reuses the key that readData or setPrimaryKeyValue stored, so updates should be
 * made from an object that already holds its row's key.
 */
package de.tellero.carnet.oldapp.account.login;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;
import java.util.Map;

public class User extends SQLiteBaseData {
    /**
     * Intended values for the IS_PAIRING column; nothing in this class checks that isPairing holds
     * one of them, so any int is stored as given.
     */
    public static final int CAR_PAIRING = 1;
    public static final int CAR_NOT_PAIRING = 0;

    public static final String TABLE_NAME = "USER_INFO";

    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PWD = "USER_PASSWORD";
    public static final String IS_PAIRING = "IS_PAIRING";
    public static final String CAR_IMAGE_RESID = "CAR_IMAGE_RESID";
    public static final String CAR_INDEX = "CAR_INDEX";
    /**
     * Unlike the other column names this one is camelCase; it is the exact SQL column name, so
     * renaming it would stop readData from finding the column in tables created with it.
     */
    public static final String CAR_HTDID = "carHtdid";
    public static final String CAR_NAME = "CAR_NAME";
    public static final String CAR_MODEL = "CAR_MODEL";
    public static final String CAR_DEVICE_TYPE = "CAR_DEVICE_TYPE";
    public static final String CAR_VIN = "CAR_VIN";
    public static final String CAR_ACCOUNTID = "CAR_ACCOUNTID";
    public static final String CAR_TCUID = "CAR_TCUID";

    private String userName;
    private String pwd;
    private int isPairing;
    private int carImageResId;
    /**
     * Starts at -1, so an object never filled by readData writes -1 to CAR_INDEX on insert or
     * update.
     */
    private int carIndex = -1;
    private String carHtdid;
    private String carName;
    private String carModel;
    private String carDeviceType;
    private String carVin;
    private String carAccountId;
    private String carTcuId;


    @Override
    public void readData(Cursor cursor) {
        // A null or closed cursor leaves every field and the primary key unchanged, with no
        // exception.
        if (cursor == null || cursor.isClosed()) {
            return;
        }

        int count = cursor.getCount();

        if(count > 0){
            // Only the first row is read and any further rows are ignored; when the cursor is
            // empty the fields keep their earlier values, e.g. carIndex stays -1.
            cursor.moveToFirst();

            // Every column must be in the cursor's projection: getColumnIndex returns -1 for a
            // missing name, and reading index -1 fails.
            String primaryKeyValue = cursor.getString(cursor.getColumnIndex(this.getPrimaryKeyName()));
            String userName = cursor.getString(cursor.getColumnIndex(USER_NAME));
            String pwd = cursor.getString(cursor.getColumnIndex(USER_PWD));
            int isPairing = cursor.getInt(cursor.getColumnIndex(IS_PAIRING));
            int carImgResId = cursor.getInt(cursor.getColumnIndex(CAR_IMAGE_RESID));
            int carIndex = cursor.getInt(cursor.getColumnIndex(CAR_INDEX));
            String carHtdid = cursor.getString(cursor.getColumnIndex(CAR_HTDID));
            String carName = cursor.getString(cursor.getColumnIndex(CAR_NAME));
            String carModel = cursor.getString(cursor.getColumnIndex(CAR_MODEL));
            String carDeviceType = cursor.getString(cursor.getColumnIndex(CAR_DEVICE_TYPE));
            String carVin = cursor.getString(cursor.getColumnIndex(CAR_VIN));
            String carAccountId = cursor.getString(cursor.getColumnIndex(CAR_ACCOUNTID));
            String carTcuId = cursor.getString(cursor.getColumnIndex(CAR_TCUID));

            this.setPrimaryKeyValue(primaryKeyValue);
            this.userName = userName;
            this.pwd = pwd;
            this.isPairing = isPairing;
            this.carImageResId = carImgResId;
            this.carIndex = carIndex;
            this.carHtdid = carHtdid;
            this.carName = carName;
            this.carModel = carModel;
            this.carDeviceType = carDeviceType;
            this.carVin = carVin;
            this.carAccountId = carAccountId;
            this.carTcuId = carTcuId;
        }
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }


    /**
     * The primary key column is not in this map; the other methods get its name from
     * getPrimaryKeyName(). A HashMap keeps no column order.
     */
    @Override
    public Map<String, String> getCreateTableData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put(USER_NAME, "TEXT");
        map.put(USER_PWD, "TEXT");
        map.put(IS_PAIRING, "INTEGER");
        map.put(CAR_IMAGE_RESID, "INTEGER");
        map.put(CAR_INDEX, "INTEGER");
        map.put(CAR_HTDID, "TEXT");
        map.put(CAR_NAME, "TEXT");
        map.put(CAR_MODEL, "TEXT");
        map.put(CAR_DEVICE_TYPE, "TEXT");
        map.put(CAR_VIN, "TEXT");
        map.put(CAR_ACCOUNTID, "TEXT");
        map.put(CAR_TCUID, "TEXT");
        return map;
    }

    /**
     * Lists only CAR_NAME; a column added to getCreateTableData does not appear here unless it is
     * added as well.
     */
    @Override
    public Map<String, String> getUpdateColumnData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put(CAR_NAME, "TEXT");
        return map;
    }

    @Override
    public ContentValues getInsertData() {
        // Each call puts a new key from getUUID() and never stores it back in the object, so two
        // calls on one object give two different keys, and getPrimaryKeyValue() is not updated by
        // an insert.
        ContentValues cv = new ContentValues();

        //插入数据
        cv.put(this.getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        cv.put(USER_NAME, this.userName);
        cv.put(USER_PWD, this.pwd);
        cv.put(IS_PAIRING, this.isPairing);
        cv.put(CAR_IMAGE_RESID, this.carImageResId);
        cv.put(CAR_INDEX, this.carIndex);
        cv.put(CAR_HTDID, this.carHtdid);
        cv.put(CAR_NAME, this.carName);
        cv.put(CAR_MODEL, this.carModel);
        cv.put(CAR_DEVICE_TYPE, carDeviceType);
        cv.put(CAR_VIN, this.carVin);
        cv.put(CAR_ACCOUNTID, this.carAccountId);
        cv.put(CAR_TCUID, this.carTcuId);

        return cv;
    }

    @Override
    public ContentValues getUpdateData() {
        ContentValues cv= new ContentValues();

        // Reuses the stored key instead of generating one, then writes all twelve data columns,
        // the same set as getInsertData.
        cv.put(this.getPrimaryKeyName(), this.getPrimaryKeyValue());
        cv.put(USER_NAME, this.userName);
        cv.put(USER_PWD, this.pwd);
        cv.put(IS_PAIRING, this.isPairing);
        cv.put(CAR_IMAGE_RESID, this.carImageResId);
        cv.put(CAR_INDEX, this.carIndex);
        cv.put(CAR_HTDID, this.carHtdid);
        cv.put(CAR_NAME, this.carName);
        cv.put(CAR_MODEL, this.carModel);
        cv.put(CAR_DEVICE_TYPE, carDeviceType);
        cv.put(CAR_VIN, this.carVin);
        cv.put(CAR_ACCOUNTID, this.carAccountId);
        cv.put(CAR_TCUID, this.carTcuId);

        return cv;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Returned as stored; compare against CAR_PAIRING (1) or CAR_NOT_PAIRING (0).
     */
    public int getIsPairing() {
        return isPairing;
    }

    public void setIsPairing(int isPairing) {
        this.isPairing = isPairing;
    }

    public int getCarImageResId() {
        return carImageResId;
    }

    public void setCarImageResId(int carImageResId) {
        this.carImageResId = carImageResId;
    }

    public int getCarIndex() {
        return carIndex;
    }

    /**
     * Overrides the -1 default; readData replaces it again with the stored value.
     */
    public void setCarIndex(int carIndex) {
        this.carIndex = carIndex;
    }

    public String getCarHtdid() {
        return carHtdid;
    }

    public void setCarHtdid(String carHtdid) {
        this.carHtdid = carHtdid;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarDeviceType() {
        return carDeviceType;
    }

    public void setCarDeviceType(String carDeviceType) {
        this.carDeviceType = carDeviceType;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }


    public String getCarAccountId() {
        return carAccountId;
    }

    public void setCarAccountId(String carAccountId) {
        this.carAccountId = carAccountId;
    }

    public String getCarTcuId() {
        return carTcuId;
    }

    /**
     * Written to CAR_TCUID by both getInsertData and getUpdateData; readData replaces it with the
     * stored value.
     */
    public void setCarTcuId(String carTcuId) {
        this.carTcuId = carTcuId;
    }
}
