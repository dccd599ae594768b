/*
 * Shows the account "garage": in demo mode a single demo account with a description, otherwise one
 * view per known user. Logged-in users get a logout action and logged-out users a login action
 * that pushes a MultiAccountLoginFragment onto the parent ChildContainerFragment's stack. The
 * fragment is subscribed to EventBus only between onResume and onPause. While subscribed, it
 * reacts to toolbar buttons, login failures, missing vehicles and logouts. When the device has
 * neither device security nor hardware encryption, the add-account button and every user who is
 * not active are hidden.
 */
package de.tellero.carnet.oldapp.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.events.LogoutProcess;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.base.ui.DescriptionTextView;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.login.event.BackButtonDisableEvent;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.login.ui.BaseAccountView;
import de.tellero.carnet.oldapp.login.ui.DemoUserAccountView;
import de.tellero.carnet.oldapp.login.ui.DemoUserAccountView_;
import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.login.ui.PersistentUserAccountView;
import de.tellero.carnet.oldapp.login.ui.PersistentUserAccountView_;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.security.CryptoManager;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_garage)
public class MultiAccountGarageFragment extends BaseLoginFragment {
	public static final String TAG = MultiAccountGarageFragment.class.getSimpleName();

	@Bean
	Demonstrator demonstrator;

	@Bean
	CryptoManager cryptoManager;

	@ViewById(R.id.garage_container)
	LinearLayout garageContainer;

	@ViewById(R.id.loginSplashScreen)
	LoginSplashScreen loginSplashScreen;

	@ViewById(R.id.demo_description)
	DescriptionTextView demoDescription;

	@ViewById(R.id.btn_add_new_account)
	LinearLayout btnAddNewAccount;

	@Override
	public void onResume() {
		super.onResume();
		// Sticky events such as login errors are delivered here on registration, so results posted
		// while the fragment was paused are handled on resume.
		EventBus.getDefault().register(this);
		// Hides the button straight away on resume, independent of whether the garage list has
		// been rebuilt.
		if (isDeviceUnsecure()) {
			btnAddNewAccount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// Unregistering here pairs with the registration in onResume, so no event handler runs
		// while the fragment is paused.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		// The back arrow is always shown. Demo mode adds the demo title and an exit-demo button;
		// otherwise the car-selection title and an edit button, whose click arrives as
		// EditButtonClickEvent below.
		ToolbarEvent.ConfigureToolbarElementsEvent configToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
		configToolbarElementsEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
		if (demonstrator.isInDemoMode()) {
			configToolbarElementsEvent.showTitle(getString(R.string.Login_Title_Demo));
			configToolbarElementsEvent.showExitDemoButton();
		} else {
			configToolbarElementsEvent.showTitle(getString(R.string.Login_Title_CarSelection));
			configToolbarElementsEvent.showEditButton();
		}
		EventBus.getDefault().post(configToolbarElementsEvent);
	}

	@UiThread
	void initMultiAccountGarageFragment() {
		// Emptied first so that rebuilding after a logout replaces the old views rather than
		// appending to them.
		garageContainer.removeAllViews();

		if (demonstrator.isInDemoMode()) {
			showDemoGarageUI();
		} else {
			showMultiAccountGarageUI();
		}
	}

	private void showMultiAccountGarageUI() {
		final List<PersistentUser> knownUsers = accountManager.getKnownUsers();
		for (final PersistentUser user : knownUsers) {
			final PersistentUserAccountView persistentUserAccountView;
			// isActive is checked first, so an active user always gets a logout view and stays
			// visible even on an unsecured device. Inactive users, whether logged in or out, are
			// hidden there.
			if (user.isActive()) {
				persistentUserAccountView = createAccountViewForLoggedInUser(user);
			} else if (user.isLoggedIn()) {
				persistentUserAccountView = createAccountViewForLoggedInUser(user);
				if (isDeviceUnsecure()) {
					persistentUserAccountView.setVisibility(View.GONE);
				}
			} else {
				persistentUserAccountView = createAccountViewForLoggedOutUser(user);
				if (isDeviceUnsecure()) {
					persistentUserAccountView.setVisibility(View.GONE);
				}
			}
			garageContainer.addView(persistentUserAccountView);
		}
		demoDescription.setVisibility(View.GONE);
		// Recomputed on every rebuild so the button follows the current device state.
		btnAddNewAccount.setVisibility(isDeviceUnsecure() ? View.GONE : View.VISIBLE);
	}

	private PersistentUserAccountView createAccountViewForLoggedInUser(final PersistentUser user) {
		// Logging out goes through the account manager; the garage is refreshed when a
		// LogoutWithUsersLoggedIn event arrives.
		Runnable onLogoutClick = new Runnable() {
			@Override
			public void run() {
				accountManager.logoutUser(user);
			}
		};

		PersistentUserAccountView logoutView = PersistentUserAccountView_.build(getContext());
		logoutView.bind(user, BaseAccountView.AccountAction.LOGOUT, onLogoutClick);

		return logoutView;
	}

	private PersistentUserAccountView createAccountViewForLoggedOutUser(final PersistentUser user) {
		Runnable onLoginClick = new Runnable() {
			@Override
			public void run() {
				// The user is selected before the login fragment is pushed; the garage usage
				// context tells that fragment it was opened from here.
				loginManager.selectKnownUser(user);
				final MultiAccountLoginFragment multiAccountLoginFragmentFromMemory = MultiAccountLoginFragment_.builder()
						.usageContext(MultiAccountLoginFragment.UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE)
						.build();
				((ChildContainerFragment) MultiAccountGarageFragment.this.getParentFragment())
						.addFragmentToStack(multiAccountLoginFragmentFromMemory,
								MultiAccountLoginFragment.TAG);
			}
		};

		PersistentUserAccountView persistentUserAccountView = PersistentUserAccountView_.build(getContext());
		persistentUserAccountView.bind(user, BaseAccountView.AccountAction.LOGIN, onLoginClick);

		return persistentUserAccountView;
	}

	/**
	 * Demo mode shows only the demo user, and adding accounts is hidden whatever the device
	 * security is.
	 */
	private void showDemoGarageUI() {
		final User demoUser = demonstrator.getDemoUser();

		DemoUserAccountView demoUserAccountView = DemoUserAccountView_.build(getContext());
		demoUserAccountView.bind(demoUser);
		garageContainer.addView(demoUserAccountView);

		demoDescription.setVisibility(View.VISIBLE);
		btnAddNewAccount.setVisibility(View.GONE);
	}

	@Override
	public boolean handleBackPress() {
		// A pending login request consumes the back press by being executed instead of navigating
		// back.
		if (loginManager.hasPendingLoginRequest()) {
			loginManager.executePendingLoginRequest();
			return true;
		} else {
			return super.handleBackPress();
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ToolbarEvent.EditButtonClickEvent event) {
		((ChildContainerFragment) MultiAccountGarageFragment.this.getParentFragment())
				.addFragmentToStack(EditPersistentAccountsFragment_.builder()
						.build(), EditPersistentAccountsFragment.TAG);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ToolbarEvent.ExitDemoButtonClickEvent event) {
		accountManager.logoutDemoUser();
	}

	/**
	 * The sticky event is removed so that re-registering in a later onResume does not handle the
	 * same error again. The handler then hides the splash screen, restores the toolbar and
	 * re-enables the back button.
	 */
	@SuppressWarnings("unused")
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.LoginErrorEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		loginManager.cancelLoginProcess(false);
		getLoginSplashScreen().setVisibility(View.GONE);
		updateToolbar();
		EventBus.getDefault().post(new BackButtonDisableEvent(false));
	}

	@SuppressWarnings("unused")
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.NoVehiclesAssignedEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		getLoginSplashScreen().setVisibility(View.GONE);
		updateToolbar();
		EventBus.getDefault().post(new BackButtonDisableEvent(false));
		showNoVehiclePairedDialog();
	}

	@SuppressWarnings("unused")
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginUserInterface.LogoutFromVehicleSelectDialog event) {
		EventBus.getDefault().removeStickyEvent(event);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LogoutProcess.LogoutWithUsersLoggedIn event) {
		initMultiAccountGarageFragment();
	}

	@Click(R.id.btn_add_new_account)
	void btnNewAccount() {
		// Opens the login screen in the add-account context on the parent's stack.
		MultiAccountLoginFragment multiAccountLoginFragment = MultiAccountLoginFragment_.builder()
				.usageContext(MultiAccountLoginFragment.UsageContext.ADD_ACCOUNT_FROM_GARAGE)
				.build();
		((ChildContainerFragment) MultiAccountGarageFragment.this.getParentFragment())
				.addFragmentToStack(multiAccountLoginFragment,
						MultiAccountLoginFragment.TAG);
	}

	@Override
	protected LoginSplashScreen getLoginSplashScreen() {
		return loginSplashScreen;
	}

	private void showNoVehiclePairedDialog() {
		// The first button opens the portal URL from resources in a viewing activity; any
		// exception from starting it is caught inside the callback.
		new ConfirmDialog.Builder(getContext())
				.setTitle(R.string.Login_PopUp_Title_NoVehicle)
				.setMessage(R.string.Login_PopUp_Desc_NoVehicle)
				.addButton(R.string.Login_PopUp_Option_AddVehicle, true, new Runnable() {
					@Override
					public void run() {
						try {
							getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CarnetPortalURL))));
						} catch (Exception exception) {
						}
					}
				})
				.addButton(R.string.Overall_BTN_Logout)
				.show();
	}

	private boolean isDeviceUnsecure() {
		// Counts as unsecured only when both checks fail. For example, a secured device without
		// hardware encryption returns false, so accounts and the add button stay visible.
		return !cryptoManager.isDeviceSecured() && !cryptoManager.isHardwareEncryptionSupported();
	}
}
