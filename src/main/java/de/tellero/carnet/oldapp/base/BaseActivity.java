/*
 * Base for app activities that wires shared behaviour into the lifecycle. During resume and pause
 * it handles EventBus registration, toolbar refresh, in-app notifications, fingerprint locking and
 * keyboard detection, and when recreated from a saved bundle it restores process-wide state.
 * Static fields share the most recently created activity, the demo mode and the user name across
 * all activities. It also offers network checks that always pass in demo mode.
 */
package de.tellero.carnet.oldapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.AppSystemInfo;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.notification.InAppNotificationManager;
import de.tellero.carnet.oldapp.notification.NotificationContainer;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.security.FingerprintLockScreen;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintStateManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarManager;
import de.tellero.carnet.oldapp.utils.LayoutUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldNetworkCheckState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Set to each newly created activity in onCreate, and through setTopVWActivity.
     */
    private static BaseActivity topVWActivity;
    private static boolean isDemoMode;
    public static final String APP_DEMO_MODE = "appDemoMode";
    public static final String APP_USER_NAME = "appUserName";
    private static String appUserName;

    /**
     * Subclasses must assign these before onResume, which dereferences inAppNotificationManager,
     * notificationContainer and toolbarManager.
     */
    protected InAppNotificationManager inAppNotificationManager;
    protected NotificationContainer notificationContainer;
    protected ToolbarManager toolbarManager;
    protected FingerprintStateManager fingerprintStateManager;
    private FingerprintLockScreen fingerprintLockScreen;
    /**
     * Static, so a reset by goExpiredSession affects every activity.
     */
    protected static long monitorHomeTime=0;

    private AppUserManager appUserManager;

    /**
     * Remembers the last layout result so notifications are re-shown only when the keyboard goes
     * from shown to hidden.
     */
    private boolean isKeyboardShown=false;//虚拟键盘是否按下

    /**
     * Must run before onActivityResult, onPostResume and onPause, which all use the lock screen.
     */
    protected void setup() { fingerprintLockScreen = new FingerprintLockScreen(this); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fingerprintLockScreen.setActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These registrations are paired with the unregistrations in onPause. EventBus rejects
        // registering the same subscriber twice, so that pairing must hold.
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(toolbarManager);

        updateToolbar();
        // Added on every resume and removed in onPause, so only one copy stays attached.
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        inAppNotificationManager.showInitialState(notificationContainer);
    }

    ViewTreeObserver.OnGlobalLayoutListener   onGlobalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root view height minus content height approximates the space taken by the soft
                // keyboard. If the 150 dp threshold converts to 300 px, a root of 1920 and content
                // of 1100 give 820, which counts as shown.
                int heightDiff = findViewById(android.R.id.content).getRootView().getHeight() - findViewById(android.R.id.content).getHeight();
                if (heightDiff > LayoutUtils.convertDPToPixel(BaseActivity.this,150)) {
                    isKeyboardShown = true; //虚拟键盘按下
                    // Notifications are cleared while the keyboard is up and restored in the else
                    // branch once it hides.
                    notificationContainer.removeAllViewsInLayout();
                } else if(isKeyboardShown) {
                    isKeyboardShown = false;
                    inAppNotificationManager.showInitialState(notificationContainer);

                }
            }
    };

    /**
     * Called on every resume, after EventBus registration, so subclasses refresh their toolbar
     * each time they return.
     */
    protected abstract void updateToolbar();

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Started after resume has completed, so the lock flow runs on a fully resumed activity.
        fingerprintLockScreen.startLockingFlow();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(toolbarManager);
        EventBus.getDefault().unregister(this);
        findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        // The locking flow is stopped only when the activity is finishing, not on an ordinary
        // pause.
        if (isFinishing()) {
            fingerprintLockScreen.stopLockingFlow();
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InAppNotification inAppNotification) {
        inAppNotificationManager.showNotification(inAppNotification, notificationContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation with the application context.
        SQLiteDatabaseManager.init(getApplicationContext());

        // Taken from the singleton; setAppUserManager can replace it later.
        appUserManager =AppUserManager.getInstance();
        topVWActivity = this;
        // Only a recreated activity takes this branch. It restores the user name and demo flag,
        // reinitialises system info and restarts the request executor if it was shut down.
        if (savedInstanceState != null) {
            setAppUserNameValue(savedInstanceState);
            // A missing key yields null, which leaves the current static demo flag unchanged.
            Boolean demoMode = (Boolean) savedInstanceState.get(BaseActivity.APP_DEMO_MODE);
            if (demoMode!=null) isDemoMode = demoMode;
            AppSystemInfo.getInstance().initSystemInfo(this);
            if(NIRequestExecutor.isShutdown()){
                NIRequestExecutor.init();
                OldLogUtils.println(TAG +" onCreate NIRequestExecutor init ");
            }
        }
    }

    public AppUserManager getAppUserManager() {
        return appUserManager;
    }

    public void setAppUserManager(AppUserManager appUserManager) {
        this.appUserManager = appUserManager;
    }

    public static BaseActivity getTopVWActivity() {
        return topVWActivity;
    }

    public static void setTopVWActivity(BaseActivity topVWActivity) {
        BaseActivity.topVWActivity = topVWActivity;
    }

    /**
     * Outside demo mode this is true only when a network is available and connected; demo mode
     * always yields true.
     */
    public boolean getNetworkStatus(){
        boolean isNetworkAvailable;
        boolean isConnected;
        isNetworkAvailable= OldNetworkCheckState.isNetworkAvailable(this);
        OldNetworkCheckState.isAirplaneMode(this);
        isConnected=OldNetworkCheckState.isNetworkConnected(this);
        boolean networkStatus=true;
        if (!ModApp.getInstance().getDemo()) {
            if (isNetworkAvailable) {
                if (isConnected) {
                    OldLogUtils.println("isConnected >> "+isConnected);
                } else {
                    networkStatus = false;
                }
            } else {
                networkStatus = false;
            }
        }
        return networkStatus;
    }

    public static String getAppUserName() {
        return appUserName;
    }

    public static void setAppUserName(String appUserName) {
        BaseActivity.appUserName = appUserName;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the user name is written to the bundle here.
        outState.putString(APP_USER_NAME, appUserName);
    }

    private void setAppUserNameValue(Bundle savedInstanceState) {
        // A non-empty static name wins, then the saved bundle value, then the locally stored name
        // from AppUserManager.
        if (TextUtils.isEmpty(appUserName)){
            appUserName = (String) savedInstanceState.get(BaseActivity.APP_USER_NAME);
        }
        if (TextUtils.isEmpty(appUserName)){
            appUserName = AppUserManager.getInstance().getLocalUserName();
        }
    }

    /**
     * 已经连上网络（且移动网络没有漫游），返回true
     * @return
     */
    public boolean hasNetwork() {
        // Demo mode always gives true. Otherwise the result is false when no network is available,
        // none is connected, or the connection is mobile and roaming. For example, a mobile
        // connection while roaming gives false, but when the mobile check is false, roaming does
        // not matter.
        boolean hasNetWork =  true;
        boolean isNetworkAvailable;
        boolean isMobileDataRoaming;
        boolean isConnected;
        boolean isMobileConnected;
        isNetworkAvailable = OldNetworkCheckState.isNetworkAvailable(this);
        isMobileDataRoaming = OldNetworkCheckState.isMobileDataRoaming(this);
        isConnected = OldNetworkCheckState.isNetworkConnected(this);
        isMobileConnected = OldNetworkCheckState.isMobileConnected(this);
        hasNetWork = true;
        if (!ModApp.getInstance().getDemo()) {//非演示模式
            if (isNetworkAvailable) {
               if (isConnected) {
                   if (!isMobileConnected || !isMobileDataRoaming) {//没有连接移动网络，或者移动网络没有漫游
                   } else {
                       hasNetWork = false;
                   }
               } else {
                  hasNetWork = false;
               }
            } else {
                hasNetWork = false;
            }
        }
        return hasNetWork;
    }

    /**
     * Makes goExpiredSession act only once per activity instance; later calls do nothing.
     */
    private boolean isGoPassword=false;
    public void goExpiredSession(){
        if(!isGoPassword){
            isGoPassword=true;
            monitorHomeTime=0;

        }
    }




}
