/*
 * Describes one dealer website row for the SQLite layer: table name, TEXT columns, and insert and
 * update values built from its fields. Each row ties one URL, with its type and department, to a
 * dealer through DEALER_UUID, so a dealer with several sites takes several rows.
 */
package com.qualatra.vw.bo.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBDealerWebsiteInfo extends SQLiteBaseData 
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
        map.put(COLUMN_TYPE, "TEXT");
        map.put(COLUMN_URL, "TEXT");
        map.put(COLUMN_DEPARTMENT, "TEXT");
        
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
        values.put(COLUMN_TYPE, type);
        // The URL is written exactly as set, with no parsing or checking of its form here.
        values.put(COLUMN_URL, url);
        values.put(COLUMN_DEPARTMENT, department);
        
        return values;
    }

    @Override
    public ContentValues getUpdateData()
    {
        ContentValues values = new ContentValues();
        
        // Update reuses the key already held via getPrimaryKeyValue instead of drawing a new one.
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        values.put(COLUMN_DEALER_UUID, dealerUUID);
        values.put(COLUMN_TYPE, type);
        values.put(COLUMN_URL, url);
        values.put(COLUMN_DEPARTMENT, department);
        
        return values;
    }

    @Override
    public void readData(Cursor cursor)
    {
        
    }

    private String dealerUUID;
    private String type;
    private String url;
    private String department;
    
    public static final String TABLE_NAME = "DB_DEALER_WEBSITE_INFO";
    public static final String COLUMN_DEALER_UUID = "DEALER_UUID";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_URL = "URL";
    public static final String COLUMN_DEPARTMENT = "DEPARTMENT";
    
    public String getDealerUUID() {
        return dealerUUID;
    }

    public void setDealerUUID(String dealerUUID) {
        this.dealerUUID = dealerUUID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
   
}
