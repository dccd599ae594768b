/*
 * Groups one day's appointments in a vertical layout under a date headline. addAppointmentItem
 * builds an item view per appointment, wraps it in a DragContainer only when the appointment has
 * coordinates, and makes the container visible. clearAppointments removes every item and hides the
 * container again, so an empty day takes no space.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.base.ui.DragContainer;
import de.tellero.carnet.oldapp.base.ui.DragContainer_;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;

public class AppointmentDayContainer extends LinearLayout {

    TextView tvDayDivider;

    LinearLayout llAppointmentItemContainer;

    public AppointmentDayContainer(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setDateHeadline(String headline) {
        tvDayDivider.setText(headline);
    }

    public void addAppointmentItem(AppointmentGeoModel appointment) {
        AppointmentItemView appointmentItemView = AppointmentItemView_.build(getContext());
        appointmentItemView.bind(appointment);

        // Appointments without coordinates get no swipe actions, so they are added bare;
        // getNumberOfAppointments counts both kinds, since each takes one child slot.
        if (!appointment.hasLatLng()) {
            llAppointmentItemContainer.addView(appointmentItemView);
        } else {
            DragContainer dragContainer = DragContainer_.build(getContext());
            dragContainer.addMainView(appointmentItemView);
            llAppointmentItemContainer.addView(dragContainer);
        }

        setVisibility(View.VISIBLE);
    }

    public int getNumberOfAppointments() {
        return llAppointmentItemContainer.getChildCount();
    }

    public void clearAppointments() {
        llAppointmentItemContainer.removeAllViews();
        setVisibility(View.GONE);
    }

    public void closeAllDraggableAppointments() {
        for (int i = 0; i < llAppointmentItemContainer.getChildCount(); i++) {
            View child = llAppointmentItemContainer.getChildAt(i);
            // Only wrapped children can be dragged open; plain item views are skipped.
            if (child instanceof DragContainer) {
                ((DragContainer) child).setDragContainerToInitialState();
            }
        }
    }

    /**
     * Hiding uses GONE, so the items move up into the headline's space.
     */
    public void showHeadline(boolean show) {
        if (show) {
            tvDayDivider.setVisibility(VISIBLE);
        } else {
            tvDayDivider.setVisibility(GONE);
        }
    }
}
