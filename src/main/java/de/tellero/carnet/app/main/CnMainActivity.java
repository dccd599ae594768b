/*
 * Main screen host that owns the fragment back stack, the navigation drawer and the toolbar state,
 * and reacts to events posted on the default EventBus. The lifecycle prepares it in stages:
 * onCreate readies the user tables and reads the login flag, the @AfterInject and @AfterViews
 * hooks set up an anonymous user and the root MainFragment, onStart may open login, and onResume
 * runs the disclaimer or update check and registers the refresh listeners that onPause removes.
 * Fragments are added with their tag as the back-stack entry name, so
 * getCurrentVisibleFragmentFromBackStack can find them again. onBackStackChanged keeps the drawer
 * lock and toolbar in step with the stack. Most @Subscribe handlers turn login, logout, tutorial
 * and menu events into stack changes and drawer updates.
 */
package de.tellero.carnet.app.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.pushservice.PushManager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.order.OrderCheckDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.APKVersionCodeUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.version.LegalDisclaimerUpdateDialog;
import com.brivebex.vzt.library.version.VersionCallbackImpl;
import com.brivebex.vzt.library.version.VersionEvent;
import com.brivebex.vzt.library.version.VersionManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vw.remote.VWRemoteRootFragment;
import com.vw.remote.external.ExternalMainImp;
import com.vw.remote.external.ParkFinishListener;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment_;
import de.tellero.carnet.app.account.login.LoginContainerFragment;
import de.tellero.carnet.app.account.login.LoginContainerFragment_;
import de.tellero.carnet.app.account.login.LoginMainFragment;
import de.tellero.carnet.app.account.login.LoginMainFragment_;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.alerts.geofence.CnGeoFenceEditFragment;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.backend.events.AddCarEvent;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.backend.events.LogoutTwoEvent;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.commuter.service.AppointmentUpdaterService_;
import de.tellero.carnet.app.deeplink.DeepLinkManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.app.http.HttpUtils;
import com.brivebex.vzt.library.version.VersionResponse;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnmenu.MenuItemsGenerator;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemVersion;
import de.tellero.carnet.app.main.cnsplitview.MainFragment;
import de.tellero.carnet.app.main.cnsplitview.MainFragment_;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.root.RootDialog;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.tutorial.HiddenFunction;
import de.tellero.carnet.app.tutorial.HiddenFunctionTutorialFragment;
import de.tellero.carnet.app.tutorial.HiddenFunctionTutorialFragment_;
import de.tellero.carnet.app.tutorial.TutorialFragment;
import de.tellero.carnet.app.tutorial.TutorialFragment_;
import de.tellero.carnet.app.tutorial.TutorialManager;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.vehicle.VehicleStatusFragment;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageActivity_;
import de.tellero.carnet.app.version.QingzhiDialog;
import de.tellero.carnet.app.version.UpdateDialog;
import de.tellero.carnet.oldapp.main.cncolloction.CollectionResultListFragment;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.swith.SwithActivity1;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generated subclass CnMainActivity_ does the bean, view and fragment injection for the
 * annotated fields below, so start this screen through that subclass, as actionStart does.
 */
@EActivity
public class CnMainActivity extends BaseActivity
        implements FragmentManager.OnBackStackChangedListener, DrawerLayout.DrawerListener, ParkFinishListener {
    /**
     * Intent extra key, written by actionStart and read once in onCreate into isLogin.
     */
    private static final String LOGIN_KEY = "LOGIN_KEY";
    /**
     * Public static flag that is read through isIsFirst; nothing in this class changes it.
     */
    public static boolean isFirst = true;
    private static String MODE_OPEN_TYPE = "mode_open_type";
    public QingzhiDialog qiangzhidialog;
    public UpdateDialog scanpromptdialog;
    @Bean
    PullToRefreshManager pullToRefreshManager;
    @Bean
    MenuItemsGenerator menuItemsGenerator;
    @Bean
    AccountManager accountManager;
    @Bean
    DataSyncManager dataSyncManager;
    @Bean
    TutorialManager tutorialManager;
    @Bean
    DeepLinkManager deepLinkManager;
    @Bean
    Demonstrator demonstrator;
    @Bean
    FingerprintManager fingerprintManager;
    @ViewById
    DrawerLayout navigationDrawer;
    @ViewById
    NavigationView navigationView;
    @ViewById
    PullToRefreshContainerView swipeRefreshLayout;
    @FragmentById
    VehicleStatusFragment vehicleStatusFragment;
    @ViewById
    FrameLayout fragmentContainer;
    VersionResponse version;


    /**
     * Checked first in onBackPressed; while true, every back press and every path that routes
     * through onBackPressed does nothing.
     */
    private boolean isBackButtonDisabled = false;
    /**
     * Set when the activity is recreated from saved state, so initFragmentManager does not push a
     * second MainFragment over the stack the FragmentManager restores on its own.
     */
    private boolean initWithInstanceState;
    boolean isFavoriteLocationFromCDP = false;
    private OrderCheckDialog mOrderCheckDialog;
    /**
     * Set by each overlay add: true for hidden-function tutorials, false for normal overlays.
     * While true, onBackStackChanged leaves the drawer unlocked even when the stack is deeper than
     * the main entry.
     */
    private boolean isHiddenFunctionOnStack;
    /**
     * Makes onStart load the application fonts only on the first start of this activity instance.
     */
    private boolean hasToInitFonts = true;

    /**
     * Copied from the intent in onCreate and cleared by jump2Login, so the login screen opens on
     * the first onStart only and not on later restarts.
     */
    private boolean isLogin = false;

    private HttpUtils httpUtils;

    /**
     * Callback shared by the automatic update check in onResume and the manual check in the
     * VersionEvent handler.
     */
    private VersionCallbackImpl mVersionCallback = new VersionCallbackImpl(this) {
        @Override
        public void onCanUpdate() {
            // Posts the Class object itself as the event, so only subscribers whose parameter type
            // is Class receive it.
            EventBus.getDefault().post(MenuItemVersion.class);
        }
    };

    public static void actionStart(Activity context) {
        actionStart(context, false);
    }

    /**
     * NEW_TASK with CLEAR_TOP removes any activities above an existing instance. The isLogin extra
     * is read only in onCreate, so the login screen opens only when this call creates the
     * activity.
     */
    public static void actionStart(Activity context, boolean isLogin) {
        CnMainActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP) // 新任务栈启动，并清除其上的activity
                .extra(LOGIN_KEY, isLogin).start();
    }

    public static boolean isIsFirst() {
        return isFirst;
    }

    /**
     * Only a manual update request is handled here. The drawer is closed so the update flow is not
     * hidden behind the open menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionEvent versionEvent) {
        if (versionEvent.isManualUpdate()) {
            VersionManager.getInstance().manualUpdateVersion(mVersionCallback);
            navigationDrawer.closeDrawers();
        }
    }

    /*
     * 检查是否为root
     */
    public void run() {
        // Nothing is shown when the stored root flag is "1". Otherwise isRoot decides, and the
        // dialog style is looked up by resource name at runtime.
        SpImp spImp = new SpImp(CnMainActivity.this);
        if (!spImp.getIsroot().equals("1")) {
            if (isRoot()) {
                RootDialog scanpromptdialog = new RootDialog(CnMainActivity.this, getResources().getIdentifier("MyLoadingDialog", "style", getPackageName()));
                scanpromptdialog.setMsg();
                scanpromptdialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces the window's root view fully opaque when the activity is created.
        getWindow().getDecorView().setAlpha(1f);

        if (savedInstanceState != null) {
            initWithInstanceState = true;
        }

        // Makes sure both local user tables exist before any account code reads them. Each is
        // created only when it is missing, so repeated launches leave the existing data alone.
        if (!AppUserManager.getInstance().isExistTable("USER_INFO")) {
            AppUserManager.getInstance().createTable();
        }

        if (!AppUserManager.getInstance().isExistTable("account_info")) {
            AppUserManager.getInstance().createNIAccountTable();
        }

        // Defaults to false when the intent has no extra, for example when the system starts the
        // activity.
        isLogin = getIntent().getBooleanExtra(LOGIN_KEY, false);

        L.e("执行了啊");
        // A stored username makes the activity ask for the login flow through the same event a
        // toolbar login tap would post.
        if (!"".equals(ModApp.getInstance().username)) {
            EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
        }
        // The one-shot application flag is reset after posting, so the request is not repeated on
        // the next create. When a username is also stored, the event has already been posted once
        // above.
        if (ModApp.getInstance().is_showLoginview) {
            EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
            ModApp.getInstance().is_showLoginview = false;
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs. The new intent is not stored and its login extra is not read.
        L.e("onNewIntent", "CnMainActivity==");
    }

    /**
     * Runs after the beans are injected, so accountManager is available. An anonymous user is set
     * up only when nobody is logged in.
     */
    @AfterInject
    protected void initAnonymousUser() {
        if (!accountManager.isUserLoggedIn()) {
            accountManager.initAnonymousUser();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasToInitFonts) {
            hasToInitFonts = false;
            ((ModApp) getApplicationContext()).setFonts();
        }
        // Runs after fonts are ready. jump2Login returns at once unless onCreate saw the login
        // extra.
        jump2Login();
    }

    /**
     * Runs once the views are bound. The scrim colour only applies when the drawer view exists,
     * while the main fragment is installed either way.
     */
    @AfterViews
    protected void initView() {
        if (navigationDrawer != null) {
            navigationDrawer.setScrimColor(ResourceUtils.getColor(R.color.drawer_layout_shadow));
        }

        initFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();

        L.e("onResume()====");

        /*
         if 没有记录版本号 || (记录的版本号!=当前版本号 && 当前版本号倒数第二位为9)
             show 免责声明
         else
             检查版本更新
         */
        String last_version = (String) SharedPreferencesHelper.getInstance().getSharedPreference("last_version", null);
        String ver_name = APKVersionCodeUtils.getVerName(this);


        // Takes the second-to-last character of the version name. For "3.1.92" the substring from
        // 4 to 5 is "9", so legal_time is true and the disclaimer is shown again when the version
        // changes.
        boolean legal_time = ver_name.substring(ver_name.length() - 2, ver_name.length() - 1).equals("9");
        // With no stored version, on the first run, the disclaimer activity is started and the
        // update check is skipped on this resume.
        if (last_version == null) {
            Intent intent = new Intent();
            intent.setClass(CnMainActivity.this, LegalDisclaimerUpdateDialog.class);
            startActivity(intent);
        } else if (!last_version.equals(ver_name) && legal_time) {
            Intent intent = new Intent();
            intent.setClass(CnMainActivity.this, LegalDisclaimerUpdateDialog.class);
            startActivity(intent);
        } else {
            // Update checks run only on resumes where no disclaimer is started.
            VersionManager.getInstance().checkVersionUpdate(mVersionCallback);
        }

        updateNavigationDrawerMenu();
        // These registrations are paired with the unregister calls in onPause. EventBus rejects
        // registering a subscriber that is already registered, so each resume must follow a pause.
        EventBus.getDefault().register(pullToRefreshManager);
        EventBus.getDefault().register(swipeRefreshLayout);

        // Keeps the push service in step with the login state: resumed for a logged-in user if it
        // was stopped, and stopped for an anonymous user if it was running.
        if (accountManager.isUserLoggedIn()) {
            if (!PushManager.isPushEnabled(getApplicationContext())) {
                PushManager.resumeWork(getApplicationContext());
            }
        } else {
            if (PushManager.isPushEnabled(getApplicationContext())) {
                PushManager.stopWork(getApplicationContext());
            }
        }

        // The listeners added here are removed in onPause, so repeated resumes do not stack
        // duplicate callbacks.
        deepLinkManager.finishDeepLinking(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        navigationDrawer.addDrawerListener(this);
        // Starts the appointment service on every resume.
        AppointmentUpdaterService_.intent(this).processAndroidAppointments().start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ModApp.getInstance().setMapLanguage(newConfig);
    }

    @Override
    protected void onPause() {

        // Reverses every registration made in onResume before the activity leaves the foreground.
        EventBus.getDefault().unregister(pullToRefreshManager);
        EventBus.getDefault().unregister(swipeRefreshLayout);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        navigationDrawer.removeDrawerListener(this);
        super.onPause();
    }

    /**
     * Called just before the collection result list is popped. It reaches the fragment one entry
     * below the top, which becomes visible after the pop, and runs the left-button action of its
     * search view: on the main fragment directly, or on the geofence edit child of the geofence
     * screen.
     */
    private void doSearchPoiView(String tag) {
        if (!CollectionResultListFragment.TAG.equals(tag)) {
            return;
        }
        Fragment tmpFragment = getCurrentVisibleFragmentFromBackStack(2);
        if (tmpFragment instanceof MainFragment) {
            ((MainFragment) tmpFragment).mainSearchView.searchViewLeftButton();
        } else if (tmpFragment instanceof CnGeofenceMainFragment) {
            Fragment tempFragment = tmpFragment.getChildFragmentManager().findFragmentByTag(CnGeoFenceEditFragment.TAG);
            ((CnGeoFenceEditFragment) tempFragment).searchView.searchViewLeftButton();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("test", "返回键");
        if (isBackButtonDisabled) {
            L.w("BACK BUTTON disabled");
            return;
        }

        // The parking-assist root fragment is told about the back press first. It consumes the
        // press while it still has more than one internal page, and otherwise normal stack
        // handling continues.
        Fragment currentfragment = getCurrentVisibleFragmentFromBackStack(1);
        if (currentfragment != null && currentfragment instanceof VWRemoteRootFragment) {
            ExternalMainImp.INSTANCE.needBackPressed();
            if (ExternalMainImp.INSTANCE.moreThanOnePage()) {
                return;
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        // Above the main entry, the top BaseFragment may consume the press through
        // handleBackPress. If it doesn't, the activity's default back handling pops that entry.
        if (backStackEntryCount > 1) {
            Log.e("test", "返回键111");
            Fragment fragmentToRemove = getCurrentVisibleFragmentFromBackStack(1);

            if (fragmentToRemove != null && fragmentToRemove instanceof BaseFragment) {
                BaseFragment baseFragment = ((BaseFragment) fragmentToRemove);
                boolean isBack = baseFragment.handleBackPress();

                if (isBack) {
                    return;
                }
            }
            doSearchPoiView(fragmentToRemove.getTag());
            super.onBackPressed();
            return;
        }

        // At the main entry, MainFragment may consume the press, for example to close its own
        // panels, before the drawer is considered.
        Fragment currentFragment = fragmentManager.findFragmentByTag(MainFragment.TAG);
        if (currentFragment instanceof MainFragment) {
            Log.e("test", "返回键222");
            boolean isBack = ((MainFragment) currentFragment).handleBackPress();
            if (isBack) {
                return;
            }
        }
        // With only the main entry left, the task is moved to the background instead of finishing,
        // so the main fragment and its state survive. With an empty stack nothing happens.
        if (navigationDrawer.isDrawerOpen(GravityCompat.START)) {
            navigationDrawer.closeDrawer(GravityCompat.START);
        } else if (backStackEntryCount == 1) {
            Log.e("test", "返回键333");
            moveTaskToBack(true);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Toolbar and keyboard are refreshed on every stack change, whether it was a push or a
        // pop.
        updateToolbar();
        AndroidUtils.closeKeyboard(this, fragmentContainer);

        // Any screen above the main entry locks the drawer closed, except a hidden-function
        // tutorial overlay, which keeps it usable.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (!isHiddenFunctionOnStack) {
                navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else {
            // Back on the main entry, MainFragment decides whether the drawer is usable, for
            // example while its panel blocks it.
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
            if (currentFragment instanceof MainFragment) {
                boolean blockNavigationDrawer = ((MainFragment) currentFragment).blockNavigationDrawer();
                if (blockNavigationDrawer) {
                    enableNavigationDrawerMenu(false);
                } else {
                    enableNavigationDrawerMenu(true);
                }

            }
        }
    }

    @Override
    public void updateToolbar() {
        // Only the top back-stack entry configures the toolbar. A BaseFragment does this itself,
        // and the parking-assist root fragment gets a back arrow and its title through an event.
        Fragment fragment = getCurrentVisibleFragmentFromBackStack(1);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).updateToolbar();
        }
        if (fragment != null && fragment instanceof VWRemoteRootFragment) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.ParkingAssist_Menuitem)));
        }
    }

    @Override
    public void parkFinished() {
        // Finishing parking takes the same route as a back press, so the parking-assist page rules
        // in onBackPressed apply.
        onBackPressed();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Tutorial order when the drawer opens: the pull-to-refresh hint comes first when vehicle
        // status is available and the hint is still due; otherwise the climate hint is tried. Null
        // metadata goes straight to the climate check, which handles null.
        if (accountManager.isUserLoggedIn() && tutorialManager.shouldShowHiddenFunctions()) {
            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
            if (vehicleMetadata != null && vehicleMetadata.getFeatureVehicleStatus().isAvailable()) {
                if (tutorialManager.shouldShowHiddenFunction(HiddenFunction.PULL_TO_REFRESH)) {
                    initHiddenFunctionOverlay(HiddenFunction.PULL_TO_REFRESH, false);
                    swipeRefreshLayout.scrollToTop();
                } else {
                    showClimateTutorialIfAvailable(vehicleMetadata);
                }
            } else {
                showClimateTutorialIfAvailable(vehicleMetadata);
            }
        }
    }

    private void showClimateTutorialIfAvailable(VehicleMetadata vehicleMetadata) {
        // The climate hint is shown only if the vehicle supports the climate feature,
        // climatisation is not running and the hint is still due. Its extra-margin flag follows
        // whether the vehicle-status button row is visible.
        if (vehicleMetadata != null && vehicleMetadata.getFeatureClimater().isAvailable()) {
            Climater clima = dataSyncManager.getCurrentVehicle().getClimater();
            ClimaterStatus climaterStatus = clima.getStatus();
            if (!climaterStatus.isClimatisationActive() && tutorialManager.shouldShowHiddenFunction(HiddenFunction.CLIMATE)) {
                initHiddenFunctionOverlay(HiddenFunction.CLIMATE, checkLockHonkSupport());
                swipeRefreshLayout.scrollToTop();
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Undoes the disableMenuItems call made when a menu item was tapped, so items are blocked
        // only while the drawer is closing.
        menuItemsGenerator.enableMenuItems();
        if (accountManager.isUserLoggedIn() && tutorialManager.shouldShowHiddenFunctions()) {
            if (tutorialManager.shouldShowHiddenFunction(HiddenFunction.GARAGE)) {
                initHiddenFunctionOverlay(HiddenFunction.GARAGE, false);
            }
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowFragmentEvent showFragmentEvent) {
        // Clearing runs before the add, so the new fragment lands directly above the main entry.
        if (showFragmentEvent.isClearBackstack()) {
            clearBackStack();
        }

        if (showFragmentEvent.showAsOverlay()) {
            addFragmentToOverlayContainer(showFragmentEvent.getFragment(), showFragmentEvent.getTag());
        } else {
            addFragmentToMainContainer(showFragmentEvent.getFragment(), showFragmentEvent.getTag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.PopFragmentEvent popFragmentEvent) {
        popFragment();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.PopFragmentAndUserGarageEvent popFragmentAndUserGarageEvent) {
        // The sticky event is removed first so it is not delivered again when a subscriber
        // registers later.
        EventBus.getDefault().removeStickyEvent(popFragmentAndUserGarageEvent);
        FragmentManager fragmentManager = getSupportFragmentManager();


        // Pops only screens above the main entry, so the root MainFragment is never removed here.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        }

        Fragment fragment = getVisibleFragment();
        // Compares the simple class name of the first visible fragment with the generated garage
        // fragment's name. A VehicleSwitchEvent is posted only when that fragment is not the
        // garage.
        if (!fragment.getClass().getSimpleName().equals("UserGarageFragment_")) {
            EventBus.getDefault().post(new Main.VehicleSwitchEvent());
        }
    }

    /**
     * Returns the first visible fragment in the FragmentManager's list order, or null when none is
     * visible.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.PopFragmentAndEnrollmentVinVerificationEvent popFragmentAndEnrollmentVinVerificationEvent) {
        EventBus.getDefault().removeStickyEvent(popFragmentAndEnrollmentVinVerificationEvent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        }
        // After popping the top screen, enrollment is reopened through a ShowFragmentEvent, so it
        // goes through the normal show handler and its drawer locking.
        EnrollmentMainFragment mainFragmentNew = EnrollmentMainFragment_.builder().startType(1).build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(mainFragmentNew, EnrollmentMainFragment.TAG));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.PopUserGarageToLoginEvent popUserGarageToLoginEvent) {
        EventBus.getDefault().removeStickyEvent(popUserGarageToLoginEvent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        }

        // The reset is posted sticky before the login fragment is shown, so the login screen finds
        // it when it subscribes.
        EventBus.getDefault().postSticky(new Main.ResetLoginEvent());
        EventBus.getDefault().post(new Main.ShowFragmentEvent(LoginMainFragment_.builder().build(), LoginMainFragment.TAG));
    }

    /**
     * Unlike addFragmentToMainContainer, replace removes the fragment currently in the container.
     * Both fragment and tag are required, and with either one null nothing is committed.
     */
    public void addFragmentToStack(Fragment fragment, String tag) {
        if (fragment != null && tag != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
            fragmentTransaction
                    .replace(R.id.fragmentContainer, fragment, tag)
                    .addToBackStack(tag).commit();
        } else {
            L.w("arguments must not be null");
        }
    }

    private void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The main entry is never popped. The menu is refreshed because the screen below may
        // change which items apply.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            updateNavigationDrawerMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.LoginButtonClickEvent loginButtonClickEvent) {
        // The stored user model is a JSON list of old user records; an empty string means none is
        // stored.
        SpImp spImp = new SpImp(this);
        String usermodel = spImp.getUsermodel();
        spImp.getIs_logout_login();


        // Known users always go to the login container. Otherwise a stored list with at least one
        // record also does, while an empty list, an unparsable null result or no stored model
        // starts SwithActivity1 and finishes this activity.
        if (accountManager.hasKnownUsers()) {
            addFragmentToMainContainer(LoginContainerFragment_.builder().build(), LoginContainerFragment.TAG);
        } else if (!"".equals(usermodel)) {
            Gson gson = new Gson();
            List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());
            if (oldUserModels != null) {
                if (oldUserModels.isEmpty()) {
                    SwithActivity1.actionStart(CnMainActivity.this);
                    finish();
                } else {
                    addFragmentToMainContainer(LoginContainerFragment_.builder().build(), LoginContainerFragment.TAG);
                }
            } else {
                SwithActivity1.actionStart(CnMainActivity.this);
                finish();
            }


        } else {
            SwithActivity1.actionStart(CnMainActivity.this);
            finish();
        }
    }


    private void jump2Login() {
        if (!isLogin) {
            return;
        }
        // The flag is cleared before adding the fragment, so a later onStart does not push a
        // second login container.
        isLogin = false;
        ModApp.LoginType = 0;
        addFragmentToMainContainer(LoginContainerFragment_.builder().build(), LoginContainerFragment.TAG);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.VehicleIconClickEvent vehicleIconClickEvent) {
        VehicleGarageActivity_.intent(this).start().withAnimation(R.anim.in_from_right, R.anim.no_anim);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.MenuItemClickEvent menuItemClickEvent) {
        // Menu items stay disabled until onDrawerClosed enables them, so a second tap during the
        // close animation is ignored.
        menuItemsGenerator.disableMenuItems();
        navigationDrawer.closeDrawer(GravityCompat.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.EnableNavigationDrawerMenu enableNavigationDrawerMenu) {
        enableNavigationDrawerMenu(enableNavigationDrawerMenu.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.UpdateToolbarEvent updateToolbarEvent) {
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowMainMenuEvent showMainMenuEvent) {
        // The drawer is unlocked explicitly because the screens just popped may have left it
        // locked closed.
        clearBackStack();
        enableNavigationDrawerMenu(true);
        navigationDrawer.openDrawer(GravityCompat.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowSplitViewEvent showSplitViewEvent) {
        clearBackStack();
    }

    /**
     * Built once on first use and reused for every later public-charging request.
     */
    private OrderCheckDialog getOrderCheckDialog() {
        if (mOrderCheckDialog == null) {
            mOrderCheckDialog = new OrderCheckDialog(this)
                    .setText(true, getResources().getString(R.string.pc_popup_title_abnormalstop))
                    .setText(false, getResources().getString(R.string.pc_popup_desc_abnormalstop));
        }

        return mOrderCheckDialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.MenuItemPublicChargingEvent event) {
        // With no current vehicle or metadata, the VIN stays "" and isCar stays false, so the else
        // branch runs.
        String carVin = "";
        boolean isCar = false;
        if (DataSyncManager_.getInstance_(this).getCurrentVehicle() != null && DataSyncManager_.getInstance_(this).getCurrentVehicle().getMetadata() != null) {
            carVin = DataSyncManager_.getInstance_(this).getCurrentVehicle().getMetadata().getVin();
            // isCar is false only for the one VIN literal compared here.
            isCar = !"fuel_touareg".equals(carVin);
        }

        // In demo mode with a vehicle that isCar accepts, the dialog opens with showByCheck(false)
        // and no user data is set. Otherwise the user id and VIN are first copied into the shared
        // user-info holders that the order dialog reads.
        if (Demonstrator_.getInstance_(this).isInDemoMode() && isCar) {
            getOrderCheckDialog().showByCheck(false);
        } else {
            String clientUserId = AccountManager_.getInstance_(this).getCurrentVehicle().getOperationList().getUserId();
            BaseUserInfo.getDefault().setUserId(clientUserId);
            SimpleTitleActivity.getAppUserManager().getLoginUserData().setClientUserId(clientUserId);
            SimpleTitleActivity.getAppUserManager().getLoginUserData().setVin(carVin);
            BaseUserInfo.getDefault().getAppInfo().setAppJV("FBU");
            getOrderCheckDialog().showByCheck(true);
        }

    }

    /**
     * Pops every entry above the one named MainFragment.TAG. Flag 0 keeps that entry, and with one
     * entry or none it does nothing.
     */
    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack(MainFragment.TAG, 0);
        }
    }

    /**
     * Performs the same pop to the main entry as clearBackStack.
     */
    private void clearBackStacToMain() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack(MainFragment.TAG, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.SplitViewExpandedEvent splitViewExpandedEvent) {
        SlidingUpPanelLayout.PanelState newState = splitViewExpandedEvent.getPanelState();

        // An expanded split-view panel locks the drawer and dragging unlocks it. Other panel
        // states leave the lock as it is.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            enableNavigationDrawerMenu(false);
        } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            enableNavigationDrawerMenu(true);
        }

        updateToolbar();
    }

    @Subscribe
    public void onEvent(TutorialEvents.ResetEvent resetEvent) {
        // The tutorial state is reset before initTutorialIfAvailable, so shouldShowTutorial sees
        // the reset state.
        tutorialManager.resetTutorial();
        initTutorialIfAvailable();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.ShowEvent showEvent) {
        EventBus.getDefault().removeStickyEvent(showEvent);
        initTutorialIfAvailable();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.ShowHiddenFunctionEvent showHiddenFunctionEvent) {
        EventBus.getDefault().removeStickyEvent(showHiddenFunctionEvent);
        // The overlay helper still drops the request when a hidden-function tutorial is already
        // present, or, for the garage hint, when another screen or the help dialog is open.
        initHiddenFunctionOverlay(showHiddenFunctionEvent.getHiddenFunction(), showHiddenFunctionEvent.isExtraMarginSupported());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.HiddenFunctionGarageEvent hiddenFunctionGarageEvent) {
        EventBus.getDefault().removeStickyEvent(hiddenFunctionGarageEvent);
        popFragment();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {   //注销之后的操作，打开登录界面
        // Steps after logout: refresh the toolbar and menu, clear notifications, log out, return
        // to the main entry, then open the login container without animation.
        Boolean.valueOf(logoutEvent.isDemoUserLoggedOut());
        EventBus.getDefault().removeStickyEvent(logoutEvent);

        //清空所有记录
        updateToolbar();
        updateNavigationDrawerMenu();
        inAppNotificationManager.clearAllNotifications(notificationContainer);
        accountManager.logoutCurrentUserNew();
        // The pop and the later add are queued in this order, so the login container ends up
        // directly above the main entry.
        clearBackStacToMain();


        //打开登录界面fragment
        addFragmentToMainContainer(LoginContainerFragment_.builder().loginState(6).build(), LoginContainerFragment.TAG, false);

        //设置主界面的样式 更新控件
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (currentFragment != null) {
            // The main fragment is first set back to its initial interaction mode and then rebuilt
            // for the new login state.
            sendSetToInitialEventAfterUILoaded();
            ((MainFragment) currentFragment).initUIAfterLoginChange();
        }
    }

    @Deprecated
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutTwoEvent logoutTwoEvent) {
        EventBus.getDefault().removeStickyEvent(logoutTwoEvent);
        updateToolbar();
        clearBackStack();
        //重新初始化各子fragment，更新UI页面
        EventBus.getDefault().postSticky(new LoginProcess.UserProfileLoadedEvent());
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (currentFragment != null) {
            sendSetToInitialEventAfterUILoaded();
            ((MainFragment) currentFragment).initUIAfterLoginChange();
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginSuccessEvent loginSuccessEvent) {
        // Clears notifications left from before login, marks the logout-login flag false and
        // enables pull-to-refresh now that a user is logged in.
        inAppNotificationManager.clearAllNotifications(notificationContainer);
        SpImp needWxReLogout = new SpImp(ModApp.getInstance().getApplicationContext());
        needWxReLogout.setIs_logout_login(false);
        swipeRefreshLayout.stopRunningRefresh();
        swipeRefreshLayout.update(true, false);
        updateNavigationDrawerMenu();
        clearBackStack();

        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (currentFragment != null) {
            sendSetToInitialEventAfterUILoaded();
            ((MainFragment) currentFragment).initUIAfterLoginChange();
        }
        fingerprintManager.requestFingerprintUsageDialog();
        // The sticky event is removed only after all handling, so the fingerprint prompt runs
        // before it goes.
        EventBus.getDefault().removeStickyEvent(loginSuccessEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent burgerBackArrowClickEvent) {
        // Both back-arrow states go through onBackPressed, so the same stack and fragment rules
        // apply. The burger toggles the drawer.
        switch (burgerBackArrowClickEvent.getBurgerBackArrowState()) {
            case BURGER:
                toggleNavigationDrawerMenu();
                break;
            case BACK_ARROW:
                onBackPressed();
                break;
            case BACK_ARROW_SEARCH:
                onBackPressed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Only metadata changes affect the menu. Other data changes are ignored here.
        if (dataChangedEvent.isMetaDataChanged()) {
            updateNavigationDrawerMenu();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AddCarEvent addCarEvent) {
        clearBackStack();
        EventBus.getDefault().removeStickyEvent(addCarEvent);
        // Enrollment opens above the cleared stack; start type 2 is used on this add-car path and
        // 1 on the VIN-verification path.
        addFragmentToMainContainer(EnrollmentMainFragment_.builder().startType(2).build(), EnrollmentMainFragment.TAG);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.startDemoEvent event) {
        clearBackStack();
        final int position = event.getPosition();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(LoginMainFragment_.builder().build(), LoginMainFragment.TAG));
        // The demo position is posted sticky so it is kept for subscribers that register later.
        EventBus.getDefault().postSticky(new Main.showDemoEvent(position));
    }


    public void sendSetToInitialEventAfterUILoaded() {
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }

    private void addFragmentToMainContainer(Fragment fragment, String tag) {
        addFragmentToMainContainer(fragment, tag, true);
    }

    private void addFragmentToMainContainer(Fragment fragment, String tag, boolean show_anim) {
        // Every main-container screen locks the drawer closed. onBackStackChanged unlocks it again
        // on return to the main entry.
        navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (show_anim) {
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        }
        // add keeps the fragment below alive under the new one, and the tag is used as the
        // back-stack name for lookups.
        fragmentTransaction
                .add(R.id.fragmentContainer, fragment, tag)
                .addToBackStack(tag).commit();
    }

    private void addFragmentToOverlayContainer(Fragment fragment, String tag) {
        addFragmentToOverlayContainer(fragment, tag, false);
    }

    private void addFragmentToOverlayContainer(Fragment fragment, String tag, boolean isHiddenFunction) {
        // Hidden-function tutorials go into their own container and leave the drawer usable. Every
        // other overlay uses the overlay container and locks the drawer.
        isHiddenFunctionOnStack = isHiddenFunction;
        int containerId = R.id.hiddenOverlayContainer;

        if (!isHiddenFunction) {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            containerId = R.id.fragmentOverlayContainer;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction
                .add(containerId, fragment, tag)
                .addToBackStack(tag).commit();
    }

    /**
     * i counts from the top: with 3 entries, i=1 reads index 2, the top, and i=2 reads index 1.
     * The entry name is used as a fragment tag, and null is returned when i exceeds the count.
     */
    private Fragment getCurrentVisibleFragmentFromBackStack(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        int position = fragmentManager.getBackStackEntryCount() - i;
        if (position < 0) {
            return null;
        }

        FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(position);
        String tag = backEntry.getName();
        return fragmentManager.findFragmentByTag(tag);
    }

    private void updateNavigationDrawerMenu() {
        if (accountManager.isUserLoggedIn()) {
            // When logged in with vehicle metadata, garage or flight mode gets the generic menu
            // and any other mode gets the vehicle-specific one. Without metadata the menu items
            // are left unchanged.
            if (dataSyncManager != null && dataSyncManager.getCurrentVehicle() != null && dataSyncManager.getCurrentVehicle().getMetadata() != null) {
                if (dataSyncManager.getCurrentVehicle().getMetadata().isInGarageMode() || dataSyncManager.getCurrentVehicle().getMetadata().isInFlightMode())
                    menuItemsGenerator.update();
                else
                    menuItemsGenerator.update(dataSyncManager.getCurrentVehicle().getMetadata());
            }
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.a_vehicle_status_start));
            swipeRefreshLayout.update(true);
        } else {
            menuItemsGenerator.update();
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.a_white));
            // Logged-out users get the generic menu, a white drawer background and pull-to-refresh
            // switched off with any running refresh stopped.
            swipeRefreshLayout.stopRunningRefresh();
            swipeRefreshLayout.update(false, false);
        }

        // The vehicle status panel is refreshed in both branches.
        vehicleStatusFragment.updateUI();
    }

    private void toggleNavigationDrawerMenu() {
        if (navigationDrawer.isDrawerOpen(GravityCompat.START)) {
            navigationDrawer.closeDrawer(GravityCompat.START);
        } else {
            navigationDrawer.openDrawer(GravityCompat.START);
        }
    }

    private void enableNavigationDrawerMenu(boolean enable) {
        if (enable) {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void initFragmentManager() {
        // After a restore, the restored stack already holds the main entry and the permission
        // fragment, so neither is added again.
        if (initWithInstanceState) {
            return;
        }

        // The permission-management fragment is attached before the first screen is installed.
        PermissionManagementFragment.acquire(getSupportFragmentManager());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace plus addToBackStack makes MainFragment.TAG the bottom entry that clearBackStack
        // pops back to and onBackPressed never pops.
        fragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, MainFragment_.builder().build(), MainFragment.TAG)
                .addToBackStack(MainFragment.TAG)
                .commit();
    }

    private void initTutorialIfAvailable() {
        if (tutorialManager.shouldShowTutorial()) {
            TutorialFragment tutorialFragment = TutorialFragment_.builder().build();
            addFragmentToOverlayContainer(tutorialFragment, TutorialFragment.TAG);
        }
    }

    private void initHiddenFunctionOverlay(HiddenFunction hiddenFunction, boolean markerExtraMarginSupported) {

        // The garage hint is shown only on the main screen, with no deeper entry, and never while
        // the help dialog is open.
        if (hiddenFunction == HiddenFunction.GARAGE) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int backstackCount = fragmentManager.getBackStackEntryCount();
            if (backstackCount > 1) {
                return;
            }

            if (menuItemsGenerator.isHelpDialogShown()) {
                return;
            }
        }

        // Any hidden-function tutorial already attached, whichever function it shows, blocks
        // another from being stacked.
        Fragment hiddenFunctionTutorialFragment = getSupportFragmentManager().findFragmentByTag(HiddenFunctionTutorialFragment.TAG);
        if (hiddenFunctionTutorialFragment instanceof HiddenFunctionTutorialFragment) {
            return;
        }

        HiddenFunctionTutorialFragment fragment =
                HiddenFunctionTutorialFragment_
                        .builder()
                        .hiddenFunction(hiddenFunction)
                        .extraMarginSupported(markerExtraMarginSupported)
                        .build();
        addFragmentToOverlayContainer(fragment, HiddenFunctionTutorialFragment.TAG, true);
    }

    /**
     * The visible vehicle-status button row is passed on as the climate hint's extra-margin flag.
     */
    private boolean checkLockHonkSupport() {
        return vehicleStatusFragment.isButtonContainerVisible();
    }

    public MapProperties getCurrentMapProperties() {

        // Map properties come from MainFragment only while it is attached. Otherwise a default
        // object with null first arguments and true as the last one is returned.
        MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);

        if (mainFragment != null && mainFragment.isAdded()) {
            return mainFragment.getCurrentMapProperties();
        } else {
            return new MapProperties(null, null, true);
        }
    }

    //检查root
    public boolean isRoot() {
        boolean bool = false;
        try {
            // Reports root when a su binary exists in either standard system path. Any exception
            // while checking leaves the result false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {
        }
        return bool;
    }
}
