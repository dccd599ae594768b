/*
 * A CnMapDataManager subclass kept as a single, lazily created instance, which moves two methods
 * onto other threads: reloadGooglePlace runs the lookup on a background executor and
 * updateReloadedGooglePlace runs the update on the UI thread.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map;

import android.content.Context;

import com.google.android.m4b.maps.model.PointOfInterest;

import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnMapDataManager_ extends de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager {

    private Context context_;
    private Object rootFragment_;

    private static de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_ instance_;

    public static de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the instance is built and
            // restored afterwards; the stored context is the application context, not the
            // caller's.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private CnMapDataManager_(Context context) {
        context_ = context;
    }

    private CnMapDataManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        // Runs the @AfterInject step, which performs the Dagger injection of googlePlacesService.
        initialize();
    }

    public void updateReloadedGooglePlace(final CnGooglePlaceGeoModel googlePlace) {
        // Wraps the parent method so that it runs on the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CnMapDataManager_.super.updateReloadedGooglePlace(googlePlace);
            }
        }, 0);
    }

    public void reloadGooglePlace(final PointOfInterest poi) {
        // The task id matches LOADING_GOOGLE_PLACE_FROM_POI; any exception from the lookup is
        // passed to the default uncaught-exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("LOADING_GOOGLE_PLACE_FROM_POI", 0, "") {
            public void execute() {
                try {
                    CnMapDataManager_.super.reloadGooglePlace(poi);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
