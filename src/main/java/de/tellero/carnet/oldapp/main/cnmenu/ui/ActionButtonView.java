/*
 * A three-state action button built on a relative layout. Each state puts its own gradient on an
 * inner background layout and shows either a text label or a spinning progress bar. setState
 * stores the state and hands off to one of three private routines. Those routines all apply their
 * gradient through setBackgroundForButton, which picks the background call that fits the device's
 * API level. The three child view fields must be assigned before setState runs, because every
 * routine dereferences them.
 */
package de.tellero.carnet.oldapp.main.cnmenu.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class ActionButtonView extends RelativeLayout {

    RelativeLayout actionButtonBackground;
    ProgressBar actionButtonProgressBar;
    TextView actionButtonLabel;
    State currentState;
    /**
     * Read once when the view is constructed and then compared against JELLY_BEAN on every
     * background change.
     */
    final int sdk = android.os.Build.VERSION.SDK_INT;

    public enum State {IDLE, LOADING, STOP}

    public ActionButtonView(Context context) {
        super(context);
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * The state is stored before the switch, so a null argument is recorded and then makes the
     * enum switch throw a NullPointerException.
     */
    public void setState(State state) {
        this.currentState = state;
        switch (state) {
            case IDLE:
                initIdleState();
                break;
            case LOADING:
                initLoadingState();
                break;
            case STOP:
                initStopState();
                break;
        }
    }

    private void initIdleState() {
        GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {ContextCompat.getColor(getContext(), R.color.action_button_idle_start),
                        ContextCompat.getColor(getContext(), R.color.action_button_idle_end) });
        setBackgroundForButton(gdDefault);
        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        // Only the idle and stop states write the label text; the loading state hides the label
        // and leaves its old text in place.
        actionButtonLabel.setText("START");
    }

    private void initLoadingState() {
        GradientDrawable gdLoading = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {ContextCompat.getColor(getContext(), R.color.action_button_loading_start),
                        ContextCompat.getColor(getContext(), R.color.action_button_loading_end) });
        setBackgroundForButton(gdLoading);
        actionButtonLabel.setVisibility(View.GONE);
        actionButtonProgressBar.setVisibility(View.VISIBLE);
    }

    private void initStopState() {
        // Unlike the other two states, which blend diagonally from top-left to bottom-right, the
        // stop gradient runs vertically.
        GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {ContextCompat.getColor(getContext(), R.color.action_button_stop_start),
                        ContextCompat.getColor(getContext(), R.color.action_button_stop_end) });
        setBackgroundForButton(gdDefault);
        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        actionButtonLabel.setText("STOP");

    }

    /**
     * View.setBackground exists only from API 16 (JELLY_BEAN). Older devices take the deprecated
     * setBackgroundDrawable branch, and the lint warning is suppressed because the check happens
     * at runtime.
     */
    @SuppressLint("NewApi")
    private void setBackgroundForButton(GradientDrawable gd) {
        if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            actionButtonBackground.setBackgroundDrawable(gd);
        } else {
            actionButtonBackground.setBackground(gd);
        }
    }
}
