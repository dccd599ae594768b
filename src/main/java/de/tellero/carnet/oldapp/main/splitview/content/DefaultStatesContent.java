/*
 * Shows the split view's fallback panel: a hint, a loading indicator or a no-results message
 * chosen by interaction mode. Its toolbar always has a back arrow, with a title that depends on
 * whether the demonstrator is in demo mode. The demonstrator must therefore be set before
 * updateToolbar runs, and the view fields before bind.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DefaultStatesContent extends AbstractSplitViewContent {

    ImageView ivIcon;

    TextView tvContent;

    ProgressBar progressBar;

    Demonstrator demonstrator;

    public DefaultStatesContent(Context context) {
        super(context);
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.DEFAULT_STATE;
    }

    @Override
    public boolean updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);

        // Demo mode titles the toolbar with the second login tab string; otherwise the app label
        // is shown.
        if(demonstrator.isInDemoMode()) {
            configureToolbarElementsEvent.showTitle(getContext().getString(R.string.Login_Tab_2));
        }
        else {
            configureToolbarElementsEvent.showTitle(getContext().getString(R.string.app_label));
        }

        EventBus.getDefault().post(configureToolbarElementsEvent);

        return true;
    }

    /**
     * The progress bar is shown while loading and hidden for the other known modes. Error
     * and no-result show the same text. Unknown modes are logged and leave the views unchanged.
     */
    public void bind(Main.InteractionMode interactionMode) {
        // Each call overwrites the previous text and progress visibility, so the same panel can be
        // rebound as a search moves from loading to a result state.
        switch (interactionMode) {
            case INITIAL:
                progressBar.setVisibility(View.GONE);
                tvContent.setText(getContext().getString(R.string.Splitview_Text_Hint_1));
                break;

            case SEARCH_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                tvContent.setText(getContext().getString(R.string.Splitview_Text_GooglePlaces_Loading));
                break;

            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
                progressBar.setVisibility(View.GONE);
                tvContent.setText(getContext().getString(R.string.Splitview_Text_NoResults));
                break;

            default:
                L.i("NO state found for " + interactionMode);
                break;
        }
    }
}
