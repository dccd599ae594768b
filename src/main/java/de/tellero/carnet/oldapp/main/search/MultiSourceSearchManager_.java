/*
 * Concrete subclass of the search manager that fills its annotated dependencies and runs the
 * annotated methods on the right threads. Instances come only from getInstance_. Its constructors
 * store the context, and optionally the owning fragment, then create the preferences, adapter,
 * calendar manager and sync manager before requesting injection. It registers for view changes;
 * once views are bound it looks up the result list view and calls init(). UI-thread methods are
 * posted to the main thread, and background methods are queued under their task ids, so the
 * parent's cancelAll calls can reach them.
 */
package de.tellero.carnet.oldapp.main.search;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.search.adapter.SearchResultsAdapter_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.search.ui.SearchListView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
@SuppressWarnings("all")
public final class MultiSourceSearchManager_
    extends MultiSourceSearchManager
    implements OnViewChangedListener
{

    private Context context_;
    /**
     * The owning fragment is passed on to the adapter; it is null when the instance is built from
     * a context alone.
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

    public static MultiSourceSearchManager_ getInstance_(Context context) {
        return new MultiSourceSearchManager_(context);
    }

    public static MultiSourceSearchManager_ getInstance_(Context context, Object rootFragment) {
        return new MultiSourceSearchManager_(context, rootFragment);
    }

    private void init_() {
        appPreferences = new OldAppPreferences_(context_);
        // Registers with the view-change notifier so onViewChanged runs when the views are bound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchResultsAdapter = SearchResultsAdapter_.getInstance_(context_, rootFragment_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        // The parent's context field gets the same context, and injection runs only after every
        // other dependency is in place.
        context = context_;
        initialize();
    }

    /**
     * Replaces the context and repeats all setup, creating new dependencies; the stored fragment
     * reference is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Finds the list view by id among the bound views, then runs init(), which needs it.
        searchResultsListView = (SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView);
        init();
    }

    @Override
    void updateAppointmentsResults(final List<? extends GeoModel> listOfAutocompleteCalendarEvents) {
        {
            // Posted to the main thread with an empty id and no delay; the parent method does the
            // actual work.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MultiSourceSearchManager_.super.updateAppointmentsResults(listOfAutocompleteCalendarEvents);
                }

            }
            , 0L);
        }
    }

    @Override
    public void updateAutocompleteGoogleResults(final List<GooglePlaceAutocompleteGeoModel> listOfAutocompleteGooglePlaces) {
        {
            // Background autocomplete searches reach the view code only through this posting to
            // the main thread.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MultiSourceSearchManager_.super.updateAutocompleteGoogleResults(listOfAutocompleteGooglePlaces);
                }

            }
            , 0L);
        }
    }

    @Override
    public void setPoweredByGoogleFooterVisible(final boolean isVisible) {
        {
            // Called from both the background search and init(), so every call is routed to the
            // main thread before the view is touched.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MultiSourceSearchManager_.super.setPoweredByGoogleFooterVisible(isVisible);
                }

            }
            , 0L);
        }
    }

    @Override
    public void updateContactListResults(final List<GeoModel> listOfContacts) {
        {
            // Contacts arrive from a background task and are applied on the main thread.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MultiSourceSearchManager_.super.updateContactListResults(listOfContacts);
                }

            }
            , 0L);
        }
    }

    @Override
    public void searchGoogleAutocompletePredictions(final String query) {
        {
            // Queued under the same id the parent passes to cancelAll, with no delay.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("google_places_task", 0L, "") {
                @Override
                public void execute() {
                    try {
                        MultiSourceSearchManager_.super.searchGoogleAutocompletePredictions(query);
                    } catch (Throwable e) {
                        // Any failure, including unchecked exceptions and errors, goes to the
                        // default uncaught-exception handler rather than ending silently on the
                        // worker thread.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            });
        }
    }

    @Override
    void searchAppointments(final String query) {
        {
            // The id matches the appointments task id, so a new query can cancel it.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("appointments_query_task", 0L, "") {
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
    }

    @Override
    void searchContacts(final String query) {
        {
            // The id matches the contacts task id, so a new query can cancel it.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("contacts_query_task", 0L, "") {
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

}
