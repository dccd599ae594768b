/*
 * Keeps the navigation screens' point-of-interest records in a local SQLite database and turns
 * them into grouped lists for display. The four tables hold own POIs, sent POIs, shared POIs and
 * favourites. A single instance built by getInstance holds the database manager and one reusable
 * entry object per table; each insert fills that entry and passes it to the manager. Every query
 * is built as SQL text with values passed through escapeSql and limited to the current app user,
 * and sent-POI queries also to the cached account id. Read methods walk a cursor, map each row
 * through a row loader, then bucket rows by time window, status, category, rating or friend.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.testdata.PoiDemoDataManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoiAddress;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Fav;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Sent;
import com.qualatra.vw.view.navigate.navigate_history_unit.ListUnit_Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Singleton facade over the POI tables; callers must go through getInstance before any other
 * member, because the static database manager and entry objects are only created there.
 */
public class NavigatePOIManager
{
    /**
     * Shared database manager, assigned on the first getInstance call; the static
     * updateSentStatusBySendId also relies on it, so it stays null until an instance has been
     * requested.
     */
    public static SQLiteDatabaseManager sqlManager;

    /**
     * Public list of own POIs; no method shown in this class reads or writes it.
     */
    public ArrayList<NavigateMyPoiBO> mPoiList;

    /**
     * The one instance handed out by getInstance; created lazily and never replaced.
     */
    private static NavigatePOIManager selfManager;

    /**
     * Reusable insert entry for TEST_MY_POI_TABLE; each insert first loads a POI into it with
     * setInsertMyPOIBO, so the set and insert calls must stay paired.
     */
    private static NavigateMyPoiEntry tempMySqlEntry;

    /**
     * Reusable entry for LOCAL_SHARE_POI_TABLE, used both to create the table and to insert rows
     * in addLocalSharePoiData.
     */
    private static NavigateSharePoiEntry tempShareSqlEntry;

    /**
     * Reusable entry for LOCAL_SENT_POI_TABLE; it serves as the table definition for createTable
     * and as the row carrier for insertData.
     */
    private static NavigateSentPoiLocalEntry tempSentLocalSqlEntry;

    /**
     * Reusable entry for LOCAL_FAV_POI_TABLE, filled by setInsertFavPOIBO before each insert.
     */
    private static NavigateFavPoiEntry tempFavSqlEntry;

    /**
     * Context from the most recent getInstance call; used for CategoryPlistReader lookups and for
     * the star-rating title strings.
     */
    private static Context mContext = null;

    /**
     * Copied from the current account on each getInstance call; keeps its previous value when
     * there is no account or no account info.
     */
    private static String tcuId = "";

    /**
     * Account id cached by getInstance; the sent-POI queries and inserts filter or tag rows with
     * it, so a stale value follows the last getInstance call.
     */
    private static String accountId = "";

    /**
     * Copied from the account info on each getInstance call and kept when that info is missing.
     */
    private static String vin = "";

    // Escapes single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(Object value)
    {
        // Doubles every single quote so the value stays inside a quoted SQL literal, e.g. O'Brien
        // becomes O''Brien; a null value goes through String.valueOf and so becomes the
        // four-letter text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds the singleton and its four reusable table entries in one step, so every later method
     * can assume they all exist together.
     */
    private static void initNavigatePOIManager()
    {
        selfManager = new NavigatePOIManager();
        sqlManager = SQLiteDatabaseManager.getInstance();
        tempMySqlEntry = new NavigateMyPoiEntry();
        tempShareSqlEntry = new NavigateSharePoiEntry();
        tempSentLocalSqlEntry = new NavigateSentPoiLocalEntry();
        tempFavSqlEntry = new NavigateFavPoiEntry();
    }

    /**
     * Creates any of the sent, share and favourite tables that do not exist yet; only a freshly
     * created sent table is also seeded with demo rows.
     */
    private static void initTestdata()
    {
        PoiDemoDataManager testdata = PoiDemoDataManager.getInstance(mContext);

        // The demo sent rows are written only when the table is new, so existing user data is
        // never mixed with a second copy of them.
        if (!sqlManager.isExistTable("LOCAL_SENT_POI_TABLE"))
        {
            sqlManager.createTable(tempSentLocalSqlEntry);
            /*init data for testing*/
            testdata.initDemoSentData();
        }

        if (!sqlManager.isExistTable("LOCAL_SHARE_POI_TABLE"))
        {
            sqlManager.createTable(tempShareSqlEntry);
        }

        if (!sqlManager.isExistTable("LOCAL_FAV_POI_TABLE"))
        {
            sqlManager.createTable(tempFavSqlEntry);
        }
    }

    /**
     * Synchronized so the lazy creation below happens once even with concurrent callers; every
     * call also refreshes the cached context and account fields before returning the shared
     * instance.
     */
    public synchronized static NavigatePOIManager getInstance(Context inContext)
    {
        // Overwritten on every call, so the context used later is always the one from the latest
        // caller.
        mContext = inContext;
        NIAccount account = AppUserManager.getInstance().getCurrAccount();

        // Both null checks must pass before the three account fields change; otherwise they keep
        // the values from an earlier call.
        if (account != null)
        {
            if (account.getAccountInfo() != null)
            {
                tcuId = account.getAccountInfo().getTcuid();
                accountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }

        // Only the first call builds the manager and entries; later calls just refresh context and
        // account data.
        if (selfManager == null)
        {
            initNavigatePOIManager();
        }

        return selfManager;
    }

    /**
     * Returns favourited own POIs of the current user stamped within the last 7 days, newest
     * first, or null when none match.
     */
    public ArrayList<NavigateMyPoiBO> getmypoi_7days()
    {
        // The lower bound is exclusive, and the 30-day query uses poiTime <= now-7 days, so a row
        // exactly on the boundary lands in the older bucket only; the user name is lowercased and
        // compared to Lower(userId) for a case-insensitive match.
        String sqlString = "select poiId,allAddr,detailAddr,poiName,stateName,cityName,streetName,postCode,poiCategory,poiSubCategory,poiTime from TEST_MY_POI_TABLE where poiTime> "
                + "datetime('now','-7 day') And isFav = "
                + "'1' "
                + " And "
                + " Lower(userId) "
                + " = "
                + "'"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase())
                + "' "
                + " order by poiTime desc";

        // The cursor is owned here and closed on both the match and the no-match path.
        Cursor temp7daysCursor = sqlManager.getDataCursor(sqlString);

        ArrayList<NavigateMyPoiBO> list = null;
        // An empty result leaves list null rather than empty, so callers must check for null.
        if (temp7daysCursor != null && temp7daysCursor.getCount() > 0)
        {
            list = new ArrayList<NavigateMyPoiBO>();
            CommonUtils.println("Mypoi :7days.getCount(): " + temp7daysCursor.getCount());
            // The do-while needs moveToFirst to succeed first, otherwise the first read would
            // happen with no current row.
            if (temp7daysCursor.moveToFirst())
            {
                do
                {
                    NavigateMyPoiBO tempMyPoiBO = new NavigateMyPoiBO();
                    tempMyPoiBO.poiId = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("poiId"));
                    tempMyPoiBO.poiName = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("poiName"));
                    tempMyPoiBO.stateName = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("stateName"));
                    tempMyPoiBO.cityName = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("cityName"));
                    tempMyPoiBO.streetName = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("streetName"));
                    tempMyPoiBO.postCode = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("postCode"));
                    tempMyPoiBO.allAddr = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("allAddr"));
                    tempMyPoiBO.detailAddr = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("detailAddr"));
                    // poiCategory is read as an int, unlike the other columns, because the
                    // category grouping compares it numerically.
                    tempMyPoiBO.poiCategory = temp7daysCursor.getInt(temp7daysCursor.getColumnIndexOrThrow("poiCategory"));
                    tempMyPoiBO.poiSubCategory = temp7daysCursor.getString(temp7daysCursor
                            .getColumnIndexOrThrow("poiSubCategory"));
                    tempMyPoiBO.poiTime = temp7daysCursor.getString(temp7daysCursor.getColumnIndexOrThrow("poiTime"));
                    list.add(tempMyPoiBO);
                } while (temp7daysCursor.moveToNext());
                temp7daysCursor.close();
            }
        }
        else if (temp7daysCursor != null)
        {
            temp7daysCursor.close();
        }
        // Null when the cursor was null or empty, otherwise a list with one entry per row in
        // poiTime descending order.
        return list;
    }

    /**
     * Second time bucket: favourites older than 7 days but within 30 days, newest first; returns
     * null when none match, like the 7-day method.
     */
    public ArrayList<NavigateMyPoiBO> getmypoi_30days()
    {
        // Window is (now-30 days, now-7 days], so together with the other three queries each
        // timestamp falls into exactly one bucket.
        String sqlString = "select poiId,allAddr,detailAddr,poiName,stateName,cityName,streetName,postCode,poiCategory,poiSubCategory,poiTime from TEST_MY_POI_TABLE where poiTime> "
                + "datetime('now','-30 day') And "
                + " poiTime<= "
                + "datetime('now','-7 day') And isFav = "
                + "'1' "
                + " And "
                + " Lower(userId) = "
                + "'"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase())
                + "' "
                + " order by poiTime desc";
        Cursor temp30daysCursor = sqlManager.getDataCursor(sqlString);

        ArrayList<NavigateMyPoiBO> list = null;
        if (temp30daysCursor != null && temp30daysCursor.getCount() > 0)
        {
            list = new ArrayList<NavigateMyPoiBO>();
            CommonUtils.println("Mypoi :30days.getCount(): " + temp30daysCursor.getCount());
            if (temp30daysCursor.moveToFirst())
            {
                do
                {
                    NavigateMyPoiBO tempMyPoiBO = new NavigateMyPoiBO();
                    tempMyPoiBO.poiId = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("poiId"));
                    tempMyPoiBO.poiName = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("poiName"));
                    tempMyPoiBO.stateName = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("stateName"));
                    tempMyPoiBO.cityName = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("cityName"));
                    tempMyPoiBO.streetName = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("streetName"));
                    tempMyPoiBO.postCode = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("postCode"));
                    tempMyPoiBO.detailAddr = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("detailAddr"));
                    tempMyPoiBO.allAddr = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("allAddr"));
                    tempMyPoiBO.poiCategory = temp30daysCursor.getInt(temp30daysCursor.getColumnIndexOrThrow("poiCategory"));
                    tempMyPoiBO.poiSubCategory = temp30daysCursor.getString(temp30daysCursor
                            .getColumnIndexOrThrow("poiSubCategory"));
                    tempMyPoiBO.poiTime = temp30daysCursor.getString(temp30daysCursor.getColumnIndexOrThrow("poiTime"));
                    list.add(tempMyPoiBO);
                } while (temp30daysCursor.moveToNext());
                temp30daysCursor.close();
            }
        }
        else if (temp30daysCursor != null)
        {
            temp30daysCursor.close();
        }
        return list;
    }

    /**
     * Third time bucket: favourites older than 30 days but within 90 days; same mapping and
     * null-on-empty result as the other buckets.
     */
    public ArrayList<NavigateMyPoiBO> getmypoi_90days()
    {
        // Window is (now-90 days, now-30 days]; datetime('now', ...) is computed by SQLite in UTC.
        String sqlString = "select poiId,detailAddr,allAddr,poiName,stateName,cityName,streetName,postCode,poiCategory,poiSubCategory,poiTime from TEST_MY_POI_TABLE where poiTime> "
                + "datetime('now','-90 day') And "
                + " poiTime<= "
                + "datetime('now','-30 day') And isFav = "
                + "'1' "
                + " And "
                + " Lower(userId) = "
                + "'"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' " + "order by poiTime desc";

        Cursor temp90daysCursor = sqlManager.getDataCursor(sqlString);

        ArrayList<NavigateMyPoiBO> list = null;
        if (temp90daysCursor != null && temp90daysCursor.getCount() > 0)
        {
            list = new ArrayList<NavigateMyPoiBO>();
            CommonUtils.println("Mypoi :90days.getCount(): " + temp90daysCursor.getCount());
            if (temp90daysCursor.moveToFirst())
            {
                do
                {
                    NavigateMyPoiBO tempMyPoiBO = new NavigateMyPoiBO();
                    tempMyPoiBO.poiId = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("poiId"));
                    tempMyPoiBO.poiName = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("poiName"));
                    tempMyPoiBO.stateName = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("stateName"));
                    tempMyPoiBO.cityName = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("cityName"));
                    tempMyPoiBO.streetName = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("streetName"));
                    tempMyPoiBO.postCode = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("postCode"));
                    tempMyPoiBO.detailAddr = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("detailAddr"));
                    tempMyPoiBO.allAddr = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("allAddr"));
                    tempMyPoiBO.poiCategory = temp90daysCursor.getInt(temp90daysCursor.getColumnIndexOrThrow("poiCategory"));
                    tempMyPoiBO.poiSubCategory = temp90daysCursor.getString(temp90daysCursor
                            .getColumnIndexOrThrow("poiSubCategory"));
                    tempMyPoiBO.poiTime = temp90daysCursor.getString(temp90daysCursor.getColumnIndexOrThrow("poiTime"));
                    list.add(tempMyPoiBO);
                } while (temp90daysCursor.moveToNext());
                temp90daysCursor.close();
            }
        }
        else if (temp90daysCursor != null)
        {
            temp90daysCursor.close();
        }
        return list;
    }

    /**
     * Last time bucket: favourites stamped 90 days ago or earlier, newest first, or null when none
     * exist.
     */
    public ArrayList<NavigateMyPoiBO> getmypoi_older()
    {
        // Only an upper bound, poiTime <= now-90 days, so it picks up everything the 90-day query
        // leaves out.
        String sqlString = "select poiId,detailAddr,allAddr,poiName,stateName,cityName,streetName,postCode,poiCategory,poiSubCategory,poiTime from TEST_MY_POI_TABLE"
                + " where poiTime<= "
                + "datetime('now','-90 day') And isFav = "
                + "'1' "
                + " And "
                + " Lower(userId) = "
                + "'" + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' " + "order by poiTime desc";

        Cursor tempOlderCursor = sqlManager.getDataCursor(sqlString);

        ArrayList<NavigateMyPoiBO> list = null;
        if (tempOlderCursor != null && tempOlderCursor.getCount() > 0)
        {
            list = new ArrayList<NavigateMyPoiBO>();
            CommonUtils.println("Mypoi :older.getCount(): " + tempOlderCursor.getCount());
            if (tempOlderCursor.moveToFirst())
            {
                do
                {
                    NavigateMyPoiBO tempMyPoiBO = new NavigateMyPoiBO();
                    tempMyPoiBO.poiId = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("poiId"));
                    tempMyPoiBO.poiName = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("poiName"));
                    tempMyPoiBO.stateName = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("stateName"));
                    tempMyPoiBO.cityName = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("cityName"));
                    tempMyPoiBO.streetName = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("streetName"));
                    tempMyPoiBO.postCode = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("postCode"));
                    tempMyPoiBO.detailAddr = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("detailAddr"));
                    tempMyPoiBO.allAddr = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("allAddr"));
                    tempMyPoiBO.poiCategory = tempOlderCursor.getInt(tempOlderCursor.getColumnIndexOrThrow("poiCategory"));
                    tempMyPoiBO.poiSubCategory = tempOlderCursor.getString(tempOlderCursor
                            .getColumnIndexOrThrow("poiSubCategory"));
                    tempMyPoiBO.poiTime = tempOlderCursor.getString(tempOlderCursor.getColumnIndexOrThrow("poiTime"));
                    list.add(tempMyPoiBO);
                } while (tempOlderCursor.moveToNext());
                tempOlderCursor.close();
            }
        }
        else if (tempOlderCursor != null)
        {
            tempOlderCursor.close();
        }
        return list;
    }

    /**
     * Groups the user's favourite own POIs by poiCategory into maps with keys data (the POI list)
     * and title (the category number); returns null when there are no rows.
     */
    public ArrayList<HashMap<String, Object>> getMyPoi_Category()
    {
        // Ordering by poiCategory first makes each category one contiguous run, which the
        // single-pass grouping below depends on; inside a run rows are newest first.
        String sqlString = "select poiId,detailAddr,allAddr,poiName,stateName,cityName,streetName,postCode,poiCategory,poiSubCategory,poiTime from TEST_MY_POI_TABLE"
                + " where isFav = '1' And "
                + " Lower(userId) "
                + " = "
                + "'"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase())
                + "'"
                + " order by poiCategory,poiTime desc";
        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        // -99 marks that no row has been seen yet, so the first row's category becomes the current
        // group without closing an empty one.
        int lastCateNameIndex = -99;

        ArrayList<HashMap<String, Object>> tempReturdatas = new ArrayList<HashMap<String, Object>>();

        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NavigateMyPoiBO> tempolderList = new ArrayList<NavigateMyPoiBO>();
            CommonUtils.println("tempCategoryCursor(): " + tempCategoryCursor.getCount());
            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NavigateMyPoiBO tempMyPoiBO = new NavigateMyPoiBO();
                    tempMyPoiBO.poiId = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiId"));
                    tempMyPoiBO.poiName = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiName"));
                    tempMyPoiBO.stateName = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("stateName"));
                    tempMyPoiBO.cityName = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("cityName"));
                    tempMyPoiBO.streetName = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("streetName"));
                    tempMyPoiBO.postCode = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("postCode"));
                    tempMyPoiBO.detailAddr = tempCategoryCursor.getString(tempCategoryCursor
                            .getColumnIndexOrThrow("detailAddr"));
                    tempMyPoiBO.allAddr = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("allAddr"));
                    tempMyPoiBO.poiCategory = tempCategoryCursor.getInt(tempCategoryCursor.getColumnIndexOrThrow("poiCategory"));
                    tempMyPoiBO.poiSubCategory = tempCategoryCursor.getString(tempCategoryCursor
                            .getColumnIndexOrThrow("poiSubCategory"));
                    tempMyPoiBO.poiTime = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiTime"));

                    // First row only: adopt its category so the comparison below does not flush an
                    // empty group.
                    if (lastCateNameIndex == -99)
                    {
                        lastCateNameIndex = tempMyPoiBO.poiCategory;
                    }

                    // A change of category closes the current run. For categories 2, 2, 5 the
                    // first two rows form the group titled 2, and the third row starts a new list.
                    if (lastCateNameIndex != tempMyPoiBO.poiCategory)
                    {
                        CommonUtils.println("POI manager: " + lastCateNameIndex);
                        HashMap<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("data", tempolderList);

                        tempMap.put("title", lastCateNameIndex);
                        tempReturdatas.add(tempMap);
                        tempolderList = new ArrayList<NavigateMyPoiBO>();
                    }

                    // The row always joins the current list, which at this point is either the run
                    // it continues or the fresh list just started.
                    tempolderList.add(tempMyPoiBO);
                    lastCateNameIndex = tempMyPoiBO.poiCategory;

                } while (tempCategoryCursor.moveToNext());
                tempCategoryCursor.close();

                // After the loop the last run has not been flushed yet, so it is added here; with
                // categories 2, 2, 5 this adds the group titled 5.
                HashMap<String, Object> tempMap = new HashMap<String, Object>();
                tempMap.put("data", tempolderList);

                tempMap.put("title", lastCateNameIndex);
                tempReturdatas.add(tempMap);

            }
        }
        else
        {
            // The empty case returns null rather than an empty list, matching the time-bucket
            // methods.
            tempReturdatas = null;
            if (tempCategoryCursor != null)
            {
                tempCategoryCursor.close();
            }
        }

        return tempReturdatas;
    }

    /**
     * Saves an own POI and returns its id: a POI without an id is inserted as new, while one with
     * an id is re-marked as favourite and restamped with the current time.
     */
    public String addMyPoi(NavigateMyPoiBO inNaviMypoiBO)
    {
        // CommonUtils.isEmpty decides between insert and update, so an id that is present but
        // empty is also treated as new.
        if (CommonUtils.isEmpty(inNaviMypoiBO.poiId))
        {
            // new poi: generate an id and insert it
            inNaviMypoiBO.poiId = UUID.randomUUID().toString();
            // New rows are stamped now, placing them in the 7-day bucket straight away.
            inNaviMypoiBO.poiTime = NavigateDataFunction.getCurrentTime();

            if (!CommonUtils.isEmpty(inNaviMypoiBO.poiSubCategory))
            {
                // The top-level category is derived from the sub-category through
                // CategoryPlistReader; with no sub-category the caller's poiCategory is kept.
                inNaviMypoiBO.poiCategory = CategoryPlistReader.getCategoryLevel1BySubId(inNaviMypoiBO.poiSubCategory);
            }

            // Entry rows are tagged with the lowercased app user name, matching the Lower(userId)
            // filters used by every query.
            tempMySqlEntry.setInsertMyPOIBO(inNaviMypoiBO, VWBaseActivity.getAppUserName().toLowerCase());
            sqlManager.insertData(tempMySqlEntry);
        }
        else
        {
            // existing poi: mark as favourite and update time
            String tempString = "update TEST_MY_POI_TABLE set isFav = '1' where poiId = '" + escapeSql(inNaviMypoiBO.poiId) + "'";
            sqlManager.excuteSql(tempString);
            // A second update sets poiTime to now, so a POI favourited again moves back into the
            // 7-day bucket.
            String timeString = NavigateDataFunction.getCurrentTime();
            tempString = "update TEST_MY_POI_TABLE set poiTime = '" + escapeSql(timeString)
                    + "' where poiId = '" + escapeSql(inNaviMypoiBO.poiId) + "' ";
            sqlManager.excuteSql(tempString);
        }
        return inNaviMypoiBO.poiId;
    }

    /**
     * Inserts the POI only when its id is null and returns the id; a POI that already has an id is
     * left untouched in the database.
     */
    public String addPoitoPoiTable(NavigateMyPoiBO inNaviMypoiBO)
    {
        // Only a null id counts as new here, unlike addMyPoi which also treats an empty id as new.
        if (inNaviMypoiBO.poiId == null)
        {
            inNaviMypoiBO.poiId = UUID.randomUUID().toString();
            // A time the caller supplied is kept; only a missing one is replaced with now.
            if (inNaviMypoiBO.poiTime == null)
            {
                inNaviMypoiBO.poiTime = NavigateDataFunction.getCurrentTime();
            }
            // Unlike addMyPoi, no category is derived from the sub-category, so poiCategory is
            // stored as given.
            tempMySqlEntry.setInsertMyPOIBO(inNaviMypoiBO, VWBaseActivity.getAppUserName().toLowerCase());

            sqlManager.insertData(tempMySqlEntry);
        }
        return inNaviMypoiBO.poiId;
    }

    /**
     * Sets poiStatus on the sent row whose poiDBRowId matches; static, so it works through the
     * shared sqlManager and needs getInstance to have run first.
     */
    public static void updateSentStatusBySendId(String inSentId, int inSentStatus)
    {
        // The status is an int and goes in without escaping; only the row id passes through
        // escapeSql.
        String tempString = "update LOCAL_SENT_POI_TABLE set poiStatus = '" + inSentStatus + "' where poiDBRowId = '"
                + escapeSql(inSentId) + "' ";
        sqlManager.excuteSql(tempString);
    }

    /**
     * Overwrites the editable fields of one own POI, matched by poiId alone with no user filter.
     */
    public void updateMyPoiDataforEditActivity(NavigateMyPoiBO inNaviMypoiBO)
    {
        // poiCategory is an int concatenated into a quoted literal; the text fields are escaped,
        // so a null field is stored as the text null.
        String tempString = "update TEST_MY_POI_TABLE set poiName = '" + escapeSql(inNaviMypoiBO.poiName) + "',poiTel = '"
                + escapeSql(inNaviMypoiBO.poiTel) + "',poiWeb = '" + escapeSql(inNaviMypoiBO.poiWeb) + "',poiCategory = '"
                + inNaviMypoiBO.poiCategory + "',poiSubCategory = '" + escapeSql(inNaviMypoiBO.poiSubCategory)
                + "',poiDescription = '" + escapeSql(inNaviMypoiBO.poiDescription) + "' where poiId = '"
                + escapeSql(inNaviMypoiBO.poiId) + "' ";
        sqlManager.excuteSql(tempString);
    }

    /**
     * Loads every column of one own POI by id; returns null unless exactly one row matches.
     */
    public NavigateMyPoiBO getMyPoiDetail(String inPoiId)
    {

        // select * is needed because the detail view reads many more columns than the list
        // queries, including coordinates, contact fields and rating counts.
        String sqlString = "select * from TEST_MY_POI_TABLE where poiId = '" + escapeSql(inPoiId) + "' ";
        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        NavigateMyPoiBO tempBo = new NavigateMyPoiBO();
        // Requiring getCount() == 1 means duplicate ids give null, the same result as a missing
        // id.
        if (tempCategoryCursor.getCount() == 1 && tempCategoryCursor.moveToFirst())
        {
            tempBo.poiId = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiId"));
            tempBo.poiName = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiName"));
            tempBo.stateName = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("stateName"));
            tempBo.cityName = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("cityName"));
            tempBo.streetName = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("streetName"));
            tempBo.stateCode = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("stateCode"));
            tempBo.cityCode = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("cityCode"));
            tempBo.streetCode = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("streetCode"));
            tempBo.postCode = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("postCode"));

            tempBo.allAddr = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("allAddr"));
            tempBo.detailAddr = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("detailAddr"));
            tempBo.poiCategory = tempCategoryCursor.getInt(tempCategoryCursor.getColumnIndexOrThrow("poiCategory"));
            tempBo.poiSubCategory = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("poiSubCategory"));
            tempBo.poiTime = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiTime"));
            tempBo.poiLng = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiLng"));
            tempBo.poiLat = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiLat"));
            tempBo.poiDescription = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("poiDescription"));
            tempBo.poiTel = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiTel"));
            tempBo.poiWeb = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiWeb"));
            tempBo.poiEmail = tempCategoryCursor.getString(tempCategoryCursor.getColumnIndexOrThrow("poiEmail"));
            tempBo.poiLastSentId = tempCategoryCursor.getString(tempCategoryCursor
                    .getColumnIndexOrThrow("poiLastSentId"));
            tempBo.isFav = tempCategoryCursor.getInt(tempCategoryCursor.getColumnIndexOrThrow("isFav"));
            // The five rating counts are stored in separate columns, one per star level, and are
            // read as ints.
            tempBo.poiRating5Num = tempCategoryCursor.getInt(tempCategoryCursor
                    .getColumnIndexOrThrow("poiRating5Num"));
            tempBo.poiRating4Num = tempCategoryCursor.getInt(tempCategoryCursor
                    .getColumnIndexOrThrow("poiRating4Num"));
            tempBo.poiRating3Num = tempCategoryCursor.getInt(tempCategoryCursor
                    .getColumnIndexOrThrow("poiRating3Num"));
            tempBo.poiRating2Num = tempCategoryCursor.getInt(tempCategoryCursor
                    .getColumnIndexOrThrow("poiRating2Num"));
            tempBo.poiRating1Num = tempCategoryCursor.getInt(tempCategoryCursor
                    .getColumnIndexOrThrow("poiRating1Num"));
            tempBo.isRated = tempCategoryCursor.getInt(tempCategoryCursor.getColumnIndexOrThrow("isRated"));
            CommonUtils.println("into poidetail-->has value:" + tempBo.poiId);
        }
        else
        {
            // The empty instance created above is dropped so the caller gets null on a miss.
            tempBo = null;
        }
        // The cursor is closed on both branches before returning.
        tempCategoryCursor.close();
        return tempBo;
    }

    /**
     * Maps a notification to a stored sent-row id and updates that row's status; the id comes from
     * a SharedPreferences file named after the message id.
     */
    public String updateSentPoiStatusByNotification(Context inContext, String MessageId, int messageType)
    {
        // Each message id has its own private preferences file, and the sent row id is stored
        // under the key mSentId.
        SharedPreferences sharePrefenreces = inContext.getSharedPreferences(MessageId, Context.MODE_PRIVATE);
        String mSentId = sharePrefenreces.getString("mSentId", "");
        CommonUtils.println("updateSentPoiStatusByNotification MessageId:" + MessageId + " messageType: " + messageType + "mSentId"
                + mSentId);
        if (mSentId != null)
        {
            int Status = 0;
            // messageType 2 maps to status 2, and every other type, including 1, leaves status 0;
            // for example type 1 writes status 0.
            if (messageType == 2)
            {
                Status = 2;
            }
            else if (messageType == 0)
            {
                Status = 0;
            }
            // Delegates to the static update, which matches the value against poiDBRowId.
            updateSentStatusBySendId(mSentId, Status);
        }
        else
        {
            mSentId = null;
        }

        // Returns the id that was used for the update, so the caller can refer to the same sent
        // row.
        return mSentId;
    }

    /**
     * Removes a POI from the favourites by setting isFav to 0; the row stays, so addMyPoi with the
     * same id can mark it as a favourite again.
     */
    public void deleteMyPoi(String PoiId)
    {
        if (PoiId != null)
        {
            String tempString = "update TEST_MY_POI_TABLE set isFav = '0' where poiId = '" + escapeSql(PoiId) + "' ";
            sqlManager.excuteSql(tempString);
        }
    }

    /**
     * Deletes all sent rows of one user and account; it does nothing unless both are non-empty.
     */
    public void deleteAllLocalSentPoi(String userName, String accountId)
    {
        // Both guards are needed: without them an empty filter would match rows with empty values,
        // and a null name would fail in toLowerCase.
        if (!CommonUtils.isEmpty(userName) && !CommonUtils.isEmpty(accountId))
        {
            System.out.println("## delete send pois");
            String tempString = "delete from LOCAL_SENT_POI_TABLE where  Lower(userId) = '" + escapeSql(userName.toLowerCase())
                    + "' And AccountId = '" + escapeSql(accountId) + "' ";
            sqlManager.excuteSql(tempString);

        }
    }
    
    /**
     * Same delete as deleteAllLocalSentPoi but without the empty checks, so a null user name
     * throws in toLowerCase.
     */
    public void deleteDemoLocalSentPoi(String userName, String accountId) {
        String tempString = "delete from LOCAL_SENT_POI_TABLE where  Lower(userId) = '" + escapeSql(userName.toLowerCase())
                + "' And AccountId = '" + escapeSql(accountId) + "' ";
        sqlManager.excuteSql(tempString);
    }

    /**
     * Deletes one sent row by poiDBRowId, limited to the current user and the account id cached by
     * getInstance.
     */
    public void deleteSingleLocalSentPoi(String dbRowId)
    {
        String tempString = "delete from LOCAL_SENT_POI_TABLE where poiDBRowId ='" + escapeSql(dbRowId) + "' And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And AccountId = '" + escapeSql(accountId) + "' ";
        sqlManager.excuteSql(tempString);
    }

    /**
     * Inserts one sent record for the current user and cached account, creating the sent table
     * first if needed; a null record inserts nothing.
     */
    public void addSingleLocalSentPoiData(NIRecordsResultPoi bo)
    {
        if (bo != null)
        {
            // insert one
            if (!sqlManager.isExistTable("LOCAL_SENT_POI_TABLE"))
            {
                // The table may not exist on a fresh install, because initTestdata is the only
                // other place shown that creates it.
                sqlManager.createTable(tempSentLocalSqlEntry);
            }
            // The user name is lowercased here so the row matches the Lower(userId) filters used
            // on read.
            tempSentLocalSqlEntry.setInsertSentPOIBO(bo, VWBaseActivity.getAppUserName().toLowerCase(), accountId);
            sqlManager.insertData(tempSentLocalSqlEntry);
        }
        System.out.println("#### VWBaseActivity.getAppUserName().toLowerCase():"
                + VWBaseActivity.getAppUserName().toLowerCase());
        System.out.println("#### accountId:" + accountId);
    }

    /**
     * Bulk-inserts sent records for a given user and account inside one transaction; nothing is
     * written unless both identifiers are non-empty.
     */
    public void addLocalSentPoiData(ArrayList<NIRecordsResultPoi> arrayList, String userName, String accountId)
    {
        System.out.println("#### 1add pois:" + (arrayList != null ? arrayList.size() : 0));
        System.out.println("#### 1accountId:" + accountId);
        System.out.println("#### 1getAppUserName:" + userName);

        // Guard comes before table creation, so an empty user or account does not even create the
        // table.
        if (!CommonUtils.isEmpty(userName) && !CommonUtils.isEmpty(accountId))
        {
            if (!sqlManager.isExistTable("LOCAL_SENT_POI_TABLE"))
            {
                sqlManager.createTable(tempSentLocalSqlEntry);
            }

            // One transaction around all inserts commits them together and avoids a separate
            // commit for each row.
            sqlManager.beginTransaction();

            if (arrayList != null && arrayList.size() > 0)
            {
                // insert all
                for (int i = 0; i < arrayList.size(); i++)
                {
                    tempSentLocalSqlEntry.setInsertSentPOIBO(arrayList.get(i), userName.toLowerCase(), accountId);
                    sqlManager.insertData(tempSentLocalSqlEntry);
                }
            }

            // Marking success before endTransaction is what makes the inserts commit; an empty or
            // null list still opens and commits an empty transaction.
            sqlManager.setTransactionSuccessful();
            sqlManager.endTransaction();
        }
    }

    /**
     * Returns all sent records of the current user and cached account, newest poiSendDate first;
     * never null, but possibly empty.
     */
    public ArrayList<NIRecordsResultPoi> getAllLocalSentPoiData()
    {
        // Unlike the own-POI queries, sent queries also filter on accountId, so switching account
        // changes the result.
        String sqlString = "select * from LOCAL_SENT_POI_TABLE where Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by poiSendDate desc";

        Cursor tempCursor = sqlManager.getDataCursor(sqlString);
        ArrayList<NIRecordsResultPoi> tempReturdatas = new ArrayList<NIRecordsResultPoi>();

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {

                do
                {
                    // Row mapping is shared with the other sent-POI readers through
                    // loadSendPoiCursor.
                    NIRecordsResultPoi tempLocalSentPoiBO = loadSendPoiCursor(tempCursor);

                    tempReturdatas.add(tempLocalSentPoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }
        System.out.println("#### 2accountId:" + accountId);
        System.out.println("#### 2getAppUserName:" + VWBaseActivity.getAppUserName().toLowerCase());
        System.out.println("#### 2read pois:" + tempReturdatas.size());
        return tempReturdatas;
    }

    /**
     * Splits the current user's sent records into four fixed time buckets titled 7, 30, 90 and
     * older; all four are always returned, even when empty.
     */
    public ArrayList<ListUnit_Sent> getSendpoi_byTime()
    {
        ArrayList<NIRecordsResultPoi> temp7daysList = new ArrayList<NIRecordsResultPoi>();
        ArrayList<NIRecordsResultPoi> temp30daysList = new ArrayList<NIRecordsResultPoi>();
        ArrayList<NIRecordsResultPoi> temp90daysList = new ArrayList<NIRecordsResultPoi>();
        ArrayList<NIRecordsResultPoi> tempOlderList = new ArrayList<NIRecordsResultPoi>();

        // Bucket windows match the own-POI ones: (now-7 days, now] here, then (now-30, now-7],
        // (now-90, now-30] and <= now-90, so every send date lands in one bucket.
        String sql7days = "select * from LOCAL_SENT_POI_TABLE where poiSendDate> datetime('now','-7 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by poiSendDate desc";

        Cursor tempCursor = sqlManager.getDataCursor(sql7days);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = loadSendPoiCursor(tempCursor);
                    temp7daysList.add(tempLocalSendPoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        // The same cursor variable is reused; the previous cursor was already closed on every path
        // above.
        String sql30days = "select * from LOCAL_SENT_POI_TABLE where poiSendDate> datetime('now','-30 day') And  poiSendDate<= datetime('now','-7 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by poiSendDate desc";

        tempCursor = sqlManager.getDataCursor(sql30days);
        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = loadSendPoiCursor(tempCursor);
                    temp30daysList.add(tempLocalSendPoiBO);
                } while (tempCursor.moveToNext());
                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        String sql90days = "select * from LOCAL_SENT_POI_TABLE where poiSendDate> datetime('now','-90 day') And  poiSendDate<= datetime('now','-30 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by poiSendDate desc";

        tempCursor = sqlManager.getDataCursor(sql90days);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = loadSendPoiCursor(tempCursor);
                    temp90daysList.add(tempLocalSendPoiBO);
                } while (tempCursor.moveToNext());
                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        // Upper bound only, so it catches every row the three bounded queries leave out.
        String sqlOlderdays = "select * from LOCAL_SENT_POI_TABLE  where poiSendDate<= datetime('now','-90 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by poiSendDate desc";

        tempCursor = sqlManager.getDataCursor(sqlOlderdays);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {

                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = loadSendPoiCursor(tempCursor);
                    tempOlderList.add(tempLocalSendPoiBO);
                } while (tempCursor.moveToNext());
                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        // Unlike getSharepoi_byTime and getFavpoi_byTime, these units are built unconditionally,
        // so the list always has exactly four entries in 7, 30, 90, older order.
        ArrayList<ListUnit_Sent> all_List = new ArrayList<ListUnit_Sent>();
        ListUnit_Sent data7 = new ListUnit_Sent();
        ListUnit_Sent data30 = new ListUnit_Sent();
        ListUnit_Sent data90 = new ListUnit_Sent();
        ListUnit_Sent dataOlder = new ListUnit_Sent();

        data7.arrayList = temp7daysList;
        data30.arrayList = temp30daysList;
        data90.arrayList = temp90daysList;
        dataOlder.arrayList = tempOlderList;

        // Titles are plain bucket keys, not display text.
        data7.title = "7";
        data30.title = "30";
        data90.title = "90";
        dataOlder.title = "older";

        all_List.add(data7);// 7days
        all_List.add(data30);// 30days
        all_List.add(data90);// 90days
        all_List.add(dataOlder);
        System.out.println("#### 3accountId:" + accountId);
        System.out.println("#### 3getAppUserName:" + VWBaseActivity.getAppUserName().toLowerCase());
        return all_List;
    }

    /**
     * Splits the current user's sent records by poiStatus into Pending, Success and Fail groups,
     * always returned in that order.
     */
    public ArrayList<ListUnit_Sent> getSendpoi_bySendStatus()
    {
        // Status codes follow the inline notes: 0 running, 1 sent, 2 failed.
        ArrayList<NIRecordsResultPoi> tempRunningArrayList = new ArrayList<NIRecordsResultPoi>();// poiStatus=0
                                                                                                // poi_Running
        ArrayList<NIRecordsResultPoi> tempSentArrayList = new ArrayList<NIRecordsResultPoi>();// poiStatus=1
                                                                                               // poi_Sent
        ArrayList<NIRecordsResultPoi> tempFailArrayList = new ArrayList<NIRecordsResultPoi>();// poiStatus=2
                                                                                               // poi_Failed

        String sql7days = "select * from LOCAL_SENT_POI_TABLE where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by poiStatus desc";

        // Ordered by poiStatus descending, but the switch below places each row in its group
        // regardless of order.
        Cursor tempCursor = sqlManager.getDataCursor(sql7days);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {

            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = loadSendPoiCursor(tempCursor);

                    // The status is stored as text and turned into an int with CommonUtils.toInt
                    // before the switch.
                    switch (CommonUtils.toInt(tempLocalSendPoiBO.getPoiStatus()))
                    {
                        case 0:
                            tempRunningArrayList.add(tempLocalSendPoiBO);
                            break;
                        case 1:
                            tempSentArrayList.add(tempLocalSendPoiBO);
                            break;
                        case 2:
                            tempFailArrayList.add(tempLocalSendPoiBO);
                            break;
                        // Rows with any other status value are skipped and appear in none of the
                        // three groups.
                        default:
                            break;
                    }
                } while (tempCursor.moveToNext());

                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        // Three groups are returned even when empty, so the caller can rely on fixed positions: 0
        // Pending, 1 Success, 2 Fail.
        ArrayList<ListUnit_Sent> all_List = new ArrayList<ListUnit_Sent>();
        ListUnit_Sent dataFail = new ListUnit_Sent();
        ListUnit_Sent dataPending = new ListUnit_Sent();
        ListUnit_Sent dataSuccess = new ListUnit_Sent();

        dataFail.arrayList = tempFailArrayList;
        dataPending.arrayList = tempRunningArrayList;
        dataSuccess.arrayList = tempSentArrayList;

        dataSuccess.title = "Success";
        dataPending.title = "Pending";
        dataFail.title = "Fail";

        // List order differs from creation order: pending first, then success, then fail.
        all_List.add(dataPending);// poi_Running
        all_List.add(dataSuccess);// poi_Sent
        all_List.add(dataFail);// poi_Failed
        return all_List;
    }

    /**
     * Groups the current user's sent records by vipCategory, then orders the groups by the
     * category list from CategoryPlistReader and puts uncategorised records in one final group.
     */
    public ArrayList<ListUnit_Sent> getSentpoi_byCategory()
    {
        // Map from category id to its group, filled in one pass and then drained in the reader's
        // category order.
        HashMap<String, ListUnit_Sent> retMap = new HashMap<String, ListUnit_Sent>();
        ArrayList<ListUnit_Sent> all_List = new ArrayList<ListUnit_Sent>();
        // Ordering by vipCategory makes each category a contiguous run, so one pass with a
        // last-seen value is enough to build the groups.
        String sqlString = "select * from LOCAL_SENT_POI_TABLE  where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "' And accountId = '" + escapeSql(accountId)
                + "'  order by vipCategory desc";

        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        // Empty string means no row seen yet; if the first category is itself empty, it still
        // equals the next empty value, so grouping stays correct.
        String lastCateName = "";
        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NIRecordsResultPoi> tempList = new ArrayList<NIRecordsResultPoi>();
            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = new NIRecordsResultPoi();
                    tempLocalSendPoiBO = loadSendPoiCursor(tempCategoryCursor);
                    String cateString = tempLocalSendPoiBO.getVipCategory();
                    // Adopting the first row's category keeps the first comparison from flushing
                    // an empty group.
                    if (lastCateName.equalsIgnoreCase(""))
                    {
                        lastCateName = cateString;
                    }

                    // A category change closes the current run. For categories C, C, A
                    // (descending) the map gets C with two rows, and a new list starts for A.
                    if (!lastCateName.equals(cateString))
                    {
                        ListUnit_Sent dataCate = new ListUnit_Sent();
                        if (tempList != null)
                        {
                            dataCate.arrayList = tempList;
                            dataCate.title = lastCateName;
                            retMap.put(lastCateName, dataCate);
                            tempList = new ArrayList<NIRecordsResultPoi>();
                        }
                    }
                    tempList.add(tempLocalSendPoiBO);
                    lastCateName = cateString;
                } while (tempCategoryCursor.moveToNext());

                // The last run is still open after the loop and is stored here under its category.
                if (tempList != null)
                {
                    ListUnit_Sent dataCate = new ListUnit_Sent();
                    dataCate.arrayList = tempList;
                    dataCate.title = lastCateName;
                    retMap.put(lastCateName, dataCate);
                }

                tempCategoryCursor.close();
            }

            // The reader supplies the category ids in display order; groups are appended in that
            // order, not in the SQL order.
            CategoryPlistReader cateManager = CategoryPlistReader.getInstance(mContext);
            ListUnit_Sent noCategorylist = new ListUnit_Sent();
            // Groups whose category id is not in the reader's list are never appended, so their
            // records are left out of the result.
            for (int i = 0; i < cateManager.getVWIDListLenth(); i++)
            {
                if (retMap.containsKey(cateManager.getVWCategoryIdByIdx(i)))
                {
                    // Only non-empty groups are used; the grouping loop always adds a row before
                    // storing a group, so this holds for every group it stored.
                    if (retMap.get(cateManager.getVWCategoryIdByIdx(i)).arrayList.size() > 0)
                    {
                        // find one
                        if (!cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00"))
                        {
                            ListUnit_Sent unit_Sent = retMap.get(cateManager.getVWCategoryIdByIdx(i));
                            all_List.add(unit_Sent);

                            retMap.remove(cateManager.getVWCategoryIdByIdx(i));
                        }
                        else
                        {
                            // NoCat_00 is not appended at its position; it becomes the base of the
                            // final uncategorised group.
                            noCategorylist = retMap.get(cateManager.getVWCategoryIdByIdx(i));
                            retMap.remove("NoCat_00");
                        }

                    }
                }

            }

            // Records with an empty vipCategory are merged into the uncategorised group, after any
            // NoCat_00 records.
            if (retMap.containsKey(""))
            {
                ListUnit_Sent unit_Sent = retMap.get("");
                noCategorylist.arrayList.addAll(unit_Sent.arrayList);
                retMap.remove("");
            }
            // The uncategorised group is always appended last whenever rows exist, even if it
            // holds no records.
            all_List.add(noCategorylist);
        }
        else if (tempCategoryCursor != null)
        {
            tempCategoryCursor.close();
        }

        return all_List;
    }

    /**
     * Returns all of the current user's sent records, across every account, as one group titled
     * with the current car name; empty list when there are none.
     */
    public ArrayList<ListUnit_Sent> getSentpoi_byVehicle()
    {
        ArrayList<ListUnit_Sent> all_List = new ArrayList<ListUnit_Sent>();
        // No accountId filter here, unlike the other sent queries; rows are ordered by accountId
        // descending but still land in a single group.
        String sqlString = "select * from LOCAL_SENT_POI_TABLE  where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by accountId desc";

        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);

        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NIRecordsResultPoi> tempList = new ArrayList<NIRecordsResultPoi>();
            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NIRecordsResultPoi tempLocalSendPoiBO = new NIRecordsResultPoi();
                    tempLocalSendPoiBO = loadSendPoiCursor(tempCategoryCursor);
                    tempList.add(tempLocalSendPoiBO);
                } while (tempCategoryCursor.moveToNext());

                ListUnit_Sent dataCate = new ListUnit_Sent();
                dataCate.arrayList = tempList;
                // The title comes from AppUserManager's current car even though the group can hold
                // records from other accounts.
                dataCate.title = AppUserManager.getInstance().getCurrCarName();
                all_List.add(dataCate);
                tempCategoryCursor.close();
            }
        }
        else if (tempCategoryCursor != null)
        {
            tempCategoryCursor.close();
        }
        return all_List;
    }

    /**
     * Returns every shared record of the current user, newest sendTime first; never null, possibly
     * empty.
     */
    public ArrayList<NIShareHistoryInfo> getAllLocalSharePoiData()
    {
        // Share rows are filtered by user only; no account id is involved.
        String sqlString = "select * from LOCAL_SHARE_POI_TABLE where Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by sendTime desc";

        Cursor tempCursor = sqlManager.getDataCursor(sqlString);
        ArrayList<NIShareHistoryInfo> tempReturdatas = new ArrayList<NIShareHistoryInfo>();

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = loadSharePoiCursor(tempCursor);
                    tempReturdatas.add(tempLocalSharePoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        return tempReturdatas;
    }

    /**
     * Deletes all shared records of a user; an empty or null name deletes nothing.
     */
    public void deleteAllLocalSharePoi(String userName)
    {
        if (!CommonUtils.isEmpty(userName))
        {
            String tempString = "delete  from LOCAL_SHARE_POI_TABLE where  Lower(userId) = '" + escapeSql(userName.toLowerCase())
                    + "'";
            sqlManager.excuteSql(tempString);
        }
    }

    /**
     * Deletes one shared record by infoId, limited to the current user.
     */
    public void deleteSingleLocalFavSharePoi(String infoId)
    {
        String tempString = "delete from LOCAL_SHARE_POI_TABLE where infoId ='" + escapeSql(infoId) + "' And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
        sqlManager.excuteSql(tempString);
    }

    /**
     * Bulk-inserts shared records for a user in one transaction, creating the share table first if
     * needed.
     */
    public void addLocalSharePoiData(ArrayList<NIShareHistoryInfo> arrayList, String userName)
    {
        // The sqlManager check guards against a call before getInstance has created the manager.
        if (!CommonUtils.isEmpty(userName) && sqlManager != null)
        {
            // create the table if missing, then insert all
            if (!sqlManager.isExistTable("LOCAL_SHARE_POI_TABLE"))
            {
                sqlManager.createTable(tempShareSqlEntry);
            }

            // All inserts commit together at setTransactionSuccessful and endTransaction below; an
            // empty list commits an empty transaction.
            sqlManager.beginTransaction();
            if (arrayList != null && arrayList.size() > 0)
            {
                // insert all
                for (int i = 0; i < arrayList.size(); i++)
                {
                    tempShareSqlEntry.setInsertSharePOIBO(arrayList.get(i), userName.toLowerCase());
                    sqlManager.insertData(tempShareSqlEntry);
                }
            }

            sqlManager.setTransactionSuccessful();
            sqlManager.endTransaction();
        }
    }

    /**
     * Loads the first shared record of the current user with the given infoId, or null when none
     * matches.
     */
    public NIShareHistoryInfo getSingleLocalSharePoi(String infoId)
    {
        String tempString = "select * from LOCAL_SHARE_POI_TABLE where infoId ='" + escapeSql(infoId) + "' And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
        sqlManager.excuteSql(tempString);

        // The row is read from this cursor; only the first matching row is mapped.
        Cursor tempCursor = sqlManager.getDataCursor(tempString);
        NIShareHistoryInfo tempLocalSharePoiBO = null;

        if (tempCursor != null)
        {
            if (tempCursor.moveToFirst())
            {
                tempLocalSharePoiBO = loadSharePoiCursor(tempCursor);
            }

            tempCursor.close();
        }
        return tempLocalSharePoiBO;
    }

    /**
     * Buckets the current user's shared records into 7, 30, 90 and older by sendTime; unlike the
     * sent version, only non-empty buckets are returned, so positions are not fixed.
     */
    public ArrayList<ListUnit_Share> getSharepoi_byTime()
    {
        ArrayList<ListUnit_Share> all_List = new ArrayList<ListUnit_Share>();
        ArrayList<NIShareHistoryInfo> temp7daysList = new ArrayList<NIShareHistoryInfo>();
        ArrayList<NIShareHistoryInfo> temp30daysList = new ArrayList<NIShareHistoryInfo>();
        ArrayList<NIShareHistoryInfo> temp90daysList = new ArrayList<NIShareHistoryInfo>();
        ArrayList<NIShareHistoryInfo> tempOlderList = new ArrayList<NIShareHistoryInfo>();

        String sql7days = "select * from LOCAL_SHARE_POI_TABLE where sendTime> datetime('now','-7 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by sendTime desc";

        Cursor tempCursor = sqlManager.getDataCursor(sql7days);

        // The unit is built only when the query returned rows, so the list can hold anywhere from
        // zero to four entries.
        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = loadSharePoiCursor(tempCursor);
                    temp7daysList.add(tempLocalSharePoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();
            }
            // data container
            ListUnit_Share data7 = new ListUnit_Share();
            data7.arrayList = temp7daysList;
            data7.title = "7";
            all_List.add(data7);
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        // Window (now-30 days, now-7 days], matching the bucket bounds used elsewhere in this
        // class.
        String sql30days = "select * from LOCAL_SHARE_POI_TABLE where sendTime> datetime('now','-30 day') And  sendTime<= datetime('now','-7 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by sendTime desc";

        tempCursor = sqlManager.getDataCursor(sql30days);
        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = loadSharePoiCursor(tempCursor);
                    temp30daysList.add(tempLocalSharePoiBO);
                } while (tempCursor.moveToNext());
                tempCursor.close();
            }
            // data container
            ListUnit_Share data30 = new ListUnit_Share();
            data30.arrayList = temp30daysList;
            data30.title = "30";
            all_List.add(data30);
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        String sql90days = "select * from LOCAL_SHARE_POI_TABLE where sendTime> datetime('now','-90 day') And  sendTime<= datetime('now','-30 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by sendTime desc";

        tempCursor = sqlManager.getDataCursor(sql90days);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = loadSharePoiCursor(tempCursor);
                    temp90daysList.add(tempLocalSharePoiBO);
                } while (tempCursor.moveToNext());
                tempCursor.close();
            }
            ListUnit_Share data90 = new ListUnit_Share();
            data90.arrayList = temp90daysList;
            data90.title = "90";
            all_List.add(data90);
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        String sqlOlderdays = "select * from LOCAL_SHARE_POI_TABLE  where sendTime<= datetime('now','-90 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by sendTime desc";

        tempCursor = sqlManager.getDataCursor(sqlOlderdays);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = loadSharePoiCursor(tempCursor);
                    tempOlderList.add(tempLocalSharePoiBO);
                } while (tempCursor.moveToNext());
                tempCursor.close();
            }// data container
            ListUnit_Share dataOlder = new ListUnit_Share();
            dataOlder.arrayList = tempOlderList;
            dataOlder.title = "older";
            all_List.add(dataOlder);
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }
        return all_List;
    }

    /**
     * Groups the current user's shared records by the POI category, ordered by the reader's
     * category list, with uncategorised records collected in a last group.
     */
    public ArrayList<ListUnit_Share> getSharepoi_byCategory()
    {
        HashMap<String, ListUnit_Share> retMap = new HashMap<String, ListUnit_Share>();
        ArrayList<ListUnit_Share> all_List = new ArrayList<ListUnit_Share>();
        // Ordering by category keeps each category contiguous for the one-pass grouping.
        String sqlString = "select * from LOCAL_SHARE_POI_TABLE  where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by category desc";

        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        // Empty string marks that no row has been seen yet, as in getSentpoi_byCategory.
        String lastCateName = "";
        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NIShareHistoryInfo> tempList = new ArrayList<NIShareHistoryInfo>();

            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = new NIShareHistoryInfo();
                    tempLocalSharePoiBO = loadSharePoiCursor(tempCategoryCursor);
                    // The category comes from the nested NINaviPoi, filled by loadSharePoiCursor
                    // from the category column.
                    String cateString = tempLocalSharePoiBO.getPoi().getCategory();
                    if (lastCateName.equalsIgnoreCase(""))
                    {     
                        lastCateName = cateString;
                    }
                    // A change of category stores the finished run in the map under its category
                    // and starts a new list.
                    if (!lastCateName.equals(cateString))
                    {
                        ListUnit_Share dataCate = new ListUnit_Share();
                        dataCate.arrayList = tempList;
                        dataCate.title = lastCateName;
                        retMap.put(lastCateName, dataCate);
                        tempList = new ArrayList<NIShareHistoryInfo>();
                    }

                    tempList.add(tempLocalSharePoiBO);
                    lastCateName = cateString;
                } while (tempCategoryCursor.moveToNext());

                // Flushes the last open run after the loop.
                ListUnit_Share dataCate = new ListUnit_Share();
                dataCate.arrayList = tempList;
                dataCate.title = lastCateName;
                retMap.put(lastCateName, dataCate);
                tempCategoryCursor.close();
            }

            CategoryPlistReader cateManager = CategoryPlistReader.getInstance(mContext);
            ListUnit_Share noCategorylist = new ListUnit_Share();
            // Walks the reader's category ids in order; ids with a stored non-empty group are
            // appended and removed from the map, except NoCat_00.
            for (int i = 0; i < cateManager.getVWIDListLenth(); i++)
            {
                if (retMap.containsKey(cateManager.getVWCategoryIdByIdx(i)))
                {
                    if (retMap.get(cateManager.getVWCategoryIdByIdx(i)).arrayList.size() > 0)
                    {
                        // find one
                        if (!cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00"))
                        {
                            ListUnit_Share unit_Sent = retMap.get(cateManager.getVWCategoryIdByIdx(i));
                            all_List.add(unit_Sent);
                            retMap.remove(cateManager.getVWCategoryIdByIdx(i));
                        }
                        else
                        {
                            noCategorylist = retMap.get(cateManager.getVWCategoryIdByIdx(i));
                            retMap.remove("NoCat_00");
                        }
                    }
                }

            }

            // Records with an empty category are appended to the uncategorised group; the null
            // check skips a missing list.
            if (retMap.containsKey(""))
            {
                ListUnit_Share unit_Sent = retMap.get("");
                if (unit_Sent.arrayList != null)
                {
                    noCategorylist.arrayList.addAll(unit_Sent.arrayList);
                }
                retMap.remove("");
            }
            all_List.add(noCategorylist);
        }
        else if (tempCategoryCursor != null)
        {
            tempCategoryCursor.close();
        }
        return all_List;
    }

    /**
     * Groups the current user's shared records by their rating, highest first, each group titled
     * with a star label from getPoiShareRateTitleString.
     */
    public ArrayList<ListUnit_Share> getSharepoi_byRate()
    {
        ArrayList<ListUnit_Share> all_List = new ArrayList<ListUnit_Share>();

        // Ordering by rateArg descending keeps equal ratings contiguous, so groups are appended
        // directly in rating order without a map.
        String sqlString = "select * from LOCAL_SHARE_POI_TABLE  where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by rateArg desc";
        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        // 0 marks that no rating has been seen yet; since rows are sorted descending, rating-0
        // rows come last.
        int lastRate = 0;
        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NIShareHistoryInfo> tempList = new ArrayList<NIShareHistoryInfo>();

            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = new NIShareHistoryInfo();
                    tempLocalSharePoiBO = loadSharePoiCursor(tempCategoryCursor);
                    int rate = tempLocalSharePoiBO.getPoi().getRateArg();
                    // Also triggers when the previous rating was 0, which can only happen for the
                    // first row or once rating-0 rows begin; in both cases the current rating is
                    // adopted.
                    if (lastRate == 0)
                    {
                        lastRate = rate;
                    }
                    // For ratings 5, 5, 3 the first two rows close as the 5-star group when the 3
                    // arrives.
                    if (lastRate != rate)
                    {
                        ListUnit_Share dataCate = new ListUnit_Share();
                        dataCate.arrayList = tempList;
                        dataCate.title = getPoiShareRateTitleString(lastRate);
                        all_List.add(dataCate);

                        tempList = new ArrayList<NIShareHistoryInfo>();
                    }

                    tempList.add(tempLocalSharePoiBO);
                    lastRate = rate;
                } while (tempCategoryCursor.moveToNext());

                // The last run is appended after the loop with its own title.
                ListUnit_Share dataCate = new ListUnit_Share();
                dataCate.arrayList = tempList;
                dataCate.title = getPoiShareRateTitleString(lastRate);
                all_List.add(dataCate);
                tempCategoryCursor.close();
            }
        }
        else if (tempCategoryCursor != null)
        {
            tempCategoryCursor.close();
        }
        return all_List;
    }

    /**
     * Maps a star count to its display title; 1 to 5 use string resources from mContext, and any
     * other value, 0 included, gives the fixed text No Star.
     */
    private String getPoiShareRateTitleString(int starsInt)
    {
        // The int is turned into text so it can be compared with the literals 1 to 5; for example
        // 3 becomes "3" and selects the 3-star resource.
        String stars = new StringBuilder(String.valueOf(starsInt)).toString();

        String title = "No Star";
        if ("1".equalsIgnoreCase(stars))
        {
            // 1 Star
            title = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_locations_65);
        }
        else if ("2".equalsIgnoreCase(stars))
        {
            // 2 Stars
            title = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_locations_60);
        }
        else if ("3".equalsIgnoreCase(stars))
        {
            // 3 Stars
            title = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_locations_55);
        }
        else if ("4".equalsIgnoreCase(stars))
        {
            // 4 Stars
            title = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_locations_50);
        }
        else if ("5".equalsIgnoreCase(stars))
        {
            // 5 Stars
            title = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_locations_45);
        }
        return title;
    }

    /**
     * Groups the current user's shared records by friend name, in name order, each group titled
     * with that name.
     */
    public ArrayList<ListUnit_Share> getSharepoi_byFriend()
    {
        ArrayList<ListUnit_Share> all_List = new ArrayList<ListUnit_Share>();
        // Ascending friendName order keeps each friend's records contiguous for one-pass grouping.
        String sqlString = "select * from LOCAL_SHARE_POI_TABLE  where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by friendName";
        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        // null marks that no row has been seen yet, so the first friend name becomes the current
        // group.
        String lastFriendName = null;
        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NIShareHistoryInfo> tempList = new ArrayList<NIShareHistoryInfo>();
            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NIShareHistoryInfo tempLocalSharePoiBO = new NIShareHistoryInfo();
                    tempLocalSharePoiBO = loadSharePoiCursor(tempCategoryCursor);
                    String currentFriendName = tempLocalSharePoiBO.getFriendName();
                    // Names are passed through CommonUtils.trimNull before comparison, and the
                    // result is used both for grouping and as the title.
                    currentFriendName = CommonUtils.trimNull(currentFriendName);
                    if (lastFriendName == null)
                    {
                        lastFriendName = currentFriendName;
                    }
                    // A different name closes the current friend's group and starts a new one.
                    if (!lastFriendName.equals(currentFriendName))
                    {
                        ListUnit_Share dataCate = new ListUnit_Share();
                        dataCate.arrayList = tempList;
                        dataCate.title = lastFriendName;
                        all_List.add(dataCate);

                        tempList = new ArrayList<NIShareHistoryInfo>();
                    }

                    tempList.add(tempLocalSharePoiBO);
                    lastFriendName = currentFriendName;
                } while (tempCategoryCursor.moveToNext());

                // Appends the last friend's group, which is still open after the loop.
                ListUnit_Share dataCate = new ListUnit_Share();
                dataCate.arrayList = tempList;
                dataCate.title = lastFriendName;

                all_List.add(dataCate);
                tempCategoryCursor.close();
            }
        }
        else if (tempCategoryCursor != null)
        {
            tempCategoryCursor.close();
        }
        return all_List;
    }

    /**
     * Deletes all favourite rows of a user; nothing happens for an empty or null name.
     */
    public void deleteAllLocalFavPoi(String userName)
    {
        if (!CommonUtils.isEmpty(userName))
        {
            System.out.println("###!! delete fav data :" + userName);
            String tempString = "delete  from LOCAL_FAV_POI_TABLE where  Lower(userId) = '" + escapeSql(userName.toLowerCase())
                    + "'";
            sqlManager.excuteSql(tempString);
        }
    }

    /**
     * Reports whether the current user has a favourite row matching poiId, or failing that
     * poiPubId; either non-empty id can produce a match, and with both empty the result is false.
     */
    public boolean judgementFavPoi(String poiId, String pubId)
    {
        // The local id is checked first; the public id is queried only when the first lookup finds
        // no row.
        if (!CommonUtils.isEmpty(poiId))
        {
            String tempString = "select * from LOCAL_FAV_POI_TABLE where poiId ='" + escapeSql(poiId) + "' And  Lower(userId) = '"
                    + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
            sqlManager.excuteSql(tempString);

            Cursor tempCursor = sqlManager.getDataCursor(tempString);

            if (tempCursor != null)
            {
                if (tempCursor.moveToFirst())
                {
                    tempCursor.close();
                    return true;
                }

                tempCursor.close();
            }
        }
        // Reached when poiId is empty or had no match; this time the lookup uses the poiPubId
        // column.
        if (!CommonUtils.isEmpty(pubId))
        {
            String tempString = "select * from LOCAL_FAV_POI_TABLE where poiPubId ='" + escapeSql(pubId)
                    + "' And Lower(userId) = '" + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";

            Cursor tempCursor = sqlManager.getDataCursor(tempString);

            if (tempCursor != null)
            {
                if (tempCursor.moveToFirst())
                {
                    tempCursor.close();
                    return true;
                }

                tempCursor.close();
            }
        }
        // false when neither lookup found a row.
        return false;
    }
    
    /**
     * Finds the current user's first sent record whose externalPoiId equals the given public id,
     * or null.
     */
    public NIRecordsResultPoi getSendPoi_byPubId(String pubId)
    {
        if (!CommonUtils.isEmpty(pubId))
        {
            // The account id is read from AppUserManager at call time, not from the accountId
            // cached by getInstance.
            String tempString = "select * from LOCAL_SENT_POI_TABLE where externalPoiId ='" + escapeSql(pubId)
                    + "' And Lower(userId) = '" + escapeSql(VWBaseActivity.getAppUserName().toLowerCase())
                    + "' And Lower(accountId) = '" + escapeSql(AppUserManager.getInstance().getCurrAccountId()) + "'";

            Cursor tempCursor = sqlManager.getDataCursor(tempString);

            if (tempCursor != null)
            {
                if (tempCursor.moveToFirst())
                {
                    NIRecordsResultPoi bo = new NIRecordsResultPoi();
                    bo = loadSendPoiCursor(tempCursor);
                    tempCursor.close();
                    return bo;
                }
                tempCursor.close();
            }
        }
        return null;
    }
    
    /**
     * Finds the current user's first sent record with the given poiDBRowId under the current
     * account, or null.
     */
    public NIRecordsResultPoi getSendPoi_byVwbeId(String beId)
    {
        if (!CommonUtils.isEmpty(beId))
        {
            // Same user and account filters as getSendPoi_byPubId; only the id column differs.
            String tempString = "select * from LOCAL_SENT_POI_TABLE where poiDBRowId ='" + escapeSql(beId)
                    + "' And Lower(userId) = '" + escapeSql(VWBaseActivity.getAppUserName().toLowerCase())
                    + "' And Lower(accountId) = '" + escapeSql(AppUserManager.getInstance().getCurrAccountId()) + "'";

            Cursor tempCursor = sqlManager.getDataCursor(tempString);

            if (tempCursor != null)
            {
                if (tempCursor.moveToFirst())
                {
                    NIRecordsResultPoi bo = new NIRecordsResultPoi();
                    bo = loadSendPoiCursor(tempCursor);
                    tempCursor.close();
                    return bo;
                }
                tempCursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes the current user's favourite rows matching poiId and also those matching poiPubId;
     * each id is used only when non-empty.
     */
    public void deleteSingleLocalFavPoi(String poiId, String pubId)
    {
        if (!CommonUtils.isEmpty(poiId))
        {
            String tempString = "delete from LOCAL_FAV_POI_TABLE where poiId ='" + escapeSql(poiId) + "' And Lower(userId) = '"
                    + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
            sqlManager.excuteSql(tempString);
        }
        // Runs even after the poiId delete, so both forms of the id are removed.
        if (!CommonUtils.isEmpty(pubId))
        {
            String tempString = "delete from LOCAL_FAV_POI_TABLE where poiPubId ='" + escapeSql(pubId) + "' And Lower(userId) = '"
                    + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
            sqlManager.excuteSql(tempString);
        }

    }

    /**
     * Loads the current user's first favourite with the given poiId, or null when none matches.
     */
    public NIFavoritePoi getSingleLocalFavPoi(String poiId)
    {
        String tempString = "select * from LOCAL_FAV_POI_TABLE where poiId ='" + escapeSql(poiId) + "' And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
        sqlManager.excuteSql(tempString);

        Cursor tempCursor = sqlManager.getDataCursor(tempString);
        NIFavoritePoi tempLocalFavPoiBO = null;

        if (tempCursor != null)
        {
            if (tempCursor.moveToFirst())
            {
                tempLocalFavPoiBO = loadFavPoiCursor(tempCursor);
            }

            tempCursor.close();
        }
        return tempLocalFavPoiBO;
    }

    /**
     * Returns the local poiId of the current user's favourite with the given public id, or null.
     */
    public String getFavPoiPoiId_ByPoiPubId(String pubid)
    {
        String tempString = "select poiId from LOCAL_FAV_POI_TABLE where poiPubId ='" + escapeSql(pubid)
                + "' And Lower(userId) = '" + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
        sqlManager.excuteSql(tempString);

        Cursor tempCursor = sqlManager.getDataCursor(tempString);
        // Holds the poiId value read from the row, despite the variable name.
        String pubId = null;

        if (tempCursor != null)
        {
            if (tempCursor.moveToFirst())
            {
                pubId = tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiId"));
            }

            tempCursor.close();
        }
        return pubId;
    }

    /**
     * Inserts one favourite for the current user, creating the favourite table first if needed; a
     * null record inserts nothing.
     */
    public void addSingleLocalFavPoiData(NIFavoritePoi bo)
    {
        if (bo != null)
        {
            // insert one
            if (!sqlManager.isExistTable("LOCAL_FAV_POI_TABLE"))
            {
                sqlManager.createTable(tempFavSqlEntry);
            }
            tempFavSqlEntry.setInsertFavPOIBO(bo, VWBaseActivity.getAppUserName().toLowerCase());
            sqlManager.insertData(tempFavSqlEntry);
        }
    }

    /**
     * Bulk-inserts favourites for the given user in one transaction; appUser is used as passed,
     * not lowercased.
     */
    public void addLocalFavPoiData(ArrayList<NIFavoritePoi> arrayList, String appUser)
    {
        // The table is created before the user check, so an empty user still leaves an existing,
        // empty table.
        if (!sqlManager.isExistTable("LOCAL_FAV_POI_TABLE"))
        {
            sqlManager.createTable(tempFavSqlEntry);
        }

        // Without a user name nothing is inserted and no transaction is opened.
        if (!CommonUtils.isEmpty(appUser))
        {
            sqlManager.beginTransaction();

            if (arrayList != null && arrayList.size() > 0)
            {
                // insert all
                for (int i = 0; i < arrayList.size(); i++)
                {
                    tempFavSqlEntry.setInsertFavPOIBO(arrayList.get(i), appUser);
                    sqlManager.insertData(tempFavSqlEntry);
                }
            }
            System.out.println("###!! add pois AppUserName:" + appUser + " size:" + (arrayList != null ? arrayList.size() : 0));
            sqlManager.setTransactionSuccessful();
            sqlManager.endTransaction();
        }
    }

    /**
     * Applies edits to a POI's stored copies in both the favourite and the share tables, only when
     * the current user owns it.
     */
    public void updatePrivatePoiDataforEditActivity(NINaviPoi inNaviMypoiBO)
    {
        // Owner and current user are compared case-insensitively; a null owner id fails in
        // toLowerCase.
        if (VWBaseActivity.getAppUserName().toLowerCase().equals(inNaviMypoiBO.getOwnerId().toLowerCase()))
        {
            String tempString = "update LOCAL_FAV_POI_TABLE set poiName = '" + escapeSql(inNaviMypoiBO.getPoiName())
                    + "',conatctsNumber = '" + escapeSql(inNaviMypoiBO.getConatctsNumber()) + "',link = '"
                    + escapeSql(inNaviMypoiBO.getLink()) + "',category = '" + escapeSql(inNaviMypoiBO.getCategory())
                    + "',description = '" + escapeSql(inNaviMypoiBO.getDescription()) + "' where poiId = '"
                    + escapeSql(inNaviMypoiBO.getPoiId()) + "' And Lower(userId) = '"
                    + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
            sqlManager.excuteSql(tempString);

            // The share table keeps its own copy of the POI fields, so it is updated with the same
            // values to stay in step with the favourite row.
            tempString = "update LOCAL_SHARE_POI_TABLE set poiName = '" + escapeSql(inNaviMypoiBO.getPoiName())
                    + "',conatctsNumber = '" + escapeSql(inNaviMypoiBO.getConatctsNumber()) + "',link = '"
                    + escapeSql(inNaviMypoiBO.getLink()) + "',category = '" + escapeSql(inNaviMypoiBO.getCategory())
                    + "',description = '" + escapeSql(inNaviMypoiBO.getDescription()) + "' where poiId = '"
                    + escapeSql(inNaviMypoiBO.getPoiId()) + "' And Lower(userId) = '"
                    + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'";
            sqlManager.excuteSql(tempString);
        }
    }

    /**
     * Buckets the current user's favourites into 7, 30, 90 and older by favTime; as with shares,
     * only non-empty buckets are returned.
     */
    public ArrayList<ListUnit_Fav> getFavpoi_byTime()
    {
        ArrayList<ListUnit_Fav> all_List = new ArrayList<ListUnit_Fav>();

        // Windows match the other time buckets: (now-7 days, now], then (now-30, now-7], (now-90,
        // now-30] and <= now-90.
        String sql7days = "select * from LOCAL_FAV_POI_TABLE where favTime> datetime('now','-7 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by favTime desc";

        Cursor tempCursor = sqlManager.getDataCursor(sql7days);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            // The unit is created inside the moveToFirst branch, so a bucket appears only when it
            // has at least one row.
            if (tempCursor.moveToFirst())
            {
                ArrayList<NIFavoritePoi> temp7daysList = new ArrayList<NIFavoritePoi>();
                do
                {
                    NIFavoritePoi tempLocalFavPoiBO = loadFavPoiCursor(tempCursor);
                    temp7daysList.add(tempLocalFavPoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();

                // data container
                ListUnit_Fav data7 = new ListUnit_Fav();
                data7.arrayList = temp7daysList;
                data7.title = "7";
                all_List.add(data7);
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        // Reuses the cursor variable; the previous cursor was closed on every path.
        String sql30days = "select * from LOCAL_FAV_POI_TABLE where favTime> datetime('now','-30 day') And  favTime<= datetime('now','-7 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by favTime desc";

        tempCursor = sqlManager.getDataCursor(sql30days);
        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            ArrayList<NIFavoritePoi> temp30daysList = new ArrayList<NIFavoritePoi>();
            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIFavoritePoi tempLocalFavPoiBO = loadFavPoiCursor(tempCursor);
                    temp30daysList.add(tempLocalFavPoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();

                // data container
                ListUnit_Fav data30 = new ListUnit_Fav();
                data30.arrayList = temp30daysList;
                data30.title = "30";
                all_List.add(data30);
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        String sql90days = "select * from LOCAL_FAV_POI_TABLE where favTime> datetime('now','-90 day') And  favTime<= datetime('now','-30 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by favTime desc";

        tempCursor = sqlManager.getDataCursor(sql90days);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            ArrayList<NIFavoritePoi> temp90daysList = new ArrayList<NIFavoritePoi>();

            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIFavoritePoi tempLocalFavPoiBO = loadFavPoiCursor(tempCursor);
                    temp90daysList.add(tempLocalFavPoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();

                ListUnit_Fav data90 = new ListUnit_Fav();
                data90.arrayList = temp90daysList;
                data90.title = "90";
                all_List.add(data90);
            }
        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        String sqlOlderdays = "select * from LOCAL_FAV_POI_TABLE  where favTime<= datetime('now','-90 day')  And Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by favTime desc";

        tempCursor = sqlManager.getDataCursor(sqlOlderdays);

        if (tempCursor != null && tempCursor.getCount() > 0)
        {
            ArrayList<NIFavoritePoi> tempOlderList = new ArrayList<NIFavoritePoi>();

            if (tempCursor.moveToFirst())
            {
                do
                {
                    NIFavoritePoi tempLocalFavPoiBO = loadFavPoiCursor(tempCursor);
                    tempOlderList.add(tempLocalFavPoiBO);
                } while (tempCursor.moveToNext());

                tempCursor.close();

                ListUnit_Fav dataolder = new ListUnit_Fav();
                dataolder.arrayList = tempOlderList;
                dataolder.title = "older";
                all_List.add(dataolder);
            }

        }
        else if (tempCursor != null)
        {
            tempCursor.close();
        }

        return all_List;
    }

    /**
     * Groups the current user's favourites by POI category in the reader's category order, with
     * uncategorised favourites gathered into a final group.
     */
    public ArrayList<ListUnit_Fav> getFavpoi_byCategory()
    {
        HashMap<String, ListUnit_Fav> retMap = new HashMap<String, ListUnit_Fav>();
        ArrayList<ListUnit_Fav> all_List = new ArrayList<ListUnit_Fav>();
        // Category order makes each category contiguous so the last-seen comparison can split the
        // groups.
        String sqlString = "select * from LOCAL_FAV_POI_TABLE  where  Lower(userId) = '"
                + escapeSql(VWBaseActivity.getAppUserName().toLowerCase()) + "'  order by category desc";

        Cursor tempCategoryCursor = sqlManager.getDataCursor(sqlString);
        String lastCateName = "";
        if (tempCategoryCursor != null && tempCategoryCursor.getCount() > 0)
        {
            ArrayList<NIFavoritePoi> tempList = new ArrayList<NIFavoritePoi>();

            if (tempCategoryCursor.moveToFirst())
            {
                do
                {
                    NIFavoritePoi tempLocalFavPoiBO = new NIFavoritePoi();
                    tempLocalFavPoiBO = loadFavPoiCursor(tempCategoryCursor);
                    // The category is taken from the nested NINaviPoi that loadFavPoiCursor fills
                    // from the category column.
                    String cateString = tempLocalFavPoiBO.getPoi().getCategory();
                    if (lastCateName.equalsIgnoreCase(""))
                    {      
                        lastCateName = cateString;
                    }

                    if (!lastCateName.equals(cateString))
                    {
                        ListUnit_Fav dataCate = new ListUnit_Fav();
                        dataCate.arrayList = tempList;
                        dataCate.title = lastCateName;
                        retMap.put(lastCateName, dataCate);
                        tempList = new ArrayList<NIFavoritePoi>();
                    }
                    tempList.add(tempLocalFavPoiBO);
                    lastCateName = cateString;
                } while (tempCategoryCursor.moveToNext());

                ListUnit_Fav dataCate = new ListUnit_Fav();
                dataCate.arrayList = tempList;
                dataCate.title = lastCateName;
                retMap.put(lastCateName, dataCate);
                tempCategoryCursor.close();
            }

            // Same ordering pass as the sent and share versions: known categories in reader order,
            // NoCat_00 set aside as the uncategorised base.
            CategoryPlistReader cateManager = CategoryPlistReader.getInstance(mContext);
            ListUnit_Fav noCategorylist = new ListUnit_Fav();
            for (int i = 0; i < cateManager.getVWIDListLenth(); i++)
            {
                if (retMap.containsKey(cateManager.getVWCategoryIdByIdx(i)))
                {
                    if (retMap.get(cateManager.getVWCategoryIdByIdx(i)).arrayList.size() > 0)
                    {
                        // find one
                        if (!cateManager.getVWCategoryIdByIdx(i).equals("NoCat_00"))
                        {
                            ListUnit_Fav unit_Sent = retMap.get(cateManager.getVWCategoryIdByIdx(i));
                            all_List.add(unit_Sent);
                            retMap.remove(cateManager.getVWCategoryIdByIdx(i));
                        }
                        else
                        {
                            noCategorylist = retMap.get(cateManager.getVWCategoryIdByIdx(i));
                            retMap.remove("NoCat_00");
                        }
                    }
                }

            }

            // Favourites with an empty category are merged into the uncategorised group.
            if (retMap.containsKey(""))
            {
                ListUnit_Fav unit_Sent = retMap.get("");
                noCategorylist.arrayList.addAll(unit_Sent.arrayList);
                retMap.remove("");
            }
            // The uncategorised group is appended last whenever any favourites exist.
            all_List.add(noCategorylist);
        }
        else if (tempCategoryCursor != null)
        {
            tempCategoryCursor.close();
        }
        return all_List;
    }

    /**
     * Maps the current cursor row of the share table to an NIShareHistoryInfo with a nested
     * NINaviPoi; returns null only for a null cursor.
     */
    private NIShareHistoryInfo loadSharePoiCursor(Cursor tempCursor)
    {
        NIShareHistoryInfo tempLocalSharePoiBO = null;
        // The cursor must already be on a row; getColumnIndexOrThrow throws if a named column is
        // missing from the result.
        if (tempCursor != null)
        {
            NINaviPoi poiBO = new NINaviPoi();
            
            tempLocalSharePoiBO =new NIShareHistoryInfo();
            tempLocalSharePoiBO.setFriendId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("friendId")));
            tempLocalSharePoiBO.setFriendName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("friendName")));
            // sendTime is stored as text and converted to a date by CommonUtils.getStringToDate.
            tempLocalSharePoiBO.setSendTime(CommonUtils.getStringToDate(tempCursor.getString(tempCursor.getColumnIndexOrThrow("sendTime")))) ;
            tempLocalSharePoiBO.setInfoId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("infoId")));

            poiBO.setPoiId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiId")));
            poiBO.setPoiPubId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiPubId")));
            poiBO.setPoiName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiName")));
            poiBO.setAliasName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("aliasName")));
            poiBO.setOpenLevel(tempCursor.getString(tempCursor.getColumnIndexOrThrow("openLevel")));
            poiBO.setOwnerId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("ownerId")));
            poiBO.setFavorite(tempCursor.getString(tempCursor.getColumnIndexOrThrow("favorite")));
            poiBO.setPhotoId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("photoId")));
            poiBO.setProvinceCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("provinceCode")));
            poiBO.setProvinceName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("provinceName")));
            poiBO.setCityCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("cityCode")));
            poiBO.setCityName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("cityName")));
            poiBO.setRegionCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("regionCode")));
            poiBO.setRegionName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("regionName")));
            poiBO.setAddress(tempCursor.getString(tempCursor.getColumnIndexOrThrow("address")));
            // Coordinates are stored as text and converted with CommonUtils.toFloat.
            poiBO.setLon(CommonUtils.toFloat(tempCursor.getString(tempCursor.getColumnIndexOrThrow("lon"))));
            poiBO.setLat(CommonUtils.toFloat(tempCursor.getString(tempCursor.getColumnIndexOrThrow("lat"))));
            poiBO.setCategory(tempCursor.getString(tempCursor.getColumnIndexOrThrow("category")));
            poiBO.setConatctsNumber(tempCursor.getString(tempCursor.getColumnIndexOrThrow("conatctsNumber")));
            poiBO.setPostCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("postCode")));
            poiBO.setEmail(tempCursor.getString(tempCursor.getColumnIndexOrThrow("email")));
            poiBO.setDescription(tempCursor.getString(tempCursor.getColumnIndexOrThrow("description")));
            poiBO.setLink(tempCursor.getString(tempCursor.getColumnIndexOrThrow("link")));
            // The average rating and the five per-star counts are read as ints; rateArg is also
            // the key that getSharepoi_byRate groups on.
            poiBO.setRateArg(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rateArg")));
            poiBO.setRate1Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate1Sum")));
            poiBO.setRate2Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate2Sum")));
            poiBO.setRate3Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate3Sum")));
            poiBO.setRate4Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate4Sum")));
            poiBO.setRate5Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate5Sum")));
            
            // The POI is attached only after all of its fields are set.
            tempLocalSharePoiBO.setPoi(poiBO);            
        }
        return tempLocalSharePoiBO;
    }

    /**
     * Maps the current cursor row of the sent table to an NIRecordsResultPoi with a nested
     * address; returns null only for a null cursor.
     */
    private NIRecordsResultPoi loadSendPoiCursor(Cursor tempCursor)
    {
        NIRecordsResultPoi tempLocalSentPoiBO = null;

        if (tempCursor != null)
        {
        	NIRecordsResultPoiAddress POIAddress=new NIRecordsResultPoiAddress();
            tempLocalSentPoiBO = new NIRecordsResultPoi();

            // Sent-table column names are capitalised differently from the other tables, such as
            // POIName and Longitude, and must match exactly for getColumnIndexOrThrow.
            tempLocalSentPoiBO.setPoiName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("POIName")));
            tempLocalSentPoiBO.setLongitude(tempCursor.getString(tempCursor.getColumnIndexOrThrow("Longitude")));
            tempLocalSentPoiBO.setLatitude(tempCursor.getString(tempCursor.getColumnIndexOrThrow("Latitude")));
            tempLocalSentPoiBO.setImmediateDestination(tempCursor.getString(tempCursor.getColumnIndexOrThrow("immediateDestination")));
            tempLocalSentPoiBO.setPoiDBRowId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiDBRowId")));
            // Both stored times are passed through TimeUtils.checkTimeTolocalFormat, so callers
            // receive the converted form rather than the raw text used in SQL filters.
            tempLocalSentPoiBO.setPoiSendDate(TimeUtils.checkTimeTolocalFormat(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiSendDate"))));
            tempLocalSentPoiBO.setPoiStatus(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiStatus")));
            tempLocalSentPoiBO.setPoiStatusDate(TimeUtils.checkTimeTolocalFormat(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiStatusDate"))));
            tempLocalSentPoiBO.setTransactionId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("transactionId")));
            tempLocalSentPoiBO.setExternalPoiId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("externalPoiId")));
            tempLocalSentPoiBO.setVipCategory(tempCursor.getString(tempCursor.getColumnIndexOrThrow("vipCategory")));

            // Address columns are read into a separate address object, attached to the record
            // below.
            POIAddress.setCity(tempCursor.getString(tempCursor.getColumnIndexOrThrow("City")));
            POIAddress.setPhoneNumber(tempCursor.getString(tempCursor.getColumnIndexOrThrow("PhoneNumber")));
            POIAddress.setState(tempCursor.getString(tempCursor.getColumnIndexOrThrow("State")));
            POIAddress.setStreetName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("StreetName")));
            POIAddress.setStreetNumber(tempCursor.getString(tempCursor.getColumnIndexOrThrow("StreetNumber")));
            POIAddress.setZipCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("ZipCode")));
            tempLocalSentPoiBO.setPoiAddress(POIAddress);
        }
        return tempLocalSentPoiBO;
    }

    /**
     * Maps the current cursor row of the favourite table to an NIFavoritePoi with a nested
     * NINaviPoi; returns null only for a null cursor.
     */
    private NIFavoritePoi loadFavPoiCursor(Cursor tempCursor)
    {
        NIFavoritePoi tempLocalFavPoiBO = null;

        if (tempCursor != null)
        {
            NINaviPoi poiBO = new NINaviPoi();
            tempLocalFavPoiBO = new NIFavoritePoi();

            poiBO.setPoiId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiId")));
            poiBO.setPoiPubId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiPubId")));
            poiBO.setPoiName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("poiName")));
            poiBO.setAliasName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("aliasName")));
            
            poiBO.setOpenLevel(tempCursor.getString(tempCursor.getColumnIndexOrThrow("openLevel")));
            poiBO.setOwnerId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("ownerId")));
            poiBO.setFavorite(tempCursor.getString(tempCursor.getColumnIndexOrThrow("favorite")));
            poiBO.setPhotoId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("photoId")));
            poiBO.setProvinceCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("provinceCode")));
            poiBO.setProvinceName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("provinceName")));
            poiBO.setCityCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("cityCode")));
            poiBO.setCityName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("cityName")));
            poiBO.setRegionCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("regionCode")));
            poiBO.setRegionName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("regionName")));
            poiBO.setAddress(tempCursor.getString(tempCursor.getColumnIndexOrThrow("address")));
            poiBO.setLon(CommonUtils.toFloat(tempCursor.getString(tempCursor.getColumnIndexOrThrow("lon"))));
            poiBO.setLat(CommonUtils.toFloat(tempCursor.getString(tempCursor.getColumnIndexOrThrow("lat"))));
            
            poiBO.setCategory(tempCursor.getString(tempCursor.getColumnIndexOrThrow("category")));
            poiBO.setConatctsNumber(tempCursor.getString(tempCursor.getColumnIndexOrThrow("conatctsNumber")));
            poiBO.setPostCode(tempCursor.getString(tempCursor.getColumnIndexOrThrow("postCode")));
            poiBO.setEmail(tempCursor.getString(tempCursor.getColumnIndexOrThrow("email")));
            poiBO.setDescription(tempCursor.getString(tempCursor.getColumnIndexOrThrow("description")));
            poiBO.setLink(tempCursor.getString(tempCursor.getColumnIndexOrThrow("link")));
            poiBO.setRateArg(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rateArg")));
            poiBO.setRate1Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate1Sum")));
            poiBO.setRate2Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate2Sum")));
            poiBO.setRate3Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate3Sum")));
            poiBO.setRate4Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate4Sum")));
            poiBO.setRate5Sum(tempCursor.getInt(tempCursor.getColumnIndexOrThrow("rate5Sum")));
            
            tempLocalFavPoiBO.setPoi(poiBO);
            // favTime is converted from its stored text with CommonUtils.getStringToDate; the raw
            // text is what getFavpoi_byTime compares in SQL.
            tempLocalFavPoiBO.setFavTime(CommonUtils.getStringToDate(tempCursor.getString(tempCursor.getColumnIndexOrThrow("favTime")))) ;
            tempLocalFavPoiBO.setType(tempCursor.getString(tempCursor.getColumnIndexOrThrow("type")));          
        }
        return tempLocalFavPoiBO;
    }

}
