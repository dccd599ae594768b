/*
 * Builds DebugLogEntityAdapter instances, recording the given context and, optionally, a root
 * fragment, then runs init_. Init_ does nothing here, so no setup of the base adapter happens at
 * construction.
 */
package de.tellero.carnet.app.log.adapter;

import android.content.Context;

public final class DebugLogEntityAdapter_
        extends DebugLogEntityAdapter {

    private Context context_;

    private Object rootFragment_;

    private DebugLogEntityAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private DebugLogEntityAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DebugLogEntityAdapter_ getInstance_(Context context) {
        return new DebugLogEntityAdapter_(context);
    }

    public static DebugLogEntityAdapter_ getInstance_(Context context, Object rootFragment) {
        return new DebugLogEntityAdapter_(context, rootFragment);
    }

    private void init_() {
    }

    /**
     * Only swaps the stored context, since init_ has no work to do.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
