/*
 * Extends MainSearchView so that its child views from cn_a_view_search are looked up into the
 * superclass's fields and its buttons, list and text box are wired to superclass handlers. Several
 * search and geocoding methods are moved to worker threads, and the input-text setter is moved to
 * the UI thread. Setup has two stages. The constructor's init_ fills the manager and preference
 * fields and calls initialize() before any child view exists. The first onFinishInflate then
 * inflates the layout and fires onViewChanged, which binds views, attaches listeners and ends with
 * initSearchView(). Code that creates the view outside XML inflation uses build(), which runs both
 * stages.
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
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.dealres.DealresManager_;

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
   * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it so that
   * onViewChanged runs against this view.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Makes the inflate-and-bind step in onFinishInflate run at most once, however many times that
   * method is called.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Used by XML inflation. Only the init_ stage runs here, so every child view field stays null
   * until onFinishInflate.
   */
  public MainSearchView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Creating the view in code brings no inflater callback, so onFinishInflate is called directly.
   * The returned view already has its children bound and its listeners attached.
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
      // The layout's children are attached with this view as root. They must exist before the
      // notifier fires, or every lookup in onViewChanged returns null.
      inflate(getContext(), R.layout.cn_a_view_search, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // The superclass hook runs on every call, including repeat calls that skip inflation.
    super.onFinishInflate();
  }

  private void init_() {
    // Makes this instance's notifier the static current one, so the registration below lands on
    // it. The previous notifier is put back at the end of init_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    appPreferences = new AppPreferences_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each manager field is filled from that class's getInstance_ factory with the view's context,
    // while the preferences object is newly constructed per view.
    multiSourceManager = MultiSourceManager_.getInstance_(getContext());
    calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
    locationManager = CnLocationManager_.getInstance_(getContext());
    accountManager = AccountManager_.getInstance_(getContext());
    dealresManager = DealresManager_.getInstance_(getContext());
    routeManager = RouteManager_.getInstance_(getContext());
    searchManager = SearchManager_.getInstance_(getContext());
    mapDataManager = MapDataManager_.getInstance_(getContext());
    // Runs after all the fields above are set but before inflation, so initialize() can use the
    // managers and preferences but no child view field.
    initialize();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at its own
    // assignment, not here.
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup yields null when the id is absent from the layout, and the null checks below then
    // skip wiring that view.
    searchResultsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout));
    searchResultsEmptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout));
    searchResultsListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout));
    searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
    focusStealer = ((LinearLayout) hasViews.internalFindViewById(R.id.focusStealer));
    searchViewLeftButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton));
    searchViewClearButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewClearButton));
    // The filter button and both grid views are only bound; no listener is attached to them here.
    searchViewFilterButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton));
    listButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewListButton));
    searchTextInput = ((EditText) hasViews.internalFindViewById(R.id.searchTextInput));
    // Requires the layout element with this id to be a SearchListView, or the cast throws.
    searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
    tvSearchResultsEmptyHint = ((TextView) hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint));
    gridViewFirst = ((GridView) hasViews.internalFindViewById(R.id.grid_view_first));
    gridViewSecond = ((GridView) hasViews.internalFindViewById(R.id.grid_view_second));
    if (searchViewLeftButton != null) {
      searchViewLeftButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainSearchView_.this.searchViewLeftButton();
        }

      }
      );
    }
    if (searchViewClearButton != null) {
      searchViewClearButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainSearchView_.this.searchViewClearButton();
        }

      }
      );
    }
    if (listButton != null) {
      listButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MainSearchView_.this.searchViewListButton();
        }

      }
      );
    }
    if (searchResultsListView != null) {
      searchResultsListView.setOnTouchListener(new View.OnTouchListener() {


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // Passes back the superclass's result: true consumes the touch, so the list's own
          // scrolling and click handling never see it.
          return MainSearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
        }

      }
      );
      searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // The clicked row is fetched from the adapter by position and cast, so the adapter must
          // hold GeoModel items, as SearchListAdapter does.
          MainSearchView_.this.searchResultsListViewItemClicked(((GeoModel) adapterView.getAdapter().getItem(position)));
        }

      }
      );
    }
    if (searchTextInput != null) {
      searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          MainSearchView_.this.onFocusChange(hasFocus);
        }

      }
      );
      searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
          // The handler's outcome is ignored and true is returned, so every editor action counts
          // as consumed and the keyboard's default action never runs.
          MainSearchView_.this.onEditorActionsOnSearchTextInput(textView, actionId, keyEvent);
          return true;
        }

      }
      );
    }
    // The same input is looked up again as a TextView and kept final so the watcher can hand it to
    // the handler.
    final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
    if (view != null) {
      view.addTextChangedListener(new TextWatcher() {


        // Only afterTextChanged forwards anything. The other two callbacks exist because
        // TextWatcher requires them.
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
    // Called last, after every field is bound and every listener attached, so the superclass setup
    // sees the complete view.
    initSearchView();
  }

  @Override
  public void setSearchInputText(final String searchString) {
    // The superclass setter is posted to the UI thread with no delay, so this may be called from
    // any thread and the text changes asynchronously.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        MainSearchView_.super.setSearchInputText(searchString);
      }

    }
    , 0L);
  }

  @Override
  public void startDealresCollectionSearchFor(final String city, final String isCollect, final String key) {
    // The superclass search runs on a BackgroundExecutor worker, and this method returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.startDealresCollectionSearchFor(city, isCollect, key);
        } catch (Throwable e) {
          // Any Throwable goes to the default uncaught-exception handler, so a failing search
          // surfaces like an uncaught exception instead of being dropped inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
    // Same worker-thread hand-off, for resolving one place from an autocomplete place id.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void startGooglePlacesSearchForType(final String searchTerm) {
    // Type search runs off the caller's thread, with the term captured as a final for the task.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.startGooglePlacesSearchForType(searchTerm);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void startGooglePlacesSearchFor(final String searchTerm) {
    // Plain text search moved to a worker, with the same error forwarding.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.startGooglePlacesSearchFor(searchTerm);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void startGooglePlacesSearchFor(final String searchTerm, final int pageNum) {
    // The page number is passed through to the superclass unchanged.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.startGooglePlacesSearchFor(searchTerm, pageNum);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void startGooglePlacesSearchForZoomChange(final int old_zoom, final int new_zoom, final String searchTerm) {
    // Both zoom levels and the term are captured for the worker; any comparison between them
    // happens in the superclass.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.startGooglePlacesSearchForZoomChange(old_zoom, new_zoom, searchTerm);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void getLocationFromAddress(final de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
    // The same GeoModel object, not a copy, reaches the worker thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          MainSearchView_.super.getLocationFromAddress(geoModel);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

}
