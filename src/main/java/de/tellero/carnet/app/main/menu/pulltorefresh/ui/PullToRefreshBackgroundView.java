/*
 * Header shown behind pull-to-refresh content, made of a label, two step images and a spinner.
 * Drag states set the label and the second-level image, and the level progress values are
 * forwarded to the step images. startLoading swaps the step images for the spinner with
 * level-specific text and background; stopLoading reverses this, records the refresh time and
 * shows it. The child views and helpers are assigned only by the generated subclass, so on a plain
 * instance they stay null.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.app.utils.StringFormatter;

public class PullToRefreshBackgroundView extends RelativeLayout {
    /**
     * Set only by stopLoading and shown by the DRAG_TO_FIRST_LEVEL label; before the first
     * stopLoading it is 0.
     */
    private long lastRefreshTimeStamp;

    TextView tvHeaderLabel;
    ProgressStepImageView loadingView;
    RefreshStepImageView refreshFirstLevelView;
    RefreshStepImageView refreshSecondLevelView;
    StringFormatter stringFormatter;
    UnitSpec unitSpec;

    public PullToRefreshBackgroundView(Context context) {
        super(context);
    }

    public PullToRefreshBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTimer(int remainingSeconds) {
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_Step2_Waiting_Hint, remainingSeconds));
    }

    public void updateForPullState(PullToRefreshDragState pullToRefreshDragState) {
        // The sleeping car is the default image for every other state, so leaving
        // SECOND_LEVEL_SUCCESS resets it.
        if (pullToRefreshDragState != PullToRefreshDragState.SECOND_LEVEL_SUCCESS) {
            refreshSecondLevelView.setImageResource(R.drawable.a_shape_car_sleeping);
        }
        switch (pullToRefreshDragState) {
            case DRAG_TO_FIRST_LEVEL:
                Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);
                // The pair's first and second fill the format's two arguments in that order.
                tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate, dateTimePair.first, dateTimePair.second));
                break;
            case DRAG_TO_SECOND_LEVEL:
                tvHeaderLabel.setText(R.string.PTR_Text_Step2_Hint);
                break;
            case SECOND_LEVEL_SUCCESS:
                refreshSecondLevelView.setImageResource(R.drawable.a_shape_car);
                tvHeaderLabel.setText(R.string.PTR_Text_Step2_Release_Hint);
                break;
            case FIRST_LEVEL_SUCCESS:
                tvHeaderLabel.setText(R.string.PTR_Text_Step1_Release);
                break;
        }
    }

    public void startLoading(PullToRefreshContainerView.RefreshLevel refreshLevel) {
        // INVISIBLE rather than GONE keeps their layout space, so views positioned relative to
        // them stay in place.
        refreshFirstLevelView.setVisibility(INVISIBLE);
        refreshSecondLevelView.setVisibility(INVISIBLE);
        loadingView.setLevelAndStart(refreshLevel);
        loadingView.setVisibility(VISIBLE);

        // Only LEVEL_2 gets the timer background and the second-level text; NONE and LEVEL_1 both
        // take the first-level branch.
        if (refreshLevel == PullToRefreshContainerView.RefreshLevel.LEVEL_2) {
            tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step2_Progressing));
            setBackgroundResource(R.color.a_pull_to_refresh_timer_bg);
        } else {
            tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step1_Progressing));
            setBackgroundResource(R.color.a_pull_to_refresh_bg);
        }
    }

    public void stopLoading(long lastRefreshTimeStamp) {
        // The spinner is stopped before it is hidden, so its redraw loop ends.
        loadingView.stopSpinning();

        refreshFirstLevelView.setVisibility(VISIBLE);
        refreshSecondLevelView.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate, dateTimePair.first, dateTimePair.second));
        // Stored for later DRAG_TO_FIRST_LEVEL labels.
        this.lastRefreshTimeStamp = lastRefreshTimeStamp;
        setBackgroundResource(R.color.a_pull_to_refresh_bg);
    }

    public void updateLevel1Progress(float level1Percent) {
        refreshFirstLevelView.setProgressTargetAngle(level1Percent);
    }

    public void updateLevel2Progress(float level2Percent) {
        refreshSecondLevelView.setProgressTargetAngle(level2Percent);

        // A level-2 value of 1 or more counts as complete and starts the first-level timer
        // animation; any lower value stops it again, checked on every update.
        if(level2Percent>=1)
            refreshFirstLevelView.startTimerAnimation();
        else
            refreshFirstLevelView.stopTimerAnimaton();
    }
}
