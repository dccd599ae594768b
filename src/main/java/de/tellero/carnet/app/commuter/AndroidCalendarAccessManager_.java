/*
 * Supplies the calendar access bean with a context. Each getInstance_ call creates a new instance
 * rather than sharing one. init_ is empty, so construction and rebind only store the context and
 * the optional root fragment.
 */
package de.tellero.carnet.app.commuter;

import android.content.Context;

public final class AndroidCalendarAccessManager_
        extends AndroidCalendarAccessManager
{


    private Context context_;

    private Object rootFragment_;

    private AndroidCalendarAccessManager_(Context context) {
        context_ = context;
        init_();
    }

    private AndroidCalendarAccessManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AndroidCalendarAccessManager_ getInstance_(Context context) {
        return new AndroidCalendarAccessManager_(context);
    }

    public static AndroidCalendarAccessManager_ getInstance_(Context context, Object rootFragment) {
        return new AndroidCalendarAccessManager_(context, rootFragment);
    }

    private void init_() {
    }

    /**
     * Replaces only the stored context; the root fragment is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
