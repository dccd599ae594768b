/*
 * Drives an app-level fingerprint lock: it decides when a lock screen is due, shows prompts that
 * send the user to device settings or run a fingerprint scan, and falls back to the device
 * credential screen. Whether the lock is on is stored as the presence of a keystore entry, while
 * the sign flag, the asked flag and the timeout live in shared preferences. Dialog builders start
 * scans through the authenticate overloads, and the scan callbacks set or remove the keystore
 * entry, tear down the overlay and post EventBus events. Results of credential and settings
 * screens come back through setActivityResult or setActivityResultTwo, matched on the request
 * codes declared here, which the host activity must forward.
 */
package com.brivebex.vzt.library.security.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.security.VZTFingerprintChangeEvent;
import com.brivebex.vzt.library.security.VZTFingerprintSettingEvent;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AnimationUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class VZTFingerprintManager {

    /**
     * Log tag used with the LogUtils.eInfo calls in this class.
     */
    public final static String TAG = "fingerprint";

    // request code for confirming the device credential(PIN,pattern,password)
    public static final int CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE = 10000;
    /**
     * Request code for the credential screen opened by promptForPassCodeTwo; on success
     * setActivityResult also marks the posted setting event as the lockout case.
     */
    public static final int CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE = 10001;
    /**
     * Credential request code handled as the first-load case: an OK result creates the keystore
     * entry and any other result deletes it.
     */
    public static final int CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE = 10002;
    /**
     * Used both as the startActivityForResult code for the security settings screen and as the
     * value stored in fingerprintRequestCode before opening general settings; either way the
     * result handlers react by checking enrollment again.
     */
    public static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE = 10010;
    /**
     * Marks a return from settings after the first-time prompt: if a finger is now enrolled the
     * first-time scan overlay is shown, otherwise the lock is turned off.
     */
    public static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE = 10011;
    /**
     * Return-from-settings code whose handlers turn the lock off when nothing is enrolled and
     * otherwise run the configure flow with the flag set to true.
     */
    public static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_NO_FIRST_REQUEST_CODE = 10012;
    /**
     * Stored by requestSttingFingerprintConfigureDialog; only setActivityResultTwo has a branch
     * for it, setActivityResult ignores it.
     */
    public static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_SETTING_REQUEST_CODE = 10013;
    /**
     * Alias of the keystore entry whose existence means the lock is on; activatePersistently and
     * deactivatePersistently spell the same string inline, so all three must stay equal.
     */
    private static final String LOCK_KEYSTORE_ENTRY_ALIAS = "vztapp_fingerprint_lock";
    /**
     * Flag given to requestNoFirstFingerprintConfigureDialog; setActivityResult puts it into the
     * change events it posts after a successful credential check. It stays false until that method
     * runs.
     */
    private boolean is_check;


    /**
     * Import parameters for the marker key: encrypt purpose, GCM block mode, no padding.
     * KeyProtection exists only from API 23, so older devices get null here. The key is never used
     * to encrypt anything in this class; only its presence is read.
     */
    private static KeyStore.ProtectionParameter KEY_PROTECTION = Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.M ? new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build() : null;

    /**
     * Cast to Activity wherever a screen is started for a result, so callers reaching those paths
     * must pass an Activity.
     */
    private Context context;

    private KeyguardManager keyguardManager;
    private VZTFingerprintStateManager fingerprintStateManager;
    /**
     * Signal of the scan started by displayUnlockSettingDialog; replaced on each call and
     * cancelled by DialogCancelListener. The first-time prompt uses its own local signal instead.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintManagerCompat fingerprintApi;
    /**
     * Dialogs are held in fields so the scan callbacks and failure notices can reach the one
     * currently shown; each builder overwrites the previous reference.
     */
    private Dialog askForFingerprintDialog;
    private Dialog askForFirstFingerprintDialog;
    private Dialog askForFingerprintConfigureDialog;
    private Dialog unlockPromptDialog;
    /**
     * Full-screen, non-cancelable overlay behind the prompt; unlockContainer is a view inside it
     * whose visibility toggles as prompts are cancelled or reopened.
     */
    private Dialog screenObscuringLockDialog;
    private RelativeLayout unlockContainer;
    /**
     * Set by displayUnlockSettingDialog so the scan callbacks can run the enter-code path
     * themselves when error code 7 arrives.
     */
    private DialogEnterPhoneCodeListener dialogEnterPhoneCodeListener;

    /**
     * One-shot pass: set by a successful credential check and consumed by the next hasLockScreen
     * call.
     */
    private boolean wasCredentialAuthenticationSuccessful;
    /**
     * Callback for the settings flow; it must be assigned before displayUnlockSettingDialog runs,
     * because that method hands this field to authenticate, which starts no scan on null.
     */
    private FingerprintAuthenticationListener fingerprintAuthenticationListener;
    private NoFirstFingerprintAuthenticationListener NoFirstfingerprintAuthenticationListener;

    /**
     * Callback for the first-time flow, created by requestFirstFingerprintConfigureDialog before
     * displayUnlockFirstDialog uses it.
     */
    private FirstFingerprintAuthenticationListener firstFingerprintAuthenticationListener;


    /**
     * The context is kept for the life of this object and init runs at once, so the system handles
     * exist before any other method is called.
     */
    public VZTFingerprintManager(Context context) {
        this.context = context;
        init();
    }

    void init() {
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.fingerprintStateManager = VZTFingerprintStateManager.getInstance();
        this.fingerprintApi = FingerprintManagerCompat.from(context);
        this.wasCredentialAuthenticationSuccessful = Boolean.FALSE;
    }

    /**
     * check if the needed Fingerprint-Hardware is available and has additional
     * Credentials, when on Lockscreen
     *
     * @return true if the Fingerprint Feature is available otherwise false
     */
    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public boolean isFingerprintFeatureAvailable() {
        // True only on API 23 or later with sensor hardware and a device PIN, pattern or password;
        // enrollment is not part of this check.
        return (isFingerprintSupported() && isDeviceSecured());
    }

    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public boolean isFingerprintEnrolled() {
        // Requires both sensor hardware and at least one enrolled finger; hasLockScreen and every
        // configure dialog branch on this result.
        return (fingerprintApi.isHardwareDetected() && fingerprintApi.hasEnrolledFingerprints());

    }

    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public boolean isFingerprinNo() {
        // True when a sensor exists but no finger is enrolled, the state in which the user has to
        // go to settings first.
        return fingerprintApi.isHardwareDetected() && !fingerprintApi.hasEnrolledFingerprints();
    }

    /**
     * Opens the system credential screen under request code 10000, so its result reaches the first
     * branch of the result handlers; does nothing when isFingerprintSupported is false.
     */
    public void promptForPassCode() {
        if (isFingerprintSupported()) {
            String title = context.getString(R.string.TouchID_Title_Code_And);
            String description = context.getString(R.string.vzt_TouchID_Desc_Code_And);
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            ((Activity) context).startActivityForResult(intent, CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE);
        }

    }

    public boolean getSignFingerprint() {
        // Stored user choice for the lock, defaulting to false. The configure dialogs write it and
        // their cancel buttons post its negation.
        boolean signFingerprint = (Boolean) SharedPreferencesHelper.getInstance().getSharedPreference(context.getString(R.string.vzt_pref_sign_fingerprint_key), false);
        return signFingerprint;
    }

    public void setSignFingerprint(boolean signFingerprint) {
        SharedPreferencesHelper.getInstance().put(context.getString(R.string.vzt_pref_sign_fingerprint_key), signFingerprint);
    }

    public VZTFingerprintTimeout getTimeout() {
        // The timeout is stored as the enum constant name with IMMEDIATELY as default; valueOf
        // throws IllegalArgumentException if the stored text is not one of the constant names.
        String timeoutDurationString = (String) SharedPreferencesHelper.getInstance().getSharedPreference(context.getString(R.string.vzt_pref_fingerprint_timeout_key), VZTFingerprintTimeout.IMMEDIATELY.name());
        return VZTFingerprintTimeout.valueOf(timeoutDurationString);
    }

    public void setTimeout(VZTFingerprintTimeout timeout) {
        // Stores name() so getTimeout can read it back with valueOf.
        SharedPreferencesHelper.getInstance().put(context.getString(R.string.vzt_pref_fingerprint_timeout_key), timeout.name());
    }

    public boolean getAskedForFingerprint() {
        // Whether the one-time usage prompt was already offered; requestFingerprintUsageDialog
        // writes true before it shows anything.
        boolean result = (Boolean) SharedPreferencesHelper.getInstance().getSharedPreference(context.getString(R.string.vzt_pref_asked_for_fingerprint_key), Boolean.FALSE);
        return result;
    }

    public void setAskedForFingerprint(boolean asked) {
        SharedPreferencesHelper.getInstance().put(context.getString(R.string.vzt_pref_asked_for_fingerprint_key), asked);
    }

    /**
     * The fingerprint lock counts as activated when the keystore entry exists.
     * If the keystore cannot be read, it is treated as activated.
     *
     * @return true if the keystore entry exists or the keystore could not be read
     */
    public boolean hasUserActivatedFingerprint()  {
        try {
            // The alias check is the whole state; the key inside the entry is never loaded or
            // used.
            boolean b=getAndroidKeyStore().containsAlias(LOCK_KEYSTORE_ENTRY_ALIAS);
            LogUtils.eInfo(TAG ,"hasUserActivatedFingerprint   b : "+b);
            return b;
        } catch ( Exception e) {
            LogUtils.eInfo(TAG ,"Accessing lock activation data failed.");
        }
        return true;
    }

    public void setUserActivatedFingerprint(boolean enabled) {

        try {
            // True creates a fresh key entry, replacing any existing entry under the same alias,
            // and false deletes it. Failures are only logged, so callers cannot tell whether the
            // state changed.
            if(enabled) {
                this.activatePersistently();
            } else {
                this.deactivatePersistently();
            }
        } catch ( Exception e) {
            LogUtils.eInfo(TAG, "can not save fingerprint enabled flag");
        }

    }

    private void activatePersistently() throws Exception {
        try {
            // A software AES key with the provider's default size is generated and then imported;
            // its value does not matter because only the alias is ever checked.
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecretKey key = keyGen.generateKey();
            KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(key);
            // Uses the literal alias rather than the constant; on API levels below 23 the
            // protection passed here is null.
            this.getAndroidKeyStore().setEntry("vztapp_fingerprint_lock", entry, KEY_PROTECTION);
        } catch ( Exception e) {
            // Every failure is wrapped into a plain Exception for setUserActivatedFingerprint to
            // log.
            throw new Exception(e);
        }

    }

    private void deactivatePersistently() throws Exception {
        try {
            // Removing the entry makes hasUserActivatedFingerprint return false from then on.
            this.getAndroidKeyStore().deleteEntry("vztapp_fingerprint_lock");
        } catch ( Exception e) {
            throw new Exception(e);
        }

    }

    private KeyStore getAndroidKeyStore() throws KeyStoreException,CertificateException,NoSuchAlgorithmException, IOException {
        // A fresh AndroidKeyStore instance is obtained on every call; load(null) has to run before
        // the keystore can be queried or written.
        KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
        keystore.load(null);
        return keystore;
    }


    /**
     * Starts a scan without a CryptoObject, so success shows only that an enrolled finger matched
     * and is not tied to the marker key. A null listener is logged and no scan starts.
     */
    public void authenticate(CancellationSignal cancel, final VZTFingerprintLockScreen.FingerprintAuthenticationListener listener) {
        if(listener == null) {
            LogUtils.eInfo(TAG, "listener must not be null");
            return;
        }

        // Flags 0 and a null handler, the same as the other two overloads; the caller keeps the
        // signal to stop the scan.
        fingerprintApi.authenticate(null, 0, cancel, listener, null);
    }

    /**
     * Whether the fingerprint lock screen should be shown.
     *
     * @return true if the lock screen should be shown
     */
    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public boolean hasLockScreen() {
        // Checks run in order and the first match wins: a just-finished credential check, a
        // logged-out user, no enrolled finger, fingerprint not forced. Only when all of them pass
        // do the keystore entry and the timeout decide.
        if(this.wasCredentialAuthenticationSuccessful) {
            // Cleared here so the pass covers exactly one lock check; the next call is evaluated
            // normally.
            this.wasCredentialAuthenticationSuccessful = false;
            LogUtils.eInfo(TAG, "hasLockScreen  wasCredentialAuthenticationSuccessful = false ");
            return false;
        } else if(!AppUserManager.getInstance().isLogin()) {
            LogUtils.eInfo(TAG, "hasLockScreen  ！ isLogin ");
            return false;
        }else if(!isFingerprintEnrolled()) {
            // Side effect: when no finger is enrolled the keystore entry is deleted, so the lock
            // stays off after a finger is added again until something reactivates it.
            setUserActivatedFingerprint(false);
            LogUtils.eInfo(TAG, "hasLockScreen automatic deactivate fingerprint feature ");
            return false;
        } else if(!this.fingerprintStateManager.isForceFingerprint()) {
            LogUtils.eInfo(TAG, "hasLockScreen  ！isForceFingerprint ");
            return false;
        } else {
            // Both values are computed before they are combined, so lockTimeReached runs even when
            // the entry is missing. Example: entry present (a = true) and timeout not reached (b =
            // false) gives false, no lock screen.
            boolean a = this.hasUserActivatedFingerprint();

            boolean b = this.fingerprintStateManager.lockTimeReached(this.getTimeout());
            LogUtils.eInfo(TAG, "hasLockScreen  a : "+a+"  b: "+b+"  a && b : "+(a&&b));
            return a&&b;

        }
    }

    /**
     * Handles the result of a device credential or settings request.
     *
     * @param requestCode
     * @param resultCode
     */

    public void setActivityResult(int requestCode, int resultCode) {
        // Each request code has one branch and every branch first resets fingerprintRequestCode to
        // -1; other codes, including the settings code 10013, fall through with no effect.
        if(requestCode == CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
            LogUtils.eInfo(TAG, "setActivityResult     1   ");
            MyApplication.getInstance().fingerprintRequestCode = -1;

            // Remembers a success so the next hasLockScreen call does not lock again right after
            // the credential screen closes.
            this.wasCredentialAuthenticationSuccessful = resultCode == Activity.RESULT_OK;
            if (resultCode  == Activity.RESULT_OK) {
                // Sticky posts stay on the bus, so a subscriber that registers after the
                // credential activity finishes still receives them.
                EventBus.getDefault().postSticky( new VZTFingerprintChangeEvent(is_check));
                EventBus.getDefault().postSticky(new VZTFingerprintSettingEvent(true));
            } else  {
                EventBus.getDefault().postSticky(new VZTFingerprintSettingEvent(false));
            }
        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE) {
            LogUtils.eInfo(TAG, "setActivityResult    2 ");
            MyApplication.getInstance().fingerprintRequestCode = -1;
            boolean isFingerprint = getSignFingerprint();
            if(resultCode == Activity.RESULT_OK) {
                VZTFingerprintSettingEvent vzFingerprintSettingEvent = new VZTFingerprintSettingEvent(true);
                // Only this branch sets the lockout mark, which separates a return from
                // promptForPassCodeTwo from one from the plain credential screen.
                vzFingerprintSettingEvent.setFingerprintLockout(true);
                EventBus.getDefault().postSticky(vzFingerprintSettingEvent);
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(is_check));
            } else {
                EventBus.getDefault().postSticky(new VZTFingerprintSettingEvent(false));
            }

        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE) {  // first load
            LogUtils.eInfo(TAG, "setActivityResult    3 ");
            MyApplication.getInstance().fingerprintRequestCode = -1;
            // The result decides the keystore entry directly: OK creates it, anything else deletes
            // it.
            if(resultCode == Activity.RESULT_OK) {
                this.setUserActivatedFingerprint(true);
            } else {
                this.setUserActivatedFingerprint(false);
            }

        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE) {
            LogUtils.eInfo(TAG, "setActivityResult    4 ");
            MyApplication.getInstance().fingerprintRequestCode = -1;
            // Example: the flag was saved as true before going to settings. If still no finger is
            // enrolled, a change event with true is posted; if one is now enrolled, the configure
            // flow runs with false, the negation of the saved flag.
            boolean signFingerprint = getSignFingerprint();
            if (!isFingerprintEnrolled()) {
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(signFingerprint));
            } else {
                requestFingerprintConfigureDialog(!signFingerprint);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE) {
            LogUtils.eInfo(TAG, "setActivityResult    5");
            MyApplication.getInstance().fingerprintRequestCode = -1;
            // After the first-time settings visit, no enrolled finger turns the lock off and an
            // enrolled one starts the first-time scan overlay.
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else  {
                requestFirstFingerprintConfigureDialog();
                }

        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_NO_FIRST_REQUEST_CODE) {
            LogUtils.eInfo(TAG, "setActivityResult    6 ");
            MyApplication.getInstance().fingerprintRequestCode = -1;
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFingerprintConfigureDialog(true);

            }

        }
     }

    /**
     * Handles the result of a device credential or settings request.
     *
     * @param requestCode
     * @param resultCode
     */

    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public void setActivityResultTwo(int requestCode, int resultCode) {
        // Same table of request codes as setActivityResult, with different reactions to the
        // credential screens and one extra branch for 10013.
        if (requestCode == CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
            MyApplication.getInstance().fingerprintRequestCode = -1;
            this.wasCredentialAuthenticationSuccessful = resultCode == Activity.RESULT_OK;
            if(resultCode  == Activity.RESULT_OK) {
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(true));
            } else  {
                // A cancelled credential screen reopens the configure flow with the flag forced to
                // true instead of posting a false setting event.
                requestFingerprintConfigureDialog(true);
            }
        } else if(requestCode == CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE) {
            MyApplication.getInstance().fingerprintRequestCode = -1;
            boolean signFingerprint = getSignFingerprint();
            if(resultCode == Activity.RESULT_OK) {
                // On success the stored flag itself is posted; on cancel the configure flow
                // restarts with that same flag.
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(signFingerprint));
            } else {
                requestFingerprintConfigureDialog(signFingerprint);
            }
        } else if (requestCode == CONFIRM_DEVICE_CREDENTIALS_FIRST_REQUEST_CODE) {  // first load
            MyApplication.getInstance().fingerprintRequestCode = -1;
            if(resultCode == Activity.RESULT_OK) {
                this.setUserActivatedFingerprint(true);
            } else {
                this.setUserActivatedFingerprint(false);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE) {
            MyApplication.getInstance().fingerprintRequestCode = -1;
            boolean signFingerprint = getSignFingerprint();
            if (!isFingerprintEnrolled()) {
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(signFingerprint));
            } else {
                requestFingerprintConfigureDialog(!signFingerprint);
            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE) {
            MyApplication.getInstance().fingerprintRequestCode = -1;
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFirstFingerprintConfigureDialog();
            }

        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_NO_FIRST_REQUEST_CODE) {
            MyApplication.getInstance().fingerprintRequestCode = -1;
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
            } else {
                requestFingerprintConfigureDialog(true);

            }
        } else if (requestCode == CONFIRM_DEVICE_CONFIG_FINGERPRINT_SETTING_REQUEST_CODE) {
            // Return from the screen opened by requestSttingFingerprintConfigureDialog: no
            // enrolled finger means lock off plus a false change event, otherwise the configure
            // flow with true.
            MyApplication.getInstance().fingerprintRequestCode = -1;
            boolean signFingerprint = getSignFingerprint();
            if (!isFingerprintEnrolled()) {
                setUserActivatedFingerprint(false);
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(false));
            } else {
                requestFingerprintConfigureDialog(true);
            }
        }

    }

    /**
     * Offers fingerprint use once: the asked flag is written before the dialog is built, so the
     * prompt does not come back on a later call even if the user never answers it.
     */
    public void requestFingerprintUsageDialog() {
        if (isFingerprintSupported()) {
            if(!getAskedForFingerprint()){
                setAskedForFingerprint(true);

                askForFingerprintDialog = new VZTFingerprintDialog.Builder(context)
                        .setTitle(R.string.TouchID_PopupTitle_Setup_And)
                        .setMessage(R.string.VZT_TouchID_Popup_Setup_And)
                        .setIcon(R.drawable.ic_fp_40px)
                        .setConfirmButtonText(R.string.VZT_TouchID_BTN_Use_And)
                        .setConfirmAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                askForFingerprintDialog.dismiss();
                                // General settings are opened with startActivity, which returns no
                                // result, so the request code is stored in the application object
                                // instead.
                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                context.startActivity(intent);
                                MyApplication.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE;
                            }
                        })
                        .setCancelButtonText(R.string.vzt_TouchID_BTN_NotNow)
                        .setCancelAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining deletes the keystore entry, leaving the lock off.
                                setUserActivatedFingerprint(false);
                                askForFingerprintDialog.dismiss();

                            }
                        })
                        .build();
                askForFingerprintDialog.show();
            } else if (!getAskedForFingerprint()) {
                setAskedForFingerprint(true);
                requestFirstFingerprintConfigureDialog();
            }

        } else {
            // Without a supported sensor, the first-time configure dialog is offered once instead
            // of the usage prompt.
            if (!getAskedForFingerprint()) {
                setAskedForFingerprint(true);
                requestFirstFingerprintConfigureDialog();
            }
        }
    }

    /**
     * is Local-Fingerprintsensor available?
     */
    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public boolean isFingerprintSupported() {
        // Requires API 23 and detected hardware; enrollment and the device lock are checked by
        // other methods.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  &&  fingerprintApi.isHardwareDetected();
    }

    /**
     * Overload for the first-time flow; same scan parameters, but a null listener is logged
     * through xUtils LogUtil.
     */
    public void authenticate(CancellationSignal cancel, final FirstFingerprintAuthenticationListener listener) {
        if (listener == null) {
            LogUtil.w("listener must not be null");
            return;
        }
        fingerprintApi.authenticate(null, 0,
                cancel, listener, null);
    }


    private void displayFirstFailureNotification() {
        // Swaps message and icon to the error pair only if the dialog and both views exist; a
        // missing view leaves the dialog unchanged.
        if (askForFirstFingerprintDialog != null) {
            TextView text = (TextView) askForFirstFingerprintDialog.findViewById(R.id.tvDialogInfoMessage);
            ImageView image = (ImageView) askForFirstFingerprintDialog.findViewById(R.id.ivFingerprintIcon);
            if (text != null && image != null) {
                text.setText(R.string.TouchID_Popup_Error_And);
                image.setImageResource(R.drawable.ic_fp_40px);
            }
        }

    }



    /**
     * is Phone-Lock active?
     */
    @SuppressWarnings({ "WeakerAccess", "SameReturnValue" })
    public boolean isDeviceSecured() {
        // isDeviceSecure exists only from API 23, so older versions report false and the feature
        // counts as unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return keyguardManager.isDeviceSecure();
        } else {
            return false;
        }
    }

    /**
     * Shows popup dialog to ask for configuring the Fingerprint feature
     */
    public void requestFingerprintConfigureDialog() {
        // Does nothing once a finger is enrolled. Otherwise security settings open for a result
        // under 10010, unlike the other configure dialogs, which use startActivity.
        if (!isFingerprintEnrolled()) {
            askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                            ((Activity) context).startActivityForResult(intent, CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE);
                            // Dismissed after the launch; the field keeps the reference until the
                            // next builder replaces it.
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .build();
            askForFingerprintConfigureDialog.show();

        }
    }

    /**
     * Overload used by the settings flow through displayUnlockSettingDialog.
     */
    public void authenticate(CancellationSignal cancel, final FingerprintAuthenticationListener listener) {
        if (listener == null) {
            LogUtils.eInfo(TAG, "listener must not be null");
            return;
        }
        fingerprintApi.authenticate(null, 0,
                cancel, listener, null);
    }


    private void displayFailureNotification() {
        // Updates the usage prompt and the unlock prompt, whichever exist, so a failed scan shows
        // the error text in the dialog that is visible.
        if (askForFingerprintDialog != null) {
            TextView text = (TextView) askForFingerprintDialog.findViewById(R.id.tvDialogInfoMessage);
            ImageView image = (ImageView) askForFingerprintDialog.findViewById(R.id.ivFingerprintIcon);
            if (text != null && image != null) {
                text.setText(R.string.TouchID_Popup_Error_And);
                image.setImageResource(R.drawable.ic_fp_40px);
            }
        }
        if (unlockPromptDialog != null) {
            TextView text = (TextView) unlockPromptDialog.findViewById(R.id.tvDialogInfoMessage);
            ImageView image = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprintIcon);
            if (text != null && image != null) {
                text.setText(R.string.TouchID_Popup_Error_And);
                image.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    /**
     * Swallows runtime exceptions from dismiss, such as a dialog whose window is already gone, so
     * teardown sequences go on to their next step.
     */
    private void forceDismissDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (RuntimeException e){
            //ignore
        }
    }

    /**
     * Same credential screen as promptForPassCode but under 10001, which setActivityResult treats
     * as the lockout case.
     */
    public void promptForPassCodeTwo() {
        if (isFingerprintSupported()) {
            String title = context.getString(R.string.TouchID_Title_Code_And);
            String description = context.getString(R.string.vzt_TouchID_Desc_Code_And);
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            ((Activity) context).startActivityForResult(intent, CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE);
        }


    }

    /**
     * Shows popup dialog to ask for configuring the Fingerprint feature
     */
    public void requestFingerprintConfigureDialog(final Boolean is_check) {
        // Without an enrolled finger, the flag is saved and the user is sent to settings. Cancel
        // posts the negation of the flag just stored.
        if (!isFingerprintEnrolled()) {
            // is_check is unboxed here, so a null argument throws before any dialog is shown.
            setSignFingerprint(is_check);
            askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            MyApplication.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE;
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the flag stored above, so Cancel posts the negation of
                            // is_check.
                            boolean signFingerprint = getSignFingerprint();
                            EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(!signFingerprint));
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
        } else {
            // Enrolled path: store the flag, build the callback, replace any old prompt and
            // overlay, then show the prompt and start a scan.
            setSignFingerprint(is_check);
                    boolean isFingerprint = getSignFingerprint();
            // Must come before displayUnlockSettingDialog, which hands this field to authenticate.
            fingerprintAuthenticationListener = new FingerprintAuthenticationListener(is_check);
            this.dismissUnlockScreen();
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.vzt_a_view_fingerprint_lock_overlay, null);
            unlockContainer = (RelativeLayout) contentView.findViewById(R.id.containerUnlock);
            // Starts hidden; DialogCancelListener toggles it visible after the prompt is
            // cancelled.
            unlockContainer.setVisibility(View.INVISIBLE);
            forceDismissDialog(screenObscuringLockDialog);
            screenObscuringLockDialog = null;
            // The full-screen black theme covers the app content and setCancelable(false) keeps
            // the Back key from closing it.
            screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            screenObscuringLockDialog.setContentView(contentView);
            screenObscuringLockDialog.setCancelable(false);
            View unlockButton = screenObscuringLockDialog.findViewById(R.id.btnUnlock);
            // The unlock button toggles the container and starts a new prompt and scan with the
            // same flag.
            unlockButton.setOnClickListener(new SettingButtonUnlockListener(is_check));
            screenObscuringLockDialog.show();
            displayUnlockSettingDialog(true,is_check);
        }
    }

    /**
     * Same as requestFingerprintConfigureDialog, except that the settings prompt does not store
     * the flag first.
     */
    public void requestNOFingerprintConfigureDialog(final Boolean is_check) {
        // Cancel here posts the negation of whatever sign flag was stored earlier, since this
        // method stores none on this path.
        if (!isFingerprintEnrolled()) {
            askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            MyApplication.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE;
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean signFingerprint = getSignFingerprint();
                            EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(!signFingerprint));
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
        } else {
                    // The enrolled path matches requestFingerprintConfigureDialog, storing the
                    // flag before the scan starts.
                    setSignFingerprint(is_check);
                    boolean isFingerprint = getSignFingerprint();
            fingerprintAuthenticationListener = new FingerprintAuthenticationListener(is_check);
            this.dismissUnlockScreen();
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.vzt_a_view_fingerprint_lock_overlay, null);
            unlockContainer = (RelativeLayout) contentView.findViewById(R.id.containerUnlock);
            unlockContainer.setVisibility(View.INVISIBLE);
            forceDismissDialog(screenObscuringLockDialog);
            screenObscuringLockDialog = null;
            screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            screenObscuringLockDialog.setContentView(contentView);
            screenObscuringLockDialog.setCancelable(false);
            View unlockButton = screenObscuringLockDialog.findViewById(R.id.btnUnlock);
            unlockButton.setOnClickListener(new SettingButtonUnlockListener(is_check));
            screenObscuringLockDialog.show();
            displayUnlockSettingDialog(true,is_check);
        }
    }

    public void requestSttingFingerprintConfigureDialog(final Boolean is_check) {
        // No enrollment check: the flag is stored and the settings prompt is always shown.
        setSignFingerprint(is_check);
        askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(context)
                .setTitle(R.string.TouchID_PopupTitle_Config_And)
                .setMessage(R.string.TouchID_Popup_Config_And)
                .setIcon(R.drawable.ic_fp_40px)
                .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                .setConfirmAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                        // 10013 is acted on only by setActivityResultTwo.
                        MyApplication.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_SETTING_REQUEST_CODE;
                        askForFingerprintConfigureDialog.dismiss();
                    }
                })
                .setCancelButtonText(R.string.Overall_BTN_Cancel)
                .setCancelAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean signFingerprint = getSignFingerprint();
                        // Posts the negation of the argument; it equals the negation of the stored
                        // flag because the flag was written above.
                        EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(!is_check));
                        askForFingerprintConfigureDialog.dismiss();
                    }
                }).build();
        askForFingerprintConfigureDialog.show();
    }


    public void requestNoFirstFingerprintConfigureDialog(final Boolean is_check) {
        // Kept in the field so setActivityResult can include it in the events it posts after a
        // credential check.
        this.is_check = is_check;
        fingerprintAuthenticationListener = new FingerprintAuthenticationListener(is_check);

                // Shows the prompt and starts scanning without the obscuring overlay, without
                // storing the sign flag and without checking enrollment.
                displayUnlockSettingDialog(true,is_check);

    }

    public boolean isFingerprinNos() {
        // Enrollment only, without the hardware check done by isFingerprintEnrolled.
        return  fingerprintApi.hasEnrolledFingerprints();
    }

    /**
     * Shows popup dialog to ask for configuring the Fingerprint feature
     */
    public void requestFirstFingerprintConfigureDialog() {
        // Not enrolled: offer settings under 10011. Enrolled: the first-time overlay and scan,
        // whose success always creates the keystore entry.
        if (!isFingerprintEnrolled()) {
            askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            MyApplication.getInstance().fingerprintRequestCode = CONFIRM_DEVICE_CONFIG_FINGERPRINT_FIRST_REQUEST_CODE;
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean signFingerprint = getSignFingerprint();
                            EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(!signFingerprint));
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    })
                    .build();
            askForFingerprintConfigureDialog.show();
        } else {

            // The callback is created before displayUnlockFirstDialog hands it to authenticate.
            firstFingerprintAuthenticationListener = new FirstFingerprintAuthenticationListener();
            this.dismissUnlockScreen();
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.vzt_a_view_fingerprint_lock_overlay, null);
            this.unlockContainer = (RelativeLayout) contentView.findViewById(R.id.containerUnlock);
            this.unlockContainer.setVisibility(View.INVISIBLE);
            forceDismissDialog(this.screenObscuringLockDialog);
            this.screenObscuringLockDialog = null;
            this.screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.screenObscuringLockDialog.setContentView(contentView);
            this.screenObscuringLockDialog.setCancelable(false);
            View unlockButton = this.screenObscuringLockDialog.findViewById(R.id.btnUnlock);
            unlockButton.setOnClickListener(new FirstButtonUnlockListener());
            this.screenObscuringLockDialog.show();
            this.displayUnlockFirstDialog(true);
        }
    }

    /**
     * Closes prompt and overlay; only the overlay field is nulled, so unlockPromptDialog may still
     * point at a dismissed dialog until it is rebuilt.
     */
    private void dismissUnlockScreen() {
        forceDismissDialog(unlockPromptDialog);
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;
    }

    /**
     * Toggles the container with a 600 ms fade; a null container, before any overlay has been
     * built, is ignored.
     */
    private void updateUnlockContainerVisibility() {
        if (unlockContainer == null) {
            return;
        }
        if (unlockContainer.getVisibility() == View.VISIBLE) {
            unlockContainer.setAnimation(AnimationUtils.getFadeOutAnimation(600));
            unlockContainer.setVisibility(View.INVISIBLE);
        } else {
            unlockContainer.setAnimation(AnimationUtils.getFadeInAnimation(600));
            unlockContainer.setVisibility(View.VISIBLE);
        }
    }

    private void displayUnlockFirstDialog(Boolean isshow) {
        // The signal is local, so only the enter-code button can cancel this scan; the cancel
        // button of this prompt hides it while the scan keeps running.
        CancellationSignal cancellationSignal = new CancellationSignal();
        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;
        if (isshow) {
            unlockPromptDialog = new VZTFingerprintDialog.Builder(context)

                    .setTitle(R.string.TouchID_PopupTitle_Setup_And)
                    .setMessage(R.string.TouchID_BTN_Settings_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new DialogFirstNoSettingCancelListener())
                    .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                    .setConfirmAction(new DialogFirstNoSettingEnterPhoneCodeListener(cancellationSignal))
                    .build();
            unlockPromptDialog.show();
        }

        // The scan starts even when isshow is false, in which case no prompt is shown.
        this.authenticate(cancellationSignal, firstFingerprintAuthenticationListener);
    }

    /**
     * Unlock button of the settings overlay: toggles the container back and reshows the prompt
     * with a fresh scan, carrying the flag given when the overlay was built.
     */
    private class SettingButtonUnlockListener implements View.OnClickListener {
        Boolean is_check = false;
        SettingButtonUnlockListener(Boolean is_check) {
            this.is_check = is_check;
        }
        @Override
        public void onClick(View v) {
            updateUnlockContainerVisibility();
            displayUnlockSettingDialog(true,is_check);
        }

    }

    /**
     * First-time counterpart: toggles the container and restarts the first-time prompt and scan.
     */
    private class FirstButtonUnlockListener implements View.OnClickListener {
        FirstButtonUnlockListener() {

        }

        public void onClick(View v) {
            updateUnlockContainerVisibility();
            displayUnlockFirstDialog(true);
        }
    }

    /**
     * Scan callback for the settings flow; is_check decides whether success creates or deletes the
     * keystore entry.
     */
    public class FingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {
        Boolean is_check = false;
        public FingerprintAuthenticationListener(Boolean is_check) {
            this.is_check = is_check;
        }
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            LogUtils.eInfo(TAG, "fingerprint1 authentication succeeded");
            // Success applies the chosen state, closes prompt and overlay, resets the fingerprint
            // state manager and posts the choice as a sticky change event.
            setUserActivatedFingerprint(is_check);
            forceDismissDialog(unlockPromptDialog);
            unlockPromptDialog = null;
            dismissUnlockScreen();
            VZTFingerprintStateManager.getInstance().resetFingerprintState();
            EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(is_check));
        }

        @Override
        public void onAuthenticationError( int errMsgId, CharSequence errString) {
            VZTFingerprintSettingEvent vzFingerprintSettingEvent = new VZTFingerprintSettingEvent(true);
            // Every error, like every failed match below, posts a non-sticky setting event with
            // true before the error code is examined.
            EventBus.getDefault().post(vzFingerprintSettingEvent);
            LogUtils.eInfo(TAG, "fingerprint1 onAuthenticationError errMsgId : " + errMsgId + "  errString:  " +errString.toString());
            // Code 7 runs the enter-code listener as if its button were pressed: it cancels the
            // scan, closes both dialogs and opens the credential screen under 10001. Code 5 ends
            // here, and any other code shows the error text.
            if (errMsgId == 7) {
                if (dialogEnterPhoneCodeListener != null) {

                    // onClick does not read its view, so passing null works.
                    dialogEnterPhoneCodeListener.onClick(null);

                }
                displayFailureNotification();
                return;
            } else if (errMsgId == 5) {
                return;
                //do nothing
            }
            displayFailureNotification();
        }


        @Override
        public void onAuthenticationFailed() {
            VZTFingerprintSettingEvent vzFingerprintSettingEvent = new VZTFingerprintSettingEvent(true);
            EventBus.getDefault().post(vzFingerprintSettingEvent);
            LogUtils.eInfo(TAG, "fingerprint1 onAuthenticationFailed error ");
            displayFailureNotification();
        }
    }

    /**
     * Enter-code button of the settings prompt; the scan callbacks also invoke it directly.
     */
    private class DialogEnterPhoneCodeListener implements View.OnClickListener {
        private CancellationSignal cancellationSignal;
        public DialogEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }
        @Override
        public void onClick(View v) {
            if (cancellationSignal != null) {
                // Cancelling first ends the running scan before control passes to the credential
                // screen.
                cancellationSignal.cancel();
            }
            forceDismissDialog(unlockPromptDialog);
            forceDismissDialog(screenObscuringLockDialog);
            promptForPassCodeTwo();
        }
    }

    /**
     * Cancel button of the settings prompt: posts the reverse of the flag and a false setting
     * event, both non-sticky, then hides the prompt and stops the scan.
     */
    private class DialogCancelListener implements View.OnClickListener {
        Boolean is_check = false;
        public DialogCancelListener(Boolean is_check) {
            this.is_check = is_check;
        }
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new VZTFingerprintChangeEvent(!is_check));
            EventBus.getDefault().post(new VZTFingerprintSettingEvent(false));
            // The container was hidden when the overlay was built, so the first toggle after that
            // makes it visible.
            updateUnlockContainerVisibility();
            if (unlockPromptDialog != null) {
                unlockPromptDialog.dismiss();
            }
            // Cancels the signal held in the field, which displayUnlockSettingDialog set for this
            // prompt's scan.
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    /**
     * Cancel button of the first-time prompt; it only toggles the container and hides the prompt.
     */
    private class DialogFirstNoSettingCancelListener implements View.OnClickListener {
        DialogFirstNoSettingCancelListener(){

        }
        public void onClick(View v) {
            VZTFingerprintManager.this.updateUnlockContainerVisibility();
            if (VZTFingerprintManager.this.unlockPromptDialog != null) {
                VZTFingerprintManager.this.unlockPromptDialog.dismiss();
            }
        }
    }

    /**
     * Enter-code button of the first-time prompt; it uses promptForPassCode, so the result arrives
     * under 10000 rather than 10001.
     */
    private class DialogFirstNoSettingEnterPhoneCodeListener implements View.OnClickListener {
        private CancellationSignal cancellationSignal;
        public DialogFirstNoSettingEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }
        public void onClick(View v) {
            this.cancellationSignal.cancel();
            VZTFingerprintManager.this.forceDismissDialog(VZTFingerprintManager.this.unlockPromptDialog);
            VZTFingerprintManager.this.forceDismissDialog(VZTFingerprintManager.this.screenObscuringLockDialog);
            VZTFingerprintManager.this.promptForPassCode();
        }
    }

    /**
     * Error notice for the first-time flow; it touches only the unlock prompt.
     */
    private void displayFirstFirstFailureNotification() {
        if (unlockPromptDialog != null) {
            TextView text = (TextView) unlockPromptDialog.findViewById(R.id.tvDialogInfoMessage);
            ImageView image = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprintIcon);
            if (text != null && image != null) {
                text.setText(R.string.TouchID_Popup_Error_And);
                image.setImageResource(R.drawable.ic_fp_40px);
            }
        }

    }

    /**
     * Builds the settings prompt and starts its scan with a new signal; the enter-code listener is
     * saved in a field so error code 7 can reuse it.
     */
    private void displayUnlockSettingDialog(Boolean isshow,Boolean is_check) {
        cancellationSignal = new CancellationSignal();

        dialogEnterPhoneCodeListener = new DialogEnterPhoneCodeListener(cancellationSignal);
        // The previous unlock prompt is closed first, so one call never leaves two of them open.
        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;
        if (isshow) {
            unlockPromptDialog = new VZTFingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Setup_And)
                    .setMessage(R.string.TouchID_BTN_Settings_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new DialogCancelListener(is_check))
                    .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                    .setConfirmAction(dialogEnterPhoneCodeListener)
                    .build();
            unlockPromptDialog.show();

        }

        // Passes the field set by the caller; if it is null, authenticate logs and no scan starts
        // while the prompt stays up.
        this.authenticate(cancellationSignal, fingerprintAuthenticationListener);

    }


    /**
     * Scan callback for the first-time flow; success always activates the lock, whatever the sign
     * flag holds, and posts no event.
     */
    public class FirstFingerprintAuthenticationListener extends
            FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationSucceeded(
                FingerprintManagerCompat.AuthenticationResult result) {
            forceDismissDialog(askForFirstFingerprintDialog);
            setUserActivatedFingerprint(true);
            forceDismissDialog(unlockPromptDialog);
            unlockPromptDialog = null;
            dismissUnlockScreen();
            VZTFingerprintStateManager.getInstance().resetFingerprintState();
        }

        @Override
        public void onAuthenticationError( int errMsgId, CharSequence errString) {
            LogUtils.eInfo(TAG, "onAuthenticationError errMsgId: " + errMsgId +" errString : "+ errString.toString());

            // Code 7 reuses dialogEnterPhoneCodeListener, the one left by the last
            // displayUnlockSettingDialog call, if any; with none, only the error text changes.
            if (errMsgId == 7) {
                if (dialogEnterPhoneCodeListener != null) {

                    dialogEnterPhoneCodeListener.onClick(null);
                }
                displayFailureNotification();
                return;
            } else if (errMsgId == 5) {
                return;
                //do nothing
            }
            displayFirstFirstFailureNotification();
        }

        @Override
        public void onAuthenticationFailed() {
            LogUtils.eInfo(TAG, "fingerprint authentication error");
            displayFirstFirstFailureNotification();
        }
    }

    /**
     * Callback that on success dismisses the usage prompt and posts its flag; unlike the other two
     * it leaves the keystore entry and the overlay untouched.
     */
    public class NoFirstFingerprintAuthenticationListener extends
            FingerprintManagerCompat.AuthenticationCallback {
        Boolean is_check = false;
        public NoFirstFingerprintAuthenticationListener(Boolean is_check) {
            this.is_check = is_check;
        }
        @Override
        public void onAuthenticationSucceeded(
                FingerprintManagerCompat.AuthenticationResult result) {
            LogUtil.i("fingerprint authentication succeeded");
            forceDismissDialog(askForFingerprintDialog);
            EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(is_check));
        }

        @Override
        public void onAuthenticationError( int errMsgId, CharSequence errString) {
            LogUtils.iInfo("fingerprint authentication error id: %s message: %s", errMsgId +errString.toString());

            if (errMsgId == 7) {
                if (dialogEnterPhoneCodeListener != null) {

                    dialogEnterPhoneCodeListener.onClick(null);
                }
                displayFailureNotification();
                return;
            } else if (errMsgId == 5) {
                return;
                //do nothing
            }
            displayFailureNotification();
        }

        @Override
        public void onAuthenticationFailed() {
            LogUtil.i("fingerprint authentication error");
            displayFailureNotification();
        }
    }

}
