/*
 * Singleton subclass that supplies the manager's collaborators and moves its work onto the right
 * threads. getInstance_ builds one instance from the application context, assigns preferences and
 * manager singletons, then runs initialize for injection. Searches of appointments, contacts and
 * the collection and both Google lookups are re-run as BackgroundExecutor tasks. Result updates
 * and the combined-list rebuild are posted to the UI thread. Because the base class calls these
 * methods virtually, its own calls land on these threads too.
 */
package de.tellero.carnet.oldapp.cnsearch;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnMultiSourceManager_
        extends CnMultiSourceManager
{

    /**
     * Holds the application context taken by getInstance_, not the caller's context.
     */
    private Context context_;

    private Object rootFragment_;

    private static CnMultiSourceManager_ instance_;

    private CnMultiSourceManager_(Context context) {
        context_ = context;
    }

    private CnMultiSourceManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Only the first call creates the instance, and later callers' contexts are ignored. The base
     * class's Handler is built here, so it binds to the Looper of the first caller's thread. The
     * view-change notifier is cleared during construction and restored afterwards.
     */
    public static CnMultiSourceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CnMultiSourceManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Collaborators are assigned before initialize(), so everything is set when injection
     * finishes.
     */
    private void init_() {
        appPreferences = new OldAppPreferences_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        initialize();
    }

    /**
     * Posted with zero delay, so updates that mHandler delivers, and the listener call they cause,
     * run on the UI thread.
     */
    @Override
    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
            }


        }
                , 0L);
    }

    @Override
    public void updateGoogleResults(final List<CnGooglePlaceGeoModel> listOfAutocompleteGooglePlaces) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceManager_.super.updateGoogleResults(listOfAutocompleteGooglePlaces);
            }


        }
                , 0L);
    }

    /**
     * Every source's update ends here by virtual dispatch, so background searches merge and notify
     * the listener on the UI thread, one post per source update.
     */
    void updateCombinedList() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceManager_.super.updateCombinedList();
            }


        }
                , 0L);
    }

    /**
     * The task id matches the one cancelled at the start of startSearchForSearchQuery and
     * startGooglePlacesSearchFor, so a newer query drops a pending prediction lookup.
     */
    public void searchGoogleAutocompletePredictions(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_GOOGLE_PLACES", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceManager_.super.searchGoogleAutocompletePredictions(query);
                } catch (Throwable e) {
                    // A throwable is not swallowed: it goes to the default uncaught exception
                    // handler of the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Registered with an empty id, so cancelAll on BACKGROUND_TASK_GOOGLE_PLACES does not match
     * this task.
     */
    public void startGooglePlacesSearchFor(final String searchTerm, final Boolean is_type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceManager_.super.startGooglePlacesSearchFor(searchTerm, is_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Moves the calendar lookup off the calling thread.
     */
    void searchAppointments(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceManager_.super.searchAppointments(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the collection database query on a background thread.
     */
    void searchCollection(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceManager_.super.searchCollection(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Contact lookups through the given context run in the background.
     */
    void searchContacts(final Context context, final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceManager_.super.searchContacts(context, query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
