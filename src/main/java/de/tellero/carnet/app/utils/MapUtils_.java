/*
 * Subclass of MapUtils created through getInstance_, which stores the Context and an optional root
 * fragment. init_ is empty here, so rebind only replaces the stored context_.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

public final class MapUtils_
        extends MapUtils {

    private Context context_;

    private MapUtils_(Context context) {
        context_ = context;
        init_();
    }

    private MapUtils_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MapUtils_ getInstance_(Context context) {
        return new MapUtils_(context);
    }

    public static MapUtils_ getInstance_(Context context, Object rootFragment) {
        return new MapUtils_(context, rootFragment);
    }

    private Object rootFragment_;

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
