/*
 * Keeps the signed-in user's favorite POIs and sent POIs in two local SQLite tables and reads them
 * back as network bean objects. A lazily built singleton holds the shared database manager and two
 * reusable entry objects that turn beans into rows. The sent-POI rows are scoped by lower-cased
 * user name and account id, and the favorite rows by lower-cased user name only. Tables are
 * created on first insert, batch inserts and rate updates run inside transactions, and each read
 * walks a Cursor through a loader that copies columns into a fresh bean.
 */
package com.brivebex.vzt.library.database;

import com.qualatra.common.database.SQLiteDatabaseManager;

import android.content.Context;
import android.database.Cursor;

import com.brivebex.vzt.library.bean.NavigateFavPoiEntry;
import com.brivebex.vzt.library.bean.NavigateSentPoiLocalEntry;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoiAddress;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NavigatePOIManager {
    /**
     * Created once by initNavigatePOIManager and handed out by getInstance; the other statics
     * below are set in the same step.
     */
    private static NavigatePOIManager selfManager;
    /**
     * Every query, insert, delete and transaction in this class goes through this one manager
     * instance.
     */
    private static SQLiteDatabaseManager sqlManager;
    /**
     * One entry object reused for every sent-POI insert: its fields are overwritten by
     * setInsertSentPOIBO right before each insertData, so a row is built from the last bean set on
     * it.
     */
    private static NavigateSentPoiLocalEntry tempSentLocalSqlEntry;
    /**
     * One entry object reused for every favorite insert, filled by setInsertFavPOIBO right before
     * each insertData.
     */
    private static NavigateFavPoiEntry tempFavSqlEntry;

    /**
     * Current account id, refreshed on every getInstance call; the single sent-POI insert and the
     * sent-POI read use this value rather than a parameter.
     */
    private static String  accountId = "";

    private static final String TABLE_NAME_LOCAL_FAV_POI = "LOCAL_FAV_POI_TABLE";
    private static final String TABLE_NAME_LOCAL_SENT_POI = "LOCAL_SENT_POI_TABLE";

    /**
     * Templates with '%s' are filled by String.format after escapeSqlValue has doubled any quotes;
     * templates with ? are passed with a parameter array to excuteSql instead.
     */
    private static final String SQL_GET_FAV_POI_POI_ID_BY_POI_PUBID = "select poiId from " + TABLE_NAME_LOCAL_FAV_POI + " where poiPubId ='%s' And Lower(userId) = '%s'";
    private static final String SQL_GET_SINGLE_LOCAL_FAV_POI = "select * from " + TABLE_NAME_LOCAL_FAV_POI + " where poiId ='%s' And Lower(userId) = '%s'";
    /**
     * userId is lower-cased on the SQL side and every caller lower-cases its argument, so "Alice"
     * and "alice" match the same rows.
     */
    private static final String SQL_DELETE_ALL_LOCAL_SENT_POI = "delete from " + TABLE_NAME_LOCAL_SENT_POI + " where Lower(userId) = ? and AccountId = ?";
    private static final String SQL_DELETE_ALL_LOCAL_FAV_POI = "delete from " + TABLE_NAME_LOCAL_FAV_POI + " where Lower(userId) = ?";
    private static final String SQL_DELETE_SINGLE_LOCAL_FAV_POI_BY_POI_PUB_ID = "delete from " + TABLE_NAME_LOCAL_FAV_POI + " where poiPubId = ? And Lower(userId) = ?";
    private static final String SQL_DELETE_SINGLE_LOCAL_FAV_POI_BY_POI_ID = "delete from " + TABLE_NAME_LOCAL_FAV_POI + " where poiId = ? And Lower(userId) = ?";
    private static final String SQL_DELETE_SINGLE_LOCAL_SENT_POI = "delete from " + TABLE_NAME_LOCAL_SENT_POI + " where poiDBRowId = ?";

    private static final String SQL_JUDGEMENT_FAV_POI_BY_POI_ID = "select * from " + TABLE_NAME_LOCAL_FAV_POI + " where poiId ='%s' And Lower(userId) = '%s'";
    private static final String SQL_JUDGEMENT_FAV_POI_BY_POI_PUB_ID = "select * from " + TABLE_NAME_LOCAL_FAV_POI + " where poiPubId ='%s' And Lower(userId) = '%s'";

    /**
     * Newest favorites come first because rows are ordered by favTime descending; sent POIs below
     * are ordered the same way by poiSendDate.
     */
    private static final String SQL_GET_ALL_LOCAL_FAVORITE_POI = "select * from " + TABLE_NAME_LOCAL_FAV_POI + " where Lower(userId) = '%s' " + " order by favTime desc";
    private static final String SQL_GET_ALL_LOCAL_SENT_POI_DATA = "select * from " + TABLE_NAME_LOCAL_SENT_POI + " where Lower(userId) = '%s' And accountId = '%s' order by poiSendDate desc";

    /**
     * The nine ? slots are bound in this order: the five star counts, rateArg, currentUserRate,
     * then the poi id and the lower-cased user; the update methods build their arrays in exactly
     * that order.
     */
    private static final String SQL_UPDATE_LOCAL_FAVORITE_RATE_BY_POI_ID = "UPDATE " + TABLE_NAME_LOCAL_FAV_POI
            + " SET rate1Sum = ?, rate2Sum = ?, rate3Sum = ?, rate4Sum = ?, rate5Sum = ?, rateArg = ?, currentUserRate = ? WHERE poiId = ? And Lower(userId) = ?";
    private static final String SQL_UPDATE_LOCAL_FAVORITE_RATE_BY_POI_PUB_ID = "UPDATE " + TABLE_NAME_LOCAL_FAV_POI
            + " SET rate1Sum = ?, rate2Sum = ?, rate3Sum = ?, rate4Sum = ?, rate5Sum = ?, rateArg = ?, currentUserRate = ? WHERE poiPubId = ? And Lower(userId) = ?";

    /**
     * Initializes the singleton instance and its database helpers.
     */
    private static void initNavigatePOIManager() {
        // The temp entries are also the schemas passed to createTable, so they must exist before
        // any insert or table check runs.
        selfManager = new NavigatePOIManager();
        sqlManager = SQLiteDatabaseManager.getInstance();
        tempSentLocalSqlEntry = new NavigateSentPoiLocalEntry();
        tempFavSqlEntry = new NavigateFavPoiEntry();
    }

    public synchronized static NavigatePOIManager getInstance(Context context) {
        // Runs on every call, not just the first, so a later account switch is picked up the next
        // time getInstance is called.
        accountId = AppUserManager.getInstance().getCurrAccountId();
        if (selfManager == null) {
            initNavigatePOIManager();
        }
        return selfManager;
    }

    // escapes single quotes of a value placed inside a quoted SQL literal
    private static String escapeSqlValue(String value) {
        // Doubles each single quote so the value stays inside its quoted literal, e.g. O'Neil
        // becomes O''Neil; null passes through and String.format then writes the text "null".
        return value == null ? null : value.replace("'", "''");
    }
/******POI DESTINATION***************************************************************************///region=============POI DESTINATION====================================
    /*-------------------------------- SENT DATA TABLE OPERATION POI --------------------------------*/
    public void deleteAllLocalSentPoi(String appUser, String accountId) {
        // Both keys are required; an empty user or account deletes nothing instead of matching a
        // wider set of rows.
        if (CommonUtils.isEmpty(appUser) || CommonUtils.isEmpty(accountId)) { return; }

        // Lower-cased with the default locale to match the Lower(userId) comparison in the SQL.
        String[] params = {appUser.toLowerCase(Locale.getDefault()), accountId};
        sqlManager.excuteSql(SQL_DELETE_ALL_LOCAL_SENT_POI, params);
    }

    public void deleteSingleLocalSentPoi(String poiDBRowId) {
        if (CommonUtils.isEmpty(poiDBRowId)) { return; }

        String[] params = {poiDBRowId};
        sqlManager.excuteSql(SQL_DELETE_SINGLE_LOCAL_SENT_POI, params);
    }

    public void addSingleLocalSentPoiData(NIRecordsResultPoi poiBO) {
        if (poiBO == null) { return; }

        // The table is created lazily on the first insert; reads and deletes do not create it.
        if (!sqlManager.isExistTable(TABLE_NAME_LOCAL_SENT_POI)) {
            // if there is no sent table
            sqlManager.createTable(tempSentLocalSqlEntry);
        }

        // insert the sent poi data to local
        tempSentLocalSqlEntry.setInsertSentPOIBO(poiBO, AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()), accountId);
        // The user comes from AppUserManager and the account from the static accountId set by the
        // last getInstance call, not from parameters as in the batch insert.
        sqlManager.insertData(tempSentLocalSqlEntry);
    }

    /**
     * Inserts every bean for the given user and account; a null or empty list, or an empty user or
     * account, makes it a no-op.
     */
    public void addLocalSentPoiData(List<NIRecordsResultPoi> poiAlluardBO, String appUser, String accountid) {
        if (poiAlluardBO == null || poiAlluardBO.isEmpty() || CommonUtils.isEmpty(appUser) || CommonUtils.isEmpty(accountid)) {
            return;
        }

        if (!sqlManager.isExistTable(TABLE_NAME_LOCAL_SENT_POI)) {
            // if there is no sent table
            sqlManager.createTable(tempSentLocalSqlEntry);
        }

        // update all sent poi data to local
        sqlManager.beginTransaction();
        // All inserts share one transaction: a failure in any insert skips
        // setTransactionSuccessful, so endTransaction rolls back every row of this batch.
        try {
            // The size is read once before the loop, and each pass overwrites the shared entry
            // before inserting it.
            for (int i = 0, len = poiAlluardBO.size(); i < len; i++) {
                tempSentLocalSqlEntry.setInsertSentPOIBO(poiAlluardBO.get(i), appUser.toLowerCase(Locale.getDefault()), accountid);
                sqlManager.insertData(tempSentLocalSqlEntry);
            }
            sqlManager.setTransactionSuccessful();
        } finally {
            // Runs even on an exception so the transaction is always closed.
            sqlManager.endTransaction();
        }
    }

    public List<NIRecordsResultPoi> getAllLocalSentPoiData() {
        List<NIRecordsResultPoi> tempReturnSentPoi = new ArrayList<NIRecordsResultPoi>();
        // Both values are escaped because they are formatted into quoted literals rather than
        // bound.
        Object[] args = {escapeSqlValue(AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault())), escapeSqlValue(accountId)};
        // getDataCursor may return null; that case yields the empty list.
        Cursor cursor = sqlManager.getDataCursor(String.format(SQL_GET_ALL_LOCAL_SENT_POI_DATA, args));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Each row becomes a new bean with a nested address, built by
                    // loadSendPoiCursor.
                    NIRecordsResultPoi tempLocalSentPoiBO = loadSendPoiCursor(cursor);
                    tempReturnSentPoi.add(tempLocalSentPoiBO);
                }
            } finally {
                // Closed in finally so the cursor is released even if a column lookup throws.
                cursor.close();
            }
        }
        // Never null: an empty list is returned when there are no rows or no cursor.
        return tempReturnSentPoi;
    }

    public void deleteAllLocalFavPoi(String appUser) {
        if (CommonUtils.isEmpty(appUser)) { return; }

        // Removes every favorite of this user across all accounts, since the favorite table is not
        // filtered by account.
        String[] params = {appUser.toLowerCase(Locale.getDefault())};
        sqlManager.excuteSql(SQL_DELETE_ALL_LOCAL_FAV_POI, params);
    }

    // judgement this poi and poi data is favorite data in app or not
    public boolean judgementFavPoi(String poiId, String poiPubId) {
        // The poi id is tried first and the pub id only if that lookup fails or the id is empty;
        // two empty ids give false without touching the database.
        if (!CommonUtils.isEmpty(poiId) && judgementFavPoiByPoiId(poiId)) {
            return true;
        }

        if (!CommonUtils.isEmpty(poiPubId) && judgementFavPoiByPubId(poiPubId)) {
            return true;
        }

        return false;
    }

    // judgement the poi is favorite data in user local
    private boolean judgementFavPoiByPoiId(String poiId) {
        // Matches on poi id and the lower-cased local user; finding any row means the POI is a
        // favorite.
        Object[] args = {escapeSqlValue(poiId), escapeSqlValue(AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()))};
        Cursor cursor = sqlManager.getDataCursor(String.format(SQL_JUDGEMENT_FAV_POI_BY_POI_ID, args));
        if (cursor != null) {
            try {
                // Only whether a first row exists matters, so no columns are read.
                if (cursor.moveToFirst()) {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    // judgement the poi is favorite data in user local
    private boolean judgementFavPoiByPubId(String poiPubId) {
        Object[] args = {escapeSqlValue(poiPubId), escapeSqlValue(AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()))};
        Cursor cursor = sqlManager.getDataCursor(String.format(SQL_JUDGEMENT_FAV_POI_BY_POI_PUB_ID, args));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    // delete single poi/poi_pub data in user local
    public void deleteSingleLocalFavPoi(String poiId, String poiPubId) {
        // Both deletes run when both ids are given, so a row matching either id is removed.
        if (!CommonUtils.isEmpty(poiId)) {
            String[] params = {poiId, AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault())};
            sqlManager.excuteSql(SQL_DELETE_SINGLE_LOCAL_FAV_POI_BY_POI_ID, params);
        }

        if (!CommonUtils.isEmpty(poiPubId)) {
            String[] params = {poiPubId, AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault())};
            sqlManager.excuteSql(SQL_DELETE_SINGLE_LOCAL_FAV_POI_BY_POI_PUB_ID, params);
        }
    }

    public NIFavoritePoi getSingleLocalFavPoi(String poiId) {
        // A null poiId reaches the query as the text null through String.format and
        // escapeSqlValue.
        Object[] args = {escapeSqlValue(poiId), escapeSqlValue(AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()))};
        Cursor cursor = sqlManager.getDataCursor(String.format(SQL_GET_SINGLE_LOCAL_FAV_POI, args));
        if (cursor != null) {
            try {
                // Only the first matching row is returned; null is returned when nothing matches
                // or the cursor is null.
                if (cursor.moveToFirst()) {
                    return loadFavPoiCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the local poi id of the favorite poi with the given poi pub id.
     * @param poiPubId
     */
    public String getFavPoiPoiIdByPoiPubId(String poiPubId) {
        // Maps a pub id to the locally stored poi id for the same user; returns null when no row
        // matches.
        Object[] args = {escapeSqlValue(poiPubId), escapeSqlValue(AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()))};
        Cursor cursor = sqlManager.getDataCursor(String.format(SQL_GET_FAV_POI_POI_ID_BY_POI_PUBID, args));
        if (cursor != null) {
            try {
                // poi id is from android local data
                if (cursor.moveToFirst()) {
                    // Returns before the finally block runs, so the cursor is still closed after
                    // the value is read.
                    return cursor.getString(cursor.getColumnIndexOrThrow("poiId"));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public void addSingleLocalFavPoiData(NIFavoritePoi poiBO) {
        if (poiBO == null) { return; }

        // Same lazy table creation as for sent POIs.
        if (!sqlManager.isExistTable(TABLE_NAME_LOCAL_FAV_POI)) {
            // if there is no favorite table
            sqlManager.createTable(tempFavSqlEntry);
        }

        // insert the favorite poi data to local
        tempFavSqlEntry.setInsertFavPOIBO(poiBO, AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()));
        // Inserted under the lower-cased local user name from AppUserManager.
        sqlManager.insertData(tempFavSqlEntry);
    }

    /**
     * Batch version that takes the user as a parameter; a null or empty list, or an empty user,
     * makes it a no-op.
     */
    public void addLocalFavPoiData(List<NIFavoritePoi> poiAlluardBO, String appUser) {
        if (poiAlluardBO == null || poiAlluardBO.isEmpty() || CommonUtils.isEmpty(appUser)) {
            return;
        }

        if (!sqlManager.isExistTable(TABLE_NAME_LOCAL_FAV_POI)) {
            // if there is no favorite table
            sqlManager.createTable(tempFavSqlEntry);
        }

        // update all favorite poi data to local
        sqlManager.beginTransaction();
        try {
            for (int i = 0, len = poiAlluardBO.size(); i < len; i++) {
                // The shared entry is refilled for each bean before it is inserted.
                tempFavSqlEntry.setInsertFavPOIBO(poiAlluardBO.get(i), appUser.toLowerCase(Locale.getDefault()));
                sqlManager.insertData(tempFavSqlEntry);
            }
            sqlManager.setTransactionSuccessful();
        } finally {
            sqlManager.endTransaction();
        }
    }

    public List<NIFavoritePoi> getAllLocalFavoritePoi() {
        // Stays null unless the cursor has rows, so callers get null rather than an empty list
        // when there are no favorites.
        List<NIFavoritePoi> tempReturnFavClassifyPoi = null;
        Object[] args = {escapeSqlValue(AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()))};
        Cursor cursor = sqlManager.getDataCursor(String.format(SQL_GET_ALL_LOCAL_FAVORITE_POI, args));
        if (cursor != null) {
            try {
                // The list is created only when there is at least one row; with zero rows the loop
                // below never runs, so add is not reached on a null list.
                if (cursor.getCount() > 0) {
                    tempReturnFavClassifyPoi = new ArrayList<NIFavoritePoi>();
                }

                while (cursor.moveToNext()) {
                    NIFavoritePoi tempLocalFavPoiBO = loadFavPoiCursor(cursor);
                    tempReturnFavClassifyPoi.add(tempLocalFavPoiBO);
                }
            } finally {
                cursor.close();
            }
        }
        // Non-empty list in favTime descending order, or null.
        return tempReturnFavClassifyPoi;
    }

    /**
     * update local favorite POI rate by poiid.
     * @param poiId
     * @param rate1SumValue 1 star count.
     * @param rate2SumValue 2 star count.
     * @param rate3SumValue 3 star count.
     * @param rate4SumValue 4 star count.
     * @param rate5SumValue 5 star count.
     * @param rateArgValue aver rate.
     * @param userRateValue user rate.
     * @return result
     */
    public boolean updateLocalFavoriteRateByPoiId(String poiId, int rate1SumValue, int rate2SumValue,
            int rate3SumValue, int rate4SumValue, int rate5SumValue, int rateArgValue, int userRateValue) {
        // The values are passed as strings; e.g. counts 1,0,2,0,5 with rateArg 4 and user rate 5
        // fill the first seven slots, then the poi id and lower-cased user.
        String[] params = { String.valueOf(rate1SumValue), String.valueOf(rate2SumValue),
                String.valueOf(rate3SumValue), String.valueOf(rate4SumValue), String.valueOf(rate5SumValue),
                String.valueOf(rateArgValue), String.valueOf(userRateValue), poiId,
                AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()) };

        boolean ret = false;
        // Runs a single statement inside its own transaction and commits it once excuteSql
        // returns.
        sqlManager.beginTransaction();
        try {
            // The returned value is whatever excuteSql reports; false remains the result if it
            // throws before assigning.
            ret = sqlManager.excuteSql(SQL_UPDATE_LOCAL_FAVORITE_RATE_BY_POI_ID, params);
            sqlManager.setTransactionSuccessful();
        } finally {
            sqlManager.endTransaction();
        }
        return ret;
    }

    /**
     * update local favorite POI rate by poi pubid.
     * @param poiPubId
     * @param rate1SumValue
     * @param rate2SumValue
     * @param rate3SumValue
     * @param rate4SumValue
     * @param rate5SumValue
     * @param rateArgValue
     * @param userRateValue
     * @return result
     */
    public boolean updateLocalFavoriteRateByPoiPubId(String poiPubId, int rate1SumValue, int rate2SumValue,
            int rate3SumValue, int rate4SumValue, int rate5SumValue, int rateArgValue, int userRateValue) {
        // Same binding order as the poi id version, with the pub id in the eighth slot.
        String[] params = { String.valueOf(rate1SumValue), String.valueOf(rate2SumValue),
                String.valueOf(rate3SumValue), String.valueOf(rate4SumValue), String.valueOf(rate5SumValue),
                String.valueOf(rateArgValue), String.valueOf(userRateValue), poiPubId,
                AppUserManager.getInstance().getLocalUserName().toLowerCase(Locale.getDefault()) };

        boolean ret = false;
        sqlManager.beginTransaction();
        try {
            ret = sqlManager.excuteSql(SQL_UPDATE_LOCAL_FAVORITE_RATE_BY_POI_PUB_ID, params);
            sqlManager.setTransactionSuccessful();
        } finally {
            sqlManager.endTransaction();
        }
        return ret;
    }

    private NIRecordsResultPoi loadSendPoiCursor(Cursor cursor) {
        NIRecordsResultPoi tempLocalSentPoiBO = null;
        // A null cursor gives null instead of a bean.
        if (cursor == null) { return tempLocalSentPoiBO; }

        // deep analyze the poi data
        NIRecordsResultPoiAddress tempAddress = new NIRecordsResultPoiAddress();
        // Expects the cursor to sit on a valid row; getColumnIndexOrThrow throws
        // IllegalArgumentException if a named column is missing.
        tempLocalSentPoiBO = new NIRecordsResultPoi();
        // Column names are case-sensitive lookups here, e.g. "POIName" and "City" start with a
        // capital.
        tempLocalSentPoiBO.setPoiName(cursor.getString(cursor.getColumnIndexOrThrow("POIName")));
        tempLocalSentPoiBO.setLongitude(cursor.getString(
                cursor.getColumnIndexOrThrow("Longitude")));
        tempLocalSentPoiBO.setLatitude(cursor.getString(
                cursor.getColumnIndexOrThrow("Latitude")));
        tempLocalSentPoiBO.setImmediateDestination(cursor.getString(
                cursor.getColumnIndexOrThrow("immediateDestination")));
        tempLocalSentPoiBO.setPoiDBRowId(cursor.getString(
                cursor.getColumnIndexOrThrow("poiDBRowId")));
        tempLocalSentPoiBO.setPoiSendDate(cursor.getString(
                cursor.getColumnIndexOrThrow("poiSendDate")));
        tempLocalSentPoiBO.setPoiStatus(cursor.getString(
                cursor.getColumnIndexOrThrow("poiStatus")));
        tempLocalSentPoiBO.setPoiStatusDate(cursor.getString(
                cursor.getColumnIndexOrThrow("poiStatusDate")));
        tempLocalSentPoiBO.setTransactionId(cursor.getString(
                cursor.getColumnIndexOrThrow("transactionId")));
        tempLocalSentPoiBO.setExternalPoiId(cursor.getString(
                cursor.getColumnIndexOrThrow("externalPoiId")));
        tempLocalSentPoiBO.setVipCategory(cursor.getString(
                cursor.getColumnIndexOrThrow("vipCategory")));

        // address data
        tempAddress.setCity(cursor.getString(cursor.getColumnIndexOrThrow("City")));
        // Address fields live in the same row and are copied into a separate address object.
        tempAddress.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
        tempAddress.setState(cursor.getString(cursor.getColumnIndexOrThrow("State")));
        tempAddress.setStreetName(cursor.getString(cursor.getColumnIndexOrThrow("StreetName")));
        tempAddress.setStreetNumber(cursor.getString(cursor.getColumnIndexOrThrow("StreetNumber")));
        tempAddress.setZipCode(cursor.getString(cursor.getColumnIndexOrThrow("ZipCode")));
        // The filled address is attached to the POI bean before it is returned.
        tempLocalSentPoiBO.setPoiAddress(tempAddress);
        return tempLocalSentPoiBO;
    }

    private NIFavoritePoi loadFavPoiCursor(Cursor cursor) {
        NIFavoritePoi tempLocalFavPoiBO = null;
        // A null cursor gives null instead of a bean.
        if (cursor == null) { return tempLocalFavPoiBO; }

        // deep analyze the poi data
        NINaviPoi tempBO = new NINaviPoi();
        tempLocalFavPoiBO = new NIFavoritePoi();
        // Identity, text and location fields are copied as strings into a nested NINaviPoi.
        tempBO.setPoiId(cursor.getString(cursor.getColumnIndexOrThrow("poiId")));
        tempBO.setPoiPubId(cursor.getString(cursor.getColumnIndexOrThrow("poiPubId")));
        tempBO.setPoiName(cursor.getString(cursor.getColumnIndexOrThrow("poiName")));
        tempBO.setAliasName(cursor.getString(cursor.getColumnIndexOrThrow("aliasName")));
        tempBO.setOpenLevel(cursor.getString(cursor.getColumnIndexOrThrow("openLevel")));
        tempBO.setOwnerId(cursor.getString(cursor.getColumnIndexOrThrow("ownerId")));
        tempBO.setFavorite(cursor.getString(cursor.getColumnIndexOrThrow("favorite")));
        tempBO.setPhotoId(cursor.getString(cursor.getColumnIndexOrThrow("photoId")));
        tempBO.setProvinceCode(cursor.getString(cursor.getColumnIndexOrThrow("provinceCode")));
        tempBO.setProvinceName(cursor.getString(cursor.getColumnIndexOrThrow("provinceName")));
        tempBO.setCityCode(cursor.getString(cursor.getColumnIndexOrThrow("cityCode")));
        tempBO.setCityName(cursor.getString(cursor.getColumnIndexOrThrow("cityName")));
        tempBO.setRegionCode(cursor.getString(cursor.getColumnIndexOrThrow("regionCode")));
        tempBO.setRegionName(cursor.getString(cursor.getColumnIndexOrThrow("regionName")));
        tempBO.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        // Coordinates are stored as text and converted with CommonUtils.toFloat.
        tempBO.setLon(CommonUtils.toFloat(cursor.getString(cursor.getColumnIndexOrThrow("lon"))));
        tempBO.setLat(CommonUtils.toFloat(cursor.getString(cursor.getColumnIndexOrThrow("lat"))));
        tempBO.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
        tempBO.setConatctsNumber(cursor.getString(cursor.getColumnIndexOrThrow("conatctsNumber")));
        tempBO.setPostCode(cursor.getString(cursor.getColumnIndexOrThrow("postCode")));
        tempBO.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
        tempBO.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        tempBO.setLink(cursor.getString(cursor.getColumnIndexOrThrow("link")));
        // The rating average, the five star counts and the user's own rating are read as ints, the
        // same columns the two update methods write.
        tempBO.setRateArg(cursor.getInt(cursor.getColumnIndexOrThrow("rateArg")));
        tempBO.setRate1Sum(cursor.getInt(cursor.getColumnIndexOrThrow("rate1Sum")));
        tempBO.setRate2Sum(cursor.getInt(cursor.getColumnIndexOrThrow("rate2Sum")));
        tempBO.setRate3Sum(cursor.getInt(cursor.getColumnIndexOrThrow("rate3Sum")));
        tempBO.setRate4Sum(cursor.getInt(cursor.getColumnIndexOrThrow("rate4Sum")));
        tempBO.setRate5Sum(cursor.getInt(cursor.getColumnIndexOrThrow("rate5Sum")));
        tempBO.setCurrentUserRate(cursor.getInt(cursor.getColumnIndexOrThrow("currentUserRate")));
        // The nested POI is attached to the favorite wrapper, which also carries favTime and type.
        tempLocalFavPoiBO.setPoi(tempBO);
        // favTime is stored as text and converted back to a date with CommonUtils.getStringToDate.
        tempLocalFavPoiBO.setFavTime(CommonUtils.getStringToDate(
                cursor.getString(cursor.getColumnIndexOrThrow("favTime"))));
        tempLocalFavPoiBO.setType(
                cursor.getString(cursor.getColumnIndexOrThrow("type")));
        return tempLocalFavPoiBO;
    }
//endregion=============POI DESTINATION====================================
}
