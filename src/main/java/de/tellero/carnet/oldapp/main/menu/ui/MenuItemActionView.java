/*
 * A menu row with an icon, a label, a three-state action button and a horizontal progress bar.
 * initWith fills in the icon and label and then applies a state. setState maps START, PROGRESS and
 * STOP to drawable resources for the button background and to localized label strings. The
 * horizontal bar is shown, by alpha, only in STOP. The protected view fields are assigned by
 * MenuItemActionView_ after inflation.
 */
package de.tellero.carnet.oldapp.main.menu.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

public class MenuItemActionView extends LinearLayout {

    public enum State {
        START,
        PROGRESS,
        STOP
    }

    protected TextView labelTV;
    protected TextView actionButtonLabel;
    protected ImageView iconIV;
    protected ProgressBar actionButtonProgressBar;
    protected ProgressBar horizontalProgressBar;
    protected RelativeLayout actionButtonBackground;


    private State currentState;

    public MenuItemActionView(Context context) {
        super(context);
    }

    /**
     * The label and icon are set before setState, and any state may be passed as the starting
     * state.
     */
    public void initWith(int iconId, String label, State state) {
        labelTV.setText(label);
        iconIV.setImageResource(iconId);
        setState(state);
    }

    /**
     * Stores the state, then applies the drawable background, label and progress visibility for
     * that state.
     */
    public void setState(State state) {
        currentState = state;
        switch (state) {
            case START:
                initIdleState();
                break;
            case PROGRESS:
                initLoadingState();
                break;
            case STOP:
                initStopState();
                break;
        }
    }

    public State getCurrentState() {
        return currentState;
    }

    private void initIdleState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_start);
        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Start));
        // The bar is hidden by alpha 0 rather than by visibility, so it keeps its place in the
        // layout.
        horizontalProgressBar.setAlpha(0f);
    }

    private void initLoadingState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_progress);
        actionButtonLabel.setVisibility(GONE);
        actionButtonProgressBar.setVisibility(VISIBLE);
        // While loading, the horizontal bar stays transparent; only the small spinner shows
        // progress.
        horizontalProgressBar.setAlpha(0f);
    }

    private void initStopState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_stop);
        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Stop));
        // Alpha 1 here is the only case in which the horizontal bar becomes visible.
        horizontalProgressBar.setAlpha(1f);
    }
}
