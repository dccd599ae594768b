/*
 * Drives the login screen: a two-page pager holding the login form and the demo garage, a
 * splash/progress view, and the handlers for login-process events posted on the event bus. A start
 * event calls the login manager, and each vehicle-assigned event stores a vehicle list and starts
 * a profile load. The profile-loaded handler drops duplicate VINs, then starts enrollment,
 * finishes login after one second, asks for a vehicle-list refresh, or opens the user garage
 * through the parent container. Sticky events are removed once handled. Login type, open request
 * and list-update flag are shared through ModApp.
 */
package de.tellero.carnet.app.account.login;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment_;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.event.LoginShowAddAccountButtonEvent;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment is responsible for the login process. It shows a login tab and a demo mode tab.
 */
public class LoginMainFragment extends BaseFragment {
    public static final String TAG = LoginMainFragment.class.getSimpleName();
    /**
     * Compared with ModApp.MODE_OPEN_TYPE in initViewPager to decide whether the pager starts on
     * the demo page.
     */
    private static String MODE_OPEN_TYPE = "mode_open_type";

    TabLayout tabLayout;

    ViewPager loginViewPager;

     RelativeLayout rootLayout;

    /**
     * Both managers are used without null checks in onResume, the toolbar and the event handlers,
     * so they must be assigned before the fragment resumes.
     */
    LoginManager loginManager;
    VehicleEnrollmentManager enrollmentManager;

    /**
     * Its visibility follows loginManager.isLoginInProgress on each resume and is otherwise set by
     * the event handlers.
     */
    LoginSplashScreen progressView;

    ViewPagerAdapter adapter;
    /**
     * Set by the adapter constructor and replaced in instantiateItem by a restored page;
     * loadUserProfile and cancelLogin reset it.
     */
    private VWProfileLoginFragment loginFragment;
    private DemoModeFragment demoModeFragment;

    /**
     * Copied from the latest LoginErrorEvent; cancelLogin reads it to keep the progress view shown
     * when the error concerned missing vehicles.
     */
    private Boolean isNoVehicels = false;

    /** Runs the delayed finish of the login; what it still holds is dropped when the fragment is destroyed. */
    private final Handler finishLoginHandler = new Handler();
    /**
     * Must run before any handler reaches loadUserProfile or cancelLogin, since creating the
     * adapter is what assigns loginFragment.
     */
    void initUI() {
        initViewPager(loginViewPager);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sticky subscribers receive any pending sticky login events as soon as this registration
        // happens.
        EventBus.getDefault().register(this);
        // Re-syncs the progress view with the manager, e.g. a login still running when the user
        // returns keeps it visible.
        if (loginManager.isLoginInProgress()) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A login left (back) or a screen gone within the second before its finish doesn't finish.
        finishLoginHandler.removeCallbacksAndMessages(null);
        // Reset so a later instance's updateToolbar uses the no-login title unless LoginType is
        // set to 3 again.
        ModApp.LoginType=0;
    }

    @Override
    public void updateToolbar() {
        // Three cases: login running shows only the app label; LoginType 3 adds a back arrow to
        // the app label; anything else shows a back arrow with the no-login title.
        if (loginManager.isLoginInProgress()) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(getString(R.string.app_label)));
        } else {
            if (ModApp.LoginType == 3) {
                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.app_label)));
            }
            else {
                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.No_Login_TopBar_Title)));
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // A running login cannot be left with back; otherwise login state is cleared before false
        // is returned.
        if (loginManager.isLoginInProgress()) {
            return true; // block back button
        }

        // Cancel / clear token and any sign in progress
        loginManager.cancelLoginProcess();

        return false;
    }

    /**
     * Handles a LoginProcess#LoginImportEvent
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginImportEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        // Removed so the event is not replayed when the fragment registers again in the next
        // onResume.
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.app_label)));
    }

    /**
     * Handles a LoginProcess#SingleVehicleAssignedEvent
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.SingleVehicleAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);

        VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
        // Wrapping the single vehicle in a one-element list sends all three assigned events down
        // the same loadUserProfile path.
        loadUserProfile(Arrays.asList(vehicleMetadata));
    }

    /**
     * Handles a LoginProcess#MultipleVehiclesAssignedEvent
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.MultipleVehiclesAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        loadUserProfile(event.getUserVehicles());
    }

    /**
     * Handles a LoginProcess#NoVehicleAssignedEvent
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.NoVehicleAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        // An empty list gives zero distinct vehicles later, so the profile-loaded handler takes
        // the garage branch.
        loadUserProfile(new ArrayList<>());
    }

    /**
     * Handles a LoginProcess#LoginErrorEvent
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginErrorEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        // The toolbar is reset only for errors not caused by missing vehicles.
        if (!event.getNoVehicels()) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.app_label)));
        }
        // Stored before cancelLogin, which reads it to choose the progress view's visibility.
        isNoVehicels = event.getNoVehicels();
        cancelLogin();

    }

    /**
     * Handles a LoginProcess#LoginError400Event
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginError400Event event) {
        // Unlike LoginErrorEvent, this path neither resets the login form nor touches
        // isNoVehicels, and always hides the progress view.
        EventBus.getDefault().removeStickyEvent(event);

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.app_label)));

        progressView.setVisibility(View.GONE);

        loginManager.cancelLoginProcess();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginStartEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.app_label)));
        loginUser(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.VehicleSwitchEvent event) {
        // Hides the splash and pushes the user garage onto the parent container's stack.
        EventBus.getDefault().removeStickyEvent(event);
        progressView.setVisibility(View.GONE);
        showUserGarage();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.UserProfileLoadedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);

        UserProfile userProfile = loginManager.getUserProfile();
        // An invalid profile goes to cancelLogin instead of any vehicle handling.
        if (!userProfile.isInvalid()) {
            List<VehicleMetadata> userVehicles = loginManager.getUserVehicles();
            List<VehicleMetadata> realuserVehicles = new ArrayList<VehicleMetadata>();


            /* it is same vin vehicle on listing just get one vin for user */
            for(int i = 0 ; i < userVehicles.size() ; i++){
                // Keeps the first entry for each VIN in list order; e.g. VINs A, B, A give A, B,
                // so size 2 leads to the garage.
                VehicleMetadata tempVehicleMetadata = userVehicles.get(i);
                if(i == 0 ){
                    realuserVehicles.add(tempVehicleMetadata);
                }
                else{
                    Boolean is_exist = false;
                    for (int j = 0; j < realuserVehicles.size(); j++) {
                        if (tempVehicleMetadata.getVin().equals(realuserVehicles.get(j).getVin())) {
                            is_exist = true;
                            break;
                        }
                    }
                    if (!is_exist) {
                        realuserVehicles.add(tempVehicleMetadata);
                    }
                }
            }

            // Exactly one distinct vehicle decides between enrollment and finishing login; zero or
            // several open the garage.
            if (realuserVehicles.size() == 1) {
                if (realuserVehicles.get(0).isGuestUser()) {
                    // Start enrollment process for vehicle
                    L.e("Start enrollment process for vehicle with vin: %s", realuserVehicles.get(0).getVin());

                    // A guest vehicle starts enrollment for its VIN and shows enrollment step 1
                    // (startType 1) instead of finishing login.
                    enrollmentManager.startEnrollmentProcessForVin(realuserVehicles.get(0).getVin());

                    // Show enrollment step 1
                    EnrollmentMainFragment enrollmentMainFragment = EnrollmentMainFragment_.builder().startType(1).build();
                    EventBus.getDefault().post(new Main.ShowFragmentEvent(
                            enrollmentMainFragment,
                            EnrollmentMainFragment.TAG));
                } else {
                    // With the update flag clear, login finishes one second after the data-loading
                    // splash appears; with it set, the flag is cleared and only a vehicle-list UI
                    // update is posted.
                    if (!ModApp.getInstance().is_UpdateVehicleList) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setDataLoadingState(realuserVehicles.get(0));
                        // Posted on finishLoginHandler so onDestroy can drop the pending finish.
                        finishLoginHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                        .showTitle(getString(R.string.app_label)));
                                loginManager.finishLoginProcess(realuserVehicles.get(0));
                            }
                        }, 1000);
                    } else {
                        ModApp.getInstance().is_UpdateVehicleList = false;
                        EventBus.getDefault().post(new Main.UpdateVehicleListUIEvent());
                    }
                }
            } else {
                // Show car selection (show user garage)
                showUserGarage();
            }
        } else {
            cancelLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.EditButtonClickEvent event) {
        showEditPersistent();
    }

    /**
     * Logs in with the authorization code.
     *
     * @param event the LoginStartEvent which contains the authorization code and the selected stage
     */
    private void loginUser(LoginProcess.LoginStartEvent event) {
        // Shows the connecting splash and toolbar progress before handing the authorization code
        // and stage to the manager.
        progressView.setConnectingState();
        progressView.setVisibility(View.VISIBLE);

        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
        toolbarEvent.showTitle(getResources().getString(R.string.app_label));
        toolbarEvent.showProgress();
        EventBus.getDefault().post(toolbarEvent);
        loginManager.loginUser(event.getAuthorizationCode(), event.getSelectedStage());
    }

    /**
     * Loads the users profile.
     *
     * @param userVehicles the vehicles associated with this login.
     */
    private void loadUserProfile(List<VehicleMetadata> userVehicles) {
        // loginFragment is assigned by the ViewPagerAdapter, so initViewPager must have run before
        // this is called.
        loginFragment.reset();
        // The vehicle list is stored before the profile load starts.
        loginManager.setUserVehicles(userVehicles);
        loginManager.loadUserProfile();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.loadUserProfileOKEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // This overload is given the profile carried by the event rather than loading it itself.
        loginManager.loadUserProfile(event.getUserProfile());
    }

    /**
     * Cancels the ongoing login process.
     */
    private void cancelLogin() {
        // Resets the login form first; the progress view stays visible only when the last error
        // concerned missing vehicles.
        loginFragment.reset();
        if (isNoVehicels) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);

        }
        loginManager.cancelLoginProcess();
    }

    /**
     * Shows the users garage.
     */
    private void showUserGarage() {
        ((LoginContainerFragment) getParentFragment()).showFragment(LoginContainerFragment.FRAGMENT_USER_GARAGE_ID);
    }

    /**
     * lets the user complete his profile.
     */
    private void showProfileCompletion() {
        ((LoginContainerFragment) getParentFragment()).showFragment(LoginContainerFragment.FRAGMENT_USER_PROFILE_COMPLETION_ID);
    }

    /**
     * Like the other show methods, it casts the parent, so this fragment must sit inside a
     * LoginContainerFragment.
     */
    private void showEditPersistent() {
        ((LoginContainerFragment) getParentFragment()).showFragment(LoginContainerFragment.FRAGMENT_EDIT_PERSISTENT_ACCOUNTS_ID);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Main.showDemoEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        adapter.getItem(1);
        // Re-posted as sticky with the same position so a subscriber registering later still
        // receives it.
        EventBus.getDefault().postSticky(new LoginProcess.loginDemoEvent(event.getPosition()));
    }

    // ------------------------------
    // ViewPager Settings
    // ------------------------------
    private void initViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // An app-wide open request whose type equals this class's constant and whose position is
        // set starts the pager on the demo page, e.g. position 2 opens page 1.
        if (!TextUtils.isEmpty(ModApp.getInstance().MODE_OPEN_TYPE) && ModApp.getInstance().MODE_OPEN_TYPE.equals(MODE_OPEN_TYPE) && ModApp.getInstance().MODE_OPEN_POSITION != -1) {
            viewPager.setCurrentItem(1);
        }
        // Tabs are linked after the adapter and start page are set.
        tabLayout.setupWithViewPager(viewPager);
    }
    
    private void initKeyboardListener() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View rootView = rootLayout.getRootView();
                if (rootView != null) {
                    // The gap between the window's root view and this layout is taken as the
                    // keyboard height.
                    int heightDiff = rootView.getHeight() - rootLayout.getHeight();
    
                    // Example: root 2000 px and layout 1200 px give 800 px, above 150 dp at
                    // density 3 (450 px), so the button is hidden.
                    if (heightDiff > LayoutUtils.convertDPToPixel(getContext(), 150)) {
                        //When keyboard is open hide the button
                        EventBus.getDefault().post(new LoginShowAddAccountButtonEvent(false));
                    } else { // keyboard is close
                        Log.i(TAG, "Keyboard close");
                        EventBus.getDefault().post(new LoginShowAddAccountButtonEvent(true));
                    }
                }
            }
        });
    }
    
    void onPageSelected() {
        // Closes the keyboard against the pager when the page changes.
        AndroidUtils.closeKeyboard(getContext(), loginViewPager);
    }

    
    /**
     * Both pages are created once in the constructor, and getItem returns those same instances.
     * A page the child fragment manager restored (after a rotation) is used instead, and
     * instantiateItem points loginFragment at it. getCount is 2, so positions other than 0 and 1
     * are not requested by the pager.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
            // The constructor assigns the outer fragment's fields, so both pages exist as soon as
            // the adapter does.
            loginFragment = VWProfileLoginFragment_.builder().build();
            demoModeFragment = DemoModeFragment_.builder().build();
        }

        @Override
        public Fragment getItem(int position) {
            // return item according to the pager position
            switch (position) {
                case 0:
                    return loginFragment;
                case 1:
                    return demoModeFragment;

            }
            // Not reached by the pager, since getCount limits positions to 0 and 1.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The parent returns a fragment the child manager already holds when one exists,
            // otherwise one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                loginFragment = (VWProfileLoginFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // number of pages per tab
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.Login_Tab_1);
                case 1:
                    return getString(R.string.Login_Tab_2);
            }

            // Positions other than 0 and 1 get an empty title.
            return "";
        }
    }


}
