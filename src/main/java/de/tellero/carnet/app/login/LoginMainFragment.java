/*
 * Top-level login screen with two tabs in a ViewPager: the first holds the new-user login when no
 * users are known, otherwise the persistent-user login, and the second holds the demo mode
 * fragment. It owns the splash screen that child login fragments reach through
 * LoginSplashScreenAwareFragment. While resumed it listens on the event bus: logout events rebuild
 * the tabs, and a no-vehicle result or a logout from the vehicle selection dialog cancels the
 * login by rebuilding the pager, popping the parent stack back here, hiding the splash and
 * re-enabling back. The no-vehicle case also offers a dialog that opens the portal.
 */
package de.tellero.carnet.app.login;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.account.login.LoginContainerFragment;
import de.tellero.carnet.app.login.event.BackButtonDisableEvent;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginMainFragment extends BaseFragment implements LoginSplashScreenAwareFragment {
	public static final String TAG = LoginMainFragment.class.getSimpleName();
	/**
	 * Page positions used by the adapter; NUMBER_OF_TABS must cover both.
	 */
	private static final int INDEX_OF_LOGIN_TAB = 0;
	private static final int INDEX_OF_DEMO_TAB = 1;
	private static final int NUMBER_OF_TABS = 2;

	AccountManager accountManager;

	LoginManager loginManager;

	TabLayout tabLayout;

	ViewPager loginViewPager;

	LoginSplashScreen loginSplashScreen;

	RelativeLayout rootLayout;

	/**
	 * Adapter used to display the login fragments.
	 */
	private ViewPagerAdapter viewPagerAdapter;

	/**
	 * Login fragment
	 */
	private MultiAccountLoginFragment loginFragment;

	/**
	 * Login demo user fragment
	 */
	private DemoModeFragment demoModeFragment;

	/**
	 * Login persistent user fragment
	 */
	private LoginPersistentUserFragment loginPersistentUserFragment;

	@Override
	public void onResume() {
		super.onResume();
		Log.e("====", "==LoginMain222==");
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Builds both login fragments anew on each call, so running it again after a logout reflects
	 * the current known users; the adapter constructor also replaces demoModeFragment.
	 */
	void initLoginMainFragment() {
		boolean hasKnownUser = accountManager.hasKnownUsers();

		loginFragment = MultiAccountLoginFragment_
				.builder()
				.usageContext(MultiAccountLoginFragment.UsageContext.INITIAL_LOGIN)
				.build();

		loginPersistentUserFragment = LoginPersistentUserFragment_
				.builder()
				.build();

		// With no known users the first tab shows the new-user login; with at least one, the
		// persistent-user login.
		BaseFragment loginTabFragment = !hasKnownUser ? loginFragment : loginPersistentUserFragment;

		viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), loginTabFragment);

		loginViewPager.setAdapter(viewPagerAdapter);
		// setupWithViewPager takes the tab labels from the adapter's getPageTitle.
		tabLayout.setupWithViewPager(loginViewPager);
	}

	@Override
	public void updateToolbar() {
		EventBus.getDefault()
				.post(new ToolbarEvent.ConfigureToolbarElementsEvent()
						.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
						.showTitle(getString(R.string.app_label)));
	}

	@Override
	public boolean handleBackPress() {

		// Returns false whichever tab is selected, leaving back handling to the caller.
		if (loginViewPager.getCurrentItem() != INDEX_OF_LOGIN_TAB) {
			return false;
		}

		return false;
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.NoVehiclesAssignedEvent noVehiclesAssignedEvent) {
		// Removing the sticky event first keeps a later resume from cancelling and showing the
		// dialog again.
		EventBus.getDefault().removeStickyEvent(noVehiclesAssignedEvent);
		cancelLoginProcess();
		showNoVehiclePairedDialog();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginUserInterface.LogoutFromVehicleSelectDialog logoutFromVehicleSelectDialog) {
		EventBus.getDefault().removeStickyEvent(logoutFromVehicleSelectDialog);
		cancelLoginProcess();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LogoutProcess.LogoutWithUsers logoutProcessEvent) {
		initLoginMainFragment();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LogoutProcess.LogoutWithoutUsers logoutProcessEvent) {
		initLoginMainFragment();
	}

	@Override
	public LoginSplashScreen getLoginSplashScreen() {
		return loginSplashScreen;
	}

	/**
	 * The parent must be a LoginContainerFragment for this cast to succeed.
	 */
	public void addFragmentToParentStack(BaseFragment baseFragment, String tag) {
		((LoginContainerFragment) getParentFragment()).addFragmentToStack(baseFragment, tag);
	}

	void onPageSelected() {
		AndroidUtils.closeKeyboard(getContext(), loginViewPager);
	}

	/**
	 * Serves the two fixed pages; the demo page comes from the outer demoModeFragment field.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Original login fragment which will be used depending
		 * on if there are any known users or not.
		 */
		private BaseFragment loginTabOriginalFragment;

		ViewPagerAdapter(FragmentManager fm, BaseFragment loginTabFragment) {
			super(fm);
			// Assigns the outer field, so each new adapter replaces the demo fragment
			// LoginMainFragment holds.
			demoModeFragment = DemoModeFragment_.builder().build();

			loginTabOriginalFragment = loginTabFragment;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case INDEX_OF_LOGIN_TAB: {
					return loginTabOriginalFragment;
				}
				case INDEX_OF_DEMO_TAB: {
					return demoModeFragment;
				}
			}

			// Positions other than 0 and 1 yield null; getCount keeps the pager within those two.
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			// The base implementation returns POSITION_UNCHANGED, which is negative, so this
			// returns POSITION_NONE and the pager rebuilds every page on notifyDataSetChanged.
			int position = super.getItemPosition(object);
			if (position > 0) {
				return position;
			}
			// Reported as changed, so the page gets recreated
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
			}

			// Unknown positions get an empty title.
			return "";
		}
	}

	/**
	 * Uses the persistent-user login for the first tab whatever hasKnownUsers reports, then pops
	 * the parent stack back to this fragment by TAG.
	 */
	private void cancelLoginProcess() {
		// Refresh the view pager
		viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), loginPersistentUserFragment);
		loginViewPager.setAdapter(viewPagerAdapter);
		tabLayout.setupWithViewPager(loginViewPager);

		((ChildContainerFragment) getParentFragment()).popToFragment(TAG);

		// Hides the splash the StartLoginProcess handler showed and restores this screen's
		// toolbar, which that handler replaced with a progress bar.
		getLoginSplashScreen().setVisibility(View.GONE);
		updateToolbar();

		// Re-enables the back button that was disabled when the login started.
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
							getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CarnetPortalURL))));
						} catch (Exception ex) {
							// Failure to open the portal URL is ignored.
						}
					}
				})
				.addButton(R.string.Overall_BTN_Logout)
				.show();
	}
}
