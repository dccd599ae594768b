package de.tellero.carnet.oldapp.bo.version;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored version row holding the app version text, the database version and the version
 * number. The primary key name and value come from SQLiteBaseData.
 */
public class DBAppVersion extends SQLiteBaseData {
	/**
	 * DB_APP_VERSION
	 */
	public static final String TABLE_NAME = "DB_APP_VERSION";
	/**
	 * app version
	 */
	public static final String APP_VERSION = "APP_VERSION";
	/**
	 * db version
	 */
	public static final String DB_VERSION = "DB_VERSION";
	/**
	 * app version number
	 */
	public static final String APP_VERSION_NUMBER = "APP_VERSION_NUMBER";

	/**
	 * uuid
	 */
	private String uuid;
	/**
	 * app version
	 */
	private String appVersion;
	/**
	 * dbversion
	 */
	private int dbVersion;
	/**
	 * number
	 */
	private int appVersionNumber;

	/*
	 * (non-Javadoc)
	 * @see com.qualatra.common.database.SQLiteBaseData#getTableName()
	 */
	@Override
	public String getTableName() {

		return TABLE_NAME;
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualatra.common.database.SQLiteBaseData#getCreateTableData()
	 */
	@Override
	public Map<String, String> getCreateTableData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put(APP_VERSION, "TEXT");
		map.put(DB_VERSION, "INTEGER");
		return map;
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualatra.common.database.SQLiteBaseData#getUpdateColumnData()
	 */
	@Override
	public Map<String, String> getUpdateColumnData() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualatra.common.database.SQLiteBaseData#getInsertData()
	 */
	@Override
	public ContentValues getInsertData() {
		ContentValues values = new ContentValues();
		// The insert key comes from the uuid field, which only setUuid fills. setPrimaryKeyValue
		// does not change it, so an unset uuid puts a null key value.
		values.put(getPrimaryKeyName(), uuid);
		values.put(APP_VERSION, appVersion);
		// Int fields that were never set are written as 0.
		values.put(DB_VERSION, dbVersion);
		values.put(APP_VERSION_NUMBER, appVersionNumber);
		return values;
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualatra.common.database.SQLiteBaseData#getUpdateData()
	 */
	@Override
	public ContentValues getUpdateData() {
		ContentValues values = new ContentValues();
		// The update key comes from getPrimaryKeyValue(), as filled by readAppVersion, not from
		// uuid; the two can differ.
		values.put(getPrimaryKeyName(), getPrimaryKeyValue());
		values.put(APP_VERSION, appVersion);
		values.put(DB_VERSION, dbVersion);
		values.put(APP_VERSION_NUMBER, appVersionNumber);
		return values;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.qualatra.common.database.SQLiteBaseData#readData(android.database.Cursor
	 * )
	 */
	@Override
	public void readData(Cursor cursor) {

	}

	/**
	 * Getter method for uuid
	 * 
	 * @return the uuid
	 */
	public String getUuid() {
		// This is separate from the primary key value; a row read by readAppVersion leaves it
		// null.
		return uuid;
	}

	/**
	 * Setter method for uuid
	 * 
	 * @param uuid
	 *            the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Getter method for appVersion
	 * 
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * Setter method for appVersion
	 * 
	 * @param appVersion
	 *            the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * Getter method for dbVersion
	 * 
	 * @return the dbVersion
	 */
	public int getDbVersion() {
		return dbVersion;
	}

	/**
	 * Setter method for dbVersion
	 * 
	 * @param dbVersion
	 *            the dbVersion to set
	 */
	public void setDbVersion(int dbVersion) {
		this.dbVersion = dbVersion;
	}

	/**
	 * Getter method for appVersionNumber
	 * 
	 * @return the appVersionNumber
	 */
	public int getAppVersionNumber() {
		return appVersionNumber;
	}

	/**
	 * Setter method for appVersionNumber
	 * 
	 * @param appVersionNumber
	 *            the appVersionNumber to set
	 */
	public void setAppVersionNumber(int appVersionNumber) {
		this.appVersionNumber = appVersionNumber;
	}

}
