/*
 * Connects SearchViewUIManager to its context and views. The constructors fill in preferences and
 * the route, search, map and calendar collaborators from the context, and register with the view
 * notifier. When the views become available, onViewChanged looks up each one by id, attaches
 * click, touch, item, focus, editor and text listeners that forward to the inherited handlers, and
 * finally calls initSearchViewUIManager. The activity field is set only when the context is an
 * AppCompatActivity; otherwise it stays null and a warning is logged.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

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

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.NoPermissionBoxView;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class SearchViewUIManager_
    extends SearchViewUIManager
    implements OnViewChangedListener
{

    /**
     * Context the collaborators are built from; replaced by rebind.
     */
    private Context context_;
    /**
     * Passed only to the multi-source search manager; null when the single-argument factory is
     * used.
     */
    private Object rootFragment_;

    private SearchViewUIManager_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private SearchViewUIManager_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call makes a new instance; nothing is cached.
     */
    public static SearchViewUIManager_ getInstance_(Context context) {
        return new SearchViewUIManager_(context);
    }

    public static SearchViewUIManager_ getInstance_(Context context, Object rootFragment) {
        return new SearchViewUIManager_(context, rootFragment);
    }

    private void init_() {
        appPreferences = new OldAppPreferences_(context_);
        // Registers for onViewChanged, where the view fields get filled in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = CnRouteManager_.getInstance_(context_);
        searchManager = CnSearchManager_.getInstance_(context_);
        // The only collaborator that receives the root fragment.
        multiSourceSearchManager = CnMultiSourceSearchManager_.getInstance_(context_, rootFragment_);
        mapDataManager = CnMapDataManager_.getInstance_(context_);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
        // For any other context type the activity field stays null.
        if (context_ instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) context_);
        } else {
            Log.w("SearchViewUIManager_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext AppCompatActivity won't be populated");
        }
    }

    /**
     * Replaces the context and repeats init_, which builds new collaborators and registers for
     * view changes again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchResultsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsLayout));
        searchResultsEmptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsEmptyLayout));
        searchResultsListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchResultsListLayout));
        searchTextInputLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.searchTextInputLayout));
        focusStealer = ((LinearLayout) hasViews.internalFindViewById(R.id.focusStealer));
        searchViewLeftButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewLeftButton));
        searchViewClearText = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewClearText));
        searchViewFilterButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchViewFilterButton));
        searchTextInput = ((EditText) hasViews.internalFindViewById(R.id.searchTextInput));
        noPermissionBoxView = ((NoPermissionBoxView) hasViews.internalFindViewById(R.id.noPermissionBoxView));
        searchResultsListView = ((ListView) hasViews.internalFindViewById(R.id.searchResultsListView));
        if (searchViewClearText != null) {
            searchViewClearText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchViewUIManager_.this.searchViewClearText();
                }

            });
        }
        if (searchViewLeftButton != null) {
            searchViewLeftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchViewUIManager_.this.searchViewLeftButton();
                }

            });
        }
        if (searchResultsListView!= null) {
            searchResultsListView.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return SearchViewUIManager_.this.onSearchResultsListViewTouch(view, motionEvent);
                }

            });
            searchResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Items from the adapter are cast to CnGeoModel, so the list's adapter has to
                    // hold that type.
                    SearchViewUIManager_.this.searchResultsListViewItemClicked(((CnGeoModel) adapterView.getAdapter().getItem(position)));
                }

            });
        }
        if (searchTextInput!= null) {
            searchTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View view, boolean focus) {
                    SearchViewUIManager_.this.focusChangedOnSomeTextViews(focus);
                }

            });
            searchTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Returning true marks every editor action as consumed, including actions the
                    // handler ignores.
                    SearchViewUIManager_.this.onEditorActionsOnSearchTextInput(textView, actionId);
                    return true;
                }

            });
        }
        // Looked up again by the same id as searchTextInput to attach the text watcher.
        View view_searchTextInput = hasViews.internalFindViewById(R.id.searchTextInput);
        if (view_searchTextInput != null) {
            ((TextView) view_searchTextInput).addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(final Editable s) {
                    // Runs on every text change, including text set by the event handlers; the
                    // handler filters these with its focus flag.
                    SearchViewUIManager_.this.afterTextChangedSearchTextInput(s);
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }

            });
        }
        // Called last, once every view field is set, because it moves searchResultsLayout to the
        // display height.
        initSearchViewUIManager();
    }

}
