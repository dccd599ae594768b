/*
 * Runs the app's main screen: a drawer activity that stacks fragments in one main container and
 * two overlay containers, mostly in response to event-bus events. onCreate notes whether saved
 * state exists so initView skips adding the root MainFragment again. onResume attaches the
 * pull-to-refresh subscribers and the back stack and drawer listeners, and onPause detaches the
 * same set. Back handling, drawer lock mode and toolbar refresh all read the back stack count: the
 * root MainFragment is pushed as an entry itself, so a count of one means only the root is
 * showing. Login, logout and data-change handlers rebuild the drawer menu and usually reset the
 * stack to that root.
 */
package de.tellero.carnet.oldapp.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutEvent;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.commuter.service.OldAppointmentUpdaterService_;
import de.tellero.carnet.oldapp.deeplink.DeepLinkManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterStatus;
import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment;
import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment_;
import de.tellero.carnet.oldapp.login.OldGarageContainerFragment;
import de.tellero.carnet.oldapp.login.OldGarageContainerFragment_;
import de.tellero.carnet.oldapp.login.event.BackButtonDisableEvent;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.menu.MenuItemsGenerator;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.oldapp.main.splitview.MainFragment;
import de.tellero.carnet.oldapp.main.splitview.MainFragment_;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager;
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
import de.tellero.carnet.oldapp.vehicle.VehicleStatusFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        FragmentManager.OnBackStackChangedListener, DrawerLayout.DrawerListener {

    FrameLayout fragmentContainer;
    DrawerLayout navigationDrawer;
    NavigationView navigationView;
    PullToRefreshContainerView swipeRefreshLayout;
    MenuItemsGenerator menuItemsGenerator;
    PullToRefreshManager pullToRefreshManager;
    FingerprintManager fingerprintManager;
    AccountManager accountManager;
    DataSyncManager dataSyncManager;
    TutorialManager tutorialManager;
    DeepLinkManager deepLinkManager;
    VehicleStatusFragment vehicleStatusFragment;
    Demonstrator demonstrator;
    /**
     * Set in onCreate when a saved state is passed in; initView then leaves the fragment container
     * alone because the fragment manager restores the previous fragments itself.
     */
    private boolean initWithInstanceState;
    /**
     * Starts true and is cleared on the first onStart, so the application's setFonts runs once per
     * activity instance even though onStart repeats on every return to the foreground.
     */
    private boolean hasToInitFonts = true;
    /**
     * Written only by the BackButtonDisableEvent handler; while true, onBackPressed logs a warning
     * and ignores the key entirely.
     */
    private boolean isBackButtonDisabled = false;
    /**
     * Overwritten by every overlay add: true only for hidden-function tutorial overlays. While
     * true, onBackStackChanged does not lock the drawer for deeper stacks.
     */
    private boolean isHiddenFunctionOnStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            initWithInstanceState = true;
        }
    }

    /**
     * Creates an anonymous user only when nobody is logged in, so an existing session is never
     * replaced.
     */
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
    }

    /**
     * Returns early after a state restore; committing initFragmentManager again would put a second
     * MainFragment on top of the restored one.
     */
    protected void initView() {
        if (initWithInstanceState) {
            return;
        }
        initFragmentManager();
    }

    /* region ***** LIFECYCLE ***** */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so login state or vehicle changes made while paused show up in
        // the drawer before the subscribers below are attached.
        updateNavigationDrawerMenu();
        // These two subscribers are registered only between onResume and onPause; the matching
        // unregister calls in onPause keep the pair balanced.
        EventBus.getDefault().register(pullToRefreshManager);
        EventBus.getDefault().register(swipeRefreshLayout);
        deepLinkManager.finishDeepLinking(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        navigationDrawer.addDrawerListener(this);

        // Starts the appointment updater service on each resume to process calendar appointments.
        OldAppointmentUpdaterService_.intent(this).processAndroidAppointments().start();
    }

    @Override
    protected void onPause() {
        // Removes exactly what onResume added, before handing over to super.onPause.
        EventBus.getDefault().unregister(pullToRefreshManager);
        EventBus.getDefault().unregister(swipeRefreshLayout);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);

        navigationDrawer.removeDrawerListener(this);
        super.onPause();
    }

    /**
     * Back press path: ignored while disabled; with more than one entry, the top BaseFragment may
     * consume it, otherwise the stack is popped; at root, MainFragment may consume it, then an
     * open drawer is closed, otherwise the task goes to the background.
     */
    @Override public void onBackPressed() {
        if (isBackButtonDisabled) {
            L.w("BACK BUTTON disabled");
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // More than one entry means something is stacked above the root MainFragment entry.
        if (backStackEntryCount > 1) {
            Fragment fragment = getCurrentVisibleFragmentFromBackStack();
            if (fragment != null && fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.handleBackPress()) {
                    return;
                }
            }
            // The default activity behaviour pops the top fragment back stack entry here.
            super.onBackPressed();
        } else {
            Fragment curFragment = fragmentManager.findFragmentByTag(MainFragment.TAG);
            if (curFragment instanceof MainFragment) {
                if (((MainFragment) curFragment).handleBackPress()) {
                    return;
                }
            }

            if (navigationDrawer.isDrawerOpen(Gravity.START)) {
                navigationDrawer.closeDrawer(Gravity.START);
            } else {
                // Count one is the root alone: moving the task back keeps the activity alive
                // instead of finishing it. With an empty stack nothing happens.
                if (backStackEntryCount == 1) {
                    moveTaskToBack(true);
                }
            }
        }

    }

    @Override
    public void onBackStackChanged() {
        // Runs after every push or pop, so the new top fragment configures the toolbar and any
        // open keyboard is closed.
        updateToolbar();
        AndroidUtils.closeKeyboard(this, fragmentContainer);
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 1) {
            // Screens above the root keep the drawer locked closed, except when the latest overlay
            // added was a hidden-function tutorial.
            if (!isHiddenFunctionOnStack) {
                navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else {
            // Back at root, MainFragment decides whether the drawer may be opened, for example
            // while its own panel blocks it.
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
            if (currentFragment instanceof MainFragment) {
                if (((MainFragment) currentFragment).blockNavigationDrawer()) {
                    enableNavigationDrawerMenu(false);
                } else {
                    enableNavigationDrawerMenu(true);
                }
            }
        }
    }

    /**
     * Delegates to the fragment on top of the back stack; does nothing when the stack is empty or
     * that fragment is not a BaseFragment.
     */
    @Override public void updateToolbar() {
        Fragment fragment = getCurrentVisibleFragmentFromBackStack();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).updateToolbar();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // nothing to do
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Drawer hints only for logged-in users with hidden functions enabled. When vehicle status
        // is available, the pull-to-refresh hint comes first and the climate hint is checked only
        // if that one is no longer due.
        if(accountManager.isUserLoggedIn() && tutorialManager.shouldShowHiddenFunctions()) {
            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
            if(vehicleMetadata.getFeatureVehicleStatus().isAvailable()) {
                if (tutorialManager.shouldShowHiddenFunction(HiddenFunction.PULL_TO_REFRESH)) {
                    swipeRefreshLayout.scrollToTop();
                } else {
                    // check if climate tutorial needed
                    showClimateTutorialIfAvailable(vehicleMetadata);
                }
            } else {
                showClimateTutorialIfAvailable(vehicleMetadata);
            }
        }
    }

    /**
     * The climate hint needs the climater feature and an idle climatisation; when the hint is due,
     * the refresh container is scrolled to its top.
     */
    private void showClimateTutorialIfAvailable(VehicleMetadata vehicleMetadata) {
        if (vehicleMetadata.getFeatureClimater().isAvailable()) {
            Climater climater = dataSyncManager.getCurrentVehicle().getClimater();
            ClimaterStatus climaterStatus = climater.getStatus();

            // don't show tutorial when climater is active
            if (!climaterStatus.isClimatisationActive()) {
                if (tutorialManager.shouldShowHiddenFunction(HiddenFunction.CLIMATE)) {
                    swipeRefreshLayout.scrollToTop();
                }
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Undoes the disableMenuItems call made when a menu item was clicked, so items become
        // tappable again only after the drawer has fully closed.
        menuItemsGenerator.enableMenuItems();

        if(accountManager.isUserLoggedIn() && tutorialManager.shouldShowHiddenFunctions()) {
            tutorialManager.shouldShowHiddenFunction(HiddenFunction.GARAGE);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // nothing to do
    }
    /* endregion */

    /* region ***** EVENTBUS ***** */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowFragmentEvent event){
        // Clearing first makes the new fragment sit directly above the root instead of above
        // whatever was open.
        if (event.isClearBackstack()) {
            clearBackStack();
        }

        // Overlays go to the overlay container with a fade, regular screens to the main container
        // with a slide; both become back stack entries.
        if (event.showAsOverlay()) {
            addFragmentToOverlayContainer(event.getFragment(), event.getTag());
        } else {
            addFragmentToMainContainer(event.getFragment(), event.getTag());
        }
    }
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.PopFragmentEvent event){
        popFragment();
    }

    /**
     * Never pops the root entry: with a count of one or zero the call does nothing, including the
     * drawer update.
     */
    private void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            updateNavigationDrawerMenu();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.LoginButtonClickEvent event){
        addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
    }
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.VehicleIconClickEvent event){
        addFragmentToMainContainer(OldGarageContainerFragment_.builder().build(), OldGarageContainerFragment.TAG);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.MenuItemClickEvent event){
        // Items stay disabled until onDrawerClosed re-enables them.
        menuItemsGenerator.disableMenuItems();
        navigationDrawer.closeDrawer(Gravity.START);
    }
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.EnableNavigationDrawerMenu event){
        enableNavigationDrawerMenu(event.isEnabled());
    }
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.UpdateToolbarEvent event){
        updateToolbar();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowMainMenuEvent event){
        // Returns to the root screen, unlocks the drawer and opens it.
        clearBackStack();
        enableNavigationDrawerMenu(true);
        navigationDrawer.openDrawer(Gravity.START);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(BackButtonDisableEvent event) {
        // No thread mode is given, so this runs on the posting thread; it only writes the flag
        // read by onBackPressed.
        isBackButtonDisabled = event.isDisable();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowSplitViewEvent event){
        clearBackStack();
    }

    /**
     * Pops every entry above the most recent MainFragment entry and keeps that entry itself (flags
     * 0). Example: [Main, Login, Garage] becomes [Main]. At count one or zero no pop is attempted.
     */
    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate(MainFragment.TAG, 0);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.SplitViewExpandedEvent event) {
        // EXPANDED locks the drawer closed and DRAGGING unlocks it; any other panel state leaves
        // the lock mode as it was. The toolbar is refreshed in every case.
        SlidingUpPanelLayout.PanelState newState = event.getPanelState();
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            enableNavigationDrawerMenu(false);
        } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            enableNavigationDrawerMenu(true);
        }
        updateToolbar();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(TutorialEvents.ResetEvent event) {
        tutorialManager.resetTutorial();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.ShowEvent event) {
        // Sticky events are removed as soon as they arrive, so they are not delivered again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.ShowHiddenFunctionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TutorialEvents.HiddenFunctionGarageEvent event) {
        // popFragment followed by an add replaces the top screen with the garage; at root nothing
        // is popped and the garage is stacked on MainFragment.
        EventBus.getDefault().removeStickyEvent(event);
        // replace current screen with garage
        popFragment();
        addFragmentToMainContainer(OldGarageContainerFragment_.builder().build(), OldGarageContainerFragment.TAG);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // Logout path: a demo-user logout shows login, remaining logged-in accounts show the
        // garage, and otherwise login is shown only if no login screen is already present. Each
        // shown screen starts from a cleared stack.
        EventBus.getDefault().removeStickyEvent(event);
        updateToolbar();
        updateNavigationDrawerMenu();
        inAppNotificationManager.clearAllNotifications(notificationContainer);

        if(event.isDemoUserLoggedOut()) {
            clearBackStack();
            addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
        } else if (accountManager.hasLoggedInUsers()) {
            clearBackStack();
            addFragmentToMainContainer(OldGarageContainerFragment_.builder().build(), OldGarageContainerFragment.TAG);
        } else if(getSupportFragmentManager().findFragmentByTag(OldLoginContainerFragment.TAG) == null) {
            clearBackStack();
            addFragmentToMainContainer(OldLoginContainerFragment_.builder().build(), OldLoginContainerFragment.TAG);
        }
        // When the root fragment exists, the interaction mode is reset to initial before
        // MainFragment rebuilds its UI for the new login state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (fragment != null) {
            sendSetToInitialEventAfterUILoaded();
            ((MainFragment) fragment).initUIAfterLoginChange();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginSuccessEvent event) {
        // Login success clears notifications, restarts the refresh state, rebuilds the drawer and
        // returns to root before MainFragment is re-initialised and the fingerprint dialog is
        // requested.
        inAppNotificationManager.clearAllNotifications(notificationContainer);
        swipeRefreshLayout.stopRunningRefresh();
        swipeRefreshLayout.update(true, false);
        updateNavigationDrawerMenu();
        clearBackStack();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (fragment != null) {
            sendSetToInitialEventAfterUILoaded();
            ((MainFragment) fragment).initUIAfterLoginChange();
        }
        fingerprintManager.requestFingerprintUsageDialog();
        // Removed only after handling, unlike the other sticky handlers, which remove the event
        // first.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent event) {
        // The burger icon toggles the drawer; the back-arrow icon runs the same path as the
        // hardware back key, including the disabled check.
        if(event.getBurgerBackArrowState().equals(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BURGER)) {
            toggleNavigationDrawerMenu();
        } else {
            onBackPressed();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Only metadata changes can alter the drawer menu, so other data changes are ignored here.
        if (event.isMetaDataChanged()) {
            updateNavigationDrawerMenu();
        }
    }
    /* endregion */

    /**
     * Sets the current interaction to the initial mode.
     */
    public void sendSetToInitialEventAfterUILoaded() {
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }

    /**
     * Adds rather than replaces, so screens below stay in the container; the back stack entry is
     * named with the tag so getCurrentVisibleFragmentFromBackStack can find the fragment again.
     * Slides in from the right and reverses on pop.
     */
    private void addFragmentToMainContainer(Fragment fragmentToAdd, String tag) {
        navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentToAdd, tag)
                .addToBackStack(tag)
                .commit();
    }

    private void addFragmentToOverlayContainer(Fragment fragmentToAdd, String tag){
        addFragmentToOverlayContainer(fragmentToAdd, tag, false);
    }

    private void addFragmentToOverlayContainer(Fragment fragmentToAdd, String tag, boolean isHiddenFunctionFragment) {
        // Recorded for onBackStackChanged, which skips locking the drawer while a hidden-function
        // overlay was the latest one added.
        isHiddenFunctionOnStack = isHiddenFunctionFragment;

        // Hidden-function tutorials use the hidden overlay container and leave the drawer lock
        // unchanged; every other overlay uses the regular overlay container and locks the drawer
        // closed.
        int containerID = R.id.hiddenOverlayContainer;
        if(!isHiddenFunctionFragment){
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            containerID = R.id.fragmentOverlayContainer;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        ft.add(containerID, fragmentToAdd, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Looks up the fragment by the name of the top back stack entry. This works because every add
     * here names the entry with the fragment's own tag; it returns null for an empty stack.
     */
    private Fragment getCurrentVisibleFragmentFromBackStack(){
        FragmentManager fm = getSupportFragmentManager();
        int index = fm.getBackStackEntryCount() - 1;
        if(index >= 0){
            FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            return fm.findFragmentByTag(tag);
        }
        return null;
    }

    private void updateNavigationDrawerMenu(){
        final int background;
        if(accountManager.isUserLoggedIn()) {
            // In garage or flight mode the vehicle metadata is not passed, so the generic menu is
            // built, the same as for a logged-out user.
            if(dataSyncManager.getCurrentVehicle().getMetadata().isInGarageMode() || dataSyncManager.getCurrentVehicle().getMetadata().isInFlightMode()) {
                menuItemsGenerator.update();
            } else {
                menuItemsGenerator.update(dataSyncManager.getCurrentVehicle().getMetadata());
            }

            // Logged-in users get the vehicle-status background and pull-to-refresh enabled;
            // logged-out users get a white background and any running refresh stopped.
            background = R.color.a_vehicle_status_start;
            swipeRefreshLayout.update(true);
        } else {
            menuItemsGenerator.update();
            background = R.color.a_white;
            swipeRefreshLayout.stopRunningRefresh();
            swipeRefreshLayout.update(false, false);
        }
        navigationView.setBackgroundColor(ContextCompat.getColor(this, background));
        // The vehicle status fragment is refreshed after every menu rebuild, whatever the login
        // state.
        vehicleStatusFragment.updateUI();
    }

    private void toggleNavigationDrawerMenu() {
        if (navigationDrawer.isDrawerOpen(Gravity.START)) {
            navigationDrawer.closeDrawer(Gravity.START);
        } else {
            navigationDrawer.openDrawer(Gravity.START);
        }
    }

    /**
     * Unlocked lets the user swipe the drawer open; locked closed keeps it shut and blocks
     * swiping.
     */
    private void enableNavigationDrawerMenu(boolean enabled){
        if(enabled){
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Prepares the Permission Management fragment and adds the MainFragment into the fragment manager.
     */
    private void initFragmentManager() {
        // The permission fragment is acquired first; replace then makes MainFragment the only
        // fragment in the container and the first back stack entry, giving the root count of one.
        PermissionManagementFragment.acquire(getSupportFragmentManager());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                MainFragment_.builder().build(), MainFragment.TAG)
                .addToBackStack(MainFragment.TAG)
                .commit();
    }

    private void initTutorialIfAvailable() {
        // The tutorial overlay is added only when the tutorial manager says it is due; it is not a
        // hidden-function overlay, so the drawer gets locked closed.
        if (tutorialManager.shouldShowTutorial()) {
            OldTutorialFragment oldTutorialFragment = OldTutorialFragment_.builder().build();
            addFragmentToOverlayContainer(oldTutorialFragment, OldTutorialFragment.TAG);
        }
    }


    /**
     * The garage hint is limited to the root screen and suppressed while the help dialog is open;
     * other hints are always allowed through. The tag lookup keeps a second hidden-function
     * overlay from being stacked on an existing one.
     */
    private void initHiddenFunctionOverlay(HiddenFunction hiddenFunction, boolean extraMarginSupported) {
        // show garage tutorial only on root level
        boolean showHiddenFunction = true;
        if (hiddenFunction == HiddenFunction.GARAGE) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            if (backStackEntryCount > 1) {
                // don't show the hint
                showHiddenFunction = false;

            } else if(menuItemsGenerator.isHelpDialogShown()) {
                // don't show while the help dialog is shown
                showHiddenFunction = false;
            }
        }

        if(showHiddenFunction) {
            // only one hidden function tutorial must be placed on stack
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(OldHiddenFunctionOldTutorialFragment.TAG);
            if (!(currentFragment instanceof OldHiddenFunctionOldTutorialFragment)) {
                OldHiddenFunctionOldTutorialFragment hiddenFunctionFragment = OldHiddenFunctionOldTutorialFragment_.builder().hiddenFunction(hiddenFunction).extraMarginSupported(extraMarginSupported).build();
                addFragmentToOverlayContainer(hiddenFunctionFragment, OldHiddenFunctionOldTutorialFragment.TAG, true);
            }
        }
    }

    /**
     * Checks if the button container of the vehicle status is visible.
     */
    private boolean checkLockHonkSupport() {
        // Reports whether the vehicle status button container is visible.
        return vehicleStatusFragment.isButtonContainerVisible();
    }

    public MapProperties getCurrentMapProperties() {
        // Reads map properties from the root MainFragment only while it is attached; when it is
        // missing or not added, a new MapProperties built with null, null and true is returned
        // instead.
        MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if(mainFragment != null && mainFragment.isAdded()) {
            return mainFragment.getCurrentMapProperties();
        } else {
            return new MapProperties(null, null, true);
        }
    }
}
