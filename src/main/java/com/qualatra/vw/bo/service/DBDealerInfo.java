/*
 * Describes the main dealer record for the SQLite layer: table name, column types, and insert and
 * update values built from its fields. Unlike the address, department, phone and website rows,
 * which fetch a key from getUUID at insert, this record takes its insert key from its own uuid
 * field. setUuid must therefore be called before getInsertData. Coordinates are declared float and
 * every other column TEXT.
 */
package com.qualatra.vw.bo.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;

import java.util.HashMap;

public class DBDealerInfo extends SQLiteBaseData 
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

        map.put(COLUMN_DEALER_ID, "TEXT");
        map.put(COLUMN_LEGAL_NAME, "TEXT");
        map.put(COLUMN_TRADING_NAME, "TEXT");
        map.put(COLUMN_FOUNDATION_DATE, "TEXT");
        map.put(COLUMN_EMAIL, "TEXT");
        map.put(COLUMN_REGION, "TEXT");
        map.put(COLUMN_AREA, "TEXT");
        // Longitude and latitude are the only non-TEXT columns, and SQLite gives a column declared
        // "float" REAL affinity.
        map.put(COLUMN_GEO_LOCATION_LON, "float");
        map.put(COLUMN_GEO_LOCATION_LAT, "float");
        map.put(COLUMN_GEO_LOCATION_TYPE, "TEXT");
        map.put(COLUMN_TIMEZONE, "TEXT");
        map.put(COLUMN_OPENING_TIME, "TEXT");
        map.put(COLUMN_APPOINT_EMIAL, "TEXT");
        map.put(COLUMN_PARTNER_BRAND, "TEXT");
        map.put(COLUMN_PARTNER_COUNTRY, "TEXT");
        map.put(COLUMN_PARTNER_NUMBER, "TEXT");
        map.put(COLUMN_USER_ID, "TEXT");
        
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
        
        // The key is the uuid field exactly as the caller set it; if setUuid was never called, the
        // key value put here is null.
        values.put(getPrimaryKeyName(), uuid);
        values.put(COLUMN_DEALER_ID, dealerId);
        values.put(COLUMN_LEGAL_NAME, legalName);
        values.put(COLUMN_TRADING_NAME, tradingName);
        values.put(COLUMN_FOUNDATION_DATE, foundationDate);
        values.put(COLUMN_EMAIL, email);
        values.put(COLUMN_REGION, region);
        values.put(COLUMN_AREA, area);
        // The float fields are boxed to Float for ContentValues. Because a primitive float field
        // starts at 0, unset coordinates are written as 0.0, not NULL.
        values.put(COLUMN_GEO_LOCATION_LON, geoLocationLongitude);
        values.put(COLUMN_GEO_LOCATION_LAT, geoLocationLatitude);
        values.put(COLUMN_GEO_LOCATION_TYPE, geoLocationType);
        values.put(COLUMN_TIMEZONE, timeZone);
        values.put(COLUMN_OPENING_TIME, openingTime);
        values.put(COLUMN_APPOINT_EMIAL, appointEmail);
        values.put(COLUMN_PARTNER_BRAND, partnerBrand);
        values.put(COLUMN_PARTNER_COUNTRY, partnerCountry);
        values.put(COLUMN_PARTNER_NUMBER, partnerNumber);
        values.put(COLUMN_USER_ID, userId);
        
        return values;
    }

    @Override
    public ContentValues getUpdateData()
    {
        ContentValues values = new ContentValues();
        
        // Update uses the key from getPrimaryKeyValue, not the uuid field, so the two can differ
        // if only one of them was set.
        values.put(getPrimaryKeyName(), getPrimaryKeyValue());
        values.put(COLUMN_DEALER_ID, dealerId);
        values.put(COLUMN_LEGAL_NAME, legalName);
        values.put(COLUMN_TRADING_NAME, tradingName);
        values.put(COLUMN_FOUNDATION_DATE, foundationDate);
        values.put(COLUMN_EMAIL, email);
        values.put(COLUMN_REGION, region);
        values.put(COLUMN_AREA, area);
        values.put(COLUMN_GEO_LOCATION_LON, geoLocationLongitude);
        values.put(COLUMN_GEO_LOCATION_LAT, geoLocationLatitude);
        values.put(COLUMN_GEO_LOCATION_TYPE, geoLocationType);
        values.put(COLUMN_TIMEZONE, timeZone);
        values.put(COLUMN_OPENING_TIME, openingTime);
        values.put(COLUMN_APPOINT_EMIAL, appointEmail);
        values.put(COLUMN_PARTNER_BRAND, partnerBrand);
        values.put(COLUMN_PARTNER_COUNTRY, partnerCountry);
        values.put(COLUMN_PARTNER_NUMBER, partnerNumber);
        values.put(COLUMN_USER_ID, userId);
        
        return values;
    }

    @Override
    public void readData(Cursor cursor)
    {
        
    }

    /**
     * Insert key for this record, filled by setUuid; the remaining fields map one to one onto the
     * columns declared below.
     */
    private String uuid;
    private String dealerId;
    private String legalName;
    private String tradingName;
    private String foundationDate;
    private String email;
    private String region;
    private String area;
    /**
     * A float has a 24-bit significand, so a longitude near 116 moves in steps of about 0.0000076
     * degrees (2^-17). Finer digits are rounded away before anything reaches the database.
     */
    private float geoLocationLongitude;
    private float geoLocationLatitude;
    private String geoLocationType;
    private String timeZone;
    private String openingTime;
    private String appointEmail;
    private String partnerBrand;
    private String partnerCountry;
    private String partnerNumber;
    private String userId;
    
    /**
     * These constants are used both in the create map and in the ContentValues, so renaming one
     * changes the declared column and the writes to it together.
     */
    public static final String TABLE_NAME = "DB_DEALER_INFO";
    public static final String COLUMN_DEALER_ID = "DEALER_ID";
    public static final String COLUMN_LEGAL_NAME = "LEGAL_NAME";
    public static final String COLUMN_TRADING_NAME = "TRADING_NAME";
    public static final String COLUMN_FOUNDATION_DATE = "FOUNDATION_DATE";
    public static final String COLUMN_EMAIL = "EMAIL";
    public static final String COLUMN_REGION = "REGION";
    public static final String COLUMN_AREA = "AREA";
    public static final String COLUMN_GEO_LOCATION_LON = "GEO_LOCATION_LON";
    public static final String COLUMN_GEO_LOCATION_LAT = "GEO_LOCATION_LAT";
    public static final String COLUMN_GEO_LOCATION_TYPE = "GEO_LOCATION_TYPE";
    public static final String COLUMN_TIMEZONE = "TIMEZONE";
    public static final String COLUMN_OPENING_TIME = "OPENING_TIME";
    public static final String COLUMN_APPOINT_EMIAL = "APPOINT_EMIAL";
    public static final String COLUMN_PARTNER_BRAND = "PARTNER_BRAND";
    public static final String COLUMN_PARTNER_COUNTRY = "PARTNER_COUNTRY";
    public static final String COLUMN_PARTNER_NUMBER = "PARTNER_NUMBER";
    public static final String COLUMN_USER_ID = "USER_ID";
    
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getTradingName() {
        return tradingName;
    }

    public void setTradingName(String tradingName) {
        this.tradingName = tradingName;
    }

    public String getFoundationDate() {
        return foundationDate;
    }

    public void setFoundationDate(String foundationDate) {
        this.foundationDate = foundationDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public float getGeoLocationLongitude() {
        return geoLocationLongitude;
    }

    /**
     * Takes a float, so a double coordinate must be narrowed with a cast by the caller, and
     * precision is lost at that point.
     */
    public void setGeoLocationLongitude(float geoLocationLongitude) {
        this.geoLocationLongitude = geoLocationLongitude;
    }

    public float getGeoLocationLatitude() {
        return geoLocationLatitude;
    }

    public void setGeoLocationLatitude(float geoLocationLatitude) {
        this.geoLocationLatitude = geoLocationLatitude;
    }

    public String getGeoLocationType() {
        return geoLocationType;
    }

    public void setGeoLocationType(String geoLocationType) {
        this.geoLocationType = geoLocationType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getAppointEmail() {
        return appointEmail;
    }

    public void setAppointEmail(String appointEmail) {
        this.appointEmail = appointEmail;
    }

    public String getPartnerBrand() {
        return partnerBrand;
    }

    public void setPartnerBrand(String partnerBrand) {
        this.partnerBrand = partnerBrand;
    }

    public String getPartnerCountry() {
        return partnerCountry;
    }

    public void setPartnerCountry(String partnerCountry) {
        this.partnerCountry = partnerCountry;
    }

    public String getPartnerNumber() {
        return partnerNumber;
    }

    public void setPartnerNumber(String partnerNumber) {
        this.partnerNumber = partnerNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
