/*
 * Builds MapManager objects and fills in their collaborators: preferences, account, search, sync,
 * location, route, map data and appointment managers. It also sets the activity when the context
 * is an Activity. Each getInstance_ call makes a new object, unlike the shared MapDataManager.
 * Four UI methods are wrapped so they run on the main thread: directly when already there,
 * otherwise posted to it.
 */
package de.tellero.carnet.app.main.cnsplitview.map;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.UiThreadExecutor;

public final class MapManager_
    extends MapManager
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

    public static MapManager_ getInstance_(Context context) {
        // Every call returns a new instance, so state kept in MapManager is not shared between
        // callers.
        return new MapManager_(context);
    }

    public static MapManager_ getInstance_(Context context, Object rootFragment) {
        return new MapManager_(context, rootFragment);
    }

    private void init_() {
        // Preferences are a fresh AppPreferences_ object, while the other managers come from their
        // own getInstance_ factories.
        preferences = new AppPreferences_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        searchManager = SearchManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        locationManager = CnLocationManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        mapDataManager = MapDataManager_.getInstance_(context_);
        appointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // Only an Activity context fills activity. Any other context leaves the field as it was
        // and just logs a warning.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("MapManager_", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        // Re-running init_ reassigns every collaborator for the new context. activity changes only
        // if the new context is an Activity.
        context_ = context;
        init_();
    }

    @Override
    public void removeGeoModelMarkers() {
        // On the main thread the call runs at once. From any other thread it is posted, and the
        // caller returns before the markers are removed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.removeGeoModelMarkers();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.removeGeoModelMarkers();
                }
            }, 0L);
        }
    }

    @Override
    void displayAppointments() {
        // This uses the same main-thread check as removeGeoModelMarkers. Callers on other threads
        // cannot rely on appointments being shown when this returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.displayAppointments();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.displayAppointments();
                }
            }, 0L);
        }
    }

    @Override
    void zoomToListOfGeoModels() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.zoomToListOfGeoModels();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.zoomToListOfGeoModels();
                }
            }, 0L);
        }
    }

    @Override
    void zoomToListOfGeoModels(final LatLng centerMarker) {
        // centerMarker is final so the posted Runnable can capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.zoomToListOfGeoModels(centerMarker);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapManager_.super.zoomToListOfGeoModels(centerMarker);
                }
            }, 0L);
        }
    }

}
