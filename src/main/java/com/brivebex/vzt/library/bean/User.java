/*
 * Maps one locally stored user-and-car record to a single row of table USER_INFO through the
 * SQLiteBaseData hooks. getCreateTableData and getUpdateColumnData give column-to-SQL-type pairs,
 * getInsertData and getUpdateData turn the fields into ContentValues, and readData fills the
 * fields back from the first row of a query cursor. The column-name constants are shared by all of
 * these, so changing one renames the column everywhere at once. Insert data carries a freshly
 * generated key, while update data reuses the key that readData stored through setPrimaryKeyValue.
 */
package com.brivebex.vzt.library.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来本地存到数据库的用户信息
 */

public class User extends SQLiteBaseData {

    /**
     * 1: vzt用户; 2:mbb用户;
     */
    private int userType = 1;
    /**
     * userType (default 1, equal to VZT_USER) appears in none of the column maps, readData or the
     * ContentValues, so it lives only in memory and a freshly read User reports 1.
     */
    public static final int VZT_USER = 1;
    public static final int MBB_USER = 2;

    /**
     * Returned by getTableName, so every create, insert, update and read for this class goes to
     * this one table.
     */
    public static final String TABLE_NAME = "USER_INFO";
    /**
     * 用户名
     */
    public static final String USER_NAME = "USER_NAME";

    /**
     * Persisted in the USER_NAME column and included in both insert and update data.
     */
    private String userName;

    /**
     * 用户密码
     */
    public static final String USER_PWD = "USER_PASSWORD";

    /**
     * Stored in the USER_PASSWORD column exactly as set; only toString hides it.
     */
    private String pwd;

    /**
     * Intended values for isPairing; the int field and its setter accept any number, so nothing
     * here keeps it to 0 or 1.
     */
    public static final int CAR_PAIRING = 1;
    public static final int CAR_NOT_PAIRING = 0;
    /**
     * 0: 没有配对; 1:配对;
     */
    public static final String IS_PAIRING = "IS_PAIRING";

    /**
     * Starts at 0, which equals CAR_NOT_PAIRING, until set or read from a row.
     */
    private int isPairing;

    /**
     * 车图像的资源id
     */
    public static final String CAR_IMAGE_RESID = "CAR_IMAGE_RESID";

    private int carImageResId;

    /**
     * 车的索引值
     */
    public static final String CAR_INDEX = "CAR_INDEX";

    /**
     * Starts at -1 rather than 0, so an object inserted without setCarIndex stores -1 in
     * CAR_INDEX; readData replaces it with the stored value.
     */
    private int carIndex = -1;

    /**
     * Htd id
     */
    public static final String CAR_HTDID = "carHtdid";

    /**
     * Unlike most columns here, this column name is in mixed case ("carHtdid").
     */
    private String carHtdid;

    /**
     * 车名
     */
    public static final String CAR_NAME = "CAR_NAME";

    private String carName;

    /**
     * Car's model
     */
    public static final String CAR_MODEL = "CAR_MODEL";

    private String carModel;

    /**
     * 车的类型
     */
    public static final String CAR_DEVICE_TYPE = "CAR_DEVICE_TYPE";

    private String carDeviceType;

    /**
     * 车的VIN码
     */
    public static final String CAR_VIN = "CAR_VIN";

    private String carVin;

    /**
     * 车的账号ID
     */
    public static final String CAR_ACCOUNTID = "CAR_ACCOUNTID";

    private String carAccountId;


    /**
     * 车的TCUID
     */
    public static final String CAR_TCUID = "CAR_TCUID";

    private String carTcuId;

    /**
     * 更新时间
     */
    public static final String UPDATATIME = "updata_time";
    /**
     * Kept as a String and stored as TEXT under the column "updata_time"; no parsing or format
     * check happens here.
     */
    private String upDataTime;

    /**
     * email
     */
    public static final String EMAIL = "email";
    private String email;

    /**
     * phone
     */
    public static final String PHONE = "phone";
    private String phone;

    /**
     * client user id
     */
    public static final String CLIENTUSERID = "clientUserId";
    private String clientUserId;

    /**
     * Does nothing for a null or closed cursor and leaves all fields unchanged for an empty one;
     * otherwise it moves the cursor to its first row and reads only that row, so any further rows
     * are ignored and the caller's cursor position changes.
     */
    @Override
    public void readData(Cursor cursor) {
        if(cursor == null || cursor.isClosed()) {
            return;
        }
        int i = cursor.getCount();
        if(i > 0) {
            cursor.moveToFirst();
            // The key is read from the column named by getPrimaryKeyName, the same name
            // getInsertData and getUpdateData write to.
            String id = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));

            // Every column is read into a local before any field is assigned, so if a read throws,
            // the object keeps all its previous values instead of a half-updated mix.
            String name = cursor.getString(cursor.getColumnIndex(USER_NAME));
            String pwd = cursor.getString(cursor.getColumnIndex(USER_PWD));
            int pairingState = cursor.getInt(cursor.getColumnIndex(IS_PAIRING));
            int imageResId = cursor.getInt(cursor.getColumnIndex(CAR_IMAGE_RESID));
            int carIndex = cursor.getInt(cursor.getColumnIndex(CAR_INDEX));
            String carHtdId = cursor.getString(cursor.getColumnIndex(CAR_HTDID));
            String carName = cursor.getString(cursor.getColumnIndex(CAR_NAME));
            String carModel = cursor.getString(cursor.getColumnIndex(CAR_MODEL));
            String carDeviceType = cursor.getString(cursor.getColumnIndex(CAR_DEVICE_TYPE));
            String carVin = cursor.getString(cursor.getColumnIndex(CAR_VIN));
            String carAccountId = cursor.getString(cursor.getColumnIndex(CAR_ACCOUNTID));
            String carTcuId = cursor.getString(cursor.getColumnIndex(CAR_TCUID));
            String upDataTime = cursor.getString(cursor.getColumnIndex(UPDATATIME));
            String email = cursor.getString(cursor.getColumnIndex(EMAIL));
            String phone = cursor.getString(cursor.getColumnIndex(PHONE));
            String clientUserId = cursor.getString(cursor.getColumnIndex(CLIENTUSERID));

            // Storing the key here is what lets a later getUpdateData call target the row this
            // object came from.
            setPrimaryKeyValue(id);
            this.userName = name;
            this.pwd = pwd;
            this.isPairing = pairingState;
            this.carImageResId = imageResId;
            this.carIndex = carIndex;
            this.carHtdid = carHtdId;
            this.carName = carName;
            this.carModel = carModel;
            this.carDeviceType = carDeviceType;
            this.carVin = carVin;
            this.carAccountId = carAccountId;
            this.carTcuId = carTcuId;
            this.upDataTime = upDataTime;
            this.email = email;
            this.phone = phone;
            this.clientUserId = clientUserId;
        }
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Each entry pairs a column constant with its SQL type: the three int fields use INTEGER and
     * the rest TEXT. The map lists 16 columns and leaves out the primary key column.
     */
    @Override
    public Map<String, String> getCreateTableData() {
        Map<String, String> map = new HashMap<>();
        map.put(USER_NAME, "TEXT");
        map.put(USER_PWD, "TEXT");
        map.put(IS_PAIRING, "INTEGER");
        map.put(CAR_IMAGE_RESID, "INTEGER");
        map.put(CAR_INDEX, "INTEGER");
        map.put(CAR_HTDID, "TEXT");
        map.put(CAR_NAME, "TEXT");
        map.put(CAR_DEVICE_TYPE, "TEXT");
        map.put(CAR_VIN, "TEXT");
        map.put(CAR_ACCOUNTID, "TEXT");
        map.put(CAR_TCUID, "TEXT");
        map.put(CAR_MODEL, "TEXT");
        map.put(UPDATATIME, "TEXT");
        map.put(EMAIL, "TEXT");
        map.put(PHONE, "TEXT");
        map.put(CLIENTUSERID, "TEXT");
        return map;
    }

    /**
     * Column-to-type pairs for the superclass's update-column hook, using the same SQL type for
     * each listed column as getCreateTableData.
     */
    @Override
    public Map<String, String> getUpdateColumnData() {
        Map<String, String> map = new HashMap<>();
        map.put(CAR_NAME, "TEXT");
        map.put(USER_PWD, "TEXT");
        map.put(IS_PAIRING, "INTEGER");
        map.put(CAR_IMAGE_RESID, "INTEGER");
        map.put(CAR_INDEX, "INTEGER");
        map.put(CAR_HTDID, "TEXT");
        map.put(CAR_NAME, "TEXT");
        map.put(CAR_DEVICE_TYPE, "TEXT");
        map.put(CAR_VIN, "TEXT");
        map.put(CAR_ACCOUNTID, "TEXT");
        map.put(CAR_TCUID, "TEXT");
        map.put(CAR_MODEL, "TEXT");
        map.put(UPDATATIME, "TEXT");
        map.put(EMAIL, "TEXT");
        map.put(PHONE, "TEXT");
        map.put(CLIENTUSERID, "TEXT");
        return map;
    }

    /**
     * Calls SQLiteDatabaseManager.getUUID on every call, so building insert data twice yields two
     * different keys. The generated key is not written back to this object, so getPrimaryKeyValue
     * does not change here.
     */
    @Override
    public ContentValues getInsertData() {
        ContentValues cValue = new ContentValues();
        cValue.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        cValue.put(USER_NAME, this.userName);
        cValue.put(USER_PWD, this.pwd);
        cValue.put(IS_PAIRING,this.isPairing);
        cValue.put(CAR_IMAGE_RESID, this.carImageResId);
        // Writes -1 when setCarIndex was never called, because of the field's initial value.
        cValue.put(CAR_INDEX, this.carIndex);
        cValue.put(CAR_HTDID, this.carHtdid);
        cValue.put(CAR_NAME, this.carName);
        cValue.put(CAR_DEVICE_TYPE, this.carDeviceType);
        cValue.put(CAR_MODEL, this.carModel);
        cValue.put(CAR_VIN, this.carVin);
        cValue.put(CAR_ACCOUNTID, this.carAccountId);
        cValue.put(CAR_TCUID, this.carTcuId);
        cValue.put(UPDATATIME, this.upDataTime);
        cValue.put(EMAIL, this.email);
        cValue.put(PHONE, this.phone);
        cValue.put(CLIENTUSERID, this.clientUserId);
        return cValue;
    }

    /**
     * Unlike getInsertData, this reuses the key from getPrimaryKeyValue (set by readData or the
     * superclass), so the key column keeps its current value.
     */
    @Override
    public ContentValues getUpdateData() {
        ContentValues cValues = new ContentValues();
        cValues.put(getPrimaryKeyName(), getPrimaryKeyValue());
        cValues.put(USER_NAME, this.userName);
        cValues.put(USER_PWD, this.pwd);
        cValues.put(IS_PAIRING, this.isPairing);
        cValues.put(CAR_IMAGE_RESID, this.carImageResId);
        cValues.put(CAR_INDEX, this.carIndex);
        cValues.put(CAR_HTDID, this.carHtdid);
        cValues.put(CAR_NAME, this.carName);
        cValues.put(CAR_MODEL, this.carModel);
        cValues.put(CAR_DEVICE_TYPE, this.carDeviceType);
        cValues.put(CAR_VIN, this.carVin);
        cValues.put(CAR_ACCOUNTID, this.carAccountId);
        cValues.put(CAR_TCUID, this.carTcuId);
        cValues.put(UPDATATIME, this.upDataTime);
        cValues.put(EMAIL, this.email);
        cValues.put(PHONE, this.phone);
        cValues.put(CLIENTUSERID, this.clientUserId);
        return cValues;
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

    public int getIsPairing() {
        return isPairing;
    }

    /**
     * No range check: callers are expected to pass CAR_PAIRING or CAR_NOT_PAIRING.
     */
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

    public void setCarTcuId(String carTcuId) {
        this.carTcuId = carTcuId;
    }

    public String getUpDataTime() {
        return upDataTime;
    }

    public void setUpDataTime(String upDataTime) {
        this.upDataTime = upDataTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Affects only the in-memory object; userType is not in any column map or ContentValues, so it
     * is not persisted.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // The password prints as "******" when set and as null when absent, so logs show only
        // whether one exists. Email, phone, VIN and the other fields print in full.
        return "User{" +
                "userName='" + userName + '\'' +
                ", pwd='" + (pwd == null ? null : "******") + '\'' +
                ", isPairing=" + isPairing +
                ", carImageResId=" + carImageResId +
                ", carIndex=" + carIndex +
                ", carHtdid='" + carHtdid + '\'' +
                ", carName='" + carName + '\'' +
                ", carModel='" + carModel + '\'' +
                ", carDeviceType='" + carDeviceType + '\'' +
                ", carVin='" + carVin + '\'' +
                ", carAccountId='" + carAccountId + '\'' +
                ", carTcuId='" + carTcuId + '\'' +
                ", upDataTime='" + upDataTime + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", clientUserId='" + clientUserId + '\'' +
                '}';
    }

}
