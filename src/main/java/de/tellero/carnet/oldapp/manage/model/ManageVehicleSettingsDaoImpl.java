/*
 * Keeps an account's vehicle settings in DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME and its
 * vehicle-settings notification rows in the shared DB_MANAGE_NOTITYPE_TABLE, using the
 * SQLiteDatabaseManager singleton. Both save methods delete the account's current rows and insert
 * the new ones inside one transaction, marking it successful only in the cases each method lists.
 * The settings table names its account column accountId while the notification table uses
 * ACCOUNT_ID, so the SQL of one table does not fit the other.
 */
package de.tellero.carnet.oldapp.manage.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.log.LogUtils;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponse;

import java.util.ArrayList;
import java.util.List;

public class ManageVehicleSettingsDaoImpl implements IManageVehicleSettingsDao {

    private static final String TAG = ManageVehicleSettingsDaoImpl.class.getSimpleName();

    /**
     * Produces a quoted SQL literal with inner quotes doubled; a null turns into the text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public NIGetVehicleSettingsResponse getGetVehicleSettingsResponse(String accountId) {
        return null;
    }

    /**
     * True when at least one settings row exists for the account, using the query that
     * getVehicleSettingsDataSql builds.
     */
    private boolean isExistVehicleSettingsData(String accountId) {

        String sql = getVehicleSettingsDataSql(accountId);

        return isHasRecord(sql);
    }

    private String getVehicleSettingsDataSql(String accountId) {
        String sql = "select * from DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME where accountId="
                + sqlLiteral(accountId);

        return sql;
    }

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
     * Deletes all settings rows of the account, not a single record.
     */
    private boolean deleteVehicleSettingsListData(String accountId) {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

        String sql = "delete from DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME where accountId = "
                + sqlLiteral(accountId);

        boolean isDelete = dbManager.excuteSql(sql);

        return isDelete;
    }

    @Override
    public boolean saveVehicleSettingsListData(DBVehicleSettingsData vehicleSettingsData) {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        dbManager.beginTransaction();

        boolean isDelete = false;

        if (vehicleSettingsData != null) {
            String accountId = vehicleSettingsData.getAccountId();
            isDelete = deleteVehicleSettingsListData(accountId);
        }

        boolean isSave = false;

        if (isDelete) {
            try {
                isSave = dbManager.insertData(vehicleSettingsData);

            }
            catch (Exception ex) {
                LogUtils.e(TAG, ex);
                isSave = false;
            }
        }

        if (isSave) {
            dbManager.setTransactionSuccessful();
        }
        dbManager.endTransaction();

        return isSave;
    }

    @Override
    public NIUpdateVehicleSettingsResponse updateVehicleSettingsResponse(String accountId) {
        return null;
    }

    @Override
    public boolean saveNotiTypeListData(List<DBNotiTypeData> notiTypeListData,String accountId) {
        boolean isSave = true;
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        dbManager.beginTransaction();
        
        boolean isDelete = false;
        
        if ((notiTypeListData == null) || notiTypeListData.isEmpty() || (notiTypeListData.get(0) == null)) {
            isDelete = deleteNotiTypeListData(accountId);
        }
        else {

            DBNotiTypeData data = notiTypeListData.get(0);

            isDelete = deleteNotiTypeListData(data.getAccountId());
        }

        if (isDelete && (notiTypeListData != null) && !(notiTypeListData.isEmpty())) {

            for (int i = 0; i < notiTypeListData.size(); i++) {

                DBNotiTypeData notiTypeData = notiTypeListData.get(i);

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
        
        // Commit rules differ from the speed DAO: a failed delete is also marked successful, and a
        // null or empty list commits the delete; both cases return false. Only a failed insert
        // after a successful delete leaves the transaction unmarked.
        if (isSave || !isDelete || (notiTypeListData == null) || notiTypeListData.isEmpty()) {
            dbManager.setTransactionSuccessful();
        }
        dbManager.endTransaction();

        return isSave;
    }

    /**
     * Scoped to manage_type_vehicle_settings, so speed and boundary rows sharing the table are
     * kept.
     */
    private boolean deleteNotiTypeListData(String accountId) {
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();

        String sql = "delete from DB_MANAGE_NOTITYPE_TABLE where ACCOUNT_ID = " + sqlLiteral(accountId)
                + " and BOUNDARY_OR_SPEED = 'manage_type_vehicle_settings'";

        boolean isDelete = dbManager.excuteSql(sql);

        return isDelete;
    }

    @Override
    public List<DBVehicleSettingsData> getDBVehicleSettingsDataLists(String accountId) {
        String sql = "select * from DB_MANAGE_VEHICLE_SETTINGS_TABLE_NAME where accountId="
                + sqlLiteral(accountId);

        List<DBVehicleSettingsData> list = new ArrayList<DBVehicleSettingsData>();

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        Cursor cursor = dbManager.getDataCursor(sql);

        if ((cursor != null) && (cursor.getCount() > 0)) {
            int count = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {
                DBVehicleSettingsData info = new DBVehicleSettingsData();
                info.readData(cursor);

                list.add(info);

                cursor.moveToNext();
            }
        }
        dbManager.closeCursor(cursor);
        return list;
    }

    @Override
    public List<DBNotiTypeData> getDBNotiTypeDataByType(String accountId, String type) {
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
}
