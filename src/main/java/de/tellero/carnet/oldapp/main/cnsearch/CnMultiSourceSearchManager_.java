/*
 * Extends the search manager with the wiring and threading it relies on. It builds its
 * collaborators from a Context, binds the result list view once the host's views are ready, and
 * reroutes some methods to other threads. The three source searches run as BackgroundExecutor
 * tasks whose ids come from the base class's task-id constants. The contact, appointment, Google
 * and footer updates are queued on the main thread. Because the base class calls these methods on
 * itself, a source search leaves the calling thread and its results return on the UI thread.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnsearch.ui.SearchListView;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.cnsearch.adapter.SearchResultsAdapter_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class CnMultiSourceSearchManager_
    extends CnMultiSourceSearchManager
    implements OnViewChangedListener
{

    /**
     * Kept so that rebind can run init_ again; rootFragment_ stays null when the one-argument
     * constructor is used.
     */
    private Context context_;
    private Object rootFragment_;

    private CnMultiSourceSearchManager_(Context context) {
        context_ = context;
        init_();
    }

    private CnMultiSourceSearchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call builds a new instance; nothing is cached.
     */
    public static CnMultiSourceSearchManager_ getInstance_(Context context) {
        return new CnMultiSourceSearchManager_(context);
    }

    public static CnMultiSourceSearchManager_ getInstance_(Context context, Object rootFragment) {
        return new CnMultiSourceSearchManager_(context, rootFragment);
    }

    /**
     * context must be assigned before initialize runs. The listener is registered so that
     * onViewChanged can later supply the list view and call init, which needs the adapter built
     * here.
     */
    private void init_() {
        appPreferences = new OldAppPreferences_(context_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchResultsAdapter = SearchResultsAdapter_.getInstance_(context_, rootFragment_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
        initialize();
    }

    /**
     * Repeats all the wiring for the new context: it replaces the preferences, adapter, managers
     * and injected service, and registers the listener again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Finds the list view among the host's views and only then calls init, which depends on
        // it.
        searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
        init();
    }

    /**
     * Queued on the main thread with a delay of 0 so that the adapter is touched only there; the
     * list is passed on unchanged.
     */
    @Override
    void updateAppointmentsResults(final List<? extends CnGeoModel> listOfAutocompleteCalendarEvents) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceSearchManager_.super.updateAppointmentsResults(listOfAutocompleteCalendarEvents);
            }

        }, 0L);
    }

    @Override
    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceSearchManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
            }

        }, 0L);
    }

    @Override
    public void setPoweredByGoogleFooterVisible(final boolean isVisible) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceSearchManager_.super.setPoweredByGoogleFooterVisible(isVisible);
            }

        }, 0L);
    }

    @Override
    public void updateContactListResults(final List<CnGeoModel> listOfContacts) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CnMultiSourceSearchManager_.super.updateContactListResults(listOfContacts);
            }

        }, 0L);
    }

    @Override
    public void searchGoogleAutocompletePredictions(final String query) {
        // Its id equals BACKGROUND_TASK_GOOGLE_PLACES, so setMultiSourceSearchQuery can cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("google_places_task", 0L, "") {


            @Override
            public void execute() {
                // Any exception goes to the default uncaught-exception handler instead of being
                // lost inside the executor.
                try {
                    CnMultiSourceSearchManager_.super.searchGoogleAutocompletePredictions(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void searchAppointments(final String query) {
        // Runs under the appointments task id. The base method then reports its hits through the
        // UI-thread override of updateAppointmentsResults.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("appointments_query_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceSearchManager_.super.searchAppointments(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void searchContacts(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("contacts_query_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnMultiSourceSearchManager_.super.searchContacts(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
