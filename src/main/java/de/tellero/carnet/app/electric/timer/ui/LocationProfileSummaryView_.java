/*
 * Concrete LocationProfileSummaryView that inflates its row layout into itself and wires up the
 * child fields. init_ registers this view with its own notifier while that notifier is briefly
 * installed, then restores the previous one. onFinishInflate inflates the layout only on its first
 * call and fires the notifier. onViewChanged then assigns the five child views and runs
 * setupViews. The build factories call onFinishInflate themselves, which is how
 * LocationProfilesAdapter gets rows that are ready to bind.
 */
package de.tellero.carnet.app.electric.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationProfileSummaryView_
		extends LocationProfileSummaryView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Keeps a repeated onFinishInflate from inflating the layout again and rerunning setupViews.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public LocationProfileSummaryView_(Context context) {
		super(context);
		init_();
	}

	public LocationProfileSummaryView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static LocationProfileSummaryView build(Context context) {
		LocationProfileSummaryView_ instance = new LocationProfileSummaryView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.a_view_rdt_profile_summary, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	public static LocationProfileSummaryView build(Context context, AttributeSet attrs) {
		LocationProfileSummaryView_ instance = new LocationProfileSummaryView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		textLabel = (TextView) hasViews.internalFindViewById(R.id.textLabel);
		checkbox = (ImageView) hasViews.internalFindViewById(R.id.checkbox);
		climateIcon = (ImageView) hasViews.internalFindViewById(R.id.climateIcon);
		chargingIcon = (ImageView) hasViews.internalFindViewById(R.id.chargingIcon);
		divider = (DividerView) hasViews.internalFindViewById(R.id.divider);
		// setupViews needs all five fields assigned and the constructor's flags already read. The
		// order of super constructor, then init_, then onFinishInflate provides both.
		setupViews();
	}

}
