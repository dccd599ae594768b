/*
 * Stores and reads the app-version record through the shared SQLiteDatabaseManager. getInstance
 * lazily creates the one manager; saveAppDBVersion inserts a DBAppVersion, updateAppDBVersion
 * rewrites it, and readAppVersion rebuilds one from the table's first row. Insert errors reach the
 * caller, while update and read catch their exceptions.
 */
package com.qualatra.vw.bo.version;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;

public class AppVersionMananger {

    private static AppVersionMananger appVersionManager = null;

    private AppVersionMananger() {
    }

    public static AppVersionMananger getInstance() {

        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (appVersionManager == null) {
            synchronized (AppVersionMananger.class) {
                if (appVersionManager == null) {
                    appVersionManager = new AppVersionMananger();
                }
            }
        }
        return appVersionManager;
    }

    public boolean saveAppDBVersion(DBAppVersion appVersion) {

        boolean isSave = false;

        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        // There is no try block, so an exception from insertData propagates instead of yielding
        // false.
        isSave = dbManager.insertData(appVersion);

        return isSave;
    }

    /**
     * update app版本信息
     * @param appVersion
     * @return
     */
    public boolean updateAppDBVersion(DBAppVersion appVersion){
    	
    	boolean isUpdate = false;
        // Any exception is swallowed and isUpdate stays false, so callers see only false on
        // failure.
        try {
        	SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
            isUpdate = dbManager.updateData(appVersion);
        } catch (Exception e) {

        }
        return isUpdate;
    }
    
    public DBAppVersion readAppVersion() {

        Cursor c = null;
        DBAppVersion data = null;

        try {
            String sql = "select * from " + DBAppVersion.TABLE_NAME;

            SQLiteDatabaseManager dbManager = SQLiteDatabaseManager
                    .getInstance();
            c = dbManager.getDataCursor(sql);

            if (c != null) {
                int count = c.getCount();
                // A null cursor or an empty table leaves data null; with several rows only the
                // first is read.
                if (count > 0) {

                    c.moveToFirst();
                    data = new DBAppVersion();

                    String uuid = c.getString(c.getColumnIndex(data
                            .getPrimaryKeyName()));
                    String appVersion = c
                            .getString(c
                                    .getColumnIndex(DBAppVersion.APP_VERSION));
                    int dbVersion = c.getInt(c
                            .getColumnIndex(DBAppVersion.DB_VERSION));
                    
                    int appVersionNumber = 0;
                    // getColumnIndex returns -1 for an absent column, so a table lacking
                    // APP_VERSION_NUMBER yields 0 instead of failing.
                    if (c.getColumnIndex(DBAppVersion.APP_VERSION_NUMBER) > -1) {
                        appVersionNumber=c.getInt(c
                                .getColumnIndex(DBAppVersion.APP_VERSION_NUMBER));
                    }

                    // The key goes into the base-class primary key value, not setUuid, so getUuid
                    // on the returned object stays null.
                    data.setPrimaryKeyValue(uuid);
                    data.setAppVersion(appVersion);
                    data.setDbVersion(dbVersion);
                    data.setAppVersionNumber(appVersionNumber);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return data;
    }

}
