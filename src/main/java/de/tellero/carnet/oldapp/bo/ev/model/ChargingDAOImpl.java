/*
 * Stores one charging record per account in the local SQLite table DB_EV_CHARGING_TABLE through
 * the shared SQLiteDatabaseManager singleton, while its network-response getters return null or an
 * empty response. saveDBChargingInfo does an insert-or-update keyed on ACCOUNT_ID and reuses
 * getDBChargingData to find the stored primary key. On success it refreshes a static last-update
 * time from the stored report timestamps. Every query is built as a string, with the account id
 * quoted by escapeSqlValue. getLastUpdateTime reads that static field, and setLastUpdateTime
 * writes it only for the account that AppUserManager reports as the current request.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.log.LogUtils;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.base.EVBaseDAO;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

public class ChargingDAOImpl extends EVBaseDAO implements IChargingDAO {
	private static final String TAG = ChargingDAOImpl.class.getSimpleName();
	/**
	 * Static, so one value is shared by every instance and every account id. It is written by
	 * setLastChargingUpdataTime and setLastUpdateTime, read by getLastUpdateTime, and stays 0
	 * until first set.
	 */
	private static long lastChargingUpdataTime;
	@Override
	public void init() {
	}
	
	@Override
	public NIGetBatteryChargingDetailsResponse getBatteryChargingDetailsResponse(
			String accoutId) {
		return null;
	}
	@Override
	public NIGetMaxCurrentResponse getMaxCurrentResponse(String accoutId) {
		return null;
	}
	@Override
	public NIGetMinBatteryChargingResponse getMinBatteryChargingResponse(String accoutId) {
		return null;
	}
	@Override
	public InvokeBatteryChargingJobResponse getInvokeBatteryChargingJobResponse(String accoutId) {
		return null;
	}
	@Override
	public GetJobStatusResponse getJobStatusResponse(String accoutId) {
		// Unlike the other response getters, this one returns a new empty response rather than
		// null.
		return new GetJobStatusResponse();
	}

	@Override
	public ChargingResponseData getChargingResponseData(String accountId) {
		return null;
	}
	
	@Override
	public boolean saveDBChargingInfo(DBChargingData chargingData) {
		boolean isSave = false;
		// Stays empty when chargingData is null; in that case isSave stays false and the timestamp
		// refresh below is skipped.
		String accountId = "";
		try {
			if(chargingData != null){
				SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
				accountId = chargingData.getAccountId();
				// Insert-or-update: whether a row with this ACCOUNT_ID already exists decides
				// between updateData and insertData.
				boolean isExist = isExistChargingDetailData(accountId);
				if(isExist){
					DBChargingData dbData = getDBChargingData(accountId);
					if(dbData != null){
						// Copies the stored row's primary key onto the incoming object, so
						// updateData targets the existing row without the caller having to know
						// its key.
						chargingData.setPrimaryKeyValue(dbData.getPrimaryKeyValue());
					}
					isSave = dbManager.updateData(chargingData);
					LogUtils.println("EV saveDBChargingInfo update " + isSave);
				}
				else{
					isSave = dbManager.insertData(chargingData);
					LogUtils.println("EV saveDBChargingInfo insert " + isSave);
					
				}
			}
			if(isSave){
				// Runs after the write, so it reads back the row that was just saved.
				setLastChargingUpdataTime(accountId);
			}
		} catch (Exception ex) {
			LogUtils.e(TAG, ex);
			// Any failure is reported as false, including one thrown by the timestamp refresh
			// after a successful write.
			isSave = false;
		}
		
		return isSave;
	}

	@Override
	public boolean updateDBChargingInfo(DBChargingData chargingData) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		boolean isUpate = false;
		if(chargingData != null){
			// Updates directly with whatever primary key chargingData already carries; there is no
			// existence check and no refresh of the last-update time.
			isUpate = dbManager.updateData(chargingData);
		}
		return isUpate;
	}
	
	@Override
	public boolean clearDBChargingList(String accountId){
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		// Removes every row for the account; for example, account id a'b becomes ACCOUNT_ID='a''b'
		// in the statement.
		String sql = "delete from DB_EV_CHARGING_TABLE where ACCOUNT_ID='" + escapeSqlValue(accountId) + "'";
		return dbManager.excuteSql(sql);
	}
	@Override
	public DBChargingData getDBChargingDetailData(String accountId) {
		return getDBChargingData(accountId);
	}
	@Override
	public DBChargingData getDBChargingData(String accountId) {
		String sql = "select * from DB_EV_CHARGING_TABLE where ACCOUNT_ID='" + escapeSqlValue(accountId) + "'";
		// A new object is passed to readData with the query and returned as is, so this method
		// never returns null, even when no row matched.
		DBChargingData data = new DBChargingData();
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.readData(data, sql);
		return data;
	}
	
	
	private void setLastChargingUpdataTime(String accountId){
		DBChargingData data = getDBChargingData(accountId);
		if(data != null){
			long currTimes = OldTimeUtils.getCalendar().getTimeInMillis();

			long t1 = data.getBatteryStateReportTimeStamp();
			long t2 = data.getChargingStateReportTimeStamp();
			long t3 = data.getChargingSettingsReportTimestamp();

			long t4 = Long.MAX_VALUE;
			// Uses the same inputs as getMinLastUpdateTimeMillis, but stores the result in the
			// shared static field instead of returning it.
			lastChargingUpdataTime = EVCommonUtils.getMinTimes(t1,t2,t3,t4 ,currTimes);
		}
	}
	@Override
	public long getLastUpdateTime(String accountId) {
        return lastChargingUpdataTime;
	}
	
	@Override
	public void setLastUpdateTime(String accountId, long lastUpdateTime){
		// Ignores the value unless accountId is the account of the current request, so a response
		// for another account cannot overwrite the shared field.
		if(AppUserManager.getInstance().isCurrRequestByAccountId(accountId)){
			lastChargingUpdataTime = lastUpdateTime;
		}
	}

	@Override
	public long getMinLastUpdateTimeMillis(String accountId) {
		long times = 0;
		DBChargingData data = getDBChargingData(accountId);
		if(data != null){
			long currTimes = OldTimeUtils.getCalendar().getTimeInMillis();

			long t1 = data.getBatteryStateReportTimeStamp();
			long t2 = data.getChargingStateReportTimeStamp();
			long t3 = data.getChargingSettingsReportTimestamp();

			long t4 = Long.MAX_VALUE;

			times = EVCommonUtils.getMinTimes(t1, t2, t3, t4, currTimes);
		}
		return times;
	}

	@Override
	public void setJobStatusData(String accountId, GetJobStatusResponseData responseData) {
		// Merges job-status fields into the stored row: each non-null field from responseData
		// overwrites its column, and the others keep their stored values.
		DBChargingData data = getDBChargingData(accountId);
		if(data != null && responseData !=null){
			if(responseData.getChargingState() != null) {
				data.setBatteryChargeState(responseData.getChargingState());
			}
			if(responseData.getChargingPlugLockState() != null) {
				data.setPlugLockState(responseData.getChargingPlugLockState());
			}
			if(responseData.getChargeMaxCurrent() != null) {
				// The max current arrives as a string, so "16" becomes 16; a non-numeric value
				// throws NumberFormatException, which this method does not catch.
				data.setChargingMaxCurrent(Integer.parseInt(responseData.getChargeMaxCurrent()));
			}
		}
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		// Writes the row back using the primary key that getDBChargingData read from the table.
		dbManager.updateData(data);
	}

	private boolean isExistChargingDetailData(String accountId) {
		String sql = getChargingDetailDataSql(accountId);
		LogUtils.println("EV isExistChargingDetailData " + sql);
		// Only whether the query returns any row matters.
		return isHasRecord(sql);

	}
	private String getChargingDetailDataSql(String accountId){
		String sql = "select * from DB_EV_CHARGING_TABLE where ACCOUNT_ID='" + escapeSqlValue(accountId)
				+ "'";
		return sql;
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private boolean isHasRecord(String sql) {
		boolean hasRecord = false;
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		Cursor cursor = dbManager.getDataCursor(sql);
		// A null cursor counts as no record, and closeCursor is still called before returning.
		if (cursor != null && cursor.getCount() > 0) {
			hasRecord = true;
		}
		dbManager.closeCursor(cursor);
		return hasRecord;
	}
	
}
