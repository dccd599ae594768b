/*
 * Subclass that supplies the adapter's context. Each getInstance_ call creates a new instance that
 * stores the context, plus a root fragment if one is given, and init_ copies that context into the
 * parent's context field. rebind swaps in a new context the same way.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.Context;

public final class GeoFenceBoundaryListAdapter_
    extends GeoFenceBoundaryListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private GeoFenceBoundaryListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private GeoFenceBoundaryListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static GeoFenceBoundaryListAdapter_ getInstance_(Context context) {
        return new GeoFenceBoundaryListAdapter_(context);
    }

    public static GeoFenceBoundaryListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new GeoFenceBoundaryListAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
