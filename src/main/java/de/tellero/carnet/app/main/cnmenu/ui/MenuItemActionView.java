/*
 * Shows a menu row with an icon, a label and an action button that moves between start, progress
 * and stop. initWith fills the icon and label, then applies the given state. setState maps START,
 * PROGRESS and STOP to the idle, loading and stop helpers. Those helpers swap the button's
 * drawable, toggle the label and the spinner, and make the horizontal bar opaque only in STOP. The
 * protected view fields are assigned by MenuItemActionView_ after it inflates its layout, so these
 * methods work only after that.
 */
package de.tellero.carnet.app.main.cnmenu.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import de.tellero.carnet.app.R;

public class MenuItemActionView extends LinearLayout {

    private State currentState;

    public enum State {
        START, PROGRESS, STOP
    }

    protected TextView labelTV;

    protected TextView actionButtonLabel;

    protected ImageView iconIV;

    protected ProgressBar actionButtonProgressBar;

    protected ProgressBar horizontalProgressBar;

    protected RelativeLayout actionButtonBackground;

    public MenuItemActionView(final Context context ) {
        super(context);
    }

    /**
     * The currentState parameter shadows the field of the same name; setState is what stores it.
     */
    public void initWith(final @DrawableRes int iconID, final String label, State currentState) {

        labelTV.setText(label);
        iconIV.setImageResource(iconID);

        setState(currentState);
    }

    public void setState(State newState) {

        currentState = newState;
        // A null state throws NullPointerException here before any view changes.
        switch (currentState) {
            case START: {
                initIdleState();
                break;
            }
            case PROGRESS: {
                initLoadingState();
                break;
            }
            case STOP: {
                initStopState();
                break;
            }
        }
    }

    public MenuItemActionView.State getCurrentState() {
        return currentState;
    }

    // -----------------------------------------------------------------------------------
    // Helper
    // -----------------------------------------------------------------------------------

    private void initIdleState() {

        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_start);

        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        // The label text comes from string resources, unlike ActionButtonView's fixed strings.
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Start));

        // Alpha, not visibility, hides the horizontal bar, so it keeps its layout space and the
        // row does not shift when STOP makes it opaque.
        horizontalProgressBar.setAlpha(0.0f);
    }

    private void initLoadingState() {

        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_progress);

        actionButtonLabel.setVisibility(View.GONE);
        actionButtonProgressBar.setVisibility(View.VISIBLE);

        horizontalProgressBar.setAlpha(0.0f);
    }

    private void initStopState() {

        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_stop);

        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.Remote_BTN_Stop));

        horizontalProgressBar.setAlpha(1.0f);
    }
}
