/*
 * Hands out AppointmentDAO instances through static factories that keep the given Context and an
 * optional root fragment. Each getInstance_ call builds a new object rather than reusing one, and
 * rebind replaces the stored Context later.
 */
package de.tellero.carnet.app.commuter.persistence;

import android.content.Context;

public final class AppointmentDAO_
    extends AppointmentDAO
{

    private Context context_;
    private Object rootFragment_;

    private AppointmentDAO_(Context context) {
        context_ = context;
        init_();
    }

    private AppointmentDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AppointmentDAO_ getInstance_(Context context) {
        return new AppointmentDAO_(context);
    }

    public static AppointmentDAO_ getInstance_(Context context, Object rootFragment) {
        return new AppointmentDAO_(context, rootFragment);
    }

    /**
     * The body is empty because the DAO has no injected fields, so neither construction nor rebind
     * has anything to set up.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
