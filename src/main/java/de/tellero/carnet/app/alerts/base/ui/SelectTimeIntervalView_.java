/*
 * Concrete time interval view. It can be inflated from XML through its (Context, AttributeSet)
 * constructor or created in code via build(). On the first onFinishInflate it inflates the
 * interval layout into itself. The notifier then calls onViewChanged, which binds the ten child
 * views and runs init() to install listeners. The bind overloads can be used only after that
 * point.
 */
package de.tellero.carnet.app.alerts.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.TimePickerTextView;
import de.tellero.carnet.app.base.ui.WeekdayPickerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectTimeIntervalView_ extends SelectTimeIntervalView implements HasViews, OnViewChangedListener {

	/**
	 * Set before inflating, so that repeated onFinishInflate calls, from XML inflation or from
	 * build(), add the layout only once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


	public SelectTimeIntervalView_(Context context, AttributeSet attr) {
		super(context, attr);
		init_();
	}

	public static SelectTimeIntervalView build(Context context, AttributeSet attr) {
		SelectTimeIntervalView_ instance = new SelectTimeIntervalView_(context, attr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.a_view_select_time_intervall, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registers this view on its own notifier by swapping it in briefly, then restores the
		// previous notifier for other views under construction.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so an id/type mismatch shows up as a ClassCastException where the
		// result is assigned.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		allDayToggle = (CheckableTextView) hasViews.internalFindViewById(R.id.allDayToggle);
		selectTimeIntervalContainer = (LinearLayout) hasViews.internalFindViewById(R.id.selectTimeIntervalContainer);
		// Several ids differ from the field names: startTime, endTime, allDayOneTime,
		// allDayRecurring and allDayDaily.
		startTimePicker = (TimePickerTextView) hasViews.internalFindViewById(R.id.startTime);
		endTimePicker = (TimePickerTextView) hasViews.internalFindViewById(R.id.endTime);
		allDayOneTimeCheckbox = (CheckableTextView) hasViews.internalFindViewById(R.id.allDayOneTime);
		allDayRecurringCheckbox = (CheckableTextView) hasViews.internalFindViewById(R.id.allDayRecurring);
		allDayDailyCheckbox = (CheckableTextView) hasViews.internalFindViewById(R.id.allDayDaily);
		weekdayPickerContainer = (LinearLayout) hasViews.internalFindViewById(R.id.weekdayPickerContainer);
		weekdayPicker = (WeekdayPickerView) hasViews.internalFindViewById(R.id.weekdayPicker);
		container = (LinearLayout) hasViews.internalFindViewById(R.id.container);
		// init() must follow the lookups, because its setup methods attach listeners to these
		// fields.
		init();
	}
}
