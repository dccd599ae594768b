/*
 * init_ copies the given Context into BKSKeyStore's context field. Each getInstance_ call returns
 * a new object, but all of them use the same key store file. rootFragment_ is stored but not used
 * by init_.
 */
package de.tellero.carnet.app.smartwatch.util;

import android.content.Context;

public final class BKSKeyStore_
    extends BKSKeyStore
{

    private Context context_;
    private Object rootFragment_;

    private BKSKeyStore_(Context context) {
        context_ = context;
        init_();
    }

    private BKSKeyStore_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static BKSKeyStore_ getInstance_(Context context) {
        return new BKSKeyStore_(context);
    }

    public static BKSKeyStore_ getInstance_(Context context, Object rootFragment) {
        return new BKSKeyStore_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
