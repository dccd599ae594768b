/*
 * Supplies one shared LocationManager per process. getInstance_ creates it on the first call with
 * the application context, and init_ sets the dataSyncManager and context fields that the base
 * class needs before start runs.
 */
package de.tellero.carnet.oldapp.main;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

public final class LocationManager_
    extends LocationManager
{

    private Context context_;
    private Object rootFragment_;
    private static LocationManager_ instance_;

    private LocationManager_(Context context) {
        context_ = context;
    }

    private LocationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static LocationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null while the instance is built, and the
            // caller's notifier is restored afterwards.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LocationManager_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
    }

}
