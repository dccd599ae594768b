/*
 * Makes SearchManager a lazily created, process-wide singleton. getInstance_ builds it once from
 * the application context. init_ fills the base class's manager fields from the other managers'
 * getInstance_ singletons and then runs initialize. Each overridden setter wraps the same call to
 * the base implementation, with its arguments unchanged, in a Runnable handed to UiThreadExecutor,
 * so the base logic runs on the Android main thread whichever thread calls the setter.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.content.Context;

import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchManager_
    extends SearchManager
{

    /**
     * Stays null until the first getInstance_ call. After that, every call returns this same
     * object and ignores the context it is passed.
     */
    private static SearchManager_ instance_;
    private Context context_;
    private java.lang.Object rootFragment_;

    private SearchManager_(Context context) {
        context_ = context;
    }

    private SearchManager_(Context context, java.lang.Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SearchManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detaches the current view-change notifier while the singleton is built and restores
            // the previous one afterwards, so building it is not tied to whatever view is being
            // set up at that moment.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's context, so the long-lived
            // singleton does not hold on to an Activity.
            instance_ = new SearchManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The manager fields and context must be assigned before initialize() runs, because the base
     * initialization may use them.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        routeManager = RouteManager_.getInstance_(context_);
        locationManager = CnLocationManager_.getInstance_(context_);
        context = context_;
        initialize();
    }

    @Override
    public void setListOfSearchResults(final List<GooglePlaceGeoModel> listOfSearchResults, final String searchTerm, final int lastpagenum, final int pageNum, final Main.InteractionMode interactionMode) {
        // Runs the base method on the main thread through UiThreadExecutor with an empty task id
        // and zero delay, instead of on the caller's thread; the other setters below follow the
        // same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchManager_.super.setListOfSearchResults(listOfSearchResults, searchTerm, lastpagenum, pageNum, interactionMode);
                }

        }
        , 0);
    }

    @Override
    public void setListOfSearchResults(final List<GooglePlaceGeoModel> listOfSearchResults, final String searchTerm, final int lastpagenum, final int pageNum) {
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchManager_.super.setListOfSearchResults(listOfSearchResults, searchTerm, lastpagenum, pageNum);
                }

        }
        , 0);
    }

    @Override
    public void setListOfSearchGeoResults(final List<GooglePlaceGeoModel> results, final String searchTerm) {
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchManager_.super.setListOfSearchGeoResults(results, searchTerm);
                }

        }
        , 0);
    }

    @Override
    public void setOpenScanAgain() {
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchManager_.super.setOpenScanAgain();
                }

        }
        , 0);
    }

    @Override
    public void setListOfSearchGeoResults(final List<GooglePlaceGeoModel> results, final String searchTerm, final boolean isVzt, final int index) {
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchManager_.super.setListOfSearchGeoResults(results, searchTerm, isVzt, index);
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
