/*
 * Creates a new adapter on every getInstance_ call and copies the given context into the adapter's
 * context field; rebind replaces that context later, while the root fragment is only stored.
 */
package de.tellero.carnet.app.alerts.speedalert;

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

    public static SpeedAlertListAdapter_ getInstance_(Context context) {
        return new SpeedAlertListAdapter_(context);
    }

    public static SpeedAlertListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SpeedAlertListAdapter_(context, rootFragment);
    }

    private void init_() {
        // Copies the held context into the field that getView uses to build rows.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
