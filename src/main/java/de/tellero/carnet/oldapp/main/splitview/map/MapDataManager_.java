/*
 * Runs MapDataManager as one process-wide instance bound to the application context, with place
 * lookups moved to a background thread and their results delivered on the UI thread.
 * reloadGooglePlace queues the base lookup, and the base class's call to updateReloadedGooglePlace
 * lands in the override here, which posts onto the UI thread.
 */
package de.tellero.carnet.oldapp.main.splitview.map;

import android.content.Context;

import com.google.android.m4b.maps.model.PointOfInterest;

import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapDataManager_
    extends MapDataManager
{

    private Context context_;
    private Object rootFragment_;
    /**
     * Created lazily by getInstance_ and shared by every caller afterwards.
     */
    private static MapDataManager_ instance_;

    private MapDataManager_(Context context) {
        context_ = context;
    }

    private MapDataManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The application context is stored instead of the passed one, so the shared instance holds no
     * Activity; the current view-change notifier is set aside while initialize runs and restored
     * afterwards.
     */
    public static MapDataManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MapDataManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        initialize();
    }

    @Override
    public void updateReloadedGooglePlace(final GooglePlaceGeoModel googlePlaceGeoModel) {
        // A delay of 0 queues the base update on the UI thread at once; the caller returns before
        // the field is set.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapDataManager_.super.updateReloadedGooglePlace(googlePlaceGeoModel);
            }
        }, 0L);
    }

    @Override
    public void reloadGooglePlace(final PointOfInterest pointOfInterest) {
        // The id matches LOADING_GOOGLE_PLACE_FROM_POI; anything the lookup throws is handed to
        // the default uncaught-exception handler rather than lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LOADING_GOOGLE_PLACE_FROM_POI", 0L, "") {


            @Override
            public void execute() {
                try {
                    MapDataManager_.super.reloadGooglePlace(pointOfInterest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
