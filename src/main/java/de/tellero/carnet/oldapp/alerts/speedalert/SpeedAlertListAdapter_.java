/*
 * Creates SpeedAlertListAdapter instances and copies the given context into the inherited context
 * field that row creation uses; rebind swaps in a new context later.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.content.Context;

public final class SpeedAlertListAdapter_
    extends SpeedAlertListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private SpeedAlertListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private SpeedAlertListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Every call builds a new adapter; no instance is shared.
     */
    public static SpeedAlertListAdapter_ getInstance_(Context context) {
        return new SpeedAlertListAdapter_(context);
    }

    public static SpeedAlertListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SpeedAlertListAdapter_(context, rootFragment);
    }

    /**
     * Copies the private context into the inherited field read by getView.
     */
    private void init_() {
        context = context_;
    }

    /**
     * Rows created after this call use the new context; existing rows keep the context they were
     * built with.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
