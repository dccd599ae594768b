/*
 * Stores geofence boundary records and their boundary notification rows in local SQLite tables,
 * one account at a time, through the shared SQLiteDatabaseManager singleton. Every query is built
 * as a string whose values pass through sqlLiteral, then read through a cursor that is closed
 * before returning. saveBoundaryListData replaces an account's whole boundary list inside a
 * transaction, while saveBoundaryData updates or inserts a single record matched by account and
 * row id. Notification rows share DB_MANAGE_NOTITYPE_TABLE with other features and are told apart
 * by the BOUNDARY_OR_SPEED column, which the boundary-specific methods fix to
 * 'manage_type_boundary'.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.log.LogUtils;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponse;

import java.util.ArrayList;
import java.util.List;

public class ManageBoundaryDaoImpl implements IManageBoundaryDao {

    private static final String TAG = ManageBoundaryDaoImpl.class.getSimpleName();

    /**
     * Quotes a value as an SQL string literal and doubles any embedded single quote, so it's
     * becomes 'it''s'. A null value first turns into the text null, so it matches only rows whose
     * column holds the word null, never SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public NIGetGeofenceRecordsResponse getGeofenceRecordsResponse(String accountId) {
        return null;
    }

    @Override
    public NICreateGeofenceResponse getCreateGeofenceResponse(String accountId) {
        return null;
    }

    /**
     * True when a boundary row exists for this account and row id; saveBoundaryData uses it to
     * choose between update and insert.
     */
    private boolean isExistBoundaryDetailData(String accountId, String dbRowId) {

        String sql = getBoundaryDetailDataSql(accountId, dbRowId);

        return isHasRecord(sql);
    }

    private String getBoundaryDetailDataSql(String accountId, String dbRowId) {
        String sql = "select * from DB_MANAGE_BOUNDARY_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId)
                + " and DB_ROW_ID=" + sqlLiteral(dbRowId);

        return sql;
    }

    /**
     * Reads the row count only to test for at least one row; a null cursor counts as no record,
     * and the cursor is closed on both paths.
     */
    private boolean isHasRecord(String sql) {
        boolean hasRecord = false;

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            hasRecord = true;
        }
        dbManager.closeCursor(cursor);

        return hasRecord;
    }

    /**
     * Removes every boundary row of the account and passes on the manager's success flag, which
     * saveBoundaryListData needs before it inserts.
     */
    private boolean deleteBoundaryListData(String accountId) {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

        String sql = "delete from DB_MANAGE_BOUNDARY_TABLE where ACCOUNT_ID = " + sqlLiteral(accountId);

        boolean isDelete = dbManager.excuteSql(sql);

        return isDelete;
    }

    /**
     * Replaces the account's boundary list in one transaction: delete all its rows, then insert
     * each non-null element. The account to clear comes from the first element when that element
     * is present, so the accountId argument is used only for a null, empty or null-headed list.
     */
    @Override
    public boolean saveBoundaryListData(List<DBBoundaryData> boundaryListData, String accountId) {

        boolean isSave = true;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        dbManager.beginTransaction();
        boolean isDelete = false;
        boolean commit = true;

        if ((boundaryListData == null) || boundaryListData.isEmpty() || (boundaryListData.get(0) == null)) {
            isDelete = deleteBoundaryListData(accountId);
        }
        else {

            DBBoundaryData data = boundaryListData.get(0);

            isDelete = deleteBoundaryListData(data.getAccountId());
        }

        // A null or empty list still runs the delete, and because commit stays true the deletion
        // is committed while false is returned. A failed delete also returns false without
        // inserting anything.
        if (isDelete && (boundaryListData != null) && !(boundaryListData.isEmpty())) {

            for (int i = 0; i < boundaryListData.size(); i++) {

                DBBoundaryData boundaryData = boundaryListData.get(i);

                if (boundaryData != null) {
                    try {
                        // A false result does not stop the loop but keeps isSave false, so the
                        // delete and all inserts stay uncommitted. Example with three rows
                        // returning true, false, true: isSave goes true, false, false, and commit
                        // ends false.
                        isSave &= dbManager.insertData(boundaryData);
                    }
                    catch (Exception ex) {
                        LogUtils.e(TAG, ex);
                        isSave = false;
                        // An exception ends the loop. Rows inserted before it are rolled back
                        // with the transaction.
                        break;
                    }
                }
            }
            commit = isSave;
        }
        else {
            isSave = false;
        }

        if (commit) {
            dbManager.setTransactionSuccessful();
        }
        dbManager.endTransaction();

        return isSave;
    }

    /**
     * Deletes all boundary notification rows of the account; the statement filters by account and
     * boundary type only.
     */
    private boolean deleteBoundaryNotiTypeListData(String accountId, String dbRowId) {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

        String sql = "delete from DB_MANAGE_NOTITYPE_TABLE where ACCOUNT_ID = " + sqlLiteral(accountId)
                + " and BOUNDARY_OR_SPEED = 'manage_type_boundary'";

        boolean isDelete = dbManager.excuteSql(sql);

        return isDelete;
    }

    /**
     * Only appends rows: existing ones are not deleted first, so replacing a list needs
     * deleteBoundaryNotiTypeListData before this call. The transaction is marked successful only
     * when the list is non-empty and every insert returned true; a null or empty list returns
     * false.
     */
    @Override
    public boolean saveBoundaryNotiTypeListData(List<DBNotiTypeData> notiTypeListData) {
        boolean isSave = true;

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        dbManager.beginTransaction();

        if ((notiTypeListData != null) && !(notiTypeListData.isEmpty())) {

            for (int i = 0; i < notiTypeListData.size(); i++) {

                DBNotiTypeData notiTypeData = notiTypeListData.get(i);

                // Null elements are skipped and leave the result untouched, so a list holding only
                // nulls inserts nothing yet returns true.
                if (notiTypeData != null) {
                    try {
                        isSave &= dbManager.insertData(notiTypeData);
                    }
                    catch (Exception ex) {
                        LogUtils.e(TAG, ex);
                        isSave = false;
                        break;
                    }
                }
            }
        }
        else {
            isSave = false;
        }

        if (isSave) {
            dbManager.setTransactionSuccessful();
        }
        dbManager.endTransaction();

        return isSave;
    }

    /**
     * Public entry that clears the account's boundary notification rows by delegating with a null
     * row id.
     */
    @Override
    public boolean deleteBoundaryNotiTypeListData(String accountId) {
        return deleteBoundaryNotiTypeListData(accountId, null);
    }

    /**
     * Returns the first row that matches both account and row id, or null when none matches; any
     * further matches are ignored.
     */
    @Override
    public DBBoundaryData getDBBoundaryDataByRowId(String accountId, String dbRowId) {

        String sql = "select * from DB_MANAGE_BOUNDARY_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId)
                + " and DB_ROW_ID=" + sqlLiteral(dbRowId);

        DBBoundaryData data = null;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {

            data = new DBBoundaryData();
            cursor.moveToFirst();
            data.readData(cursor);
        }
        dbManager.closeCursor(cursor);

        return data;
    }

    /**
     * Never returns null: with no matching rows or a null cursor the list is empty. The loop runs
     * getCount times and advances the cursor after each readData.
     */
    @Override
    public List<DBBoundaryData> getDBBoundaryDataLists(String accountId) {
        String sql = "select * from DB_MANAGE_BOUNDARY_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId);

        List<DBBoundaryData> list = new ArrayList<DBBoundaryData>();

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            int count = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                DBBoundaryData info = new DBBoundaryData();
                info.readData(cursor);

                list.add(info);

                cursor.moveToNext();
            }
        }
        dbManager.closeCursor(cursor);
        return list;
    }

    @Override
    public List<DBNotiTypeData> getDBBoundaryNotiTypeListByRowId(String accountId, String dbRowId) {

        // Delegates with the boundary type, so a non-empty dbRowId also filters on the ID column.
        return getDBNotiTypeListByType(accountId, dbRowId, "manage_type_boundary");

    }

    @Override
    public List<DBNotiTypeData> getDBNotiTypeListByType(String accountId, String dbRowId,
            String type) {
        String sql = "select * from DB_MANAGE_NOTITYPE_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId)
                + " and BOUNDARY_OR_SPEED=" + sqlLiteral(type);
        // the row id filter only applies to boundary notifications
        if (!TextUtils.isEmpty(dbRowId) && "manage_type_boundary".equalsIgnoreCase(type)) {
            sql = sql + " and ID=" + sqlLiteral(dbRowId);
        }

        List<DBNotiTypeData> list = new ArrayList<DBNotiTypeData>();

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            int count = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                DBNotiTypeData info = new DBNotiTypeData();
                info.readData(cursor);

                list.add(info);

                cursor.moveToNext();
            }
        }
        dbManager.closeCursor(cursor);
        return list;
    }

    /**
     * ENABLED is compared to the text 'true', so only rows stored with that spelling match. Only
     * the first enabled boundary of the account is returned, or null if there is none.
     */
    @Override
    public DBBoundaryData getDBBoundaryDataEnableTrue(String accountId) {
        String sql = "select * from DB_MANAGE_BOUNDARY_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId)
                + " and ENABLED='true'";

        DBBoundaryData data = null;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {

            data = new DBBoundaryData();
            cursor.moveToFirst();
            data.readData(cursor);
        }
        dbManager.closeCursor(cursor);

        return data;
    }

    /**
     * Updates or inserts one boundary keyed by account and row id, outside any transaction. When a
     * row exists, its primary key is copied onto the argument so updateData targets that row;
     * otherwise a new row is inserted. A null argument or any exception yields false.
     */
    public boolean saveBoundaryData(DBBoundaryData boundaryData) {
        boolean isSave = false;

        if (boundaryData != null) {
            try {

                SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

                String accountId = boundaryData.getAccountId();
                String dbRowId = boundaryData.getDbRowId();
                boolean isExist = isExistBoundaryDetailData(accountId, dbRowId);
                if (isExist) {

                    DBBoundaryData dbData = getDBBoundaryDataByRowId(accountId, dbRowId);

                    if (dbData != null) {
                        boundaryData.setPrimaryKeyValue(dbData.getPrimaryKeyValue());
                    }

                    isSave = dbManager.updateData(boundaryData);
                }
                else {
                    isSave = dbManager.insertData(boundaryData);
                }
            }
            catch (Exception ex) {
                LogUtils.e(TAG, ex);
                isSave = false;
            }
        }

        return isSave;
    }

    /**
     * Gives the same result as getDBNotiTypeListByType with the boundary type and no row id: all
     * boundary notification rows of the account, or an empty list.
     */
    public List<DBNotiTypeData> getDBBoundaryNotiTypeData(String accountId) {
        String sql = "select * from DB_MANAGE_NOTITYPE_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId)
                + " and BOUNDARY_OR_SPEED='manage_type_boundary'";

        List<DBNotiTypeData> list = new ArrayList<DBNotiTypeData>();

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            int count = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                DBNotiTypeData info = new DBNotiTypeData();
                info.readData(cursor);

                list.add(info);

                cursor.moveToNext();
            }
        }
        dbManager.closeCursor(cursor);
        return list;
    }

}
