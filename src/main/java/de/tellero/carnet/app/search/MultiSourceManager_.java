/*
 * Subclass of MultiSourceManager that supplies one shared instance, wires its collaborators and
 * moves selected calls onto other threads. getInstance_ builds the instance once from the
 * application context. init_ then assigns preferences, the sync, calendar and account managers,
 * and only afterwards calls initialize(), so those fields are set when initialize runs. The three
 * search methods run as BackgroundExecutor tasks, while the two result-update methods are posted
 * to the UI thread. This lets background searches hand their results back for display. Each
 * override returns at once, and the superclass body runs later on the chosen thread.
 */
package de.tellero.carnet.app.search;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiSourceManager_
    extends MultiSourceManager
{

    /**
     * Shared instance; null until the first getInstance_ call and reused by every later call.
     */
    private static MultiSourceManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private MultiSourceManager_(Context context) {
        context_ = context;
    }

    private MultiSourceManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Uses the application context, so the shared instance holds no reference to the caller's
     * Activity or view context. The notifier is set to null while building, so nothing registered
     * during construction attaches to the notifier of a view that is currently being built (such
     * as MainSearchView_.init_). The previous notifier is restored afterwards.
     */
    public static MultiSourceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MultiSourceManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Collaborators are assigned before initialize(), which runs last and can rely on all four
     * being non-null.
     */
    private void init_() {
        appPreferences = new AppPreferences_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        initialize();
    }

    @Override
    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        // Delay 0L posts the superclass update to the main thread, so a background search can call
        // this method and the list is still touched only on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {

                    MultiSourceManager_ .super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
                }
            }, 0L);
    }

    @Override
    void updateCombinedList() {
        // Same UI-thread hop as above, so rebuilding the combined list never runs on a
        // BackgroundExecutor thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {

                    MultiSourceManager_ .super.updateCombinedList();
                }
            }, 0L);
    }

    @Override
    public void searchGoogleAutocompletePredictions(final String query) {
        // This task has a non-empty id, so BackgroundExecutor can cancel it by that id. The other
        // tasks here use empty id and serial strings, which gives them no id to cancel by and no
        // serial ordering.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_TASK_GOOGLE_PLACES", 0L, "") {


            @Override
                public void execute() {
                    try {
                        MultiSourceManager_ .super.searchGoogleAutocompletePredictions(query);
                    } catch (Throwable e) {
                        // A Throwable from the search is passed to the default uncaught handler,
                        // so it is reported as a crash on that thread and not lost inside the
                        // executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    void searchAppointments(final String query) {
        // Appointment search runs off the UI thread; its results reach the display through
        // updateCombinedList's UI-thread hop.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
                public void execute() {
                    try {
                        MultiSourceManager_ .super.searchAppointments(query);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    void searchContacts(final Context context, final String query) {
        // The context is passed through unchanged to the superclass contact search, which runs on
        // a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
                public void execute() {
                    try {
                        MultiSourceManager_ .super.searchContacts(context, query);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

}
