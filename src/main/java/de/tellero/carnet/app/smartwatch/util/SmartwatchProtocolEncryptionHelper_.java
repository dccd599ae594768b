/*
 * init_ gives the helper a new BKSKeyStore_ built from the same Context and rootFragment, then
 * copies the Context into the inherited field. Each getInstance_ call returns a new helper with
 * its own key store object, though all of them use the same key store file. rebind repeats this
 * wiring with the new Context.
 */
package de.tellero.carnet.app.smartwatch.util;

import android.content.Context;

public final class SmartwatchProtocolEncryptionHelper_
    extends SmartwatchProtocolEncryptionHelper
{

    private Context context_;
    private Object rootFragment_;

    private SmartwatchProtocolEncryptionHelper_(Context context) {
        context_ = context;
        init_();
    }

    private SmartwatchProtocolEncryptionHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SmartwatchProtocolEncryptionHelper_ getInstance_(Context context) {
        return new SmartwatchProtocolEncryptionHelper_(context);
    }

    public static SmartwatchProtocolEncryptionHelper_ getInstance_(Context context, Object rootFragment) {
        return new SmartwatchProtocolEncryptionHelper_(context, rootFragment);
    }

    private void init_() {
        bcKeyStore = BKSKeyStore_.getInstance_(context_, rootFragment_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
