/*
 * Implements the vehicle timer data access. Two methods build minimum battery charging requests
 * for the current account and hand them to the remote service, with results going to the given
 * listener rather than being returned. Four methods read, insert, update or delete the locally
 * stored timer row for a user and account in DB_VEHICLE_TIMER_TABLE. The local methods delegate to
 * the shared SQLite manager, with VehicleTimerSQLiteBaseData supplying the column values.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;

public class VehicleTimerDAOImpl implements IVehicleTimerDAO {

    /**
     * Shared database manager singleton, fetched once in the constructor and used by all local
     * table methods.
     */
    private SQLiteDatabaseManager sqliteDatabaseManager;

    public VehicleTimerDAOImpl() {
        super();
        this.sqliteDatabaseManager = SQLiteDatabaseManager.getInstance();
    }

    @Override
    public void getMinBatteryCharging(NetBaseListener netBaseListener) {
        NIGetMinBatteryChargingRequest request = new NIGetMinBatteryChargingRequest();
        NIGetMinBatteryChargingRequestData data = new NIGetMinBatteryChargingRequestData();

        NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();
        // Empty-string defaults mean the request carries "" rather than null for all three ids
        // when no account or account info is available.
        String minAccountId = "";
        String minTcuId = "";
        String minVin = "";
        if (currAccount != null && currAccount.getAccountInfo() != null) {
            minAccountId = currAccount.getAccountInfo().getAccountId();
            minTcuId = currAccount.getAccountInfo().getTcuid();
            minVin = currAccount.getAccountInfo().getVin();
        }
        data.setMinAccountId(minAccountId);
        data.setMinTcuId(minTcuId);
        data.setMinVin(minVin);

        request.setData(data);
        // Only the get request sets a timeout of 120000; the update request below keeps whatever
        // default its request class has.
        request.setTimeout(120000);

        NIVWTspService.getInstance().getMinBatteryCharging(request, netBaseListener);
    }

    @Override
    public void updateMinBatteryCharging(int minBatteryCharging, NetBaseListener netBaseListener) {
        NIUpdateMinBatteryChargingRequest request = new NIUpdateMinBatteryChargingRequest();
        NIUpdateMinBatteryChargingRequestData data = new NIUpdateMinBatteryChargingRequestData();

        NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();
        String umcAccountId = "";
        String umcTcuId = "";
        String umcVin = "";
        if (currAccount != null && currAccount.getAccountInfo() != null) {
            umcAccountId = currAccount.getAccountInfo().getAccountId();
            umcTcuId = currAccount.getAccountInfo().getTcuid();
            umcVin = currAccount.getAccountInfo().getVin();
        }
        data.setUmcAccountId(umcAccountId);
        data.setUmcTcuId(umcTcuId);
        data.setUmcVin(umcVin);
        // The user id comes from the app user name, not from the account info; the percentage is
        // passed through as given, with no range check here.
        data.setUmcUserId(ModApp.getAppUserName());
        data.setMinBatteryChargingPct(minBatteryCharging);

        request.setData(data);
        NIVWTspService.getInstance().updateMinBatteryCharging(request, netBaseListener);
    }

    @Override
    public VehicleTimerSQLiteBaseData selectVehicleTimer(String userId, String accountId) {

        VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = null;

        // Values go into quoted literals via String.format, so each is run through
        // escapeSqlLiteral first, e.g. O'Neil becomes O''Neil; a null argument formats as the text
        // null.
        String sql = "SELECT * FROM DB_VEHICLE_TIMER_TABLE WHERE USER_ID = '%s' AND ACCOUNT_ID = '%s'";
        Object[] args = { escapeSqlLiteral(userId), escapeSqlLiteral(accountId) };
        Cursor cursor = this.sqliteDatabaseManager.getDataCursor(String.format(sql, args));
        if (cursor != null) {
            try {
                // Reads only the first matching row; the result stays null when the cursor is null
                // or has no rows.
                while (cursor.moveToNext()) {
                    vehicleTimerSQLiteBaseData = new VehicleTimerSQLiteBaseData();
                    vehicleTimerSQLiteBaseData.readData(cursor);
                    break; // only read one line data
                }
            } finally {
                // The cursor is closed in finally, so it is released even if readData throws.
                cursor.close();
            }
        }
        return vehicleTimerSQLiteBaseData;
    }

    @Override
    public boolean insertVehicleTimer(VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData) {
        // getInsertData on the passed object generates a new key id and stores it on that object,
        // so after insertion it carries the new row's key.
        return this.sqliteDatabaseManager.insertData(vehicleTimerSQLiteBaseData);
    }

    @Override
    public boolean updateVehicleTimer(VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData) {
        return this.sqliteDatabaseManager.updateData(vehicleTimerSQLiteBaseData);
    }

    @Override
    public boolean deleteVehicleTimer(String userId, String accountId) {

        // Uses bound parameters instead of escaping, and removes every row matching the user and
        // account pair.
        String sql = "DELETE FROM DB_VEHICLE_TIMER_TABLE WHERE USER_ID = ? AND ACCOUNT_ID = ?";
        String[] args = { userId, accountId };

        return this.sqliteDatabaseManager.excuteSql(sql, args);
    }

    // doubles single quotes so the value stays inside its quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // A null value passes through as null; "a'b" becomes "a''b".
        return value == null ? null : value.replace("'", "''");
    }

}
