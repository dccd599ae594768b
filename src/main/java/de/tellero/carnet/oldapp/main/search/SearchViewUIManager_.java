/*
 * Supplies the collaborators and views of SearchViewUIManager through the AndroidAnnotations view
 * API. init_ builds the preferences and manager instances from the context and registers for
 * view-change callbacks. onViewChanged then looks up each view by id, attaches click, touch,
 * item-click, focus, editor-action and text listeners that forward to the parent's handlers, and
 * finally calls initSearchViewUIManager. Instances come from the getInstance_ factories, and
 * rebind swaps the context and runs init_ again.
 */
package de.tellero.carnet.oldapp.main.search;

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
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager_;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class SearchViewUIManager_
    extends SearchViewUIManager
    implements OnViewChangedListener {

  private Context context_;
  /**
   * Optional fragment passed to MultiSourceSearchManager. It is null when the one-argument factory
   * is used.
   */
  private Object rootFragment_;

  private SearchViewUIManager_(Context context) {
    context_ = context;
    init_ ();
  }

  private SearchViewUIManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_ ();
  }

  /**
   * Every call creates a new instance; nothing is cached.
   */
  public static SearchViewUIManager_ getInstance_(Context context) {
    return new SearchViewUIManager_(context);
  }

  public static SearchViewUIManager_ getInstance_(Context context, Object rootFragment) {
    return new SearchViewUIManager_(context, rootFragment);
  }

  private void init_() {
    appPreferences = new OldAppPreferences_(context_);
    // Registers through the library's static notifier, so onViewChanged runs when the views become
    // available.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    routeManager = RouteManager_.getInstance_(context_);
    searchManager = SearchManager_.getInstance_(context_);
    multiSourceSearchManager = MultiSourceSearchManager_.getInstance_(context_, rootFragment_ );
    mapDataManager = MapDataManager_.getInstance_(context_);
    calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
    // activity is set only for an AppCompatActivity context. Otherwise a warning is logged and the
    // field keeps its previous value, null on a new instance, although the parent's handlers use
    // it.
    if (context_ instanceof AppCompatActivity) {
      activity = ((AppCompatActivity) context_);
    } else {
      Log.w(getClass().getSimpleName(), "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext AppCompatActivity won't be populated");
    }
  }

  /**
   * Swaps the context, then rebuilds the collaborators and registers again. rootFragment_ is kept.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  /**
   * The casts assume each id refers to a view of that type, otherwise a ClassCastException is
   * thrown.
   */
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
    {
      // A listener is attached only when its view exists, so a layout without an id simply lacks
      // that behaviour.
      View view = hasViews.internalFindViewById(R.id.searchViewClearText);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            SearchViewUIManager_.this.searchViewClearText();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.searchViewLeftButton);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            SearchViewUIManager_.this.searchViewLeftButton();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.searchResultsListView);
      if (view!= null) {
        view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            return SearchViewUIManager_.this.onSearchResultsListViewTouch(view, motionEvent);
          }
        });
      }
    }
    {
      // Each adapter item is cast to GeoModel, so the list's adapter must hold GeoModel items.
      View view = hasViews.internalFindViewById(R.id.searchResultsListView);
      if (view!= null) {
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            SearchViewUIManager_.this.searchResultsListViewItemClicked(((GeoModel) adapterView.getAdapter().getItem(position)));
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.searchTextInput);
      if (view!= null) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean hasFocus) {
            SearchViewUIManager_.this.focusChangedOnSomeTextViews(hasFocus);
          }
        });
      }
    }
    {
      // Returns true for every editor action, so each one counts as consumed, including those the
      // parent ignores.
      View view = hasViews.internalFindViewById(R.id.searchTextInput);
      if (view!= null) {
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            SearchViewUIManager_.this.onEditorActionsOnSearchTextInput(textView, actionId);
            return true;
          }
        });
      }
    }
    {
      // Only afterTextChanged forwards to the parent; the other two callbacks do nothing.
      TextView textView = ((TextView) hasViews.internalFindViewById(R.id.searchTextInput));
      if (textView != null) {
        textView.addTextChangedListener(new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
          }

          @Override
          public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
          }

          @Override
          public void afterTextChanged(Editable editable) {
            SearchViewUIManager_.this.afterTextChangedSearchTextInput(editable);
          }
        });
      }
    }
    // Called last, so searchResultsLayout is bound before it is moved off-screen.
    initSearchViewUIManager();
  }
}
