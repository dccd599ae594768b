/*
 * Shows the split view's fallback content for the initial and search states: a fixed text chosen
 * from the current interaction mode, plus a progress bar while a search loads. updateToolbar posts
 * a toolbar configuration event on the default EventBus, with a back arrow and a title picked by
 * demo mode. The view fields and the demonstrator are not set here; DefaultStatesContent_ fills
 * them through layout inflation, and that must happen before bind or updateToolbar is called.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DefaultStatesContent extends AbstractSplitViewContent {

    /**
     * Read in updateToolbar to choose the title, so it must be set before the toolbar is updated.
     */
    Demonstrator demonstrator;

    ImageView ivIcon;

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

    /**
     * Sets the text for each handled mode. Only SEARCH_LOADING touches the progress bar, and it
     * only makes the bar visible.
     */
    public void bind(Main.InteractionMode interactionMode) {
        switch (interactionMode) {
            case INITIAL:
                tvContent.setText(getContext().getString(R.string.Splitview_Text_Hint_1));
                break;
            case SEARCH_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                tvContent.setText(getContext().getString(R.string.Splitview_Text_GooglePlaces_Loading));
                break;
            // Load errors and empty results share one branch, and its message changes when the
            // app's is_Dealre flag is set.
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
            	if(ModApp.getInstance().is_Dealre){
            		tvContent.setText(getContext().getString(R.string.Splitview_Text_NoDealerResults));
                }else {
                	tvContent.setText(getContext().getString(R.string.Splitview_Text_NoResults));
                }
                break;
            // Any other mode leaves every view as it is and only passes the mode's name to L.i.
            default:
                L.i("NO state found for " + interactionMode);
        }
        
    }

}
