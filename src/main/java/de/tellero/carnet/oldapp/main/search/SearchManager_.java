/*
 * A subclass that builds and wires the one shared SearchManager. getInstance_ creates it on the
 * first call from the application context, fills the DataSyncManager and RouteManager fields from
 * their own shared instances, then runs initialize. The two overridden methods hand the parent's
 * logic to UiThreadExecutor, so result lists and selections change on the UI thread whichever
 * thread calls them.
 */
package de.tellero.carnet.oldapp.main.search;

import android.content.Context;

import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchManager_
    extends SearchManager
{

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

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static SearchManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is set to null during construction and restored afterwards, so
            // building the singleton does not bind to whatever notifier is active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SearchManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        context = context_;
        // initialize runs only after the fields are set, completing injection of the places
        // service.
        initialize();
    }

    @Override
    public void setListOfSearchResults(final List<GooglePlaceGeoModel> listOfSearchResults, final String searchTerm) {
        // Runs with zero delay; the parameters are final so the runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchManager_.super.setListOfSearchResults(listOfSearchResults, searchTerm);
            }
        }
        , 0);
    }

    @Override
    public void setSelectedSingleResultFromMultiSourceList(final GeoModel selectedGeoModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchManager_.super.setSelectedSingleResultFromMultiSourceList(selectedGeoModel);
            }
        }
        , 0);
    }

}
