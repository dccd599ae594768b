/*
 * Stores operation log records in the Logging_info table through the shared SQLiteDatabaseManager
 * singleton and reads them back as LoggingInfo objects. Saving is gated by a static switch that
 * starts off, so setCheckOutputLog(true) must be called before any record is written, and
 * createTable should run before the first insert or query. The save path stamps each record with a
 * fresh id, a time if none is set, and the static app, OS and device version strings. Query and
 * delete helpers build SQL text with id and date values escaped; database errors are logged and
 * become false, null or an empty list.
 */
package com.qualatra.common.log;

import android.database.Cursor;
import android.os.Build;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.tool.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：操作日志管理<br>
 */
public class LoggingManager {
    public static final String TAG = "LoggingManager";
    /**
     * TYPE_ALL, or any value other than the three below, makes getLoggingInfoListByType skip the
     * type filter.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_WARN = "warn";

    /**
     * Content-type values; the warn and error ones have the same text as TYPE_WARN and TYPE_ERROR.
     */
    public static final String CONTENT_TYPE_WARN_ERROR = "warn";
    public static final String CONTENT_TYPE_ERROR_ERROR = "error";

    public static final String CONTENT_TYPE_INFO_CONNECTION = "connection";
    public static final String CONTENT_TYPE_INFO_LOGIN = "login";
    public static final String CONTENT_TYPE_INFO_LOGOUT = "logout";
    public static final String CONTENT_TYPE_INFO_JOB = "job";
    public static final String CONTENT_TYPE_INFO_NOTIFICATION = "notification";
    public static final String CONTENT_TYPE_INFO_CONNECTED = "connected";
    public static final String CONTENT_TYPE_INFO_EVENT = "event";
    public static final String CONTENT_TYPE_INFO_OTHER = "other";

    /**
     * Assigned once in the static block when the class is first loaded.
     */
    private static SQLiteDatabaseManager dbManager;
    /**
     * Master switch for saveLoggingInfo; false by default, so nothing is saved until it is
     * enabled.
     */
    private static boolean isCheckOutputLog = false;

    /**
     * Null until setAppVersion is called, so records saved before that carry a null app version.
     */
    private static String appVersion;
    /**
     * Defaults come from the running device's Build fields; the setters can replace them.
     */
    private static String osVersion = Build.VERSION.RELEASE;
    private static String deviceVersion = Build.MODEL;

    // 静态代码块
    static {
        dbManager = SQLiteDatabaseManager.getInstance();
    }

    private LoggingManager(){
    }

    /**
     * Hands a new empty LoggingInfo to dbManager.createTable and returns its result, or false if
     * it throws.
     */
    public static boolean createTable() {
        boolean flag = false;

        try {
            LoggingInfo loggingInfo = new LoggingInfo();
            flag = dbManager.createTable(loggingInfo);
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        }
        return flag;
    }

    /**
     *  保存日志记录
     * @param loggingInfo 日志记录实体对象
     * @return
     */
    public static synchronized boolean saveLoggingInfo(LoggingInfo loggingInfo){
        // Returns false without touching the record while logging is switched off.
        if(!isCheckOutputLog){
            return false;
        }

        boolean flag = false;
        try {
            // The id is always overwritten with a new UUID, so a caller-set id is discarded and
            // saving the same object twice inserts two rows.
            loggingInfo.setId(CommonUtils.getUUID());
            // A caller-supplied operate time is kept; only an empty one is filled with the current
            // date-time.
            if(CommonUtils.isEmpty(loggingInfo.getOperateTime())){
                String currDate = CommonUtils.getCurrDateTime();
                loggingInfo.setOperateTime(currDate);
            }
            loggingInfo.setAppVersion(LoggingManager.appVersion);
            loggingInfo.setOsVersion(osVersion);
            loggingInfo.setDeviceVersion(deviceVersion);
            // Both null content and the literal text "null" are stored as an empty string.
            if(loggingInfo.getContent() == null ||  "null".equals(loggingInfo.getContent())){
                loggingInfo.setContent("");
            }
            // The method is synchronized on the class, so saves do not interleave with the other
            // synchronized methods; the list and month-clear methods are not synchronized.
            flag = dbManager.insertData(loggingInfo);
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        }
        return flag;
    }

    /**
     *  根据主键id删除操作日志
     * @param id
     * @return
     */
    public static synchronized boolean deleteLoggingInfoById(String id){
        // Example: id ab'c becomes where id = 'ab''c'; a null id is appended as the text null.
        StringBuilder sqlBuffer = new StringBuilder("delete from Logging_info where id = '").append(escapeSql(id)).append("' ");
        return deleteLoggingInfo(sqlBuffer.toString());
    }

    /**
     * 根据sql语句删除操作日志
     * @param sql
     * @return
     */
    public static synchronized boolean deleteLoggingInfo(String sql){
        // Runs the given SQL unchanged; only the by-id wrapper escapes its input. Returns
        // excuteSql's result, or false on an exception.
        boolean flag = false;
        try {
            flag = dbManager.excuteSql(sql);
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        }
        return flag;
    }

    /**
     * 删除所有操作日志
     * @return
     */
    public static synchronized boolean deleteAllLoggingInfo(){
        boolean flag = false;
        try {
            // No WHERE clause, so every row is removed while the table itself remains.
            String sql = "delete from Logging_info";
            flag = dbManager.excuteSql(sql);
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        }
        return flag;
    }

    /**
     * 获取指定主键id的操作日志
     * @param id 操作日志主键id
     * @return
     */
    public static synchronized LoggingInfo getLoggingInfoById(String id){
        // Same escaping as deleteLoggingInfoById; the result holds at most the first matching row.
        StringBuilder sqlBuffer = new StringBuilder("select * from Logging_info where id = '").append(escapeSql(id)).append("' ");
        return getLoggingInfo(sqlBuffer.toString());
    }

    /**
     * 指定的操作日志对象
     * @param sql
     * @return
     */
    public static synchronized LoggingInfo getLoggingInfo(String sql){

        LoggingInfo bean = null;
        Cursor cursor = null;

        try {
            // The result of moveToFirst is not checked; when no row matches, reading the columns
            // throws and the catch leaves bean null, so a missing record returns null.
            cursor = dbManager.getDataCursor(sql);
            cursor.moveToFirst();
            bean = readLoggingInfo(cursor);
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bean;
    }

    /**
     * 获取指定类型的操作日志
     * @param type 操作日志类型 info: 信息，warn: 警告，error: 错误
     * @return
     */
    public static List<LoggingInfo> getLoggingInfoListByType(String type ,String currDate){
        StringBuilder sqlBuffer = new StringBuilder();
        // date(operatetime) is SQLite's date function, so currDate must be in YYYY-MM-DD form to
        // compare equal.
        sqlBuffer.append("select * from Logging_info ")
                 .append("where  date(operatetime) = '").append(escapeSql(currDate)).append("'");

        // The type is appended unescaped only after it equals one of the three constants, so only
        // those three literal values are ever added to the SQL.
        if (TYPE_ERROR.equals(type) || TYPE_WARN.equals(type) || TYPE_INFO.equals(type)){
            sqlBuffer.append(" and type = '").append(type).append("' ");
        }
        // Newest first, by the stored operatetime text.
        sqlBuffer.append(" order by operatetime  desc ");
        String sql = sqlBuffer.toString();
        CommonUtils.println("getLoggingInfoListByType sql " + sql);
        return getLoggingInfoList(sql);
    }

    /**
     * 获取操作日志List
     * @param sql
     * @return
     */
    public static List<LoggingInfo> getLoggingInfoList(String sql){
        List<LoggingInfo> beanList = new ArrayList<LoggingInfo>();
        Cursor cursor = null;

        try {
            cursor = dbManager.getDataCursor(sql);
            // A null or empty cursor gives an empty list, never null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int recordCount = cursor.getCount();
                // Reads exactly getCount rows, moving the cursor forward after each read; if a
                // read throws, the list built so far is returned.
                for (int i = 0; i < recordCount; i++) {
                    LoggingInfo loggingInfo = readLoggingInfo(cursor);
                    beanList.add(loggingInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    /**
     * 读取操作日志的数据游标
     * @param cursor
     * @return
     */
    private static LoggingInfo readLoggingInfo(Cursor cursor) {
        // Each column is looked up by name; a missing column gives index -1 and getString throws,
        // which the callers' catch blocks turn into null or a shorter list.
        LoggingInfo bean = null;

        if(cursor != null){
            bean = new LoggingInfo();
            String columnId = cursor.getString(cursor.getColumnIndex("id"));
            String columnOperateTime = cursor.getString(cursor.getColumnIndex("operatetime"));
            String columnType = cursor.getString(cursor.getColumnIndex("type"));
            String columnContentType = cursor.getString(cursor.getColumnIndex("content_type"));
            String columnAppVersion = cursor.getString(cursor.getColumnIndex("app_version"));
            String columnOsVersion = cursor.getString(cursor.getColumnIndex("os_version"));
            String columnDeviceVersion = cursor.getString(cursor.getColumnIndex("device_version"));
            String columnModuleName = cursor.getString(cursor.getColumnIndex("module_name"));
            String columnClassName = cursor.getString(cursor.getColumnIndex("class_name"));
            String columnFunctionName = cursor.getString(cursor.getColumnIndex("function_name"));
            String columnContent = cursor.getString(cursor.getColumnIndex("content"));
            bean.setId(columnId);
            bean.setOperateTime(columnOperateTime);
            bean.setType(columnType);
            bean.setContentType(columnContentType);
            bean.setAppVersion(columnAppVersion);
            bean.setOsVersion(columnOsVersion);
            bean.setDeviceVersion(columnDeviceVersion);
            bean.setModuleName(columnModuleName);
            bean.setClassName(columnClassName);
            bean.setFunctionName(columnFunctionName);
            bean.setContent(columnContent);
        }
        return bean;
    }

    /**
     * 清除一个月之前的所有日志记录
     * @return
     */
    public static boolean clearLogBeforeCurrMonth(){
        // date('now','-1 month') is computed by SQLite in UTC; rows dated strictly earlier than
        // one month before today are removed, and rows on that boundary day are kept.
        StringBuilder sqlBuffer = new StringBuilder("delete from Logging_info ")
                .append("where date(operatetime) <  date('now','-1 month') ");
        boolean flag = false;
        try {
            flag = dbManager.excuteSql(sqlBuffer.toString());
        } catch (Exception e) {
            LogUtils.e(TAG ,e);
        }
        return flag;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value){
        // Doubles each single quote so the value stays one SQL string literal; null passes through
        // unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * Read at save time, so it applies only to records saved after this call.
     */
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
     * Affects only saveLoggingInfo; queries and deletes work whatever its value.
     */
    public static void setCheckOutputLog(boolean isCheckOutputLog) {
        LoggingManager.isCheckOutputLog = isCheckOutputLog;
    }
}
