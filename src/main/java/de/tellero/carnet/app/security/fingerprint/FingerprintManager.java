/*
 * Decides whether the app's fingerprint lock screen must be shown and runs the fingerprint and
 * device-credential prompts that enable, disable or pass it. Whether the lock is enabled is not
 * kept in preferences: it is the presence of an AES key under a fixed alias in the Android key
 * store. A request method shows either a dialog that sends the user to device settings (no finger
 * enrolled) or a black full-screen overlay with a prompt dialog, and starts authentication with
 * one of three listener types; on success the listener stores the flag, closes the dialogs and
 * posts a sticky FingerprintChangeEvent. Credential prompts are started with
 * startActivityForResult, so the hosting Activity must pass its results to setActivityResult or
 * setActivityResultTwo, which branch on the request codes below. The dialog fields, the listener
 * fields and wasCredentialAuthenticationSuccessful are shared by all flows, so a new request
 * replaces whatever the previous one left in them.
 */
package de.tellero.carnet.app.security.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.FingerprintChangeEvent;
import de.tellero.carnet.app.security.FingerprintLockScreen;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

/**
 * This class provides convenience methods to deal with fingerprint hardware features.
 */
@EBean
public class FingerprintManager {
    /**
     * The KeyGuard manager handles the code entry.
     */
    @SystemService
    KeyguardManager keyguardManager;
    /**
     * The Context is needed to check for the fingerprint feature.
     */
    @RootContext
    Context context;

    /**
     * The application preferences.
     */
    @Pref
    AppPreferences_ preferences;

    /**
     * Used only by hasLockScreen: a user who is not logged in never gets the lock screen.
     */
    @Bean
    AccountManager accountManager;

    /**
     * Supplies the force flag and the elapsed-time check that hasLockScreen needs before it
     * reports a lock.
     */
    @Bean
    FingerprintStateManager fingerprintStateManager;

    /**
     * Only its demo-mode check is read, in isFingerprintFeatureAvailable; in demo mode the feature
     * counts as unavailable.
     */
    @Bean
    Demonstrator demonstrator;

    /**
     * This is the request code for activity returned by confirm device credential intent.
     */
    public static final int CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE = 10000;

    /**
     * Result code of promptForPassCodeTwo. On RESULT_OK both result handlers post the stored
     * signFingerprint value; only setActivityResultTwo also handles a failed result, by reopening
     * the configure flow. isDisplayUnlockSettingDialogShown returns true for this code whatever
     * the result.
     */
    public static final int CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE = 10001;

    /**
     * Result code of promptForPassCodeFirst; the handlers turn RESULT_OK into an activated
     * key-store flag and any other result into a deactivated one.
     */
    private static final int CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE = 10002;

    /**
     * The codes from 10010 up mark a trip to the system settings. The parameterised configure
     * dialogs store them in ModApp.fingerprintRequestCode because they start settings with
     * startActivity, which delivers no result. The no-argument requestFingerprintConfigureDialog
     * passes 10010 to startActivityForResult instead. In both cases each code leads to its own
     * branch in the result handlers.
     */
    private static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE = 10010;
    /**
     * Set by requestFirstFingerprintConfigureDialog. Coming back with a finger now enrolled
     * resumes the first-time setup; coming back with none deactivates the flag.
     */
    private static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE = 10011;
    /**
     * In both handlers: if a finger is enrolled, the configure flow is reopened with true;
     * otherwise the flag is deactivated.
     */
    private static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_NO_FIRST_REQUEST_CODE = 10012;
    /**
     * Set by requestSttingFingerprintConfigureDialog; only setActivityResultTwo has a branch for
     * it, so a result delivered to setActivityResult with this code does nothing.
     */
    private static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_SETTING_REQUEST_CODE = 10013;

    /**
     * A convenience wrapper of the actual fingerprint api implementation.
     */
    private FingerprintManagerCompat fingerprintApi;


    /**
     * The authentication listener instance.
     */
    private NoFirstFingerprintAuthenticationListener NoFirstfingerprintAuthenticationListener;
    /**
     * A new instance is created for each first-time setup request and handed to authenticate;
     * authenticate ignores a null listener, so the field has to be set before the prompt is
     * displayed.
     */
    private FirstFingerprintAuthenticationListener firstFingerprintAuthenticationListener;
    /**
     * Replaced by each call of requestFingerprintConfigureDialog(Boolean) or
     * requestNOFingerprintConfigureDialog, carrying that call's is_check into the success handler.
     */
    private FingerprintAuthenticationListener fingerprintAuthenticationListener;

    /**
     * The ask for fingerprint dialog instance.
     */
    private Dialog askForFingerprintDialog;

    /**
     * When set, it is dismissed on first-time success, closed by the first-dialog listeners, and
     * has its message replaced by displayFirstFailureNotification.
     */
    private Dialog askForFirstFingerprintDialog;

    /**
     * Shared by every configure dialog builder: each build overwrites the field, and each click
     * handler dismisses whatever the field holds at click time.
     */
    private Dialog askForFingerprintConfigureDialog;
    /**
     * The view holding all views when the screen is locked.
     */
    private Dialog screenObscuringLockDialog;
    /**
     * Part of the overlay layout. It starts INVISIBLE, and updateUnlockContainerVisibility flips
     * it, so the prompt's cancel button and the overlay's unlock button switch it back and forth.
     */
    private RelativeLayout unlockContainer;
    /**
     * The fingerprint prompt shown over the overlay. It is dismissed and replaced on each
     * displayUnlock*Dialog call, and displayFailureNotification writes error text into it while it
     * is set.
     */
    private Dialog unlockPromptDialog;

    /**
     * Whether the last authentication user with code or phone was successful.
     */
    private boolean wasCredentialAuthenticationSuccessful;

    /**
     * Identifier of keystore entry for the locking audit entry.
     */
    private static final String LOCK_KEYSTORE_ENTRY_ALIAS = "modapp_fingerprint_lock";

    /**
     * Protection parameter used to protect the keystore.
     */
    private static KeyStore.ProtectionParameter KEY_PROTECTION;

    static {
        // KeyProtection exists only from API 23 (M). The entry is limited to encryption with AES
        // in GCM mode without padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KEY_PROTECTION = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build();

        } else {
            // Below API 23 a null protection parameter is what activatePersistently passes to
            // setEntry.
            KEY_PROTECTION = null;
        }
    }

    /**
     * AndroidAnnotations runs this after injection, so context is already set when the compat
     * wrapper is built from it.
     */
    @AfterInject
    void init() {
        // Every hardware and enrolment query in this class goes through this wrapper, so no method
        // may run before init.
        fingerprintApi = FingerprintManagerCompat.from(context);
        wasCredentialAuthenticationSuccessful = false;
    }

    /**
     * Check if this device is supporting the fingerprint feature and if a lock screen is set up.
     * <p/>
     * Before API 23 this will always return false.
     *
     * @return True if fingerprint can be used.
     */
    public boolean isFingerprintFeatureAvailable() {
        // Demo mode overrides everything; the hardware and lock-screen checks are not even made.
        if (demonstrator.isInDemoMode()) {
            return false;
        } else {
            // Needs API 23 hardware support and a secured lock screen; if either is missing the
            // result is false.
            return isFingerprintSupported() && isDeviceSecured();
        }
    }

    /**
     * True only when fingerprint hardware is present and at least one finger is enrolled. Unlike
     * isFingerprintSupported, it makes no API-level check of its own.
     */
    public boolean isFingerprintEnrolled() {
        if (fingerprintApi.isHardwareDetected() && fingerprintApi.hasEnrolledFingerprints()) {
            return true;
        }
        return false;
    }

    /**
     * True when the hardware exists but no finger is enrolled. It is never true together with
     * isFingerprintEnrolled, and both are false when there is no hardware.
     */
    public boolean isFingerprinNo() {
        if (fingerprintApi.isHardwareDetected() && !fingerprintApi.hasEnrolledFingerprints()) {
            return true;
        }
        return false;
    }

    /**
     * Prompt for pass code/pattern password.
     */
    public void promptForPassCode() {
        // Nothing happens without API 23 fingerprint hardware. The root context is cast to
        // Activity, so this bean must be bound to an Activity, and the result comes back under
        // CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE.
        if (isFingerprintSupported()) {
            // create the intent
            final String title = context.getString(R.string.TouchID_Title_Code_And);
            final String description = context.getString(R.string.TouchID_Desc_Code_And);
            final Intent credentialIntent = this.keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            ((Activity) this.context).startActivityForResult(credentialIntent, CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE);
        }
    }

    /**
     * Get previously stored fingerprint timeout.
     */
    public FingerprintTimeout getTimeout() {
        // valueOf needs the exact enum constant name stored by setTimeout; a missing or unknown
        // value makes it throw instead of falling back to a default.
        String timeout = preferences.fingerprintTimeout().get();
        return FingerprintTimeout.valueOf(timeout);
    }

    /**
     * Set the fingerprint TTL timeout.
     *
     * @param timeout New timeout.
     */
    public void setTimeout(FingerprintTimeout timeout) {
        // Stores name() so that getTimeout can rebuild the same constant with valueOf.
        preferences.edit().fingerprintTimeout().put(timeout.name()).apply();
    }

    /**
     * Check if the user has activated the fingerprint feature.
     *
     * @return True if enabled.
     */
    public boolean hasUserActivatedFingerprint() {
        // The enabled state is whether the alias exists in the key store. If the store cannot be
        // opened or read, the error is logged and the method falls through to return true.
        try {
            return getAndroidKeyStore().containsAlias(LOCK_KEYSTORE_ENTRY_ALIAS);
        } catch (Exception e) {
            L.e("Accessing lock activation data failed.");
        }
        return true;
    }

    /**
     * Activate or deactivate the fingerprint feature.
     *
     * @param activated Value to store.
     */
    public void setUserActivatedFingerprint(boolean activated) {
        // Exceptions from either path are logged and swallowed, so the caller cannot tell whether
        // the key store changed.
        try {
            if (activated) {
                activatePersistently();
            } else {
                // Deactivate persistent flag
                deactivatePersistently();
            }
        } catch (Exception e) {
            L.e("can not save fingerprint enabled flag");
        }
    }

    /**
     * Persistently store the fingerprint feature.
     */
    private void activatePersistently() throws Exception {
        try {
            // A software AES key is generated with the default provider and no init call, then
            // imported under the alias. In this class only the entry's presence is ever read.
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
            SecretKey key = keyGen.generateKey();
            KeyStore.SecretKeyEntry keyEntry = new KeyStore.SecretKeyEntry(key);

            // setEntry replaces an existing entry with the same alias, so activating twice still
            // leaves one entry.
            getAndroidKeyStore().setEntry(LOCK_KEYSTORE_ENTRY_ALIAS, keyEntry, KEY_PROTECTION);
        } catch (Exception e) {
            // propagate exception
            throw new Exception(e);
        }
    }

    /**
     * Deactivate fingerprint feature.
     */
    private void deactivatePersistently() throws Exception {
        try {
            // Removing the alias is what makes hasUserActivatedFingerprint return false.
            getAndroidKeyStore().deleteEntry(LOCK_KEYSTORE_ENTRY_ALIAS);
        } catch (Exception e) {
            // propagate exception
            throw new Exception(e);
        }
    }

    /**
     * Access the android key store.
     *
     * @return The android key store.
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    private KeyStore getAndroidKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // A fresh "AndroidKeyStore" instance is opened on each call; load(null) must run before
        // the store can be queried.
        KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
        androidKeyStore.load(null);
        return androidKeyStore;
    }

    /**
     * Authenticate with fingerprint.
     *
     * @param cancellationSignal A signal to abort the authentication.
     * @param callback           The callback to receive the auth result.
     */
    public void authenticate(CancellationSignal cancellationSignal, FingerprintLockScreen.FingerprintAuthenticationListener callback) {
        // A null listener is logged and no authentication starts. The overloads below do the same
        // for the other listener types; which one runs depends on the argument's static type.
        if (callback == null) {
            L.w("listener must not be null");
            return;
        }

        // No crypto object and flags 0 are passed, so a success only means an enrolled finger
        // matched; no key is unlocked by it.
        fingerprintApi.authenticate(null, 0, cancellationSignal, callback, null);
    }

    /**
     * @return True if the lock screen should be shown.
     */
    public boolean hasLockScreen() {
        // Return false immediately after calling activity has returned from lock screen
        if (wasCredentialAuthenticationSuccessful) {
            // One-shot: the success recorded in setActivityResult suppresses exactly one lock
            // check. For example, a successful code entry makes the next call return false and
            // clears the flag, and the call after that is evaluated normally.
            wasCredentialAuthenticationSuccessful = false;
            return false;
        }
        // Looks up the demo state through the generated singleton rather than the injected field.
        boolean demoMode = Demonstrator_.getInstance_(context).isInDemoMode();
        // nothing to do, if in demo mode or not logged in
        if (demoMode || !accountManager.isUserLoggedIn()) {
            return false;
        }
        // Logged in but no fingerprint available: deactivate (disable) fingerprint feature
        if (!isFingerprintEnrolled()) {
            // Side effect: with no finger enrolled, the key-store entry is deleted, so the feature
            // stays off even after a finger is enrolled later.
            setUserActivatedFingerprint(false);
            L.v("automatic deactivate fingerprint feature");
            return false;
        }
        // Nothing to do if the fingerprint lock is not forced
        if (!fingerprintStateManager.isForceFingerprint()) {
            // Past this point both the forced lock and the user's activation are required.
            return false;
        }
        // Check if fingerprint is activated and sufficient time have passed
        return hasUserActivatedFingerprint() &&
                fingerprintStateManager.lockTimeReached(getTimeout());
    }

    /**
     * Routes a credential or settings result by request code. Every recognised code first clears
     * ModApp.fingerprintRequestCode to -1, and codes not listed here are ignored.
     */
    public void setActivityResult(int requestCode, int resultCode) {
        if (requestCode == CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
            // Clears the pending settings/credential marker, as every branch below does.
            ModApp.getInstance().fingerprintRequestCode = -1;
            // Remember success result.
            wasCredentialAuthenticationSuccessful = resultCode == Activity.RESULT_OK;
            // Only a successful code entry posts a sticky enabled event; a failed one just records
            // false.
            if (resultCode == Activity.RESULT_OK) {
                Boolean is_check = true;
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(is_check));
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            // Reads the value stored by requestFingerprintConfigureDialog before the settings
            // trip. Still no finger: that value is posted. Finger enrolled: the flow restarts with
            // it negated; for example a stored true calls
            // requestFingerprintConfigureDialog(false), which stores false and shows the overlay.
            Boolean temp = preferences.signFingerprint().getOr(false);
            if (!isFingerprintEnrolled()) {
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(temp));
            } else {
                requestFingerprintConfigureDialog(!temp);
            }
        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            // On success the stored choice is confirmed by posting it; a cancelled code entry
            // posts nothing here.
            Boolean temp = preferences.signFingerprint().getOr(false);
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(temp));
            }
        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            // The first-time code entry decides the flag directly: RESULT_OK creates the key entry
            // and anything else deletes it.
            if (resultCode == Activity.RESULT_OK) {
                setUserActivatedFingerprint(true);
            } else {
                setUserActivatedFingerprint(false);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            // After returning from settings during first-time setup: still no finger deactivates,
            // and an enrolled finger reopens the first-time overlay and prompt.
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFirstFingerprintConfigureDialog();
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_NO_FIRST_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            // After settings: no finger deactivates, and an enrolled finger reopens the configure
            // flow asking to enable.
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFingerprintConfigureDialog(true);
            }
        }
    }

    /**
     * Same routing as setActivityResult with three differences: a failed
     * CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE reopens the configure flow with true, a failed
     * CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE reopens it with the stored value, and the
     * settings-screen code 10013 is handled.
     */
    public void setActivityResultTwo(int requestCode, int resultCode) {
        if (requestCode == CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            // Remember success result.
            wasCredentialAuthenticationSuccessful = resultCode == Activity.RESULT_OK;
            if (resultCode == Activity.RESULT_OK) {
                Boolean is_check = true;
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(is_check));
            } else {
                Boolean is_check = true;
                // A cancelled or failed code entry sends the user back to the fingerprint prompt
                // instead of leaving the screen unlocked.
                requestFingerprintConfigureDialog(is_check);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            Boolean temp = preferences.signFingerprint().getOr(false);
            if (!isFingerprintEnrolled()) {
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(temp));
            } else {
                requestFingerprintConfigureDialog(!temp);
            }
        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            Boolean temp = preferences.signFingerprint().getOr(false);
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(temp));
            } else {
                // On failure the prompt is reopened with the same stored choice, so the user can
                // retry with a finger.
                requestFingerprintConfigureDialog(temp);
            }
        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            if (resultCode == Activity.RESULT_OK) {
                setUserActivatedFingerprint(true);
            } else {
                setUserActivatedFingerprint(false);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFirstFingerprintConfigureDialog();
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_NO_FIRST_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFingerprintConfigureDialog(true);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_SETTING_REQUEST_CODE) {
            ModApp.getInstance().fingerprintRequestCode = -1;
            preferences.signFingerprint().getOr(false).booleanValue();
            // Returning from settings without an enrolled finger deactivates the flag and posts a
            // sticky false; with a finger, the configure prompt is opened with true.
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
                EventBus.getDefault().postSticky(new FingerprintChangeEvent(false));
            } else {
                requestFingerprintConfigureDialog(true);
            }
        }
    }

    /**
     * First-time setup. Without an enrolled finger, a dialog offers the device settings. With one,
     * the black overlay and the setup prompt are shown and FirstFingerprintAuthenticationListener
     * waits for a finger, whose success activates the lock.
     */
    public void requestFirstFingerprintConfigureDialog() {
        if (!isFingerprintEnrolled()) {
            // ask to active fingerprint eventually
            askForFingerprintConfigureDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // startActivity returns no result, so the request code is left in
                            // ModApp to mark which flow to resume; the result handlers reset it to
                            // -1 once that code is processed.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            ModApp.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE;
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel posts the negation of the stored signFingerprint value; this
                            // method itself does not write that preference.
                            Boolean temp = preferences.signFingerprint().getOr(false);
                            EventBus.getDefault().postSticky(new FingerprintChangeEvent(!temp));
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
        } else {
            // Created before displayUnlockFirstDialog calls authenticate, which would otherwise
            // find a null or stale listener.
            firstFingerprintAuthenticationListener = new FirstFingerprintAuthenticationListener();
            // hide any existing unlock screen
            dismissUnlockScreen();
            // inflate view
            View lockingOverlay = LayoutInflater.from(context).inflate(R.layout.a_view_fingerprint_lock_overlay, null);
            // overtake other views
            unlockContainer = (RelativeLayout) lockingOverlay.findViewById(R.id.containerUnlock);
            // Hidden at first so that only the prompt dialog is usable; cancelling the prompt
            // flips the container visible.
            unlockContainer.setVisibility(View.INVISIBLE);
            // create dialog
            forceDismissDialog(screenObscuringLockDialog);
            // Any earlier overlay is closed first, so only one full-screen dialog stays attached.
            screenObscuringLockDialog = null;
            // A black full-screen theme covers the app. Because it is not cancelable, the back key
            // cannot remove it; only the success or code-entry paths close it.
            screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            screenObscuringLockDialog.setContentView(lockingOverlay);
            screenObscuringLockDialog.setCancelable(false);
            // Add unlock button
            View unlockButton = screenObscuringLockDialog.findViewById(R.id.btnUnlock);
            // The unlock button hides the container again and restarts the first-time prompt with
            // a new authentication.
            unlockButton.setOnClickListener(new FirstButtonUnlockListener());
            // show obscuring dialog
            screenObscuringLockDialog.show();
            // init unlock dialog by prompting for a fingerprint
            displayUnlockFirstDialog(true);
        }
    }

    /**
     * Dismiss unlock screen.
     */
    private void dismissUnlockScreen() {
        // Closes the prompt and then the overlay. Only the overlay field is cleared here, so
        // callers that want the prompt field reset clear it themselves.
        forceDismissDialog(unlockPromptDialog);
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;
    }

    private void updateUnlockContainerVisibility() {
        // The container only exists after an overlay was built; until then the toggle does
        // nothing.
        if (unlockContainer == null) {
            return;
        }
        if (unlockContainer.getVisibility() == View.VISIBLE) {
            // Each call inverts the current visibility with a 600 ms fade, so the cancel and
            // unlock clicks have to alternate to keep the two states in step.
            unlockContainer.setAnimation(AnimationUtils.getFadeOutAnimation(600));
            unlockContainer.setVisibility(View.INVISIBLE);
        } else {
            unlockContainer.setAnimation(AnimationUtils.getFadeInAnimation(600));
            unlockContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call gets a fresh CancellationSignal, because a cancelled signal stays cancelled and
     * cannot be reused. The same signal goes to the code-entry button so it can stop this
     * authentication. Authentication starts even when isshow is false; only the dialog is skipped.
     */
    private void displayUnlockFirstDialog(Boolean isshow) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        // dismiss existing dialog
        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;

        if (isshow) {
            // ask for fingerprint
            unlockPromptDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Setup_And)
                    .setMessage(R.string.TouchID_BTN_Settings_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new DialogFirstNoSettingCancelListener())
                    .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                    .setConfirmAction(new DialogFirstNoSettingEnterPhoneCodeListener(cancellationSignal)).build();
            // The prompt's cancel button only toggles the overlay container; its confirm button
            // leads to the credential prompt with code 10000.
            unlockPromptDialog.show();
        }
        // wait for auth
        authenticate(cancellationSignal, firstFingerprintAuthenticationListener);
    }

    /**
     * Writes the error text into the current prompt after a failed or errored first-time attempt.
     * It is skipped when no prompt exists or its layout lacks either view.
     */
    private void displayFirstFirstFailureNotification() {
        if (unlockPromptDialog != null) {
            TextView view = (TextView) unlockPromptDialog.findViewById(R.id.tvMessage);
            ImageView fingerImageView = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprint);
            if (view != null && fingerImageView != null) {
                view.setText(R.string.TouchID_Popup_Error_And);
                fingerImageView.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    /**
     * Stores is_check in signFingerprint in both branches, so the result handlers and cancel
     * listeners later read back this choice.
     */
    public void requestFingerprintConfigureDialog(Boolean is_check) {
        // Branches on enrolment: without an enrolled finger the user is sent to settings.
        if (!isFingerprintEnrolled()) {
            preferences.edit().signFingerprint().put(is_check).apply();
            // ask to active fingerprint eventually
            askForFingerprintConfigureDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            // The return from settings is tracked through ModApp with code 10010,
                            // which both result handlers map to re-checking enrolment.
                            ModApp.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE;
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads back the is_check stored above and posts its negation; for
                            // example, requesting true and cancelling posts false.
                            Boolean temp = preferences.signFingerprint().getOr(false);
                            EventBus.getDefault().postSticky(new FingerprintChangeEvent(!temp));
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
        } else {
            preferences.edit().signFingerprint().put(is_check).apply();
            preferences.signFingerprint().getOr(false).booleanValue();
            // The listener carries is_check, so a later success stores exactly the value requested
            // here as the key-store flag.
            fingerprintAuthenticationListener = new FingerprintAuthenticationListener(is_check);
            // hide any existing unlock screen
            dismissUnlockScreen();
            // inflate view
            View lockingOverlay = LayoutInflater.from(context).inflate(R.layout.a_view_fingerprint_lock_overlay, null);
            // overtake other views
            unlockContainer = (RelativeLayout) lockingOverlay.findViewById(R.id.containerUnlock);
            unlockContainer.setVisibility(View.INVISIBLE);
            // create dialog
            forceDismissDialog(screenObscuringLockDialog);
            screenObscuringLockDialog = null;
            screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            screenObscuringLockDialog.setContentView(lockingOverlay);
            screenObscuringLockDialog.setCancelable(false);
            // Add unlock button
            View unlockButton = screenObscuringLockDialog.findViewById(R.id.btnUnlock);
            // Unlike the first-time overlay, the unlock button here reopens the setting prompt
            // with the same is_check.
            unlockButton.setOnClickListener(new SettingButtonUnlockListener(is_check));
            // show obscuring dialog
            screenObscuringLockDialog.show();
            // init unlock dialog by prompting for a fingerprint
            displayUnlockSettingDialog(true, is_check);
        }
    }

    /**
     * Like requestFingerprintConfigureDialog(Boolean), except that the no-finger branch does not
     * store is_check, and the enrolled branch shows only the prompt dialog with no black overlay.
     */
    public void requestNOFingerprintConfigureDialog(Boolean is_check) {
        if (!isFingerprintEnrolled()) {
            // ask to active fingerprint eventually
            askForFingerprintConfigureDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            // Shares code 10010 with requestFingerprintConfigureDialog, so
                            // returning from settings follows the same handler branch.
                            ModApp.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE;
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Boolean temp = preferences.signFingerprint().getOr(false);
                            EventBus.getDefault().postSticky(new FingerprintChangeEvent(!temp));
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
        } else {
            preferences.edit().signFingerprint().put(is_check).apply();
            // dismissUnlockScreen only closes dialogs left by an earlier flow; no overlay is
            // created here, so the prompt appears over the normal screen.
            fingerprintAuthenticationListener = new FingerprintAuthenticationListener(is_check);
            // hide any existing unlock screen
            dismissUnlockScreen();
            // ask for fingerprint
            displayUnlockSettingDialog(true, is_check);
        }
    }

    /**
     * For the caller's onActivityResult: true for code 10000 with RESULT_OK, and for code 10001
     * with any result. For example, (10000, RESULT_CANCELED) gives false and (10001,
     * RESULT_CANCELED) gives true.
     */
    public static boolean isDisplayUnlockSettingDialogShown(final int requestCode,
                                                            final int resultCode) {
        if (requestCode == FingerprintManager.CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE
                && Activity.RESULT_OK == resultCode) {
            return true;
        }
        if (requestCode == FingerprintManager.CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE) {
            return true;
        }
        return false;
    }

    /**
     * Same sequence as displayUnlockFirstDialog, but cancel posts the negated choice and code
     * entry uses promptForPassCodeTwo, so the result returns as code 10001.
     */
    private void displayUnlockSettingDialog(Boolean isshow, Boolean is_check) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        // dismiss existing dialog
        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;

        if (isshow) {
            // ask for fingerprint
            unlockPromptDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Setup_And)
                    .setMessage(R.string.TouchID_BTN_Settings_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new DialogCancelListener(is_check))
                    .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                    .setConfirmAction(new DialogEnterPhoneCodeListener(cancellationSignal)).build();
            unlockPromptDialog.show();
        }
        // wait for auth
        authenticate(cancellationSignal, fingerprintAuthenticationListener);
    }

    /**
     * Show not-now-dialog.
     */
    public void requestFingerprintUsageDialog() {
        // Asks at most once. The askedForFingerprint flag is written before either branch runs,
        // and later calls skip both branches.
        if (isFingerprintFeatureAvailable() &&
                !preferences.askedForFingerprint().getOr(false)) {
            // Set before the dialog is shown, so dismissing it in any way still counts as asked.
            preferences.edit().askedForFingerprint().put(true).apply();
            // ask to use fingerprint
            askForFingerprintDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_BTN_Use_And)
                    .setMessage(R.string.TouchID_Popup_Setup_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.TouchID_BTN_Use_And)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            askForFingerprintDialog.dismiss();
                            // Confirm continues without the overlay, asking for a finger to enable
                            // the lock.
                            requestNOFingerprintConfigureDialog(true);
                        }
                    })
                    .setCancelButtonText(R.string.TouchID_BTN_NotNow)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Not now" deletes the key-store entry and posts no event.
                            setUserActivatedFingerprint(false);
                            askForFingerprintDialog.dismiss();
                        }
                    }).build();
            askForFingerprintDialog.show();
        }
        //NO->FIRST
        else if (!preferences.askedForFingerprint().getOr(false)) {
            preferences.edit().askedForFingerprint().put(true).apply();
            requestFirstFingerprintConfigureDialog();
        }
    }

    /**
     * Always shows the settings dialog, whatever the enrolment. is_check is written to
     * askedForFingerprint, not signFingerprint; confirm leaves code 10013 in ModApp, and cancel
     * posts the negation of is_check.
     */
    public void requestSttingFingerprintConfigureDialog(final Boolean is_check) {
        preferences.edit().askedForFingerprint().put(is_check).apply();
        // ask to active fingerprint eventually
        askForFingerprintConfigureDialog = new FingerprintDialog.Builder(context)
                .setTitle(R.string.TouchID_PopupTitle_Config_And)
                .setMessage(R.string.TouchID_Popup_Config_And)
                .setIcon(R.drawable.ic_fp_40px)
                .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                .setConfirmAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                        ModApp.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_SETTING_REQUEST_CODE;
                        askForFingerprintConfigureDialog.dismiss();
                    }
                })
                .setCancelButtonText(R.string.Overall_BTN_Cancel)
                .setCancelAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferences.signFingerprint().getOr(false).booleanValue();
                        EventBus.getDefault().postSticky(new FingerprintChangeEvent(!is_check));
                        askForFingerprintConfigureDialog.dismiss();
                    }
                }).build();
        askForFingerprintConfigureDialog.show();
    }

    /**
     * Safely dismiss dialog instances.
     *
     * @param dialog The dialog to dismiss.
     */
    private void forceDismissDialog(@Nullable Dialog dialog) {
        // Any RuntimeException from dismiss is swallowed, so closing a dialog whose window is
        // already gone does not crash the flow.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // ignore
            }
        }
    }

    /**
     * Authenticate with fingerprint.
     *
     * @param cancellationSignal A signal to abort the authentication.
     * @param callback           The callback to receive the auth result.
     */
    public void authenticate(CancellationSignal cancellationSignal, NoFirstFingerprintAuthenticationListener callback) {
        // Overload for NoFirstFingerprintAuthenticationListener; it has the same null guard and
        // the same call without a crypto object.
        if (callback == null) {
            L.w("listener must not be null");
            return;
        }

        fingerprintApi.authenticate(null, 0, cancellationSignal, callback, null);
    }

    /**
     * Prompt for pass code/pattern password.
     */
    public void promptForPassCodeFirst() {
        // Same as promptForPassCode, but the result arrives as code 10002, which decides the
        // key-store flag directly.
        if (isFingerprintSupported()) {
            // create the intent
            final String title = context.getString(R.string.TouchID_Title_Code_And);
            final String description = context.getString(R.string.TouchID_Desc_Code_And);
            Intent credentialIntent = keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            ((Activity) context).startActivityForResult(credentialIntent, CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE);
        }
    }

    /**
     * Authenticate with fingerprint.
     *
     * @param cancellationSignal A signal to abort the authentication.
     * @param callback           The callback to receive the auth result.
     */
    public void authenticate(CancellationSignal cancellationSignal, FirstFingerprintAuthenticationListener callback) {
        // Overload for the first-time listener that displayUnlockFirstDialog uses.
        if (callback == null) {
            L.w("listener must not be null");
            return;
        }

        fingerprintApi.authenticate(null, 0, cancellationSignal, callback, null);
    }

    /**
     * Applies only to askForFirstFingerprintDialog, and only while that field holds a dialog.
     */
    private void displayFirstFailureNotification() {
        // If exists update dialog message to indicate that the authentication didn't succeeded
        if (askForFirstFingerprintDialog != null) {
            TextView view = (TextView) askForFirstFingerprintDialog.findViewById(R.id.tvMessage);
            ImageView fingerImageView = (ImageView) askForFirstFingerprintDialog.findViewById(R.id.ivFingerprint);
            if (view != null && fingerImageView != null) {
                view.setText(R.string.TouchID_Popup_Error_And);
                fingerImageView.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    /**
     * Check if the device is secured by a lock screen.
     */
    public boolean isDeviceSecured() {
        // isDeviceSecure exists only from API 23, so older devices always report unsecured and the
        // feature is unavailable there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return keyguardManager.isDeviceSecure();
        }
        return false;
    }

    /**
     * Check if this device supports the fingerprint api available on API >= 23.
     *
     * @return True if hardware available.
     */
    public boolean isFingerprintSupported() {
        // The API check comes first, so the hardware query never runs below 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintApi.isHardwareDetected();
    }

    /**
     * Show the dialog asking to configure a fingerprint in the security settings.
     */
    public void requestFingerprintConfigureDialog() {
        // Does nothing when a finger is already enrolled. Otherwise it opens the security settings
        // for a result under code 10010, so the return comes through onActivityResult; cancel only
        // closes the dialog.
        if (!isFingerprintEnrolled()) {
            // ask to active fingerprint eventually
            askForFingerprintConfigureDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            ((Activity) context).startActivityForResult(intent, CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE);
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
        }
    }

    /**
     * Authenticate with fingerprint.
     *
     * @param cancellationSignal A signal to abort the authentication.
     * @param callback           The callback to receive the auth result.
     */
    public void authenticate(CancellationSignal cancellationSignal, FingerprintAuthenticationListener callback) {
        // Overload for the setting listener used by displayUnlockSettingDialog.
        if (callback == null) {
            L.w("listener must not be null");
            return;
        }

        fingerprintApi.authenticate(null, 0, cancellationSignal, callback, null);
    }

    /**
     * A failed attempt can update both the usage dialog and the unlock prompt; each is updated
     * only when present and its layout has both views.
     */
    private void displayFailureNotification() {
        // If exists update dialog message to indicate that the authentication didn't succeeded
        if (askForFingerprintDialog != null) {
            TextView view = (TextView) askForFingerprintDialog.findViewById(R.id.tvMessage);
            ImageView fingerImageView = (ImageView) askForFingerprintDialog.findViewById(R.id.ivFingerprint);
            if (view != null && fingerImageView != null) {
                view.setText(R.string.TouchID_Popup_Error_And);
                fingerImageView.setImageResource(R.drawable.ic_fp_40px);
            }
        }
        // If exists update dialog message to indicate that the authentication didn't succeeded
        if (unlockPromptDialog != null) {
            TextView view = (TextView) unlockPromptDialog.findViewById(R.id.tvMessage);
            ImageView fingerImageView = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprint);
            if (view != null && fingerImageView != null) {
                view.setText(R.string.TouchID_Popup_Error_And);
                fingerImageView.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    /**
     * Prompt for pass code/pattern password.
     */
    public void promptForPassCodeTwo() {
        // Result comes back as code 10001; see CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE for how
        // each handler treats it.
        if (isFingerprintSupported()) {
            // create the intent
            final String title = context.getString(R.string.TouchID_Title_Code_And);
            final String description = context.getString(R.string.TouchID_Desc_Code_And);
            final Intent credentialIntent = this.keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            ((Activity) this.context).startActivityForResult(credentialIntent, CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE);
        }
    }

    /**
     * Fingerprint authentication listener.
     */
    public class NoFirstFingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {

        /**
         * Its success only closes the usage dialog and posts is_check as a sticky event; it does
         * not touch the key-store flag.
         */
        Boolean is_check = false;

        public NoFirstFingerprintAuthenticationListener(Boolean is_check) {
            super();
            this.is_check = is_check;
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            L.i("fingerprint authentication succeeded");
            forceDismissDialog(askForFingerprintDialog);
            EventBus.getDefault().postSticky(new FingerprintChangeEvent(is_check));
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            L.i("fingerprint authentication error id: %s message: %s", errMsgId, errString);
            // Don't display a failure notification if authentication was cancelled due to switch to code entry or
            // other cancellation signals.
            if (errMsgId != android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                displayFailureNotification();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            L.i("fingerprint authentication error");
            displayFailureNotification();
        }
    }

    /**
     * Fingerprint authentication listener.
     */
    public class FingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {

        /**
         * Holds the requested on/off value; success writes it as the key-store flag and posts it.
         */
        Boolean is_check = false;

        public FingerprintAuthenticationListener(Boolean is_check) {
            super();
            this.is_check = is_check;
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            L.i("fingerprint authentication succeeded");
            // store the fingerprint lock setting
            setUserActivatedFingerprint(is_check);
            // dismiss unlock dialog
            forceDismissDialog(unlockPromptDialog);
            // Clearing the field makes displayFailureNotification skip this closed dialog if a
            // late callback arrives.
            unlockPromptDialog = null;
            dismissUnlockScreen();
            // reset fingerprint data
            FingerprintStateManager_.getInstance_(context).resetFingerprintState();
            // Sticky, so a screen that subscribes later still receives the final state.
            EventBus.getDefault().postSticky(new FingerprintChangeEvent(is_check));
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            L.i("fingerprint authentication error id: %s message: %s", errMsgId, errString);
            // Don't display a failure notification if authentication was cancelled due to switch to code entry or
            // other cancellation signals.
            if (errMsgId != android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                displayFailureNotification();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            L.i("fingerprint authentication error");
            displayFailureNotification();
        }
    }

    /**
     * Fingerprint authentication listener.
     */
    public class FirstFingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {

        /**
         * Listener for first-time setup. Success always enables the lock, and unlike the other
         * listeners it posts no event.
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            L.i("fingerprint authentication succeeded");
            forceDismissDialog(askForFirstFingerprintDialog);
            // enable fingerprint lock
            setUserActivatedFingerprint(true);
            // dismiss unlock dialog
            forceDismissDialog(unlockPromptDialog);
            unlockPromptDialog = null;
            dismissUnlockScreen();
            // reset fingerprint data
            FingerprintStateManager_.getInstance_(context).resetFingerprintState();
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            L.i("fingerprint authentication error id: %s message: %s", errMsgId, errString);
            // Don't display a failure notification if authentication was cancelled due to switch to code entry or
            // other cancellation signals.
            if (errMsgId != android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                // Cancellation caused by the code-entry button gives FINGERPRINT_ERROR_CANCELED,
                // so switching to code entry shows no error text.
                displayFirstFirstFailureNotification();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            L.i("fingerprint authentication error");
            displayFirstFirstFailureNotification();
        }
    }

    /**
     * Listener for "enter phone code"-button on the ask for fingerprint dialog.
     */

    private class DialogFirstNoSettingEnterPhoneCodeListener implements View.OnClickListener {

        /**
         * The same signal that displayUnlockFirstDialog passed to authenticate.
         */
        private CancellationSignal cancellationSignal;

        /**
         * Create a new instance.
         *
         * @param cancellationSignal A signal to cancel the ongoing fingerprint authentication when the dialog is
         *                           closed.
         */
        public DialogFirstNoSettingEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }

        /**
         * Cancels first, so the pending authentication ends before the dialogs close; then the
         * credential prompt opens with code 10000, whose success suppresses the next hasLockScreen
         * check.
         */
        @Override
        public void onClick(View v) {
            // cancel fingerprint authentication.
            cancellationSignal.cancel();
            forceDismissDialog(unlockPromptDialog);
            forceDismissDialog(screenObscuringLockDialog);
            promptForPassCode();
        }
    }

    /**
     * Each click flips the container and starts a new prompt and authentication with the same
     * is_check, because the prompt's cancel may have hidden it.
     */
    private class SettingButtonUnlockListener implements View.OnClickListener {

        Boolean is_check;

        SettingButtonUnlockListener(Boolean is_check) {
            this.is_check = is_check;
        }

        @Override
        public void onClick(View v) {
            updateUnlockContainerVisibility();
            displayUnlockSettingDialog(true, is_check);
        }
    }

    /**
     * Listener for cancel-button on the active fingerprint dialog.
     */
    private class FirstDialogCancelListener implements View.OnClickListener {

        /**
         * Only closes the first-time dialog if present; it posts no event and cancels no
         * authentication.
         */
        @Override
        public void onClick(View v) {
            // do nothing as the cancel acts just as a dismiss button
            // just close the dialog
            if (askForFirstFingerprintDialog != null) {
                askForFirstFingerprintDialog.dismiss();
            }
        }
    }

    /**
     * Listener for cancel-button on the active fingerprint dialog.
     */
    private class DialogFirstNoSettingCancelListener implements View.OnClickListener {

        /**
         * The fingerprint authentication is not cancelled here, so a finger can still be accepted
         * while the container is shown.
         */
        @Override
        public void onClick(View v) {
            // toggle the unlock container and close the dialog
            updateUnlockContainerVisibility();
            if (unlockPromptDialog != null) {
                unlockPromptDialog.dismiss();
            }
        }
    }

    /**
     * Listener for "enter phone code"-button on the ask for fingerprint dialog.
     */
    private class FirstDialogEnterPhoneCodeListener implements View.OnClickListener {

        /**
         * Must be the signal given to authenticate, or cancel would not stop the running prompt.
         */
        private CancellationSignal cancellationSignal;

        /**
         * Create a new instance.
         *
         * @param cancellationSignal A signal to cancel the ongoing fingerprint authentication.
         */
        public FirstDialogEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }

        /**
         * Closes the first-time dialog, stops the fingerprint authentication, and hands over to
         * the code entry whose result is code 10002.
         */
        @Override
        public void onClick(View v) {
            // close dialog
            if (askForFirstFingerprintDialog != null) {
                askForFirstFingerprintDialog.dismiss();
            }
            // cancel fingerprint authentication
            this.cancellationSignal.cancel();

            promptForPassCodeFirst();
        }
    }

    /**
     * Listener for "enter phone code"-button on the ask for fingerprint dialog.
     */
    private class DialogEnterPhoneCodeListener implements View.OnClickListener {

        private CancellationSignal cancellationSignal;

        /**
         * Create a new instance.
         *
         * @param cancellationSignal A signal to cancel the ongoing fingerprint authentication when the dialog is
         *                           closed.
         */
        public DialogEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }

        /**
         * Cancels the authentication, closes both dialogs, then asks for the device code with
         * result code 10001.
         */
        @Override
        public void onClick(View v) {
            // cancel fingerprint authentication.
            cancellationSignal.cancel();
            forceDismissDialog(unlockPromptDialog);
            forceDismissDialog(screenObscuringLockDialog);
            promptForPassCodeTwo();
        }
    }

    /**
     * Reopens the first-time prompt with a new authentication each time the overlay's unlock
     * button is pressed.
     */
    private class FirstButtonUnlockListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            updateUnlockContainerVisibility();
            displayUnlockFirstDialog(true);
        }
    }

    /**
     * Cancel on the setting prompt: it reports the opposite of the requested value and returns to
     * the overlay.
     */
    private class DialogCancelListener implements View.OnClickListener {

        Boolean is_check = false;

        public DialogCancelListener(Boolean is_check) {
            this.is_check = is_check;
        }

        @Override
        public void onClick(View v) {
            // Unlike the other events, this one is not sticky, so only subscribers registered
            // right now receive the negated value.
            EventBus.getDefault().post(new FingerprintChangeEvent(!is_check));
            // close the dialogs
            if (askForFingerprintDialog != null) {
                askForFingerprintDialog.dismiss();
            }
            updateUnlockContainerVisibility();
            if (unlockPromptDialog != null) {
                unlockPromptDialog.dismiss();
            }
        }
    }


}
