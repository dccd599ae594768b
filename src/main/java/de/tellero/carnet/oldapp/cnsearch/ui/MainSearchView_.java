/*
 * Wraps MainSearchView so that its search layout is inflated, its manager and preference fields
 * are filled, its child views and listeners are bound, and several search calls run on the right
 * thread. The constructor calls init_, which fills the managers and calls initialize() before any
 * layout exists. onFinishInflate then inflates the layout once and fires the notifier, which calls
 * onViewChanged. onViewChanged binds the view fields, attaches the listeners and ends with
 * initSearchView(). The overridden search methods hand the superclass logic to BackgroundExecutor,
 * and setSearchInputText hands it to UiThreadExecutor.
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
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews lets the notifier look up children through internalFindViewById, and
 * OnViewChangedListener is how this instance gets the post-inflation callback.
 */
public final class MainSearchView_ extends MainSearchView implements HasViews, OnViewChangedListener {
	
	/**
	 * Keeps the layout from being inflated twice when onFinishInflate is called both by build()
	 * and by the framework, which would duplicate children and listeners.
	 */
	private boolean alreadyInflated_ = false;
	
	/**
	 * Per-instance notifier: init_ registers this view on it, and notifyViewChanged in
	 * onFinishInflate calls back into onViewChanged.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	/**
	 * Runs init_ before any child view exists, so only the non-view fields are ready when the
	 * constructor returns.
	 */
	public MainSearchView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}
	
	/**
	 * For views made in code, no inflater calls onFinishInflate, so it is forced here to inflate
	 * and bind the layout before the instance is returned.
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
			// The root is this view and is non-null, so the inflated children are attached to it
			// directly.
			inflate(getContext(), R.layout.old_cn_a_view_search, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		// The superclass hook still runs on repeated calls, even though inflation and binding
		// happen only once.
		super.onFinishInflate();
	}
	
	private void init_() {
		// Makes this instance's notifier current so that registration at the next calls lands on
		// it; the previous notifier is restored at the end so that views built elsewhere keep
		// their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		appPreferences = new OldAppPreferences_(getContext());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		demonstrator = Demonstrator_.getInstance_(getContext());
		multiSourceManager = CnMultiSourceManager_.getInstance_(getContext());
		calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
		accountManager = AccountManager_.getInstance_(getContext());
		dealresManager = DealresManager_.getInstance_(getContext());
		routeManager = CnRouteManager_.getInstance_(getContext());
		searchManager = CnSearchManager_.getInstance_(getContext());
		mapDataManager = CnMapDataManager_.getInstance_(getContext());
		// Runs after every manager and preference field is set but before inflation, so view
		// fields such as searchTextInput are still null here.
		initialize();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	/**
	 * T is inferred from the caller's target type, so a wrong expected type only fails with
	 * ClassCastException where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}
	
	public void onViewChanged(HasViews hasViews) {
		// Each cast throws ClassCastException if the layout uses a different widget type, and an
		// id missing from the layout leaves its field null.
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
		gridViewFirst = (GridView) hasViews.internalFindViewById(R.id.grid_view_first);
		gridViewSecond = (GridView) hasViews.internalFindViewById(R.id.grid_view_second);
		
		{
			// A missing view is skipped silently, so its listener is simply never attached.
			View view = hasViews.internalFindViewById(R.id.searchTextInput);
			if (view != null) {
				((TextView) view).addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
					}
					
					public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
					}
					
					// Only the completed edit is forwarded, together with the edited view; the
					// other two callbacks are left empty.
					public void afterTextChanged(final Editable s) {
						MainSearchView_.this.afterTextChangedSearchTextInput(s, (TextView) view);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.searchViewClearButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View clickView) {
						MainSearchView_.this.searchViewClearButton();
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.searchViewListButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View clickView) {
						MainSearchView_.this.searchViewListButton();
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.searchViewLeftButton);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View clickView) {
						MainSearchView_.this.searchViewLeftButton();
					}
				});
			}
		}
		{
			// If this touch handler returns true, the event is consumed and the list's own
			// handling, item clicks included, does not run.
			View view = hasViews.internalFindViewById(R.id.searchResultsListView);
			if (view != null) {
				view.setOnTouchListener(new View.OnTouchListener() {
					
					public boolean onTouch(View view, MotionEvent motionEvent) {
						return MainSearchView_.this.onSearchResultsListViewTouch(view, motionEvent);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.searchResultsListView);
			if (view != null) {
				((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The adapter's item at the clicked position is cast to CnGeoModel, so an
						// adapter holding any other type fails here.
						MainSearchView_.this.searchResultsListViewItemClicked(((CnGeoModel) parent.getAdapter().getItem(position)));
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.searchTextInput);
			if (view != null) {
				((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					public void onFocusChange(View view, boolean hasFocus) {
						MainSearchView_.this.onFocusChange(hasFocus);
					}
				});
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.searchTextInput);
			if (view != null) {
				((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
						MainSearchView_.this.onEditorActionsOnSearchTextInput(textView, id, keyEvent);
						// Every editor action is reported as handled, so the TextView's default
						// handling for that action never runs.
						return true;
					}
				});
			}
		}
		// Called last, so it can rely on every field and listener above being in place.
		initSearchView();
	}
	
	@Override
	public void setSearchInputText(final String label) {
		// Posts the superclass update to the UI thread with no delay, so callers on background
		// threads may set the input text.
		UiThreadExecutor.runTask("", new Runnable() {
			
			public void run() {
				MainSearchView_.super.setSearchInputText(label);
			}
		}, 0L);
	}
	
	@Override
	public void startDealresCollectionSearchFor(final String city, final String isCollect, final String key) {
		// The superclass search runs on a background thread with no delay, so the caller returns
		// at once and results are not returned directly.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			public void execute() {
				try {
					MainSearchView_.super.startDealresCollectionSearchFor(city, isCollect, key);
				} catch (Throwable e) {
					// Any throwable is passed to the default uncaught exception handler instead of
					// being dropped by the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void startGooglePlacesSearchForType(final String searchTerm, final java.lang.Boolean is_type) {
		// Same background hand-off; searchTerm and is_type reach the superclass unchanged.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			public void execute() {
				try {
					MainSearchView_.super.startGooglePlacesSearchForType(searchTerm, is_type);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
		// The place id is looked up off the UI thread, following the same pattern as the other
		// searches.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			public void execute() {
				try {
					MainSearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void startGooglePlacesSearchFor(final String searchTerm) {
		// Plain text search, queued in the background like the other start methods.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			public void execute() {
				try {
					MainSearchView_.super.startGooglePlacesSearchFor(searchTerm);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void getLocationFromAddress(final CnGeoModel geoModel) {
		// Resolves the geo model's location in the background; any change it makes happens later,
		// on the worker thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			public void execute() {
				try {
					MainSearchView_.super.getLocationFromAddress(geoModel);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	
	@Override
	public void startGooglePlacesSearchForZoomChange(final int old_zoom, final int new_zoom, final String searchTerm) {
		// Both zoom levels and the term are passed unchanged to the superclass, which decides what
		// to do with the zoom change, on the background thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			
			public void execute() {
				try {
					MainSearchView_.super.startGooglePlacesSearchForZoomChange(old_zoom, new_zoom, searchTerm);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
