/*
 * Shows one calendar appointment as a row: start time or all-day label, title, address, recurring
 * and reminder icons, and a car travel time when the device position is known. As
 * DragContainerContent it supplies the swipe actions: the left one opens the event in the
 * calendar, and the right one sets or deletes a reminder depending on the appointment's state. It
 * listens on the default EventBus only while attached to a window, and reloads its appointment
 * when a reminder for the same event id is deleted. The view fields and the managers must be
 * assigned before bind is called.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.DragContainer;
import de.tellero.carnet.oldapp.base.ui.DragContainerContent;
import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.events.OnAppointmentReminderDeletedEvent;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentItemView extends LinearLayout implements DragContainerContent {

    TextView tvTime;
    TextView tvHeadline;
    TextView tvAddress;
    TimeToDestinationTextView timeToDestinationTextView;
    ImageView ivShowDetails;
    ImageView ivRecurring;
    ImageView ivAlarm;

    LocationManager locationManager;
    RouteManager routeManager;
    CalendarAppointmentManager calendarAppointmentManager;

    /**
     * The appointment last bound; the swipe actions and the event handler read it at click or
     * event time, so they see a reloaded instance.
     */
    private AppointmentGeoModel appointment;
    /**
     * Set by the drag container; while true, the row takes every touch, so children such as the
     * details icon receive none during a drag.
     */
    private boolean interceptTouchEvents = false;

    public AppointmentItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvents;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach keeps a removed row from receiving events
        // and from being held by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void bind(AppointmentGeoModel appointment) {
        this.appointment = appointment;
        tvHeadline.setText(appointment.getName());

        // All-day appointments never show the alarm icon, which matches
        // getRightDragContainerSubItem offering no reminder action for them.
        if (appointment.isAllDay()) {
            tvTime.setText(getContext().getString(R.string.TM_Label_AllDay));
            ivAlarm.setVisibility(GONE);
        } else {
            tvTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), appointment.getStartDate()));
            ivAlarm.setVisibility(appointment.isReminderActive() ? VISIBLE : GONE);
        }

        ivRecurring.setVisibility(appointment.isRecurring() ? VISIBLE : GONE);

        // Without a current position the travel-time view is left unbound; it is hidden below only
        // when the address is empty.
        if (locationManager.hasCurrentLocation()) {
            RouteMapObject routeMapObject = new RouteMapObject(locationManager.getCurrentDevicePositionContextModel(), appointment,
                    TravelType.CAR);

            timeToDestinationTextView.bind(routeMapObject);
            timeToDestinationTextView.setUpdateRouteManager(false);
            timeToDestinationTextView.setBasedOnTrafficLabelEnabled(false);
        }

        // Empty address hides address, travel time and details. An address that is not geocoded
        // shows raw text without details. Geocoded with coordinates enables details. Geocoded
        // without coordinates shows the text without details.
        if (TextUtils.isEmpty(appointment.getUnformattedAddress())) {
            tvAddress.setVisibility(GONE);
            timeToDestinationTextView.setVisibility(GONE);
            ivShowDetails.setVisibility(GONE);
        } else if (appointment.hasAddress() && appointment.hasLatLng()) {
            tvAddress.setText(appointment.getUnformattedAddress());
            ivShowDetails.setVisibility(VISIBLE);
        } else {
            tvAddress.setText(appointment.getUnformattedAddress());
            ivShowDetails.setVisibility(GONE);
        }
    }

    void showAppointmentDetailView() {
        // Rows without coordinates have no route target, so the tap does nothing; bind already
        // hides the details icon for them.
        if (appointment.hasLatLng()) {
            routeManager.createNewRouteTo(appointment, Main.InteractionMode.APPOINTMENT_DETAIL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnAppointmentReminderDeletedEvent event) {
        // Matching is by event id, compared null-tolerantly with TextUtils.equals rather than by
        // object, and events for other appointments are ignored.
        if(TextUtils.equals(event.getAppointment().getEventId(), appointment.getEventId())){
            calendarAppointmentManager.getAppointmentWithIdAsync(appointment.getEventId(), new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
                    // An empty result keeps the old appointment object, but the alarm icon is
                    // still hidden.
                    if(appointments.size() > 0){
                        appointment = appointments.get(0);
                    }
                    ivAlarm.setVisibility(GONE);
                    // Only a row wrapped in a DragContainer has swipe actions to refresh.
                    if(getParent() instanceof DragContainer){
                        ((DragContainer) getParent()).updateDragContents();
                    }
                }
            });
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInterceptTouchEvents(boolean intercept) {
        this.interceptTouchEvents = intercept;
    }

    @Override
    public DragContainerSubItem getLeftDragContainerSubItem() {
        EditCalendarButton editCalendarButton = EditCalendarButton_.build(getContext());
        // On click the container is reset before the event opens in the calendar; the cast
        // requires the row's parent to be a DragContainer.
        editCalendarButton.addOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DragContainer) getParent()).setDragContainerToInitialState();
                AndroidUtils.openCalendarEventById(getContext(), appointment.getEventId());
            }
        });
        return editCalendarButton;
    }

    @Override
    public DragContainerSubItem getRightDragContainerSubItem() {
        // Returning null leaves no right action, so all-day and past appointments cannot get or
        // lose a reminder here.
        if (appointment.isAllDay() || appointment.isInThePast()) {
            return null;
        } else if (appointment.isReminderActive()) {
            DeleteAlarmButton deleteAlarmButton = DeleteAlarmButton_.build(getContext());
            deleteAlarmButton.addOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DragContainer) getParent()).setDragContainerToInitialState();
                    ivAlarm.setVisibility(GONE);
                    calendarAppointmentManager.deleteReminderForAppointment(getContext(), appointment);
                }
            });
            return deleteAlarmButton;
        } else {
            final SetAlarmButton setAlarmButton = SetAlarmButton_.build(getContext());
            setAlarmButton.addOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DragContainer) getParent()).setDragContainerToInitialState();
                    ivAlarm.setVisibility(VISIBLE);
                    // The offset is read at click time, so it is the minutes last computed from
                    // the drag position; if the drag never passed one button width it is still 0.
                    calendarAppointmentManager.setReminderForAppointment(getContext(), appointment, setAlarmButton.getSelectedAlarmTimeInMinutes());
                }
            });
            return setAlarmButton;
        }
    }
}
