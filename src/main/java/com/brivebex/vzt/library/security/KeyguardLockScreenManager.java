package com.brivebex.vzt.library.security;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.brivebex.vzt.library.R;

/**
 * The device's own lock screen (PIN, pattern, password) as a fallback to the fingerprint.
 */
public class KeyguardLockScreenManager {
    public static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 10000;

    private Context mContext;
    private KeyguardManager mKeyguardManager;

    public KeyguardLockScreenManager(Context context) {
        mContext = context;
        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /** True when the device has a secure lock screen set up. */
    public boolean isOpenLockScreenPwd() {
        return mKeyguardManager != null && mKeyguardManager.isKeyguardSecure();
    }

    /** Asks the user for the device credentials; the result comes to the activity's onActivityResult. */
    public void showAuthenticationScreen(Activity activity) {
        if (mKeyguardManager == null || activity == null) {
            return;
        }
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(
                mContext.getString(R.string.TouchID_Title_Code_And), null);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
    }

    public void onDestroy() {
        mContext = null;
        mKeyguardManager = null;
    }
}
