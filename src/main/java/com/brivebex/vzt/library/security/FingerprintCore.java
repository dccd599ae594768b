/*
 * Runs one authentication at a time on the platform FingerprintManager. startAuthenticate checks
 * for a service, a sensor and an enrolled finger, then hands the system a callback and a new
 * CancellationSignal. Each system callback is passed on to the listener stored by
 * setFingerprintManager. mAuthenticating is shared by the caller and the callback: it becomes true
 * on start and false on success, error, a SecurityException or cancelAuthenticate. Set the
 * listener before starting, because every report is dropped while it is null.
 */
package com.brivebex.vzt.library.security;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Runs one fingerprint authentication on the device's sensor and reports its outcome to the
 * listener: started or not, success, a failed try (with help id) or an error (error id, e.g. 5
 * cancelled, 7 locked out).
 */
@SuppressWarnings("deprecation")
public class FingerprintCore {

    /**
     * Implemented by the caller; onStartAuthenticateResult is called from inside
     * startAuthenticate, and the rest from the system callback.
     */
    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        void onStartAuthenticateResult(boolean isSuccess);

        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errMsgId);
    }

    private final FingerprintManager mFingerprintManager;
    private IFingerprintResultListener mListener;
    private CancellationSignal mCancellationSignal;
    /**
     * True from a successful start until success, error or cancel; help messages and unmatched
     * fingers leave it set, because the same session goes on.
     */
    private boolean mAuthenticating;

    public FingerprintCore(Context context) {
        mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * Stores the listener despite its name; with null, every report is dropped.
     */
    public void setFingerprintManager(IFingerprintResultListener listener) {
        mListener = listener;
    }

    public boolean isAuthenticating() {
        return mAuthenticating;
    }

    public void startAuthenticate() {
        // No service, no sensor or no enrolled finger: the start is reported as failed and
        // mAuthenticating stays false.
        if (mFingerprintManager == null || !mFingerprintManager.isHardwareDetected()
                || !mFingerprintManager.hasEnrolledFingerprints()) {
            if (mListener != null) {
                mListener.onStartAuthenticateResult(false);
            }
            return;
        }
        // A new signal for each run, kept so that cancelAuthenticate can stop this run.
        mCancellationSignal = new CancellationSignal();
        mAuthenticating = true;
        try {
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    mAuthenticating = false;
                    if (mListener != null) {
                        mListener.onAuthenticateError(errorCode);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    if (mListener != null) {
                        mListener.onAuthenticateFailed(helpCode);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    mAuthenticating = false;
                    if (mListener != null) {
                        mListener.onAuthenticateSuccess();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (mListener != null) {
                        mListener.onAuthenticateFailed(0);
                    }
                }
            }, null);
            if (mListener != null) {
                mListener.onStartAuthenticateResult(true);
            }
        } catch (SecurityException e) {
            // The platform refused the call, so the flag set above is reset and the start is
            // reported as failed.
            mAuthenticating = false;
            if (mListener != null) {
                mListener.onStartAuthenticateResult(false);
            }
        }
    }

    public void cancelAuthenticate() {
        // When no run was started the signal is null, so only the flag is cleared.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        mAuthenticating = false;
    }
}
