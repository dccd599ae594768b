/*
 * Builds DebugLogAdapter instances: each factory stores the context and runs initAdapter, so the
 * list exists before any getView call. Rebind does the same again, which also discards the current
 * data by installing a fresh empty list.
 */
package de.tellero.carnet.app.log.adapter;

import android.content.Context;

public final class DebugLogAdapter_
        extends DebugLogAdapter {

    private Context context_;

    private Object rootFragment_;

    private DebugLogAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private DebugLogAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DebugLogAdapter_ getInstance_(Context context) {
        return new DebugLogAdapter_(context);
    }

    public static DebugLogAdapter_ getInstance_(Context context, Object rootFragment) {
        return new DebugLogAdapter_(context, rootFragment);
    }

    private void init_() {
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
