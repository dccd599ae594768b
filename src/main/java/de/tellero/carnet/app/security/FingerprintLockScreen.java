/*
 * Guards the app behind a fingerprint check: startLockingFlow covers the screen with a
 * full-screen, non-cancelable dialog and opens a fingerprint prompt while FingerprintManager
 * listens for a finger. The inner listener and setActivityResult unlock the same way: the prompt
 * and the cover are dismissed and the fingerprint state in FingerprintStateManager is reset. Each
 * new prompt cancels the previous CancellationSignal and stores a fresh one, so only one
 * authentication is tied to this object at a time. The host must forward activity results to
 * setActivityResult and call stopLockingFlow to tear everything down.
 */
package de.tellero.carnet.app.security;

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

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.FingerprintChangeEvent;
import de.tellero.carnet.app.security.fingerprint.FingerprintDialog;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager_;
import de.tellero.carnet.app.security.fingerprint.FingerprintStateManager_;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;

public class FingerprintLockScreen {
	private Context context;
	private FingerprintManager fingerprintManager;
	private FingerprintAuthenticationListener fingerprintAuthenticationListener;

	/**
	 * Full-screen cover that hides the app content; it is made non-cancelable so Back cannot
	 * dismiss it.
	 */
	private Dialog screenObscuringLockDialog;
	private Dialog unlockPromptDialog;
	/**
	 * Holds the overlay's unlock button; it starts hidden and is toggled by
	 * updateUnlockContainerVisibility when the prompt is cancelled or reopened.
	 */
	private RelativeLayout unlockContainer;
	/**
	 * Signal for the running authentication; replaced on each prompt and cleared by
	 * cancelAuthentication.
	 */
	private CancellationSignal cancellationSignal;

	public FingerprintLockScreen(Context context) {
		if(context == null) {
			throw new IllegalArgumentException("arguments must not be null");
		}
		this.context = context;
		this.fingerprintManager = FingerprintManager_.getInstance_(context);
		this.fingerprintAuthenticationListener = new FingerprintAuthenticationListener();
	}

	/**
	 * Clears any earlier lock UI first so repeated calls do not stack cover dialogs; it locks only
	 * when the manager reports a lock screen, otherwise it just resets the signing prompt state.
	 */
	public void startLockingFlow() {
		this.dismissUnlockScreen();

		if(fingerprintManager.hasLockScreen()) {
			this.lockScreen();
		} else {
			// reset the signing fingerprint prompt state
			FingerprintStateManager_.getInstance_(context).resetFingerprintState();
		}
	}

	/**
	 * Stops the sensor listen before dismissing, and nulls both dialog fields so later callbacks
	 * find no prompt to update.
	 */
	public void stopLockingFlow() {
		cancelAuthentication();
		forceDismissDialog(screenObscuringLockDialog);
		screenObscuringLockDialog = null;

		forceDismissDialog(unlockPromptDialog);
		unlockPromptDialog = null;
	}

	/**
	 * Handles the device-credential screen opened by promptForPassCode. Both request codes clear
	 * ModApp's pending request code to -1 whatever the result; only RESULT_OK unlocks or posts.
	 * The first code unlocks like a fingerprint success and posts FingerprintChangeEvent(true);
	 * the second posts the stored signFingerprint preference, false when unset.
	 */
	public void setActivityResult(int requestCode, int resultCode) {

		if(requestCode == FingerprintManager.CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
			ModApp.getInstance().fingerprintRequestCode = -1;
			if(resultCode == Activity.RESULT_OK) {
				forceDismissDialog(unlockPromptDialog);
				unlockPromptDialog = null;

				this.dismissUnlockScreen();

				// reset the signing fingerprint prompt state
				FingerprintStateManager_.getInstance_(context).resetFingerprintState();

				// Sticky so subscribers that register later still receive the change.
				EventBus.getDefault().postSticky(new FingerprintChangeEvent(true));
			}
		}

		else if (requestCode == FingerprintManager.CONFIRM_DEVICE_CREDENTIALS_TWO_REQUEST_CODE) {
			ModApp.getInstance().fingerprintRequestCode = -1;
			boolean signWithFingerprint = new AppPreferences_(context).signFingerprint().getOr(false);
			if(resultCode == Activity.RESULT_OK) {
				EventBus.getDefault().postSticky(new FingerprintChangeEvent(signWithFingerprint));
			}
		}
	}

	/**
	 * Receives FingerprintManagerCompat callbacks for the authentication started in
	 * displayUnlockDialog; one instance is created in the constructor and reused for every
	 * attempt.
	 */
	public class FingerprintAuthenticationListener extends FingerprintManagerCompat.AuthenticationCallback {

		@Override
		public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
			L.i("fingerprint authentication succeeded");

			forceDismissDialog(unlockPromptDialog);
			unlockPromptDialog = null;

			dismissUnlockScreen();

			// reset the signing fingerprint prompt state
			FingerprintStateManager_.getInstance_(context).resetFingerprintState();
		}

		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			L.i("fingerprint authentication error id: %s message: %s", errMsgId, errString);

			// error id 5 shows no failure notification
			if(errMsgId != 5) {
				displayFailureNotification();
			}
		}

		@Override
		public void onAuthenticationFailed() {
			L.i("fingerprint authentication error");

			displayFailureNotification();
		}
	}

	//region Locked UI

	private void lockScreen() {
		// create view
		// attach to window
		// add listeners
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated without a parent because the layout becomes the dialog's content view.
		final View lockingOverlay = inflater.inflate(R.layout.a_view_fingerprint_lock_overlay, null);
		unlockContainer = (RelativeLayout) lockingOverlay.findViewById(R.id.containerUnlock);
		unlockContainer.setVisibility(View.INVISIBLE);

		// The old cover is dismissed first so only one cover is on screen.
		forceDismissDialog(screenObscuringLockDialog);
		screenObscuringLockDialog = null;
		screenObscuringLockDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		screenObscuringLockDialog.setContentView(lockingOverlay);
		screenObscuringLockDialog.setCancelable(false);

		screenObscuringLockDialog.findViewById(R.id.btnUnlock).setOnClickListener(new ButtonUnlockListener());

		screenObscuringLockDialog.show();

		// Shown after the cover so the prompt appears on top of it.
		displayUnlockDialog(true);
	}

	private void cancelAuthentication() {
		if(cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	/**
	 * Only the cover field is cleared here; callers that must forget the prompt null
	 * unlockPromptDialog themselves.
	 */
	private void dismissUnlockScreen() {

		cancelAuthentication();
		forceDismissDialog(unlockPromptDialog);

		forceDismissDialog(screenObscuringLockDialog);
		screenObscuringLockDialog = null;
	}

	/**
	 * Swallows RuntimeException from dismiss so the teardown steps after it still run.
	 */
	private void forceDismissDialog(final Dialog dialog) {

		if(dialog != null) {
			try {
				dialog.dismiss();
			} catch(RuntimeException ignored) {
				// dismiss failures are ignored
			}
		}
	}

	/**
	 * Tapping the overlay's unlock button hides the button container again and reopens the prompt
	 * with a new authentication.
	 */
	private class ButtonUnlockListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {

			updateUnlockContainerVisibility();

			displayUnlockDialog(true);
		}
	}

	//endregion

	//region Unlock Dialog

	private void updateUnlockContainerVisibility() {

		if(unlockContainer == null) {
			return;
		}

		// Toggles with a 600 ms fade: visible becomes invisible and invisible becomes visible.
		if(unlockContainer.getVisibility() == View.VISIBLE) {
			unlockContainer.setAnimation(AnimationUtils.getFadeOutAnimation(600));
			unlockContainer.setVisibility(View.INVISIBLE);
		} else {
			unlockContainer.setAnimation(AnimationUtils.getFadeInAnimation(600));
			unlockContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always restarts authentication, cancelling any previous signal first; isshow only decides
	 * whether the prompt dialog is rebuilt and shown, so false would listen with no visible
	 * prompt.
	 */
	private void displayUnlockDialog(Boolean isshow) {

		cancelAuthentication();
		cancellationSignal = new CancellationSignal();

		//removing previous dialog
		forceDismissDialog(unlockPromptDialog);
		unlockPromptDialog = null;
		if(isshow) {
			unlockPromptDialog = new FingerprintDialog.Builder(context)
					.setTitle(R.string.TouchID_PopupTitle_Lock_And)
					.setMessage(R.string.TouchID_Popup_Lock_And)
					.setIcon(R.drawable.ic_fp_40px)
					.setCancelButtonText(R.string.Overall_BTN_Cancel)
					.setCancelAction(new DialogCancelListener())
					.setConfirmButtonText(R.string.TouchID_BTN_EnterCode_And)
					.setConfirmAction(new DialogEnterPhoneCodeListener())
					.build();
			unlockPromptDialog.show();
		}
		fingerprintManager.authenticate(cancellationSignal, fingerprintAuthenticationListener);
	}

	/**
	 * Updates text and icon in place only if the prompt exists and has both views; otherwise the
	 * failure shows nothing.
	 */
	private void displayFailureNotification() {

		if(unlockPromptDialog != null) {
			TextView tv = (TextView) unlockPromptDialog.findViewById(R.id.tvMessage);
			ImageView iv = (ImageView) unlockPromptDialog.findViewById(R.id.ivFingerprint);
			if(tv != null && iv != null) {
				tv.setText(R.string.TouchID_Popup_Error_And);
				iv.setImageResource(R.drawable.ic_fp_40px);
			}
		}
	}

	/**
	 * Dismisses the prompt and reveals the unlock button but does not cancel the signal, so the
	 * authentication started by displayUnlockDialog is not stopped here.
	 */
	private class DialogCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			updateUnlockContainerVisibility();

			if(unlockPromptDialog != null) {
				unlockPromptDialog.dismiss();
			}
		}
	}

	/**
	 * Hands over to the device credential screen; its outcome comes back through
	 * setActivityResult.
	 */
	private class DialogEnterPhoneCodeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			fingerprintManager.promptForPassCode();
		}
	}

	//endregion

}
