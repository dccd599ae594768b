/*
 * Subclass of AppointmentModelConverter that records a context and an optional root object;
 * getInstance_ builds a fresh instance on every call, so no converter is shared.
 */
package de.tellero.carnet.oldapp.commuter.converters;

import android.content.Context;

public final class AppointmentModelConverter_
    extends AppointmentModelConverter
{

    private Context context_;
    private Object rootFragment_;

    private AppointmentModelConverter_(Context context) {
        context_ = context;
        init_();
    }

    private AppointmentModelConverter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AppointmentModelConverter_ getInstance_(Context context) {
        return new AppointmentModelConverter_(context);
    }

    public static AppointmentModelConverter_ getInstance_(Context context, Object rootFragment) {
        return new AppointmentModelConverter_(context, rootFragment);
    }

    /**
     * Empty, so construction and rebind do nothing beyond storing the given values.
     */
    private void init_() {
    }

    /**
     * Swaps only the context; rootFragment_ keeps its value.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
