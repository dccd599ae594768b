/*
 * Subclass of MultiSourceSearchManager that fills its dependency fields, hooks it to the view tree
 * and moves its work onto the right threads. A factory call builds an instance and runs init_,
 * which creates the preferences, adapter, calendar and sync managers, copies the context and
 * triggers Dagger injection. When the host's views are ready, onViewChanged finds the list view
 * and runs the base init. Contact, appointment and place searches run as BackgroundExecutor tasks
 * under the ids the base class cancels, while the update and footer methods are sent to the UI
 * thread, where views may be touched.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.cnsearch.ui.SearchListView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.cnsearch.adapter.SearchResultsAdapter_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires the dependencies of {@link MultiSourceSearchManager} and runs its work on the UI thread
 * or in background tasks.
 */
@Deprecated
public final class MultiSourceSearchManager_
    extends MultiSourceSearchManager
    implements OnViewChangedListener
{

    private Context context_;
    /**
     * Passed to the adapter factory; null when the one-argument factory is used.
     */
    private Object rootFragment_;

    private MultiSourceSearchManager_(Context context) {
        context_ = context;
        init_();
    }

    private MultiSourceSearchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call builds a new instance; nothing is cached.
     */
    public static MultiSourceSearchManager_ getInstance_(Context context) {
        return new MultiSourceSearchManager_(context);
    }

    public static MultiSourceSearchManager_ getInstance_(Context context, Object rootFragment) {
        return new MultiSourceSearchManager_(context, rootFragment);
    }

    private void init_() {
        appPreferences = new AppPreferences_(context_);
        // Registers with the notifier current at this moment, so onViewChanged arrives only if the
        // instance is created while a host has a notifier set up.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchResultsAdapter = SearchResultsAdapter_.getInstance_(context_, rootFragment_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        // The base fields are all set before initialize() runs the Dagger injection.
        context = context_;
        initialize();
    }

    /**
     * Runs init_ again with the new context, replacing every dependency, including the adapter,
     * and registering the listener again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The host must hold a SearchListView with id searchResultsListView; init then adds the
        // footer, adapter and scroll listener.
        searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
        init();
    }

    @Override
    void updateAppointmentsResults(final List<? extends GeoModel> listOfAutocompleteCalendarEvents) {
        // Sent to the UI thread with no delay and an empty id, since it changes the adapter.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MultiSourceSearchManager_.super.updateAppointmentsResults(listOfAutocompleteCalendarEvents);
            }

        }
        , 0L);
    }

    @Override
    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MultiSourceSearchManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
            }

        }
        , 0L);
    }

    @Override
    public void setPoweredByGoogleFooterVisible(final boolean isVisible) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MultiSourceSearchManager_.super.setPoweredByGoogleFooterVisible(isVisible);
            }

        }
        , 0L);
    }

    @Override
    public void updateContactListResults(final List<GeoModel> listOfContacts) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MultiSourceSearchManager_.super.updateContactListResults(listOfContacts);
            }
        }
        , 0L);
    }

    @Override
    public void searchGoogleAutocompletePredictions(final String searchQuery) {
        // The id equals BACKGROUND_TASK_GOOGLE_PLACES, so setMultiSourceSearchQuery can cancel
        // this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("google_places_task", 0L, "") {

            @Override
            public void execute() {
                try {
                    MultiSourceSearchManager_.super.searchGoogleAutocompletePredictions(searchQuery);
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught exception handler instead of
                    // ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void searchAppointments(final String searchQuery) {

        // The id equals BACKGROUND_TASK_APPOINTMENTS_QUERY, which cancelAll uses to stop this
        // query.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("appointments_query_task", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceSearchManager_.super.searchAppointments(searchQuery);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchContacts(final String searchQuery) {

        // The id equals BACKGROUND_TASK_CONTACTS_QUERY, which cancelAll uses to stop this query.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("contacts_query_task", 0L, "") {

            @Override
            public void execute() {
                try {
                    MultiSourceSearchManager_.super.searchContacts(searchQuery);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
