/*
 * A menu row with an icon, a label, a round action button and a horizontal progress bar. Its state
 * switches the button among start, progress and stop looks. The view fields are protected and
 * empty after the constructor, so a subclass must assign them before initWith or setState is
 * called. Button backgrounds come from drawable resources and the texts from string resources.
 */
package de.tellero.carnet.app.main.menu.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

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
     * The icon and label are set first, then setState paints the button, so one call fully
     * prepares the row.
     */
    public void initWith(int resId, String label, State state) {
        labelTV.setText(label);
        iconIV.setImageResource(resId);

        setState(state);
    }

    /**
     * The state is stored before the switch; a null argument throws NullPointerException from the
     * switch after currentState is already null.
     */
    public void setState(State State) {
        this.currentState = State;

        switch (State) {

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

        // The horizontal bar is hidden by alpha rather than visibility, so it keeps its layout
        // space and the row does not change size between states.
        horizontalProgressBar.setAlpha(0f);
    }

    /**
     * The progress state hides the button label and shows the spinner, but keeps the horizontal
     * bar transparent.
     */
    private void initLoadingState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_progress);

        actionButtonLabel.setVisibility(GONE);
        actionButtonProgressBar.setVisibility(VISIBLE);

        horizontalProgressBar.setAlpha(0f);
    }

    private void initStopState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_stop);

        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Stop));

        // Only STOP makes the horizontal bar opaque, so it shows during a running action.
        horizontalProgressBar.setAlpha(1f);
    }
}
