/*
 * Subclass built only through its static factories, which store the context, copy it into the
 * parent's context field and call init, so every instance binds to the service as soon as it is
 * created.
 */
package de.tellero.carnet.app.smartwatch.samsungGear;

import android.content.Context;

public final class SamsungGearSmartwatchConnector_
    extends SamsungGearSmartwatchConnector
{

    private Context context_;
    private Object rootFragment_;

    private SamsungGearSmartwatchConnector_(Context context) {
        context_ = context;
        init_();
    }

    private SamsungGearSmartwatchConnector_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SamsungGearSmartwatchConnector_ getInstance_(Context context) {
        return new SamsungGearSmartwatchConnector_(context);
    }

    public static SamsungGearSmartwatchConnector_ getInstance_(Context context, Object rootFragment) {
        return new SamsungGearSmartwatchConnector_(context, rootFragment);
    }

    private void init_() {
        // The parent's context has to be assigned before init, because init builds the intent and
        // binds through that field.
        context = context_;
        init();
    }

    /**
     * Unbinds through the old context, then replaces it and binds again through init() with the new one.
     */
    public void rebind(Context context) {
        onDestroy();
        context_ = context;
        init_();
    }

}
