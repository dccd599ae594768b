/*
 * Starts the app process and holds state shared by its screens. attachBaseContext installs
 * MultiDex, creates a second application object (VWRemoteApplication) by class name, and attaches
 * it to the base context by reflection. onCreate then runs a fixed sequence of setup steps:
 * logging, databases, lifecycle callbacks, receivers, account migration, caches and network
 * service hooks. As its last steps it forwards onCreate to that second object and, in debug
 * builds, starts a mock HTTP server. Three interceptors registered on NIVWTspService tag JSON
 * requests with a locale, record each request and response in the log store, and turn
 * vehicle-status responses into a reverse-geocoded car address. Everything else is public mutable
 * state that screens read and write directly, plus a static instance reachable through
 * getInstance.
 */
package de.tellero.carnet.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.database.MbbDbManager;
import com.brivebex.vzt.library.util.Base64Util;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.sy.logcollect.LogCollector;
import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonCommonRequestHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIAsyncTaskInterceptor;
import com.qualatra.vw.net.business.base.task.NIBaseAsyncTask;
import com.qualatra.vw.net.business.common.NINaviCommonService;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.net.core.net.NIHttpClientManager;
import com.qualatra.vw.net.core.net.NISoapSockerFactoryManager;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.leakcanary.LeakCanary;
import com.vw.remote.VWRemoteApplication;

import de.tellero.carnet.app.baidupush.PushMessageHandle;
import de.tellero.carnet.app.base.AppLifecycleManager;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.base.ScreenOffIntentReceiver_;
import de.tellero.carnet.app.legacy.log.DefaultLogger;
import de.tellero.carnet.app.legacy.log.LoggingManager;
import de.tellero.carnet.app.legacy.log.UncaughtAppExceptionHandler;
import de.tellero.carnet.app.main.helper.FontHelper;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.smartwatch.SmartwatchManager;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.state.persistence.legacyimport.DatabaseAccountMigrator;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.Configuration;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.utils.NetworkAvailabilityUtil;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.bo.navigate.NavigateStaticData;
import de.tellero.carnet.oldapp.oldsmartwatch.core.SWModelContext;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldFileUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.cache.IMemoryCache;
import de.tellero.carnet.oldapp.utils.cache.SharePreferenceMemoryCache;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.wcy.mockhttp.MockHttp;
import me.wcy.mockhttp.MockHttpOptions;

import org.xutils.x;

public class ModApp extends MyApplication {

    /**
     * Holds the current login mode, using the ILoginType constants below; the default 0 matches
     * ILoginType.UN_LOGIN.
     */
    public static int LoginType = 0;
    public static int mapZoom = 0;
    public static int changecount = 0;
    public static boolean doLog = false;
    public static int killed = -1;

    /**
     * Activities registered through addActive, in the order they were added;
     * clearAndFinishAllActives finishes them from the newest back to the oldest.
     */
    public List<BaseActivity> list = new ArrayList<>();
    public int car_name = 0;
    public String username = "";
    public int pageNum = 1;
    public String currentDeviceCity = "";
    public Boolean is_UpdateVehicleList = false;  //判断车辆列表请求完成并且获取发动机
    public Boolean is_AddAccount = false;         //从添加账户跳转登录 AddAccount
    public String MODE_OPEN_TYPE = "";  // "MODE_OPEN_TYPE" "add" 账户添加登录 "update"车辆更新
    public int MODE_OPEN_POSITION = -1;    // "MODE_OPEN_POSITION" 要重新更新的车辆的index

    public Boolean is_showLoginview = false;   // 是否显示登录框
    public Boolean is_showUserGarage = false;   //是否显示用户车库界面
    public Boolean is_GeoSearch = false;   //是否是对周边设施的搜索
    public Boolean is_FavoriteSearch = false;   //是否是我的收藏

    public Boolean is_MyLocation = false;   //我的定位
    public Boolean is_Dealre = false;   //经销商
    public Boolean is_Dealre_MyLocation = false;   // 经销商是否需要刷新我的位置
    public Boolean is_Dealre_MyCar = false; //经销商是否需要刷新汽车图标
    public Boolean is_Dealre_MyCollect = false; //经销商是否需要刷新我的收藏

    public Boolean is_mbbLive = true;//主界面当前所属tab
    public String oldStageName = "MBB-LIVE";
    public int fingerprintRequestCode = -1;//指纹登陆的request code
    public LatLng lastcenter;

    public int screenHeight = 0;
    public int selectedDepartureTimerNum = 0;


    private static final String TAG = ModApp.class.getSimpleName();

    private static String appUserName;
    /**
     * Assigned as the first step of onCreate, so it is still null during attachBaseContext and
     * anything it triggers.
     */
    private static ModApp instance;
    private static final String EXP_PATH = "/Android/obb/";
    /**
     * Written by both getLanguage and onConfigurationChanged, which store different formats:
     * getLanguage writes a tag such as "zh-CN", the other writes a bare code such as "zh".
     */
    private static String language;
    private static final String LINE_BREAK = "\n";
    private static final String PROJECT_NAME = "CAR-NET";
    Boolean isDemo = false;
    private Boolean is_Approval = false; //判断是否已审批绑定手机号
    private Boolean is_login = false;    //判断是否为登录页

    /**
     * Null until setVehicles is called; nothing in this class fills it.
     */
    List<VehicleMetadata> vehicles;

    public static String getAppUserName() {
        return appUserName;
    }

    public static void setAppUserName(String appUserName) {
        ModApp.appUserName = appUserName;
    }

    /**
     * Recomputes the tag from the default locale on every call and caches it in the static field
     * before returning it. Only Chinese with country CN maps to "zh-CN"; any other locale maps to
     * "en-US". For example, zh_CN gives "zh-CN", zh_TW gives "en-US" and de_DE gives "en-US". The
     * country is lower-cased first, so "CN" and "cn" behave the same.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String contry = locale.getCountry().toLowerCase();
        if ("zh".equals(lang)) {
            if ("cn".equals(contry)) {
                language = "zh-CN";
            } else {
                language = "en-US";
            }
        } else {
            language = "en-US";
        }
        return language;
    }

    @Deprecated
    public static ModApp getInstance() {
        return instance;
    }

    /**
     * Reads the resource configuration locale rather than Locale.getDefault, so it follows the
     * app's resources. A language code ending in "zh" or "tw" counts as Chinese: "zh" gives true
     * and "en" gives false.
     */
    public static boolean isZh() {
        Locale locale = ModApp.getApp().getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        if (language.endsWith("zh") || language.endsWith("tw")) {
            return true;
        } else {
            return false;
        }
    }

    public PushMessageHandle getPushMessageHandle() {
        return pushMessageHandle;
    }

    @Override
    public Boolean getDemo() {
        return isDemo;
    }

    @Override
    public void setDemo(Boolean isDemo) {
        this.isDemo = isDemo;
    }

    /**
     * Created in attachBaseContext by getModuleApplicationInstance; it stays null if loading or
     * instantiating the class fails, which onCreate checks before forwarding to it.
     */
    private VWRemoteApplication vwRemoteApplication;

    public Boolean getIs_Approval() {
        return is_Approval;
    }

    public void setIs_Approval(Boolean is_Approval) {
        this.is_Approval = is_Approval;
    }

    public Boolean getIs_login() {
        return is_login;
    }

    public void setIs_login(Boolean is_login) {
        this.is_login = is_login;
    }

    public List<VehicleMetadata> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehicleMetadata> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, because getBaseContext below and MultiDex both
        // depend on it.
        super.attachBaseContext(base);

        // Installs the secondary dex files before any class that may live in them is loaded,
        // including the one loaded reflectively below.
        MultiDex.install(this);

        // The object is built outside the framework, so it has no context yet; the reflective call
        // to the hidden Application.attach(Context) hands it this app's base context, as the
        // system would for a real application. Any failure is printed and ignored, which leaves
        // that object unattached.
        vwRemoteApplication = getModuleApplicationInstance(this);
        try {
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            if (attach != null) {
                attach.setAccessible(true);
                attach.invoke(vwRemoteApplication, getBaseContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化运行状态 (Lz)
     */
    private void initLz() {
        Lz.Config.setApp(this);
        Lz.Config.setDebug(BuildConfig.DEBUG);//最好是使用 BuildConfig.DEBUG
        Lz.Config.initOther();
    }


    @Override
    public void onCreate() {
        // The hidden-API workaround applies only from API 28 on, so older releases skip the
        // reflection entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }
        // Set before any other setup step so that code reached from the steps below can already
        // use getInstance.
        instance = this;
        initLz();
        initLanguageChangeReceiver();
        // init xUtils3
        x.Ext.init(this);
        System.getProperty("disableCrashLog");
        boolean disableLogging = false;
        // In debug builds this turns on the static doLog flag, installs the crash handler, and
        // sets the legacy default logger. The crash handler is skipped when the configuration
        // reports "crashlog.disabled" as a default.
        if (!disableLogging && BuildConfig.DEBUG) {
            // Configure LogManager
            doLog = true;

            // Setup new default uncaught exception handler

            if (!configuration.isDefault("crashlog.disabled")) {
                Thread.setDefaultUncaughtExceptionHandler(new UncaughtAppExceptionHandler(this));
            }

            // Setup Logging Manager
            LoggingManager.setLogger(new DefaultLogger());
        }
        // Both database managers are initialised before super.onCreate, so the base class can
        // already use them.
        SQLiteDatabaseManager.init(getApplicationContext());
        MbbDbManager.init(getApplicationContext());
        super.onCreate();
        // When LeakCanary is enabled and this is its heap-analysis process, onCreate returns here.
        // In that process none of the later steps run: fonts, lifecycle callbacks, receivers,
        // DBFlow, migration, interceptors and the module application.
        if (configuration.isDefault("leak.canary")) {
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
            LeakCanary.install(this);
        }
        setFonts();
        LoggingManager.printGeneralAppInfo(this);
        // Both the new and the old lifecycle managers are registered so that each sees activity
        // events; onTrimMemory notifies the same two.
        registerActivityLifecycleCallbacks(appLifecycleManager);
        registerActivityLifecycleCallbacks(de.tellero.carnet.oldapp.base.AppLifecycleManager_.getInstance_(this));

        // The receiver is registered for the whole life of the process and fires on every
        // screen-off broadcast.
        ScreenOffIntentReceiver_ screenOffReceiver = new ScreenOffIntentReceiver_();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

        registerReceiver(screenOffReceiver, filter);

        initDBFlow();

        // The check asks AndroidUtils anew on each call, so connectivity is read live rather than
        // cached at startup.
        NetworkAvailabilityUtil.setNetworkAvailabilityCheck(new NetworkAvailabilityUtil.NetworkAvailabilityCheck() {
            @Override
            public boolean isNetworkAvailable() {
                return AndroidUtils.isNetworkAvailable(getBaseContext());
            }
        });
        removeLegacyExpansionFile();
        // Legacy accounts are migrated before userDAO loads the persistent users, so migrated
        // accounts are part of what gets loaded.
        migrator.migrateDatabaseAccounts();
        userDAO.loadPersistentUsers();
        // The cache is created here, so getMemoryCache returns null before onCreate reaches this
        // point.
        memoryCache = new SharePreferenceMemoryCache(getApplicationContext());
        memoryCache.init();
        LogCollector.install(this, PROJECT_NAME, null);
        // The service context must be set before the interceptors and socket managers below are
        // registered and used.
        NIVWTspService.getInstance().setContext(getApplicationContext());
        // Interceptors are added in this order: language header, request logging, then
        // vehicle-status address lookup.
        addLangRequestInterceptor();

        addLongingRequestInterceptor();
        addUnifiedVehicleStatusInterceptor();
        swModelContext = new SWModelContext();
        swModelContext.init(this);
        initSSLContext();
        ServiceSettings serviceSettings = ServiceSettings.getInstance();

        // Sets the map services language once from the current locale; later locale changes go
        // through setMapLanguage.
        if (isZh()) {
            serviceSettings.setLanguage("zh-CN");
        } else {
            serviceSettings.setLanguage("en");
        }
        MyApplication.getApp()
                .setDebug(BuildConfig.DEBUG)          //上线时，不能开启debug模式
                .setP2Package(true);


        // Forwards the lifecycle call to the module application only after this app's own setup is
        // complete, so that setup is already done when the module starts.
        if (vwRemoteApplication != null) {
            vwRemoteApplication.onCreate();
        }
        if (BuildConfig.DEBUG) {
            initMockHttp();
        }
    }

    /**
     * Debug-only local mock server listening on port 5000, with a sleep time of 500 set on the
     * server and its log output going to tag "MAIN-TAG" at error level.
     */
    private void initMockHttp() {
        MockHttpOptions mockHttpOptions = new MockHttpOptions.Builder()
                .setMockServerPort(5000)
                .setMockSleepTime(500)
                .setLogEnable(true)
                .setLogTag("MAIN-TAG")
                .setLogLevel(Log.ERROR)
                .build();
        MockHttp.Companion.get().setMockHttpOptions(mockHttpOptions);
        MockHttp.Companion.get().start(this);
    }


    //解决android9:接口 非SDK api 的问题
    private void closeAndroidPDialog() {
        // Only makes the constructor accessible and catches any failure, so a missing class or
        // constructor does not stop startup.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gets the current ActivityThread through its static currentActivityThread method and sets
        // its boolean field mHiddenApiWarningShown to true. If any member is missing, the
        // exception is printed and startup continues.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The receiver listens for system locale changes for as long as the process lives.
     */
    private void initLanguageChangeReceiver() {
        LanguageReceiver languageReceiver = new LanguageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(languageReceiver, intentFilter);
    }

    /**
     * Unlike isZh, only a language code ending in "zh" selects "zh-CN"; every other language
     * selects "en".
     */
    public void setMapLanguage(android.content.res.Configuration newConfig) {
        String language = newConfig.locale.getLanguage();
        ServiceSettings serviceSettings = ServiceSettings.getInstance();

        if (language.endsWith("zh")) {
            serviceSettings.setLanguage("zh-CN");
        } else {
            serviceSettings.setLanguage("en");
        }
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 16 dp at density
     * 2.75 gives 44 px, and 3 dp at density 1.33 gives 3.99, which becomes 3.
     */
    public int convertDpToPixel(int dp) {
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * (metrics.density));
    }

    /**
     * The refresh token is stored Base64-encoded and the timestamp as given. The two values are
     * committed as separate apply calls, not as one edit.
     */
    public void setVwProfileTokens(String refreshToken, long timestampRequested) {
        preferences.edit().vwProfile_refresh_token().put(Base64Util.encode(refreshToken)).apply();
        preferences.edit().vwProfile_timestampRequested().put(timestampRequested).apply();
    }

    /**
     * Deletes depth-first because File.delete removes only empty directories, so children must go
     * before their parent. A null path, a missing path or a plain file returns without doing
     * anything. The result of each delete is ignored, so a failure leaves entries behind silently.
     */
    private void deleteDirectory(File path) {

        if (path == null) return;
        if (!path.exists() || !path.isDirectory()) return;

        for (File f : path.listFiles()) {
            if (f.isDirectory()) { // 判断是否为文件夹，
                deleteDirectory(f);
                f.delete();
            } else { //为文件，则调用删除单个文件方法
                f.delete();
            }
        }
        path.delete();// 如果是空文件夹 那么就将自己删除
    }

    /**
     * Verbose DBFlow logging is used only in debug builds, and openDatabasesOnInit opens every
     * database immediately. If initialisation fails, the error is only logged and startup
     * continues.
     */
    private void initDBFlow() {
        try {
            if (BuildConfig.DEBUG) {
                FlowLog.setMinimumLoggingLevel(FlowLog.Level.V);
            }
            FlowConfig flowConfig = new FlowConfig.Builder(this).openDatabasesOnInit(true).build();
            FlowManager.init(flowConfig);
        } catch (Exception e) {
            L.e(e, "Could not initialize underlying database.");
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LoggingManager.d(TAG, String.format("onTrimMemory(%d)", level));

        // UI hidden or memory complete: notify the AppLifecycleManager that the app is in background
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_COMPLETE) {
            appLifecycleManager.notifyAppIsInBackground();
            de.tellero.carnet.oldapp.base.AppLifecycleManager_.getInstance_(this).notifyAppIsInBackground();
        }
    }

    @Override
    public void setFonts() {
        FontHelper.setDefaultFonts(this);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the bare language code, such as "zh". Because getLanguage stores a tag such as
        // "zh-CN", a stored tag never equals the new code, and the field is overwritten whenever
        // the locale is non-null.
        if ((newConfig.locale != null) && (!newConfig.locale.getLanguage().equals(language))) {
            language = newConfig.locale.getLanguage();
        }
    }

    /**
     * Deletes the legacy OBB expansion directory of this package on a background thread.
     */
    private void removeLegacyExpansionFile() {
        // The package name is read on the main thread before the thread starts, and the worker
        // uses that captured value.
        final String packageName = getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Builds the path from the storage root, EXP_PATH and the package name. For a
                    // root of /storage/emulated/0 and the package x.y, that is
                    // /storage/emulated/0/Android/obb/x.y. The work runs on its own named thread
                    // so file access does not delay startup, and any exception is logged.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File root = Environment.getExternalStorageDirectory();
                        String fileToDelete = root.toString() + EXP_PATH + packageName;

                        File zipFile = new File(fileToDelete);
                        deleteDirectory(zipFile);
                    }
                } catch (Exception e) {
                    L.e(e, "Could not check and delete OBB File");
                }
            }
        }, "OBB File Remover").start();
    }

    public IMemoryCache getMemoryCache() {
        return memoryCache;
    }

    private IMemoryCache memoryCache;

    /**
     * onCreate dereferences this and the next three fields (migrator, userDAO, configuration), so
     * they must be set before onCreate runs; none of them is assigned in this class.
     */
    AppLifecycleManager appLifecycleManager;

    DatabaseAccountMigrator migrator;

    UserDAO userDAO;

    protected AppPreferences_ preferences;

    SmartwatchManager smartwatchManager;

    Configuration configuration;

    PushMessageHandle pushMessageHandle;
    public String channelId;
    public boolean pushServiceIsBind;
    public AppUserManager appUserManager;

    /**
     * Initialises the SOAP socket factory and the HTTP client with this application after the
     * interceptors are registered.
     */
    private void initSSLContext() {
        NISoapSockerFactoryManager.getInstance().init(this);
        NIHttpClientManager.getInstance().init(this);
    }

    /**
     * Before the call runs, sets the i18 header of every JSON request to "zh_CN", whatever the
     * device locale. Other request types pass through unchanged. Business exceptions are rethrown
     * as they are.
     */
    private void addLangRequestInterceptor() {
        NIVWTspService.getInstance().addRequestInterceptor(new NIAsyncTaskInterceptor() {
            @Override
            public NIBaseResponse intercept(NIBaseAsyncTask invocationTask, NIBaseRequest request) throws NIBusinessException {
                NIBaseResponse response;
                try {
                    if (request instanceof NIJsonBaseRequest) {
                        NIJsonBaseRequest jsonRequestRequest = (NIJsonBaseRequest) request;
                        NIJsonCommonRequestHeader header = jsonRequestRequest.getHeader();
                        header.setI18("zh_CN");
                    }
                    response = invocationTask.invoke();
                } catch (NIBusinessException be) {
                    throw be;
                }
                return response;
            }
        });
    }

    /**
     * Writes a log entry after each call: saveCorrectLog when invoke returns, and saveExceptionLog
     * on an NIBusinessException, which is then rethrown. Other exceptions skip both log paths.
     */
    private void addLongingRequestInterceptor() {
        NIVWTspService.getInstance().addRequestInterceptor(new NIAsyncTaskInterceptor() {
            @Override
            public NIBaseResponse intercept(NIBaseAsyncTask invocationTask, NIBaseRequest request) throws NIBusinessException {
                NIBaseResponse response;
                try {
                    response = invocationTask.invoke();
                    saveCorrectLog(request);
                } catch (NIBusinessException be) {
                    saveExceptionLog(request);
                    throw be;
                }
                return response;
            }
        });
    }

    /**
     * Builds the content as "FAL Content", then "RequestURL:" (FAL requests only), "RequestDump:"
     * and "ResponseDump:", each followed by a line break. A null dump is stored as empty text but
     * printed to the console as "null". For user-vehicle requests the raw response string is also
     * passed to OldFileUtils.writeFiles.
     */
    private void saveCorrectLog(NIBaseRequest request) {
        LoggingInfo logCorrect = getLogInfo();
        logCorrect.setFunctionName("intercept");
        StringBuilder strCorrect = new StringBuilder();
        strCorrect.append("FAL Content");
        strCorrect.append(LINE_BREAK);
        if (request instanceof NIFalBaseRequest) {
            NIFalBaseRequest falRequest = (NIFalBaseRequest) request;
            strCorrect.append("RequestURL:");
            strCorrect.append(falRequest.getRequestURL() == null ? "null" : falRequest.getRequestURL());
            strCorrect.append(LINE_BREAK);
            OldLogUtils.println("RequestURL:" + (falRequest.getRequestURL() == null ? "null" : falRequest.getRequestURL()) + LINE_BREAK);
        }
        strCorrect.append("RequestDump:");
        strCorrect.append(request.getRequestStr() == null ? "" : request.getRequestStr());
        strCorrect.append(LINE_BREAK);
        OldLogUtils.println("RequestDump:" + (request.getRequestStr() == null ? "null" : request.getRequestStr()));
        strCorrect.append("ResponseDump:");
        strCorrect.append(request.getResponseStr() == null ? "" : request.getResponseStr());
        strCorrect.append(LINE_BREAK);
        OldLogUtils.println("ResponseDump:" + (request.getResponseStr() == null ? "null" : request.getResponseStr()));
        logCorrect.setContent(strCorrect.toString());
        com.qualatra.common.log.LoggingManager.saveLoggingInfo(logCorrect);

        if (request instanceof NIGetUserVehicleRequest) {
            String responseContent = request.getResponseStr();
            OldFileUtils.writeFiles(getApplicationContext(), responseContent);
        }
    }

    /**
     * Returns a new info/event entry on each call, so callers can set function name and content
     * without affecting other entries.
     */
    public LoggingInfo getLogInfo() {
        LoggingInfo logInfo = new LoggingInfo();
        logInfo.setType("info");
        logInfo.setContentType("event");
        logInfo.setModuleName("KSOAP_FAL");
        logInfo.setClassName("FALManager");
        return logInfo;
    }

    /**
     * Mirrors saveCorrectLog, with "FAL Exception" as the header and an error entry, but never
     * writes the user-vehicle response file.
     */
    private void saveExceptionLog(NIBaseRequest request) {
        LoggingInfo exceptionLog = getLogError();
        exceptionLog.setFunctionName("intercept");
        StringBuilder strError = new StringBuilder();
        strError.append("FAL Exception");
        strError.append(LINE_BREAK);
        if (request instanceof NIFalBaseRequest) {
            NIFalBaseRequest falRequest = (NIFalBaseRequest) request;
            strError.append("RequestURL:");
            strError.append(falRequest.getRequestURL() == null ? "null" : falRequest.getRequestURL());
            strError.append(LINE_BREAK);
            OldLogUtils.println("RequestURL:" + (falRequest.getRequestURL() == null ? "null" : falRequest.getRequestURL()) + LINE_BREAK);
        }
        strError.append("RequestDump:");
        strError.append(request.getRequestStr() == null ? "" : request.getRequestStr());
        strError.append(LINE_BREAK);
        OldLogUtils.println("RequestDump" + (request.getRequestStr() == null ? "null" : request.getRequestStr()));
        strError.append("ResponseDump:");
        strError.append(request.getResponseStr() == null ? "" : request.getResponseStr());
        strError.append(LINE_BREAK);
        OldLogUtils.println("ResponseDump" + (request.getResponseStr() == null ? "null" : request.getResponseStr()) + LINE_BREAK);
        exceptionLog.setContent(strError.toString());
        com.qualatra.common.log.LoggingManager.saveLoggingInfo(exceptionLog);
    }

    /**
     * Returns a new error entry on each call, with the same module and class names as getLogInfo.
     */
    public LoggingInfo getLogError() {
        LoggingInfo logError = new LoggingInfo();
        logError.setType("error");
        logError.setContentType("error");
        logError.setModuleName("KSOAP_FAL");
        logError.setClassName("FALManager");
        return logError;
    }

    /**
     * Values stored in the static LoginType field; 0 means not logged in.
     */
    public interface ILoginType {
        public static final int UN_LOGIN = 0;
        public static final int LOGIN_2217 = 1;
        public static final int LOGIN_2216 = 2;
        public static final int NEW_LOGIN_2217 = 3;
        public static final int NEW_LOGIN_2216 = 4;
    }

    private SWModelContext swModelContext;

    /**
     * After each successful call, dispatches on the response type: the unified and recent
     * vehicle-status responses are sent to their handlers, and every other response is returned
     * untouched. The handlers run before the response is returned, so the address lookup adds to
     * the call's duration.
     */
    private void addUnifiedVehicleStatusInterceptor() {
        NIVWTspService.getInstance().addRequestInterceptor(new NIAsyncTaskInterceptor() {
            @Override
            public NIBaseResponse intercept(NIBaseAsyncTask invocationTask, NIBaseRequest request) throws NIBusinessException {
                NIBaseResponse response;
                try {
                    response = invocationTask.invoke();
                    if (response instanceof NIGetUnifiedVehicleStatusDataResponse) {
                        handlerGetUnifiedVehicleStatusDataResponse((NIGetUnifiedVehicleStatusDataResponse) response);
                    } else if (response instanceof NIGetRecentVehicleStatusDataResponse) {
                        handlerGetRecentVehicleStatusDataResponse((NIGetRecentVehicleStatusDataResponse) response);
                    }
                } catch (NIBusinessException be) {
                    throw be;
                }
                return response;
            }
        });
    }

    private void handlerGetUnifiedVehicleStatusDataResponse(NIGetUnifiedVehicleStatusDataResponse unifiedVehicleStatusDataResponse) {
        // Acts only when the response code is the string "2000"; any other code leaves the stored
        // address as it was.
        if ("2000".equals(unifiedVehicleStatusDataResponse.getResponseCode())) {
            NIGetRecentVehicleStatusDataResponseData recentVehicleStatusDataResponseData = unifiedVehicleStatusDataResponse.getData().getRecentVehicleStatusDataResponseData();
            if (recentVehicleStatusDataResponseData.getVehicleLocation() != null) {
                NIReverseAddressResponse rgcres = null;
                try {
                    // A synchronous reverse-address lookup, with longitude passed first and
                    // latitude second. A business failure is logged and leaves rgcres null, so no
                    // address is written.
                    rgcres = NINaviCommonService.getInstance().syncReverseAddress(recentVehicleStatusDataResponseData.getVehicleLocation().getLongitude(), recentVehicleStatusDataResponseData.getVehicleLocation().getLatitude());
                } catch (NIBusinessException e) {
                    OldLogUtils.eInfo("VWApplication", e);
                }

                // A stored address needs status 0 and an administrative region. In that case
                // province, city, district and the remaining address text are written together,
                // and the address is marked available.
                if (rgcres != null && rgcres.getStatus() == 0 && rgcres.getAdminregion() != null) {
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddr1State(rgcres.getAdminregion().getProvname());
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddr2City(rgcres.getAdminregion().getCityname());
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddr3Street(rgcres.getAdminregion().getDistname());
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddrOther(OldCommonUtils.trimNull(NavigateStaticData.getInstance(getInstance().getApplicationContext()).getOtherRgcLocationAddress(rgcres)));
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setAddrAvailable(true);
                }
            }
        }
    }

    /**
     * Same flow as the unified handler, except the status data comes straight from
     * response.getData() instead of being nested in a unified payload.
     */
    private void handlerGetRecentVehicleStatusDataResponse(NIGetRecentVehicleStatusDataResponse response) {
        if ("2000".equals(response.getResponseCode())) {
            NIGetRecentVehicleStatusDataResponseData recentVehicleStatusDataResponseData = response.getData();
            if (recentVehicleStatusDataResponseData.getVehicleLocation() != null) {
                NIReverseAddressResponse rgcres = null;
                try {
                    rgcres = NINaviCommonService.getInstance().syncReverseAddress(recentVehicleStatusDataResponseData.getVehicleLocation().getLongitude(), recentVehicleStatusDataResponseData.getVehicleLocation().getLatitude());
                } catch (NIBusinessException e) {
                    OldLogUtils.eInfo("VWApplication", e);
                }

                if (rgcres != null && rgcres.getStatus() == 0 && rgcres.getAdminregion() != null) {
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddr1State(rgcres.getAdminregion().getProvname());
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddr2City(rgcres.getAdminregion().getCityname());
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddr3Street(rgcres.getAdminregion().getDistname());
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setmCarAddrOther(OldCommonUtils.trimNull(NavigateStaticData.getInstance(getInstance().getApplicationContext()).getOtherRgcLocationAddress(rgcres)));
                    CarInfoStaticDataManager.getInstance(getInstance().getApplicationContext()).setAddrAvailable(true);
                }
            }
        }
    }


    public SWModelContext getSwModelContext() {
        return swModelContext;
    }

    public void setSwModelContext(SWModelContext swModelContext) {
        this.swModelContext = swModelContext;
    }

    /**
     * Duplicates are allowed; the same activity can be added more than once.
     */
    public void addActive(BaseActivity empty) {
        list.add(empty);
    }

    /**
     * List.remove(Object) drops only the first matching entry, so one call removes one occurrence
     * of a duplicated activity.
     */
    public void removeActive(BaseActivity empty) {
        if (list.contains(empty))
            list.remove(empty);
    }

    public void clearAndFinishAllActives() {
        // Each pass removes one element, so the loop ends even when an activity appears more than
        // once. It works from the end, finishing the most recently added activity first.
        while (list.size() > 0) {
            BaseActivity empty = list.get(list.size() - 1);
            empty.finish();
            list.remove(empty);
        }
//主动回收内存
        removeAllActivity();
    }

    /**
     * Creates the instance only while the field is null, so repeated calls return the same object.
     * It loads the class by name through the context's class loader and needs a public no-argument
     * constructor. Any failure is printed and leaves the field unchanged.
     */
    private VWRemoteApplication getModuleApplicationInstance(Context paramContext) {
        try {
            if (vwRemoteApplication == null) {
                ClassLoader localClassLoader = paramContext.getClassLoader();
                if (localClassLoader != null) {
                    Class mClass = localClassLoader.loadClass(VWRemoteApplication.class.getName());
                    if (mClass == null) {
                        return vwRemoteApplication;
                    } else {
                        vwRemoteApplication = (VWRemoteApplication) mClass.newInstance();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vwRemoteApplication;
    }

}
