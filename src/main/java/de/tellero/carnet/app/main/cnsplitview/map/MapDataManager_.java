/*
 * Provides one shared MapDataManager for the process. It is created lazily on the application
 * context, and on first use it gets its AccountManager and its injected fields. It routes
 * updateReloadedGooglePlace onto the UI thread and reloadGooglePlace onto a background executor by
 * wrapping the inherited methods.
 */
package de.tellero.carnet.app.main.cnsplitview.map;

import android.content.Context;

import com.google.android.m4b.maps.model.PointOfInterest;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapDataManager_
    extends MapDataManager
{

    private static MapDataManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private MapDataManager_(Context context) {
        context_ = context;
    }

    private MapDataManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static MapDataManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the instance is built and restored
            // afterwards, so construction runs with no notifier set.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MapDataManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountManager = AccountManager_.getInstance_(context_);
        initialize();
    }

    @Override
    public void updateReloadedGooglePlace(final GooglePlaceGeoModel googlePlace) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calling super runs the real body; calling the overridden method here would post
                // again and again.
                MapDataManager_.super.updateReloadedGooglePlace(googlePlace);
            }
        }, 0L);
    }

    @Override
    public void reloadGooglePlace(final PointOfInterest pointOfInterest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LOADING_GOOGLE_PLACE_FROM_POI", 0L, "") {


            @Override
            public void execute() {
                try {
                    MapDataManager_.super.reloadGooglePlace(pointOfInterest);
                } catch (Throwable e) {
                    // Exceptions from the service call go to the default uncaught handler, so they
                    // are not lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
