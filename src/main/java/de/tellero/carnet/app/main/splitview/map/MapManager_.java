/*
 * Wires MapManager's collaborators and keeps three map-drawing methods on the UI thread. Each
 * getInstance_ call builds a fresh instance whose init_ assigns preferences and shared managers,
 * including the single MapDataManager; rebind swaps the context and repeats that wiring. The
 * activity field is filled only when the context is an Activity.
 */
package de.tellero.carnet.app.main.splitview.map;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.LocationManager_;
import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.main.search.SearchManager_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class MapManager_ extends MapManager
{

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

    /**
     * Not cached: every call returns a new object with its own wiring.
     */
    public static MapManager_ getInstance_(Context context) {
        return new MapManager_(context);
    }

    public static MapManager_ getInstance_(Context context, Object rootFragment) {
        return new MapManager_(context, rootFragment);
    }

    private void init_() {
        preferences = new AppPreferences_(context_);
        searchManager = SearchManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        locationManager = LocationManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        mapDataManager = MapDataManager_.getInstance_(context_);
        appointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // With a non-Activity context, activity keeps its earlier value, null on first init, and
        // only a warning is logged.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("MapManager_", "Due to Context class " +context_.getClass().getSimpleName() +", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Re-runs init_, so every collaborator field and the preferences object are reassigned from
     * the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void removeGeoModelMarkers() {
        // On the main thread the parent method runs at once; from any other thread it is posted
        // with no delay, so the caller returns before the markers are removed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.removeGeoModelMarkers();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.removeGeoModelMarkers();
                }
            }
            , 0L);
        }
    }

    @Override
    void displayAppointments() {
        // Same dispatch as removeGeoModelMarkers: immediate on the main thread, otherwise posted
        // to it and run later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.displayAppointments();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.displayAppointments();
                }
            }
            , 0L);
        }
    }

    @Override
    void zoomToListOfGeoModels() {
        // Same dispatch again, so zooming from a background thread happens after this call
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            MapManager_.super.zoomToListOfGeoModels();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.zoomToListOfGeoModels();
                }
            }
            , 0L);
        }
    }

}
