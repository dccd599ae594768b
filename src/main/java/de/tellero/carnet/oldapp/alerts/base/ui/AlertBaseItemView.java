package de.tellero.carnet.oldapp.alerts.base.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.base.ui.ValueUnitView;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import java.util.Date;

public class AlertBaseItemView extends LinearLayout {

	protected CheckableDoubleLinedListItemView doubleLineListItem;

	protected TextView tvTitleLabel;

	protected TextView tvNameLabel;

	protected TextView tvSubNameLabel;

	protected ValueUnitView speedValueView;

	protected AlertsManager alertsManager;

	protected UnitSpec unitSpec;


	public AlertBaseItemView(Context context) {
		super(context);
	}

	/**
	 * Runs from AlertBaseItemView_.onViewChanged, once every child view field has been assigned.
	 */
	protected void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	protected void setNoSchedule() {
		doubleLineListItem.setTextLinesColor(getResources().getColor(R.color.t2));
		doubleLineListItem.setTextLine1(getContext().getString(R.string.Overall_TimeSetup_Always));
		doubleLineListItem.hideTextLine2();
		doubleLineListItem.hideIconLine1(true);
	}

	protected void setSimpleSchedule(SimpleSchedule simpleSchedule) {
		Date startTime = simpleSchedule.getStartTime();

		doubleLineListItem.setTextLinesColor(getResources().getColor(R.color.t2));
		doubleLineListItem.setTextLine1(unitSpec.dateInMediumFormat(startTime));
		doubleLineListItem.hideIconLine1(true);
		if (simpleSchedule.is24HoursInterval()) {
			doubleLineListItem.setTextLine2(getContext().getString(R.string.Overall_TimeSetup_AllDay));
		} else {
			String text = formatStartAndEndTime(simpleSchedule.getStartTime(), simpleSchedule.getEndTime());
			doubleLineListItem.setTextLine2(text);
		}
	}

	protected void setPeriodicSchedule(PeriodicSchedule periodicSchedule) {
		doubleLineListItem.setTextLinesColor(getResources().getColor(R.color.t2));
		doubleLineListItem.setTextLine1(periodicSchedule.getWeekDayString(getContext()));
		// The line-1 icon is shown only for a subset of weekdays; for every day it stays hidden,
		// as in the other two cases.
		if (periodicSchedule.isAllDays()) {
			doubleLineListItem.hideIconLine1(true);
		} else {
			doubleLineListItem.hideIconLine1(false);
		}
		
		if (periodicSchedule.is24HoursInterval()) {
			doubleLineListItem.setTextLine2(getContext().getString(R.string.Overall_TimeSetup_AllDay));
		} else {
			String text = formatStartAndEndTime(periodicSchedule.getStartTimeOfDay(), periodicSchedule.getEndTimeOfDay());
			doubleLineListItem.setTextLine2(text);
		}
	}


	/**
	 * Both dates are reduced to their time of day by FormatUtils and joined with a spaced hyphen;
	 * if the short forms are "08:00" and "18:00", the result is "08:00 - 18:00".
	 */
	private String formatStartAndEndTime(Date start, Date end) {
		String formattedStartTime = FormatUtils.getDateAsShortTimeString(getContext(), start);
		String formattedEndTime = FormatUtils.getDateAsShortTimeString(getContext(), end);
		return String.format("%s - %s", formattedStartTime, formattedEndTime);
	}
}
