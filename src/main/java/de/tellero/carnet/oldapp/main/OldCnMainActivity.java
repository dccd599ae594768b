/*
 * Hosts the legacy main screen: a navigation drawer, a fragment container with a back stack whose
 * bottom entry is the main split-view fragment, and a pull-to-refresh layout. It reacts to
 * EventBus events that push, pop or clear fragments, lock or unlock the drawer, refresh the
 * toolbar and switch between logged-in, logged-out and demo states. Login success starts a
 * multi-inquiry run whose listener loads vehicle data for the account captured at that moment. The
 * back stack and the drawer lock mode are shared state that many handlers change, and
 * onBackStackChanged recomputes the lock mode after every change. Listeners and the two refresh
 * subscribers are attached in onResume and detached in onPause, so they only act while the screen
 * is resumed.
 */
package de.tellero.carnet.oldapp.main;

import android.app.Activity;
import android.content.Intent;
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

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment;
import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment_;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeoFenceEditFragment;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutEvent;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.bo.carinfo.VehicleDataHolder;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.InquireFunctionEnum;
import de.tellero.carnet.oldapp.bo.ev.common.InquireInterfaceEnum;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskExecutor;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskHelper;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskListener;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskResult;
import de.tellero.carnet.oldapp.commuter.service.OldAppointmentUpdaterService_;
import de.tellero.carnet.oldapp.deeplink.DeepLinkManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.main.cncolloction.CollectionResultListFragment;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.MapEvents;
import de.tellero.carnet.oldapp.main.cnmenu.MenuItemsGenerator;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.oldapp.main.cnsplitview.OldMainFragment;
import de.tellero.carnet.oldapp.main.cnsplitview.OldMainFragment_;
import de.tellero.carnet.oldapp.main.splitview.MainFragment;
import de.tellero.carnet.oldapp.mmf.manager.FriendsManager;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tutorial.HiddenFunction;
import de.tellero.carnet.oldapp.tutorial.OldHiddenFunctionOldTutorialFragment;
import de.tellero.carnet.oldapp.tutorial.OldHiddenFunctionOldTutorialFragment_;
import de.tellero.carnet.oldapp.tutorial.OldTutorialFragment;
import de.tellero.carnet.oldapp.tutorial.OldTutorialFragment_;
import de.tellero.carnet.oldapp.tutorial.TutorialManager;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.vehicle.VehicleStatusFragment;
import de.tellero.carnet.swith.SwithActivity1_;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the back-stack and drawer listeners itself, so the same instance is added in onResume
 * and removed in onPause.
 */
public class OldCnMainActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, DrawerLayout.DrawerListener {

    @ViewById
    FrameLayout fragmentContainer;

    @ViewById
    DrawerLayout navigationDrawer;

    @ViewById
    PullToRefreshContainerView swipeRefreshLayout;

    @ViewById
    NavigationView navigationView;

    @Inject
    DataSyncManager dataSyncManager;

    @Inject
    MenuItemsGenerator menuItemsGenerator;

    @Inject
    VehicleStatusFragment vehicleStatusFragment;

    @Inject
    CnPullToRefreshManager pullToRefreshManager;

    @Inject
    TutorialManager tutorialManager;

    @Inject
    DeepLinkManager deepLinkManager;

    @Inject
    AccountManager accountManager;// old app account manager

    @Inject
    Demonstrator demonstrator;

    @Inject
    de.tellero.carnet.app.backend.AccountManager newaccountManager;// new app account manager

    /**
     * Set when onCreate receives saved state. initView then skips adding the main fragment,
     * because the fragment manager restores the existing back stack and a second main fragment
     * would be stacked on top.
     */
    private boolean initWithInstanceState;
    /**
     * Overwritten on every overlay add: true only for the hidden-function overlay.
     * onBackStackChanged reads it to leave the drawer unlocked above the root.
     */
    private boolean isHiddenFunctionOnStack;
    /**
     * Cleared on the first onStart, so the application fonts are set once per activity instance
     * rather than on every restart.
     */
    private boolean hasToInitFonts = true;
    /**
     * Reassigned each time the login button event is handled.
     */
    SpImp spImp;

    /**
     * CLEAR_TOP removes any activities above an existing instance in the task, so the main screen
     * comes to the front instead of being stacked again.
     */
    public static void actionStart(Activity activity) {
        OldCnMainActivity_.intent(activity)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start();
    }

    /**
     * Fetched on each login success. It can be null, so the listener and the login handler both
     * check it before use.
     */
    private MultiInqriueTaskExecutor multiTaskExecutor;
    /**
     * Bound to the account id current at login time, so results that arrive after an account
     * switch can be recognised and dropped.
     */
    private class MultiInqriueEvTaskListener implements MultiInqriueTaskListener{
        private String currAccountId;

        public MultiInqriueEvTaskListener(String accountId){
            this.currAccountId = accountId;
        }

        @Override
        public void onCallback(MultiInqriueTaskResult multiInqriueTaskResult) {
            // Detaches itself first for the reported function, so each listener handles at most
            // one result per function even if the early returns below are taken.
            if(multiTaskExecutor != null) {
                multiTaskExecutor.removeMultiInqriueTaskListener(multiInqriueTaskResult.getInquireFunctionEnum(), this);
            }
            // An expired session takes precedence over everything else: the message is delivered
            // and no vehicle data is processed, whichever account made the request.
            if(OldCommonUtils.isOneResponseCodeExpiredSession(multiInqriueTaskResult.getResponseCodeArr())) {
                final String textInfo = getString(R.string.error_session_tokenexpired);
                CommonManager.deliverExpiredSessionMsg(textInfo);
                addExpiredSessionMessage(textInfo);
                return;
            }
            // Drops the result when the current request no longer belongs to the account captured
            // at login, for example after the user switched accounts during the inquiry.
            if(AppUserManager.getInstance().isCurrRequestByAccountId(currAccountId) == false) {
                return;
            }

            final InquireInterfaceEnum[] inquireInterfaceEnums = multiInqriueTaskResult.getInquireInterfaceEnumArr();
            final boolean[] inquireResult = multiInqriueTaskResult.getResultArr();
            // The two arrays are read as parallel: index i of the result array is the outcome for
            // interface i.
            if(inquireInterfaceEnums == null || inquireResult == null) {
                return;
            }
            // Only unified vehicle status entries trigger a data load. If that interface appeared
            // twice, the load would run twice, once per entry.
            for(int i = 0; i < inquireInterfaceEnums.length; ++i) {
                if (inquireInterfaceEnums[i] == InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA) {
                    onRequestVehicleDataFinish(inquireResult[i]);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        // Any non-null bundle counts as a restore, including one that holds no fragment state.
        if (savedInstanceState != null) {
            initWithInstanceState = true;
        }

        // A pending request from the application object to show the login view is turned into a
        // login button event once, and the flag is cleared so recreation does not post it again.
        if(ModApp.getInstance().is_showLoginview) {
            EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
            ModApp.getInstance().is_showLoginview = false;
        }

    }
    /**
     * Leaves a logged-in user untouched; an anonymous user is set up only when nobody is logged
     * in.
     */
    protected void initAnonymousUser() {
        if (!accountManager.isUserLoggedIn()) {
            accountManager.initAnonymousUser();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // once the fragments have resumed: the screens a deep link opens listen from then on
        deepLinkManager.finishDeepLinking(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is cleared before setFonts runs.
        if (hasToInitFonts) {
            hasToInitFonts = false;
            ((ModApp)getApplicationContext()).setFonts();

        }

        // While LoginType is 2, onStart pushes a login container fragment if none is present yet.
        if (ModApp.LoginType == 2
            && getSupportFragmentManager().findFragmentByTag(OldLoginContainerFragment.TAG) == null)
            jump2Login();
    }

    /**
     * On a fresh start this builds the root back-stack entry; on a restore it does nothing,
     * because the restored stack already holds it.
     */
    protected void initView() {
        if (initWithInstanceState) {
            return;
        }
        initFragmentManager();
    }

    @Override
    protected void onResume() {
        // The menu is rebuilt on every resume, so login changes made elsewhere show up when the
        // user returns.
        super.onResume();
        updateNavigationDrawerMenu();

        // Registration is paired with the unregister calls in onPause. EventBus rejects a second
        // registration of the same subscriber, so the pairing has to stay balanced.
        EventBus.getDefault().register(pullToRefreshManager);
        EventBus.getDefault().register(swipeRefreshLayout);

        // The back stack and drawer callbacks are also active only while resumed; changes made
        // while paused do not run onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        navigationDrawer.addDrawerListener(this);

        // The appointment update service is started on every resume, not only on first launch.
        OldAppointmentUpdaterService_.intent(this).processAndroidAppointments().start();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, the reverse of onResume, which registers after
        // super.onResume.
        EventBus.getDefault().unregister(pullToRefreshManager);
        EventBus.getDefault().unregister(swipeRefreshLayout);

        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        navigationDrawer.removeDrawerListener(this);

        super.onPause();
    }

    /**
     * Called after a back press; when the collection result list was left,
     * resets the search view of the fragment below it.
     */
    private void doSearchPoiView(String fragmentTag) {
        // Only leaving the collection result list needs a search view reset; every other tag
        // returns at once.
        if(!CollectionResultListFragment.TAG.equals(fragmentTag)) {
            return;
        }
        // By the time this runs the pop has happened, so index 1 is the fragment that was
        // underneath the list. Its type decides which search view gets the left-button action.
        Fragment currentFragment = getCurrentVisibleFragmentFromBackStack(1);
        if(currentFragment instanceof OldMainFragment) {
            ((OldMainFragment)currentFragment).mainSearchView.searchViewLeftButton();
        } else if(currentFragment instanceof CnGeoFenceEditFragment) {
            ((CnGeoFenceEditFragment)currentFragment).searchView.searchViewLeftButton();
        }
    }

    /**
     * When true, back presses are only logged and ignored, including presses routed here from the
     * toolbar back arrow.
     */
    private boolean isBackButtonDisabled = false;

    @Override
    public void onBackPressed() {
        if (isBackButtonDisabled) {
            L.w("BACK BUTTON disabled");
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // With more than one entry, the top fragment may consume the press. For example, with
        // stack [main, details] the count is 2 and index 1 resolves to details.
        if (backStackEntryCount > 1) {
            final Fragment fragmentToRemove = getCurrentVisibleFragmentFromBackStack(1);
            if(fragmentToRemove != null && fragmentToRemove instanceof BaseFragment) {
                if(((BaseFragment)fragmentToRemove).handleBackPress()) {
                    return;
                }
            }
            // The tag is read before the pop, because the fragment is gone from the manager
            // afterwards.
            final String fragmentTag = fragmentToRemove.getTag();
            super.onBackPressed();
            // Runs after the pop, so index 1 in doSearchPoiView refers to the entry that was below
            // the removed fragment when the pop was requested.
            doSearchPoiView(fragmentTag);
            return;
        }
        // At the root, or with an empty stack, the main fragment may consume the press (for
        // example to collapse its panel), then an open drawer is closed.
        final Fragment currentFragment = fragmentManager.findFragmentByTag(OldMainFragment.TAG);
        if (currentFragment instanceof OldMainFragment) {
            if (((OldMainFragment)currentFragment).handleBackPress()) {
                return;
            }
        }
        if (navigationDrawer.isDrawerOpen(GravityCompat.START)) {
            navigationDrawer.closeDrawer(GravityCompat.START);
            return;
        }

        // Only with exactly the root entry left does the task go to the background. moveTaskToBack
        // keeps the activity and its main fragment alive instead of finishing. With zero entries
        // nothing happens.
        if (backStackEntryCount == 1) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Runs after every push or pop: the toolbar follows the new top fragment and any open
        // keyboard is closed.
        updateToolbar();
        AndroidUtils.closeKeyboard(this, fragmentContainer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Above the root the drawer is locked closed, unless a hidden-function overlay is on the
        // stack. At the root the main fragment decides whether the drawer may open.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            if (!isHiddenFunctionOnStack) {
                navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else {
            Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(OldMainFragment.TAG);
            if (fragment instanceof OldMainFragment) {
                if (((OldMainFragment) fragment).blockNavigationDrawer()) {
                    enableNavigationDrawerMenu(false);
                } else {
                    enableNavigationDrawerMenu(true);
                }
            }
        }
    }

    @Override
    public void updateToolbar() {
        // Toolbar content is delegated to the top back-stack fragment when it is a BaseFragment.
        Fragment currentFragment = getCurrentVisibleFragmentFromBackStack(1);
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).updateToolbar();
        }
        //modify show login page
        if(ModApp.getInstance().is_showUserGarage) {
            setAppUserManager(ModApp.getInstance().appUserManager);
            addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The current vehicle's metadata is only read when a user is logged in and hidden
        // functions are due.
        if (accountManager.isUserLoggedIn() && tutorialManager.shouldShowHiddenFunctions()) {
            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
            vehicleMetadata.getFeatureVehicleStatus().isAvailable();
        }
    }

    /**
     * Scrolls the refresh layout to the top only when the vehicle has a climater, climatisation is
     * not running and the climate hidden function is still due.
     */
    private void showClimateTutorialIfAvailable(VehicleMetadata vehicleMetadata) {
        if (vehicleMetadata.getFeatureClimater().isAvailable()) {
            Climater climater = dataSyncManager.getCurrentVehicle().getClimater();
            ClimaterStatus climaterStatus = climater.getStatus();
            if (!climaterStatus.isClimatisationActive()) {
                if (tutorialManager.shouldShowHiddenFunction(HiddenFunction.CLIMATE)) {
                    swipeRefreshLayout.scrollToTop();
                }
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Re-enables the items that the menu click handler disabled, so items cannot be tapped
        // twice while the drawer is closing.
        menuItemsGenerator.enableMenuItems();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowFragmentEvent event) {
        // The stack is cleared first, so the new fragment sits directly above the main fragment.
        // The event then chooses between the sliding main container and the fading overlay
        // container.
        if (event.isClearBackstack()) {
            clearBackStack();
        }
        if (event.showAsOverlay()) {
            addFragmentToOverlayContainer(event.getFragment(), event.getTag());
        } else {
            addFragmentToMainContainer(event.getFragment(), event.getTag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.PopFragmentEvent event) {
        popFragment();
    }

    /**
     * Never pops the root entry, so the main fragment stays in place. The menu is refreshed after
     * each pop.
     */
    private void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            updateNavigationDrawerMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.LoginButtonClickEvent event) {
        // Chooses between the login container and the switch activity. Known users in the new
        // account manager lead straight to the login container. Otherwise the stored user-model
        // JSON is parsed. An empty string, a string that parses to null, or an empty list such as
        // "[]" starts SwithActivity1_ and finishes this screen. A non-empty list pushes the login
        // container.
        String usermodel_str = (spImp = new SpImp(this)).getUsermodel();
        spImp.getIs_logout_login();
        if(newaccountManager.hasKnownUsers()){
            addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
        }else {
            if (!"".equals(usermodel_str)) {
                Gson gson = new Gson();
                List<OldUserModel> model = gson.fromJson(usermodel_str, new TypeToken<List<OldUserModel>>() {
                }.getType());
                if (null != model) {
                    if (model.isEmpty()) {
                        SwithActivity1_.actionStart(this);//is not have loggin
                        this.finish();
                    } else {
                        addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
                    }
                } else {
                    SwithActivity1_.actionStart(this);//is not have loggin
                    this.finish();
                }
            } else {
                SwithActivity1_.actionStart(this);//is not have loggin
                this.finish();
            }
        }
    }

    /**
     * Pushes a fresh login container. onStart checks that none exists before calling it.
     */
    private void jump2Login() {
        addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.VehicleIconClickEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.MenuItemClickEvent event) {
        // Items stay disabled until onDrawerClosed runs, which blocks a second selection during
        // the close animation.
        menuItemsGenerator.disableMenuItems();
        navigationDrawer.closeDrawer(GravityCompat.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.EnableNavigationDrawerMenu event) {
        enableNavigationDrawerMenu(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.UpdateToolbarEvent event) {
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowMainMenuEvent event) {
        // Returns to the root, unlocks the drawer and opens it. The unlock must come before
        // openDrawer, because a drawer locked closed would not open.
        clearBackStack();
        enableNavigationDrawerMenu(true);
        navigationDrawer.openDrawer(GravityCompat.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowSplitViewEvent event) {
        clearBackStack();
    }

    /**
     * popBackStackImmediate with flag 0 removes every entry above the one named after the main
     * fragment and keeps that entry. For example, [main, A, B] becomes [main]. The pop is
     * synchronous, so adds that follow see the trimmed stack.
     */
    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate(OldMainFragment.TAG, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.SplitViewExpandedEvent event) {
        final SlidingUpPanelLayout.PanelState newState = event.getPanelState();
        // An expanded panel locks the drawer and dragging unlocks it. Any other panel state leaves
        // the lock mode as it was.
        if(newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            enableNavigationDrawerMenu(false);
        } else if(newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            enableNavigationDrawerMenu(true);
        }
        updateToolbar();
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the reset event.
     */
    @Subscribe
    public void onEvent(TutorialEvents.ResetEvent event) {
        tutorialManager.resetTutorial();
    }

    /**
     * Sticky tutorial events are removed on delivery, so a later registration does not receive
     * them again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.ShowEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.ShowHiddenFunctionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.HiddenFunctionGarageEvent event) {
        // The sticky event is removed first, then one fragment above the root is popped.
        EventBus.getDefault().removeStickyEvent(event);
        popFragment();
    }

    /**
     * On logout: persist the logout flag, clear the user, friend and application login state,
     * refresh the toolbar and menu, clear notifications, reset both users of the legacy account
     * manager, then show a login container.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        SpImp p = new SpImp(ModApp.getInstance().getApplicationContext());
        p.setIs_logout_login(true);

        // The login state is cleared before updateNavigationDrawerMenu runs, because that method
        // branches on isLogin and must take the logged-out branch.
        AppUserManager.getInstance().setCurrCarVin("");
        AppUserManager.getInstance().clear();
        FriendsManager.getInstance(OldCnMainActivity.this).clear();
        AppUserManager.getInstance().setLogin(false);
        AppUserManager.getInstance().setCurrCarName("");
        ModApp.setAppUserName("");

        ModApp.getInstance().setIs_login(false);
        ModApp.getInstance().is_showLoginview = false;
        ModApp.getInstance().username = "";

        updateToolbar();
        updateNavigationDrawerMenu();

        inAppNotificationManager.clearAllNotifications(notificationContainer);

        accountManager.logoutCurrentUserNew();//clear oldapp accountmanager
        // logoutCurrentUserNew clears a demo user only; the legacy login's user goes here
        accountManager.initAnonymousUserNew();

        // After a demo logout a login container is always pushed onto a cleared stack. Otherwise
        // one is pushed only when none exists, which avoids stacking two.
        if (event.isDemoUserLoggedOut()) {
            clearBackStack();
            addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
        } else {
            Fragment oLoginFragment = getSupportFragmentManager().findFragmentByTag(OldLoginContainerFragment.TAG);
            if (oLoginFragment == null) {
                clearBackStack();
                addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
            }
        }
        // The interaction-mode reset is posted before the main fragment rebuilds its UI for the
        // new login state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OldMainFragment.TAG);
        if (fragment != null) {
            sendSetToInitialEventAfterUILoaded();
            ((OldMainFragment)fragment).initUIAfterLoginChange();
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.LoginSuccessEvent event) {
        // Clears notifications and restarts the refresh state for a logged-in user, and clears the
        // logout flag set by the logout handler.
        inAppNotificationManager.clearAllNotifications(notificationContainer);
        swipeRefreshLayout.stopRunningRefresh();
        swipeRefreshLayout.update(true, false);
        SpImp p = new SpImp(ModApp.getInstance().getApplicationContext());
        p.setIs_logout_login(false);

        updateNavigationDrawerMenu();

        // A listener bound to the current account id is registered before executeAll, so it is in
        // place when results arrive. No inquiry runs when the helper has no executor.
        multiTaskExecutor = MultiInqriueTaskHelper.getInstance().getTaskExecutor();
        if(multiTaskExecutor != null) {
            String currAccountId = getAppUserManager().getCurrAccountId();
            multiTaskExecutor.addMultiInqriueTaskListener(InquireFunctionEnum.ALL, new MultiInqriueEvTaskListener(currAccountId));
            multiTaskExecutor.executeAll();
        }

        // Clearing the stack removes the login container and anything above the main fragment.
        clearBackStack();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OldMainFragment.TAG);
        if (fragment != null) {
            sendSetToInitialEventAfterUILoaded();
            ((OldMainFragment)fragment).initUIAfterLoginChange();
        }
        // The sticky event is removed last, after the handler has finished.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * On success, fresh vehicle data is read and a status message for the current account is
     * delivered. On failure, the saved vehicle data is read instead.
     */
    private void onRequestVehicleDataFinish(boolean isSuccess) {
        final CarInfoStaticDataManager carInfoDataManager = CarInfoStaticDataManager.getInstance(this);
        if(isSuccess) {
            carInfoDataManager.getVehicleData();
            EVCommonUtils.deliverRecentVehicleStatusMessage(getAppUserManager().getCurrAccount());
        } else {
            VehicleDataHolder.getInstance(this).getSavedVehicleData(null);
        }
    }

    /**
     * Sends two implicit broadcasts, for charging and for comfort, through the application
     * context.
     */
    private void sendEVBroadcast() {
        Intent chargingIntent = new Intent("broadcast_ev_charging");
        ModApp.getInstance().getApplicationContext().sendBroadcast(chargingIntent);
        Intent climateIntent = new Intent("broadcast_ev_comfort");
        ModApp.getInstance().getApplicationContext().sendBroadcast(climateIntent);
    }

    private void addExpiredSessionMessage(String msgTxt) {
        ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent event) {
        // The burger toggles the drawer. Both back-arrow states act like the system back press;
        // the search variant also resets the MainFragment search view afterwards.
        switch (event.getBurgerBackArrowState()) {
            case BURGER:
                toggleNavigationDrawerMenu();
                break;
            case BACK_ARROW:
                onBackPressed();
                break;
            case BACK_ARROW_SEARCH: {
                onBackPressed();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
                if (currentFragment instanceof MainFragment) {
                    ((MainFragment) currentFragment).mainSearchView.searchViewLeftButton();
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Only metadata changes rebuild the drawer menu; other data changes are ignored here.
        if (event.isMetaDataChanged()) {
            updateNavigationDrawerMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.startDemoEvent event) {
        // The event is re-posted as a sticky event of the new app's type, so CnMainActivity
        // receives it after it starts and registers. This activity's intent extras are forwarded
        // to it, and this screen finishes.
        EventBus.getDefault().postSticky(new de.tellero.carnet.app.main.cnevents.Main.startDemoEvent(event.getPosition()));
        CnMainActivity_.intent(this).extras(getIntent()).start();
        finish();
    }

    /**
     * Posting INITIAL tells subscribers to return to the starting interaction mode.
     */
    public void sendSetToInitialEventAfterUILoaded() {
        EventBus
            .getDefault()
            .post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }

    /**
     * Locks the drawer closed. add keeps the fragment below alive. The back-stack entry name
     * equals the tag, which getCurrentVisibleFragmentFromBackStack relies on to find the fragment
     * again.
     */
    private void addFragmentToMainContainer(Fragment fragment, String tag) {
        navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
            R.anim.in_from_right,
            R.anim.out_to_left,
            R.anim.in_from_left,
            R.anim.out_to_right
        );

        transaction.add(R.id.fragmentContainer, fragment, tag).addToBackStack(tag).commit();
    }

    private void addFragmentToOverlayContainer(Fragment fragment, String tag) {
        addFragmentToOverlayContainer(fragment, tag, false);
    }

    /**
     * Hidden-function overlays go to the hidden container and leave the drawer lock alone. All
     * other overlays go to the overlay container and lock the drawer. Both use fade animations for
     * push and pop.
     */
    private void addFragmentToOverlayContainer(Fragment fragment, String tag,
        boolean isHiddenFunction) {
        isHiddenFunctionOnStack = isHiddenFunction;
        int containerID = R.id.hiddenOverlayContainer;
        if (!isHiddenFunction) {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            containerID = R.id.fragmentOverlayContainer;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
            R.anim.fade_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.fade_out
        );

        transaction.add(containerID, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Returns the fragment of the back stack entry at position (count - oldIndex), or null.
     */
    private Fragment getCurrentVisibleFragmentFromBackStack(int oldIndex) {
        // Converts an offset from the top into a stack index: count 3 with oldIndex 1 gives index
        // 2, the top entry. A negative index, such as an empty stack with oldIndex 1, returns
        // null.
        FragmentManager fragmentManager = getSupportFragmentManager();

        int index = fragmentManager.getBackStackEntryCount() - oldIndex; // oldIndex=1: top element
        if(index >= 0) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backStackEntry.getName();

            return fragmentManager.findFragmentByTag(tag);
        }
        return null;
    }

    /**
     * Logged-in users get a coloured menu and an active refresh layout; everyone else gets the
     * default menu on white with refreshing stopped. The status fragment is refreshed in both
     * cases.
     */
    private void updateNavigationDrawerMenu() {
        if (getAppUserManager().isLogin()) {
            if(ModApp.getInstance().getDemo()){
                menuItemsGenerator.update();
            }else {
                VehicleMetadata vehicleMetadata = new VehicleMetadata();

                List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();
                if ((accountList != null) && (!accountList.isEmpty()) && ModApp.getInstance().getDemo()) {
                    return;
                }
                new ArrayList<>();

                // For every account whose alias equals the current car name, the VIN and model
                // code are copied into the metadata. If several accounts match, the last one wins.
                for (int i = 0; i < accountList.size(); ++i) {
                    String carName = accountList.get(i).getAccountInfo().getAlias();
                    String carVin = accountList.get(i).getAccountInfo().getVin();
                    if (carName.equals(getAppUserManager().getCurrentCarName())) {
                        vehicleMetadata.setVin(carVin);
                        vehicleMetadata.getCarportData().setModelCode(carName);

                    }
                }
                menuItemsGenerator.update(vehicleMetadata);
            }
            navigationView.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.a_vehicle_status_start));
            swipeRefreshLayout.update(true);

        } else {
            menuItemsGenerator.update();
            navigationView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.a_white)
            );
            swipeRefreshLayout.stopRunningRefresh();
            swipeRefreshLayout.update(false, false);
        }
        vehicleStatusFragment.updateUI();
    }

    private void toggleNavigationDrawerMenu() {
        if (navigationDrawer.isDrawerOpen(GravityCompat.START)) {
            navigationDrawer.closeDrawer(GravityCompat.START);
        } else {
            navigationDrawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Enabling unlocks the drawer fully; disabling locks it closed, the same mode used whenever a
     * fragment is pushed.
     */
    private void enableNavigationDrawerMenu(boolean isEnabled) {
        if (isEnabled) {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Builds the root entry. The main fragment replaces the container content and is added to the
     * back stack under its tag, so it becomes entry 0. The >1 guards and clearBackStack depend on
     * that.
     */
    private void initFragmentManager() {
        Log.e("====", "=initFragmentManagerOld==");
        PermissionManagementFragment.acquire(getSupportFragmentManager());

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                OldMainFragment_.builder().build(),
                OldMainFragment.TAG
            )
            .addToBackStack(OldMainFragment.TAG).commit();
    }

    /**
     * The tutorial is shown as an ordinary overlay, so the drawer is locked while it is up.
     */
    private void initTutorialIfAvailable() {
        if (tutorialManager.shouldShowTutorial()) {
            OldTutorialFragment tutorialFragment = OldTutorialFragment_.builder().build();

            addFragmentToOverlayContainer(tutorialFragment, OldTutorialFragment.TAG);
        }
    }

    /**
     * The garage hint is skipped when anything is above the root or the help dialog is open. No
     * overlay is added if one already exists. It goes to the hidden container, so the drawer stays
     * usable.
     */
    private void initHiddenFunctionOverlay(HiddenFunction hiddenFunction,
        boolean supportsLockHonk) {
        if (hiddenFunction == HiddenFunction.GARAGE) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int stackCount = fragmentManager.getBackStackEntryCount();
            if (stackCount > 1) {
                return;
            }
            if (menuItemsGenerator.isHelpDialogShown()) {
                return;
            }
        }

        Fragment hiddenFunctionFragment =
            getSupportFragmentManager().findFragmentByTag(OldHiddenFunctionOldTutorialFragment.TAG);
        if (hiddenFunctionFragment instanceof OldHiddenFunctionOldTutorialFragment) {
            return;
        }

        hiddenFunctionFragment =
            OldHiddenFunctionOldTutorialFragment_
                .builder()
                .hiddenFunction(hiddenFunction)
                .extraMarginSupported(supportsLockHonk)
                .build();

        addFragmentToOverlayContainer(hiddenFunctionFragment,
            OldHiddenFunctionOldTutorialFragment.TAG, true
        );
    }

    /**
     * Lock and honk support is taken from whether the status fragment's button container is
     * visible.
     */
    private boolean checkLockHonkSupport() {
        return vehicleStatusFragment.isButtonContainerVisible();
    }

    /**
     * Uses the main fragment's map state only while it is attached. Otherwise it returns a new
     * MapProperties(null, null, true).
     */
    public MapProperties getCurrentMapProperties() {
        OldMainFragment mainFragment =
            (OldMainFragment)getSupportFragmentManager().findFragmentByTag(OldMainFragment.TAG);
        if(mainFragment != null && mainFragment.isAdded()) {
            return mainFragment.getCurrentMapProperties();
        }
        return new MapProperties(null, null, true);
    }

}
