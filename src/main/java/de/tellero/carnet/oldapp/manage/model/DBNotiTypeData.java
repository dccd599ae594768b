/*
 * Maps one notification-type record between its fields and a DB_MANAGE_NOTITYPE_TABLE row.
 * getInsertData uses a fresh UUID as key, while getUpdateData reuses the current primary key. Both
 * hand the eight data columns to setDataValues, and readData fills the fields from the cursor's
 * current row. accountId and userId live in the base class and are reached only through its
 * accessors.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

public class DBNotiTypeData extends DBManageBaseData {

    public static final String DB_MANAGE_NOTITYPE_TABLE_NAME = "DB_MANAGE_NOTITYPE_TABLE";
    /**
     * COLUMN_ID holds the id field as an ordinary data column. The row key is written separately
     * under getPrimaryKeyName().
     */
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_ALIASNAME = "ALIAS_NAME";
    public static final String COLUMN_BOUNDARYORSPEED = "BOUNDARY_OR_SPEED";
    public static final String COLUMN_EMAILORSMSTN = "EMAIL_OR_SMS_TN";
    public static final String COLUMN_ENABLE = "ENABLE";
    public static final String COLUMN_ACCOUNT_ID="ACCOUNT_ID";
    public static final String COLUMN_USER_ID ="USER_ID";

    private String id;				//标识产生的是哪种类型的提醒
    private String type;			//类型
    private String aliasName;   //别名
    private String boundaryOrSpeed;	//标识电子围栏提醒或速度提醒
    private String emailOrSmsTn;			//通过邮件或短信提示的地址列表
    private String enable;			//当前项是否使能

    public String getTableName() {
        return DB_MANAGE_NOTITYPE_TABLE_NAME;
    }

    /**
     * Each call makes a new key that is not kept on the object, so getPrimaryKeyValue is unchanged
     * afterwards.
     */
    public ContentValues getInsertData() {
        ContentValues values = new ContentValues();

        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());

        setDataValues(values);

        return values;
    }

    /**
     * Relies on the primary key already being set, normally by readData. If it is unset, the key
     * is put as null.
     */
    public ContentValues getUpdateData() {
        ContentValues values = new ContentValues();

        values.put(getPrimaryKeyName(), getPrimaryKeyValue());

        setDataValues(values);

        return values;
    }

    /**
     * A null values argument is ignored. Null fields are put as nulls, so an update from a partly
     * filled object clears those columns in the stored row.
     */
    private void setDataValues(ContentValues values) {
        if (values != null) {
            values.put(COLUMN_ID, getId());
            values.put(COLUMN_TYPE, getType());
            values.put(COLUMN_BOUNDARYORSPEED, getBoundaryOrSpeed());
            values.put(COLUMN_ALIASNAME, getAliasName());
            values.put(COLUMN_EMAILORSMSTN, getEmailOrSmsTn());
            values.put(COLUMN_ENABLE, getEnable());
            values.put(COLUMN_ACCOUNT_ID, getAccountId());
            values.put(COLUMN_USER_ID,getUserId());
        }
    }

    /**
     * Reads the cursor's current row without moving it. A null or empty cursor leaves every field
     * as it was, and each listed column, including the primary key, must be in the projection. All
     * reads finish before any setter runs.
     */
    public void readData(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            String uuid = cursor.getString(cursor.getColumnIndex(getPrimaryKeyName()));
            String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
            String type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
            String boundaryOrSpeed = cursor.getString(cursor.getColumnIndex(COLUMN_BOUNDARYORSPEED));
            String aliasName = cursor.getString(cursor.getColumnIndex(COLUMN_ALIASNAME));
            String emailOrSmsTn = cursor.getString(cursor.getColumnIndex(COLUMN_EMAILORSMSTN));
            String enable = cursor.getString(cursor.getColumnIndex(COLUMN_ENABLE));
            String accountId = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID));
            String userId = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID));

            setPrimaryKeyValue(uuid);
            setId(id);
            setType(type);
            setBoundaryOrSpeed(boundaryOrSpeed);
            setAliasName(aliasName);
            setEmailOrSmsTn(emailOrSmsTn);
            setEnable(enable);
            setAccountId(accountId);
            setUserId(userId);
        }
    }

    /**
     * Accessors store values exactly as given, with no checks or conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getBoundaryOrSpeed() {
        return boundaryOrSpeed;
    }

    public void setBoundaryOrSpeed(final String boundaryOrSpeed) {
        this.boundaryOrSpeed = boundaryOrSpeed;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(final String aliasName) {
        this.aliasName = aliasName;
    }

    public String getEmailOrSmsTn() {
        return emailOrSmsTn;
    }

    public void setEmailOrSmsTn(final String emailOrSmsTn) {
        this.emailOrSmsTn = emailOrSmsTn;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(final String enable) {
        this.enable = enable;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
