/*
 * Chooses the toolbar setup and the hint text for the split view panel from app state.
 * updateToolbar always asks for a back arrow, titles the toolbar by whether the demonstrator
 * reports demo mode, and posts the request on the default EventBus. bind maps an interaction mode
 * to a string resource written into tvContent. The view fields and the demonstrator are set from
 * outside this class, so bind must not run before the layout has been inflated.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DefaultStatesContent extends AbstractSplitViewContent {
  /**
   * Assigned by DefaultStatesContent_ at construction, before any view lookup, so updateToolbar
   * does not depend on inflation.
   */
  Demonstrator demonstrator;
  ImageView ivIcon;
  /**
   * Only the SEARCH_LOADING case touches its visibility; every other case leaves it in whatever
   * state it had before.
   */
  ProgressBar progressBar;
  TextView tvContent;

  public DefaultStatesContent(Context context) {
    super(context);
  }

  @Override
  public SplitViewContent.Type getType() {
    return SplitViewContent.Type.DEFAULT_STATE;
  }

  @Override
  public boolean updateToolbar() {
    ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
    if (demonstrator.isInDemoMode()) {
      event.showTitle(getContext().getString(R.string.Login_Tab_2));
    } else {
      event.showTitle(getContext().getString(R.string.app_label));
    }
    EventBus.getDefault().post(event);
    return true;
  }

  public void bind(Main.InteractionMode interactionState) {
    // A null mode throws NullPointerException here, as with any switch on an enum.
    switch (interactionState) {
      case INITIAL: {
        tvContent.setText(getContext().getString(R.string.Splitview_Text_Hint_1));
        break;
      }
      case DEALRES_INITIAL: {
        tvContent.setText(getContext().getString(R.string.Splitview_Text_Initial));
        break;
      }
      case DEALRES_NO_LPP: {
        tvContent.setText(getContext().getString(R.string.Splitview_Text_LPPEmptyState_1));
        break;
      }
      case SEARCH_LOADING: {
        progressBar.setVisibility(View.VISIBLE);
        tvContent.setText(getContext().getString(R.string.Splitview_Text_GooglePlaces_Loading));
        break;
      }
      // The error case and the empty-result case share one text; the ModApp is_Dealre flag picks
      // between the two wordings.
      case SEARCH_LOADING_ERROR:
      case SEARCH_NO_RESULT: {
        if (ModApp.getInstance().is_Dealre) {
          tvContent.setText(getContext().getString(R.string.Splitview_Text_NoDealerResults));
        } else {
          tvContent.setText(getContext().getString(R.string.Splitview_Text_NoResults));
        }
        break;
      }
      case ROUTE_NO_RESULT: {
        tvContent.setText(getContext().getString(R.string.TM_Label_Timeout));
        break;
      }
      // Any mode not listed leaves tvContent and the progress bar as they were.
      default: {
        L.i("NO state found for " + interactionState);
      }
    }
  }
}
