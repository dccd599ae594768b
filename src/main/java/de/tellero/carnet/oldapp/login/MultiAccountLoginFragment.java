/*
 * Drives a login screen that serves both first-time logins and re-logins of a stored account, with
 * its behaviour chosen by usageContext. initUI prepares the fields, validators and the debug stage
 * spinner, and each text change keeps the login button enabled only while both fields hold text.
 * onLoginClicked validates both fields and then either logs in the selected known user with just
 * the password or starts a new-user login, warning first when the device has neither a screen lock
 * nor hardware encryption. Login outcomes arrive as EventBus events, received only between
 * onResume and onPause, which cancel the login or close the screen. The subclass fills the view
 * and manager fields before it calls initUI.
 */
package de.tellero.carnet.oldapp.login;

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

import com.qualatra.vw.R;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.alerts.base.ui.SpannableTextWithLink;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.login.event.BackButtonDisableEvent;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.security.CryptoManager;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.Configuration;
import de.tellero.carnet.oldapp.utils.validation.EmailValidator;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiAccountLoginFragment extends BaseLoginFragment implements Textfield.TextfieldListener {
    public static final String TAG = MultiAccountLoginFragment.class.getSimpleName();

    /**
     * Selects which flow the screen serves: both LOGIN_PERSISTENT_USER values lock the email to
     * the stored user and hide the register link and stage selector, while INITIAL_LOGIN keeps the
     * content unpadded and borrows the parent's splash screen. The field stays null when no
     * argument was passed.
     */
    enum UsageContext {
        INITIAL_LOGIN,

        LOGIN_PERSISTENT_USER_FROM_MEMORY,
        LOGIN_PERSISTENT_USER_FROM_GARAGE,

        ADD_ACCOUNT_FROM_MEMORY,
        ADD_ACCOUNT_FROM_GARAGE,
    }

    /**
     * Spinner label that opens the mock URL dialog; loginAccount maps the same position to the
     * stored mock URL, so it must sit at the same end of both lists.
     */
    private static final String MOCK_STAGE_NAME = "Mock";

    UsageContext usageContext;

    int scrollViewYOffset = 0;

    RelativeLayout rootLayout;
    ScrollView rootScrollView;

    LinearLayout loginUserLayout;
    ImageView ivVWLogo;
    Textfield tvLoginEmail, tvLoginPassword;
    Button btnLogin;
    TextView registerAtPortalLink;
    TextView tvStageHeadline;
    Spinner spStage;
    LoginSplashScreen loginSplashScreen;
    TextView insecureDeviceHint;


    OldDebugPreferences_ debugPreferences;

    CryptoManager cryptoManager;
    Demonstrator demonstrator;
    Configuration configuration;


    String portalUrl;

    String productionBaseUrl;

    /**
     * Height from the previous significant layout change, used by the scroll view listener to tell
     * keyboard show from hide.
     */
    private int lastHeightOfScrollView;

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause limits event delivery to the visible
        // screen; sticky events posted meanwhile are delivered on the next registration.
        EventBus.getDefault().register(this);

        // show insecure device hint when the device is neither secured nor hardware encrypted
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY
                && !cryptoManager.isDeviceSecured()
                && !cryptoManager.isHardwareEncryptionSupported()) {
            insecureDeviceHint.setVisibility(View.VISIBLE);
        }
        else {
            insecureDeviceHint.setVisibility(View.GONE);
        }

        // Resets the baseline for the layout listener; if the view is not yet laid out this is 0,
        // and the first real layout (for example 0 to 1800) only updates the baseline, since a
        // growing height is not treated as a keyboard.
        lastHeightOfScrollView = rootScrollView.getHeight();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void updateToolbar() {
        // Both branches show the back arrow; only a missing usageContext shows the app label
        // instead of the login title.
        if(usageContext == null) {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.app_label)));
        }
        else {
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.Overall_BTN_Login)));
        }
    }

    /**
     * Called by the subclass after all views are bound. Validators and listeners are attached
     * before checkIfLoginButtonEnabled reads the current text, so a prefilled email with an empty
     * password starts with the button disabled.
     */
    void initUI() {
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY
                || usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE) {
            final PersistentUser knownUser = loginManager.getSelectedKnownUser();

            // With no selected known user the email field stays empty and editable.
            if(knownUser != null) {
                tvLoginEmail.setTextInput(knownUser.getEmail());
                tvLoginEmail.setToReadOnlyMode();
                tvLoginEmail.hideHeadline();
            }

            // INVISIBLE keeps the link's space in the layout, unlike GONE.
            registerAtPortalLink.setVisibility(View.INVISIBLE);
        }
        else {
            registerAtPortalLink.setVisibility(View.VISIBLE);
        }

        initScrollView();

        if (usageContext != UsageContext.INITIAL_LOGIN) {
            // offset content below the toolbar
            rootLayout.setPadding(rootLayout.getPaddingLeft(),
                    (int) getContext().getResources().getDimension(R.dimen.toolbar_height),
                    rootLayout.getPaddingRight(),
                    rootLayout.getPaddingBottom());
        }

        // init Email Textfield
        tvLoginEmail.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL,
                new EmailValidator(getString(R.string.Textfield_Verification_NoEmail)));
        tvLoginEmail.setTextfieldListener(this);
        // A minimum length of 1 rejects only an empty password; these manual validators run when
        // onLoginClicked calls validate().
        tvLoginPassword.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        tvLoginPassword.setTextfieldListener(this);

        checkIfLoginButtonEnabled();

        initializeInsecureDeviceHint();

        // The stage spinner is filled only in debug builds, and loginAccount reads it only then,
        // so release builds always use productionBaseUrl.
        if (BuildConfig.DEBUG) {
            showStage();
        }
    }

    private void initScrollView() {
        rootScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int currentHeightOfScrollView = v.getHeight();

                // only do something if height has changed
                if(Math.abs(lastHeightOfScrollView - currentHeightOfScrollView) > 100) {
                    // Only changes above 100 pixels count: a drop from 1800 to 1000 is read as the
                    // keyboard appearing and scrolls the form into view, while a rise from 1000 to
                    // 1800 only updates the baseline.
                    boolean keyboardIsShown = (lastHeightOfScrollView > currentHeightOfScrollView);

                    if(keyboardIsShown) {
                        // Posting defers the scroll until after the current layout pass, so
                        // loginUserLayout.getY() reflects the resized layout.
                        rootScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                rootScrollView.scrollTo(0, (int) loginUserLayout.getY());
                            }
                        });
                    }

                    // The baseline moves only on a large change, so several small changes add up
                    // until their total passes 100.
                    lastHeightOfScrollView = currentHeightOfScrollView;
                }
            }
        });
    }

    private void initializeInsecureDeviceHint() {
        String link = getString(R.string.Overall_BTN_Device_Settings);
        String template = getString(R.string.Login_Label_NoPW_And);
        int color = ContextCompat.getColor(getContext(), R.color.t3);
        // The event given here is the one handled by the OpenSecureSettingsEvent subscriber below,
        // which opens the security settings.
        SpannableTextWithLink linkText = new SpannableTextWithLink(template, "LINK_PLACEHOLDER", link, color, new LoginUserInterface.OpenSecureSettingsEvent());
        // LinkMovementMethod is what lets clickable spans in a TextView react to taps.
        insecureDeviceHint.setMovementMethod(LinkMovementMethod.getInstance());
        insecureDeviceHint.setText(linkText);
    }

    /**
     * Label order must match the URL list built in loginAccount, since the spinner position
     * indexes both; with mock first, position 0 is the mock stage in each.
     */
    private void showStage() {
        final String values[] = getContext().getResources().getStringArray(R.array.stage_names);

        final List<String> valuesList = new ArrayList<>();

        // add mock stage name as first entry
        if(configuration.isDefault("stage.add.mock.first")) {
            valuesList.add(MOCK_STAGE_NAME);

            Collections.addAll(valuesList, values);
        }
        else {
            Collections.addAll(valuesList, values);

            valuesList.add(MOCK_STAGE_NAME);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, valuesList);
        spStage.setAdapter(adapter);

        // Known-user logins hide the selector even in debug builds; their login path never reads
        // it.
        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY
                || usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE) {
            spStage.setVisibility(View.GONE);
            tvStageHeadline.setVisibility(View.GONE);
        }
        else {
            spStage.setVisibility(View.VISIBLE);
            tvStageHeadline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextfieldAction(Textfield source, int id, KeyEvent e) {
        // Keyboard NEXT on the email moves to the password, and DONE on the password submits just
        // like the button.
        if (source == tvLoginEmail) {
            if (id == EditorInfo.IME_ACTION_NEXT) {
                tvLoginPassword.requestFocus();
            }
        } else if (source == tvLoginPassword) {
            if(id == EditorInfo.IME_ACTION_DONE) {
                onLoginClicked();
            }
        }
    }

    @Override
    public void textChanged(Textfield source, String text) {
        // clear validation errors
        tvLoginEmail.hideValidationMessageFromOutside();
        tvLoginPassword.hideValidationMessageFromOutside();

        checkIfLoginButtonEnabled();
    }

    private void checkIfLoginButtonEnabled() {
        // Only emptiness is checked here; the email format is checked when login is pressed.
        if(tvLoginEmail.getTextInput().length() > 0 && tvLoginPassword.getTextInput().length() > 0) {
            btnLogin.setEnabled(true);
        }
        else {
            btnLogin.setEnabled(false);
        }
    }

    void onLoginClicked() {
        // email validation
        boolean emailIsValid = true;
        boolean passwordIsValid = true;

        // validate all fields
        if (tvLoginEmail.validate() != ValidationResult.validationSuccess()) {
            emailIsValid = false;
        }

        if (tvLoginPassword.validate() != ValidationResult.validationSuccess()) {
            passwordIsValid = false;
        }

        if (!emailIsValid || !passwordIsValid) {
            return;
        }

        if(usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_MEMORY
                || usageContext == UsageContext.LOGIN_PERSISTENT_USER_FROM_GARAGE) {
            // Known-user logins pass only the password; the email field was filled from the stored
            // user in initUI.
            loginManager.loginKnownUser(tvLoginPassword.getTextInput());
        }
        else {
            // Same condition as the hint in onResume; the dialog still lets the user continue
            // without securing the device.
            if(!cryptoManager.isDeviceSecured() && !cryptoManager.isHardwareEncryptionSupported()) {
                showDeviceNotSecureDialog();
            }
            else {
                loginAccount();
            }
        }
    }

    void onRegisterClicked() {
        // portalUrl is a resource string without a scheme, so one is prepended here.
        AndroidUtils.openExternalLink(getContext(), "http://" + portalUrl);
    }

    /**
     * Only the mock entry reacts; selecting another stage has no immediate effect and is read at
     * login time.
     */
    void onSelection(boolean selected, String selectedItem) {
        if (TextUtils.equals(selectedItem, MOCK_STAGE_NAME)) {
            showMockStageDialog(getStoredMockStageUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final LoginProcess.LoginErrorEvent loginErrorEvent) {
        // Sticky delivery catches an error posted while the screen was paused; removing it stops
        // it being delivered again on later registrations.
        EventBus.getDefault().removeStickyEvent(loginErrorEvent);

        cancelLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.NoVehiclesAssignedEvent noVehiclesAssignedEvent) {
        EventBus.getDefault().removeStickyEvent(noVehiclesAssignedEvent);
        loginManager.cancelLoginProcess(true);

        // Outside the initial login the parent is cast to ChildContainerFragment and this screen
        // is popped; the initial login screen stays in place.
        if (usageContext != UsageContext.INITIAL_LOGIN) {
            ((ChildContainerFragment)getParentFragment()).popCurrentChildFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginUserInterface.LogoutFromVehicleSelectDialog logoutFromVehicleSelectDialog) {
        EventBus.getDefault().removeStickyEvent(logoutFromVehicleSelectDialog);
        loginManager.cancelLoginProcess(true);

        if (usageContext != UsageContext.INITIAL_LOGIN) {
            ((ChildContainerFragment)getParentFragment()).popCurrentChildFragment();
        }
    }

    /**
     * Not sticky, so a tap is handled only while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.OpenSecureSettingsEvent openSecureSettingsEvent) {
        AndroidUtils.openSecuritySettingsScreen(getContext());
    }


    @Override
    protected LoginSplashScreen getLoginSplashScreen() {
        // For the initial login the parent must implement LoginSplashScreenAwareFragment, or the
        // cast throws a ClassCastException.
        if(usageContext == UsageContext.INITIAL_LOGIN) {
            return ((LoginSplashScreenAwareFragment)getParentFragment()).getLoginSplashScreen();
        }

        return loginSplashScreen;
    }


    private void loginAccount() {
        // The email is trimmed but the password is passed exactly as typed.
        final String email = tvLoginEmail.getTextInput().trim();
        final String password = tvLoginPassword.getTextInput();
        String baseUrl = productionBaseUrl;

        if (BuildConfig.DEBUG) {
            // Built in the same order as showStage so spinner positions line up; the mock URL is
            // read at this moment, so an edit from the mock dialog is picked up.
            final String values[] = getContext().getResources().getStringArray(R.array.stage_values);

            final List<String> valuesList = new ArrayList<>();

            if (configuration.isDefault("stage.add.mock.first")) {
                valuesList.add(getStoredMockStageUrl());

                Collections.addAll(valuesList, values);
            } else {
                Collections.addAll(valuesList, values);

                valuesList.add(getStoredMockStageUrl());
            }

            // read base url of selected stage
            baseUrl = valuesList.get(spStage.getSelectedItemPosition());
        }

        loginManager.loginNewUser(email, password, baseUrl);
    }

    private String getStoredMockStageUrl() {
        // Falls back to the configured "stage.local" value when no mock URL has been stored.
        return debugPreferences.mockStage().getOr(configuration.get("stage.local"));
    }

    /**
     * show dialog warning that the device is not secured before storing the login
     */
    private void showDeviceNotSecureDialog() {
        // Three choices: open the security settings, continue into loginAccount regardless, or
        // cancel, which only closes the dialog.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext());
        builder.setTitle(R.string.Login_PopUpTitle_PWStorage);
        builder.setMessage(R.string.Login_PopUp_PWStorage_And);
        builder.addButton(R.string.Overall_BTN_Device_Settings, true, new Runnable() {
            public void run() {
                AndroidUtils.openSecuritySettingsScreen(getContext());
            }
        });
        builder.addButton(R.string.Login_BTN_Continue, false, new Runnable() {
            public void run() {
                loginAccount();
            }
        });
        builder.addButton(R.string.Overall_BTN_Cancel);
        builder.show();
    }

    private void showMockStageDialog(final String currentMockStage) {
        // The view is inflated with no parent because the dialog takes it through setView.
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.old_a_dialog_mock_url, null);
        final EditText etMockStage = (EditText) dialogView.findViewById(R.id.etMockStage);
        etMockStage.setText(currentMockStage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Mock Server");
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newMockStage = etMockStage.getText().toString();

                // The preference is written only when the text changed; the keyboard is closed on
                // OK either way.
                if (!TextUtils.equals(newMockStage, currentMockStage)) {
                    debugPreferences.mockStage().put(newMockStage);
                }

                AndroidUtils.closeKeyboard(getContext(), etMockStage);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Undoes the in-progress state after a failure: hides the splash screen, restores the toolbar,
     * re-enables the back button and empties the password field.
     */
    private void cancelLogin() {
        // login fail
        loginManager.cancelLoginProcess(false);
        getLoginSplashScreen().setVisibility(View.GONE);
        updateToolbar();
        EventBus.getDefault().post(new BackButtonDisableEvent(false));

        tvLoginPassword.setTextInput("");
    }
}
