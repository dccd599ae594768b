/*
 * Provides one shared SearchManager built from the application context and moves two
 * state-changing calls onto the UI thread. getInstance_ creates the instance on first use, then
 * init_ wires dataSyncManager and routeManager from their own shared instances and calls
 * initialize for Dagger injection. The two overrides wrap the base methods in a Runnable handed to
 * UiThreadExecutor with no delay.
 */
package de.tellero.carnet.app.main.search;

import android.content.Context;

import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchManager_
        extends SearchManager {

    private Context context_;
    private Object rootFragment_;

    private static SearchManager_ instance_;

    private SearchManager_(Context context) {
        context_ = context;
    }

    private SearchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SearchManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored so the shared instance does not hold on to an
            // activity's context.
            instance_ = new SearchManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // These assignments come before initialize, so every dependency is in place before the
        // manager is used.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        context = context_;
        initialize();
    }

    @Override
    public void setListOfSearchResults(final List<GooglePlaceGeoModel> searchResult, final String searchTerm) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SearchManager_.super.setListOfSearchResults(searchResult, searchTerm);
            }
        }, 0L);
    }

    @Override
    public void setSelectedSingleResultFromMultiSourceList(final GeoModel selectedGeoModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SearchManager_.super.setSelectedSingleResultFromMultiSourceList(selectedGeoModel);
            }
        }, 0L);
    }

}
