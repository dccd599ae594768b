/*
 * Wires a SearchView to its layout, its dependencies and its listeners, and moves some calls onto
 * other threads. The constructor runs init(), which sets the dependencies and calls initialize()
 * before any view exists. onFinishInflate() then inflates the layout once and fires the notifier,
 * which calls onViewChanged(). That method binds the view fields, attaches the listeners and
 * finally calls initSearchView(). The overridden setters and search methods hand the parent's work
 * to the UI thread or a background thread and return at once.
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
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.search.MultiSourceManager_;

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
	 * Guards against a second inflation, because onFinishInflate() is reached both from build()
	 * and from the framework after XML inflation; without it the layout would be added twice.
	 */
	private boolean alreadyInflated = false;
	/**
	 * Holds this instance's own listener registrations, so that notifyViewChanged(this) reaches
	 * onViewChanged() only for this view.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public SearchView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	/**
	 * Views created in code never get XML inflation, so onFinishInflate() is called here so that
	 * the layout and the view fields exist before the instance is returned.
	 */
	public static SearchView build(Context context, AttributeSet attrs) {
		SearchView_ instance = new SearchView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			// The children are attached to this view before the notifier fires, so the lookups in
			// onViewChanged() can find them.
			inflate(getContext(), R.layout.a_view_search, this);
			onViewChangedNotifier.notifyViewChanged(this);
		}
		// Runs on every call, including repeated calls where nothing is inflated.
		super.onFinishInflate();
	}

	private void init() {
		// The static notifier is swapped so that the registration below goes into this instance's
		// notifier; restoring the previous one afterwards keeps other views' registrations
		// separate, so the swap must enclose initialize().
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		appPreferences = new AppPreferences_(getContext());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		demonstrator = Demonstrator_.getInstance_(getContext());
		multiSourceManager = MultiSourceManager_.getInstance_(getContext());
		calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
		// Runs before inflation, so every view field is still null at this point.
		initialize();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so a caller assigning the result to the wrong view type gets a
		// ClassCastException at the assignment.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Any lookup returns null if the layout lacks that id; each listener below is attached
		// only when its view was found.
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
					searchViewClearButton();
				}
			});
		}
		if (listButton != null) {
			listButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					searchViewListButton();
				}
			});
		}
		if (searchViewLeftButton != null) {
			searchViewLeftButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					searchViewLeftButton();
				}
			});
		}
		if (searchResultsListView != null) {
			searchResultsListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return onSearchResultsListViewTouch(view, event);
				}
			});
			// The adapter must hold GeoModel items; any other item type fails with a
			// ClassCastException.
			searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Take the selected GeoModel object from the adapter
					GeoModel geoModel = (GeoModel) parent.getAdapter().getItem(position);
					searchResultsListViewItemClicked(geoModel);
				}
			});
		}
		if (searchTextInput != null) {
			searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					SearchView_.this.onFocusChange(hasFocus);
				}
			});
			// The listener always returns true, so every editor action counts as consumed whatever
			// the handler did.
			searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					onEditorActionsOnSearchTextInput(v, actionId, event);
					return true;
				}
			});
		}
		// The same input is looked up again as a TextView to attach the watcher; only
		// afterTextChanged forwards anything.
		TextView view = (TextView) hasViews.internalFindViewById(R.id.searchTextInput);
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
					afterTextChangedSearchTextInput(editable, view);
				}
			});
		}
		// Runs last, once every field and listener is in place.
		initSearchView();
	}

	@Override
	public void setSearchInputText(final String label) {
		// Hands the call to the UI thread so background callers can set the text; the text may
		// change after this method returns.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				SearchView_.super.setSearchInputText(label);
			}
		}, 0L);
	}

	@Override
	public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
		// The parent's lookup runs on a background thread and the caller returns at once; any
		// Throwable goes to the default uncaught exception handler instead of being lost in the
		// executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					SearchView_.super.startSingleResultForGooglePlaceIdFromAutocomplete(placeId);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void startGooglePlacesSearchFor(final String searchTerm) {
		// The same background pattern applies: the search runs off the calling thread and its
		// failures reach the default handler.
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
		// Geocoding of the model runs on a background thread; callers must not expect a result
		// when this returns.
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
