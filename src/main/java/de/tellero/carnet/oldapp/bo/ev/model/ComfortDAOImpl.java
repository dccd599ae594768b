/*
 * Stores and reads per-account climate-comfort data in two local SQLite tables (a detail table and
 * a setting table) through the shared SQLiteDatabaseManager singleton, and converts stored rows
 * into network-style response beans with EVComfortUtils. Every query is built as SQL text filtered
 * by ACCOUNT_ID, with the value escaped first by escapeSqlValue. Saving a detail row follows a
 * fixed order: check whether a row exists, copy the stored row's primary key onto the new object
 * so an update replaces it, then insert or update. After a successful detail save, a timestamp
 * derived from the row's report times is kept in one static field that every instance and every
 * account share. Several interface methods return null or an empty response, so callers here get
 * data only through the DB-backed methods.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.common.EVComfortUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

public class ComfortDAOImpl implements IComfortDAO {

	private static final String TAG = ComfortDAOImpl.class.getSimpleName();
	/**
	 * Process-wide last-update time, shared by all instances and all accounts; it starts at 0
	 * until a detail save succeeds for the account of the current request.
	 */
	private static long lastComfortUpdataTime = 0;

	@Override
	public ComfortResponseData getComfortResponseData(String accountId) {
		// Combines both tables for one account: the detail row feeds the climatisation details,
		// and the setting row feeds both the pre-trip settings and the job status.
		ComfortResponseData comfortResponseData = new ComfortResponseData();
		DBComfortDetailData comfortDetailData = getDBComfortDetailData(accountId);
		NIGetClimatisationDetailsResponseData climatisationDetailsResponseData = EVComfortUtils
				.convertoClimatisationDetailsResponseData(comfortDetailData);
		comfortResponseData.setClimatisationDetailsResponseData(climatisationDetailsResponseData);

		DBComfortSettingData comfortSettingData = getDBComfortSettingData(accountId);
		NIGetPreTripClimztsettingResponseData preClimzsettingResponseData = EVComfortUtils
				.converDBToPreTripClimztsettingResponseData(comfortSettingData);
		comfortResponseData.setPreTripClimztsettingResponseData(preClimzsettingResponseData);

		// The job status is derived from the same setting row as the pre-trip settings, so both
		// reflect one read of DB_EV_COMFORT_SETTING_TABLE.
		GetComfortJobStatusResponseData jobStatusData = EVComfortUtils
				.convertoComfortJobStatusResponseData(comfortSettingData);
		comfortResponseData.setGetComfortJobStatusResponseData(jobStatusData);
		return comfortResponseData;
	}

	@Override
	public NIGetClimatisationDetailsResponse getClimatisationDetailsResponse(String accountId) {
		return null;
	}

	@Override
	public NIGetUnifiedVehicleStatusDataResponse getUnifiedVehicleStatusDataResponse(String accountId) {
		return null;
	}

	@Override
	public UnifiedVehicleStatusResponseData getUnifiedVehicleStatusDataResponseData(String accountId) {
		return null;
	}

	@Override
	public NIGetPreTripClimztsettingResponse getPreTripClimztsettingResponse(String accountId) {
		return null;
	}

	@Override
	public NIConfigurePreTripClimatisationResponse getConfigurePreTripClimatisationResponse(
			String accountId) {
		return null;
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSqlValue(String value) {
		// String.valueOf turns a null id into the text "null", so a null account id builds a query
		// for that literal rather than throwing.
		return String.valueOf(value).replace("'", "''");
	}

	private String getComfortDetailDataSql(String accountId) {
		String sql = "select * from DB_EV_COMFORT_DETAIL_TABLE where ACCOUNT_ID='"
				+ escapeSqlValue(accountId) + "'";
		return sql;
	}

	private boolean isExistComfortDetailData(String accountId) {
		String sql = getComfortDetailDataSql(accountId);
		return isHasRecord(sql);
	}

	@Override
	public boolean saveDBComfortDetailInfo(DBComfortDetailData comfortDetailData) {
		boolean isSave = false;
		// Starts empty so the timestamp step below still has a value to pass; it only runs when
		// isSave is true, which requires non-null input.
		String accountId = "";
		try {
			if (comfortDetailData != null) {
				SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
				accountId = comfortDetailData.getAccountId();
				// Existence is checked with a separate query before any write, so a detail row is
				// inserted only once per account and then updated in place.
				boolean isExist = isExistComfortDetailData(accountId);
				if (isExist) {
					DBComfortDetailData dbData = getDBComfortDetailData(accountId);
					if (dbData != null) {
						// Copies the stored row's primary key onto the incoming object so
						// updateData targets the existing row instead of relying on whatever key
						// the caller set.
						comfortDetailData.setPrimaryKeyValue(dbData.getPrimaryKeyValue());
					}
					isSave = dbManager.updateData(comfortDetailData);
					OldLogUtils.println("EV saveDBComfortDetailInfo update " + isSave);
				} else {
					isSave = dbManager.insertData(comfortDetailData);
					OldLogUtils.println("EV saveDBComfortDetailInfo insert " + isSave);
				}
			}
			if (isSave) {
				// Recomputes the timestamp from the row just saved; setLastUpdateTime stores it
				// only when this account belongs to the current request.
				long lastUpdateTime = getMinLastUpdateTimeMillis(accountId);
				setLastUpdateTime(accountId, lastUpdateTime);
			}
		} catch (Exception ex) {
			// Any exception from the existence check, read or write is logged and reported as a
			// failed save, and the timestamp is left unchanged.
			OldLogUtils.eInfo(TAG, ex);
			isSave = false;
		}
		return isSave;
	}

	@Override
	public boolean updateDBComfortDetailInfo(DBComfortDetailData comfortDetailData) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		boolean isUpate = false;
		if (comfortDetailData != null) {
			// Unlike the save methods, no lookup is done here, so the object must already carry
			// the primary key of the row to change.
			isUpate = dbManager.updateData(comfortDetailData);
		}
		return isUpate;
	}

	@Override
	public boolean clearDBComfortDetailList(String accountId) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		String sql = "delete from DB_EV_COMFORT_DETAIL_TABLE where ACCOUNT_ID='"
				+ escapeSqlValue(accountId) + "'";
		// Removes every detail row for the account; the result is whatever excuteSql reports.
		return dbManager.excuteSql(sql);
	}

	@Override
	public DBComfortDetailData getDBComfortDetailData(String accountId) {
		String sql = getComfortDetailDataSql(accountId);
		// A new object is filled by readData and returned even when no row matched, so this method
		// never returns null.
		DBComfortDetailData data = new DBComfortDetailData();
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.readData(data, sql);
		return data;
	}

	@Override
	public NIGetClimatisationDetailsResponseData getClimatisationDetailsData(String accountId) {
		DBComfortDetailData dbComfortDetailData = getDBComfortDetailData(accountId);
		NIGetClimatisationDetailsResponseData detailData = EVComfortUtils
				.convertoClimatisationDetailsResponseData(dbComfortDetailData);
		return detailData;
	}

	private String getComfortSettingDataSql(String accountId) {
		String sql = "select * from DB_EV_COMFORT_SETTING_TABLE where ACCOUNT_ID='"
				+ escapeSqlValue(accountId) + "'";
		return sql;
	}

	@Override
	public boolean isExistComfortSettingData(String accountId) {
		String sql = getComfortSettingDataSql(accountId);
		// Logs the full query, including the escaped account id.
		OldLogUtils.println("EV isExistComfortSettingData " + sql);
		return isHasRecord(sql);
	}

	@Override
	public boolean saveDBComfortSettingInfo(DBComfortSettingData comfortSettingData) {
		boolean isSave = false;
		try {
			if (comfortSettingData != null) {
				SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
				String accountId = comfortSettingData.getAccountId();
				// Same check-then-copy-key order as the detail save, so a setting row is updated
				// in place rather than duplicated.
				boolean isExist = isExistComfortSettingData(accountId);
				if (isExist) {
					DBComfortSettingData dbData = getDBComfortSettingData(accountId);
					if (dbData != null) {
						comfortSettingData.setPrimaryKeyValue(dbData.getPrimaryKeyValue());
					}
					isSave = dbManager.updateData(comfortSettingData);
				} else {
					// Unlike the detail save, a successful setting save does not touch the shared
					// last-update time.
					isSave = dbManager.insertData(comfortSettingData);
				}
			}
		} catch (Exception ex) {
			OldLogUtils.eInfo(TAG, ex);
			isSave = false;
		}
		return isSave;
	}

	@Override
	public boolean updateDBComfortSettingInfo(DBComfortSettingData comfortSettingData) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		boolean isUpate = false;
		if (comfortSettingData != null) {
			isUpate = dbManager.updateData(comfortSettingData);
		}
		return isUpate;
	}

	@Override
	public boolean clearDBComfortSettingList(String accountId) {
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		String sql = "delete from DB_EV_COMFORT_SETTING_TABLE where ACCOUNT_ID='"
				+ escapeSqlValue(accountId) + "'";
		return dbManager.excuteSql(sql);
	}

	@Override
	public DBComfortSettingData getDBComfortSettingData(String accountId) {
		String sql = getComfortSettingDataSql(accountId);
		DBComfortSettingData data = new DBComfortSettingData();
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		dbManager.readData(data, sql);
		return data;
	}

	private boolean isHasRecord(String sql) {
		boolean isExist = false;
		SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
		// A null cursor or an empty result both count as no record.
		Cursor cursor = dbManager.getDataCursor(sql);
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
		}
		// The cursor is closed on every path, including when it is null, before the result is
		// returned.
		dbManager.closeCursor(cursor);
		return isExist;
	}

	@Override
	public long getMinLastUpdateTimeMillis(String accountId) {
		long times = 0;
		DBComfortDetailData data = getDBComfortDetailData(accountId);
		// Because getDBComfortDetailData never returns null, this branch always runs, and a
		// missing row yields whatever timestamps a freshly created object holds.
		if (data != null) {
			// The current time is passed to EVCommonUtils.getMinTimes as a fifth value alongside
			// the four report timestamps of the stored detail row.
			long currTimes = OldTimeUtils.getCalendar().getTimeInMillis();
			long t1 = data.getClimatisationSettingsReportTimestamp();
			long t2 = data.getClimatisationStateReportTimestamp();
			long t3 = data.getClimatisationTemperatureReportTimestamp();
			long t4 = data.getWindowheatingStateReportTimestamp();
			times = EVCommonUtils.getMinTimes(t1, t2, t3, t4, currTimes);
		}
		return times;
	}

	@Override
	public long getLastUpdateTime(String accountId) {
		// Ignores accountId and returns the single static value, so it may hold the time stored
		// for a different account.
		return lastComfortUpdataTime;
	}

	@Override
	public void setLastUpdateTime(String accountId, long lastUpdateTime) {
		// Writes only when the given account is the one AppUserManager reports for the current
		// request; otherwise the call is ignored.
		if (AppUserManager.getInstance().isCurrRequestByAccountId(accountId)) {
			lastComfortUpdataTime = lastUpdateTime;
		}
	}

	@Override
	public GetComfortJobStatusResponse getComfortJobStatusResponse(String accoutId) {
		return new GetComfortJobStatusResponse();
	}

}
