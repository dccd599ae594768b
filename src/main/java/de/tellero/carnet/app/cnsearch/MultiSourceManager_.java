/*
 * Extends MultiSourceManager with one shared instance, wires its collaborators, and moves selected
 * methods onto other threads. Methods that push results into the combined list run on the main
 * thread through UiThreadExecutor, and search methods run on BackgroundExecutor worker threads.
 * getInstance_ builds the object once from the application context and fills the manager fields in
 * init_ before calling initialize(). Each override only wraps the superclass call in a task, so
 * callers return at once and the work happens later.
 */
package de.tellero.carnet.app.cnsearch;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.dealres.DealresManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiSourceManager_
        extends MultiSourceManager {

    /**
     * Application context captured by getInstance_; init_ hands it to every collaborator.
     */
    private Context context_;

    private MultiSourceManager_(Context context) {
        context_ = context;
    }

    /**
     * Also stores a root fragment in rootFragment_; getInstance_ uses only the context-only
     * constructor, so the singleton's rootFragment_ stays null.
     */
    private MultiSourceManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private static MultiSourceManager_ instance_;

    /**
     * The first call fixes the instance and every later call returns it, whatever context is
     * passed. Reducing the first caller's context to its application context keeps the singleton
     * from holding an Activity.
     */
    public static MultiSourceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set to null while the manager is built, and the
            // previous one is restored afterwards, so the construction does not register with a
            // notifier that belongs to something else.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MultiSourceManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * AppPreferences_ is created new for this instance, while the other managers are shared
     * instances. initialize() runs last so it sees every field already set.
     */
    private void init_() {
        appPreferences = new AppPreferences_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        locationManager = CnLocationManager_.getInstance_(context_);
        dealresManager = DealresManager_.getInstance_(context_);
        initialize();
    }

    private Object rootFragment_;

    @Override
    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        // Queued to the main thread with zero delay, so the superclass can update listeners and
        // views no matter which thread delivered the results.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
            }
        }, 0L);
    }

    @Override
    public void updateGoogleResults(final List<GooglePlaceGeoModel> listOfAutocompleteGooglePlaces) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceManager_.super.updateGoogleResults(listOfAutocompleteGooglePlaces);
            }
        }, 0L);
    }

    /**
     * Also rerouted to the main thread, so a list rebuild started from a background search still
     * touches the UI safely on the main thread.
     */
    @Override
    void updateCombinedList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceManager_.super.updateCombinedList();
            }
        }, 0L);
    }

    @Override
    public void searchGoogleAutocompletePredictions(final String query) {
        // The named id groups pending autocomplete lookups so they can be cancelled together
        // through BackgroundExecutor. The other search tasks use an empty id and serial and run
        // independently of each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_GOOGLE_PLACES", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceManager_.super.searchGoogleAutocompletePredictions(query);
                } catch (Throwable e) {
                    // Any throwable from the search is handed to the default uncaught-exception
                    // handler, as if the worker thread had crashed, instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startDealresCollectionSearchFor(final String city, final String isCollect, final String key) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceManager_.super.startDealresCollectionSearchFor(city, isCollect, key);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm, final Boolean is_type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceManager_.super.startGooglePlacesSearchFor(searchTerm, is_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchAppointments(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceManager_.super.searchAppointments(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Captures the caller's context, not context_, for the contact lookup on the worker thread.
     */
    @Override
    void searchContacts(final Context context, final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceManager_.super.searchContacts(context, query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchCollection(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceManager_.super.searchCollection(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
