/*
 * A MapManager subclass whose factory methods each build a new instance and wire its collaborators
 * from the given context. Preferences get a new object each time, the managers come from their own
 * getInstance_ factories, and the map data manager is the shared single instance. Three map
 * methods are forced onto the main thread: they run at once when called there and are posted to
 * the UI thread otherwise.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

public final class MapManager_ extends MapManager {
    private Context context_;
    private Object rootFragment_;

    private MapManager_(Context context) {
        context_ = context;
        init_();
    }

    private MapManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MapManager_ getInstance_(Context context) {
        return new MapManager_(context);
    }

    public static MapManager_ getInstance_(Context context, Object rootFragment) {
        return new MapManager_(context, rootFragment);
    }

    private void init_() {
        preferences = new de.tellero.carnet.oldapp.pref.OldAppPreferences_(context_);
        searchManager = de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_.getInstance_(context_);
        dataSyncManager = de.tellero.carnet.oldapp.sync.DataSyncManager_.getInstance_(context_);
        locationManager = de.tellero.carnet.oldapp.main.CnLocationManager_.getInstance_(context_);
        routeManager = de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_.getInstance_(context_);
        mapDataManager = de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_.getInstance_(context_);
        appointmentManager = de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_.getInstance_(context_);
        // The activity field is set only when the context is an Activity; for any other context it
        // keeps its previous value and a warning is logged.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            android.util.Log.w("MapManager_", ("Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won\'t be populated"));
        }
    }

    /**
     * Replaces the context and repeats all the wiring, so every collaborator is fetched again for
     * the new context, and the activity is reassigned when that context is an Activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    void removeGeoModelMarkers() {
        // On the main thread the parent method runs synchronously; from any other thread it is
        // posted with no delay, so the caller cannot rely on the markers being gone when this
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.removeGeoModelMarkers();
        } else {
            org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MapManager_.super.removeGeoModelMarkers();
                }
            }, 0);
        }
    }

    void displayAppointments() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.displayAppointments();
        } else {
            org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MapManager_.super.displayAppointments();
                }
            }, 0);
        }
    }

    void zoomToListOfGeoModels() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.zoomToListOfGeoModels();
        } else {
            org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MapManager_.super.zoomToListOfGeoModels();
                }
            }, 0);
        }
    }
}
