/*
 * Hosts the login screen as a two-tab pager, login and demo, above a shared splash screen that
 * child login fragments reach through getLoginSplashScreen. The login tab shows the stored-user
 * login when any known user exists, otherwise the new-account login, and logouts rebuild the pager
 * the same way. When no vehicle is found, or the user logs out from the vehicle picker,
 * cancelLoginProcess puts the stored-user login into the tab, pops the parent stack back to this
 * fragment, hides the splash and re-enables back. In the no-vehicle case a dialog also offers to
 * open the portal URL.
 */
package de.tellero.carnet.oldapp.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutProcess;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.account.login.OldLoginContainerFragment;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.login.event.BackButtonDisableEvent;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginMainFragment extends BaseFragment implements LoginSplashScreenAwareFragment {
    public static final String TAG = LoginMainFragment.class.getSimpleName();
    /**
     * Tab count returned by the adapter; it must match the cases handled in getItem and
     * getPageTitle.
     */
    private static final int NUMBER_OF_TABS         = 2;

    private static final int INDEX_OF_LOGIN_TAB = 0;
    private static final int INDEX_OF_DEMO_TAB = 1;

    LoginManager loginManager;

    AccountManager accountManager;

    /**
     * Replaced with a new instance each time a ViewPagerAdapter is built.
     */
    private DemoModeFragment demoModeFragment;

    RelativeLayout rootLayout;

    LoginSplashScreen loginSplashScreen;

    TabLayout tabLayout;

    ViewPager loginViewPager;

    private MultiAccountLoginFragment loginFragment;
    private LoginPersistentUserFragment loginPersistentUserFragment;

    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void initLoginMainFragment() {
        boolean hasKnownUser = accountManager.hasKnownUsers();
        // Both tab fragments are built anew on every call, but only one of them is put into the
        // pager.
        this.loginFragment = MultiAccountLoginFragment_.builder().usageContext(MultiAccountLoginFragment.UsageContext.INITIAL_LOGIN).build();
        this.loginPersistentUserFragment = LoginPersistentUserFragment_.builder().build();

        BaseFragment loginTabFragment = this.loginFragment;
        if(hasKnownUser) {
            loginTabFragment = this.loginPersistentUserFragment;
        }

        // A new adapter is set instead of signalling a data change, so the pager takes the newly
        // built fragments; setupWithViewPager then rebuilds the tabs from it.
        this.viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), loginTabFragment);
        loginViewPager.setAdapter(this.viewPagerAdapter);
        tabLayout.setupWithViewPager(loginViewPager);
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.app_label)));
    }

    @Override
    public boolean handleBackPress() {
        // Both branches return false, so the back press is always left to the caller.
        if (loginViewPager.getCurrentItem() != INDEX_OF_LOGIN_TAB) {
            return false;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.NoVehiclesAssignedEvent event) {
        // Consumed so that a later register does not cancel the login a second time.
        EventBus.getDefault().removeStickyEvent(event);
        cancelLoginProcess();
        showNoVehiclePairedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginUserInterface.LogoutFromVehicleSelectDialog event) {
        EventBus.getDefault().removeStickyEvent(event);
        cancelLoginProcess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutProcess.LogoutWithUsers event) {
        // Refresh the view
        initLoginMainFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutProcess.LogoutWithoutUsers event) {
        // Refresh the view
        initLoginMainFragment();
    }

    @Override
    public LoginSplashScreen getLoginSplashScreen() {
        return loginSplashScreen;
    }

    /**
     * Pushes a screen onto the parent's stack; the parent must be an OldLoginContainerFragment, or
     * the cast throws.
     */
    public void addFragmentToParentStack(BaseFragment fragment, String tag) {
        ((OldLoginContainerFragment) getParentFragment()).addFragmentToStack(fragment, tag);
    }

    void onPageSelected() {
        // Runs on a page change and closes the keyboard, so it does not stay open when switching
        // between the login and demo tabs.
        AndroidUtils.closeKeyboard(getContext(), loginViewPager);
    }

    private void cancelLoginProcess() {
        // After a cancel the login tab shows the stored-user login, even if the pager started with
        // the new-account login.
        this.viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), this.loginPersistentUserFragment);
        loginViewPager.setAdapter(this.viewPagerAdapter);
        tabLayout.setupWithViewPager(loginViewPager);
        ((ChildContainerFragment) getParentFragment()).popToFragment(TAG);
        getLoginSplashScreen().setVisibility(View.GONE);
        updateToolbar();

        // enable back button again
        EventBus.getDefault().post(new BackButtonDisableEvent(false));
    }

    private void showNoVehiclePairedDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Login_PopUp_Title_NoVehicle)
                .setMessage(R.string.Login_PopUp_Desc_NoVehicle)
                .addButton(R.string.Login_PopUp_Option_AddVehicle, true, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Opens the portal page, taken from a string resource, in whatever app
                            // handles ACTION_VIEW for that URI.
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CarnetPortalURL))));
                        } catch (Exception e) {
                        }
                    }
                }).addButton(R.string.Overall_BTN_Logout).show();
    }

    private class ViewPagerAdapter  extends FragmentStatePagerAdapter {

        private BaseFragment loginTabOriginalFragment;

        ViewPagerAdapter(FragmentManager fm, BaseFragment loginTabFragment) {
            super(fm);
            // Side effect: building an adapter also replaces the outer demoModeFragment, so the
            // demo tab gets a new fragment on each rebuild.
            demoModeFragment = DemoModeFragment_.builder().build();
            loginTabOriginalFragment = loginTabFragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case INDEX_OF_LOGIN_TAB:
                    return loginTabOriginalFragment;

                case INDEX_OF_DEMO_TAB:
                    return demoModeFragment;

                default:
                    // Not reached while getCount returns NUMBER_OF_TABS, because the pager only
                    // asks for positions below the count.
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {

            // The base PagerAdapter returns POSITION_UNCHANGED (-1). A value above zero is kept;
            // anything else becomes POSITION_NONE, which makes the pager drop and re-fetch the
            // page on a data-set change.
            int pos = super.getItemPosition(object);
            if (pos > 0) {
                return pos;
            }

            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return NUMBER_OF_TABS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case INDEX_OF_LOGIN_TAB:
                    return getString(R.string.Login_Tab_1);

                case INDEX_OF_DEMO_TAB:
                    return getString(R.string.Login_Tab_2);

                default:
                    return "";
            }
        }
    }
}
