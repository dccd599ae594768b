/*
 * Describes the SQLite row for one department's hours on one day at a dealer. It provides the
 * table name, TEXT column types, and insert and update values built from its fields. A row holds
 * one day name with one open and one close time, and it is tied to its dealer through DEALER_UUID.
 * A department's full week therefore spans several rows.
 */
package com.qualatra.vw.bo.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBDealerDepartmentInfo extends SQLiteBaseData 
{

    @Override
    public String getTableName() 
    {
        return TABLE_NAME;
    }
    
    @Override
    public HashMap<String, String> getCreateTableData() 
    {
        // Maps each column name to its SQL type. HashMap keeps no insertion order, so the order of
        // these puts fixes no column order.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put(COLUMN_DEALER_UUID, "TEXT");
        map.put(COLUMN_DEPARTMENT_NAME, "TEXT");
        map.put(COLUMN_DAYOFWEEK_NAME, "TEXT");
        map.put(COLUMN_DAYOFWEEK_OPENTIME, "TEXT");
        // Opening and closing times are declared TEXT, so SQL compares them as strings, not as
        // times; for example, "9:00" sorts after "10:00".
        map.put(COLUMN_DAYOFWEEK_CLOSETIME, "TEXT");
        
        return map;
    }
    
    @Override
    public HashMap<String, String> getUpdateColumnData()
    {
        return null;
    }

    @Override
    public ContentValues getInsertData()
    {
        ContentValues values = new ContentValues();
        
        // The key comes from SQLiteDatabaseManager.getUUID at each call and is not stored in this
        // object's fields.
        values.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        values.put(COLUMN_DEALER_UUID, dealerUUID);
        values.put(COLUMN_DEPARTMENT_NAME, departmentName);
        values.put(COLUMN_DAYOFWEEK_NAME, dayOfWeekName);
        values.put(COLUMN_DAYOFWEEK_OPENTIME, dayOfWeekOpenTime);
        values.put(COLUMN_DAYOFWEEK_CLOSETIME, dayOfWeekCloseTime);
        
        return values;
    }

    @Override
    public ContentValues getUpdateData()
    {
        ContentValues values = new ContentValues();
        
        // Update reuses the key already held via getPrimaryKeyValue instead of drawing a new one.
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        values.put(COLUMN_DEALER_UUID, dealerUUID);
        values.put(COLUMN_DEPARTMENT_NAME, departmentName);
        values.put(COLUMN_DAYOFWEEK_NAME, dayOfWeekName);
        values.put(COLUMN_DAYOFWEEK_OPENTIME, dayOfWeekOpenTime);
        values.put(COLUMN_DAYOFWEEK_CLOSETIME, dayOfWeekCloseTime);
        
        return values;
    }

    @Override
    public void readData(Cursor cursor)
    {
        
    }

    /**
     * Each field is copied into ContentValues as given, and a field left null is written as SQL
     * NULL.
     */
    private String dealerUUID;
    private String departmentName;
    private String dayOfWeekName;
    private String dayOfWeekOpenTime;
    private String dayOfWeekCloseTime;
    
    public static final String TABLE_NAME = "DB_DEALER_DEPARTMENT_INFO";
    public static final String COLUMN_DEALER_UUID = "DEALER_UUID";
    public static final String COLUMN_DEPARTMENT_NAME = "DEPARTMENT_NAME";
    public static final String COLUMN_DAYOFWEEK_NAME = "DAYOFWEEK_NAME";
    public static final String COLUMN_DAYOFWEEK_OPENTIME = "DAYOFWEEK_OPENTIME";
    public static final String COLUMN_DAYOFWEEK_CLOSETIME = "DAYOFWEEK_CLOSETIME";
    
    public String getDealerUUID() {
        return dealerUUID;
    }

    public void setDealerUUID(String dealerUUID) {
        this.dealerUUID = dealerUUID;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDayOfWeekName() {
        return dayOfWeekName;
    }

    public void setDayOfWeekName(String dayOfWeekName) {
        this.dayOfWeekName = dayOfWeekName;
    }

    public String getDayOfWeekOpenTime() {
        return dayOfWeekOpenTime;
    }

    public void setDayOfWeekOpenTime(String dayOfWeekOpenTime) {
        this.dayOfWeekOpenTime = dayOfWeekOpenTime;
    }

    public String getDayOfWeekCloseTime() {
        return dayOfWeekCloseTime;
    }

    public void setDayOfWeekCloseTime(String dayOfWeekCloseTime) {
        this.dayOfWeekCloseTime = dayOfWeekCloseTime;
    }
}
