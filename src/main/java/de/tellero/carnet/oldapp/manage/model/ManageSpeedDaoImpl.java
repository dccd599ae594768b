/*
 * Stores one speed-alert record per account, plus the account's speed rows in the shared
 * notification table, through the SQLiteDatabaseManager singleton. saveSpeedData updates the
 * existing record when one is found and inserts otherwise. saveSpeedNotiTypeListData replaces the
 * notification rows inside a transaction. Values in every query pass through sqlLiteral, and each
 * cursor is closed before the method returns.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.log.LogUtils;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponse;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodResponse;

import java.util.ArrayList;
import java.util.List;

public class ManageSpeedDaoImpl implements IManageSpeedDao {

    private static final String TAG = ManageSpeedDaoImpl.class.getSimpleName();

    /**
     * Quotes the value as an SQL literal with inner quotes doubled; a null becomes the text 'null'
     * rather than SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public DBSpeedData getDBSpeedData(String accountId) {
        String sql = "select * from DB_MANAGE_SPEED_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId);

        DBSpeedData data = null;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {

            data = new DBSpeedData();
            cursor.moveToFirst();
            data.readData(cursor);
        }
        dbManager.closeCursor(cursor);

        return data;
    }

    @Override
    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId) {
        // Fixes the type to manage_type_speed; the two-argument overload accepts any
        // BOUNDARY_OR_SPEED value and returns an empty list, never null, when nothing matches.
        return getDBSpeedNotiTypeData(accountId, "manage_type_speed");
    }

    @Override
    public List<DBNotiTypeData> getDBSpeedNotiTypeData(String accountId, String type) {
        String sql = "select * from DB_MANAGE_NOTITYPE_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId)
                + " and BOUNDARY_OR_SPEED=" + sqlLiteral(type);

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

    @Override
    public boolean saveSpeedData(DBSpeedData speedData) {
        boolean isSave = false;

        if (speedData != null) {
            try {

                SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

                String accountId = speedData.getAccountId();

                boolean isExist = isExistSpeedDetailData(accountId);
                if (isExist) {

                    DBSpeedData dbData = getDBSpeedData(accountId);

                    if (dbData != null) {
                        speedData.setPrimaryKeyValue(dbData.getPrimaryKeyValue());
                    }

                    isSave = dbManager.updateData(speedData);
                }
                else {
                    isSave = dbManager.insertData(speedData);
                }
            }
            catch (Exception ex) {
                LogUtils.e(TAG, ex);
                isSave = false;
            }
        }

        return isSave;
    }

    private boolean isExistSpeedDetailData(String accountId) {

        String sql = getSpeedDetailDataSql(accountId);

        return isHasRecord(sql);
    }

    private String getSpeedDetailDataSql(String accountId) {
        String sql = "select * from DB_MANAGE_SPEED_TABLE where ACCOUNT_ID=" + sqlLiteral(accountId);

        return sql;
    }

    /**
     * Replaces the account's speed notification rows in one transaction, taking the account from
     * the first element when present and from accountId otherwise.
     */
    @Override
    public boolean saveSpeedNotiTypeListData(List<DBNotiTypeData> notiTypeListData, String accountId) {
        
        boolean isSave = true;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        dbManager.beginTransaction();
        boolean isDelete = false;
        
        if ((notiTypeListData == null) || notiTypeListData.isEmpty() || (notiTypeListData.get(0) == null)) {
            isDelete = deleteSpeedNotiTypeListData(accountId);
        }
        else {
            
            DBNotiTypeData data = notiTypeListData.get(0);
            
            isDelete = deleteSpeedNotiTypeListData(data.getAccountId());
        }

        if (isDelete && (notiTypeListData != null) && !(notiTypeListData.isEmpty())) {
            
            for (int i = 0; i < notiTypeListData.size(); i++) {

                DBNotiTypeData notiTypeData = notiTypeListData.get(i);
                
                if (notiTypeData != null) {
                    try {
                        // A false insert lets the loop continue but leaves isSave false, which
                        // keeps the transaction from being marked successful.
                        isSave &=dbManager.insertData(notiTypeData);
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
        // Outcomes: if all inserts succeed, the work is committed and true returned. For a null or
        // empty list, the delete is committed and false returned. For a failed delete or insert
        // with a non-empty list, nothing is marked successful, so the delete is not kept and false
        // is returned.
        if (isSave || (notiTypeListData == null) || notiTypeListData.isEmpty()) {
            dbManager.setTransactionSuccessful();
        }
        dbManager.endTransaction();
        
        return isSave;
    }

    @Override
    public NIGetActiveSpeedAlertMethodResponse getActiveSpeedAlertMethodResponse(String accountId) {
        return null;
    }

    @Override
    public NISaveOrUpdateActiveSpeedAlertMethodResponse saveOrUpdateActiveSpeedAlertMethodResponse(
            String accountId) {
        return null;
    }

    /**
     * Limited to the speed type, so boundary and vehicle-settings rows in the same table are kept.
     */
    private boolean deleteSpeedNotiTypeListData(String accountId) {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

        String sql = "delete from DB_MANAGE_NOTITYPE_TABLE where ACCOUNT_ID = " + sqlLiteral(accountId)
                + " and BOUNDARY_OR_SPEED = 'manage_type_speed'";

        boolean isDelete = dbManager.excuteSql(sql);

        return isDelete;
    }

    /**
     * True only for a non-null cursor with at least one row; the cursor is closed either way.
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

}
