/*
 * Builds MapManager instances for a given context and fills their collaborator fields: preferences
 * and the search, sync, location, route, map-data and appointment managers. Every getInstance_
 * call makes a new MapManager_, while each manager comes from its own class's getInstance_, and
 * MapDataManager_ always returns its single shared instance. Three map-drawing methods are forced
 * onto the main thread.
 */
package de.tellero.carnet.oldapp.main.splitview.map;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.SearchManager_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class MapManager_ extends MapManager {

    private Context context_;
    private Object rootFragment_;

    /**
     * init_ runs in the constructor, so a new instance has its fields set before it is returned.
     */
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

    /**
     * Reassigns every collaborator field on each call, which is how rebind swaps them for a new
     * context.
     */
    private void init_() {
        preferences = new OldAppPreferences_(context_);
        searchManager = SearchManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        locationManager = LocationManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        mapDataManager = MapDataManager_.getInstance_(context_);
        appointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // activity is only assigned for an Activity context; with any other context it keeps its
        // previous value, null for a new instance, and a warning is logged.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("MapManager_", "Due to Context class " + context_.getClass().getSimpleName()
                    +
                    ", the @RootContext Activity won't be populated"
            );
        }
    }

    /**
     * Re-runs the whole wiring, so a new OldAppPreferences_ is created and each manager lookup
     * repeats with the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * On the main thread the base method runs at once; from any other thread it is posted with no
     * delay and the caller returns before it runs. displayAppointments and zoomToListOfGeoModels
     * follow the same pattern.
     */
    void removeGeoModelMarkers() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.removeGeoModelMarkers();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.removeGeoModelMarkers();
                }
            }, 0L);
        }
    }

    void displayAppointments() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.displayAppointments();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.displayAppointments();
                }
            }, 0L);
        }
    }

    void zoomToListOfGeoModels() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.zoomToListOfGeoModels();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.zoomToListOfGeoModels();
                }
            }, 0L);
        }
    }

}
