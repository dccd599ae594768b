/*
 * Background layer of the pull-to-refresh header: a label, two step images showing drag progress
 * toward each level, and a spinning loading view. The caller drives it through phases. While
 * dragging it calls updateForPullState and the level progress methods, then startLoading when a
 * refresh begins, updateTimer during a countdown, and stopLoading when done. stopLoading stores
 * the timestamp that later DRAG_TO_FIRST_LEVEL states show as the last update. The subclass
 * assigns the view and bean fields, so no method here may run before inflation completes.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.old_a_view_pull_to_refresh)
public class PullToRefreshBackgroundView extends RelativeLayout {

    @ViewById
    TextView tvHeaderLabel;

    @ViewById
    ProgressStepImageView loadingView;

    @ViewById
    RefreshStepImageView refreshFirstLevelView;

    @ViewById
    RefreshStepImageView refreshSecondLevelView;

    @Bean
    UnitSpec unitSpec;

    @Bean
    StringFormatter stringFormatter;

    /**
     * Stays 0 until stopLoading first runs; DRAG_TO_FIRST_LEVEL passes whatever value it holds to
     * unitSpec.
     */
    private long lastRefreshTimeStamp;

    public PullToRefreshBackgroundView(Context context) {
        super(context);
    }

    public PullToRefreshBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTimer(int seconds) {
        // The seconds value fills the placeholder of the waiting hint string.
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_Step2_Waiting_Hint, seconds));
    }

    public void updateForPullState(PullToRefreshDragState pullToRefreshDragState) {

        // Resets the second step image to the sleeping car for every state except
        // SECOND_LEVEL_SUCCESS, which sets the awake car below, so leaving that state reverts the
        // image.
        if (pullToRefreshDragState != PullToRefreshDragState.SECOND_LEVEL_SUCCESS) {
            refreshSecondLevelView.setImageResource(R.drawable.a_shape_car_sleeping);
        }

        // Only these four states change the label; any other value leaves the text as it was.
        switch (pullToRefreshDragState) {
            case DRAG_TO_FIRST_LEVEL: {
                Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);
                tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate, dateTimePair.first, dateTimePair.second ));
                break;
            }
            case FIRST_LEVEL_SUCCESS: {
                tvHeaderLabel.setText(R.string.PTR_Text_Step1_Release);
                break;
            }
            case DRAG_TO_SECOND_LEVEL: {
                tvHeaderLabel.setText(R.string.PTR_Text_Step2_Hint);
                break;
            }
            case SECOND_LEVEL_SUCCESS: {
                refreshSecondLevelView.setImageResource(R.drawable.a_shape_car);
                tvHeaderLabel.setText(R.string.PTR_Text_Step2_Release_Hint);
                break;
            }
        }
    }

    public void startLoading(PullToRefreshContainerView.RefreshLevel refreshLevel) {

        // The step images are hidden while the spinner shows in their place; stopLoading reverses
        // this.
        refreshFirstLevelView.setVisibility(INVISIBLE);
        refreshSecondLevelView.setVisibility(INVISIBLE);

        loadingView.setLevelAndStart(refreshLevel);

        loadingView.setVisibility(VISIBLE);

        // LEVEL_2 also switches to the timer background; other levels, NONE included, use the
        // normal one.
        if (refreshLevel == PullToRefreshContainerView.RefreshLevel.LEVEL_2) {
            tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step2_Progressing));
            setBackgroundResource(R.color.a_pull_to_refresh_timer_bg);
        } else {
            tvHeaderLabel.setText(getContext().getString(R.string.PTR_Text_Step1_Progressing));
            setBackgroundResource(R.color.a_pull_to_refresh_bg);
        }
    }

    public void stopLoading(long lastRefreshTimeStamp) {

        loadingView.stopSpinning();

        refreshFirstLevelView.setVisibility(VISIBLE);
        refreshSecondLevelView.setVisibility(VISIBLE);

        loadingView.setVisibility(INVISIBLE);

        Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);
        tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate, dateTimePair.first, dateTimePair.second ));

        // Stored after formatting, so the next first-level drag shows this same time.
        this.lastRefreshTimeStamp = lastRefreshTimeStamp;

        // Restores the normal background in case startLoading set the timer one.
        setBackgroundResource(R.color.a_pull_to_refresh_bg);
    }

    public void updateLevel1Progress(float scale) {
        refreshFirstLevelView.setProgressTargetAngle(scale);
    }

    public void updateLevel2Progress(float scale) {
        refreshSecondLevelView.setProgressTargetAngle(scale);
        // A full second-level pull (scale 1 or more) starts the first step image's timer
        // animation, and any lower scale stops it, so this runs on every update.
        if (scale>=1) {
            refreshFirstLevelView.startTimerAnimation();
        } else {
            refreshFirstLevelView.stopTimerAnimaton();
        }
    }
}
