/*
 * Subclass of AppointmentModelConverter that holds an Android Context and, optionally, a root
 * fragment alongside the conversion logic. Each getInstance_ call builds a new instance rather
 * than returning a shared one, and init_ runs after every context assignment, including rebind.
 */
package de.tellero.carnet.app.commuter.converters;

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

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
