/*
 * A three-state action button built on a relative layout. setState stores the requested state and
 * repaints three child views: an inner background view, a text label and a spinner. IDLE shows
 * "START" over a diagonal gradient. LOADING hides the label and shows the spinner. STOP shows
 * "STOP" over a vertical gradient. Each branch dereferences the child view fields, so they must be
 * set before setState is called.
 */
package de.tellero.carnet.oldapp.main.menu.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

public class ActionButtonView extends RelativeLayout {

    /**
     * The appearance of the button is chosen only by the value passed to setState.
     */
    public enum State {
        IDLE,
        LOADING,
        STOP
    }

    RelativeLayout actionButtonBackground;
    TextView actionButtonLabel;
    ProgressBar actionButtonProgressBar;
    /**
     * Holds the last value passed to setState, and is null until the first call.
     */
    State currentState;
    /**
     * Read once when the view is constructed, and compared in setBackgroundForButton to pick the
     * background setter.
     */
    final int sdk = Build.VERSION.SDK_INT;

    public ActionButtonView(Context context) {
        super(context);
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * The state is stored before the switch, so a null argument is stored and then the enum switch
     * throws a NullPointerException.
     */
    public void setState(State state) {
        currentState = state;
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
        // The gradient runs from the top-left to the bottom-right corner, from the idle start
        // colour to the idle end colour.
        GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                ContextCompat.getColor(getContext(), R.color.action_button_idle_start),
                ContextCompat.getColor(getContext(), R.color.action_button_idle_end)
        });

        setBackgroundForButton(gdDefault);


        // GONE rather than INVISIBLE, so the hidden spinner takes no space in the layout.
        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText("START");
    }

    private void initLoadingState() {
        // Only visibility changes in this state, so the label keeps its previous text while it is
        // hidden.
        GradientDrawable gdLoading = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                ContextCompat.getColor(getContext(), R.color.action_button_loading_start),
                ContextCompat.getColor(getContext(), R.color.action_button_loading_end)
        });


        setBackgroundForButton(gdLoading);
        actionButtonLabel.setVisibility(GONE);
        actionButtonProgressBar.setVisibility(VISIBLE);
    }

    private void initStopState() {
        // Unlike the other two states, this gradient runs vertically from top to bottom.
        GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ContextCompat.getColor(getContext(), R.color.action_button_stop_start),
                ContextCompat.getColor(getContext(), R.color.action_button_stop_end),
        });

        setBackgroundForButton(gdDefault);

        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText("STOP");
    }

    // setBackground is only available from API 16 on
    private void setBackgroundForButton(GradientDrawable drawable) {
        // Both branches paint the inner background view, not this layout itself.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            actionButtonBackground.setBackgroundDrawable(drawable);
        } else {
            actionButtonBackground.setBackground(drawable);
        }
    }
}
