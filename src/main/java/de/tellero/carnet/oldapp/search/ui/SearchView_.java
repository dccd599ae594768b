/*
 * Binds the search view's layout, helpers and listeners through the AndroidAnnotations API, and
 * moves some SearchView calls onto the right thread. Construction runs init_, which fills the
 * preference, demonstrator, search-source and calendar fields and registers this view for
 * view-change notice before calling initialize(). onFinishInflate then inflates the layout once
 * and fires that notice. In response, onViewChanged looks up the child views, attaches click,
 * touch, focus, editor and text listeners, and last of all calls initSearchView(). The text setter
 * is posted to the main thread, and the Google Places and address lookups run as background tasks.
 */
package de.tellero.carnet.oldapp.search.ui;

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

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.search.MultiSourceManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_ extends SearchView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the inflate-and-notify step to once per instance, however many times onFinishInflate
     * is called.
     */
    private boolean alreadyInflated_ = false;

    /**
     * The notifier belongs to this view: init_ registers this view on it, and onFinishInflate
     * fires it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates the view from code rather than XML. No layout inflater calls onFinishInflate in that
     * case, so it is called here to bind the children and listeners before the instance is
     * returned.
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
            // Inflates the layout with this view as its parent, so findViewById on this view can
            // reach the new children.
            inflate(getContext(), R.layout.old_a_view_search, this);
            // Must follow the inflate, because onViewChanged looks the children up by id and would
            // get nulls if it ran earlier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so the registration below lands on it. The
        // previous notifier is restored at the end so that an outer view being built at the same
        // time keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        appPreferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getContext());
        multiSourceManager = MultiSourceManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        // Runs after every field above is set, so initialize() can use them; the child view fields
        // are still null at this point.
        initialize();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if a caller expects the wrong view type, the ClassCastException is
        // thrown where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field lookups come first so that the listeners below and initSearchView() see bound
        // fields. An id missing from the layout leaves its field null.
        searchResultsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout);
        searchResultsEmptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout);
        searchResultsListLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout);
        searchTextInputLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout);
        focusStealer = (LinearLayout) hasViews.internalFindViewById(R.id.focusStealer);
        searchViewLeftButton = (ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton);
        searchViewClearButton = (ImageButton) hasViews.internalFindViewById(R.id.searchViewClearButton);
        searchViewFilterButton = (ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton);
        listButton = (ImageButton) hasViews.internalFindViewById(R.id.searchViewListButton);
        searchTextInput = (EditText) hasViews.internalFindViewById(R.id.searchTextInput);
        searchResultsListView = (SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView);
        tvSearchResultsEmptyHint = (TextView) hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint);
        {
            View view = hasViews.internalFindViewById(R.id.searchViewClearButton);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clear, list and left buttons each forward their click to the
                        // SearchView method of the same name. The null checks skip the wiring for
                        // any id the layout lacks.
                        SearchView_.this.searchViewClearButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.searchViewListButton);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchView_.this.searchViewListButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.searchViewLeftButton);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchView_.this.searchViewLeftButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.searchResultsListView);
            if (view != null) {
                view.setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returns whatever onSearchResultsListViewTouch returns; a true result
                        // consumes the event, so the list's own touch handling does not run for
                        // it.
                        return SearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.searchResultsListView);
            if (view != null) {
                ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item at the clicked position is cast to GeoModel, so the adapter
                        // must hold GeoModel items or the click throws ClassCastException.
                        SearchView_.this.searchResultsListViewItemClicked((GeoModel)parent.getAdapter().getItem(position));
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.searchTextInput);
            if (view != null) {
                view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        SearchView_.this.onFocusChange(hasFocus);
                    }
                });
            }
        }
        {
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
            if (textView != null) {
                textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // Returns true for every action, so the action counts as handled and the
                        // default editor handling does not run.
                        SearchView_.this.onEditorActionsOnSearchTextInput(textView, actionId, keyEvent);
                        return true;
                    }
                });
            }
        }
        {
            final TextView view = (TextView) hasViews.internalFindViewById(R.id.searchTextInput);
            if (view != null) {
                // Only afterTextChanged is forwarded, once the edit is applied, and the EditText
                // is passed along with its Editable.
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SearchView_.this.afterTextChangedSearchTextInput(s, view);
                    }
                });
            }
        }
        // Runs last, once every child field and listener above is in place.
        initSearchView();
    }

    @Override
    public void setSearchInputText(final String label) {
        // Posts the superclass setter to the main thread with no delay, so callers on other
        // threads can set the EditText text without touching the view off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchView_.super.setSearchInputText(label);
            }
        }, 0L);
    }

    @Override
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        // Runs the superclass place-id lookup as a background task with an empty id, no delay and
        // an empty serial; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
                } catch (Throwable e) {
                    // Passes any exception or error from the background call to the default
                    // uncaught-exception handler, so it is not lost inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm) {
        // The Google Places text search uses the same background pattern: it runs off the UI
        // thread and this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchView_.super.startGooglePlacesSearchFor(searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getLocationFromAddress(final GeoModel geoModel) {
        // The same background pattern is used to resolve a GeoModel's address to a location.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchView_.super.getLocationFromAddress(geoModel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
