/*
 * Supplies the dependencies and view bindings for SearchViewUIManager. init_ builds the
 * preferences and collaborator instances from the context, sets activity when the context is an
 * AppCompatActivity, and registers for view-change notification. onViewChanged then finds each
 * view by id, attaches click, touch, item-click, focus, editor-action and text listeners that
 * forward to the base class handlers, and finally calls initSearchViewUIManager. Each getInstance_
 * call returns a new object, and rebind reruns the whole initialisation with another context.
 */
package de.tellero.carnet.app.main.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.splitview.map.MapDataManager_;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class SearchViewUIManager_
		extends SearchViewUIManager
		implements OnViewChangedListener {

    /**
     * Context from which every collaborator is obtained; it also becomes activity when it is an
     * AppCompatActivity.
     */
    private Context context_;
    /**
     * Optional owner passed on to MultiSourceSearchManager_; it stays null with the one-argument
     * constructor.
     */
    private Object rootFragment_;

    private SearchViewUIManager_(Context context) {
        context_ = context;
        init_();
    }

    private SearchViewUIManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Returns a new instance on every call; nothing is cached here.
     */
    public static SearchViewUIManager_ getInstance_(Context context) {
        return new SearchViewUIManager_(context);
    }

    public static SearchViewUIManager_ getInstance_(Context context, Object rootFragment) {
        return new SearchViewUIManager_(context, rootFragment);
    }

    /**
     * Registering with OnViewChangedNotifier lets onViewChanged be called once a view holder is
     * ready, which is when the view fields get assigned.
     */
    private void init_() {
        appPreferences = new AppPreferences_(context_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = RouteManager_.getInstance_(context_);
        searchManager = SearchManager_.getInstance_(context_);
        multiSourceSearchManager = MultiSourceSearchManager_.getInstance_(context_, rootFragment_);
        mapDataManager = MapDataManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // For any other context type activity stays unset and only a warning is logged.
        if (context_ instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) context_);
        } else {
            Log.w("SearchViewUIManager_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AppCompatActivity won't be populated");
        }
    }

    /**
     * Replaces the context and repeats init_, so all collaborators are fetched again and the
     * listener registers again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each listener is attached only when its view was found, so a layout without some ids leaves
     * those handlers unwired.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        searchResultsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout);
        searchResultsEmptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout);
        searchResultsListLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout);
        searchTextInputLayout = (LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout);
        focusStealer = (LinearLayout) hasViews.internalFindViewById(R.id.focusStealer);
        searchViewLeftButton = (ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton);
        searchViewClearText = (ImageButton) hasViews.internalFindViewById(R.id.searchViewClearText);
        searchViewFilterButton = (ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton);
        searchTextInput = (EditText) hasViews.internalFindViewById(R.id.searchTextInput);
        noPermissionBoxView = (NoPermissionBoxView) hasViews.internalFindViewById(R.id.noPermissionBoxView);
        searchResultsListView = (ListView) hasViews.internalFindViewById(R.id.searchResultsListView);
        if (searchViewClearText != null) {
            searchViewClearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchViewClearText();
                }
            });
        }
        if (searchViewLeftButton != null) {
            searchViewLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchViewLeftButton();
                }
            });
        }
        if (searchResultsListView != null) {
            searchResultsListView.setOnTouchListener(new android.view.View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                    return onSearchResultsListViewTouch(view, motionEvent);
                }

            });
            searchResultsListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                    // The adapter's items are cast to GeoModel, so the list must be filled with
                    // GeoModel objects.
                    searchResultsListViewItemClicked((GeoModel) parent.getAdapter().getItem(position));
                }
            });
        }
        if (searchTextInput != null) {
            searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    focusChangedOnSomeTextViews(hasFocus);
                }
            });
            searchTextInput.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
                    onEditorActionsOnSearchTextInput(textView, i);
                    // Returning true consumes every editor action, including those that are not
                    // search.
                    return true;
                }
            });
        }
        {
            // The same input is looked up again for the text watcher, and only afterTextChanged
            // forwards to the base class.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
            if (view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedSearchTextInput(s);
                    }

                });
            }
        }
        // Runs last because it positions searchResultsLayout using activity, both of which must
        // already be set.
        initSearchViewUIManager();
    }
}
