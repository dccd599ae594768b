/*
 * Process-wide singleton that prepares the app's shared state at startup. It stores the context,
 * initialises app info, network state and the user manager, and brings the local database schema
 * up to the current version. The schema step reads the stored version record, loads one SQL script
 * from assets per missing version, runs the statements in one transaction and then writes the new
 * version record. The full start path also sets up logging, GPS, navigation data and the
 * driving-data trip set, and uses a preference flag so first-install setup runs once. The context
 * must be set before createTable, because script loading reads it from the field.
 */
package de.tellero.carnet.oldapp;

import android.content.Context;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.net.GPSManager;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarDrivingDataManager;
import de.tellero.carnet.oldapp.bo.navigate.NavigateStaticData;
import de.tellero.carnet.oldapp.bo.version.AppVersionMananger;
import de.tellero.carnet.oldapp.bo.version.DBAppVersion;
import de.tellero.carnet.oldapp.utils.OldAppInfo;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldNetworkCheckState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App System info.
 * 
 */
public final class AppSystemInfo
{
    private static final String TAG = AppSystemInfo.class.getSimpleName();

    /**
     * Preference key for first install: isAppFirstInstall treats a missing key as true, and
     * saveFristInstallInfo writes false.
     */
    public static final String APP_FIRST_INSTALL_NAME = "appFirstInstallName";

    /**
     * Preference key read at startup to decide whether logs are written locally; it defaults to
     * false when absent.
     */
    public static final String LOGINFO_CHECK_LOG_NAME = "logginfoCheckLogName";

    public static final String APP_LOCATION_SDK_NAME = "locSDK6a";

    public static final String APP_GPSENCRYPT_NAME = "gpsencrypt";
    
    /**
     * Created lazily in getInstance. The null check is repeated inside the class lock so that two
     * threads passing the first check together still create only one instance.
     */
    private static AppSystemInfo appSystemInfo;

    private boolean isUnitTest;

    private boolean isExitApp;

    private Context context;

    /**
     * Hide constructor, can not create by others.
     * */
    private AppSystemInfo()
    {

    }

    /**
     * singleton mode, get AppSystemInfo instance.
     * 
     * @return AppSystemInfo instance.
     * */
    public static AppSystemInfo getInstance()
    {
        if (appSystemInfo == null) {
            synchronized (AppSystemInfo.class) {
                if (appSystemInfo == null) {
                    appSystemInfo = new AppSystemInfo();
                }
            }
        }
        return appSystemInfo;
    }
    
    /**
     * Init the basic system info without starting the app.
     * 
     * @param context
     *            current context
     * */
    public void initSystemInfoNotStartApp(Context context) {

        // Stored before createTable runs, because getLocalSql reads this field to open the asset
        // scripts.
        this.context = context;

        OldAppInfo.init();

        OldNetworkCheckState.setNetwork(context);

        AppUserManager.getInstance().init(context);

        createTable();

    }


    /**
     * Init system info on app start.
     * 
     * @param context
     *            current context
     * */
    public void initSystemInfo(Context context)
    {

        this.context = context;
        
        // Same version string that createTable writes into the stored version record.
        LoggingManager.setAppVersion("V094.4.201812270P");
        LoggingManager.setOsVersion(OldAppInfo.OS_VERSION);
        LoggingManager.setDeviceVersion(OldAppInfo.DEVICE_VERSION);

        OldAppInfo.init();

        // Resets the exit flag, since the singleton keeps it for the life of the process.
        setExitApp(false);

        OldNetworkCheckState.setNetwork(context);

        // 初始化用户信息
        AppUserManager.getInstance().init(context);

        // 创建数据库中的TABLE
        createTable();


        // 删除当前月份之前的日志文件夹。
        LoggingManager.clearLogBeforeCurrMonth();

        // One preference manager serves both the log flag lookup and the driving-data manager.
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context);

        // 是否输出日志到本地。默认为false，不输出
        setCheckOutputLog(sharedPreferenceManager.getBoolean(LOGINFO_CHECK_LOG_NAME, false));

        // 初始化GPS信息
        GPSManager.init(context);

        // Called only for its effect of creating the navigation data instance with this context;
        // the returned value is not used.
        NavigateStaticData.getInstance(context);

        CarDrivingDataManager carDrivingDataManager = CarDrivingDataManager.getInstance();

        carDrivingDataManager.setSharedPreferenceManager(sharedPreferenceManager);

        boolean isAppFirstInstall = isAppFirstInstall(context);

        // Runs only while the flag is missing or true. Saving false first means later starts skip
        // this block. On first install, trip set 1 is stored locally and also held in memory.
        if (isAppFirstInstall) {
            // 保存是否首次安装的标志
            saveFristInstallInfo(context);

            // 如果是首次安装APP，使用第一组驾驶行程
            carDrivingDataManager.saveTripSetLocal(1);

            // 保存当前组别到内存中
            carDrivingDataManager.setTripSetIndex(1);
        }

    }

    /**
     * 存入APP是否首次安装标志
     */
    private void saveFristInstallInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context, 0);
            spm.putBoolean(APP_FIRST_INSTALL_NAME, false);
            spm.commit();
        }
    }

    /**
     * APP是否是首次安装
     */
    private boolean isAppFirstInstall(Context context) {
        // Defaults to true, so a null context or a missing key counts as a first install.
        boolean isAppFirstInstall = true;
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context, 0);
            isAppFirstInstall = spm.getBoolean(APP_FIRST_INSTALL_NAME, true);
        }
        return isAppFirstInstall;
    }

     

    /**
     * APP版本升级之后，此标识用于显示使用条款。
     */
    public boolean showLicense() {
        // Returns true when no version record exists or the stored app version number is below 23;
        // otherwise it returns false.
        boolean isShowLicense = false;
        DBAppVersion dbAppVersion = AppVersionMananger.getInstance().readAppVersion();
        if (dbAppVersion == null) {
            isShowLicense = true;
        } else {
            int mNewAppNumber = 23;
            int mOldAppNumber = dbAppVersion.getAppVersionNumber();
            if (mNewAppNumber > mOldAppNumber) {
                return true;
            }
        }
        return isShowLicense;
    }
    
    

    /**
     * 版本升级之后，更新数据库
     */
    public void createTable() {

        SQLiteDatabaseManager sqliteDatabaseManager = SQLiteDatabaseManager
                .getInstance();

        //获取本地版本号
        DBAppVersion dbAppVersion = AppVersionMananger.getInstance()
                .readAppVersion();

        // isCreate chooses between inserting a new version record and updating the existing one.
        // oldDBVersion stays 0 on a fresh install, so the scripts are loaded starting from version
        // 1.
        boolean isCreate = false;
        int oldDBVersion = 0;
        if (dbAppVersion == null) {
            // 第一次安装，需要创建所有的数据库表结构，并把本地数据库版本标志更新到最新版本。
            isCreate = true;
        } else {
            // 需要根据版本升级创建表格
            oldDBVersion = dbAppVersion.getDbVersion();
        }

        int newDBVersion = 14;
        String dbVersion = "";
        Map<Integer, String> dbVersionList = OldAppInfo.getDBVersionList();
        
        List<String> dbSqlList = new ArrayList<String>();
        
        // Example: a stored version of 11 loads the scripts for versions 12, 13 and 14. A fresh
        // install loads versions 1 to 14. A stored version of 14 or higher loads none.
        if (newDBVersion > oldDBVersion) {
            // 读取本地版本之后到当前版本的每个版本的SQL脚本
            for (int i = oldDBVersion + 1; i <= newDBVersion; i++) {
                // The map from OldAppInfo turns a version number into the base name of its asset
                // file.
                dbVersion = dbVersionList.get(i);
                // An unreadable asset yields an empty string, and executeSql skips it because it
                // contains no semicolon.
                String sqlContent = getLocalSql(context, dbVersion);
                dbSqlList.add(sqlContent);
            }
        }

        // 执行DB SQL语句
        sqliteDatabaseManager.beginTransaction();
        // All scripts run inside one transaction that is marked successful before it ends, so they
        // are committed together. With an empty list the transaction still opens and closes.
        if (!dbSqlList.isEmpty()) {
            for (int i = 0; i < dbSqlList.size(); i++) {
                executeSql(sqliteDatabaseManager, dbSqlList.get(i));
            }
        }
        sqliteDatabaseManager.setTransactionSuccessful();
        sqliteDatabaseManager.endTransaction();

        // 本地的版本号保存或更新
        if (isCreate) {
            // The version record is written even when no script ran, so after this method it
            // always holds database version 14 and app number 23.
            DBAppVersion appVersion = new DBAppVersion();
            appVersion.setUuid(SQLiteDatabaseManager.getUUID());
            appVersion.setAppVersion("V094.4.201812270P");
            appVersion.setDbVersion(14);
            appVersion.setAppVersionNumber(23);
            AppVersionMananger.getInstance().saveAppDBVersion(appVersion);
        } else {
            dbAppVersion.setAppVersion("V094.4.201812270P");
            dbAppVersion.setDbVersion(14);
            dbAppVersion.setAppVersionNumber(23);
            AppVersionMananger.getInstance().updateAppDBVersion(dbAppVersion);
        }
    }

    private void executeSql(SQLiteDatabaseManager sqliteDatabaseManager, String sqlString) {
        // A script with no semicolon is ignored as a whole, so each statement in an asset must end
        // with ';'.
        if ((OldCommonUtils.isEmpty(sqlString))
                || sqlString.indexOf(';') == -1) {
            return;
        }

        // Example: "A;;B;" splits into "A", "" and "B", because split drops trailing empty pieces;
        // the empty middle piece is skipped below.
        String[] sqlStrings = sqlString.split(";");
        if (sqlStrings != null && sqlStrings.length > 0) {
            for (int i = 0; i < sqlStrings.length; i++) {
                String item = sqlStrings[i];
                if (!OldCommonUtils.isEmpty(item)) {
                    sqliteDatabaseManager.excuteSql(item);
                }
            }
        }
    }

    private String getLocalSql(Context context, String fileName) {
        // Starts as an empty string, so a null context or a failed read returns an empty script
        // instead of null.
        String sqlString = "";
        InputStream is = null;
        try {
            // Scripts are read from the assets folder as database/<name>.txt.
            if (context != null) {
                // 从assets目录下读取指定文件名
                is = context.getAssets().open("database/" + fileName + ".txt");
                // 读取流为字符串格式
                sqlString = OldCommonUtils.readBtyeStream(is);
            }
        } catch (IOException e) {
            // Read errors are only logged. The caller then gets an empty script, and that
            // version's statements are skipped.
            OldLogUtils.eInfo(TAG, e);
        }
        return sqlString;
    }


    /**
     * The first time you open the app, determine if a table exists.
     * 
     * @return True represents the first time you open the app.
     */
    public boolean isFirstApp() {
        // 判断是否是首次打开APP，查看数据库表格版本是否存在
        SQLiteDatabaseManager dbManager = SQLiteDatabaseManager.getInstance();
        // A missing version table means the schema was never created, so this reports a first
        // start.
        boolean isExist = dbManager.isExistTable("DB_APP_VERSION");
        return !isExist;
    }

    /**
     * Enable storing logs to local.
     * 
     * @param isCheckOutputLog
     *            isCheckOutputLog to enable storing logs to local.
     * */
    public static void setCheckOutputLog(boolean isCheckOutputLog)
    {
        // Static, so it can be called without the singleton; it only forwards the flag to the
        // logging manager.
        LoggingManager.setCheckOutputLog(isCheckOutputLog);
    }

    public boolean isExitApp()
    {
        return isExitApp;
    }

    public void setExitApp(boolean isExitApp)
    {
        this.isExitApp = isExitApp;
    }

    public boolean isUnitTest()
    {
        return isUnitTest;
    }

    public void setUnitTest(boolean isUnitTest)
    {
        this.isUnitTest = isUnitTest;
    }

}
