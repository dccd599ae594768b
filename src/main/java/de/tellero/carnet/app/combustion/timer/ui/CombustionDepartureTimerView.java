/*
 * Shows one departure timer as a headline plus a checkable two-line list item, filling both from a
 * DepartureTimer passed to bind. The view fields and injected beans are assigned by the
 * CombustionDepartureTimerView_ subclass, so instances must come from it before bind is called.
 * bind keeps the timer so that getDepartureTimer and setTimerActive can work on the same object
 * later. setTimerActive changes both the checkbox and the stored timer's programmed flag, so the
 * UI and the model stay in step.
 */
package de.tellero.carnet.app.combustion.timer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.Date;

@EViewGroup(R.layout.a_view_departure_timer)
public class CombustionDepartureTimerView extends LinearLayout {
    @ViewById
    HeadlineView combustionDepartureTimerHeadline;

    @ViewById
    CheckableDoubleLinedListItemView combustionDepartureTimerItem;

    @Bean
    CombustionDepartureTimerManager combustionDepartureTimerManager;

    @Bean
    UnitSpec unitSpec;

    private DepartureTimer departureTimer;

    public CombustionDepartureTimerView(final Context context) {
        super(context);
    }

    public CombustionDepartureTimerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the timer before anything else so that getDepartureTimer and setTimerActive see it;
     * departureTimer must not be null, because its ID is read straight away for the headline.
     */
    public void bind(final DepartureTimer departureTimer) {
        this.departureTimer = departureTimer;
        combustionDepartureTimerHeadline
                .setText(getContext()
                        .getString(R.string.RAH_Header_Departure,
                                String.valueOf(departureTimer.getTimerID())));
        if (departureTimer.isInvalid()) {
            // an invalid timer is only marked as invalid and shown unchecked
            combustionDepartureTimerItem.setInvalid(true);
            combustionDepartureTimerItem.setChecked(false);
        } else {
            combustionDepartureTimerItem.setInvalid(false);
            final Date departureDateTime;
            if (departureTimer.getDepartureTimeCyclic() != null) {
                departureDateTime = departureTimer.getDepartureTimeCyclic().getDepartureTimeOfDay();
                combustionDepartureTimerItem.setTextLine1(
                        unitSpec.timeInHourMinute(departureDateTime));
                combustionDepartureTimerItem.hideTextLine2();
            } else {
                departureDateTime = departureTimer.getDepartureTime();
                combustionDepartureTimerItem.setTextLine1(
                        unitSpec.dateInMediumFormat(departureDateTime));
                combustionDepartureTimerItem.setTextLine2(
                        unitSpec.timeInHourMinute(departureDateTime));
            }

            combustionDepartureTimerItem.hideIconLine1(true);
            combustionDepartureTimerItem.setChecked(departureTimer.isTimerProgrammedStatus());
            // The item is made read-only while a synchronization is in progress, so the user
            // cannot toggle it. This state is read only when bind runs and is not updated
            // afterwards by this view.
            combustionDepartureTimerItem.setReadOnly(combustionDepartureTimerManager.isSyncInProgress());
        }
    }

    public void setCheckedStateChangeListener(final CheckedStateChangeListener listener) {
        combustionDepartureTimerItem.setCheckedStateChangeListener(listener);
    }

    public DepartureTimer getDepartureTimer() {
        return departureTimer;
    }

    /**
     * After bind has run, this sets both the checkbox and the stored timer's programmed flag;
     * before bind, only the checkbox changes.
     */
    public void setTimerActive(final boolean active) {
        combustionDepartureTimerItem.setChecked(active);
        if (departureTimer != null) {
            departureTimer.setTimerProgrammedStatus(active);
        }
    }
}
