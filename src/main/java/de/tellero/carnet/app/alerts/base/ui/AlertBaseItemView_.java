/*
 * Concrete alert row view. Its constructor fetches the AlertsManager and UnitSpec singletons. The
 * first onFinishInflate inflates the alert row layout into this view, and the notifier then calls
 * onViewChanged, which looks up the child views and runs the base init(). Code that creates the
 * row directly should use build(), since build() triggers that inflation and the view fields stay
 * null until it happens.
 */
package de.tellero.carnet.app.alerts.base.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager_;
import de.tellero.carnet.app.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.base.ui.ValueUnitView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlertBaseItemView_ extends AlertBaseItemView implements HasViews, OnViewChangedListener {

	/**
	 * Keeps the layout from being added twice if onFinishInflate runs more than once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


	public AlertBaseItemView_(Context context) {
		super(context);
		init_();
	}

	public static AlertBaseItemView build(Context context) {
		AlertBaseItemView_ instance = new AlertBaseItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.a_view_list_item_alert_base, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Briefly swaps in this instance's notifier so the listener registration lands on it. The
		// previous notifier is then restored, so other views under construction keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		alertsManager = AlertsManager_.getInstance_(getContext());
		unitSpec = UnitSpec_.getInstance_(getContext(), null);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		doubleLineListItem = (CheckableDoubleLinedListItemView) hasViews.internalFindViewById(R.id.doubleLineListItem);
		tvTitleLabel = (TextView) hasViews.internalFindViewById(R.id.tvTitleLabel);
		tvNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvNameLabel);
		tvSubNameLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubNameLabel);
		speedValueView = (ValueUnitView) hasViews.internalFindViewById(R.id.speedValueView);
		// Runs only after every child view field has been assigned.
		init();
	}
}
