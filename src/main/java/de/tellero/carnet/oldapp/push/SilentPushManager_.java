/*
 * Supplies SilentPushManager's two collaborators from a context. Each getInstance_ call builds a
 * new object rather than reusing one.
 */
package de.tellero.carnet.oldapp.push;

import android.content.Context;

import de.tellero.carnet.oldapp.base.AppLifecycleManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

public final class SilentPushManager_
        extends SilentPushManager {

    private Context context_;
    private Object rootFragment_;

    private SilentPushManager_(Context context) {
        context_ = context;
        init_();
    }

    private SilentPushManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SilentPushManager_ getInstance_(Context context) {
        return new SilentPushManager_(context);
    }

    public static SilentPushManager_ getInstance_(Context context, Object fragment) {
        return new SilentPushManager_(context, fragment);
    }

    /**
     * This runs from each constructor and from rebind, so both managers are always looked up from
     * the latest context.
     */
    private void init_() {
        appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
    }

    /**
     * Replaces the context and fetches both managers again from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
