/*
 * Subclass of DebugLogAdapter that each getInstance_ overload builds. It stores the Context, and
 * optionally a root fragment, then runs init_, which calls initAdapter so the backing list exists
 * before the adapter is used.
 */
package de.tellero.carnet.oldapp.log.adapter;

import android.content.Context;

public final class DebugLogAdapter_
        extends DebugLogAdapter
{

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

    /**
     * Running init_ again makes a new empty list, so any data passed to updateData earlier is
     * dropped until it is supplied again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
