/*
 * Describes one dealer address row for the SQLite layer built on SQLiteBaseData: the table name,
 * its column types, and the values to write on insert or update. Rows link to a dealer through the
 * DEALER_UUID column, and every column, including the postal code, is declared TEXT. Callers fill
 * the fields through the setters before asking for insert or update values.
 */
package com.qualatra.vw.bo.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class DBDealerAddressInfo extends SQLiteBaseData 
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

        // The primary key column is not listed in this map; its name comes from getPrimaryKeyName.
        map.put(COLUMN_DEALER_UUID, "TEXT");
        map.put(COLUMN_STREET, "TEXT");
        map.put(COLUMN_CITY, "TEXT");
        map.put(COLUMN_STATE, "TEXT");
        map.put(COLUMN_POSTAL, "TEXT");
        map.put(COLUMN_COUNTRY, "TEXT");
        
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
        values.put(COLUMN_STREET, street);
        // ContentValues is keyed by column name, so putting state before city has no effect on the
        // row written.
        values.put(COLUMN_STATE, state);
        values.put(COLUMN_CITY, city);
        values.put(COLUMN_POSTAL, postalCode);
        values.put(COLUMN_COUNTRY, country);
        
        return values;
    }

    @Override
    public ContentValues getUpdateData()
    {
        ContentValues values = new ContentValues();
        
        // Unlike insert, update reuses the key already held via getPrimaryKeyValue instead of
        // drawing a new one.
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        values.put(COLUMN_DEALER_UUID, dealerUUID);
        values.put(COLUMN_STREET, street);
        values.put(COLUMN_STATE, state);
        values.put(COLUMN_CITY, city);
        values.put(COLUMN_POSTAL, postalCode);
        values.put(COLUMN_COUNTRY, country);
        
        return values;
    }

    @Override
    public void readData(Cursor cursor)
    {
        
    }

    private String dealerUUID;
    private String street;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    
    public static final String TABLE_NAME = "DB_DEALER_ADDRESS_INFO";
    public static final String COLUMN_DEALER_UUID = "DEALER_UUID";
    public static final String COLUMN_STREET = "STREET";
    public static final String COLUMN_CITY = "CITY";
    public static final String COLUMN_STATE = "STATE";
    public static final String COLUMN_POSTAL = "POSTAL_CODE";
    public static final String COLUMN_COUNTRY = "COUNTRY";
    
    public String getDealerUUID() {
        return dealerUUID;
    }

    public void setDealerUUID(String dealerUUID) {
        this.dealerUUID = dealerUUID;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
    
}
