/*
 * Renders an alert's schedule into a shared two-line list row. Line one gets a date or weekday
 * summary. Line two gets either an all-day label or a start–end time range, and both lines are
 * drawn in the t2 color. The view fields and unitSpec are protected and are assigned from outside,
 * by AlertBaseItemView_ when it binds the layout. The set*Schedule methods therefore rely on that
 * binding having happened, otherwise they touch null fields.
 */
package de.tellero.carnet.app.alerts.base.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.base.ui.ValueUnitView;
import de.tellero.carnet.app.utils.FormatUtils;

import java.util.Date;

public class AlertBaseItemView extends LinearLayout {

	protected AlertsManager alertsManager;

	protected UnitSpec unitSpec;

	protected TextView tvTitleLabel;
	protected TextView tvNameLabel;
	protected TextView tvSubNameLabel;

	protected ValueUnitView speedValueView;

	protected CheckableDoubleLinedListItemView doubleLineListItem;

	public AlertBaseItemView(Context context) {
		super(context);
	}

	/**
	 * Runs once the child views are bound and stacks the row's children vertically.
	 */
	protected void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Used when the alert has no time restriction: line one shows a single "always" label, and
	 * there is no second line and no icon.
	 */
	protected void setNoSchedule() {
		doubleLineListItem.setTextLinesColor(getResources().getColor(
				R.color.t2));
		doubleLineListItem.setTextLine1(getContext().getString(
				R.string.Overall_TimeSetup_Always));
		doubleLineListItem.hideTextLine2();
		doubleLineListItem.hideIconLine1(true);
	}

	/**
	 * Line one shows the start date in medium format. Line two shows the all-day label when the
	 * schedule spans 24 hours, otherwise its start and end times.
	 */
	protected void setSimpleSchedule(SimpleSchedule simpleSchedule) {
		Date startTime = simpleSchedule.getStartTime();
		doubleLineListItem.setTextLinesColor(getResources().getColor(
				R.color.t2));
		doubleLineListItem.setTextLine1(unitSpec
				.dateInMediumFormat(startTime));
		doubleLineListItem.hideIconLine1(true);
		if (simpleSchedule.is24HoursInterval()) {
			doubleLineListItem.setTextLine2(getContext().getString(
					R.string.Overall_TimeSetup_AllDay));
		} else {
			String text = formatStartAndEndTime(simpleSchedule.getStartTime(),
					simpleSchedule.getEndTime());
			doubleLineListItem.setTextLine2(text);
		}
	}

	protected void setPeriodicSchedule(PeriodicSchedule periodicSchedule) {
		doubleLineListItem.setTextLinesColor(getResources().getColor(
				R.color.t2));
		doubleLineListItem.setTextLine1(periodicSchedule
				.getWeekDayString(getContext()));
		// The line-one icon is shown only for schedules limited to chosen weekdays; every-day
		// schedules hide it.
		if (periodicSchedule.isAllDays()) {
			doubleLineListItem.hideIconLine1(true);
		} else {
			doubleLineListItem.hideIconLine1(false);
		}
		if (periodicSchedule.is24HoursInterval()) {
			doubleLineListItem.setTextLine2(getContext().getString(
					R.string.Overall_TimeSetup_AllDay));
		} else {
			String text = formatStartAndEndTime(
					periodicSchedule.getStartTimeOfDay(),
					periodicSchedule.getEndTimeOfDay());
			doubleLineListItem.setTextLine2(text);
		}
	}

	/**
	 * Formats both times with the short time format and joins them with " - ", so line two reads
	 * as start, dash, end.
	 */
	private String formatStartAndEndTime(Date start, Date end) {
		String formattedStartTime = FormatUtils.getDateAsShortTimeString(
				getContext(), start);
		String formattedEndTime = FormatUtils.getDateAsShortTimeString(
				getContext(), end);
		return String.format("%s - %s", formattedStartTime, formattedEndTime);
	}

}
