/*
 * Shows the account garage: one row per known user, or a single demo row in demo mode, plus a
 * button for adding accounts. Rows for active and logged-in users offer logout through the account
 * manager. Rows for logged-out users select the user and push a login fragment onto the parent
 * ChildContainerFragment stack. While resumed, the fragment listens on the default EventBus for
 * toolbar clicks, login outcomes and logout events, and it removes each sticky login event once
 * handled. On devices that are neither secured nor support hardware encryption, the add button and
 * non-active rows are hidden.
 */
package de.tellero.carnet.app.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.BackButtonDisableEvent;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.BaseAccountView;
import de.tellero.carnet.app.login.ui.DemoUserAccountView;
import de.tellero.carnet.app.login.ui.DemoUserAccountView_;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.login.ui.PersistentUserAccountView;
import de.tellero.carnet.app.login.ui.PersistentUserAccountView_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.security.CryptoManager;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.view_multi_account_garage)
public class MultiAccountGarageFragment extends BaseLoginFragment {

    public static final String TAG = MultiAccountGarageFragment.class.getSimpleName();

    @ViewById(R.id.garage_container)
    LinearLayout garageContainer;

    @ViewById(R.id.btn_add_new_account)
    LinearLayout btnAddNewAccount;

    @ViewById
    LoginSplashScreen loginSplashScreen;

    @Bean
    CryptoManager cryptoManager;

    @Bean
    Demonstrator demonstrator;

    @ViewById(R.id.demo_description)
    DescriptionTextView demoDescription;

    @Override
    public void onResume() {
        super.onResume();
        // Because registration is tied to resume and pause, events posted while paused are missed.
        // Sticky events are the exception: they are delivered on the next register.
        EventBus.getDefault().register(this);

        // In case we have an unsecure device we do not allow new accounts to be added
        if (isDeviceUnsecure()) {
            btnAddNewAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // The back arrow shows in both modes. Demo mode swaps the car-selection title and edit
        // button for the demo title and an exit-demo button, whose clicks reach the onEvent
        // handlers below.
        configureToolbarEvent.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);

        if (demonstrator.isInDemoMode()) {
            configureToolbarEvent.showTitle(getString(R.string.Login_Title_Demo));
            configureToolbarEvent.showExitDemoButton();
        } else {
            configureToolbarEvent.showTitle(getString(R.string.Login_Title_CarSelection));
            configureToolbarEvent.showEditButton();
        }

        EventBus.getDefault().post(configureToolbarEvent);
    }

    @AfterViews
    void initMultiAccountGarageFragment() {
        // Cleared first because this method also runs again on LogoutWithUsersLoggedIn; without
        // clearing, every row would be appended a second time.
        garageContainer.removeAllViews();

        if (demonstrator.isInDemoMode()) {
            showDemoGarageUI();
        } else {
            showMultiAccountGarageUI();
        }
    }

    private void showMultiAccountGarageUI() {
        List<PersistentUser> knownUsers = accountManager.getKnownUsers();
        for (final PersistentUser user : knownUsers) {
            final PersistentUserAccountView multiAccountView;
            // An active user always keeps a visible logout row, even on a device without
            // protection. A logged-in but inactive user gets the same logout row but is hidden
            // there. All others get a login row.
            if (user.isActive()) {
                multiAccountView = createAccountViewForLoggedInUser(user);
            } else if (user.isLoggedIn()) {
                multiAccountView = createAccountViewForLoggedInUser(user);

                // Hide if unsecure device
                if (isDeviceUnsecure()) {
                    multiAccountView.setVisibility(View.GONE);
                }
            } else {
                multiAccountView = createAccountViewForLoggedOutUser(user);

                // Hide if unsecure device
                if (isDeviceUnsecure()) {
                    multiAccountView.setVisibility(View.GONE);
                }
            }


            garageContainer.addView(multiAccountView);
        }

        // Example: on a device that is neither secured nor supports hardware encryption, with one
        // active and two logged-out users, only the active row shows and the add button is gone.
        demoDescription.setVisibility(View.GONE);
        // Hidden on unsecure devices, where new accounts may not be added.
        btnAddNewAccount.setVisibility(isDeviceUnsecure() ? View.GONE : View.VISIBLE);
    }

    private PersistentUserAccountView createAccountViewForLoggedInUser(final PersistentUser user) {
        Runnable onLogoutClick = new Runnable() {
            @Override
            public void run() {
                // This runnable does not rebuild the rows; the garage is rebuilt by the
                // LogoutWithUsersLoggedIn handler.
                accountManager.logoutUser(user);
            }
        };

        final PersistentUserAccountView multiAccountView = PersistentUserAccountView_.build(getContext());
        multiAccountView.bind(user, BaseAccountView.AccountAction.LOGOUT, onLogoutClick);
        return multiAccountView;
    }

    private PersistentUserAccountView createAccountViewForLoggedOutUser(final PersistentUser user) {
        Runnable onLoginClick = new Runnable() {
            @Override
            public void run() {
                // The user is selected in the login manager before the login fragment is built
                // with the garage usage context and pushed. The cast requires the parent to be a
                // ChildContainerFragment.
                loginManager.selectKnownUser(user);

                MultiAccountLoginFragment multiAccountLoginFragment = MultiAccountLoginFragment_.builder()
                        .usageContext(MultiAccountLoginFragment.UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE)
                        .build();
                ((ChildContainerFragment) getParentFragment()).addFragmentToStack(multiAccountLoginFragment, MultiAccountLoginFragment.TAG);
            }
        };

        final PersistentUserAccountView multiAccountView = PersistentUserAccountView_.build(getContext());
        multiAccountView.bind(user, BaseAccountView.AccountAction.LOGIN, onLoginClick);
        return multiAccountView;
    }

    private void showDemoGarageUI() {
        // Demo mode shows only the demo user and the demo description, and it hides the add button
        // whatever the device state.
        User demoUser = demonstrator.getDemoUser();

        final DemoUserAccountView view = DemoUserAccountView_.build(getContext());
        view.bind(demoUser);
        garageContainer.addView(view);

        demoDescription.setVisibility(View.VISIBLE);
        btnAddNewAccount.setVisibility(View.GONE);
    }


    @Override
    public boolean handleBackPress() {
        //execute a pending login request first
        if (this.loginManager.hasPendingLoginRequest()) {
            // Returning true consumes the back press, so navigation back happens only on a later
            // press once no request is pending.
            this.loginManager.executePendingLoginRequest();
            return true;
        }

        //if we have no pending login requests, lets navigate back
        return super.handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.EditButtonClickEvent event) {
        ChildContainerFragment currentFragment = ((ChildContainerFragment) getParentFragment());
        // Opens the persistent-account editor on the parent's stack. updateToolbar offers the edit
        // button only outside demo mode.
        currentFragment.addFragmentToStack(EditPersistentAccountsFragment_.builder().build(), EditPersistentAccountsFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.ExitDemoButtonClickEvent event) {
        // Ends demo mode through the account manager.
        accountManager.logoutDemoUser();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginErrorEvent event) {
        // Removing the sticky event at once keeps the same error from being handled again when the
        // fragment re-registers on its next resume.
        EventBus.getDefault().removeStickyEvent(event);

        //Cancel the login
        this.loginManager.cancelLoginProcess(false);

        //Stop the loading spinner or splash screen
        getLoginSplashScreen().setVisibility(View.GONE);

        // Restores the toolbar configuration and posts a BackButtonDisableEvent carrying false.
        updateToolbar();
        EventBus.getDefault().post(new BackButtonDisableEvent(false));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.NoVehiclesAssignedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        //Stop the loading spinner or splash screen
        getLoginSplashScreen().setVisibility(View.GONE);

        updateToolbar();
        EventBus.getDefault().post(new BackButtonDisableEvent(false));

        showNoVehiclePairedDialog();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.LogoutFromVehicleSelectDialog event) {
        // Only removes the sticky event; no other action is taken here.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutProcess.LogoutWithUsersLoggedIn event) {
        // Rebuilds every row so the state left by the logout is shown.
        initMultiAccountGarageFragment();
    }


    @Click(R.id.btn_add_new_account)
    void btnNewAccount() {
        // The add-account usage context tells this push apart from logging in a known user.
        MultiAccountLoginFragment multiAccountLoginFragment = MultiAccountLoginFragment_.builder()
                .usageContext(MultiAccountLoginFragment.UsageContext.ADD_ACCOUNT_FROM_GARAGE)
                .build();

        //add the new one
        ((ChildContainerFragment) getParentFragment()).addFragmentToStack(multiAccountLoginFragment, MultiAccountLoginFragment.TAG);
    }

    @Override
    protected LoginSplashScreen getLoginSplashScreen() {
        return loginSplashScreen;
    }

    private void showNoVehiclePairedDialog() {
        // The add-vehicle button opens the portal URL from resources with a view intent, and any
        // exception, such as no app to handle it, is swallowed. The logout button is added without
        // a runnable.
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Login_PopUp_Title_NoVehicle)
                .setMessage(R.string.Login_PopUp_Desc_NoVehicle)
                .addButton(R.string.Login_PopUp_Option_AddVehicle, true, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CarnetPortalURL))));
                        } catch (Exception e) {
                            // nothing to do
                        }
                    }
                })
                .addButton(R.string.Overall_BTN_Logout)
                .show();
    }

    private boolean isDeviceUnsecure() {
        // True only when the device is not secured and also lacks hardware encryption; either one
        // alone makes this false.
        return !cryptoManager.isDeviceSecured() && !cryptoManager.isHardwareEncryptionSupported();
    }
}
