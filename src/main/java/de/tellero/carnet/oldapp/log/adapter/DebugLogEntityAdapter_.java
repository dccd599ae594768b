/*
 * Subclass of DebugLogEntityAdapter that each getInstance_ overload builds. It stores the Context,
 * and optionally a root fragment. Because init_ has an empty body here, construction and rebind do
 * nothing beyond recording those references.
 */
package de.tellero.carnet.oldapp.log.adapter;

import android.content.Context;

public final class DebugLogEntityAdapter_
    extends DebugLogEntityAdapter
{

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

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
