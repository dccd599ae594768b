/*
 * Creates FingerprintManager instances with their dependencies filled in from a Context. init_
 * assigns preferences, the keyguard service, account manager, demonstrator, fingerprint state
 * manager and context, then calls init, which sets up fingerprintApi. Each getInstance_ call
 * returns a new instance, and none is cached.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

public final class FingerprintManager_ extends FingerprintManager {

    private Context context_;
    private Object rootFragment_;

    private FingerprintManager_(Context context) {
        context_ = context;
        init_();
    }

    private FingerprintManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static FingerprintManager_ getInstance_(Context context) {
        return new FingerprintManager_(context);
    }

    public static FingerprintManager_ getInstance_(Context context, Object rootFragment) {
        return new FingerprintManager_(context, rootFragment);
    }

    private void init_() {
        preferences = new OldAppPreferences_(context_);
        keyguardManager = ((KeyguardManager) context_.getSystemService(Context.KEYGUARD_SERVICE));
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        fingerprintStateManager = FingerprintStateManager_.getInstance_(context_);
        context = context_;
        init();
    }

    /**
     * Rebinding replaces every dependency and runs init again, which also resets
     * wasCredentialAuthenticationSuccessful to false, so a pending one-time lock skip is lost.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
