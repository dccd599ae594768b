/*
 * Extends CnSearchView to fill its dependency fields, inflate its layout, bind its child views and
 * listeners, and move some superclass methods onto the main thread or a background executor. The
 * constructor runs init_, which swaps in this view's own notifier and registers the view on it. It
 * then fills the preference and manager fields and calls initialize(). When onFinishInflate runs,
 * either from XML inflation or from build, it inflates the layout once and fires the notifier.
 * That calls onViewChanged, which looks up the child views, attaches the listeners and ends with
 * initSearchView(). Each asynchronous override only wraps the matching super call in a task.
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

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.dealres.DealresManager_;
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

public final class CnSearchView_ extends CnSearchView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate call, so the layout is inflated and the views are bound
     * only once; later calls only reach super.onFinishInflate().
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this view: init_ registers the view on it, and onFinishInflate fires it once the
     * layout's children exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Used by XML inflation; the dependency fields are filled here, but the child views are only
     * bound later, in onFinishInflate.
     */
    public CnSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * With no layout inflater to call onFinishInflate, build calls it itself, so the returned view
     * already has its layout, bound views and listeners.
     */
    public static CnSearchView build(Context context, AttributeSet attrs) {
        CnSearchView_ instance = new CnSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's views as children, so the lookups in
            // onViewChanged can find them.
            inflate(getContext(), R.layout.old_cn_a_view_search, this);
            // Must follow inflate: notifying first would make every lookup in onViewChanged return
            // null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this view's
        // notifier is swapped in first and the previous one is put back at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        appPreferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        demonstrator = Demonstrator_.getInstance_(getContext());
        multiSourceManager = CnMultiSourceManager_.getInstance_(getContext());
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        dealresManager = DealresManager_.getInstance_(getContext());
        // All the preference and manager fields are set by now, but no child view is bound yet, so
        // initialize() cannot rely on the view fields.
        initialize();
        // Restores the notifier that was current before this constructor, so later registrations
        // go to it and not to this view.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast trusts the caller's target type; a mismatch with the real view class
        // fails with ClassCastException at the assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout has no such id; the listener setup below checks for
        // null before each use.
        searchResultsLayout = hasViews.internalFindViewById(R.id.searchResultsLayout);
        searchResultsEmptyLayout = hasViews.internalFindViewById(R.id.searchResultsEmptyLayout);
        searchResultsListLayout = hasViews.internalFindViewById(R.id.searchResultsListLayout);
        searchTextInputLayout = hasViews.internalFindViewById(R.id.searchTextInputLayout);
        focusStealer = hasViews.internalFindViewById(R.id.focusStealer);
        searchViewLeftButton = hasViews.internalFindViewById(R.id.searchViewLeftButton);
        searchViewClearButton = hasViews.internalFindViewById(R.id.searchViewClearButton);
        searchViewFilterButton = hasViews.internalFindViewById(R.id.searchViewFilterButton);
        listButton = hasViews.internalFindViewById(R.id.searchViewListButton);
        searchTextInput = hasViews.internalFindViewById(R.id.searchTextInput);
        searchResultsListView = hasViews.internalFindViewById(R.id.searchResultsListView);
        tvSearchResultsEmptyHint = hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint);
        gridViewFirst = hasViews.internalFindViewById(R.id.grid_view_first);
        gridViewSecond = hasViews.internalFindViewById(R.id.grid_view_second);
        if (searchViewClearButton != null) {
            searchViewClearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CnSearchView_.this.searchViewClearButton();
                }
            });
        }
        if (listButton != null) {
            listButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CnSearchView_.this.searchViewListButton();
                }
            });
        }
        if (searchViewLeftButton != null) {
            searchViewLeftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CnSearchView_.this.searchViewLeftButton();
                }
            });
        }
        if (searchResultsListView != null) {
            searchResultsListView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return CnSearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
                }
            });
            searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items must be CnGeoModel instances, or this cast throws on
                    // click.
                    CnSearchView_.this.searchResultsListViewItemClicked((CnGeoModel) parent.getAdapter().getItem(position));
                }
            });
        }
        if (searchTextInput != null) {
            searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    CnSearchView_.this.onFocusChange(hasFocus);
                }
            });
            searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    CnSearchView_.this.onEditorActionsOnSearchTextInput(textView, actionId, keyEvent);
                    // Returns true for every action, so the editor's default handling never runs,
                    // whatever onEditorActionsOnSearchTextInput does.
                    return true;
                }
            });
        }
        // Looks up the same input again as a TextView, so the text watcher can pass it along with
        // the edited text.
        TextView view = hasViews.internalFindViewById(R.id.searchTextInput);
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    CnSearchView_.this.afterTextChangedSearchTextInput(s, view);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        // Runs last, after every view has been bound and every listener attached.
        initSearchView();
    }

    @Override
    public void setSearchInputText(final String label) {
        // Schedules the super call on the main thread with no delay, so callers on background
        // tasks may use it; the text changes after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CnSearchView_.super.setSearchInputText(label);
            }
        }, 0L);
    }

    @Override
    public void startDealresCollectionSearchFor(final String city, final String isCollect, final String key) {
        // Runs the super call on a background executor and returns at once, so callers get no
        // result or exception back from this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CnSearchView_.super.startDealresCollectionSearchFor(city, isCollect, key);
                } catch (Throwable e) {
                    // A failure inside the task is handed to the default uncaught-exception
                    // handler, instead of being lost silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startGooglePlacesSearchForType(final String searchTerm, final Boolean is_type) {
        // Same background wrapping: the super search runs off the calling thread and returns
        // nothing to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CnSearchView_.super.startGooglePlacesSearchForType(searchTerm, is_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        // Place-id lookup, also moved to the background executor; errors go to the default
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CnSearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startGooglePlacesSearchFor(final String searchTerm) {
        // Term-based search, run on the background executor like the other start methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CnSearchView_.super.startGooglePlacesSearchFor(searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getLocationFromAddress(final CnGeoModel geoModel) {
        // Address-to-location resolution runs in the background, so the caller must not expect
        // geoModel to be updated when this returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CnSearchView_.super.getLocationFromAddress(geoModel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startGooglePlacesSearchForZoomChange(final int old_zoom, final int new_zoom, final String searchTerm) {
        // Zoom-driven search; both zoom levels and the term are captured as finals for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CnSearchView_.super.startGooglePlacesSearchForZoomChange(old_zoom, new_zoom, searchTerm);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
