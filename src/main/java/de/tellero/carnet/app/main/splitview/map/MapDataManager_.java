/*
 * Supplies the single lazily built MapDataManager and moves two of its methods onto executors.
 * getInstance_ builds the instance once from the application context and runs initialize for
 * dependency injection. reloadGooglePlace is queued on a background executor and
 * updateReloadedGooglePlace on the UI thread, both under the same id string that trackLoading
 * cancels.
 */
package de.tellero.carnet.app.main.splitview.map;

import android.content.Context;

import com.google.android.m4b.maps.model.PointOfInterest;

import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapDataManager_ extends MapDataManager
{

    private Context context_;
    private Object rootFragment_;
    private static MapDataManager_ instance_;

    private MapDataManager_(Context context) {
        context_ = context;
    }

    private MapDataManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Keeps the application context, not the passed one, so the shared instance holds no activity;
     * the view-change notifier is set to null while building and restored afterwards.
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
        // This id must stay equal to LOADING_GOOGLE_PLACE_FROM_POI in the parent, or cancelAll in
        // trackLoading will miss queued deliveries.
        UiThreadExecutor.runTask("LOADING_GOOGLE_PLACE_FROM_POI", new Runnable() {


            @Override
            public void run() {
                MapDataManager_.super.updateReloadedGooglePlace(googlePlaceGeoModel);
            }
        }
        , 0L);
    }

    @Override
    public void reloadGooglePlace(final PointOfInterest pointOfInterest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LOADING_GOOGLE_PLACE_FROM_POI", 0L, "") {


            @Override
            public void execute() {
                // Any throwable from the fetch or the service is handed to the process's default
                // uncaught exception handler.
                try {
                    MapDataManager_.super.reloadGooglePlace(pointOfInterest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
