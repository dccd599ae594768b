/*
 * Concrete SearchView that wires its dependencies, layout, view references and listeners, and
 * moves selected operations onto the UI thread or a background executor. Construction runs init_,
 * which fills the preferences and manager fields, registers this view for view-changed events and
 * calls initialize before any child view exists. The layout is inflated only in onFinishInflate,
 * whose notifier call reaches onViewChanged, where child views are bound, listeners attached and
 * initSearchView run last. Each overridden start or lookup method hands the parent implementation
 * to BackgroundExecutor, and setSearchInputText posts the parent call to the UI thread.
 */
package de.tellero.carnet.app.cnsearch.ui;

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

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.cnsearch.MultiSourceManager_;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.dealres.DealresManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_
    extends SearchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and views are bound only once; a later call
     * reaches only the parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from an inflater, so build calls it to
     * inflate cn_a_view_search and bind views before returning.
     */
    public static SearchView build(Context context, AttributeSet attrs) {
        SearchView_ instance = new SearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifyViewChanged, because onViewChanged looks up
            // children of this layout and would find null otherwise.
            inflate(getContext(), R.layout.cn_a_view_search, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after binding, so it already sees the child view
        // fields filled in.
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier makes the register call below attach onViewChanged to
        // it rather than to whatever notifier was current; the previous one is restored at the
        // end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        appPreferences = new AppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each manager comes from its getInstance_ accessor with this view's context, so all these
        // fields are set before initialize runs.
        multiSourceManager = MultiSourceManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        dealresManager = DealresManager_.getInstance_(getContext());
        // initialize runs during construction, before the layout is inflated, so the child view
        // fields are still null at this point.
        initialize();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the inflated cn_a_view_search layout; an id absent from it leaves
        // the field null.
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
        // The same view is cast again to AdapterView below so it can receive item-click events as
        // well as touches.
        searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
        tvSearchResultsEmptyHint = ((TextView) hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint));
        gridViewFirst = ((GridView) hasViews.internalFindViewById(R.id.grid_view_first));
        gridViewSecond = ((GridView) hasViews.internalFindViewById(R.id.grid_view_second));
        {
            final View view = ((View) hasViews.internalFindViewById(R.id.searchViewLeftButton));
            // Each listener block skips a view the layout lacks instead of throwing; the click
            // handlers forward to the matching SearchView method.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchView_.this.searchViewLeftButton();
                    }

                });
            }
        }
        {
            final View view = ((View) hasViews.internalFindViewById(R.id.searchViewClearButton));
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchView_.this.searchViewClearButton();
                    }

                });
            }
        }
        {
            final View view = ((View) hasViews.internalFindViewById(R.id.searchViewListButton));
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchView_.this.searchViewListButton();
                    }

                });
            }
        }
        {
            final View view = ((View) hasViews.internalFindViewById(R.id.searchResultsListView));
            if (view!= null) {
                view.setOnTouchListener(new OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // The parent method's return value decides whether this touch is consumed
                        // before the list handles it.
                        return SearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
                    }

                });
            }
        }
        {
            final AdapterView adapterView = ((AdapterView) hasViews.internalFindViewById(R.id.searchResultsListView));
            if (adapterView!= null) {
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The adapter item at the clicked position is cast to GeoModel, so the
                        // list's adapter must hold GeoModel items or this throws
                        // ClassCastException.
                        SearchView_.this.searchResultsListViewItemClicked(((GeoModel) adapterView.getAdapter().getItem(position)));
                    }

                });
            }
        }
        {
            final View view = ((View) hasViews.internalFindViewById(R.id.searchTextInput));
            if (view!= null) {
                view.setOnFocusChangeListener(new OnFocusChangeListener() {


                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Only the focus flag is forwarded; the view argument is dropped.
                        SearchView_.this.onFocusChange(hasFocus);
                    }

                });
            }
        }
        {
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
            if (view!= null) {
                view.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        SearchView_.this.onEditorActionsOnSearchTextInput(textView, actionId, keyEvent);
                        // Returning true marks every editor action as handled, whatever the parent
                        // method did with it.
                        return true;
                    }

                });
            }
        }
        {
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Passes the captured searchTextInput along with the edited text;
                        // beforeTextChanged and onTextChanged stay empty.
                        SearchView_.this.afterTextChangedSearchTextInput(editable, view);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });
            }
        }
        // Runs after all fields and listeners are set, so initSearchView can rely on the bound
        // views.
        initSearchView();
    }

    @Override
    public void setSearchInputText(final String label) {
        // Hands the parent call to UiThreadExecutor with zero delay, so the text is set on the UI
        // thread even when this is called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchView_.super.setSearchInputText(label);
            }

        }
        , 0L);
    }

    @Override
    public void startDealresCollectionSearchFor(final String city, final String isCollect, final String key) {
        // Runs the parent search on BackgroundExecutor with zero delay and returns at once without
        // a result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.startDealresCollectionSearchFor(city, isCollect, key);
                } catch (Throwable e) {
                    // Any Throwable from the parent is passed to the default uncaught-exception
                    // handler instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        // Same background hand-off as above, for resolving a single autocomplete place id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startGooglePlacesSearchForType(final String searchTerm) {
        // Same background hand-off, for a type-based Google places search.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.startGooglePlacesSearchForType(searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm) {
        // Same background hand-off for a plain term search, without a page number.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.startGooglePlacesSearchFor(searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm, final int pageNum) {
        // The page number is captured as a final local, so the task calls the parent with the
        // value given at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.startGooglePlacesSearchFor(searchTerm, pageNum);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startGooglePlacesSearchForZoomChange(final int old_zoom, final int new_zoom, final String searchTerm) {
        // Both zoom levels and the term are captured at call time and passed unchanged to the
        // parent on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.startGooglePlacesSearchForZoomChange(old_zoom, new_zoom, searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getLocationFromAddress(final GeoModel geoModel) {
        // The geoModel reference is shared with the task, so changes made to that object before
        // the task runs are seen by the lookup.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchView_.super.getLocationFromAddress(geoModel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
