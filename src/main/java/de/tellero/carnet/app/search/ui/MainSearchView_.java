/*
 * Concrete MainSearchView that inflates R.layout.a_view_search into itself, binds its child views
 * and listeners, injects shared managers and moves some calls onto other threads. The constructor
 * runs init_, which injects managers and calls initialize() while this view's own notifier is
 * installed, registering the view as its listener. Later, onFinishInflate inflates the layout once
 * and fires that notifier, which calls onViewChanged to look up the children, attach listeners and
 * finally call initSearchView. setSearchInputText is posted to the UI thread, while Google Places
 * lookups and address resolution run as background tasks.
 */
package de.tellero.carnet.app.search.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.main.search.SearchManager_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.splitview.map.MapDataManager_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.search.MultiSourceManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainSearchView_
    extends MainSearchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and the views bound only once, even if onFinishInflate
     * runs both from build() and from XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creating the view in code: no inflater will call onFinishInflate here, so build calls it
     * directly to inflate and bind the children.
     */
    public static MainSearchView build(Context context, AttributeSet attrs) {
        MainSearchView_ instance = new MainSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly under this view.
            inflate(getContext(), R.layout.a_view_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed for the duration of init_ so the registration below
        // attaches to it. The caller's notifier is restored at the end, so a view being built
        // around this one keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        appPreferences = new AppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getContext());
        multiSourceManager = MultiSourceManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        searchManager = SearchManager_.getInstance_(getContext());
        mapDataManager = MapDataManager_.getInstance_(getContext());
        // initialize() runs after all managers are set but before the layout is inflated, so the
        // child view fields are still unassigned at this point.
        initialize();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the layout. The checks below skip
        // listeners for missing views, but the fields are still assigned.
        searchResultsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout));
        searchResultsEmptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout));
        searchResultsListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout));
        searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
        focusStealer = ((LinearLayout) hasViews.internalFindViewById(R.id.focusStealer));
        searchViewLeftButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton));
        searchViewClearButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewClearButton));
        searchViewFilterButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton));
        // MainSearchView.updateViewForInteractionMode later replaces this listener in
        // SEARCH_MULTI_RESULT and APPOINTMENT_DETAIL. In other modes the button is hidden but
        // keeps whichever listener was set last.
        listButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewListButton));
        searchTextInput = ((EditText) hasViews.internalFindViewById(R.id.searchTextInput));
        searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
        tvSearchResultsEmptyHint = ((TextView) hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint));
        if (searchViewClearButton!= null) {
            searchViewClearButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainSearchView_.this.searchViewClearButton();
                }

            });
        }
        if (listButton!= null) {
            listButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainSearchView_.this.searchViewListButton();
                }

            });
        }
        if (searchViewLeftButton!= null) {
            searchViewLeftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainSearchView_.this.searchViewLeftButton();
                }

            });
        }
        if (searchResultsListView!= null) {
            searchResultsListView.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The handler's return value decides whether the list consumes the touch.
                    return MainSearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
                }

            });
            searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The adapter item is cast to GeoModel, so the list's adapter must hold
                    // GeoModel items, as SearchListAdapter does.
                    MainSearchView_.this.searchResultsListViewItemClicked(((GeoModel) adapterView.getAdapter().getItem(position)));
                }

            });
        }
        if (searchTextInput!= null) {
            searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    MainSearchView_.this.onFocusChange(hasFocus);
                }

            });
            searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    {
                        MainSearchView_.this.onEditorActionsOnSearchTextInput(textView, actionId, keyEvent);
                        // Always returns true, so every editor action counts as handled and
                        // TextView's default handling of it is skipped.
                        return true;
                    }
                }

            });
        }
        // Looks up the same input again, as a TextView, to attach a text watcher; only
        // afterTextChanged forwards anything.
        TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    MainSearchView_.this.afterTextChangedSearchTextInput(editable, view);
                }

            }
            );
        }
        // initSearchView runs last, once every child view and listener is in place.
        initSearchView();
    }

    @Override
    public void setSearchInputText(final String label) {
        // Posted to the UI thread, so the background tasks below and event handlers on any thread
        // can set the text.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
                public void run() {

                    MainSearchView_ .super.setSearchInputText(label);
                }
            }, 0L);
    }

    @Override
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        // Fetching a single place by id runs off the UI thread; any Throwable goes to the default
        // uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
                public void execute() {
                    try {
                        MainSearchView_ .super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm) {
        // The Google Places text search runs as a background task with no id or serial, so
        // repeated calls are not ordered against each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
                public void execute() {
                    try {
                        MainSearchView_ .super.startGooglePlacesSearchFor(searchTerm);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void getLocationFromAddress(final GeoModel geoModel) {
        // Address-to-location resolution runs in the background; results must reach views through
        // UI-thread calls such as setSearchInputText.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
                public void execute() {
                    try {
                        MainSearchView_ .super.getLocationFromAddress(geoModel);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

}
