/*
 * A menu row that pairs an icon and a label with a start/stop action button. setState maps each
 * state to a background drawable resource and a localized button caption, and also sets the alpha
 * of a horizontal progress bar. The protected view fields are filled by the MenuItemActionView_
 * subclass once its layout is inflated. initWith therefore only works after that binding. It sets
 * the label and icon and then applies the state.
 */
package de.tellero.carnet.oldapp.main.cnmenu.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

public class MenuItemActionView extends LinearLayout {

    public enum State {
        START,//idle
        PROGRESS,//loading
        STOP
    }

    /**
     * Holds the last state passed to setState and stays null until setState or initWith is first
     * called.
     */
    private State currentState;
    protected RelativeLayout actionButtonBackground;
    protected ProgressBar actionButtonProgressBar;
    protected TextView actionButtonLabel;
    protected ImageView iconIV;
    protected TextView labelTV;
    protected ProgressBar horizontalProgressBar;

    public MenuItemActionView(Context context) {
        super(context);
    }

    /**
     * Call this only after the views are bound, for example on an instance from
     * MenuItemActionView_.build; otherwise the first setText throws a NullPointerException.
     */
    public void initWith(int iconResource, String labelString, State state) {
        labelTV.setText(labelString);
        iconIV.setImageResource(iconResource);
        setState(state);
    }

    public void setState(State state) {
        this.currentState = state;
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
        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Start));
        // Setting alpha to 0 hides the horizontal bar without removing it from layout, so the row
        // keeps the same height in every state.
        horizontalProgressBar.setAlpha(0);
    }

    private void initLoadingState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_progress);
        actionButtonLabel.setVisibility(View.GONE);
        actionButtonProgressBar.setVisibility(View.VISIBLE);
        horizontalProgressBar.setAlpha(0);
    }

    private void initStopState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_stop);
        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Stop));
        // STOP is the only state that makes the horizontal progress bar visible.
        horizontalProgressBar.setAlpha(1);
    }

}
