/*
 * Decides whether the app must show a fingerprint lock screen and manages the user's opt-in. The
 * opt-in is stored as the presence of one AES entry in the AndroidKeyStore, and the lock timeout
 * is stored in preferences. The class also starts device-credential confirmation, shows the setup
 * and configure dialogs, and hands fingerprint authentication to FingerprintManagerCompat.
 * setActivityResult and hasLockScreen share wasCredentialAuthenticationSuccessful: the first sets
 * it and the second consumes it. init must run before any method that uses fingerprintApi.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.view.View;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.security.FingerprintLockScreen;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class FingerprintManager {

    /**
     * Only the presence of this alias is checked in this class; the entry acts as a persistent
     * on/off flag.
     */
    private static final String LOCK_KEYSTORE_ENTRY_ALIAS = "modapp_fingerprint_lock";
    /**
     * Request codes tell the activity results apart in setActivityResult; only the credentials
     * code changes state.
     */
    private static final int CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE = 10000;
    private static final int CONFIRM_DEVICE_CONFIG_FINGERPRINT_REQUEST_CODE = 10010;

    /**
     * Below API level M, KeyProtection does not exist, so the parameter is null and the entry is
     * stored without protection parameters.
     */
    private static KeyStore.ProtectionParameter KEY_PROTECTION =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                    new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build()
                    : null;

    FingerprintStateManager fingerprintStateManager;
    Context context;
    OldAppPreferences_ preferences;
    private FingerprintManagerCompat fingerprintApi;
    KeyguardManager keyguardManager;
    AccountManager accountManager;
    private Dialog askForFingerprintDialog;
    private Dialog askForFingerprintConfigureDialog;
    Demonstrator demonstrator;
    /**
     * Set when the device credential confirmation succeeded. The next lock screen check
     * is skipped once and the flag is reset.
     */
    private boolean wasCredentialAuthenticationSuccessful;

    void init() {

        fingerprintApi = FingerprintManagerCompat.from(context);
        wasCredentialAuthenticationSuccessful = false;
    }

    /**
     * Requires demo mode off, API level M or higher, detected hardware, and a secure lock screen.
     * Enrolled fingerprints are not checked here.
     */
    public boolean isFingerprintFeatureAvailable() {
        // Demo mode disables fingerprint features
        if (demonstrator.isInDemoMode()) {
            return false;
        }
        return isFingerprintSupported() && isDeviceSecured();
    }

    public boolean isFingerprintEnrolled() {
        return fingerprintApi.isHardwareDetected()
                && fingerprintApi.hasEnrolledFingerprints();
    }


    /**
     * Does nothing below API level M or without hardware. The context must be an Activity, and the
     * result returns through setActivityResult with the credentials request code.
     */
    public void promptForPassCode() {
        if (isFingerprintSupported()) {
            String title = this.context.getString(R.string.TouchID_Title_Code_And);
            String description = this.context.getString(R.string.TouchID_Desc_Code_And);
            Intent deviceCredentialIntent = keyguardManager.createConfirmDeviceCredentialIntent(title,
                    description);
            ((Activity) this.context).startActivityForResult(deviceCredentialIntent, CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE);
        }
    }

    /**
     * The preference holds an enum constant name, the form written by setTimeout, so valueOf turns
     * it back into the enum.
     */
    public FingerprintTimeout getTimeout() {
        String fingerprintTimeoutAsString = preferences.fingerprintTimeout().get();
        return FingerprintTimeout.valueOf(fingerprintTimeoutAsString);
    }

    public void setTimeout(FingerprintTimeout fingerprintTimeout) {
        preferences.edit().fingerprintTimeout().put(fingerprintTimeout.name()).apply();
    }

    /**
     * @return {@code true} if fingerprint is actual bound to an Android key store entry and can be unlocked.
     */
    public boolean hasUserActivatedFingerprint() {
        try {
            return getAndroidKeyStore().containsAlias(LOCK_KEYSTORE_ENTRY_ALIAS);
        } catch (Exception e) {
            L.e("Accessing lock activation data failed.");
            // on failure the lock is treated as activated
            return true;
        }
    }

    @SuppressLint("NewApi")
    public void setUserActivatedFingerprint(boolean active) {
        try {
            if (active) {
                activatePersistently();
            } else {
                deactivatePersistently();
            }
        } catch (Exception e) {
            L.e("can not save fingerprint enabled flag");
        }
    }

    /**
     * Each activation creates a new AES key and overwrites any earlier entry under the same alias.
     */
    private void activatePersistently() throws Exception {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
            SecretKey key = keyGen.generateKey();
            KeyStore.SecretKeyEntry keyEntry = new KeyStore.SecretKeyEntry(key);
            getAndroidKeyStore().setEntry(LOCK_KEYSTORE_ENTRY_ALIAS, keyEntry, KEY_PROTECTION);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    private void deactivatePersistently() throws Exception {
        try {
            getAndroidKeyStore().deleteEntry(LOCK_KEYSTORE_ENTRY_ALIAS);
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    private KeyStore getAndroidKeyStore() throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException {
        // An AndroidKeyStore must be loaded, with a null parameter, before its entries can be
        // read; a new instance is loaded on every call.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    public void authenticate(CancellationSignal cancellationSignal, final FingerprintLockScreen.FingerprintAuthenticationListener listener) {
        if (listener == null) {
            L.w("listener must not be null");
            return;
        }

        fingerprintApi.authenticate(null, 0, cancellationSignal, listener, null);
    }

    private boolean isDeviceSecured() {
        boolean isDeviceSecured = false;
        // Below API level M, the device always counts as not secured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isDeviceSecured = keyguardManager.isDeviceSecure();
        }

        return isDeviceSecured;
    }

    private boolean isFingerprintSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintApi.isHardwareDetected();
    }

    /**
     * @return {@code true} if lock screen must be shown instead of the normal content.
     */
    public boolean hasLockScreen() {

        // The flag is checked first, so a successful credential confirmation suppresses exactly
        // one lock, even in demo mode or when logged out.
        if (wasCredentialAuthenticationSuccessful) {
            // skip the lock once after a successful device credential confirmation
            wasCredentialAuthenticationSuccessful = false;
            return false;
        }

        if (Demonstrator_.getInstance_(context).isInDemoMode()) {
            // Demo mode disables fingerprint features
            return false;
        }

        if (!accountManager.isUserLoggedIn()) {
            // if the user is not logged in, there is no need to show a lock screen
            return false;
        }

        // Deleting the key entry here keeps the opt-in off after enrollment is removed; the user
        // has to opt in again afterwards.
        if (!isFingerprintEnrolled()) {
            // No fingerprint is enrolled, so the lock could not be released; deactivate it.
            setUserActivatedFingerprint(false);
            L.v("automatic deactivate fingerprint feature");
            return false;
        }

        if (! fingerprintStateManager.isForceFingerprint()) {
            return false;
        }

        // Example: with the force flag set, an opt-in key present and lockTimeReached true for the
        // stored timeout, the lock is shown. If either of the last two is false, it is not.
        return hasUserActivatedFingerprint() && fingerprintStateManager.lockTimeReached(getTimeout());
    }

    public void setActivityResult(int requestCode, int resultCode) {
        L.d(String.format("received activity result with requestCode: %s, resultCode: %s", requestCode, resultCode));
        switch (requestCode) {
            case CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE:
                // A cancelled or failed confirmation resets the flag to false. Any other request
                // code, including the configure-settings code, is ignored.
                wasCredentialAuthenticationSuccessful = (resultCode == Activity.RESULT_OK);
        }
    }

    public void requestFingerprintUsageDialog() {
        // The asked flag is saved before the dialog appears, so this prompt is offered at most
        // once, whichever button the user picks.
        if (isFingerprintFeatureAvailable() && !preferences.askedForFingerprint().getOr(false)) {
            preferences.edit().askedForFingerprint().put(true).apply();
            askForFingerprintDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Setup_And)
                    .setMessage(R.string.TouchID_Popup_Setup_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.TouchID_BTN_Use_And)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Activating writes the key entry that hasUserActivatedFingerprint
                            // checks; Not Now deletes it.
                            setUserActivatedFingerprint(true);
                            askForFingerprintDialog.dismiss();
                        }
                    })
                    .setCancelButtonText(R.string.TouchID_BTN_NotNow)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setUserActivatedFingerprint(false);
                            askForFingerprintDialog.dismiss();
                        }
                    })
                    .build();

            askForFingerprintDialog.show();
        }
    }

    public void requestFingerprintConfigureDialog() {
        // Unlike the usage dialog, this one is shown on every call while no fingerprint is
        // enrolled.
        if (!isFingerprintEnrolled()) {
            askForFingerprintConfigureDialog = new FingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system security settings so the user can enroll a
                            // fingerprint. The context must be an Activity.
                            final Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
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
                    })
                    .build();

            askForFingerprintConfigureDialog.show();
        }
    }
}
