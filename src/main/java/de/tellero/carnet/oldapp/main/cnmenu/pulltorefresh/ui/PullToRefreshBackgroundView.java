/*
 * Shows the pull-to-refresh header: a label, two step images for the first and second pull levels,
 * and a spinner used while loading. Drag-state changes update the label and the second-level
 * image, and progress values are forwarded to the step images. startLoading and stopLoading swap
 * the step images with the spinner and change the background. The last refresh time recorded by
 * stopLoading is what the first-level drag label shows.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshDragState;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.old_cn_a_view_pull_to_refresh)
public class PullToRefreshBackgroundView extends RelativeLayout {

	@ViewById
	TextView tvHeaderLabel;

	@Bean
	StringFormatter stringFormatter;

	@Bean
	UnitSpec unitSpec;

	@ViewById
	ProgressStepImageView loadingView;

	@ViewById
	RefreshStepImageView refreshFirstLevelView;

	@ViewById
	RefreshStepImageView refreshSecondLevelView;

	/**
	 * Holds 0 until stopLoading first runs, so a drag before any completed refresh formats
	 * timestamp 0.
	 */
	private long lastRefreshTimeStamp;

	public PullToRefreshBackgroundView(Context context) {
		super(context);
	}

	public PullToRefreshBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateTimer(int seconds) {

		// Only the label changes; the remaining seconds are inserted into the waiting hint.
		tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_Step2_Waiting_Hint,
			seconds));

	}

	public void updateForPullState(CnPullToRefreshDragState pullToRefreshDragState) {

		// Every state except SECOND_LEVEL_SUCCESS resets the car image to its sleeping form, so
		// dragging back out of that state undoes the awake image.
		if (pullToRefreshDragState != CnPullToRefreshDragState.SECOND_LEVEL_SUCCESS) {
			refreshSecondLevelView.setImageResource(R.drawable.a_shape_car_sleeping);
		}

		switch (pullToRefreshDragState) {
			case DRAG_TO_FIRST_LEVEL:
				Pair<String, String> dateTimePair = unitSpec.getDateTimePair(lastRefreshTimeStamp);

				tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate,
					dateTimePair.first, dateTimePair.second));
				break;
			case FIRST_LEVEL_SUCCESS:

				tvHeaderLabel.setText(R.string.PTR_Text_Step1_Release);

				break;
			case DRAG_TO_SECOND_LEVEL:
				tvHeaderLabel.setText(R.string.PTR_Text_Step2_Hint);

				break;
			case SECOND_LEVEL_SUCCESS:

				refreshSecondLevelView.setImageResource(R.drawable.a_shape_car);

				tvHeaderLabel.setText(R.string.PTR_Text_Step2_Release_Hint);
				break;
		}
	}

	public void startLoading(PullToRefreshContainerView.RefreshLevel refreshLevel) {
		refreshFirstLevelView.setVisibility(INVISIBLE);
		refreshSecondLevelView.setVisibility(INVISIBLE);
		loadingView.setLevelAndStart(refreshLevel);
		loadingView.setVisibility(VISIBLE);
		// Only LEVEL_2 gets the timer background and the second-step text; every other level
		// shares the first-step text and the default background.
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

		tvHeaderLabel.setText(stringFormatter.getString(R.string.PTR_Text_LastUpdate,
			dateTimePair.first, dateTimePair.second));
		// Stored after formatting, so later DRAG_TO_FIRST_LEVEL labels show this same time.
		this.lastRefreshTimeStamp = lastRefreshTimeStamp;
		setBackgroundResource(R.color.a_pull_to_refresh_bg);
	}

	public void updateLevel1Progress(float progress) {
		refreshFirstLevelView.setProgressTargetAngle(progress);

	}

	public void updateLevel2Progress(float progress) {
		refreshSecondLevelView.setProgressTargetAngle(progress);

		// At full second-level progress, 1.0 or more, the first-level view starts its timer
		// animation. Any smaller value stops it, so this branch runs on every progress update.
		if (progress >= 1.0f) {
			refreshFirstLevelView.startTimerAnimation();
		} else {
			refreshFirstLevelView.stopTimerAnimaton();
		}
	}

}
