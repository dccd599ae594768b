/*
 * Hosts a two-tab pager, with a login form tab and a demo-mode tab, and turns sticky login-process
 * events from EventBus into updates of a progress overlay, the toolbar and the parent container's
 * page. A start event shows the connecting overlay. The vehicle-assigned events pass a vehicle
 * list to LoginManager and start the profile load. A profile-loaded event switches the parent to
 * page 2, and an error resets the form and cancels. The fragment listens only between onResume and
 * onPause, so sticky events posted while it is paused arrive on resume, and each handler removes
 * its event so it runs once. The handlers use loginFragment, which exists only after initViewPager
 * has built the adapter.
 */
package de.tellero.carnet.oldapp.account.login;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.event.LoginShowAddAccountButtonEvent;
import de.tellero.carnet.oldapp.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.login.DemoModeFragment;
import de.tellero.carnet.oldapp.login.DemoModeFragment_;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login fragment which contains a {@link ViewPager} with a {@link OldLoginFragment} tab and a
 * {@link DemoModeFragment} tab
 */
@EFragment(R.layout.fp_old_login)
public class OldLoginMainFragment extends BaseFragment {

    /**
     * Tag for the log line written by the keyboard listener.
     */
    public static final String TAG = OldLoginMainFragment.class.getSimpleName();

    /**
     * AndroidAnnotations injects these from the views whose IDs match the field names, so they
     * stay null until the layout is bound and are used only from initUI onward.
     */
    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager loginViewPager;
    @ViewById
    LoginSplashScreen progressView;
    @ViewById
    RelativeLayout rootLayout;

    /**
     * Injected by AndroidAnnotations; its isLoginInProgress flag decides the overlay, the toolbar
     * shape and back-press handling.
     */
    @Bean
    LoginManager loginManager;

    /**
     * Both are set in the ViewPagerAdapter constructor, not here, and are replaced whenever a new
     * adapter is built.
     */
    private OldLoginFragment loginFragment;
    private DemoModeFragment oldDemoModeFragment;

    @AfterViews
    void initUI() {
        initViewPager(loginViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering for sticky subscribers hands over pending login events at once, so a login
        // that finished while paused is still handled.
        EventBus.getDefault().register(this);

        // The progress state lives in loginManager, so the overlay is restored from it each time
        // the fragment returns to the screen.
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
        // LoginType is static and outlives this fragment; resetting it to 0 makes the next
        // instance fall to the final branch of updateToolbar.
        ModApp.LoginType = 0;
    }

    @Override
    public void updateToolbar() {
        if (loginManager.isLoginInProgress()) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(getString(R.string.old_app_label)));
        } else if (ModApp.LoginType == 2) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.old_app_label)));
        } else {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.No_Login_TopBar_Title)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.LoginImportEvent event) {
        // Removing the sticky copy stops it from being delivered again on the next register in
        // onResume.
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.old_app_label)));
    }

    @Override
    public boolean handleBackPress() {
        if(loginManager.isLoginInProgress()){
            return true;
        }
        loginManager.cancelLoginProcess();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.SingleVehicleAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
        // Wraps the single vehicle in a one-element list so all three vehicle events share
        // loadUserProfile.
        loadUserProfile(Arrays.asList(vehicleMetadata));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.MultipleVehiclesAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        loadUserProfile(event.getUserVehicles());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.NoVehicleAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        // No vehicles still goes through the profile load, with an empty list rather than null.
        loadUserProfile(new ArrayList<VehicleMetadata>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.LoginErrorEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        cancelLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.LoginStartEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        // No back arrow is shown while the login starts.
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle
                (getString(R.string.old_app_label)));
        // The static type of event picks the LoginStartEvent overload, which shows the overlay.
        loginUser(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.UserProfileLoadedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        showUserGarage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AccountLoginProcess.LoginSuccessOver event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);

        if (loginManager.isLoginInProgress()) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(getString(R.string.old_app_label)));
        } else {
            // Unlike updateToolbar, this branch shows the app label whatever LoginType holds.
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.old_app_label)));
        }

        // Picks the LoginSuccessOver overload, which hides the overlay.
        loginUser(event);
    }

    private void loginUser(AccountLoginProcess.LoginStartEvent event) {
        Log.e("====", "========loginUser==");
        // The state is set before the overlay becomes visible, so it appears in connecting mode.
        progressView.setConnectingState();
        progressView.setVisibility(View.VISIBLE);
    }

    private void loginUser(AccountLoginProcess.LoginSuccessOver event) {
        progressView.setVisibility(View.GONE);
        Log.e("====", "========LoginSuccess==" + event.toString());
    }

    /**
     * Clears the form first, then stores the vehicles on loginManager before asking it to load the
     * profile.
     */
    private void loadUserProfile(List<VehicleMetadata> userVehicles) {
        loginFragment.reset();
        loginManager.setUserVehicles(userVehicles);
        loginManager.loadUserProfile();
    }

    /**
     * Hides the overlay itself as well as cancelling, since an error can arrive while the overlay
     * is shown.
     */
    private void cancelLogin() {
        loginFragment.reset();
        progressView.setVisibility(View.GONE);
        loginManager.cancelLoginProcess();
    }

    /**
     * Casts the parent, so it throws ClassCastException if this fragment is hosted by any other
     * parent.
     */
    private void showUserGarage() {
        ((OldLoginContainerFragment)getParentFragment()).showFragment(2);
    }

    /**
     * Same as showUserGarage with page index 3.
     */
    @SuppressWarnings("unused")
    private void showProfileCompletion() {
        ((OldLoginContainerFragment)getParentFragment()).showFragment(3);
    }
    /**
     * The child fragment manager nests the tab fragments in this one; setupWithViewPager builds
     * one tab per page from getPageTitle.
     */
    private void initViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Posts on every layout pass. Example: a root view of 1920 px over a 1100 px rootLayout gives
     * 820 px, above 150 dp (450 px at density 3), so it posts false; a smaller gap posts true.
     */
    private void initKeyboardListener() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final View view = rootLayout.getRootView();
                        if (view != null) {
                            int heightDiff = view.getHeight() - rootLayout.getHeight();
                            if (heightDiff > LayoutUtils
                                    .convertDPToPixel(getContext(), 150.0f)) { // if more than 150 dp,
                                // it's probably a keyboard...
                                EventBus.getDefault().post(new LoginShowAddAccountButtonEvent(false));
                            } else {
                                Log.i(TAG, "Keyboard close");
                                EventBus.getDefault()
                                        .post(new LoginShowAddAccountButtonEvent(true));
                            }
                        }
                    }
                });
    }


    /**
     * Its constructor fills the outer loginFragment and oldDemoModeFragment fields, so building
     * the adapter is what makes the event handlers usable.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

            loginFragment = OldLoginFragment_.builder().build();
            oldDemoModeFragment = DemoModeFragment_.builder().build();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the login form and 1 the demo tab. FragmentPagerAdapter calls this
            // only when the manager has no fragment for the position yet.
            switch (position) {
                case 0:
                    return loginFragment;
                case 1:
                    return oldDemoModeFragment;

            }
            return null;
        }

        @Override
        public int getCount() {
            // Matches the two cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.Login_Tab_1);
                case 1:
                    return getString(R.string.Login_Tab_2);
                default:
                    // Positions outside 0 and 1 get an empty title.
                    return "";
            }
        }
    }

    /**
     * AndroidAnnotations posts this call to the main thread, so it may be invoked from any thread.
     */
    @UiThread
    void onPageSelected() {
        AndroidUtils.closeKeyboard(getContext(), loginViewPager);
    }
}
