package de.tellero.carnet.oldapp.security;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.security.fingerprint.FingerprintDialog;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager_;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintStateManager_;
import de.tellero.carnet.oldapp.utils.AnimationUtils;
import de.tellero.carnet.oldapp.utils.L;

/**
 * Implements fingerprint support for locking of the app.
 * <p>
 * If a lock screen is setup a {@link FingerprintDialog} will be shown, that
 * needs a valid fingerprint to remove it.
 * <p>
 * Otherwise the fingerprint state is reset.
 */
public class FingerprintLockScreen {
    private FingerprintManager fingerprintManager;
    private Dialog screenObscuringLockDialog;
    private Dialog unlockPromptDialog;
    private Context context;
    private RelativeLayout unlockContainer;
    private CancellationSignal cancellationSignal;
    /**
     * A single listener instance serves every authenticate call.
     */
    private FingerprintAuthenticationListener fingerprintAuthenticationListener;

    public FingerprintLockScreen(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("arguments must not be null");
        }

        this.context = context;
        fingerprintManager = FingerprintManager_.getInstance_(context);
        fingerprintAuthenticationListener = new FingerprintAuthenticationListener();
    }

    /**
     * Performs the locking flow.
     * <p>
     * If a lock screen is setup a {@link FingerprintDialog} will be shown, that
     * needs a valid fingerprint to remove it.
     * <p>
     * Otherwise the fingerprint state is reset.
     */
    public void startLockingFlow() {
        // cleanup (in case of re-entrancy)
        dismissUnlockScreen();

        if (fingerprintManager.hasLockScreen()) {
            lockScreen();
        } else {
            // no lock screen: reset the fingerprint state
            FingerprintStateManager_.getInstance_(context).resetFingerprintState();
        }
    }


    /**
     * Terminates the locking flow and brings the app to a clean state.
     */
    public void stopLockingFlow() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // Both references are cleared so later calls do not dismiss stale dialogs. Each dismiss is
        // guarded, so a dead window does not stop the other.
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;

        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;
    }

    public void setActivityResult(int requestCode, int resultCode) {
        fingerprintManager.setActivityResult(requestCode, resultCode);
    }

    /**
     * Displays the locking overlay and the fingerprint lock dialog.
     */
    private void lockScreen() {

        // load and inflate the layout for the lock screen overlay
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is passed because a Dialog hosts the view, so root layout params are not
        // applied.
        View lockingOverlay = inflater.inflate(R.layout.old_a_view_fingerprint_lock_overlay, null);
        unlockContainer = (RelativeLayout) lockingOverlay.findViewById(R.id.containerUnlock);
        // Starts hidden. ButtonUnlockListener and DialogCancelListener toggle it.
        unlockContainer.setVisibility(View.INVISIBLE);

        // create the root overlay that obscures the screen
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;
        // A fullscreen black theme hides the app. With no cancel, back cannot remove it; only
        // successful authentication or stopLockingFlow does.
        screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        screenObscuringLockDialog.setContentView(lockingOverlay);
        screenObscuringLockDialog.setCancelable(false);

        View buttonUnlock = screenObscuringLockDialog.findViewById(R.id.btnUnlock);
        buttonUnlock.setOnClickListener(new ButtonUnlockListener());

        // display the overlay
        screenObscuringLockDialog.show();

        displayUnlockDialog();
    }

    private class ButtonUnlockListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            updateUnlockContainerVisibility();
            displayUnlockDialog();
        }
    }

    /**
     * Hides and destroys the locking overlay and the fingerprint lock dialog.
     */
    private void dismissUnlockScreen() {
        forceDismissDialog(unlockPromptDialog);
        forceDismissDialog(screenObscuringLockDialog);
        screenObscuringLockDialog = null;
    }

    /**
     * Dismisses a dialog even if it is already destroyed
     *
     * @param dialog the dialog to dismiss
     */
    private void forceDismissDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // ignore
        }
    }

    /**
     * Toggles the visibility of the unlock container with a fade animation.
     */
    private void updateUnlockContainerVisibility() {
        if (unlockContainer == null) {
            return;
        }

        if (unlockContainer.getVisibility() == View.VISIBLE) {
            // Fade lasts 600 ms in both directions.
            unlockContainer.setAnimation(AnimationUtils.getFadeOutAnimation(600));
            unlockContainer.setVisibility(View.INVISIBLE);
        } else {
            unlockContainer.setAnimation(AnimationUtils.getFadeInAnimation(600));
            unlockContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Displays the fingerprint lock dialog.
     */
    private void displayUnlockDialog() {
        // A cancelled signal cannot be reused, so each prompt gets its own. The previous prompt's
        // signal is cancelled first.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();

        forceDismissDialog(unlockPromptDialog);
        unlockPromptDialog = null;

        unlockPromptDialog = new FingerprintDialog.Builder(context)
                .setTitle(R.string.TouchID_PopupTitle_Lock_And)
                .setMessage(R.string.TouchID_Popup_Lock_And)
                .setIcon(R.drawable.ic_fp_40px)
                .setCancelButtonText(R.string.Overall_BTN_Cancel)
                .setCancelAction(new DialogCancelListener())
                .setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
                .setConfirmAction(new DialogEnterPhoneCodeListener(cancellationSignal))
                .build();
        // display the dialog
        unlockPromptDialog.show();

        // Started after show(), so the callbacks find unlockPromptDialog set.
        fingerprintManager.authenticate(cancellationSignal, fingerprintAuthenticationListener);
    }

    /**
     * Updates the fingerprint lock dialog to display an error
     */
    private void displayFailureNotification() {
        // The field is null after a success or while a prompt is being replaced. Failure callbacks
        // arriving then change nothing.
        if (unlockPromptDialog != null) {
            TextView tvMessage = (TextView) unlockPromptDialog.findViewById(R.id.tvMessage);
            ImageView ivIcon = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprint);
            if (tvMessage != null && ivIcon != null) {
                tvMessage.setText(R.string.TouchID_Popup_Error_And);
                ivIcon.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    private class DialogEnterPhoneCodeListener implements View.OnClickListener {
        private CancellationSignal cancellationSignal;

        public DialogEnterPhoneCodeListener(CancellationSignal cancellationSignal) {
            this.cancellationSignal = cancellationSignal;
        }

        @Override
        public void onClick(View view) {
            // Cancelling raises onAuthenticationError with the cancel code. The listener ignores
            // that code, so no error text shows before the passcode prompt.
            cancellationSignal.cancel();
            fingerprintManager.promptForPassCode();
        }
    }

    private class DialogCancelListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            updateUnlockContainerVisibility();
            // Only the prompt closes. The overlay stays, and btnUnlock can reopen the prompt.
            if (unlockPromptDialog != null) {
                unlockPromptDialog.dismiss();
            }
        }
    }

    public class FingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            L.i("fingerprint authentication succeeded");
            // Order matters: prompt first, then overlay, then the fingerprint state reset.
            forceDismissDialog(unlockPromptDialog);
            unlockPromptDialog = null;

            dismissUnlockScreen();
            // fingerprint is valid, continue with normal operation
            FingerprintStateManager_.getInstance_(context).resetFingerprintState();
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            L.i("fingerprint authentication error id: %s message: %s", errMsgId, errString);
            // error id 5: the operation was canceled
            if (errMsgId != 5) {
                displayFailureNotification();
            }

        }

        @Override
        public void onAuthenticationFailed() {
            L.i("fingerprint authentication error");
            // A non-matching finger does not end authentication. The prompt stays open and only
            // its message changes.
            displayFailureNotification();
        }
    }
}
