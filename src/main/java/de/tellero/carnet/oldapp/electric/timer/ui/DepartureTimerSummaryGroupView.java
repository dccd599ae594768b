/*
 * Shows up to three departure timers in slots 0, 1 and 2, each with its own summary view. Each
 * view is bound to the timer at its index and to the profile that the timer's profile ID refers
 * to.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

import android.content.Context;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;

public class DepartureTimerSummaryGroupView extends LinearLayout {

	/**
	 * setDepartureTimers dereferences all three child views, so they must be set before it is
	 * called.
	 */
	DepartureTimerSummaryView departureTimer1;

	DepartureTimerSummaryView departureTimer2;

	DepartureTimerSummaryView departureTimer3;

	public DepartureTimerSummaryGroupView(Context context) {
		super(context);
	}

	public void setDepartureTimers(DepartureTimers departureTimers) {
		configureTimerView(departureTimer1, departureTimers, 0);
		configureTimerView(departureTimer2, departureTimers, 1);
		configureTimerView(departureTimer3, departureTimers, 2);
	}

	private void configureTimerView(DepartureTimerSummaryView departureTimerSummaryView, DepartureTimers departureTimers,
									int index) {
		TimerElement timerElement = departureTimers.getTimer(index);
		// With no timer at this index, the profile is not rebound, but bindTimer still runs with
		// null.
		if (timerElement != null) {
			TimerProfile timerProfile = departureTimers.getProfileWithId(timerElement.getProfileID());
			departureTimerSummaryView.bindTimerProfile(timerProfile);
		}
		departureTimerSummaryView.bindTimer(timerElement);
	}
}
