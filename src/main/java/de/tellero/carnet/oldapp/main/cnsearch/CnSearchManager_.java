/*
 * Provides one shared CnSearchManager per process. It is built lazily from the application context
 * and wired with the shared data sync, route and location managers before Dagger injection runs.
 * Three setters are overridden to queue the real work onto the UI thread. Each of them returns
 * before the state changes, so a caller reading the manager right afterwards may still see the old
 * results.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.content.Context;

import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnSearchManager_
        extends CnSearchManager {
    private Context context_;
    private Object rootFragment_;

    /**
     * Created once by getInstance_ and reused by every later call, whatever context is passed.
     */
    private static CnSearchManager_ instance_;

    private CnSearchManager_(Context context) {
        context_ = context;
    }

    private CnSearchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CnSearchManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is detached while the instance is built and restored
            // afterwards, so building it does not register with whichever notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            instance_ = new CnSearchManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        routeManager = CnRouteManager_.getInstance_(context_);
        locationManager = CnLocationManager_.getInstance_(context_);
        context = context_;
        // Called last, so the Dagger injection runs after the fields above are assigned.
        initialize();
    }

    @Override
    public void setListOfSearchResults(final List<CnGooglePlaceGeoModel> listOfSearchResults, final String searchterm) {
        // Runs the super call later on the UI thread, with an empty task id and zero delay; the
        // list change and its EventBus post happen there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CnSearchManager_.super.setListOfSearchResults(listOfSearchResults, searchterm);
            }
        }, 0);
    }

    @Override
    public void setListOfSearchGeoResults(final List<CnGooglePlaceGeoModel> listOfSearchResults, final String searchterm) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CnSearchManager_.super.setListOfSearchGeoResults(listOfSearchResults, searchterm);
            }
        }, 0);
    }

    @Override
    public void setSelectedSingleResultFromMultiSourceList(final CnGeoModel selectedGeoModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CnSearchManager_.super.setSelectedSingleResultFromMultiSourceList(selectedGeoModel);
            }
        }, 0);
    }

}
