/*
 * Subclass that supplies the context: each factory method stores the given context, copies it into
 * the inherited field and calls init, so every instance starts binding the agent service as soon
 * as it is created. The root fragment is only stored.
 */
package de.tellero.carnet.oldapp.smartwatch.samsungGear;

import android.content.Context;

public final class SamsungGearSmartwatchConnector_
        extends SamsungGearSmartwatchConnector {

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
        // The copy into the inherited field must come before init, which reads it to build the
        // bind intent.
        context = context_;
        init();
    }

    /**
     * Unbinds through the old Context, then replaces it and binds again through the new one.
     */
    public void rebind(Context context) {
        onDestroy();
        context_ = context;
        init_();
    }

}
