/*
 * Caches dealer records in local SQLite tables: one base row per dealer plus child rows for
 * addresses, phones, websites and opening hours, each child linked to its dealer by the dealer's
 * generated UUID in a DEALER_UUID column. Saving converts each network object into row objects,
 * gives the dealer a fresh UUID and inserts the base row and then its children inside one
 * transaction. Reading by dealer ID fetches the base row, queries each child table by that UUID
 * and rebuilds the network object, regrouping hour rows by department name. Deleting first
 * resolves the given dealers' UUIDs by dealer ID, then removes the base row and every child row
 * carrying each UUID. The other methods work on the five tables that createTable creates.
 */
package com.qualatra.vw.bo.service;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.business.base.vo.NIDealerAddress;
import com.qualatra.vw.business.base.vo.NIDealerDayOfWeek;
import com.qualatra.vw.business.base.vo.NIDealerDepartment;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.base.vo.NIDealerPartnerKey;
import com.qualatra.vw.business.base.vo.NIDealerPhone;
import com.qualatra.vw.business.base.vo.NIDealerWebsite;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dealer数据库缓存管理对象维护类
 *
 */
public class DBDealerManager {
    
    /**
     * The one shared instance, created on the first getInstance call; the class keeps no other
     * state, so every caller works through the same stateless object.
     */
    private static DBDealerManager dbDealerManager;
    
    /**
     * Private so that instances are only obtained through getInstance.
     */
    private DBDealerManager() {
    }
    
    /**
     * DBDealerManager实例对象获取
     * @return DBDealerManager instance
     */
    public static DBDealerManager getInstance() {
        // Lazy creation: the first call builds the instance and every later call returns that same
        // object.
        if (dbDealerManager == null) {
            dbDealerManager = new DBDealerManager();
        }
        
        return dbDealerManager;
    }
    
    /**
     * Creates the five cache tables (dealer, address, phone, website and department hours),
     * handing the database manager a fresh empty row object for each so it can build that table.
     */
    public void createTable() {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        dbManager.createTable(new DBDealerInfo());
        dbManager.createTable(new DBDealerAddressInfo());
        dbManager.createTable(new DBDealerPhoneInfo());
        dbManager.createTable(new DBDealerWebsiteInfo());
        dbManager.createTable(new DBDealerDepartmentInfo());
    }
    
    /**
     * 数据库事务方式保存经销商信息
     * 
     * @param dealerList 经销商对象集合
     * @return 是否保存成功
     */
    public boolean saveDealerInfo(List<NIDealerInfo> dealerList) {
        // Starts false, so a null or empty dealerList returns false even though the empty
        // transaction is still marked successful.
        boolean isSave = false;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        // All inserts below share one transaction; setTransactionSuccessful is reached only when
        // nothing in the try block throws, and endTransaction runs on both paths.
        dbManager.beginTransaction();
        try {
            if (dealerList != null && dealerList.size() > 0) {
                for (NIDealerInfo dealerInfo : dealerList) {
                    // A null element makes the converter return null, so setUuid throws, the catch
                    // turns the result into false and success is never marked.
                    DBDealerInfo info = convertToDBDealerInfo(dealerInfo);
                    // A new UUID for each saved dealer; it becomes the DEALER_UUID of every child
                    // row written below, so saving the same dealer twice gives two base rows with
                    // different UUIDs.
                    info.setUuid(SQLiteDatabaseManager.getUUID());
                    
                    // 保存经销商基本信息
                    isSave = dbManager.insertData(info);
                    
                    // 保存经销商地址信息
                    String dealerUUID = info.getUuid();
                    
                    // From here isSave is combined with the non-short-circuit &, so every
                    // remaining insert still runs after one reports false, and the flag stays
                    // false from then on. The base insert above assigns rather than combines, so
                    // the flag restarts with each dealer.
                    List<NIDealerAddress> addressList = dealerInfo.getAddresses();
                    if (null != addressList && addressList.size() > 0) {
                        DBDealerAddressInfo dbAddressInfo;
                        for (NIDealerAddress dealerAddress : addressList) {
                            // The converter copies only the address fields; the link to the parent
                            // is set right after, because the row object carries no dealer
                            // reference of its own.
                            dbAddressInfo = convertToDBDealerAddressInfo(dealerAddress);
                            dbAddressInfo.setDealerUUID(dealerUUID);
                            isSave = isSave & dbManager.insertData(dbAddressInfo);
                        }
                        
                    }
                    
                    // 保存经销商电话信息
                    List<NIDealerPhone> phoneList = dealerInfo.getPhones();
                    if (null != phoneList && phoneList.size() > 0) {
                        DBDealerPhoneInfo dbPhoneInfo;
                        for (NIDealerPhone phone : phoneList) {
                            // Same pattern as addresses: copy the phone fields, then attach the
                            // parent UUID before inserting.
                            dbPhoneInfo = converToDBDealerPhoneInfo(phone); 
                            dbPhoneInfo.setDealerUUID(dealerUUID);
                            isSave = isSave & dbManager.insertData(dbPhoneInfo);
                        }
                    }
                    
                    // 保存经销商网站信息
                    List<NIDealerWebsite> websiteList = dealerInfo.getWebsites();
                    if (null != websiteList && websiteList.size() > 0) {
                        DBDealerWebsiteInfo dbWebsiteInfo;
                        for (NIDealerWebsite website : websiteList) {
                            // Same pattern again for websites: copy type, URL and department, then
                            // attach the parent UUID.
                            dbWebsiteInfo = convertToDBDealerWebsiteInfo(website);
                            dbWebsiteInfo.setDealerUUID(dealerUUID);
                            isSave = isSave & dbManager.insertData(dbWebsiteInfo);
                        }
                        
                    }
                    
                    // 保存经销商营业时间信息
                    List<NIDealerDepartment> deptList = dealerInfo.getHoursOfOperation();
                    // Each department is flattened into one row per business-hours day, all
                    // repeating the department name. A department with no days converts to null
                    // and stores nothing, so it does not come back when the dealer is read.
                    if (null != deptList && deptList.size() > 0) {
                        List<DBDealerDepartmentInfo> dbDeptList;
                        for (NIDealerDepartment dept : deptList) {
                            dbDeptList = convertToDBDealerDepartmentInfo(dept);
                            if (null != dbDeptList && dbDeptList.size() > 0) {
                                for (DBDealerDepartmentInfo dbDeptInfo : dbDeptList) {
                                    dbDeptInfo.setDealerUUID(dealerUUID);
                                    isSave = isSave & dbManager.insertData(dbDeptInfo);
                                }
                            }
                        }
                    }
                }
            }
            
            // Marks the transaction for commit; this is skipped when any conversion or insert
            // throws.
            dbManager.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception, including one thrown partway through the list, makes the method
            // report failure.
            isSave = false;
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the exception path, so the transaction begun above is
            // always ended.
            dbManager.endTransaction();
        }

        return isSave;
    }
    
    /**
     * 删除所有经销商信息
     * 
     * @param dealerList 经销商对象集合
     * @return 删除结果
     */
    public boolean deleteAllDealers(List<NIDealerInfo> dealerList) {
        // Deletes only the cached dealers whose dealer ID appears in dealerList; returns false
        // when none of them are found in the cache.
        boolean isDel = false;
        try {
            SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
            // The UUID lookup runs before the transaction begins, so it reads outside it.
            List<DBDealerInfo> dealerInfoList = getDBDealerInfoListByDealerList(dealerList);
            
            dbManager.beginTransaction();
            // With no matching rows the loop is skipped and isDel stays false.
            if (dealerInfoList != null && dealerInfoList.size() > 0) {
                for (DBDealerInfo dealerInfo : dealerInfoList) {
                    // The primary key value is the dealer UUID read by
                    // getDBDealerInfoListByDealerList; the four child tables reference it through
                    // DEALER_UUID.
                    String dealerUUID = dealerInfo.getPrimaryKeyValue();
                    // 删除经销商基本信息
                    isDel = dbManager.deleteData(dealerInfo);
                    
                    // 删除经销商基础地址信息
                    String sql = "delete from DB_DEALER_ADDRESS_INFO where DEALER_UUID = '" + dealerUUID + "' ";
                    // The & keeps every later delete running even after an earlier one reports
                    // false; the result is true only if every step for this dealer succeeded.
                    isDel = isDel & dbManager.excuteSql(sql);
                    
                    // 删除经销商电话信息
                    sql = "delete from DB_DEALER_PHONE_INFO where DEALER_UUID = '" + dealerUUID + "' ";
                    isDel = isDel & dbManager.excuteSql(sql);
                    
                    // 删除经销商网站信息
                    sql = "delete from DB_DEALER_WEBSITE_INFO where DEALER_UUID = '" + dealerUUID + "' ";
                    isDel = isDel & dbManager.excuteSql(sql);
                    
                    // 删除经销商营业时间信息
                    sql = "delete from DB_DEALER_DEPARTMENT_INFO where DEALER_UUID = '" + dealerUUID + "' ";
                    isDel = isDel & dbManager.excuteSql(sql);
                }
            }
            
            // Commit and end happen together here; reaching this point means every statement ran
            // without throwing.
            dbManager.setTransactionSuccessful();
            dbManager.endTransaction();
        } catch (Exception e) {
            // An exception anywhere above reports failure.
            isDel = false;
            e.printStackTrace();
        }
        
        return isDel;
    }
    
    /**
     * Resolves dealer IDs to cached base rows, returning row objects that hold only their primary
     * key (the UUID); every other field is left unset. Returns null when the list is null or
     * empty, or when no row matches. Null elements are skipped, and a dealer ID listed twice adds
     * a second literal but still matches each stored row once.
     */
    public List<DBDealerInfo> getDBDealerInfoListByDealerList(List<NIDealerInfo> dealerList) {
        List<DBDealerInfo> dbDealerList = null;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        StringBuffer dealerIds = new StringBuffer();
        if (null != dealerList && dealerList.size() > 0) {
            int size = dealerList.size();
            int i;
            
            for (i = 0; i < size; ++i) {
                NIDealerInfo dealerInfo = dealerList.get(i);
                if (null != dealerInfo) {
                    String dealerId = dealerInfo.getDealerId();
                    // Builds the IN list one quoted literal at a time. For IDs A and B the text
                    // becomes " 'A' , 'B' ". Escaping keeps an ID such as O'Neil inside its own
                    // literal as 'O''Neil'. The comma is added before every literal but the
                    // first, so null entries are skipped without adding their own literal.
                    if (dealerIds.length() > 0) {
                        dealerIds.append(",");
                    }
                    dealerIds.append(" '" + escapeSql(dealerId) + "' ");
                }
            }
            // 根据经销商对象，从数据库中获取经销商基本信息
            String sql = "select * from DB_DEALER_INFO where DEALER_ID in (" + dealerIds.toString() + ")";
            
            // One query for all IDs at once rather than one per dealer.
            Cursor cursor = dbManager.getDataCursor(sql);
            if (null != cursor) {
                int count = cursor.getCount();
                if (count > 0) {
                    dbDealerList = new ArrayList<DBDealerInfo>();
                    DBDealerInfo data;
                    // Move to the first row, then read exactly count rows, advancing once per
                    // pass.
                    cursor.moveToFirst();
                    for (i = 0; i < count; ++i) {
                        data = new DBDealerInfo();
                        // Only the primary key column is read, which is all deleteAllDealers
                        // needs.
                        String uuid = cursor.getString(cursor.getColumnIndex(data.getPrimaryKeyName()));
                        data.setPrimaryKeyValue(uuid);
                        dbDealerList.add(data);
                        
                        cursor.moveToNext();
                    }
                }
                // The cursor is closed only when it is non-null; a null cursor leaves the result
                // null.
                cursor.close();
            }
        }
        
        return dbDealerList;
    }
    
    /**
     * Rebuilds one dealer with all its child lists from the cache; returns null for a null or
     * empty ID, or when no base row has that ID. The base row must be read first because the child
     * queries need its UUID.
     */
    public NIDealerInfo getDealerInfoByDealerId(String dealerId) {
        NIDealerInfo dealerInfo = null;
        
        if (!CommonUtils.isEmpty(dealerId)) {
            // 根据经销商ID，从数据库中获取经销商基本信息
            String sql = "select * from DB_DEALER_INFO where DEALER_ID = '" + escapeSql(dealerId) + "' ";
            SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
            Cursor cursor = dbManager.getDataCursor(sql);
            
            // The helper reads only the first row, so when several rows share this dealer ID (the
            // same dealer saved twice), only the first one returned is used.
            DBDealerInfo dbDealerInfo = getDBDealerInfoInCursor(cursor);
            // The reader helpers never close their cursor, so each query is closed here right
            // after it is read.
            dbManager.closeCursor(cursor);
            
            if (null != dbDealerInfo) {
                String uuid = dbDealerInfo.getPrimaryKeyValue();
                
                // 根据经销商UUID，从数据库中获取经销商的地址集合
                sql = "select * from DB_DEALER_ADDRESS_INFO where DEALER_UUID = '" + uuid + "' ";
                cursor = dbManager.getDataCursor(sql);
                List<DBDealerAddressInfo> dbAddressInfoList = getDBDealerAddressInfoListInCursor(cursor);
                dbManager.closeCursor(cursor);
                
                // 根据经销商UUID，从数据库中获取经销商的电话集合
                sql = "select * from DB_DEALER_PHONE_INFO where DEALER_UUID = '" + uuid + "' ";
                cursor = dbManager.getDataCursor(sql);
                List<DBDealerPhoneInfo> dbPhoneInfoList = geDBDealerPhoneInfoInCursor(cursor);
                dbManager.closeCursor(cursor);
                
                // 根据经销商UUID，从数据库中获取经销商的web网址集合
                sql = "select * from DB_DEALER_WEBSITE_INFO where DEALER_UUID = '" + uuid + "' ";
                cursor = dbManager.getDataCursor(sql);
                List<DBDealerWebsiteInfo> dbWebsiteInfoList = getDBDealerWebsiteInfoInCursor(cursor);
                dbManager.closeCursor(cursor);
                
                // 根据经销商UUID，从数据库中获取经销商的营业时间信息
                sql = "select * from DB_DEALER_DEPARTMENT_INFO where DEALER_UUID = '" + uuid + "' ";
                cursor = dbManager.getDataCursor(sql);
                List<DBDealerDepartmentInfo> dbDeptInfoList = getDBDealerDepartmentInfoInCursor(cursor);
                dbManager.closeCursor(cursor);
                
                // Children are attached only after the base object exists; converToNIDealerInfo
                // returns null only for a null input, which the check above already rules out.
                dealerInfo = converToNIDealerInfo(dbDealerInfo);
                if (null != dealerInfo) {
                    // 设置经销商地址
                    List<NIDealerAddress> dealerAddressInfoList = null;
                    if (null != dbAddressInfoList && dbAddressInfoList.size() > 0) {
                        dealerAddressInfoList = new ArrayList<NIDealerAddress>();
                        NIDealerAddress dealerAddress;
                        for (DBDealerAddressInfo dbAddressInfo : dbAddressInfoList) {
                            dealerAddress = converToNIDealerAddress(dbAddressInfo);
                            dealerAddressInfoList.add(dealerAddress);
                        }
                        
                    }
                    dealerInfo.setAddresses(dealerAddressInfoList);
                    
                    // 设置经销商的电话
                    List<NIDealerPhone> phones = null;
                    if (null != dbPhoneInfoList && dbPhoneInfoList.size() > 0) {
                        phones = new ArrayList<NIDealerPhone>();
                        NIDealerPhone dealerPhone;
                        for (DBDealerPhoneInfo dbPhoneInfo : dbPhoneInfoList) {
                            dealerPhone = converToNIDealerPhone(dbPhoneInfo); 
                            phones.add(dealerPhone);
                        }
                    }
                    dealerInfo.setPhones(phones);
                    
                    // set website
                    List<NIDealerWebsite> websites = null;
                    if (null != dbWebsiteInfoList && dbWebsiteInfoList.size() > 0) {
                        websites = new ArrayList<NIDealerWebsite>();
                        NIDealerWebsite dealerWebsite;
                        for (DBDealerWebsiteInfo dbWebsiteInfo : dbWebsiteInfoList) {
                            dealerWebsite = converToNIDealerWebsite(dbWebsiteInfo);
                            websites.add(dealerWebsite);
                        }                        
                    }
                    dealerInfo.setWebsites(websites);
                    
                    // set dealer department info
                    List<NIDealerDepartment> hoursOfOperationList = null;
                    // Hours rows are regrouped into departments in two passes: first collect the
                    // distinct, non-empty department names in first-seen order, then for each name
                    // scan every row for its days. Example: rows (Sales, Mon), (Service, Mon),
                    // (Sales, Tue) give names [Sales, Service]; Sales gets Mon and Tue, Service
                    // gets Mon.
                    if (null != dbDeptInfoList && dbDeptInfoList.size() > 0) {
                        hoursOfOperationList = new ArrayList<NIDealerDepartment>();
                        int size = dbDeptInfoList.size();
                        List<String> deptNameList = new ArrayList<String>();
                        int i;
                        for (i = 0; i < size; ++i) {
                            DBDealerDepartmentInfo dbDeptInfo = dbDeptInfoList.get(i);
                            // A null row keeps the empty name, so it is skipped by the name test
                            // below.
                            String deptName = "";
                            if (null != dbDeptInfo) {
                                deptName = dbDeptInfo.getDepartmentName();
                            }
                            
                            // Taken together with the inner check, a name is added only if it is
                            // non-empty and not yet in the list; rows with a null or empty
                            // department name belong to no group and are dropped.
                            if ((CommonUtils.isEmpty(deptName)) || (deptNameList.indexOf(deptName) == -1)) {
                                if (!CommonUtils.isEmpty(deptName)) {
                                    deptNameList.add(deptName);
                                }
                            }
                        }
                        NIDealerDepartment dealerDept;
                        // If every row had an empty name, no departments are built and the dealer
                        // gets an empty, not null, hours list.
                        if (null != deptNameList && deptNameList.size() > 0) {
                            for (String deptName : deptNameList) {
                                dealerDept = new NIDealerDepartment();
                                dealerDept.setDepartmentName(deptName);
                                
                                List<NIDealerDayOfWeek> businessHours = new ArrayList<NIDealerDayOfWeek>();
                                for (DBDealerDepartmentInfo dbDeptInfo : dbDeptInfoList) {
                                    // Days are matched by exact, case-sensitive name, and their
                                    // order follows the order of the query rows.
                                    if ((null != dbDeptInfo) && (!CommonUtils.isEmpty(deptName)) && (deptName.equals(dbDeptInfo.getDepartmentName()))) {
                                        NIDealerDayOfWeek dayOfWeek = new NIDealerDayOfWeek();
                                        dayOfWeek.setName(dbDeptInfo.getDayOfWeekName());
                                        dayOfWeek.setOpenTime(dbDeptInfo.getDayOfWeekOpenTime());
                                        dayOfWeek.setCloseTime(dbDeptInfo.getDayOfWeekCloseTime());
                                        
                                        businessHours.add(dayOfWeek);
                                    }
                                }
                                
                                dealerDept.setBusinessHours(businessHours);
                                
                                hoursOfOperationList.add(dealerDept);
                            }
                        }
                    }
                    // Set even when null, so a dealer with no hour rows reads back with null
                    // hours.
                    dealerInfo.setHoursOfOperation(hoursOfOperationList);
                }
            }
        }
        
        return dealerInfo;
    }
    
    /**
     * 转义SQL字符串字面量中的单引号
     * @param value 原始值
     * @return 转义后的值，null时返回null
     */
    private String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, for example
        // a'b becomes a''b. A null input returns null, which string concatenation then writes as
        // the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 根据游标获取经销商基本信息对象
     * @param cursor
     * @return 经销商信息DB对象
     */
    private DBDealerInfo getDBDealerInfoInCursor(Cursor cursor) {
        // Reads only the first row of the cursor into a row object; returns null for a null,
        // closed or empty cursor and leaves the cursor open for the caller to close. Each column
        // is looked up by the name exactly as written here, so these names must match the table's
        // columns; getColumnIndex returns -1 for a name it does not find.
        DBDealerInfo dealerInfo = null;
        if (null != cursor && false == cursor.isClosed()) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                
                dealerInfo = new DBDealerInfo();
                // The UUID column name comes from the row object itself rather than a literal,
                // matching how the other readers find their key.
                String uuid = cursor.getString(cursor.getColumnIndex(dealerInfo.getPrimaryKeyName()));
                String dealerId = cursor.getString(cursor.getColumnIndex("DEALER_ID"));
                String legalName = cursor.getString(cursor.getColumnIndex("LEGAL_NAME"));
                String tradingName = cursor.getString(cursor.getColumnIndex("TRADING_NAME"));
                String foundationDate = cursor.getString(cursor.getColumnIndex("FOUNDATION_DATE"));
                String email = cursor.getString(cursor.getColumnIndex("EMAIL"));
                String region = cursor.getString(cursor.getColumnIndex("REGION"));
                String area = cursor.getString(cursor.getColumnIndex("AREA"));
                // Coordinates are read as floats, matching the float setters on the row object.
                float geoLocationLon = cursor.getFloat(cursor.getColumnIndex("GEO_LOCATION_LON"));
                float geoLocationLat = cursor.getFloat(cursor.getColumnIndex("GEO_LOCATION_LAT"));
                String geoLocationType = cursor.getString(cursor.getColumnIndex("GEO_LOCATION_TYPE"));
                String timeZone = cursor.getString(cursor.getColumnIndex("TIMEZONE"));
                String openingTime = cursor.getString(cursor.getColumnIndex("OPENING_TIME"));
                String appointEmail = cursor.getString(cursor.getColumnIndex("APPOINT_EMIAL"));
                String partnerBrand = cursor.getString(cursor.getColumnIndex("PARTNER_BRAND"));
                String partnerCountry = cursor.getString(cursor.getColumnIndex("PARTNER_COUNTRY"));
                String partnerNumber = cursor.getString(cursor.getColumnIndex("PARTNER_NUMBER"));
                String userId = cursor.getString(cursor.getColumnIndex("USER_ID"));
                
                
                
                dealerInfo.setPrimaryKeyValue(uuid);
                dealerInfo.setDealerId(dealerId);
                dealerInfo.setLegalName(legalName);
                dealerInfo.setTradingName(tradingName);
                dealerInfo.setFoundationDate(foundationDate);
                dealerInfo.setEmail(email);
                dealerInfo.setRegion(region);
                dealerInfo.setArea(area);
                dealerInfo.setGeoLocationLongitude(geoLocationLon);
                dealerInfo.setGeoLocationLatitude(geoLocationLat);
                dealerInfo.setGeoLocationType(geoLocationType);
                dealerInfo.setTimeZone(timeZone);
                dealerInfo.setOpeningTime(openingTime);
                dealerInfo.setAppointEmail(appointEmail);
                dealerInfo.setPartnerBrand(partnerBrand);
                dealerInfo.setPartnerCountry(partnerCountry);
                dealerInfo.setPartnerNumber(partnerNumber);
                dealerInfo.setUserId(userId);
            }
        }
        
        return dealerInfo;
    }
    
    /**
     * 根据游标获取经销商地址信息集合
     * @param cursor
     * @return 经销商信息DB对象集合
     */
    private List<DBDealerAddressInfo> getDBDealerAddressInfoListInCursor(Cursor cursor) {
        // Reads every row of the cursor into address row objects in cursor order; returns null,
        // not an empty list, for a null, closed or empty cursor, and does not close the cursor.
        List<DBDealerAddressInfo> dbDealerInfoList = null;
        if (null != cursor && false == cursor.isClosed()) {
            int count = cursor.getCount();
            if (count > 0) {
                dbDealerInfoList = new ArrayList<DBDealerAddressInfo>();
                DBDealerAddressInfo addressInfo;
                // Position on the first row, then advance once per pass for exactly count rows.
                cursor.moveToFirst();
                for (int i = 0; i < count; ++i) {
                    addressInfo = new DBDealerAddressInfo();
                    
                    String uuid = cursor.getString(cursor.getColumnIndex(addressInfo.getPrimaryKeyName()));
                    String dealerUUID = cursor.getString(cursor.getColumnIndex("DEALER_UUID"));
                    String street = cursor.getString(cursor.getColumnIndex("STREET"));
                    String city = cursor.getString(cursor.getColumnIndex("CITY"));
                    String state = cursor.getString(cursor.getColumnIndex("STATE"));
                    String pastalCode = cursor.getString(cursor.getColumnIndex("POSTAL_CODE"));
                    String country = cursor.getString(cursor.getColumnIndex("COUNTRY"));
                    
                    addressInfo.setPrimaryKeyValue(uuid);
                    addressInfo.setDealerUUID(dealerUUID);
                    addressInfo.setStreet(street);
                    addressInfo.setCity(city);
                    addressInfo.setState(state);
                    addressInfo.setPostalCode(pastalCode);
                    addressInfo.setCountry(country);
                    
                    dbDealerInfoList.add(addressInfo);
                    
                    cursor.moveToNext();
                }
            }
        }
        
        return dbDealerInfoList;
    }
    
    /**
     * 根据游标获取经销商电话信息集合
     * @param cursor
     * @return 经销商信息DB对象集合
     */
    private List<DBDealerPhoneInfo> geDBDealerPhoneInfoInCursor(Cursor cursor) {
        // Same shape as the address reader, for phone rows: null when there are no rows, and the
        // cursor is left open.
        List<DBDealerPhoneInfo> dbPhoneList = null;
        if (null != cursor && false == cursor.isClosed()) {
            int count = cursor.getCount();
            if (count > 0) {
                dbPhoneList = new ArrayList<DBDealerPhoneInfo>();
                DBDealerPhoneInfo phoneInfo;
                cursor.moveToFirst();
                for (int i = 0; i < count; ++i) {
                    phoneInfo = new DBDealerPhoneInfo();
                    String uuid = cursor.getString(cursor.getColumnIndex(phoneInfo.getPrimaryKeyName()));
                    String dealerUUID = cursor.getString(cursor.getColumnIndex("DEALER_UUID"));
                    String type = cursor.getString(cursor.getColumnIndex("TYPE"));
                    // The column is looked up under the name USE exactly as written.
                    String use = cursor.getString(cursor.getColumnIndex("USE"));
                    String number = cursor.getString(cursor.getColumnIndex("NUMBER"));
                    
                    phoneInfo.setPrimaryKeyValue(uuid);
                    phoneInfo.setDealerUUID(dealerUUID);
                    phoneInfo.setType(type);
                    phoneInfo.setUse(use);
                    phoneInfo.setNumber(number);
                    
                    dbPhoneList.add(phoneInfo);
                    
                    cursor.moveToNext();
                }
            }
        }
        
        return dbPhoneList;
    }
    
    /**
     * 根据游标获取经销商网址信息集合
     * @param cursor
     * @return 经销商信息DB对象集合
     */
    private List<DBDealerWebsiteInfo> getDBDealerWebsiteInfoInCursor(Cursor cursor) {
        // Same shape as the other readers, for website rows: null when there are no rows, and the
        // cursor is left open.
        List<DBDealerWebsiteInfo> dbWebsiteList = null;
        if (null != cursor && false == cursor.isClosed()) {
            int count = cursor.getCount();
            if (count > 0) {
                dbWebsiteList = new ArrayList<DBDealerWebsiteInfo>();
                DBDealerWebsiteInfo websiteInfo;
                cursor.moveToFirst();
                for (int i = 0; i < count; ++i) {
                    websiteInfo = new DBDealerWebsiteInfo();
                    String uuid = cursor.getString(cursor.getColumnIndex(websiteInfo.getPrimaryKeyName()));
                    String dealerUUID = cursor.getString(cursor.getColumnIndex("DEALER_UUID"));
                    String type = cursor.getString(cursor.getColumnIndex("TYPE"));
                    String url = cursor.getString(cursor.getColumnIndex("URL"));
                    String department = cursor.getString(cursor.getColumnIndex("DEPARTMENT"));
                    
                    websiteInfo.setPrimaryKeyValue(uuid);
                    websiteInfo.setDealerUUID(dealerUUID);
                    websiteInfo.setType(type);
                    websiteInfo.setUrl(url);
                    websiteInfo.setDepartment(department);
                    
                    dbWebsiteList.add(websiteInfo);
                    
                    cursor.moveToNext();
                }
            }
        }
        
        return dbWebsiteList;
    }
    
    /**
     * 根据游标获取经销商营业时间信息集合
     * @param cursor
     * @return 经销商信息DB对象集合
     */
    private List<DBDealerDepartmentInfo> getDBDealerDepartmentInfoInCursor(Cursor cursor) {
        // Same shape as the other readers, for hour rows; each row is one day of one department,
        // so a department with several days spans several rows.
        List<DBDealerDepartmentInfo> dbDpetInfoList = null;
        if (null != cursor && false == cursor.isClosed()) {
            int count = cursor.getCount();
            if (count > 0) {
                dbDpetInfoList = new ArrayList<DBDealerDepartmentInfo>();
                DBDealerDepartmentInfo deptInfo;
                cursor.moveToFirst();
                for (int i = 0; i < count; ++i) {
                    deptInfo = new DBDealerDepartmentInfo();
                    String uuid = cursor.getString(cursor.getColumnIndex(deptInfo.getPrimaryKeyName()));
                    String dealerUUID = cursor.getString(cursor.getColumnIndex("DEALER_UUID"));
                    String departmentName = cursor.getString(cursor.getColumnIndex("DEPARTMENT_NAME"));
                    String dayOfWeekName = cursor.getString(cursor.getColumnIndex("DAYOFWEEK_NAME"));
                    String dayOfWeekOpenTime = cursor.getString(cursor.getColumnIndex("DAYOFWEEK_OPENTIME"));
                    String dayOfWeekCloseTime = cursor.getString(cursor.getColumnIndex("DAYOFWEEK_CLOSETIME"));
                    
                    deptInfo.setPrimaryKeyValue(uuid);
                    deptInfo.setDealerUUID(dealerUUID);
                    deptInfo.setDepartmentName(departmentName);
                    deptInfo.setDayOfWeekName(dayOfWeekName);
                    deptInfo.setDayOfWeekOpenTime(dayOfWeekOpenTime);
                    deptInfo.setDayOfWeekCloseTime(dayOfWeekCloseTime);
                    
                    dbDpetInfoList.add(deptInfo);
                    
                    cursor.moveToNext();
                }
            }
        }
        
        return dbDpetInfoList;
    }
    
    /**
     * 将NIDealerInfo中的数据拷贝到DBDealerInfo中
     * @param dealerInfo 经销商对象
     * @return DBDealerInfo 数据缓存基本信息对象
     */
    private DBDealerInfo convertToDBDealerInfo(NIDealerInfo dealerInfo) {
        // Copies a network dealer into a base row object, returning null for a null input. The
        // UUID is not set here; saveDealerInfo assigns it afterwards.
        DBDealerInfo info = null;
        if (null != dealerInfo) {
            info = new DBDealerInfo();
            info.setDealerId(dealerInfo.getDealerId());
            info.setLegalName(dealerInfo.getLegalName());
            info.setTradingName(dealerInfo.getTradingName());
            // A null date is stored as the empty string; on reading, converToNIDealerInfo treats
            // an empty string as no date and gives back null, so the round trip keeps null.
            String foundationDate = "";
            if (null != dealerInfo.getFoundationDate()) {
                foundationDate = TimeUtils.formateDealerDateToString(dealerInfo.getFoundationDate());
            }
            info.setFoundationDate(foundationDate);
            info.setEmail(dealerInfo.getEmail());
            info.setRegion(dealerInfo.getRegion());
            info.setArea(dealerInfo.getArea());
            info.setGeoLocationLongitude(dealerInfo.getGeoLocationLongitude());
            info.setGeoLocationLatitude(dealerInfo.getGeoLocationLatitude());
            info.setGeoLocationType(dealerInfo.getGeoLocationType());
            info.setTimeZone(dealerInfo.getTimeZone());
            String openingTime = "";
            if (null != dealerInfo.getOpeningTime()) {
                // Opening time is stored with the same date formatter as the foundation date, so
                // the reader parses both with the matching parse method.
                openingTime = TimeUtils.formateDealerDateToString(dealerInfo.getOpeningTime());
            }
            info.setOpeningTime(openingTime);
            info.setAppointEmail(dealerInfo.getAppointEmail());
            // The partner key is flattened into three columns; a null key leaves all three unset.
            if (null != dealerInfo.getPartnerKey()) {
                info.setPartnerBrand(dealerInfo.getPartnerKey().getBrand());
                info.setPartnerCountry(dealerInfo.getPartnerKey().getCountry());
                info.setPartnerNumber(dealerInfo.getPartnerKey().getPartnerNumber());
            }
        }
        
        return info;
    }
    
    /**
     * 将NIDealerAddress中的数据拷贝到DBDealerAddressInfo对象中
     * @param dealerAddress 地址对象
     * @return DBDealerAddressInfo地址信息缓存对象
     */
    private DBDealerAddressInfo convertToDBDealerAddressInfo(NIDealerAddress dealerAddress) {
        // Copies the address fields only; the parent link is set by the caller. A null input gives
        // null.
        DBDealerAddressInfo addressInfo = null;
        if (null != dealerAddress) {
            addressInfo = new DBDealerAddressInfo();
            addressInfo.setStreet(dealerAddress.getStreet());
            addressInfo.setCity(dealerAddress.getCity());
            addressInfo.setState(dealerAddress.getState());
            addressInfo.setPostalCode(dealerAddress.getPostalCode());
            addressInfo.setCountry(dealerAddress.getCountry());
        }
        
        return addressInfo;
    }
    
    /**
     * 将NIDealerPhone中的数据拷贝到DBDealerPhoneInfo对象中
     * @param dealerPhone 经销商电话对象
     * @return 经销商电话缓存对象
     */
    private DBDealerPhoneInfo converToDBDealerPhoneInfo(NIDealerPhone dealerPhone) {
        // Copies type, use and number only; the caller adds the parent UUID. A null input gives
        // null.
        DBDealerPhoneInfo phoneInfo = null;
        if (null != dealerPhone) {
            phoneInfo = new DBDealerPhoneInfo();
            phoneInfo.setType(dealerPhone.getType());
            phoneInfo.setUse(dealerPhone.getUse());
            phoneInfo.setNumber(dealerPhone.getNumber());
        }
        
        return phoneInfo;
    }
    
    /**
     * 将NIDealerWebsite中的数据拷贝到DBDealerWebsiteInfo对象中
     * @param dealerWebsite 经销商网址对象
     * @return 经销商网址缓存对象
     */
    private DBDealerWebsiteInfo convertToDBDealerWebsiteInfo(NIDealerWebsite dealerWebsite) {
        // Copies type, URL and department only; the caller adds the parent UUID. A null input
        // gives null.
        DBDealerWebsiteInfo websiteInfo = null;
        if (null != dealerWebsite) {
            websiteInfo = new DBDealerWebsiteInfo();
            websiteInfo.setType(dealerWebsite.getType());
            websiteInfo.setUrl(dealerWebsite.getUrl());
            websiteInfo.setDepartment(dealerWebsite.getDepartment());
        }
        
        return websiteInfo;
    }
    
    /**
     * 将NIDealerDepartment中的数据拷贝到DBDealerDepartmentInfo对象中
     * @param dealerDept 经销商营业时间对象
     * @return 经销商营业时间缓存对象
     */
    private List<DBDealerDepartmentInfo> convertToDBDealerDepartmentInfo(NIDealerDepartment dealerDept) {
        // Expands one department into one row per business-hours day, each repeating the
        // department name. Returns null for a null department or one with a null or empty hours
        // list, so nothing is stored for it.
        List<DBDealerDepartmentInfo> deptInfoList = null;
        if (null != dealerDept) {
            List<NIDealerDayOfWeek> dayOfWeekList = dealerDept.getBusinessHours();
            if (null != dayOfWeekList && dayOfWeekList.size() > 0) {
                deptInfoList = new ArrayList<DBDealerDepartmentInfo>();
                DBDealerDepartmentInfo deptInfo;
                // A null day in the hours list would throw on the first getter, which
                // saveDealerInfo catches and reports as failure.
                for (NIDealerDayOfWeek dayOfWeek : dayOfWeekList) {
                    deptInfo = new DBDealerDepartmentInfo();
                    deptInfo.setDepartmentName(dealerDept.getDepartmentName());
                    deptInfo.setDayOfWeekName(dayOfWeek.getName());
                    deptInfo.setDayOfWeekOpenTime(dayOfWeek.getOpenTime());
                    deptInfo.setDayOfWeekCloseTime(dayOfWeek.getCloseTime());
                    
                    deptInfoList.add(deptInfo);
                }
            }
        }
        
        return deptInfoList;
    }
    
    /**
     * 将DBDealerInfo中的缓存数据转换为NIDealerInfo对象
     * @param dbDealerInfo 经销商信息缓存对象
     * @return NIDealerInfo数据对象
     */
    private NIDealerInfo converToNIDealerInfo(DBDealerInfo dbDealerInfo) {
        // Turns a base row back into a network dealer; returns null only for a null input. The
        // UUID and user ID are not copied onto the result.
        NIDealerInfo dealerInfo = null;
        if (null != dbDealerInfo) {
            dealerInfo = new NIDealerInfo();
            dealerInfo.setDealerId(dbDealerInfo.getDealerId());
            dealerInfo.setLegalName(dbDealerInfo.getLegalName());
            dealerInfo.setTradingName(dbDealerInfo.getTradingName());
            Date foundationDate = null;
            // Empty or missing date strings become a null Date instead of being parsed.
            if (!CommonUtils.isEmpty(dbDealerInfo.getFoundationDate())) {
                foundationDate = TimeUtils.parseDealerDate(dbDealerInfo.getFoundationDate());
            }
            dealerInfo.setFoundationDate(foundationDate);
            dealerInfo.setEmail(dbDealerInfo.getEmail());
            dealerInfo.setRegion(dbDealerInfo.getRegion());
            dealerInfo.setArea(dbDealerInfo.getArea());
            dealerInfo.setGeoLocationLongitude(dbDealerInfo.getGeoLocationLongitude());
            dealerInfo.setGeoLocationLatitude(dbDealerInfo.getGeoLocationLatitude());
            dealerInfo.setGeoLocationType(dbDealerInfo.getGeoLocationType());
            dealerInfo.setTimeZone(dbDealerInfo.getTimeZone());
            Date openingTime = null;
            if (!CommonUtils.isEmpty(dbDealerInfo.getOpeningTime())) {
                openingTime = TimeUtils.parseDealerDate(dbDealerInfo.getOpeningTime());
            }
            dealerInfo.setOpeningTime(openingTime);
            dealerInfo.setAppointEmail(dbDealerInfo.getAppointEmail());
            // A partner key object is always attached, even when all three columns are empty, so a
            // dealer saved without a partner key reads back with an empty one, not null.
            NIDealerPartnerKey partnerKey = new NIDealerPartnerKey();
            if (!CommonUtils.isEmpty(dbDealerInfo.getPartnerBrand())) {
                partnerKey.setBrand(dbDealerInfo.getPartnerBrand());
            }
            if (!CommonUtils.isEmpty(dbDealerInfo.getPartnerCountry())) {
                partnerKey.setCountry(dbDealerInfo.getPartnerCountry());
            }
            if (!CommonUtils.isEmpty(dbDealerInfo.getPartnerNumber())) {
                partnerKey.setPartnerNumber(dbDealerInfo.getPartnerNumber());
            }
            dealerInfo.setPartnerKey(partnerKey);
        }
        
        return dealerInfo;
    }
    
    /**
     * 将DBDealerAddressInfo中的缓存数据转换为NIDealerAddress对象
     * @param dbAddressInfo
     * @return NIDealerAddress数据对象
     */
    private NIDealerAddress converToNIDealerAddress(DBDealerAddressInfo dbAddressInfo) {
        // Copies the address fields back; the row's UUID and parent UUID are not carried over. A
        // null input gives null.
        NIDealerAddress dealerAddress = null;
        if (null != dbAddressInfo) {
            dealerAddress = new NIDealerAddress();
            dealerAddress.setStreet(dbAddressInfo.getStreet());
            dealerAddress.setCity(dbAddressInfo.getCity());
            dealerAddress.setState(dbAddressInfo.getState());
            dealerAddress.setPostalCode(dbAddressInfo.getPostalCode());
            dealerAddress.setCountry(dbAddressInfo.getCountry());
        }
        
        return dealerAddress;
    }
    
    /**
     * 将DBDealerPhoneInfo中的缓存数据转换为NIDealerPhone对象
     * @param dbPhoneInfo
     * @return NIDealerPhone数据对象
     */
    private NIDealerPhone converToNIDealerPhone(DBDealerPhoneInfo dbPhoneInfo) {
        // Copies type, use and number back; a null input gives null.
        NIDealerPhone dealerPhone = null;
        if (null != dbPhoneInfo) {
            dealerPhone = new NIDealerPhone();
            dealerPhone.setType(dbPhoneInfo.getType());
            dealerPhone.setUse(dbPhoneInfo.getUse());
            dealerPhone.setNumber(dbPhoneInfo.getNumber());
        }
        
        return dealerPhone;
    }
    
    /**
     * 将DBDealerWebsiteInfo中的缓存数据转换为NIDealerWebsite对象
     * @param dbWebsiteInfo
     * @return NIDealerWebsite数据对象
     */
    private NIDealerWebsite converToNIDealerWebsite(DBDealerWebsiteInfo dbWebsiteInfo) {
        // Copies type, URL and department back; a null input gives null.
        NIDealerWebsite websiteInfo = null;
        if (null != dbWebsiteInfo) {
            websiteInfo = new NIDealerWebsite();
            websiteInfo.setType(dbWebsiteInfo.getType());
            websiteInfo.setUrl(dbWebsiteInfo.getUrl());
            websiteInfo.setDepartment(dbWebsiteInfo.getDepartment());
        }
        
        return websiteInfo;
    }
    
    /**
     * 将DBDealerDepartmentInfo缓存数据转换为NIDealerDepartment对象
     * @param dbDeptInfoList 经销商营业时间缓存对象集合
     * @return 经销商营业时间对象
     */
    public NIDealerDepartment converToNIDealerDepartment(List<DBDealerDepartmentInfo> dbDeptInfoList) {
        // Merges a list of hour rows into one department: every non-null row adds a day, in list
        // order, whatever its department name, and the department takes the name of the last
        // non-null row. Example: rows (Sales, Mon), (Service, Tue) give a department named Service
        // with both days. A null or empty list gives null; a list of only null rows gives an empty
        // hours list and an empty name.
        NIDealerDepartment deptInfo = null;
        if (null != dbDeptInfoList && dbDeptInfoList.size() > 0) {
            deptInfo = new NIDealerDepartment();
            List<NIDealerDayOfWeek> businessHours = new ArrayList<NIDealerDayOfWeek>();
            String deptName = "";
            for (DBDealerDepartmentInfo dbDeptInfo : dbDeptInfoList) {
                if (null != dbDeptInfo) {
                    deptName = dbDeptInfo.getDepartmentName();
                    NIDealerDayOfWeek dayOfWeek = new NIDealerDayOfWeek();
                    dayOfWeek.setName(dbDeptInfo.getDayOfWeekName());
                    dayOfWeek.setOpenTime(dbDeptInfo.getDayOfWeekOpenTime());
                    dayOfWeek.setCloseTime(dbDeptInfo.getDayOfWeekCloseTime());
                    
                    businessHours.add(dayOfWeek);
                }
            }
            
            deptInfo.setBusinessHours(businessHours);
            deptInfo.setDepartmentName(deptName);
        }
        
        return deptInfo;
    }

}
