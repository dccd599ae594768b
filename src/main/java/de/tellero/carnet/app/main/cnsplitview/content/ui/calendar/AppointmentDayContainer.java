/*
 * Lays out one day of appointments as a vertical list with a date headline above it. Each
 * appointment becomes an item view wrapped in a DragContainer, so that it can be swiped. The day
 * hides itself when it is cleared and shows itself again when an item is added.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.base.ui.DragContainer;
import de.tellero.carnet.app.base.ui.DragContainer_;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;

public class AppointmentDayContainer extends LinearLayout {

    TextView tvDayDivider;

    /**
     * Holds one DragContainer per appointment, so its child count is the appointment count.
     */
    LinearLayout llAppointmentItemContainer;

    public AppointmentDayContainer(Context context, AttributeSet attrs){
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDateHeadline(String formattedDate) {
        tvDayDivider.setText(formattedDate);
    }

    /**
     * Builds and binds an item view, then wraps it in a DragContainer so it can be swiped
     * sideways. The day is made visible here because clearAppointments hides it.
     */
    public void addAppointmentItem(AppointmentGeoModel appointment) {
        AppointmentItemView appointmentItemView = AppointmentItemView_.build(getContext());
        appointmentItemView.bind(appointment);
        DragContainer dragContainer = DragContainer_.build(getContext());
        dragContainer.addMainView(appointmentItemView);
        llAppointmentItemContainer.addView(dragContainer);
        setVisibility(VISIBLE);
    }

    public int getNumberOfAppointments() {
        return llAppointmentItemContainer.getChildCount();
    }

    /**
     * Hides the whole day, headline included, until the next addAppointmentItem.
     */
    public void clearAppointments() {
        llAppointmentItemContainer.removeAllViews();
        setVisibility(GONE);
    }

    /**
     * Puts every swiped item back to its initial position; any child that is not a DragContainer
     * is skipped.
     */
    public void closeAllDraggableAppointments() {
        for (int i = 0; i < llAppointmentItemContainer.getChildCount(); i++) {
            View view = llAppointmentItemContainer.getChildAt(i);
            if (view instanceof DragContainer) {
                ((DragContainer)view).setDragContainerToInitialState();
            }
        }
    }

    public void showHeadline(boolean showHeadline) {
        if(showHeadline){
            tvDayDivider.setVisibility(VISIBLE);
        }else{
            tvDayDivider.setVisibility(GONE);
        }
    }
}
