/*
 * Generated subclass that wires the dependencies of FingerprintManager from a Context and then
 * calls its init hook. Each getInstance_ call constructs a new object. The state manager it
 * receives is the shared singleton from FingerprintStateManager_. rebind swaps in a new context
 * and repeats all the wiring, including init.
 */
package de.tellero.carnet.app.security.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.pref.AppPreferences_;

public final class FingerprintManager_
    extends FingerprintManager
{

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
        preferences = new AppPreferences_(context_);
        // "keyguard" is the string value of Context.KEYGUARD_SERVICE.
        keyguardManager = ((KeyguardManager) context_.getSystemService("keyguard"));
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        fingerprintStateManager = FingerprintStateManager_.getInstance_(context_);
        context = context_;
        // init runs last so that it sees every field assigned above.
        init();
    }

    /**
     * Every dependency is rebuilt against the new context, and init() runs again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
