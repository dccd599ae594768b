/*
 * Extends SearchGeoView to inflate the cn_a_view_search layout into itself and bind its child
 * views to superclass fields. Clicks, touches, focus, editor actions and text edits are routed to
 * superclass handlers, four search methods are moved to worker threads, and the input-text setter
 * is moved to the UI thread. Setup has two stages: the constructor's init_ fills the preferences,
 * demonstrator and manager fields and calls initialize() while no child view exists. The first
 * onFinishInflate then inflates the layout and triggers onViewChanged, which ends with
 * initSearchView(). Direct creation goes through build() so that both stages run.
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
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;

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
   * Notifier owned by this view: init_ registers the view on it, and onFinishInflate fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Keeps inflation and view binding to the first onFinishInflate call.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Used by layout inflation. Child views are not available until onFinishInflate.
   */
  public SearchGeoView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Creating the view in code has no inflater to call onFinishInflate, so it is invoked here
   * before the instance is returned.
   */
  public static SearchGeoView build(Context context, AttributeSet attrs) {
    SearchGeoView_ instance = new SearchGeoView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Inflating with this view as root must come before the notification, because onViewChanged
      // looks every child up by id.
      inflate(getContext(), R.layout.cn_a_view_search, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs on each call, whether or not inflation happened this time.
    super.onFinishInflate();
  }

  /**
   * googlePlacesService is not set here; only SearchGeoView_MembersInjector assigns it.
   */
  private void init_() {
    // Temporarily installs this view's notifier as the static current one so the registration
    // targets it, then restores the previous one at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    appPreferences = new AppPreferences_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The demonstrator and each manager come from their getInstance_ factories using the view's
    // context.
    demonstrator = Demonstrator_.getInstance_(getContext());
    multiSourceManager = MultiSourceManager_.getInstance_(getContext());
    calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
    accountManager = AccountManager_.getInstance_(getContext());
    locationManager = CnLocationManager_.getInstance_(getContext());
    // At this point injected fields are ready but view fields are still null, so initialize() must
    // not touch child views.
    initialize();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The unchecked cast moves any type mismatch to the caller's assignment.
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Missing ids produce null fields, and the wiring below checks each view before attaching a
    // listener.
    searchResultsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout));
    searchResultsEmptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout));
    searchResultsListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout));
    searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
    focusStealer = ((LinearLayout) hasViews.internalFindViewById(R.id.focusStealer));
    searchViewLeftButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton));
    searchViewClearButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewClearButton));
    // The filter button and the two grid views receive no listener in this method.
    searchViewFilterButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton));
    listButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewListButton));
    searchTextInput = ((EditText) hasViews.internalFindViewById(R.id.searchTextInput));
    // The cast fails unless this id names a SearchListView in the layout.
    searchResultsListView = ((SearchListView) hasViews.internalFindViewById(R.id.searchResultsListView));
    tvSearchResultsEmptyHint = ((TextView) hasViews.internalFindViewById(R.id.tvSearchResultsEmptyHint));
    gridViewFirst = ((GridView) hasViews.internalFindViewById(R.id.grid_view_first));
    gridViewSecond = ((GridView) hasViews.internalFindViewById(R.id.grid_view_second));
    if (listButton != null) {
      listButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          SearchGeoView_.this.searchViewListButton();
        }

      }
      );
    }
    if (searchViewLeftButton != null) {
      searchViewLeftButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          SearchGeoView_.this.searchViewLeftButton();
        }

      }
      );
    }
    if (searchViewClearButton != null) {
      searchViewClearButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          SearchGeoView_.this.searchViewClearButton();
        }

      }
      );
    }
    if (searchResultsListView != null) {
      searchResultsListView.setOnTouchListener(new View.OnTouchListener() {


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // A true result from the superclass consumes the touch before the list handles it
          // itself.
          return SearchGeoView_.this.onSearchResultsListViewTouch(view, motionEvent);
        }

      }
      );
      searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // The adapter item at the clicked position is cast to GeoModel, so the adapter may only
          // hold GeoModel items.
          SearchGeoView_.this.searchResultsListViewItemClicked(((GeoModel) adapterView.getAdapter().getItem(position)));
        }

      }
      );
    }
    if (searchTextInput != null) {
      searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          SearchGeoView_.this.onFocusChange(hasFocus);
        }

      }
      );
      searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
          SearchGeoView_.this.onEditorActionsOnSearchTextInput(textView, actionId, keyEvent);
          // Always reports the action as handled, whatever the superclass handler did, so the
          // keyboard performs no default action.
          return true;
        }

      }
      );
    }
    // A second lookup of the text input, typed as TextView and made final for capture by the
    // watcher.
    final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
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
          SearchGeoView_.this.afterTextChangedSearchTextInput(editable, view);
        }

      }
      );
    }
    // Runs only after all views are bound and all listeners set.
    initSearchView();
  }

  @Override
  public void setSearchInputText(final String searchString) {
    // The superclass setter is queued on the UI thread with zero delay, making the call usable
    // from worker threads.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SearchGeoView_.super.setSearchInputText(searchString);
      }

    }
    , 0L);
  }

  @Override
  public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
    // Runs the place-id lookup on a BackgroundExecutor worker and returns immediately.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SearchGeoView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
        } catch (Throwable e) {
          // A Throwable from the worker is passed to the default uncaught-exception handler
          // instead of vanishing in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void getLocationFromAddress(final GeoModel geoModel) {
    // The worker receives the caller's GeoModel object itself, not a copy.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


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

  @Override
  public void startGooglePlacesSearchForType(final String searchTerm, final Boolean is_type) {
    // The Boolean flag is forwarded as given, including null.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SearchGeoView_.super.startGooglePlacesSearchForType(searchTerm, is_type);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void startGooglePlacesSearchFor(final String searchTerm) {
    // Text search moves to a worker with the same exception forwarding.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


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
  public void startGooglePlacesSearchFor(final String searchTerm, final int pageNum) {
    // searchTerm and pageNum are captured unchanged for the worker.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SearchGeoView_.super.startGooglePlacesSearchFor(searchTerm, pageNum);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

}
