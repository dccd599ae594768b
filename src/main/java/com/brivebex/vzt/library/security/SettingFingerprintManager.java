/*
 * Drives fingerprint setup and unlock UI for an Android context. A full-screen, non-cancelable
 * overlay holds an unlock container, and its unlock button opens a fingerprint prompt when
 * fingerprints are enrolled, otherwise a dialog leading to system settings. The prompt starts a
 * lazily created FingerprintCore, whose result listener dismisses the dialogs on success and falls
 * back to the device credential screen on lockout. Many handlers flip the container through one
 * visibility toggle, so the number of toggle calls on a path decides its final state. The
 * activation flag and timeout persist through SharedPreferencesHelper.
 */
package com.brivebex.vzt.library.security;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintDialog;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintTimeout;
import com.brivebex.vzt.library.util.AnimationUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.security.KeyStore;

import org.greenrobot.eventbus.EventBus;

public class SettingFingerprintManager {

    /**
     * Request code for the confirm-credential activity started in promptForPassCodeTwo; the
     * hosting Activity receives it back in its result callback.
     */
    private static final int CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE = 10001;
    public static final String TAG = "SettingFingerprintManager";
    private static final String LOCK_KEYSTORE_ENTRY_ALIAS = "modapp_fingerprint_lock";
    /**
     * Used both as a UI context and, by cast, as the Activity that launches credential screens, so
     * callers that reach promptForPassCodeTwo or startFingerprintRecognitionUnlockScreen must pass
     * an Activity.
     */
    private Context mContext;
    /**
     * Fingerprint prompt shown over the overlay; displayUnlockSettingDialog rebuilds it, and the
     * core listener dismisses it on success or lockout.
     */
    private Dialog unlockPromptDialog;
    /**
     * Full-screen, non-cancelable overlay; each builder dismisses the previous one first, so at
     * most one is held at a time.
     */
    private Dialog screenObscuringLockDialog;
    /**
     * Flips between visible and invisible on every updateUnlockContainerVisibility call; it starts
     * invisible whenever an overlay is built.
     */
    private RelativeLayout unlockContainer;
    private FingerprintAuthenticationListener mAuthenticationListener;
    private boolean wasCredentialAuthenticationSuccessful;
    private KeyguardLockScreenManager mKeyguardLockScreenManager;
    private FingerprintManagerCompat fingerprintApi;
    private Dialog askForFingerprintConfigureDialog;
    private static KeyStore.ProtectionParameter KEY_PROTECTION;
    /**
     * Gate for the lockout fallback: it is cleared when the credential screen is launched and set
     * again one second later, so repeated lockout errors within that second launch the screen only
     * once.
     */
    private boolean isOpen = true;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KEY_PROTECTION = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build();
        } else {
            KEY_PROTECTION = null;
        }
    }

    public SettingFingerprintManager(Context context) {
        mContext = context;
        init(context);
    }


    /**
     * Called once from the constructor; initFingerprintCore later replaces the keyguard manager
     * made here when it first creates the core.
     */
    private void init(Context context){
        fingerprintApi = FingerprintManagerCompat.from(context);
        wasCredentialAuthenticationSuccessful = false;
        mKeyguardLockScreenManager = new KeyguardLockScreenManager(context);
    }

    /**
     * Reports whether fingerprint hardware is detected, not whether a fingerprint is enrolled;
     * isFingerprinNo checks enrollment.
     */
    public boolean isFingerprintEnrolled(){
        return fingerprintApi.isHardwareDetected();
    }

    public boolean getHasUserActivatedFingerprint(){
        // Reads the stored activation flag and defaults to false when nothing is saved; the cast
        // assumes putHasUserActivatedFingerprint wrote the value as a boolean.
        return (boolean) SharedPreferencesHelper.getInstance().getSharedPreference(mContext.getString(R.string.pref_settings_fingerprint), false);
    }

    public void putHasUserActivatedFingerprint(boolean isFingerprint){

        SharedPreferencesHelper.getInstance().put(mContext.getString(R.string.pref_settings_fingerprint), isFingerprint);
    }

    public VZTFingerprintTimeout getTimeout(){

        // Timeouts are stored by enum name, and IMMEDIATELY's name is the default when the key is
        // absent.
        String fingerprintTimeoutAsString = (String) SharedPreferencesHelper.getInstance().
                                    getSharedPreference(mContext.getString(R.string.pref_fingerprint_timeout),
                                    VZTFingerprintTimeout.IMMEDIATELY.name());
        FPLog.log("getTimeout   fingerprintTimeoutAsString: " + fingerprintTimeoutAsString);
        // An empty stored value maps to IMMEDIATELY; any other value must be an exact constant
        // name, as setTimeout writes it, or valueOf throws IllegalArgumentException.
        return TextUtils.isEmpty(fingerprintTimeoutAsString) ? VZTFingerprintTimeout.IMMEDIATELY : VZTFingerprintTimeout.valueOf(fingerprintTimeoutAsString);
    }

    public void setTimeout(VZTFingerprintTimeout fingerprintTimeout){

        SharedPreferencesHelper.getInstance().put(mContext.getString(R.string.pref_fingerprint_timeout),fingerprintTimeout.name());
    }

    public boolean isFingerprinNo(){

        return fingerprintApi.hasEnrolledFingerprints();
    }

    public boolean isFingerprintSupported(){

        // Requires API 23 or later and detected hardware; enrollment is not checked here.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (fingerprintApi.isHardwareDetected());

    }

    public void authenticate(CancellationSignal cancellationSignal, FingerprintAuthenticationListener listener){

        // No crypto object and zero flags are passed, so success only means a fingerprint matched;
        // results go to the given listener, and cancellationSignal can stop the scan.
        fingerprintApi.authenticate(null, 0, cancellationSignal, listener, null);
    }

    public void requestFingerprintConfigureDialog(Boolean is_check) {

        // The overlay is built only when hardware is detected; otherwise nothing is shown.
        if (isFingerprintEnrolled()) {

            // Inflated without a parent because the dialog becomes its host through
            // setContentView.
            View lockingOverlay = LayoutInflater.from(mContext).inflate(R.layout.vzt_a_view_fingerprint_lock_overlay, null);
            unlockContainer = lockingOverlay.findViewById(R.id.containerUnlock);
            unlockContainer.setVisibility(View.INVISIBLE);
            // Dismisses any earlier overlay so that replacing the field doesn't leave it on
            // screen.
            forceDismissDialog(screenObscuringLockDialog);
            screenObscuringLockDialog = null;
            screenObscuringLockDialog = new Dialog(mContext, R.style.Vzt_FingerprintDialog);
            screenObscuringLockDialog.setContentView(lockingOverlay);
            // Non-cancelable, so back presses and outside touches can't close it; only the dismiss
            // paths in this class remove it.
            screenObscuringLockDialog.setCancelable(false);
            screenObscuringLockDialog.findViewById(R.id.btnUnlock).setOnClickListener(new SettingButtonUnlockListener(is_check));
            screenObscuringLockDialog.show();
            // Flips the container from the invisible state set above to visible, with a 600 ms
            // fade-in.
            updateUnlockContainerVisibility();
        }
    }

    /**
     * Dismisses both dialogs but keeps their references; isFingerprintDialogShow then reports
     * false because the overlay is no longer showing.
     */
    public void dimssDialog(){
        forceDismissDialog(screenObscuringLockDialog);
        forceDismissDialog(unlockPromptDialog);
    }

    /**
     * Handles the overlay's unlock button: with enrolled fingerprints it opens the prompt dialog,
     * otherwise the settings dialog, with is_check fixed at false whatever value this listener
     * holds.
     */
    private class SettingButtonUnlockListener implements View.OnClickListener{

        Boolean is_check;

        SettingButtonUnlockListener(Boolean is_check) {
            this.is_check = is_check;
        }

        @Override
        public void onClick(View v) {
            // Hides the container that the overlay builder made visible before either dialog
            // appears.
            updateUnlockContainerVisibility();
            boolean isFingerprinNo =  isFingerprinNo();
            if(isFingerprinNo){
                displayUnlockSettingDialog(true, is_check);
            }else {
                requestSttingFingerprintConfigureDialog( false);
            }

        }
    }

    /**
     * Callback for authenticate that only logs each outcome and changes no state.
     */
    public class FingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback{
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            LogUtils.eInfo(TAG,"onAuthenticationError: " + errString);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            LogUtils.eInfo(TAG,"onAuthenticationHelp: " + helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            LogUtils.eInfo(TAG,"onAuthenticationSucceeded: 验证成功");
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            LogUtils.eInfo(TAG,"onAuthenticationFailed: 验证失败");
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mShowToastRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.show();
        }
    };
    private Toast mToast;

    /**
     * Reuses one Toast: it cancels any toast currently shown and re-posts the show, so rapid calls
     * collapse into one display of the latest text.
     */
    public void toastTipMsg(int msgResId) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msgResId, Toast.LENGTH_SHORT);
        }
        mToast.setText(msgResId);
        mToast.cancel();

        // Removing the pending runnable first keeps at most one show queued; the zero delay still
        // defers showing until the main looper next runs.
        mHandler.removeCallbacks(mShowToastRunnable);
        mHandler.postDelayed(mShowToastRunnable, 0);
    }


    /**
     * Releases the handler, toast and keyguard manager; afterwards
     * startFingerprintRecognitionUnlockScreen returns early, because its keyguard manager is null,
     * until initFingerprintCore creates a new one on its first call.
     */
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mShowToastRunnable);
            mHandler = null;
        }
        if (mKeyguardLockScreenManager != null) {
            mKeyguardLockScreenManager.onDestroy();
            mKeyguardLockScreenManager = null;
        }
        mShowToastRunnable = null;
        mToast = null;
    }

    private FingerprintCore mFingerprintCore;

    /**
     * Result listener handed to FingerprintCore: success dismisses both dialogs, error code 5
     * shows the error text in the prompt, and lockout falls back to the lock-screen credential
     * screen.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            FPLog.log("onAuthenticateSuccess   ");
            forceDismissDialog(screenObscuringLockDialog);
            forceDismissDialog(unlockPromptDialog);
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
            FPLog.log("onStartAuthenticateResult   isSuccess " + isSuccess);
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            FPLog.log("onAuthenticateFailed   helpId " + helpId);
        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            FPLog.log("onAuthenticateError   errMsgId " + errMsgId);
            // On lockout the listener acts only while a prompt dialog reference exists; the
            // dismiss below does not clear that reference.
            if(errMsgId== FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
                if(unlockPromptDialog != null){
                    unlockPromptDialog.dismiss();
                    cancelFingerprintRecognition();
                    // Flips the container, which the unlock-button path hid when the prompt
                    // opened, so that it shows again.
                    updateUnlockContainerVisibility();
                    // Re-arms the gate one second later on the application's handler, which is
                    // separate from this instance's handler.
                    MyApplication.getInstance().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isOpen = true;
                        }
                    }, 1000);
                    // First lockout: isOpen is true, so the credential screen opens and the gate
                    // closes; another lockout within 1000 ms finds false and skips the launch.
                    if(isOpen == true) {
                        startFingerprintRecognitionUnlockScreen();
                        isOpen = false;
                    }
                }
            }else if(errMsgId == 5){
                displayFailureNotification();
            }
        }
    };

    /**
     * Changes only the text and icon in the current prompt, looking the ids up in the dialog;
     * nothing happens when the dialog or either view is missing.
     */
    private void displayFailureNotification() {
        if (unlockPromptDialog != null) {

            final TextView tv = (TextView) unlockPromptDialog.findViewById(R.id.tvDialogInfoMessage);
            final ImageView iv = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprintIcon);
            if (tv != null && iv != null) {
                tv.setText(R.string.TouchID_Popup_Error_And);
                iv.setImageResource(R.mipmap.ic_fp_40px);
            }
        }
    }

    /**
     * Creates the core once and wires it to mResultListener; later calls keep the existing core
     * and keyguard manager.
     */
    private void initFingerprintCore() {
        if (mFingerprintCore == null) {
            mFingerprintCore = new FingerprintCore(mContext);
            mFingerprintCore.setFingerprintManager(mResultListener);
            // 初始化系统锁屏密码管理器
            mKeyguardLockScreenManager = new KeyguardLockScreenManager(mContext);
        }
    }
    /**
     * Request Fingerprint Configure
     */
    private void displayUnlockSettingDialog(Boolean isshow, Boolean is_check) {

        // Always tears down the current prompt first, and with isshow false that is all it does;
        // with true it builds the prompt and starts scanning unless a scan is already running.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;
        if(isshow == true) {
            initFingerprintCore();
            unlockPromptDialog = new VZTFingerprintDialog.Builder(mContext).setTitle(R.string.TouchID_PopupTitle_Setup_And)
                                    .setMessage(R.string.TouchID_BTN_Settings_And)
                                    .setIcon(R.mipmap.ic_fp_40px)
                                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                                    .setCancelAction(new DialogCancelListener(is_check))
                                    .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                                    .setConfirmAction(new DialogEnterPhoneCodeListener(cancellationSignal)).build();
            unlockPromptDialog.show();
            // Skips startAuthenticate when a scan is already in progress, so reopening the prompt
            // doesn't start a second one.
            if(!mFingerprintCore.isAuthenticating()){
                mFingerprintCore.startAuthenticate();
            }
        }
    }

    /**
     * Cancel button of the prompt: it stops scanning, flips the container and dismisses the
     * prompt; the stored is_check is not read.
     */
    private class DialogCancelListener implements View.OnClickListener{
        Boolean is_check = false;
        public DialogCancelListener(Boolean is_check) {
            this.is_check = is_check;
        }

        @Override
        public void onClick(View v) {
            cancelFingerprintRecognition();
            updateUnlockContainerVisibility();
            if(unlockPromptDialog != null){
                unlockPromptDialog.dismiss();
            }
        }
    }

    /**
     * Button that switches from fingerprint to the device credential screen; scanning is cancelled
     * before the screen is launched.
     */
    private class DialogEnterPhoneCodeListener implements View.OnClickListener{

        private CancellationSignal cancellationSignal;

        public DialogEnterPhoneCodeListener(final CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }

        @Override
        public void onClick(View v) {
            cancelFingerprintRecognition();
            startFingerprintRecognitionUnlockScreen();
            updateUnlockContainerVisibility();
            if(unlockPromptDialog != null){
                unlockPromptDialog.dismiss();
            }
        }
    }

    public void promptForPassCodeTwo() {

        if (this.isFingerprintSupported()) {

            final String title = mContext.getString(R.string.TouchID_Title_Code_And);
            final String description = mContext.getString(R.string.vzt_TouchID_Desc_Code_And);

            // mContext must be an Activity because the result is delivered to it through
            // startActivityForResult.
            KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            ((Activity)mContext).startActivityForResult(intent, CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE);
        }
    }

    /**
     * Does nothing when the core hasn't been created or isn't scanning.
     */
    public void cancelFingerprintRecognition() {
        if (mFingerprintCore != null && mFingerprintCore.isAuthenticating()) {
            mFingerprintCore.cancelAuthenticate();
        }
    }

    /**
     * Each call flips the state with a 600 ms fade, so callers must pair their calls to land on
     * the intended state; the method returns at once when no overlay has been built yet.
     */
    public void updateUnlockContainerVisibility() {

        if (unlockContainer == null) return;
        if (unlockContainer.getVisibility() == View.VISIBLE) {
            unlockContainer.setAnimation(AnimationUtils.getFadeOutAnimation(600));
            unlockContainer.setVisibility(View.INVISIBLE);
        } else {
            unlockContainer.setAnimation(AnimationUtils.getFadeInAnimation(600));
            unlockContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swallows any RuntimeException from dismiss, such as one raised when the dialog's window is
     * already detached, so teardown paths continue.
     */
    private void forceDismissDialog(Dialog dialog) {

        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // dismiss failures are ignored
            }
        }
    }

    /**
     * Request Fingerprint Configure
     */
    public void requestNOFingerprintConfigureDialog(Boolean is_check) {

        // Without detected hardware it shows a dialog that opens system settings; with hardware it
        // rebuilds the overlay and opens the prompt at once, without waiting for the unlock
        // button.
        if (!isFingerprintEnrolled()) {
            askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(mContext)
                    .setTitle(R.string.TouchID_PopupTitle_Config_And)
                    .setMessage(R.string.TouchID_Popup_Config_And)
                    .setIcon(R.mipmap.ic_fp_40px)
                    .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                    .setConfirmAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            mContext.startActivity(intent);
                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            askForFingerprintConfigureDialog.dismiss();
                        }
                    }).build();
            askForFingerprintConfigureDialog.show();
       } else {
            // Closes both dialogs before the overlay is rebuilt.
            dismissUnlockScreen();
            View lockingOverlay = LayoutInflater.from(mContext).inflate(R.layout.vzt_a_view_fingerprint_lock_overlay, null);
            unlockContainer = lockingOverlay.findViewById(R.id.containerUnlock);
            unlockContainer.setVisibility(View.INVISIBLE);
            forceDismissDialog(screenObscuringLockDialog);
            screenObscuringLockDialog = null;
            screenObscuringLockDialog = new Dialog(mContext, R.style.Vzt_FingerprintDialog);
            screenObscuringLockDialog.setContentView(lockingOverlay);
            screenObscuringLockDialog.setCancelable(false);
            screenObscuringLockDialog.findViewById(R.id.btnUnlock).setOnClickListener(new SettingButtonUnlockListener(is_check));
            screenObscuringLockDialog.show();
           // The container stays invisible here because no toggle comes before the prompt;
           // cancelling the prompt then flips it to visible.
           displayUnlockSettingDialog(true, is_check);
        }
    }

    /**
     * Request Setting Fingerprint Configure
     */
    public void requestSttingFingerprintConfigureDialog(Boolean is_check) {
        // Both buttons post a sticky SettingFingerprintChangeEvent that holds the inverse of
        // is_check, so from the unlock button, is_check false posts true; being sticky, the latest
        // event still reaches subscribers that register later.
        askForFingerprintConfigureDialog = new VZTFingerprintDialog.Builder(mContext)
                .setTitle(R.string.TouchID_PopupTitle_Config_And)
                .setMessage(R.string.TouchID_Popup_Config_And)
                .setIcon(R.mipmap.ic_fp_40px)
                .setConfirmButtonText(R.string.Overall_BTN_Device_Settings)
                .setConfirmAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mContext.startActivity(intent);
                        askForFingerprintConfigureDialog.dismiss();
                        // Posted after the settings screen starts; the toggle then flips the
                        // container, which the unlock button had hidden, back to visible.
                        EventBus.getDefault().postSticky(new SettingFingerprintChangeEvent(!is_check));
                        updateUnlockContainerVisibility();
                    }
                }).setCancelButtonText(R.string.Overall_BTN_Cancel)
                .setCancelAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().postSticky(new SettingFingerprintChangeEvent(!is_check));
                        askForFingerprintConfigureDialog.dismiss();
                        updateUnlockContainerVisibility();
                    }
                }).build();
        askForFingerprintConfigureDialog.show();
    }

    /**
     * 隐藏
     */
    private void dismissUnlockScreen() {

        forceDismissDialog(unlockPromptDialog);
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;
    }

    public void startFingerprintRecognitionUnlockScreen() {

        // Without a lock-screen password it opens the fingerprint settings page instead of the
        // credential screen; otherwise mContext must be an Activity.
        if(mKeyguardLockScreenManager == null) return;
        if (!mKeyguardLockScreenManager.isOpenLockScreenPwd()) {
            FingerprintUtil.openFingerPrintSettingPage(mContext);
            return;
        }
        mKeyguardLockScreenManager.showAuthenticationScreen((Activity) mContext);

    }

    /**
     * True only while the overlay exists and is showing; the prompt dialog is not considered.
     */
    public boolean isFingerprintDialogShow() {

        return screenObscuringLockDialog != null && screenObscuringLockDialog.isShowing();
    }

    public void DismissUnlockPromptDialog() {

        // Acts only when the prompt is showing, so the container toggle doesn't fire for a prompt
        // that is already closed.
        if (unlockPromptDialog != null && unlockPromptDialog.isShowing()) {
            unlockPromptDialog.dismiss();
            cancelFingerprintRecognition();
            updateUnlockContainerVisibility();
        }
    }
}
