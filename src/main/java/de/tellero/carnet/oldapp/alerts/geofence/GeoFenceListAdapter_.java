/*
 * Factory for GeoFenceListAdapter that stores a Context, and optionally a root object, and copies
 * the context into the adapter's context field, which getView uses to build rows.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.Context;

public final class GeoFenceListAdapter_
        extends GeoFenceListAdapter {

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
        // Copies the context into the superclass field used when new rows are created.
        context = context_;
    }

    public void rebind(Context context) {
        // Later rows are built with the new context, while rows that already exist keep the one
        // they were created with.
        context_ = context;
        init_();
    }

}
