/*
 * Creates GeoFenceListAdapter instances for a given context, optionally with a root fragment, and
 * copies the context into the field the parent uses to build item views.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.content.Context;

public final class GeoFenceListAdapter_
    extends GeoFenceListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private GeoFenceListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private GeoFenceListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static GeoFenceListAdapter_ getInstance_(Context context) {
        return new GeoFenceListAdapter_(context);
    }

    public static GeoFenceListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new GeoFenceListAdapter_(context, rootFragment);
    }

    private void init_() {
        // Copies the context into the field getView uses to build new rows.
        context = context_;
    }

    /**
     * Replaces the context used for new rows; existing rows keep the one they were built with.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
