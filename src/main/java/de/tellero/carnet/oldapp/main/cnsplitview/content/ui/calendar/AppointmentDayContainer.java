package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.base.ui.DragContainer;
import de.tellero.carnet.oldapp.base.ui.DragContainer_;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;

//A Linearlayout which contains all calendar appointments from a single day.
//Appointments will be added to this view using the '<code>addAppointmentItem(CnAppointmentGeoModel appointmentGeoModel)</code>' method.
//
//Appointments which have a geographical position are wrapped in a <code>DragContainer</code> so they can be dragged.
public class AppointmentDayContainer extends LinearLayout {

    /**
     * Assigned outside the constructor; every method below reads it, so it must be set before any
     * of them is called.
     */
    TextView tvDayDivider;

    LinearLayout llAppointmentItemContainer;

    /**
     * Children stack top to bottom: the day headline above the list of appointments.
     */
    public AppointmentDayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setDateHeadline(String text) {
        tvDayDivider.setText(text);
    }

    //Adds an appointment item to the view and makes this container visible
    public void addAppointmentItem(CnAppointmentGeoModel appointmentGeoModel) {

        // A new item view is built for every call, so adding the same appointment twice shows it
        // twice.
        AppointmentItemView appointmentItemView = AppointmentItemView_.build(getContext());
        appointmentItemView.bind(appointmentGeoModel);

        //If appointment has no geo-position, it can't be draggable
        if (!appointmentGeoModel.hasLatLng()) {
            llAppointmentItemContainer.addView(appointmentItemView);
        } else {
            DragContainer dragAnimatedAppointmentDetailsContainer = DragContainer_.build(getContext());
            dragAnimatedAppointmentDetailsContainer.addMainView(appointmentItemView);
            llAppointmentItemContainer.addView(dragAnimatedAppointmentDetailsContainer);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Counts direct children, so an appointment wrapped in a DragContainer counts once, the same
     * as an unwrapped one.
     */
    public int getNumberOfAppointments() {
        return llAppointmentItemContainer.getChildCount();
    }

    /**
     * Hides the whole day, headline included, until the next addAppointmentItem makes it visible
     * again.
     */
    public void clearAppointments() {
        llAppointmentItemContainer.removeAllViews();
        setVisibility(GONE);
    }

    public void closeAllDraggableAppointments() {
        for (int i = 0; i < llAppointmentItemContainer.getChildCount(); i++) {
            View view = llAppointmentItemContainer.getChildAt(i);
            // Only wrapped appointments carry drag state; unwrapped item views are skipped.
            if (view instanceof DragContainer) {
                ((DragContainer) view).setDragContainerToInitialState();
            }
        }
    }

    public void showHeadline(boolean show) {
        if (show)
            tvDayDivider.setVisibility(VISIBLE);
        else
            tvDayDivider.setVisibility(GONE);
    }
}
