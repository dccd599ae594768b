/*
 * Supplies LoudPushManager's collaborators. Each getInstance_ call builds a new instance, and
 * init_ assigns the lifecycle and sync managers obtained for the given context, then copies that
 * context into the inherited field.
 */
package de.tellero.carnet.oldapp.push;

import android.content.Context;

import de.tellero.carnet.oldapp.base.AppLifecycleManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

public final class LoudPushManager_ extends LoudPushManager {
    private Context context_;
    private Object rootFragment_;

    private LoudPushManager_(Context context) {
        context_ = context;
        init_();
    }

    private LoudPushManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static LoudPushManager_ getInstance_(Context context) {
        return new LoudPushManager_(context);
    }

    public static LoudPushManager_ getInstance_(Context context, Object rootFragment) {
        return new LoudPushManager_(context, rootFragment);
    }

    private void init_() {
        appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
    }

    /**
     * Repeats init_ with the new context, so both collaborators are fetched again for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
