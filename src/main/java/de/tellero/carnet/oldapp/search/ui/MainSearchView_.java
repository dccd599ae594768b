/*
 * Wires a MainSearchView at runtime. The constructor's init_ assigns the preferences and managers
 * and calls initialize before any child view exists. onFinishInflate then inflates the layout once
 * and notifies this view, so onViewChanged binds each child field, attaches the click, touch,
 * item, focus, editor and text listeners, and finally calls initSearchView. Of the overrides,
 * setSearchInputText is moved onto the UI thread, and the three place and address lookups are
 * moved onto a background executor.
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
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.SearchManager_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.search.MultiSourceManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainSearchView_
        extends MainSearchView
        implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating twice: build calls onFinishInflate explicitly, and Android also calls
   * it after inflating the view from XML.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public MainSearchView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Used when the view is created in code rather than from XML, so onFinishInflate is called here
   * to inflate the children and bind the fields.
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
      // Inflates the layout into this view; notifyViewChanged then reaches onViewChanged because
      // init_ registered this view with onViewChangedNotifier_.
      inflate(getContext(), R.layout.old_a_view_search, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // The superclass call runs on every invocation, even when inflation is skipped.
    super.onFinishInflate();
  }

  private void init_() {
    // Makes this view's notifier the current one so the registration below attaches to it;
    // restoring the previous notifier at the end keeps other views from registering with this one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    appPreferences = new OldAppPreferences_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Dependencies are assigned before initialize runs, so initialize can use them, but the child
    // view fields are still null at that point.
    demonstrator = Demonstrator_.getInstance_(getContext());
    multiSourceManager = MultiSourceManager_.getInstance_(getContext());
    calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
    routeManager = RouteManager_.getInstance_(getContext());
    searchManager = SearchManager_.getInstance_(getContext());
    mapDataManager = MapDataManager_.getInstance_(getContext());
    initialize();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a caller expecting the wrong type gets a ClassCastException at its own
    // assignment, not here.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null if the layout lacks the id; the null checks below then skip
    // attaching that view's listeners.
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
    if (searchViewClearButton != null) {
      searchViewClearButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MainSearchView_.this.searchViewClearButton();
        }
      });
    }
    // This listener calls searchViewListButton, but updateViewForInteractionMode replaces it in
    // SEARCH_MULTI_RESULT and APPOINTMENT_DETAIL.
    if (listButton != null) {
      listButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MainSearchView_.this.searchViewListButton();
        }
      });
    }
    if (searchViewLeftButton != null) {
      searchViewLeftButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MainSearchView_.this.searchViewLeftButton();
        }
      });
    }
    if (searchResultsListView != null) {
      searchResultsListView.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          return MainSearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
        }
      });
      searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // The adapter item is cast to GeoModel, so the list's adapter must return GeoModel items
          // or a click throws.
          MainSearchView_.this.searchResultsListViewItemClicked((de.tellero.carnet.oldapp.main.search.model.GeoModel) adapterView.getAdapter().getItem(position));
        }
      });
    }
    if (searchTextInput != null) {
      searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          MainSearchView_.this.onFocusChange(hasFocus);
        }
      });
      searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
          MainSearchView_.this.onEditorActionsOnSearchTextInput(textView, i, keyEvent);
          // Always returns true, so every editor action counts as handled whatever the handler
          // does with it.
          return true;
        }
      });
    }
    {
      // Looks up the same input again as a TextView held in a final variable, so the watcher can
      // pass it to the handler.
      final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
      if (view != null) {
        view.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable editable) {
            MainSearchView_.this.afterTextChangedSearchTextInput(editable, view);
          }
        }
        );
      }
    }
    // Runs only after every field is bound and every listener is attached.
    initSearchView();
  }

  @Override
  public void setSearchInputText(final String label) {
    // The text change runs on the main thread through UiThreadExecutor with zero delay, so callers
    // such as background tasks can use it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MainSearchView_.super.setSearchInputText(label);
      }
    }, 0);
  }

  @Override
  public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
    // The caller returns at once while the lookup runs on a worker thread; any throwable is handed
    // to the default uncaught exception handler on that thread instead of reaching the caller.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          MainSearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
        } catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    }
    );
  }

  @Override
  public void startGooglePlacesSearchFor(final java.lang.String searchTerm) {
    // Same background execution and error routing as the place-id lookup above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          MainSearchView_.super.startGooglePlacesSearchFor(searchTerm);
        } catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    }
    );
  }

  @Override
  public void getLocationFromAddress(final GeoModel geoModel) {
    // Same background execution and error routing as the place-id lookup above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          MainSearchView_.super.getLocationFromAddress(geoModel);
        } catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    }
    );
  }

}
