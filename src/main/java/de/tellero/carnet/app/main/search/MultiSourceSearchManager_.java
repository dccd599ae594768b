/*
 * Subclass that wires up MultiSourceSearchManager and puts its work on the right threads.
 * getInstance_ builds preferences, the adapter and the calendar and sync collaborators, then runs
 * Dagger injection. When the hosting views report through onViewChanged, it finds the result list
 * view and runs init. Contact, appointment and Google searches run as named BackgroundExecutor
 * tasks that setMultiSourceSearchQuery can cancel by id. The methods that touch the adapter or
 * footer are posted to the UI thread, so background searches never change views off the main
 * thread.
 */
package de.tellero.carnet.app.main.search;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.search.adapter.SearchResultsAdapter_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.search.ui.SearchListView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class MultiSourceSearchManager_ extends MultiSourceSearchManager
        implements OnViewChangedListener {

    private Context context_;
    private Object rootFragment_;

    /**
     * Both constructors are private, so instances come only from getInstance_. rootFragment_ stays
     * null unless the two-argument form is used.
     */
    private MultiSourceSearchManager_(Context context) {
        context_ = context;
        init_();
    }

    private MultiSourceSearchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MultiSourceSearchManager_ getInstance_(
            Context context) {
        return new MultiSourceSearchManager_(context);
    }

    public static MultiSourceSearchManager_ getInstance_(
            Context context, Object rootFragment) {
        return new MultiSourceSearchManager_(context, rootFragment);
    }

    /**
     * Registering with OnViewChangedNotifier lets this instance receive the later view lookup.
     * initialize() runs last, after the context field and every collaborator are set.
     */
    private void init_() {
        appPreferences = new AppPreferences_(context_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchResultsAdapter = SearchResultsAdapter_.getInstance_(context_,
                rootFragment_);
        calendarAppointmentManager =
                CalendarAppointmentManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
        initialize();
    }

    /**
     * Switching context rebuilds every collaborator and registers the listener again, through
     * init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchResultsListView =
                (SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView);
        init();
    }

    @Override
    void updateAppointmentsResults(
            final List<? extends GeoModel> listOfAutocompleteCalendarEvents) {
        // Posted to the UI thread with no delay and an empty id, so results from the background
        // appointment task reach the adapter on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceSearchManager_.super.updateAppointmentsResults(listOfAutocompleteCalendarEvents);
            }
        }, 0L);
    }

    @Override
    public void updateAutocompleteGoogleResults(
            final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceSearchManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
            }
        }, 0L);
    }

    @Override
    public void setPoweredByGoogleFooterVisible(final boolean isVisible) {
        // The footer is also changed from the Google background task, so visibility changes take
        // the same UI-thread route.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceSearchManager_.super.setPoweredByGoogleFooterVisible(isVisible);
            }
        }, 0L);
    }

    @Override
    public void updateContactListResults(
            final List<GeoModel> listOfContacts) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MultiSourceSearchManager_.super.updateContactListResults(listOfContacts);
            }
        }, 0L);
    }

    @Override
    public void searchGoogleAutocompletePredictions(final String query) {
        // The literal id equals BACKGROUND_TASK_GOOGLE_PLACES, which is the id
        // setMultiSourceSearchQuery cancels before each new query.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("google_places_task", 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceSearchManager_.super.searchGoogleAutocompletePredictions(query);
                } catch (Throwable e) {
                    // A failure inside the task goes to the default uncaught exception handler, so
                    // an error in a search is reported the same way as on any other thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchAppointments(final String query) {
        // Runs under BACKGROUND_TASK_APPOINTMENTS_QUERY, so setMultiSourceSearchQuery can cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(BACKGROUND_TASK_APPOINTMENTS_QUERY, 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceSearchManager_.super.searchAppointments(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchContacts(final String query) {
        // Contact lookups run off the main thread, and their results return through
        // updateContactListResults, which is posted to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(BACKGROUND_TASK_CONTACTS_QUERY, 0L, "") {
            @Override
            public void execute() {
                try {
                    MultiSourceSearchManager_.super.searchContacts(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
