/*
 * Builds PullToRefreshBackgroundView for AndroidAnnotations. The constructors obtain the
 * StringFormatter and UnitSpec beans and register this view as a listener on its own notifier. The
 * first onFinishInflate inflates the layout into this view and fires that notifier. onViewChanged
 * then fills the four view fields by id, so they stay null until inflation has happened.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.utils.StringFormatter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshBackgroundView_ extends PullToRefreshBackgroundView
	implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PullToRefreshBackgroundView_(Context context) {
		super(context);
		init_();
	}

	public PullToRefreshBackgroundView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static PullToRefreshBackgroundView build(Context context) {
		PullToRefreshBackgroundView_ instance = new PullToRefreshBackgroundView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// Inflating with this view as root adds the layout's children to this RelativeLayout.
			// It must happen before the notification so that the lookups in onViewChanged find
			// them.
			inflate(getContext(), R.layout.old_cn_a_view_pull_to_refresh, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
			.replaceNotifier(onViewChangedNotifier_);
		// Registration goes to the notifier installed just above, so only this view's own
		// notifyViewChanged reaches onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		stringFormatter = StringFormatter_.getInstance_(getContext(), null);
		unitSpec = UnitSpec_.getInstance_(getContext(), null);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static PullToRefreshBackgroundView build(Context context, AttributeSet attrs) {
		PullToRefreshBackgroundView_ instance = new PullToRefreshBackgroundView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup casts to the declared field type, so an id that names a view of a different
		// type fails here with ClassCastException.
		tvHeaderLabel = (TextView) hasViews.internalFindViewById(R.id.tvHeaderLabel);
		loadingView = (ProgressStepImageView) hasViews.internalFindViewById(R.id.loadingView);
		refreshFirstLevelView = (RefreshStepImageView) hasViews
			.internalFindViewById(R.id.refreshFirstLevelView);
		refreshSecondLevelView = (RefreshStepImageView) hasViews
			.internalFindViewById(R.id.refreshSecondLevelView);
	}

}
