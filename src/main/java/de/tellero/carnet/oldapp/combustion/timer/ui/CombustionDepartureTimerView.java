/*
 * A LinearLayout that shows one departure timer as a headline plus a checkable two-line list item.
 * bind stores the timer, puts its ID in the headline and then fills the item. An invalid timer
 * makes the item invalid and unchecked. Any other timer shows either a daily time or a date and
 * time, is checked according to its programmed status, and is read-only while the manager reports
 * a sync in progress. setTimerActive writes the check state back into the bound timer.
 * CombustionDepartureTimerView_ assigns the four package-private fields, so bind works only after
 * that subclass has initialized and inflated the view.
 */
package de.tellero.carnet.oldapp.combustion.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerManager;

import java.util.Date;

public class CombustionDepartureTimerView extends LinearLayout {

	/**
	 * Null until the layout is inflated and the views are looked up, so bind and
	 * setCheckedStateChangeListener must not run before that.
	 */
	HeadlineView combustionDepartureTimerHeadline;

	CheckableDoubleLinedListItemView combustionDepartureTimerItem;

	UnitSpec unitSpec;

	CombustionDepartureTimerManager combustionDepartureTimerManager;

	/**
	 * The last timer passed to bind; it is null before the first bind, which is why setTimerActive
	 * checks it.
	 */
	private DepartureTimer departureTimer;

	public CombustionDepartureTimerView(Context context) {
		super(context);
	}

	public CombustionDepartureTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(DepartureTimer departureTimer) {
		this.departureTimer = departureTimer;
		combustionDepartureTimerHeadline.setText(getContext().getString(R.string.RAH_Header_Departure, String.valueOf(departureTimer.getTimerID())));

		// the invalid state overrules all
		if (departureTimer.isInvalid()) {
			combustionDepartureTimerItem.setInvalid(true);
			combustionDepartureTimerItem.setChecked(false);
		} else {
			combustionDepartureTimerItem.setInvalid(false);
			// A non-null cyclic part takes precedence and shows only the time of day on one line.
			// Otherwise the one-off departure time is split into a date line and a time line.
			if (departureTimer.getDepartureTimeCyclic() != null) {
				Date departureTimeOfDay = departureTimer.getDepartureTimeCyclic().getDepartureTimeOfDay();
				combustionDepartureTimerItem.setTextLine1(unitSpec.timeInHourMinute(departureTimeOfDay));
				combustionDepartureTimerItem.hideTextLine2();
			} else {
				Date date = departureTimer.getDepartureTime();
				combustionDepartureTimerItem.setTextLine1(unitSpec.dateInMediumFormat(date));
				combustionDepartureTimerItem.setTextLine2(unitSpec.timeInHourMinute(date));
			}
			combustionDepartureTimerItem.hideIconLine1(true);
			combustionDepartureTimerItem.setChecked(departureTimer.isTimerProgrammedStatus());

			// The sync flag is read only at bind time, so a sync that starts or ends later has no
			// effect on the item until bind runs again.
			combustionDepartureTimerItem.setReadOnly(combustionDepartureTimerManager.isSyncInProgress());

		}
	}

	public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
		combustionDepartureTimerItem.setCheckedStateChangeListener(checkedStateChangeListener);
	}

	/**
	 * Set the activated state of the timer. The state is shown in the checkbox
	 * and also stored in the bound timer.
	 * 
	 * @param timerActive
	 *            should the checkbox be checked?
	 */
	public void setTimerActive(boolean timerActive) {
		// The checkbox changes even when no timer is bound; the model is only written once bind
		// has run.
		combustionDepartureTimerItem.setChecked(timerActive);
		if (departureTimer != null) {
			departureTimer.setTimerProgrammedStatus(timerActive);
		}
	}

	public DepartureTimer getDepartureTimer() {
		return departureTimer;
	}
}
