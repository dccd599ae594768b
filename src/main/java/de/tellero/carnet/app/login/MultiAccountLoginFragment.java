/*
 * Shows the email and password login form in one of five usage contexts and passes checked input
 * to the login manager. The usage context is read from the arguments before initUI runs. It
 * decides whether the email is prefilled read-only from the selected known user, whether the
 * register link, stage spinner and toolbar padding appear, and whether login goes through
 * loginKnownUser or loginNewUser. In debug builds the base URL comes from a spinner whose entries
 * are built in the same order as the URL list in loginAccount. Login outcomes arrive over EventBus
 * between onResume and onPause, and failures reset the form and splash screen.
 */
package de.tellero.carnet.app.login;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.BackButtonDisableEvent;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.security.CryptoManager;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.Configuration;
import de.tellero.carnet.app.utils.validation.EmailValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiAccountLoginFragment extends BaseLoginFragment implements Textfield.TextfieldListener {
    public static final String TAG = MultiAccountLoginFragment.class.getSimpleName();
    private static final String MOCK_STAGE_NAME = "Mock";
    /**
     * Height of the scroll view at the last large change; new heights are compared with it to tell
     * when the soft keyboard opens or closes.
     */
    private int lastHeightOfScrollView;
    /**
     * The two persistent-user values log in an already known account by password only, and the
     * others log in a new account. Only INITIAL_LOGIN skips the toolbar padding, stays put when
     * login is cancelled, and takes its splash screen from the parent.
     */
    enum UsageContext {
        INITIAL_LOGIN,
        LOGIN_PERSISTENT_USER_FROM_MEMORY,
        LOGIN_PERSISTENT_USER_FROM_GARAGE,
        ADD_ACCOUNT_FROM_MEMORY,
        ADD_ACCOUNT_FROM_GARAGE
    }

    DebugPreferences_ debugPreferences;

    CryptoManager cryptoManager;

    UsageContext usageContext;

    int scrollViewYOffset = 0;

    RelativeLayout rootLayout;

    ScrollView rootScrollView;

    LinearLayout loginUserLayout;

    ImageView ivVWLogo;

    Textfield tvLoginEmail;

    Textfield tvLoginPassword;

    Demonstrator demonstrator;

    Button btnLogin;

    TextView registerAtPortalLink;

    TextView tvStageHeadline;

    Spinner spStage;

    Configuration configuration;

    LoginSplashScreen loginSplashScreen;

    TextView insecureDeviceHint;

    /**
     * Portal host without a scheme; onRegisterClicked prepends one before opening it.
     */
    String portalUrl;
    /**
     * Base URL for every new-account login in non-debug builds.
     */
    String productionBaseUrl;

    // ----------------------------- //
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so sticky login events posted while the
        // fragment was paused are delivered on resume.
        EventBus.getDefault().register(this);

        // The hint shows only for a known user loaded from memory on a device with neither a
        // screen lock nor hardware encryption. The check repeats on each resume, so it follows
        // changes made in device settings.
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY && !cryptoManager.isDeviceSecured() && !cryptoManager.isHardwareEncryptionSupported()) {
            insecureDeviceHint.setVisibility(View.VISIBLE);
        } else {
            insecureDeviceHint.setVisibility(View.GONE);
        }

        // Seeds keyboard detection with the current height. Before the first layout this can be 0;
        // the first real layout, say 1500, then only stores the height, because a growing view
        // counts as the keyboard closing.
        lastHeightOfScrollView = rootScrollView.getHeight();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        // Without a usage context the title is the app label, otherwise the login label; both show
        // the back arrow.
        if(usageContext == null) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.app_label)));
        } else {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.Overall_BTN_Login)));
        }
    }

    /**
     * Expects the views bound and usageContext already set from the arguments.
     */
    void initUI() {
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY || usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE) {
            PersistentUser user = loginManager.getSelectedKnownUser();
            // If no known user is selected, the email stays editable even in the persistent-user
            // contexts.
            if(user != null) {
                tvLoginEmail.setTextInput(user.getEmail());
                tvLoginEmail.setToReadOnlyMode();
                tvLoginEmail.hideHeadline();
            }
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            registerAtPortalLink.setVisibility(View.INVISIBLE);
        } else {
            registerAtPortalLink.setVisibility(View.VISIBLE);
        }

        initScrollView();

        if(usageContext != UsageContext.INITIAL_LOGIN) {
            // Pushes the content below the toolbar in every context except the initial login,
            // which keeps its layout padding.
            rootLayout.setPadding(rootLayout.getPaddingLeft(), (int)getContext().getResources().getDimension(R.dimen.toolbar_height), rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
        }

        // Registered as manual, so these checks run only when onLoginClicked calls validate(), not
        // while typing.
        tvLoginEmail.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new EmailValidator(getString(R.string.Textfield_Verification_NoEmail)));
        tvLoginEmail.setTextfieldListener(this);
        tvLoginPassword.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        tvLoginPassword.setTextfieldListener(this);

        // Sets the first button state, which matters when the email was prefilled above.
        checkIfLoginButtonEnabled();

        initializeInsecureDeviceHint();

        // The spinner is filled only in debug builds, and loginAccount reads it only under the
        // same condition.
        if(BuildConfig.DEBUG) {
            showStage();
        }
    }

    private void initScrollView() {
        rootScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newHeight = v.getHeight();
                // A height jump over 100 pixels counts as the keyboard opening or closing. Smaller
                // changes leave the stored height alone, so they add up until they cross the
                // threshold. Example: stored 1500, new 1200 gives a difference of 300 and a
                // shrink, so the form is scrolled.
                if (Math.abs(lastHeightOfScrollView - newHeight) > 100) {
                    boolean keyBoardShown = lastHeightOfScrollView > newHeight;
                    if (keyBoardShown) {
                        // Posted so the scroll runs after the current layout pass, bringing the
                        // login block to the top above the keyboard.
                        rootScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                rootScrollView.scrollTo(0, (int)loginUserLayout.getY());
                            }
                        });
                    }
                    lastHeightOfScrollView = newHeight;
                }
            }
        });
    }

    private void initializeInsecureDeviceHint() {
        String linkLabel = getString(R.string.Overall_BTN_Device_Settings);
        String label = getString(R.string.Login_Label_NoPW_And);
        int urlColor = ContextCompat.getColor(getContext(), R.color.t3);
        // The label, placeholder token, link text, colour and event go to SpannableTextWithLink;
        // its event is the OpenSecureSettingsEvent that onEvent below turns into opening security
        // settings.
        SpannableTextWithLink spannable = new SpannableTextWithLink(label, "LINK_PLACEHOLDER", linkLabel, urlColor, new LoginUserInterface.OpenSecureSettingsEvent());
        // Without LinkMovementMethod the link spans in the text would not react to taps.
        insecureDeviceHint.setMovementMethod(LinkMovementMethod.getInstance());
        insecureDeviceHint.setText(spannable);
    }

    private void showStage() {
        String stageMock = "Mock";

        String[] values = getContext().getResources().getStringArray(R.array.stage_names);

        List<String> valuesList = new ArrayList<String>();

        // The mock entry goes first or last by this setting, and loginAccount builds its URL list
        // by the same rule so spinner positions match URL positions. Example: with two stages and
        // mock first, position 0 is Mock and positions 1 and 2 are the stages.
        if (configuration.isDefault("stage.add.mock.first")) {
            valuesList.add(stageMock);
            Collections.addAll(valuesList, values);
        } else {
            Collections.addAll(valuesList, values);
            valuesList.add(stageMock);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, valuesList);
        spStage.setAdapter(adapter);

        // Known-user logins hide the stage choice, though the adapter is still set.
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY || usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE) {
            spStage.setVisibility(View.GONE);
            tvStageHeadline.setVisibility(View.GONE);
        } else {
            spStage.setVisibility(View.VISIBLE);
            tvStageHeadline.setVisibility(View.VISIBLE);
        }
    }
    // ----------------------------- //

    @Override
    public void onTextfieldAction(Textfield tv, int actionId, KeyEvent event) {
        // Next on the email field moves focus to the password, and Done on the password acts like
        // the login button.
        if(tv == tvLoginEmail && actionId == EditorInfo.IME_ACTION_NEXT) {
            tvLoginPassword.requestFocus();
        } else if(tv == tvLoginPassword && actionId == EditorInfo.IME_ACTION_DONE) {
            onLoginClicked();
        }
    }

    @Override
    public void textChanged(Textfield tv, String newText) {
        // Any edit in either field clears the error messages on both.
        tvLoginEmail.hideValidationMessageFromOutside();
        tvLoginPassword.hideValidationMessageFromOutside();

        checkIfLoginButtonEnabled();
    }

    private void checkIfLoginButtonEnabled() {
        // Enabled only when both fields are non-empty; whether the content is valid is checked
        // later by validate().
        boolean emailTextSet = tvLoginEmail.getTextInput().length() > 0;
        boolean passwordTextSet = tvLoginPassword.getTextInput().length() > 0;

        if(emailTextSet && passwordTextSet) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    void onLoginClicked() {
        // Both validations run before the early return, so neither is skipped when the other
        // fails.
        ValidationResult emailValidationResult = tvLoginEmail.validate();
        // Compared by reference, so a validator must return the shared success instance for input
        // to pass.
        boolean emailHasError = emailValidationResult != ValidationResult.validationSuccess();

        ValidationResult passwordValidationResult = tvLoginPassword.validate();
        boolean passwordHasError = passwordValidationResult != ValidationResult.validationSuccess();

        if(emailHasError || passwordHasError) {
            return;
        }

        // Known users send only the password; the account comes from the user selected in initUI.
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY || usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE) {
            loginManager.loginKnownUser(tvLoginPassword.getTextInput());
            return;
        }

        // New accounts log in at once when the device has a screen lock or hardware encryption.
        // Otherwise the user is warned first and may continue anyway.
        if(cryptoManager.isDeviceSecured() || cryptoManager.isHardwareEncryptionSupported()) {
            loginAccount();
        } else {
            showDeviceNotSecureDialog();
        }
    }

    void onRegisterClicked() {
        AndroidUtils.openExternalLink(getContext(), "http://" + portalUrl);
    }

    void onSelection(final boolean selected, final String value) {
        // Only the mock entry opens the URL dialog. The null passed when nothing is selected never
        // matches, so it does nothing.
        if(TextUtils.equals(value, MOCK_STAGE_NAME)) {
            String mockStage = getStoredMockStageUrl();
            showMockStageDialog(mockStage);
        }
    }

    //
    // Event Handling
    //

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.LoginErrorEvent event) {
        // Removed first so the sticky error is handled once and not delivered again on the next
        // register.
        EventBus.getDefault().removeStickyEvent(event);
        cancelLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.NoVehiclesAssignedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // cancel Login
        // Alternative navigate back
        loginManager.cancelLoginProcess(true);
        // Outside the initial login the fragment leaves its parent container; the parent must be a
        // ChildContainerFragment or the cast fails.
        if(usageContext != UsageContext.INITIAL_LOGIN) {
            ((ChildContainerFragment)getParentFragment()).popCurrentChildFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginUserInterface.LogoutFromVehicleSelectDialog event) {
        EventBus.getDefault().removeStickyEvent(event);
        // cancel Login
        // Alternative navigate back
        loginManager.cancelLoginProcess(true);
        // Same handling as NoVehiclesAssignedEvent.
        if(usageContext != UsageContext.INITIAL_LOGIN) {
            ((ChildContainerFragment)getParentFragment()).popCurrentChildFragment();
        }
    }

    /**
     * Not sticky, so a tap on the hint link is acted on only while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.OpenSecureSettingsEvent event) {
        AndroidUtils.openSecuritySettingsScreen(getContext());
    }

    // ----------------------------- //

    @Override
    protected LoginSplashScreen getLoginSplashScreen() {
        // The initial login uses the parent's splash screen, so the parent must implement
        // LoginSplashScreenAwareFragment; other contexts use the one in this layout.
        if(usageContext == UsageContext.INITIAL_LOGIN) {
            return ((LoginSplashScreenAwareFragment)getParentFragment()).getLoginSplashScreen();
        }

        return loginSplashScreen;
    }

    private void loginAccount() {
        // Only the email is trimmed; the password is sent exactly as typed.
        String username = tvLoginEmail.getTextInput().trim();
        String password = tvLoginPassword.getTextInput();
        String baseUrl = productionBaseUrl;

        if(BuildConfig.DEBUG) {
            // Rebuilds the URL list in the order showStage used for the names, so the selected
            // position picks the matching URL; both resource arrays must list stages in the same
            // order. The mock URL is read now, so a value saved in the mock dialog applies to this
            // login.
            String[] urls = getContext().getResources().getStringArray(R.array.stage_values);
            ArrayList<String> values = new ArrayList<String>();
            if (configuration.isDefault("stage.add.mock.first")) {
                values.add(getStoredMockStageUrl());
                Collections.addAll(values, urls);
            } else {
                Collections.addAll(values, urls);
                values.add(getStoredMockStageUrl());
            }
            baseUrl = values.get(spStage.getSelectedItemPosition());
        }

        loginManager.loginNewUser(username, password, baseUrl);
    }

    private String getStoredMockStageUrl() {
        // The saved mock URL, or the configured local stage when none has been saved.
        return debugPreferences.mockStage().getOr(configuration.get("stage.local"));
    }

    private void showDeviceNotSecureDialog() {
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Login_PopUpTitle_PWStorage)
                .setMessage(R.string.Login_PopUp_PWStorage_And)
                .addButton(R.string.Overall_BTN_Device_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.openSecuritySettingsScreen(getContext());
                    }
                })
                .addButton(R.string.Login_BTN_Continue, false, new Runnable() {
                    @Override
                    public void run() {
                        loginAccount();
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    private void showMockStageDialog(final String mockStage) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.a_dialog_mock_url, null);
        final EditText etMockStage = (EditText) dialogView.findViewById(R.id.etMockStage);
        etMockStage.setText(mockStage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Mock Server");
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                String newMockServer = etMockStage.getText().toString();
                // Saved only when changed; the keyboard is closed on OK either way.
                if (!TextUtils.equals(newMockServer, mockStage)) {
                    debugPreferences.mockStage().put(newMockServer);
                }

                AndroidUtils.closeKeyboard(getContext(), etMockStage);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // ----------------------------- //

    private void cancelLogin() {
        // Resets after a login error: hides the splash, restores the toolbar, lets back work again
        // and clears only the password, keeping the typed email.
        loginManager.cancelLoginProcess(false);
        getLoginSplashScreen().setVisibility(View.GONE);
        updateToolbar();

        EventBus.getDefault().post(new BackButtonDisableEvent(false));

        tvLoginPassword.setTextInput("");
    }
}
