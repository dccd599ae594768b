/*
 * Subclass of AndroidCalendarAccessManager created through the static getInstance_ factories,
 * which build a new instance on every call and record the given context; the two-argument form
 * also keeps the fragment object.
 */
package de.tellero.carnet.oldapp.commuter;

import android.content.Context;

public final class AndroidCalendarAccessManager_
    extends AndroidCalendarAccessManager
{

    private Context context;
    private Object rootFragment;

    private AndroidCalendarAccessManager_(Context context) {
        initInstances(context, null);
    }

    @SuppressWarnings("all")
    private AndroidCalendarAccessManager_(Context context, Object fragment) {
        this.rootFragment = fragment;
        initInstances(context, fragment);
    }

    private void init() {
    }

    private void initInstances(Context context, Object rootFragment) {
        this.context = context;
        init();
    }

    public static AndroidCalendarAccessManager_ getInstance_(Context context) {
        return new AndroidCalendarAccessManager_(context);
    }

    @SuppressWarnings("all")
    public static AndroidCalendarAccessManager_ getInstance_(Context context, Object rootFragment) {
        return new AndroidCalendarAccessManager_(context, rootFragment);
    }

    /**
     * Replaces the stored context on this same instance.
     */
    public void rebind(Context context) {
        initInstances(context, null);
    }

}
