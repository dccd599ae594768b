/*
 * Renders one action button in three states by swapping a two-color gradient background and
 * showing either a text label or a progress spinner. setState stores the state and calls the
 * matching private init method. Each init method sets the visibility of both children itself, so
 * the result never depends on the previous state. The three child view fields are never looked up
 * here, so they must be assigned before setState is first called.
 */
package de.tellero.carnet.app.main.cnmenu.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

public class ActionButtonView extends RelativeLayout {

    /**
     * Read once per instance; setBackgroundForButton compares it with API 16 to choose the
     * background setter.
     */
    final int sdk = Build.VERSION.SDK_INT;

    /**
     * Null until setState is first called, so getCurrentState returns null before then.
     */
    State currentState;

    RelativeLayout actionButtonBackground;
    TextView actionButtonLabel;
    ProgressBar actionButtonProgressBar;

    public enum State {
        IDLE,
        LOADING,
        STOP
    }

    public ActionButtonView(Context context) {
        super(context);
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Passing null throws NullPointerException at the switch, because switching on a null enum
     * reference dereferences it.
     */
    public void setState(State newState) {
        currentState = newState;
        switch (currentState) {
            case IDLE: {
                initIdleState();
                break;
            }
            case LOADING: {
                initLoadingState();
                break;
            }
            case STOP: {
                initStopState();
                break;
            }
        }
    }

    private void initIdleState() {

        final GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{ContextCompat.getColor(this.getContext(), R.color.action_button_idle_start),
                        ContextCompat.getColor(this.getContext(), R.color.action_button_idle_end)});

        setBackgroundForButton(gdDefault);

        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        // The idle state's label reads START, not IDLE.
        actionButtonLabel.setText("START");
    }

    private void initLoadingState() {

        final GradientDrawable gdLoading = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{ContextCompat.getColor(this.getContext(), R.color.action_button_loading_start),
                        ContextCompat.getColor(this.getContext(), R.color.action_button_loading_end)});

        setBackgroundForButton(gdLoading);

        actionButtonLabel.setVisibility(View.GONE);
        actionButtonProgressBar.setVisibility(View.VISIBLE);
    }

    private void initStopState() {

        // The idle and loading gradients run from top-left to bottom-right, but the stop gradient
        // runs vertically.
        final GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(this.getContext(), R.color.action_button_stop_start),
                        ContextCompat.getColor(this.getContext(), R.color.action_button_stop_end)});

        setBackgroundForButton(gdDefault);

        actionButtonProgressBar.setVisibility(View.GONE);
        actionButtonLabel.setVisibility(View.VISIBLE);
        actionButtonLabel.setText("STOP");
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundForButton(GradientDrawable gradientDrawable) {

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable; the annotation above silences the warning for that branch.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            actionButtonBackground.setBackgroundDrawable(gradientDrawable);
        } else {
            actionButtonBackground.setBackground(gradientDrawable);
        }
    }
}
