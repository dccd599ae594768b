/*
 * Header drawn behind the pulled-down content: it shows two step images that fill as the user
 * drags, a spinner while a refresh runs, and a label for hints, countdown and last-update time.
 * The container view drives it by calling the progress methods as the pull distance changes,
 * updateForPullState when the drag state changes, startLoading when a refresh level begins, and
 * stopLoading when none is running. stopLoading stores the time it is given, and the first-level
 * drag state later shows that time in the label.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.StringFormatter;
import com.brivebex.vzt.library.util.UnitSpec;

public class VztPullToRefreshBackgroundView extends RelativeLayout {

    /**
     * Spinner shown only while a refresh runs; the two step images are hidden in that time.
     */
    VztProgressStepImageView loadingView;
    VztRefreshStepImageView refreshFirstLevelView;
    VztRefreshStepImageView refreshSecondLevelView;

    TextView tvHeaderLabel;

    StringFormatter stringFormatter;

    /**
     * Time of the last completed load in milliseconds, written by stopLoading and read whenever
     * the drag returns to the first-level state.
     */
    private long lastRefreshTimeStamp;

    UnitSpec unitSpec;

    public VztPullToRefreshBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public VztPullToRefreshBackgroundView(Context context) {
        super(context);
        initView(context);
    }

    public VztPullToRefreshBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view and looks up its children, so every other method depends
     * on this having run; all three constructors call it.
     */
    public void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.vzt_view_pull_to_refresh, this);

        tvHeaderLabel = (TextView) findViewById(R.id.tvHeaderLabel);
        loadingView = (VztProgressStepImageView) findViewById(R.id.loadingView);
        refreshFirstLevelView = (VztRefreshStepImageView) findViewById(R.id.refreshFirstLevelView);
        refreshSecondLevelView = (VztRefreshStepImageView) findViewById(R.id.refreshSecondLevelView);

        stringFormatter = new StringFormatter(context);

        unitSpec = new UnitSpec();
    }

    /**
     * Shows the countdown hint for the second level with the remaining seconds formatted into it.
     */
    public void updateTimer(int seconds) {
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_Step2_Waiting_Hint, seconds));
    }

    /**
     * The second-level image is reset to its idle drawable for every state except
     * SECOND_LEVEL_SUCCESS, so leaving that state always restores it. HOLD_SECOND_LEVEL only
     * reaches the default branch and keeps whatever label updateTimer last wrote.
     */
    public void updateForPullState(VztPullToRefreshDragState pullToRefreshDragState) {
        if (pullToRefreshDragState != VztPullToRefreshDragState.SECOND_LEVEL_SUCCESS) {
            refreshSecondLevelView.setImageResource(R.drawable.a_shape_car_sleeping);
        }
    switch (pullToRefreshDragState) {
        case DRAG_TO_FIRST_LEVEL:
            String timeData = UnitSpec.getDateToString(lastRefreshTimeStamp);
            tvHeaderLabel.setText(stringFormatter.getString(R.string.VZT_PTR_Text_LastUpdate, timeData));
            break;
        case DRAG_TO_SECOND_LEVEL:
            tvHeaderLabel.setText(R.string.PTR_Text_Step2_Hint);
            break;
        case FIRST_LEVEL_SUCCESS:
            tvHeaderLabel.setText(R.string.PTR_Text_Step1_Release);
            break;
        case SECOND_LEVEL_SUCCESS:
            refreshSecondLevelView.setImageResource(R.drawable.a_shape_car);
            tvHeaderLabel.setText(R.string.PTR_Text_Step2_Release_Hint);
            break;
        default:
            break;
    }
}

/**
 * Hides both step images, starts the spinner at the given level, and picks label and background
 * colour by level; any level other than LEVEL_2 gets the first-level text and normal background.
 */
public void startLoading(VztPullToRefreshEvents.RefreshLevel refreshLevel) {
    refreshFirstLevelView.setVisibility(View.INVISIBLE);
    refreshSecondLevelView.setVisibility(View.INVISIBLE);
    loadingView.setLevelAndStart(refreshLevel);
    loadingView.setVisibility(View.VISIBLE);
    if (refreshLevel == VztPullToRefreshEvents.RefreshLevel.LEVEL_2) {
        tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step2_Progressing));
        setBackgroundResource(R.color.a_pull_to_refresh_timer_bg_vzt);
    } else {
        tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step1_Progressing));
        setBackgroundResource(R.color.a_pull_to_refresh_bg);
    }
}

/**
 * Reverses startLoading: stops the spinner, shows the step images again, restores the normal
 * background and shows the given time as the last update.
 */
public void stopLoading(long refreshTimeStamp) {
    loadingView.stopSpinning();
    refreshFirstLevelView.setVisibility(View.VISIBLE);
    refreshSecondLevelView.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.INVISIBLE);
    String timeData = UnitSpec.getDateToString(refreshTimeStamp);

    tvHeaderLabel.setText(stringFormatter.getString(R.string.VZT_PTR_Text_LastUpdate, timeData));
    this.lastRefreshTimeStamp = refreshTimeStamp;
    setBackgroundResource(R.color.a_pull_to_refresh_bg);
}

public void updateLevel1Progress(float scale) {
    refreshFirstLevelView.setProgressTargetAngle(scale);
}

/**
 * A scale of 1 or more means the second image is full, which starts the timer animation on the
 * first image; any lower value stops it.
 */
public void updateLevel2Progress(float scale) {
    refreshSecondLevelView.setProgressTargetAngle(scale);

    if (scale >= 1) {
        refreshFirstLevelView.startTimerAnimation();
    } else {
        refreshFirstLevelView.stopTimerAnimaton();
    }
}
}
