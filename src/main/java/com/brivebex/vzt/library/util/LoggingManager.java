/*
 * Stores log records as LoggingInfo rows in the SQLite table Logging_info through the one
 * SQLiteDatabaseManager taken in the static initializer. createTable builds the table from a
 * LoggingInfo template. saveLoggingInfo writes rows only after setCheckOutputLog(true), filling in
 * id, time and the version fields held in static state; appVersion stays null until setAppVersion
 * is called. Lookups and deletes build SQL text, quoting ids and dates with escapeSql, and map
 * rows back by column name in readLoggingInfo. Database failures are caught and reported through
 * LogUtils.e, so callers get false, null or the rows read so far.
 */
package com.brivebex.vzt.library.util;

import com.qualatra.common.log.LoggingInfo;

import android.database.Cursor;
import android.os.Build;

import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class LoggingManager {
    public static final String TAG = "LoggingManager";

    /*日志类型*/
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_WARN = "warn";
    public static final String TYPE_INFO = "info";
    /**
     * TYPE_ALL is not one of the three values the filter in getLoggingInfoListByType matches, so
     * passing it returns every type.
     */
    public static final String TYPE_ALL = "all";

    /*错误类型错误内容类型*/
    public static final String CONTENT_TYPE_ERROR_ERROR = "error";
    /*消息类型内容类型*/
    public static final String CONTENT_TYPE_INFO_LOGIN = "login";
    public static final String CONTENT_TYPE_INFO_LOGOUT = "logout";
    public static final String CONTENT_TYPE_INFO_CONNECTED = "connected";
    public static final String CONTENT_TYPE_INFO_CONNECTION = "connection";
    public static final String CONTENT_TYPE_INFO_JOB = "job";
    public static final String CONTENT_TYPE_INFO_EVENT = "event";
    public static final String CONTENT_TYPE_INFO_NOTIFICATION = "notification";
    public static final String CONTENT_TYPE_INFO_OTHER = "other";
    /*警告类型错误内容类型*/
    public static final String CONTENT_TYPE_WARN_ERROR = "warn";

    /*应用程序版本*/
    private static String appVersion;
    /*操作系统版本*/
    private static String osVersion;
    /*设备版本*/
    private static String deviceVersion;
    /*是否检查输出日志*/
    private static boolean isCheckOutputLog;

    private static SQLiteDatabaseManager dbManager;

    static {
        // Defaults read from the device when the class loads; the setters can replace them, while
        // appVersion has no default.
        osVersion = Build.VERSION.RELEASE;
        deviceVersion = Build.MODEL;
        // getInstance runs once at class load, and every method here uses this one manager.
        dbManager = SQLiteDatabaseManager.getInstance();
    }

    private LoggingManager() {

    }

    /**
     * create the logging table.
     *
     * @return
     */
    public static boolean createTable() {
        boolean isCreate;
        try {
            // An empty LoggingInfo serves as the table template; any exception means false.
            isCreate = dbManager.createTable(new LoggingInfo());
        } catch (Exception ex) {
            isCreate = false;
            LogUtils.e(TAG, ex);
        }
        return isCreate;
    }

    /**
     * add data to logging database.
     *
     * @return
     */
    public static synchronized boolean saveLoggingInfo(LoggingInfo info) {
        // isCheckOutputLog starts false, so nothing is stored and false is returned until
        // setCheckOutputLog(true). Saving holds the class lock shared by the other synchronized
        // methods; createTable, the list queries and clearLogBeforeCurrMonth do not take it.
        if (!isCheckOutputLog)
            return false;
        boolean isSave;
        try {
            // A new UUID replaces any id the caller set, so saving the same object twice inserts
            // two rows.
            info.setId(CommonUtils.getUUID());
            // A caller-supplied time is kept; only an empty one is replaced with the current date
            // and time.
            if (CommonUtils.isEmpty(info.getOperateTime())) {
                String operateTime = CommonUtils.getCurrDateTime();
                info.setOperateTime(operateTime);
            }

            // The version fields always come from the static state, overwriting whatever the
            // caller put in info.
            info.setAppVersion(appVersion);
            info.setOsVersion(osVersion);
            info.setDeviceVersion(deviceVersion);
            // Null content and the literal text "null" are both stored as an empty string.
            if (info.getContent() == null || "null".equals(info.getContent())) {
                info.setContent("");
            }
            isSave = dbManager.insertData(info);
        } catch (Exception ex) {
            isSave = false;
            LogUtils.e(TAG, ex);
        }
        return isSave;
    }

    /**
     * delete data of logging from database by id.
     *
     * @return
     */
    public static synchronized boolean deleteLoggingInfoById(String loggingInfoId) {
        // The id is quoted after escaping, e.g. a'b becomes 'a''b'; a null id turns into the text
        // 'null', matching only a row whose id is the string "null".
        String sql = "delete from Logging_info where id = '" + escapeSql(loggingInfoId) + "' ";

        return deleteLoggingInfo(sql);
    }


    /**
     * delete data of logging from database.
     *
     * @return
     */
    public static synchronized boolean deleteLoggingInfo(String sql) {
        // The SQL runs as given, with no escaping, so a caller building it from outside values
        // must quote them itself.
        boolean isDelete;
        try {
            isDelete = dbManager.excuteSql(sql);
        } catch (Exception ex) {
            isDelete = false;
            LogUtils.e(TAG, ex);
        }
        return isDelete;
    }

    /**
     * delete all data of logging from database.
     *
     * @return
     */
    public static synchronized boolean deleteAllLoggingInfo() {
        boolean isDelete;
        try {
            // Removes every row but keeps the table.
            String sql = "delete from Logging_info";
            isDelete = dbManager.excuteSql(sql);
        } catch (Exception ex) {
            isDelete = false;
            LogUtils.e(TAG, ex);
        }
        return isDelete;
    }

    /**
     * get data of logging from database by loggingInfoId.
     *
     * @return
     */
    public static synchronized LoggingInfo getLoggingInfoById(String loggingInfoId) {
        String sql = "select * from Logging_info where id = '" + escapeSql(loggingInfoId) + "' ";

        return getLoggingInfo(sql);
    }


    /**
     * get data of logging from database.
     *
     * @return
     */
    public static synchronized LoggingInfo getLoggingInfo(String sql) {
        LoggingInfo loggingInfo = null;
        Cursor cursor = null;
        try {
            // With no matching row, moveToFirst returns false and reading the empty cursor throws,
            // which is caught, so null is returned. With several matches, only the first is read.
            // A null cursor fails at moveToFirst and also gives null.
            cursor = dbManager.getDataCursor(sql);
            cursor.moveToFirst();
            loggingInfo = readLoggingInfo(cursor);
        } catch (Exception ex) {
            LogUtils.e(TAG, ex);
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return loggingInfo;
    }

    /**
     * get data of logging from database by type and date.
     *
     * @return
     */
    public static List<LoggingInfo> getLoggingInfoListByType(String type, String currDate) {
        // date() reduces operatetime to YYYY-MM-DD, so currDate must be in that form to match; the
        // date is escaped, while the type below is not but can only be one of three constants.
        String sql = "select * from Logging_info where  date(operatetime) = '" + escapeSql(currDate) + "'";

        // Any other type, including TYPE_ALL, empty or null, adds no filter and returns all types
        // for that day.
        if (TYPE_ERROR.equals(type) || TYPE_WARN.equals(type) || TYPE_INFO.equals(type)) {
            sql += " and type = '" + type + "' ";
        }
        // Newest records come first.
        sql += " order by operatetime  desc ";

        CommonUtils.println("getLoggingInfoListByType sql " + sql);

        return getLoggingInfoList(sql);
    }


    /**
     * get data of logging from database.
     *
     * @return
     */
    public static List<LoggingInfo> getLoggingInfoList(String sql) {
        // The list is never null: no rows give an empty list, and an exception partway keeps the
        // rows already added.
        List<LoggingInfo> loggingInfoList = new ArrayList<LoggingInfo>();
        Cursor cursor = null;
        try {
            cursor = dbManager.getDataCursor(sql);

            if(cursor != null && cursor.getCount()>0){
                cursor.moveToFirst();
                // count is read once, and the loop advances one row per pass, reading each row in
                // cursor order.
                int count = cursor.getCount();

                LoggingInfo loggingInfo;
                for (int i = 0; i < count; i++) {
                    loggingInfo = readLoggingInfo(cursor);
                    loggingInfoList.add(loggingInfo);

                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return loggingInfoList;
    }

    /**
     * read data from cursor.
     *
     * @param
     * @return
     */
    private static LoggingInfo readLoggingInfo(Cursor cursor) {
        // A null cursor gives null. Every listed column must exist, since getColumnIndex returns
        // -1 for a missing name and reading column -1 throws.
        LoggingInfo campaign = null;
        if (cursor != null) {
            campaign = new LoggingInfo();
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String operatetime = cursor.getString(cursor.getColumnIndex("operatetime"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String contenttype = cursor.getString(cursor.getColumnIndex("content_type"));
            String app_version = cursor.getString(cursor.getColumnIndex("app_version"));
            String os_version = cursor.getString(cursor.getColumnIndex("os_version"));
            String device_version = cursor.getString(cursor.getColumnIndex("device_version"));
            String module_name = cursor.getString(cursor.getColumnIndex("module_name"));
            String class_name = cursor.getString(cursor.getColumnIndex("class_name"));
            String function_name = cursor.getString(cursor.getColumnIndex("function_name"));
            String content = cursor.getString(cursor.getColumnIndex("content"));

            campaign.setId(id);
            campaign.setOperateTime(operatetime);
            campaign.setType(type);
            campaign.setContentType(contenttype);
            campaign.setAppVersion(app_version);
            campaign.setOsVersion(os_version);
            campaign.setDeviceVersion(device_version);
            campaign.setModuleName(module_name);
            campaign.setClassName(class_name);
            campaign.setFunctionName(function_name);
            campaign.setContent(content);
        }
        return campaign;
    }

    /**
     * 清除一个月以前的数据
     * @return
     */
    public static boolean clearLogBeforeCurrMonth(){
        // SQLite's date('now','-1 month') is today's UTC date one month back, and rows dated
        // strictly before it are removed; rows whose operatetime does not parse give a NULL date
        // and are kept.
        String sql = "delete from Logging_info where date(operatetime) <  date('now','-1 month') ";
        boolean isClear = false;
        try {
            isClear = dbManager.excuteSql(sql);
        } catch (Exception ex) {
            LogUtils.e(TAG, ex);
        }
        return isClear;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside its quoted literal, e.g. it's becomes
        // it''s; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        LoggingManager.appVersion = appVersion;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(String osVersion) {
        LoggingManager.osVersion = osVersion;
    }

    public static String getDeviceVersion() {
        return deviceVersion;
    }

    public static void setDeviceVersion(String deviceVersion) {
        LoggingManager.deviceVersion = deviceVersion;
    }

    public static boolean isCheckOutputLog() {
        return isCheckOutputLog;
    }

    /**
     * The flag gates only saveLoggingInfo; reads and deletes work regardless of it.
     */
    public static void setCheckOutputLog(boolean isCheckOutputLog) {
        LoggingManager.isCheckOutputLog = isCheckOutputLog;
    }
}
