/*
 * Shows one departure timer as a headline, a two-line summary item and a nested profile summary,
 * and posts a click event on the event bus for the bound timer. The child views and the unitSpec
 * and stringFormatter helpers are assigned by the DepartureTimerSummaryView_ subclass before
 * setupViews runs. bindTimer then writes the timer's number into the headline and its active state
 * into the item, and picks a date text or a weekday text by the timer's frequency. A null or
 * invalid timer is ignored, so the view keeps whatever it showed before.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.DoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerClickedEvent;
import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.utils.StringFormatter;
import de.tellero.carnet.oldapp.utils.Weekday;
import de.tellero.carnet.oldapp.utils.WeekdaySequence;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartureTimerSummaryView extends LinearLayout {

	HeadlineView headlineView;

	LocationProfileSummaryView profileSummaryView;

	DoubleLinedListItemView timerSummary;

	UnitSpec unitSpec;

	StringFormatter stringFormatter;

	/**
	 * Last valid timer passed to bindTimer. It stays null until then, so a click before the first
	 * bind posts nothing.
	 */
	private TimerElement departureTimer;

	public DepartureTimerSummaryView(Context context) {
		super(context);
	}

	public DepartureTimerSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener reads departureTimer when the click happens, not when it is registered, so it
	 * always posts the most recently bound timer.
	 */
	void setupViews() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (departureTimer != null && !departureTimer.isInvalid()) {
					EventBus.getDefault().post(new DepartureTimerClickedEvent(departureTimer));
				}
			}
		});
	}

	public void setHeadline(String headline) {
		headlineView.setText(headline);
	}

	/**
	 * Null or invalid input returns before any field or child view is touched, including
	 * departureTimer.
	 */
	public void bindTimer(TimerElement timerElement) {
		if (timerElement != null && !timerElement.isInvalid()) {
			departureTimer = timerElement;
			// This replaces any text given earlier through setHeadline. For example, timer ID 2 is
			// passed as the string "2" into the departure header format.
			headlineView.setText(stringFormatter.getString(R.string.RDT_Header_Departure, String.valueOf(timerElement.getTimerID())));
			if (timerElement.isActive()) {
				timerSummary.setActive(true);
			} else {
				timerSummary.setActive(false);
			}
			// UNKNOWN marks the item invalid and then falls through to default, leaving both text
			// lines as they were. SINGLE and CYCLIC each fill both lines.
			switch (timerElement.getTimerFrequency()) {
				case SINGLE:
					bindSingleTimer(timerElement);
					break;
				case CYCLIC:
					bindCyclicTimer(timerElement);
					break;
				case UNKNOWN:
					timerSummary.setInvalid(true);
				default:
					break;
			}
		}
	}

	private void bindSingleTimer(TimerElement timerElement) {
		timerSummary.hideIconLine1(true);
		Date departureDate = timerElement.getDepartureDate();
		String time = unitSpec.timeInHourMinute(departureDate);

		timerSummary.setTextLine1(unitSpec.dateInMediumFormat(departureDate));
		timerSummary.setTextLine2(String.format("%s", time));
	}

	private void bindCyclicTimer(TimerElement timerElement) {
		timerSummary.hideIconLine1(false);
		String time = unitSpec.timeInHourMinute(timerElement.getDepartureTimeOfDay());
		timerSummary.setTextLine2(String.format("%s", time));
		Weekday[] weekdays = timerElement.getActiveWeekdays();
		// With one active day the long day name fits, so no sequence search is needed.
		if (weekdays.length == 1) {
			timerSummary.setTextLine1(unitSpec.weekdayNameLong(weekdays[0]));
		} else {
			List<WeekdaySequence> weekdaySequence = WeekdaySequence.findSequences(weekdays);
			// One contiguous run is shown as its first and last short names joined by " - ". A
			// null result or several runs fall back to listing every day. For example, if the days
			// form two runs, three days are joined as three short names separated by ", ".
			if (weekdaySequence != null && weekdaySequence.size() == 1) {
				WeekdaySequence sequence = weekdaySequence.get(0);
				timerSummary.setTextLine1(unitSpec.weekdayNameShort(sequence.getFirst()) + " - " + unitSpec.weekdayNameShort(sequence.getLast()));
			} else {
				StringBuilder weekdayText = new StringBuilder();
				for (int i = 0; i < weekdays.length; i++) {
					if (i != 0) {
						weekdayText.append(", ");
					}
					weekdayText.append(unitSpec.weekdayNameShort(weekdays[i]));
				}
				timerSummary.setTextLine1(weekdayText.toString());
			}
		}
	}

	public void bindTimerProfile(TimerProfile timerProfile) {
		profileSummaryView.bind(timerProfile);
	}
}
