/*
 * Describes one dealer phone-number row for the SQLite layer: table name, TEXT columns, and insert
 * and update values built from its fields. Each row ties one number, with its type and use, to a
 * dealer through DEALER_UUID, so a dealer with several numbers takes several rows.
 */
package com.qualatra.vw.bo.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBDealerPhoneInfo extends SQLiteBaseData 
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
        map.put(COLUMN_USE, "TEXT");
        // Declaring the number TEXT keeps leading zeros and a leading "+"; under INTEGER affinity
        // "0123" would be stored as 123.
        map.put(COLUMN_NUMBER, "TEXT");
        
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
        values.put(COLUMN_USE, use);
        values.put(COLUMN_NUMBER, number);
        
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
        values.put(COLUMN_USE, use);
        values.put(COLUMN_NUMBER, number);
        
        return values;
    }

    @Override
    public void readData(Cursor cursor)
    {
        
    }

    private String dealerUUID;
    private String type;
    private String use;
    private String number;
    
    public static final String TABLE_NAME = "DB_DEALER_PHONE_INFO";
    public static final String COLUMN_DEALER_UUID = "DEALER_UUID";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_USE = "USE";
    public static final String COLUMN_NUMBER = "NUMBER";
    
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

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
   
}
