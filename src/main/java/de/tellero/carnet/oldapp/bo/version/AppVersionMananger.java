package de.tellero.carnet.oldapp.bo.version;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

/**
 * version checker
 * 
 * 
 */
public final class AppVersionMananger {

	/** obj of the class */
	private static AppVersionMananger appVersionManager;

	/**
	 * constructor
	 */
	private AppVersionMananger() {
	}

	/** final way to get the manager object */
	public static AppVersionMananger getInstance() {
		if (appVersionManager == null) {
			synchronized (AppVersionMananger.class) {
				// The second check under the class lock means threads that passed the first check
				// together still create only one manager.
				if (appVersionManager == null) {
					appVersionManager = new AppVersionMananger();
				}
			}
		}
		return appVersionManager;
	}

	/** log tag */
	private static final String TAG = AppVersionMananger.class.getSimpleName();

	/**
	 * insert data; 1. get db manager 2. save the db object on db
	 * 
	 * @param mDBattractivePoi
	 * @return
	 */
	public boolean saveAppDBVersion(final DBAppVersion mDBattractivePoi) {
		boolean isSave = false;
		SQLiteDatabaseManager dbManger = SQLiteDatabaseManager.getInstance();
		// Unlike the update, exceptions from the insert are not caught here and reach the caller.
		isSave = dbManger.insertData(mDBattractivePoi);
		return isSave;
	}

	/**
	 * update data; 1. get db manager 2. update the db data
	 * 
	 * @param mDBattractivePoi
	 *            DBAppVersion
	 * @return boolean
	 */
	public boolean updateAppDBVersion(final DBAppVersion mDBattractivePoi) {
		boolean isUpdate = false;
		try {
			SQLiteDatabaseManager dbManger = SQLiteDatabaseManager.getInstance();
			isUpdate = dbManger.updateData(mDBattractivePoi);
		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
		}
		return isUpdate;
	}

	/**
	 * read Version info from db
	 * 
	 * @return the first DBAppVersion row, or null
	 */
	public DBAppVersion readAppVersion() {
		DBAppVersion data = null;
		Cursor cursor = null;
		try {
			String sql = "select * from " + DBAppVersion.TABLE_NAME;
			SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
			cursor = dbManager.getDataCursor(sql);
			if (cursor != null) {
				int count = cursor.getCount();
				// Only the first row is read. An empty table, a null cursor or any exception
				// returns null.
				if (count > 0) {
					cursor.moveToFirst();
					DBAppVersion oneData = new DBAppVersion();
					String uuid = cursor.getString(cursor.getColumnIndex(oneData.getPrimaryKeyName()));
					String appVersion = cursor.getString(cursor.getColumnIndex(DBAppVersion.APP_VERSION));
					int dbVersion = cursor.getInt(cursor.getColumnIndex(DBAppVersion.DB_VERSION));
					int appversionNum = 0;
					// When the APP_VERSION_NUMBER column is absent, the number stays 0 and the
					// rest of the row is still read.
					if (cursor.getColumnIndex(DBAppVersion.APP_VERSION_NUMBER) > -1) {
						appversionNum = cursor.getInt(cursor.getColumnIndex(DBAppVersion.APP_VERSION_NUMBER));
					}
					oneData.setPrimaryKeyValue(uuid);
					oneData.setAppVersion(appVersion);
					oneData.setDbVersion(dbVersion);
					oneData.setAppVersionNumber(appversionNum);
					data = oneData;
				}
			}

		} catch (Exception e) {
			OldLogUtils.eInfo(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

}
