/*
 * AndroidAnnotations subclass that makes MultiSourceManager an application-wide singleton, wires
 * its collaborators and moves work between threads. Places, appointment and contact searches run
 * on the BackgroundExecutor, while updateCombinedList and updateAutocompleteGoogleResults are
 * posted to the UI thread, so the merged list is rebuilt and delivered on the UI thread whichever
 * thread a source finished on.
 */
package de.tellero.carnet.oldapp.search;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiSourceManager_
    extends MultiSourceManager
{

    private Context context_;
    private Object rootFragment_;

    private static MultiSourceManager_ instance_;

    private MultiSourceManager_(Context context) {
        context_ = context;
    }

    private MultiSourceManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Lazily creates the single instance on first call, holding the application context rather
     * than the caller's; later calls ignore their context argument.
     */
    public static MultiSourceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside during construction and put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MultiSourceManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Collaborators are assigned before initialize, which then injects the Places service.
        appPreferences = new OldAppPreferences_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        initialize();
    }

    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        // Posted with zero delay and an empty id, so each call queues its own update on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
            }
        }, 0L);
    }

    void updateCombinedList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceManager_.super.updateCombinedList();
            }
        }, 0L);
    }

    public void searchGoogleAutocompletePredictions(final String query) {
    	// This id equals BACKGROUND_TASK_GOOGLE_PLACES in the base class, which is what lets a new
    	// query cancel a lookup still running.
    	BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_GOOGLE_PLACES", 0L, "") {
            @Override
    		public void execute() {
                try {
                	MultiSourceManager_.super.searchGoogleAutocompletePredictions(query);
                } catch (Throwable e) {
                    // Any failure is handed to the default uncaught-exception handler instead of
                    // being lost with the background task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    void searchAppointments(final String query) {
    	// Appointment and contact searches use an empty id, so cancelling the Places tasks leaves
    	// them running.
    	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
    		public void execute() {
                try {
                    MultiSourceManager_.super.searchAppointments(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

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
        }
        );
    }

}
