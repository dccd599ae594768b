/*
 * Header shown behind the pull-to-refresh content. Two step icons fill with progress as the user
 * drags, and the label and icons change with each drag stage. A spinner replaces both icons while
 * a refresh runs. Callers drive it through updateForPullState and the progress setters during the
 * drag, then startLoading when a level is triggered, then stopLoading at the end. The timestamp
 * passed to stopLoading later feeds the last-update text. The view fields are bound by
 * PullToRefreshBackgroundView_ after inflation, so no method may run before that.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView.RefreshLevel;
import de.tellero.carnet.app.utils.StringFormatter;

public class PullToRefreshBackgroundView extends RelativeLayout {
    /**
     * Set by the subclass from their singletons; used to format the last-update date and time.
     */
    UnitSpec unitSpec;
    StringFormatter stringFormatter;
    ProgressStepImageView loadingView;
    TextView tvHeaderLabel;
    RefreshStepImageView refreshFirstLevelView;
    RefreshStepImageView refreshSecondLevelView;
    /**
     * Zero until stopLoading is first called; DRAG_TO_FIRST_LEVEL shows it in the last-update
     * text.
     */
    private long lastRefreshTimeStamp;

    public PullToRefreshBackgroundView(Context context) {
        super(context);
    }

    public PullToRefreshBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTimer(int seconds) {
        // Fills the waiting hint with the seconds count.
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_Step2_Waiting_Hint, seconds));
    }

    public void updateForPullState(PullToRefreshDragState pullToRefreshDragState) {
        // The car icon is only awake in SECOND_LEVEL_SUCCESS. Every other stage sets it back to
        // sleeping, so leaving that stage reverts the icon.
        if (pullToRefreshDragState != PullToRefreshDragState.SECOND_LEVEL_SUCCESS) {
            refreshSecondLevelView.setImageResource(R.drawable.a_shape_car_sleeping);
        }
        // HOLD_SECOND_LEVEL has no case: it only gets the sleeping icon and keeps the current
        // label.
        switch (pullToRefreshDragState) {
            case DRAG_TO_FIRST_LEVEL:
                Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);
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

    /**
     * Hides both step icons and shows the spinner with the icon for the level.
     */
    public void startLoading(RefreshLevel refreshLevel) {
        refreshFirstLevelView.setVisibility(View.INVISIBLE);
        refreshSecondLevelView.setVisibility(View.INVISIBLE);
        loadingView.setLevelAndStart(refreshLevel);
        loadingView.setVisibility(View.VISIBLE);

        // LEVEL_2 gets its own text and the timer background; NONE and LEVEL_1 fall to the default
        // text and background.
        if (refreshLevel == RefreshLevel.LEVEL_2) {
            tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step2_Progressing));
            setBackgroundResource(R.color.a_pull_to_refresh_timer_bg);
        } else {
            tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step1_Progressing));
            setBackgroundResource(R.color.a_pull_to_refresh_bg);
        }
    }

    public void stopLoading(long lastRefreshTimeStamp) {
        loadingView.stopSpinning();
        refreshFirstLevelView.setVisibility(View.VISIBLE);
        refreshSecondLevelView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate, dateTimePair.first, dateTimePair.second));
        // Stored for the next DRAG_TO_FIRST_LEVEL label.
        this.lastRefreshTimeStamp = lastRefreshTimeStamp;

        // Restores the default background in case startLoading switched to the LEVEL_2 one.
        setBackgroundResource(R.color.a_pull_to_refresh_bg);
    }

    /**
     * Progress is passed straight through as the target angle value; no scaling happens here.
     */
    public void updateLevel1Progress(float progress) {
        refreshFirstLevelView.setProgressTargetAngle(progress);
    }

    public void updateLevel2Progress(float progress) {
        refreshSecondLevelView.setProgressTargetAngle(progress);

        // Once second-level progress reaches 1, the first icon runs its timer animation; dropping
        // below 1 stops it again.
        if (progress >= 1){
            refreshFirstLevelView.startTimerAnimation();
        } else {
            refreshFirstLevelView.stopTimerAnimaton();
        }
    }
}
