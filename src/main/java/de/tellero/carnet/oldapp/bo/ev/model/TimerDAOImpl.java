/*
 * Serves departure timers in two ways: through remote requests sent via NIVWTspService, and
 * through a local SQLite copy held by the SQLiteDatabaseManager singleton. The remote methods take
 * account id, TCU id and VIN from AppUserManager's current account, or use empty strings when
 * there is none. They take the user id from ModApp. Results arrive asynchronously through the
 * given NetBaseListener. Locally, timers and profiles live in two tables keyed by user id and
 * account id. A timer's profile id links it to a profile row. Inserts and deletes of both tables
 * run inside one transaction. getDepartureTimerAndProfileList reads each timer and attaches its
 * matching profile.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerRequest;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequest;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequestData;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequest;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.List;

public class TimerDAOImpl implements ITimerDAO {

	private static final String TAG = TimerDAOImpl.class.getSimpleName();
	/**
	 * A single shared database manager, taken once per DAO instance, is used for all queries and
	 * transactions here.
	 */
	private SQLiteDatabaseManager sqliteDatabaseManager = SQLiteDatabaseManager.getInstance();

	@Override
	public void getRemoteDepartureTime(NetBaseListener listener) {
		NIGetRemoteDepartureTimeRequest  getRDTRequest = new NIGetRemoteDepartureTimeRequest();
		NIGetRemoteDepartureTimeRequestData getRDTRequestData = new NIGetRemoteDepartureTimeRequestData();

		String accountid = "";
		String tcuid = "";
		String vin = "";

		// If there is no current account or it has no account info, the three ids stay empty
		// strings and the request is still sent.
		NIAccount curr_account = AppUserManager.getInstance().getCurrAccount();

		if (curr_account != null && curr_account.getAccountInfo() != null) {
			accountid = curr_account.getAccountInfo().getAccountId();
			tcuid = curr_account.getAccountInfo().getTcuid();
			vin = curr_account.getAccountInfo().getVin();
		}

		getRDTRequestData.setRdtAccountId(accountid);
		getRDTRequestData.setRdtTcuId(tcuid);
		getRDTRequestData.setRdtVin(vin);
		getRDTRequestData.setRdtUserId(ModApp.getAppUserName());

		getRDTRequest.setData(getRDTRequestData);
		//120s;
		getRDTRequest.setTimeout(10 * 12 * 1000);
		NIVWTspService.getInstance().getRemoteDepartureTime(getRDTRequest, listener);
	}

	@Override
	public void configureRemoteDepartureTimer(NIDepartureTimer departureTimer, NetBaseListener listener) {
		NIConfigureRemoteDepartureTimerRequest  configureRemoteDepartureTimerRequest = new NIConfigureRemoteDepartureTimerRequest();
		NIConfigureRemoteDepartureTimerRequestData configureRemoteDepartureTimerRequestData = new NIConfigureRemoteDepartureTimerRequestData();

		String accountid = "";
		String tcuid = "";
		String vin = "";

		NIAccount curr_account = AppUserManager.getInstance().getCurrAccount();

		if (curr_account != null && curr_account.getAccountInfo() != null) {
			accountid = curr_account.getAccountInfo().getAccountId();
			tcuid = curr_account.getAccountInfo().getTcuid();
			vin = curr_account.getAccountInfo().getVin();
		}

		configureRemoteDepartureTimerRequestData.setCdtAccountId(accountid);
		configureRemoteDepartureTimerRequestData.setCdtTcuId(tcuid);
		configureRemoteDepartureTimerRequestData.setCdtVin(vin);
		configureRemoteDepartureTimerRequestData.setCdtUserId(ModApp.getAppUserName());
		// This method always sends the UPDATE_TIMER operation with the one timer it was given.
		configureRemoteDepartureTimerRequestData.setOperation("UPDATE_TIMER");

		configureRemoteDepartureTimerRequestData.setDepartureTimer(departureTimer);

		configureRemoteDepartureTimerRequest.setData(configureRemoteDepartureTimerRequestData);

		NIVWTspService.getInstance().configureRemoteDepartureTimer(configureRemoteDepartureTimerRequest, listener);
	}


	@Override
	public void getJobStatus(String accountid, String tcuid, String vin,String eventTransId, String requestType, NetBaseListener listener) {
		NIGetTimerJobStatusRequest getTimerJobStatusRequest = new NIGetTimerJobStatusRequest();
		NIGetTimerJobStatusRequestData getTimerJobStatusRequestData = new NIGetTimerJobStatusRequestData();
		getTimerJobStatusRequestData.setJobStatusAccountId(accountid);
		getTimerJobStatusRequestData.setJobStatusTcuId(tcuid);
		getTimerJobStatusRequestData.setJobStatusVin(vin);
		getTimerJobStatusRequestData.setEventTransId(eventTransId);
		getTimerJobStatusRequestData.setJobStatusRequestType(requestType);
		getTimerJobStatusRequest.setData(getTimerJobStatusRequestData);
		listener.ignorePre();
		NIVWTspService.getInstance().getTimerJobStatus(getTimerJobStatusRequest, listener);
	}


	@Override
	public boolean insertDepartureTimerAndProfile(String userId, String accountId, List<NIDepartureTimer> departureTimerList,
												  List<NIDepartureProfile> departureProfileList) {
		// Timers and profiles are written in one transaction so that both tables are stored
		// together.
		sqliteDatabaseManager.beginTransaction();
		try {
			// Any early return skips setTransactionSuccessful, so the finally block ends the
			// transaction without marking it successful.
			if (!insertDepartureTimer(userId, accountId, departureTimerList)) {
				return false;
			}
			if (!insertDepartureProfile(userId, accountId, departureProfileList)) {
				return false;
			}
			// This is reached only when both inserts succeeded and no exception was thrown.
			sqliteDatabaseManager.setTransactionSuccessful();
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			return false;
		} finally {
			// Runs on every path, including the early false returns and the catch block, so a
			// begun transaction is always ended.
			sqliteDatabaseManager.endTransaction();
		}
		return true;
	}

	@Override
	public List<DepartureSQLiteBaseData> getDepartureTimerAndProfileList(String userId, String accountId) {
		String querySQL = "SELECT * FROM DB_DEPARTURE_TIMER_TABLE WHERE USER_ID='%s' AND ACCOUNT_ID = '%s' ORDER BY TIMER_ID";
		// The string values are quoted by escapeSql before formatting. The query uses them as
		// literals, not bound arguments.
		String sql = String.format(querySQL, escapeSql(userId), escapeSql(accountId));
		List<DepartureSQLiteBaseData> departureSQLiteBaseDataList = null;
		Cursor cursor = sqliteDatabaseManager.getDataCursor(sql);
		if (null != cursor) {
			try {
				// When there are no rows, or the cursor is null, the method returns null rather
				// than an empty list. Callers must handle null.
				if (0 == cursor.getCount()) {
					return departureSQLiteBaseDataList;
				}
				departureSQLiteBaseDataList = new ArrayList<DepartureSQLiteBaseData>(cursor.getCount());
				// Each timer row costs one more profile query. For example, three timers with
				// profile ids 1, 1 and 2 give three entries and three profile lookups.
				while (cursor.moveToNext()) {
					DepartureSQLiteBaseData departureSQLiteBaseData = new DepartureSQLiteBaseData();

					DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData = new DepartureTimerSQLiteBaseData();
					departureTimerSQLiteBaseData.readData(cursor);
					departureSQLiteBaseData.setDepartureTimerBaseData(departureTimerSQLiteBaseData);
					// The profile is looked up only when the row yields a timer. If no profile row
					// matches, the profile data stays null.
					if (null != departureTimerSQLiteBaseData.getDepartureTimer()) {
						DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = getSingleDepartureProfile(userId,
								accountId, departureTimerSQLiteBaseData.getDepartureTimer().getProfileID());
						departureSQLiteBaseData.setDepartureProfileBaseData(departureProfileSQLiteBaseData);
					}
					departureSQLiteBaseDataList.add(departureSQLiteBaseData);
				}
			} finally {
				cursor.close();
			}
		}
		return departureSQLiteBaseDataList;
	}

	@Override
	public DepartureTimerSQLiteBaseData getSingleDepartureTimer(String userId, String accountId, int timerId) {
		String querySQL = "SELECT * FROM DB_DEPARTURE_TIMER_TABLE WHERE USER_ID = '%s' AND ACCOUNT_ID = '%s' AND TIMER_ID = %d";
		// timerId is formatted with %d, so it needs no quoting.
		String sql = String.format(querySQL, escapeSql(userId), escapeSql(accountId), timerId);
		DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData = null;
		Cursor cursor = sqliteDatabaseManager.getDataCursor(sql);
		if (null != cursor) {
			try {
				// Only the first matching row is read. Null is returned when nothing matches or
				// the cursor is null.
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					departureTimerSQLiteBaseData = new DepartureTimerSQLiteBaseData();
					departureTimerSQLiteBaseData.readData(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		return departureTimerSQLiteBaseData;
	}

	@Override
	public List<DepartureProfileSQLiteBaseData> getAllDepartureProfile(String userId, String accountId) {
		String querySQL = "SELECT * FROM DB_DEPARTURE_PROFILE_TABLE WHERE USER_ID = '%s' AND ACCOUNT_ID = '%s' ORDER BY PROFILE_ID";
		String sql = String.format(querySQL, escapeSql(userId), escapeSql(accountId));
		List<DepartureProfileSQLiteBaseData> departureProfileSQLiteBaseDataList = null;
		Cursor cursor = sqliteDatabaseManager.getDataCursor(sql);
		if (null != cursor) {
			try {
				// Unlike the timer list, this returns an empty list when no rows match. It returns
				// null only if the cursor itself is null.
				departureProfileSQLiteBaseDataList = new ArrayList<DepartureProfileSQLiteBaseData>();
				while (cursor.moveToNext()) {
					DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = new DepartureProfileSQLiteBaseData();
					departureProfileSQLiteBaseData.readData(cursor);
					departureProfileSQLiteBaseDataList.add(departureProfileSQLiteBaseData);
				}
			} finally {
				cursor.close();
			}
		}
		return departureProfileSQLiteBaseDataList;
	}

	@Override
	public DepartureProfileSQLiteBaseData getSingleDepartureProfile(String userId, String accountId, int profileId) {
		String querySQL = "SELECT * FROM DB_DEPARTURE_PROFILE_TABLE WHERE USER_ID = '%s' AND ACCOUNT_ID = '%s' AND PROFILE_ID = %d";
		String sql = String.format(querySQL, escapeSql(userId), escapeSql(accountId), profileId);
		DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = null;
		Cursor cursor = sqliteDatabaseManager.getDataCursor(sql);
		if (null != cursor) {
			try {
				// Only the first row is read if several share the same profile id. With no match
				// the result is null.
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					departureProfileSQLiteBaseData = new DepartureProfileSQLiteBaseData();
					departureProfileSQLiteBaseData.readData(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		return departureProfileSQLiteBaseData;
	}

	@Override
	public boolean updateSingleDepartureTimer(DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData) {
		// Which row gets updated is decided by SQLiteDatabaseManager.updateData and by the given
		// object. It returns that call's success flag.
		return sqliteDatabaseManager.updateData(departureTimerSQLiteBaseData);
	}

	@Override
	public boolean deleteDepartureTimerAndProfile(String userId,String accountId) {
		// Both deletes share one transaction, so a failed second delete also leaves the profile
		// delete unconfirmed.
		sqliteDatabaseManager.beginTransaction();
		try {
			String sql = "DELETE FROM DB_DEPARTURE_PROFILE_TABLE WHERE USER_ID = ? AND ACCOUNT_ID= ?";
			// These are bound arguments, so quotes in the ids need no escaping here. The same
			// array serves both deletes.
			String[] bindArgs = {userId,accountId};
			if (!sqliteDatabaseManager.excuteSql(sql, bindArgs)) {
				return false;
			}
			sql = "DELETE FROM DB_DEPARTURE_TIMER_TABLE WHERE USER_ID = ? AND ACCOUNT_ID= ?";
			if (!sqliteDatabaseManager.excuteSql(sql, bindArgs)) {
				return false;
			}
			sqliteDatabaseManager.setTransactionSuccessful();
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
			return false;
		} finally {
			sqliteDatabaseManager.endTransaction();
		}
		return true;
	}

	private boolean insertDepartureTimer(String userId, String accountId, List<NIDepartureTimer> departureTimerList) {
		// A null or empty list inserts nothing and counts as success.
		if (null != departureTimerList && !departureTimerList.isEmpty()) {
			for (NIDepartureTimer departureTimer : departureTimerList) {
				DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData = new DepartureTimerSQLiteBaseData();
				departureTimerSQLiteBaseData.setUserId(userId);
				departureTimerSQLiteBaseData.setAccountId(accountId);
				departureTimerSQLiteBaseData.setDepartureTimer(departureTimer);
				// Stops at the first failed insert and returns false. The caller's transaction is
				// then not marked successful.
				if (!sqliteDatabaseManager.insertData(departureTimerSQLiteBaseData)) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean insertDepartureProfile(String userId, String accountId, List<NIDepartureProfile> departureProfileList) {
		// As with timers, a null or empty list is a success that inserts nothing.
		if (null != departureProfileList && !departureProfileList.isEmpty()) {
			for (NIDepartureProfile departureProfile : departureProfileList) {
				DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = new DepartureProfileSQLiteBaseData();
				departureProfileSQLiteBaseData.setUserId(userId);
				departureProfileSQLiteBaseData.setAccountId(accountId);
				departureProfileSQLiteBaseData.setDepartureProfile(departureProfile);
				if (!sqliteDatabaseManager.insertData(departureProfileSQLiteBaseData)) {
					return false;
				}
			}
		}
		return true;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil. A null value stays null, and String.format then
		// writes the text null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
