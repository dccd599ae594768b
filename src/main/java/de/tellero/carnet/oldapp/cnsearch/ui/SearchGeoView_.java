/*
 * Subclass of SearchGeoView that supplies its dependencies, inflates its search layout once, binds
 * the view fields and hooks every listener to the superclass's handler methods. The constructor
 * runs init_, which fills the preference and manager fields, calls initialize() and registers this
 * view for a later callback. onFinishInflate then inflates the layout and fires that callback, so
 * onViewChanged looks up the child views, attaches click, touch, focus, editor and text listeners,
 * and ends with initSearchView. Four search methods are moved onto a background executor, and
 * setSearchInputText is moved onto the main thread.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager_;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGeoView_
    extends SearchGeoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and onViewChanged runs only once,
     * even though build calls onFinishInflate itself and the framework may call it again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds the listeners registered during init_; it is fired once, right after the layout has
     * been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Constructor used when the view comes from XML; init_ runs here, before any child view
     * exists, so the view fields stay null until onViewChanged.
     */
    public SearchGeoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creation from code: no inflater will call onFinishInflate, so build calls it directly to
     * inflate the layout and bind the views before returning.
     */
    public static SearchGeoView build(Context context, AttributeSet attrs) {
        SearchGeoView_ instance = new SearchGeoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Later calls skip inflation but still reach super.onFinishInflate below.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates old_cn_a_view_search with this view as the root, so the layout's children
            // become children of this view.
            inflate(getContext(), R.layout.old_cn_a_view_search, this);
            // Calls onViewChanged on the listeners registered with this notifier; init_ registered
            // this view, so the fields are bound here.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is swapped in first and the previous one is restored at the end; views created
        // meanwhile by initialize() would otherwise register with another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.appPreferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.demonstrator = Demonstrator_.getInstance_(getContext());
        this.multiSourceManager = CnMultiSourceManager_.getInstance_(getContext());
        this.calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        // initialize() runs while every view field is still null, so it may use only the
        // preferences and managers assigned above.
        initialize();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; each listener block below checks
        // for null before attaching, so a missing view just gets no listener.
        searchResultsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout));
        searchResultsEmptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout));
        searchResultsListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout));
        searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
        focusStealer = ((LinearLayout) hasViews.internalFindViewById(R.id.focusStealer));
        searchViewLeftButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton));
        searchViewClearButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewClearButton));
        searchViewFilterButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton));
        listButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewListButton));
        searchTextInput = ((EditText) hasViews.internalFindViewById(R.id.searchTextInput));
        searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
        tvSearchResultsEmptyHint = ((TextView) hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint));
        gridViewFirst = ((GridView) hasViews.internalFindViewById(R.id.grid_view_first));
        gridViewSecond = ((GridView) hasViews.internalFindViewById(R.id.grid_view_second));
        // The sixteen category layouts, eight plain and eight with the _two suffix, are kept only
        // as locals because only their click listeners are needed.
        View view_volkswagen_linearlayout = hasViews.internalFindViewById(R.id.volkswagen_linearlayout);
        View view_traffic_linearlayout = hasViews.internalFindViewById(R.id.traffic_linearlayout);
        View view_restaurant_linearlayout = hasViews.internalFindViewById(R.id.restaurant_linearlayout);
        View view_shopping_linearlayout = hasViews.internalFindViewById(R.id.shopping_linearlayout);
        View view_accommodation_linearlayout = hasViews.internalFindViewById(R.id.accommodation_linearlayout);
        View view_leisure_linearlayout = hasViews.internalFindViewById(R.id.leisure_linearlayout);
        View view_service_linearlayout = hasViews.internalFindViewById(R.id.service_linearlayout);
        View view_company_linearlayout = hasViews.internalFindViewById(R.id.company_linearlayout);
        View view_volkswagen_linearlayout_two = hasViews.internalFindViewById(R.id.volkswagen_linearlayout_two);
        View view_traffic_linearlayout_two = hasViews.internalFindViewById(R.id.traffic_linearlayout_two);
        View view_restaurant_linearlayout_two = hasViews.internalFindViewById(R.id.restaurant_linearlayout_two);
        View view_shopping_linearlayout_two = hasViews.internalFindViewById(R.id.shopping_linearlayout_two);
        View view_accommodation_linearlayout_two = hasViews.internalFindViewById(R.id.accommodation_linearlayout_two);
        View view_leisure_linearlayout_two = hasViews.internalFindViewById(R.id.leisure_linearlayout_two);
        View view_service_linearlayout_two = hasViews.internalFindViewById(R.id.service_linearlayout_two);
        View view_company_linearlayout_two = hasViews.internalFindViewById(R.id.company_linearlayout_two);
        // Each button click is forwarded to the superclass method of the same name, with no
        // arguments.
        if (searchViewClearButton!= null) {
            searchViewClearButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.searchViewClearButton();
                }

            });
        }
        if (listButton!= null) {
            listButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.searchViewListButton();
                }

            });
        }
        if (searchViewLeftButton!= null) {
            searchViewLeftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.searchViewLeftButton();
                }

            });
        }
        // First group of eight category layouts; each click calls the superclass method named
        // after its id.
        if (view_volkswagen_linearlayout!= null) {
            view_volkswagen_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.volkswagen_linearlayout();
                }

            });
        }
        if (view_traffic_linearlayout!= null) {
            view_traffic_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.traffic_linearlayout();
                }

            });
        }
        if (view_restaurant_linearlayout!= null) {
            view_restaurant_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.restaurant_linearlayout();
                }

            });
        }
        if (view_shopping_linearlayout!= null) {
            view_shopping_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.shopping_linearlayout();
                }

            });
        }
        if (view_accommodation_linearlayout!= null) {
            view_accommodation_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.accommodation_linearlayout();
                }

            });
        }
        if (view_leisure_linearlayout!= null) {
            view_leisure_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.leisure_linearlayout();
                }

            });
        }
        if (view_service_linearlayout!= null) {
            view_service_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.service_linearlayout();
                }

            });
        }
        if (view_company_linearlayout!= null) {
            view_company_linearlayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.company_linearlayout();
                }

            });
        }
        // Second group, mirroring the first eight with the _two suffix and its own handler for
        // each.
        if (view_volkswagen_linearlayout_two!= null) {
            view_volkswagen_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.volkswagen_linearlayout_two();
                }

            });
        }
        if (view_traffic_linearlayout_two!= null) {
            view_traffic_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.traffic_linearlayout_two();
                }

            });
        }
        if (view_restaurant_linearlayout_two!= null) {
            view_restaurant_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.restaurant_linearlayout_two();
                }

            });
        }
        if (view_shopping_linearlayout_two!= null) {
            view_shopping_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.shopping_linearlayout_two();
                }

            });
        }
        if (view_accommodation_linearlayout_two!= null) {
            view_accommodation_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.accommodation_linearlayout_two();
                }

            });
        }
        if (view_leisure_linearlayout_two!= null) {
            view_leisure_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.leisure_linearlayout_two();
                }

            });
        }
        if (view_service_linearlayout_two!= null) {
            view_service_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.service_linearlayout_two();
                }

            });
        }
        if (view_company_linearlayout_two!= null) {
            view_company_linearlayout_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchGeoView_.this.company_linearlayout_two();
                }

            });
        }
        // The touch handler's return value is passed on: returning true consumes the event, so the
        // list's own touch handling, including item clicks, does not run for it.
        if (searchResultsListView!= null) {
            searchResultsListView.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return SearchGeoView_.this.onSearchResultsListViewTouch(view, motionEvent);
                }

            });
            searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The item is cast to CnGeoModel, so the list's adapter must hold CnGeoModel
                    // items, as SearchListAdapter does; any other type throws ClassCastException.
                    SearchGeoView_.this.searchResultsListViewItemClicked(((CnGeoModel) adapterView.getAdapter().getItem(position)));
                }

            });
        }
        if (searchTextInput!= null) {
            searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    SearchGeoView_.this.onFocusChange(hasFocus);
                }

            });
            searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    SearchGeoView_.this.onEditorActionsOnSearchTextInput(textView, id, keyEvent);
                    // Always reports the action as consumed, whatever the handler did, so the
                    // framework's default handling for that editor action does not run.
                    return true;
                }

            });
        }
        // Looks up the same searchTextInput view again as a final TextView, so the watcher can
        // pass it along with the edited text.
        final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
        if (view!= null) {
            view.addTextChangedListener(new TextWatcher(){


                // Only afterTextChanged is forwarded; the two other callbacks are left empty.
                public void afterTextChanged(Editable s) {
                    SearchGeoView_.this.afterTextChangedSearchTextInput(s, view);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        // Runs last, when every field is bound and every listener attached.
        initSearchView();
    }

    @Override
    public void setSearchInputText(final String label) {
        // The superclass method runs as a task on the main thread with zero delay, so callers may
        // call this from any thread, including the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGeoView_.super.setSearchInputText(label);
            }

        }
        , 0);
    }

    @Override
    public void startGooglePlacesSearchForType(final String searchTerm, final Boolean is_type) {
        // The caller returns at once and the superclass search runs on a background thread, so any
        // view update it makes must be posted back to the main thread, as SearchListAdapter
        // expects.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchGeoView_.super.startGooglePlacesSearchForType(searchTerm, is_type);
                } catch (Throwable e) {
                    // Any Throwable from the task is passed to the default uncaught exception
                    // handler, so a failed search reaches the app-wide handler instead of stopping
                    // silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        // Same background pattern: the place lookup by id runs off the main thread and this method
        // returns before it finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchGeoView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm) {
        // Same background pattern for the plain text search; several calls in a row may run as
        // separate tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchGeoView_.super.startGooglePlacesSearchFor(searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getLocationFromAddress(final CnGeoModel geoModel) {
        // Same background pattern: resolving the model's address to a location runs off the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchGeoView_.super.getLocationFromAddress(geoModel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
