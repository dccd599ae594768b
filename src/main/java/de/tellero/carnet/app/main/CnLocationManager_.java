/*
 * Supplies one shared CnLocationManager per process: getInstance_ builds it lazily on the
 * application context, and init_ fills the inherited dataSyncManager and context fields. The
 * view-change notifier is set to null during construction and restored afterwards.
 */
package de.tellero.carnet.app.main;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnLocationManager_
        extends CnLocationManager {


    private Context context_;
    private Object rootFragment_;

    private static CnLocationManager_ instance_;

    private CnLocationManager_(Context context) {
        context_ = context;
    }

    private CnLocationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static CnLocationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CnLocationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Must run before the instance is handed out, since start() and the context-model getters read
     * these fields.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
    }

}
