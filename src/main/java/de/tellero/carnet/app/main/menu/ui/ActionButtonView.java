/*
 * A start/stop action button view that switches its look between idle, loading and stop. setState
 * records the state and calls one init method, which paints a two-colour gradient onto the
 * background view and toggles between the text label and the spinner. The three child views are
 * package-private fields, so they must be assigned before the first setState call. The background
 * is set through an SDK-version branch so the same code runs on old and new Android releases.
 */
package de.tellero.carnet.app.main.menu.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;

public class ActionButtonView extends RelativeLayout {

    /**
     * Each constant selects one init method in setState: IDLE shows "START", LOADING shows the
     * spinner only, STOP shows "STOP".
     */
    public enum State {
        IDLE,
        LOADING,
        STOP
    }

    /**
     * Each init method uses these views directly, so all three must be non-null before setState
     * runs.
     */
    RelativeLayout actionButtonBackground;
    ProgressBar actionButtonProgressBar;
    TextView actionButtonLabel;

    State currentState;

    public ActionButtonView(Context context) {
        super(context);
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * The state is stored before the switch, so getCurrentState reflects the request even while
     * views update; a null state is stored and then makes the enum switch throw
     * NullPointerException.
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

    /**
     * Idle and loading both use a diagonal top-left to bottom-right gradient; only the colour pair
     * differs.
     */
    private void initIdleState() {
        GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                ContextCompat.getColor(getContext(), R.color.action_button_idle_start)
                , ContextCompat.getColor(getContext(), R.color.action_button_idle_end)});
        setBackgroundForButton(gdDefault);

        // The spinner is GONE rather than INVISIBLE, so the label takes the full space inside the
        // background.
        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText("START");
    }

    private void initLoadingState() {
        GradientDrawable gdLoading = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                ContextCompat.getColor(getContext(), R.color.action_button_loading_start)
                , ContextCompat.getColor(getContext(), R.color.action_button_loading_end)});
        setBackgroundForButton(gdLoading);

        // Loading hides the label but leaves its last text in place, so a later IDLE or STOP call
        // sets the text again.
        actionButtonLabel.setVisibility(GONE);
        actionButtonProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Stop uses a vertical top-to-bottom gradient, not the diagonal one, which makes it look
     * different from the other two states.
     */
    private void initStopState() {
        GradientDrawable gdDefault = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ContextCompat.getColor(getContext(), R.color.action_button_stop_start)
                , ContextCompat.getColor(getContext(), R.color.action_button_stop_end)});
        setBackgroundForButton(gdDefault);

        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText("STOP");
    }

    /**
     * setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to the
     * deprecated setBackgroundDrawable.
     */
    private void setBackgroundForButton(GradientDrawable gd) {
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            actionButtonBackground.setBackgroundDrawable(gd);
        } else {
            actionButtonBackground.setBackground(gd);
        }
    }

    /**
     * This final instance field is set when the object is built, before the constructor body runs,
     * so it already holds the device API level when setState is called.
     */
    final int sdk = Build.VERSION.SDK_INT;

}
