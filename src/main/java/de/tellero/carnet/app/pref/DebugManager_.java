/*
 * Subclass that gives DebugManager its context-based dependency. Each constructor, and rebind,
 * stores the context and then calls init_. init_ builds PushSharedPrefs_ from that context and
 * runs setup, which performs the Dagger injection.
 */
package de.tellero.carnet.app.pref;

import android.content.Context;

import de.tellero.carnet.app.push.PushSharedPrefs_;

public final class DebugManager_
    extends DebugManager
{

    private Context context_;
    private java.lang.Object rootFragment_;

    private DebugManager_(Context context) {
        context_ = context;
        init_();
    }

    private DebugManager_(Context context, java.lang.Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call builds a new instance with its own prefs object and injection pass; no instance is
     * shared.
     */
    public static de.tellero.carnet.app.pref.DebugManager_ getInstance_(Context context) {
        return new de.tellero.carnet.app.pref.DebugManager_(context);
    }

    public static de.tellero.carnet.app.pref.DebugManager_ getInstance_(Context context, java.lang.Object rootFragment) {
        return new de.tellero.carnet.app.pref.DebugManager_(context, rootFragment);
    }

    private void init_() {
        pushSharedPrefs = new PushSharedPrefs_(context_);
        setup();
    }

    /**
     * Switches to a new context and repeats the whole init_: the prefs object is rebuilt and
     * authTokenManager is injected again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
