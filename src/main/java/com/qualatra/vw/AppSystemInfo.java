/*
 * Runs the app's start-up sequence from one lazily created shared instance. initSystemInfo stores
 * the context, wires the logging, network, user, GPS, navigation and settings managers, upgrades
 * the local database, does first-install setup and gives the map manager its bitmaps. The database
 * upgrade reads the stored DBAppVersion record and loads one SQL asset script per missing version
 * step. It runs those scripts in one transaction, then writes the record back at version 5. A
 * preference flag records whether first-install work is done, and an exit flag is kept for other
 * code to query.
 */
package com.qualatra.vw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.net.GPSManager;
import com.qualatra.vw.bo.carinfo.CarDrivingDataManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.settings.SettingsManager;
import com.qualatra.vw.bo.version.AppVersionMananger;
import com.qualatra.vw.bo.version.DBAppVersion;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NetworkCheckState;
import com.qualatra.vw.core.base.NIRequestExecutor;
import com.qualatra.vw.map.SdkMapManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 描述:系统处理类
 * 
 */
public class AppSystemInfo {

	/**
	 * Preference key for the first-install flag; it reads as true until saveFristInstallInfo
	 * writes false under it.
	 */
	public static final String APP_FIRST_INSTALL_NAME = "appFirstInstallName";

	private boolean isExitApp;

	private static AppSystemInfo appSystemInfo;

	/**
	 * Set by initSystemInfo and read by createTable through getLocalSql, so it must be set before
	 * createTable runs.
	 */
	private Context context;

	private AppSystemInfo() {
	}

	/**
	 * Creates the instance on first use, checking again inside the class lock so two racing
	 * threads still build only one.
	 */
	public static AppSystemInfo getInstance() {
		if (appSystemInfo == null) {
			synchronized (AppSystemInfo.class) {
				if (appSystemInfo == null) {
					appSystemInfo = new AppSystemInfo();
				}
			}
		}
		return appSystemInfo;
	}

	public void initSystemInfo(Context context) {
		// Stored first because createTable below reads assets through this field; with a null
		// context no script is loaded, yet the stored DB version is still raised to 5.
		this.context = context;
		
		// 获取版本信息
		LoggingManager.setAppVersion(AppInfo.APP_VERSION);
		LoggingManager.setOsVersion(AppInfo.OS_VERSION);
		LoggingManager.setDeviceVersion(AppInfo.DEVICE_VERSION);

		AppInfo.init();

		NIRequestExecutor.init();
		setExitApp(false);

		// 初始化网络状态
		NetworkCheckState.setNetwork(context);
		// 初始化用户信息
		AppUserManager.getInstance().init(context);

		// 创建数据库
		createTable();
		// 清除本月之前的日志信息
		LoggingManager.clearLogBeforeCurrMonth();

		SharedPreferenceManager preference = new SharedPreferenceManager(context);
		// Restores the saved choice of whether logs are output; an absent key means false.
		boolean isCheckOutputLog = preference.getBoolean("logginfoCheckLogName", false);
		setCheckOutputLog(isCheckOutputLog);

		// GPS定位服务
		GPSManager.init(context);

		// 和第三方SDK 加载用户信息
		NavigateStaticData.getInstance(context);

		System.loadLibrary("gpsencrypt");
		System.loadLibrary("locSDK3");

		// 加载个人配置信息
		SettingsManager.init(context);

		CarDrivingDataManager carManager = CarDrivingDataManager.getInstance();
		carManager.setSharedPreferenceManager(preference);

		// 是否第一次安装
		boolean isFirstInstalled = isAppFirstInstall(context);
		// Runs once: the flag is written false first, so the next launch reads false and skips the
		// social-net and trip-set steps.
		if (isFirstInstalled) {
			saveFristInstallInfo(context);

			// 保存社交化信息
			SettingsManager.saveSocialNetInfo();
			// 保存行程集记录是否上传到服务器信息
			carManager.saveTripSetLocal(1);
		}

		// 加载地图统一图片
		Bitmap cdpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_device_location);
		SdkMapManager.getInstance().setCdpImageRes(cdpBitmap);
		Bitmap lppBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_lpp);
		SdkMapManager.getInstance().setLppImageRes(lppBitmap);
		Bitmap popBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_pop_icon);
		SdkMapManager.getInstance().setPopBorderIcon(popBitmap);
	}

	/**
	 * 保存第一次安装信息
	 * 
	 * @param context
	 */
	private void saveFristInstallInfo(Context context) {
		if (context != null) {
			SharedPreferenceManager preferenceManager = new SharedPreferenceManager(context, Context.MODE_PRIVATE);
			preferenceManager.putBoolean(APP_FIRST_INSTALL_NAME, false);
			preferenceManager.commit();
		}
	}

	/**
	 * Returns true when the context is null or the flag was never written, and false once
	 * saveFristInstallInfo has committed it.
	 */
	private boolean isAppFirstInstall(Context context) {
		boolean bool = true;
		if (context != null) {
			SharedPreferenceManager preferenceManager = new SharedPreferenceManager(context, Context.MODE_PRIVATE);
			bool = preferenceManager.getBoolean(APP_FIRST_INSTALL_NAME, true);
		}
		return bool;
	}

	/**
	 * True when no version record exists or the built version number exceeds the stored one;
	 * stored 10 and current 11 give true, equal numbers give false.
	 */
	public boolean showLicense() {
		boolean result = false;
		DBAppVersion dbAppVersion = AppVersionMananger.getInstance().readAppVersion();
		if (dbAppVersion == null) {
			result = true;
		} else {
			int appVersionNumber = AppInfo.APP_VERSION_NUMBER;
			int oldAppVersionNumber = dbAppVersion.getAppVersionNumber();
			System.out.println("AppSysetemInfo showLicense " + appVersionNumber + " oldAppVersionNumber:" + oldAppVersionNumber);
			if (appVersionNumber > oldAppVersionNumber) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 创建表
	 */
	public void createTable() {
		SQLiteDatabaseManager database = SQLiteDatabaseManager.getInstance();
		DBAppVersion dbAppVersion = AppVersionMananger.getInstance().readAppVersion();

		boolean isCreate = false;
		int oldDBVersion = 0;
		if (dbAppVersion == null) {
			isCreate = true;
		} else {
			oldDBVersion = dbAppVersion.getDbVersion();
		}
		int newDBVersion = 5;
		HashMap<Integer, String> dbVersionList = AppInfo.getDBVersionList();

		ArrayList<String> sqlList = new ArrayList<String>();
		// Example: stored version 2 gives i = 3, 4, 5; each number is looked up in AppInfo's
		// version list and the asset database/<name>.txt is read, an unreadable file adding an
		// empty string. With no record the old version counts as 0, so scripts 1 to 5 are read.
		if (newDBVersion > oldDBVersion) {
			for (int i = oldDBVersion + 1; i <= newDBVersion; i++) {
				String appVersion = dbVersionList.get(i);
				String sql = getLocalSql(context, appVersion);
				sqlList.add(sql);
			}
		}
		// All collected scripts run inside one transaction, marked successful after the last one
		// so the work is committed together.
		database.beginTransaction();

		if (sqlList != null && sqlList.size() > 0) {
			for (int i = 0; i < sqlList.size(); i++) {
				executeSql(database, sqlList.get(i));
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();

		// Either way the record ends at DB version 5 and the current app version, so the next
		// launch finds nothing to upgrade.
		if (isCreate) {
			DBAppVersion appVersion = new DBAppVersion();
			appVersion.setUuid(SQLiteDatabaseManager.getUUID());
			appVersion.setAppVersion(AppInfo.APP_VERSION);
			appVersion.setDbVersion(5);
			appVersion.setAppVersionNumber(AppInfo.APP_VERSION_NUMBER);
			AppVersionMananger.getInstance().saveAppDBVersion(appVersion);
		} else {
			dbAppVersion.setAppVersion(AppInfo.APP_VERSION);
			dbAppVersion.setDbVersion(5);
			dbAppVersion.setAppVersionNumber(AppInfo.APP_VERSION_NUMBER);
			AppVersionMananger.getInstance().updateAppDBVersion(dbAppVersion);
		}
	}

	private void executeSql(SQLiteDatabaseManager database, String sql) {
		if (!CommonUtils.isEmpty(sql)) {
			// Only text containing a semicolon is run; it is split on ';' and each non-empty piece
			// goes to the database in order.
			if (sql.indexOf(";") != -1) {
				String[] sqlArray = sql.split(";");
				if (sqlArray != null && sqlArray.length > 0) {
					for (int i = 0; i < sqlArray.length; i++) {
						String sqlTemp = sqlArray[i];
						if (!CommonUtils.isEmpty(sqlTemp)) {
							database.excuteSql(sqlTemp);
						}
					}
				}
			}

		}

	}

	/**
	 * Returns the asset text, or an empty string when the context is null or the file cannot be
	 * opened, which executeSql then skips.
	 */
	private String getLocalSql(Context context, String appVersion) {
		String sql = "";
		if (context != null) {
			InputStream is;
			try {
				is = context.getAssets().open("database/" + appVersion + ".txt");
				sql = CommonUtils.readBtyeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sql;

	}

	public boolean isFirstApp() {
		// True while the DB_APP_VERSION table does not exist yet.
		boolean result = !SQLiteDatabaseManager.getInstance().isExistTable("DB_APP_VERSION");

		return result;
	}

	public static void setCheckOutputLog(boolean isCheckOutputLog) {
		LoggingManager.setCheckOutputLog(isCheckOutputLog);
	}

	public boolean isExitApp() {
		return isExitApp;
	}

	public void setExitApp(boolean isExitApp) {
		this.isExitApp = isExitApp;
	}

}
