/*
 * Runs the fingerprint lock. A full-screen black dialog hides the app while a prompt dialog sits
 * on top and a fingerprint scan runs. startLockingFlow locks only when
 * fingerprintManager.hasLockScreen() is true, and otherwise clears the lock state. A scan success,
 * or a credential success reported through setActivityResult, removes the overlay and resets
 * VZTFingerprintStateManager. Cancelling the prompt reveals an unlock button that restarts the
 * prompt and the scan. stopLockingFlow cancels the scan, unregisters from EventBus and closes both
 * dialogs.
 */
package com.brivebex.vzt.library.security.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.brivebex.vzt.library.util.AnimationUtils;
import com.brivebex.vzt.library.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class VZTFingerprintLockScreen {

    private Context context;
    private VZTFingerprintManager fingerprintManager;

    private Dialog unlockPromptDialog;
    private Dialog screenObscuringLockDialog;
    private RelativeLayout unlockContainer;

    /**
     * Rebuilt with each prompt so that its click cancels that prompt's scan; the lockout error
     * path reuses it.
     */
    private DialogEnterPhoneCodeListener dialogEnterPhoneCodeListener;
    /**
     * Belongs to the scan now running. It is replaced by a fresh signal for every prompt, because
     * a cancelled signal stays cancelled.
     */
    private CancellationSignal cancellationSignal;

    private FingerprintAuthenticationListener fingerprintAuthenticationListener;
    private boolean wasCredentialAuthenticationSuccessful;

    /**
     * Registers with EventBus at once, so a sticky setting event that was already posted is
     * delivered on registration.
     */
    public VZTFingerprintLockScreen(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("arguments must not be null");
        }
        this.context = context;
        fingerprintManager = new VZTFingerprintManager(context);
        fingerprintAuthenticationListener = new FingerprintAuthenticationListener();
        EventBus.getDefault().register(this);
    }
    
    public void startLockingFlow() {
        // Registers again after an earlier stopLockingFlow unregistered this object, since
        // EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (fingerprintManager.hasLockScreen()) {
            LogUtils.eInfo("fingerprint","startLockingFlow   lockScreen ");
            lockScreen();
        } else {
            LogUtils.eInfo("fingerprint","startLockingFlow   resetFingerprintState ");
            VZTFingerprintStateManager.getInstance().resetFingerprintState();
        }
    }
    
    public void stopLockingFlow() {
        // Cancels first so the sensor stops before the dialogs that report its results are
        // removed.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        EventBus.getDefault().unregister(this);
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;

        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;
    }
    
    /**
     * Should be called from Activity's onActivityResult() to pass results from launched intent.
     * 
     * @param requestCode
     * @param resultCode
     */
    public void setActivityResult(int requestCode, int resultCode) {
        // Only the device credential request is handled; results for other request codes are
        // ignored.
        if (requestCode == VZTFingerprintManager.CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
            // The request code field on the application object is set back to -1 once this result
            // arrives.
            MyApplication.getInstance().fingerprintRequestCode = -1;
            wasCredentialAuthenticationSuccessful = (resultCode == Activity.RESULT_OK);
            if (resultCode == Activity.RESULT_OK) {
                // reset authentication timestamp
                VZTFingerprintStateManager.getInstance().resetFingerprintState();
                dismissUnlockScreen();
                // Posted sticky so that subscribers registered later still receive the successful
                // unlock.
                EventBus.getDefault().postSticky(new VZTFingerprintChangeEvent(true));
            } else {
                // toggle the UI element containing the unlock button
                updateUnlockContainerVisibility();
                // On a failed or cancelled credential check the overlay stays and only the prompt
                // is closed.
                if (unlockPromptDialog != null) {
                    unlockPromptDialog.dismiss();
                }
            }
        }
    }
    
    private void lockScreen() {
        // Close dialog if already opened
        dismissUnlockScreen();

        // Show lock screen
        View view = LayoutInflater.from(context).inflate(R.layout.vzt_a_view_fingerprint_lock_overlay, null);
        // The unlock button's container starts hidden. It is shown only after the prompt is
        // cancelled or the credential check fails.
        unlockContainer =  view.findViewById(R.id.containerUnlock);
        unlockContainer.setVisibility(View.INVISIBLE);

        screenObscuringLockDialog = null;
        // The full-screen black theme with no title bar hides all app content, and because the
        // dialog cannot be cancelled, Back cannot remove it.
        screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        screenObscuringLockDialog.setContentView(view);
        screenObscuringLockDialog.setCancelable(false);
        screenObscuringLockDialog.findViewById(R.id.btnUnlock).setOnClickListener(new ButtonUnlockListener());
        screenObscuringLockDialog.show();

        displayUnlockDialog(true);
    }

    /**
     * Swallows runtime exceptions from dismiss, such as a window that is no longer attached, so
     * teardown carries on through the remaining steps.
     */
    private void forceDismissDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (RuntimeException ex) {
        }
    }
    
    private void updateUnlockContainerVisibility() {
        if (unlockContainer == null) {
            return;
        }
        // Toggles with a 600 ms fade. Cancelling the prompt turns the button on, and pressing it
        // turns it off again.
        if (unlockContainer.getVisibility() == View.VISIBLE) {
            unlockContainer.setAnimation(AnimationUtils.getFadeOutAnimation(600));
            unlockContainer.setVisibility(View.INVISIBLE);
        } else {
            unlockContainer.setAnimation(AnimationUtils.getFadeInAnimation(600));
            unlockContainer.setVisibility(View.VISIBLE);
        }
    }
    
    private void displayUnlockDialog(Boolean isshow) {
        // Stops any scan from an earlier prompt before a new one starts.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();

        dialogEnterPhoneCodeListener = new DialogEnterPhoneCodeListener(cancellationSignal);
        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;
        if (isshow) {
            unlockPromptDialog = new VZTFingerprintDialog.Builder(context)
                    .setTitle(R.string.TouchID_PopupTitle_Lock_And)
                    .setMessage(R.string.vzt_TouchID_Popup_Lock_And)
                    .setIcon(R.drawable.ic_fp_40px)
                    .setCancelButtonText(R.string.Overall_BTN_Cancel)
                    .setCancelAction(new DialogCancelListener())
                    .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                    .setConfirmAction(dialogEnterPhoneCodeListener)
                    .build();
            unlockPromptDialog.show();
        }
        fingerprintManager.authenticate(cancellationSignal, fingerprintAuthenticationListener);
    }
    
    /**
     * Looks up the views in the prompt and replaces its message with the error text; does nothing
     * if the prompt is gone.
     */
    private void displayFailureNotification() {
        if (unlockPromptDialog != null) {
            TextView tvPopUpMessage = unlockPromptDialog.findViewById(R.id.tvDialogInfoMessage);
            ImageView ivFingerprint = unlockPromptDialog.findViewById(R.id.ivFingerprintIcon);
            if (tvPopUpMessage != null && ivFingerprint != null) {
                tvPopUpMessage.setText(R.string.TouchID_Popup_Error_And);
                ivFingerprint.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }
    
    private void dismissUnlockScreen() {
        forceDismissDialog(unlockPromptDialog);
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;
    }

    private class DialogCancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            updateUnlockContainerVisibility();
            if (unlockPromptDialog != null) {
                unlockPromptDialog.dismiss();
            }
        }
    }

    private class DialogEnterPhoneCodeListener implements View.OnClickListener {
      private CancellationSignal cancellationSignal;

      public DialogEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
          this.cancellationSignal = cancellationSignal;
      }

      @Override
      public void onClick(View v) {
          // Stops this prompt's scan before fingerprintManager.promptForPassCode runs; the
          // credential result is expected back through setActivityResult.
          cancellationSignal.cancel();
          fingerprintManager.promptForPassCode();
      }
    }

    private class ButtonUnlockListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears the lock state before showing a fresh prompt and scan; the toggle hides the
            // unlock button again.
            VZTFingerprintStateManager.getInstance().resetFingerprintState();
            updateUnlockContainerVisibility();
            displayUnlockDialog(true);
        }
    }

    public class FingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {

        public FingerprintAuthenticationListener() {
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            LogUtil.i("fingerprint authentication succeeded");
            // Closes both dialogs and resets the lock state, so the next background event records
            // a fresh timestamp.
            forceDismissDialog(unlockPromptDialog);
            unlockPromptDialog = null;
            dismissUnlockScreen();
            VZTFingerprintStateManager.getInstance().resetFingerprintState();
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            LogUtils.eInfo("fingerprint","VZTFingerprintLockScreen  onAuthenticationError errMsgId : " +
                    errMsgId + "  errString:  " + errString.toString());
            if (errMsgId == 7) { // too many attempts: fall back to the device pass code
                if (dialogEnterPhoneCodeListener != null) {
                    // Passing null works because the listener ignores the view; the call cancels
                    // the scan and opens the pass code screen.
                    dialogEnterPhoneCodeListener.onClick(null);
                }
            } else {
              // error code 5 means the operation was canceled
              if (errMsgId != 5) {
                // This class triggers cancellation itself on every new prompt and on every switch
                // to the pass code, so a cancellation is not shown as a failure.
                displayFailureNotification();
              }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            LogUtil.i("fingerprint authentication error");
            // A rejected finger does not end the scan; only the prompt text changes, so the user
            // can try again.
            displayFailureNotification();
        }

    }

    /**
     * Sticky, so a setting event posted before registration is still delivered; it runs on the
     * main thread because it closes dialogs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VZTFingerprintSettingEvent event) {
        LogUtils.eInfo("fingerprint","VZTFingerprintLockScreen    VZTFingerprintSettingEvent  event: " + event.getIsFingerprintSetting());
        if (event.getIsFingerprintSetting()) {
            dismissUnlockScreen();
        }
    }
}
