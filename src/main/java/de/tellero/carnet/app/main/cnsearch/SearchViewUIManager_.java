/*
 * Extends SearchViewUIManager: it fills that class's collaborator fields from a Context and, once
 * a view hierarchy exists, binds its views and routes their events to the parent's handler
 * methods. Instances come from getInstance_, whose constructors run init_. init_ builds the
 * preferences, registers this object with OnViewChangedNotifier and gets the route, search,
 * multi-source search, map data and calendar managers. onViewChanged later looks up each view by
 * id and attaches listeners only to views it found. It then calls initSearchViewUIManager last, so
 * that setup sees every view field already assigned.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager_;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class SearchViewUIManager_
        extends SearchViewUIManager
        implements OnViewChangedListener {

    /**
     * Context read by init_ for every manager it creates. rebind replaces it.
     */
    private Context context_;
    /**
     * Stays null when the one-argument factory is used. Only MultiSourceSearchManager_ receives
     * it.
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

    public static SearchViewUIManager_ getInstance_(Context context) {
        return new SearchViewUIManager_(context);
    }

    public static SearchViewUIManager_ getInstance_(Context context, Object rootFragment) {
        return new SearchViewUIManager_(context, rootFragment);
    }

    /**
     * Runs from both constructors and from rebind. Each run creates fresh manager instances and
     * registers this listener again.
     */
    private void init_() {
        appPreferences = new AppPreferences_(context_);
        // The view fields are assigned only in onViewChanged, and this registration is what
        // connects this object to that callback.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = RouteManager_.getInstance_(context_);
        searchManager = SearchManager_.getInstance_(context_);
        // The only manager given the root fragment. The others depend on the Context alone.
        multiSourceSearchManager = MultiSourceSearchManager_.getInstance_(context_, rootFragment_);
        mapDataManager = MapDataManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // With any other Context, such as an application context, activity is left as it was and
        // only a warning is logged.
        if (context_ instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context_;
        } else {
            Log.w("SearchViewUIManager_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AppCompatActivity won't be populated");
        }
    }

    /**
     * Swaps the Context but keeps rootFragment_, then redoes every assignment in init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout has no view with that id. The listener
        // wiring below checks for that before use.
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
        // Each listener is attached only when its view exists, so a layout missing a view just
        // loses that interaction.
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
            searchResultsListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return onSearchResultsListViewTouch(view, event);
                }
            });
            // Casts the adapter's item to GeoModel. Whatever adapter is set on this list must
            // return GeoModel items, or the click throws ClassCastException.
            searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
            searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    onEditorActionsOnSearchTextInput(textView, actionId);
                    // Every editor action is reported as consumed, whatever the handler did with
                    // it.
                    return true;
                }
            });
        }
        // Looks up the same searchTextInput view again as a TextView. That view ends up with
        // focus, editor-action and text-change listeners.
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
                public void afterTextChanged(Editable s) {
                    // Only the final text is forwarded. The before and during callbacks do
                    // nothing.
                    afterTextChangedSearchTextInput(s);
                }

            });

        }
        // Must come after every lookup and listener above, so the parent's setup runs with views
        // in place.
        initSearchViewUIManager();
    }

}
