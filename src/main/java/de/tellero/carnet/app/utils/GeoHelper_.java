/*
 * Wraps GeoHelper so that an instance is made through getInstance_ with a Context. init_ copies
 * that Context into the inherited context field, and rebind later swaps it on the same instance.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

public final class GeoHelper_
        extends GeoHelper {

    private Context context_;

    private GeoHelper_(Context context) {
        context_ = context;
        init_();
    }

    private GeoHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static GeoHelper_ getInstance_(Context context) {
        return new GeoHelper_(context);
    }

    public static GeoHelper_ getInstance_(Context context, Object rootFragment) {
        return new GeoHelper_(context, rootFragment);
    }

    private Object rootFragment_;

    private void init_() {
        // Runs from both constructors and from rebind, so the parent's context field always
        // follows context_.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
