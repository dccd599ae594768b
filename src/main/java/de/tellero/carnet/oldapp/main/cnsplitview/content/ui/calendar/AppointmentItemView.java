/*
 * Shows one calendar appointment as a row with its time, title, address, recurrence and alarm
 * icons and a travel-time label, all filled from the model passed to bind. The row can also act as
 * the content of a DragContainer: it gives the container an edit button for one side and, for
 * timed appointments that are not in the past, a set-alarm or delete-alarm button for the other.
 * It listens on the default EventBus, but only while attached to a window, for reminder deletions
 * that match its event id. When one arrives, it reloads the appointment, replaces the stored model
 * and asks its parent container to update the drag contents.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.DragContainer;
import de.tellero.carnet.oldapp.base.ui.DragContainerContent;
import de.tellero.carnet.oldapp.base.ui.DragContainerSubItem;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.events.OnAppointmentReminderDeletedEvent;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//A calendar appointment that consists of a time-, headline- and address-textview.
//So the user is able to see when there is an appointment and where it is.
public class AppointmentItemView extends LinearLayout implements DragContainerContent {

    /**
     * Returned by onInterceptTouchEvent. While false, touches go on to the child views; the
     * containing DragContainer can change it through setInterceptTouchEvents.
     */
    private boolean interceptTouchEvents = false;
    /**
     * The model last set by bind or by the reload in onEvent; every click handler and sub-item
     * builder reads it, so bind must run before any of them.
     */
    private CnAppointmentGeoModel appointment;

    TextView tvTime, tvHeadline, tvAddress;

    TimeToDestinationTextView timeToDestinationTextView;

    ImageView ivShowDetails, ivRecurring, ivAlarm;

    CnLocationManager locationManager;

    CnRouteManager routeManager;

    CalendarAppointmentManager calendarAppointmentManager;

    /**
     * Layout, child views and managers are not set up here; they are filled in by the subclass
     * AppointmentItemView_, so instances come from AppointmentItemView_.build.
     */
    public AppointmentItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    //If this layout is in a drag container, it should not intercept touch event,
    //so that the item can be draggable LEFT/RIGHT.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvents;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifetime, so a row that has been detached gets no
        // reminder events and is not kept referenced by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super so no event is delivered while the view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void bind(CnAppointmentGeoModel appointmentGeoModel) {
        appointment = appointmentGeoModel;
        tvHeadline.setText(appointmentGeoModel.getName());

        // All-day appointments never show the alarm icon, whatever their reminder flag, which
        // matches getRightDragContainerSubItem offering no alarm buttons for them.
        if (appointmentGeoModel.isAllDay()) {
            tvTime.setText(getContext().getString(R.string.TM_Label_AllDay));
            ivAlarm.setVisibility(GONE);
        } else {
            tvTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), appointmentGeoModel.getStartDate()));
            ivAlarm.setVisibility(appointmentGeoModel.isReminderActive() ? VISIBLE : GONE);
        }

        ivRecurring.setVisibility(appointmentGeoModel.isRecurring() ? VISIBLE : GONE);

        // Without a current location the travel-time label is not rebound, so it keeps whatever
        // route it had before. It is bound with the car travel type, and route updates and the
        // traffic label are switched off.
        if (locationManager.hasCurrentLocation()) {
            //If the device has a current location, its now possible to show the time to destination
            RouteMapObject routeMapObject = new RouteMapObject(locationManager.getCurrentDevicePositionContextModel(), appointmentGeoModel, TravelType.CAR);
            timeToDestinationTextView.bind(routeMapObject);
            timeToDestinationTextView.setUpdateRouteManager(false);
            timeToDestinationTextView.setBasedOnTrafficLabelEnabled(false);
        }


        // Three cases, taken in order. An empty or null unformatted address hides the address,
        // travel time and details icon. A formatted address together with a position shows the
        // address and the details icon. Any other case, such as an address with no position, shows
        // the address without details. The first two checks use different fields, so a model can
        // have a position yet still fall into the first case.
        if (TextUtils.isEmpty(appointmentGeoModel.getUnformattedAddress())) {
            //No address information available => hide every view
            tvAddress.setVisibility(GONE);
            timeToDestinationTextView.setVisibility(GONE);
            ivShowDetails.setVisibility(GONE);
        } else if (appointmentGeoModel.hasAddress() && appointmentGeoModel.hasLatLng()) {
            //Address formatted and has geo position => details can be shown
            tvAddress.setText(appointmentGeoModel.getUnformattedAddress());
            ivShowDetails.setVisibility(VISIBLE);
        } else {
            //Only the unformatted address or no geo position is known => show it without details
            tvAddress.setText(appointmentGeoModel.getUnformattedAddress());
            ivShowDetails.setVisibility(GONE);
        }
    }

    /**
     * Called by the details-icon click listener set up in AppointmentItemView_. Without a position
     * nothing happens, since there is no destination to route to.
     */
    void showAppointmentDetailView() {
        if (appointment.hasLatLng()) {
            //Create a new route to the appointment and show appointment details view
            routeManager.createNewRouteTo(appointment, Main.InteractionMode.APPOINTMENT_DETAIL);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnAppointmentReminderDeletedEvent event) {

        // TextUtils.equals also treats two null ids as equal; only the row whose event id matches
        // reloads.
        if (TextUtils.equals(event.getAppointment().getEventId(), appointment.getEventId())) {
            //Alarm of this appointment deleted
            calendarAppointmentManager.getAppointmentWithIdAsync(appointment.getEventId(), new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {

                    // An empty result leaves the current model and the alarm icon unchanged.
                    AppointmentGeoModel tempupdatedAppointment = null;
                    if(appointments.size() > 0){
                        tempupdatedAppointment = appointments.get(0);
                    } else {
                        return;
                    }

                    // The loader returns the other model type, so each field is copied over by
                    // hand and the position is rebuilt as this class's LatLng type.
                    CnAppointmentGeoModel updatedAppointment = new CnAppointmentGeoModel(tempupdatedAppointment.getEventId(),
                    tempupdatedAppointment.getName());
                    updatedAppointment.setAddress(tempupdatedAppointment.getAddress());
                    updatedAppointment.setAllDay(tempupdatedAppointment.isAllDay());
                    updatedAppointment.setDistance(tempupdatedAppointment.getDistance());
                    updatedAppointment.setLatLng(new LatLng(tempupdatedAppointment.getLatLng().latitude, tempupdatedAppointment.getLatLng().longitude));
                    // No marker is copied: a map marker is made only by the map.
                    updatedAppointment.setParticipants(tempupdatedAppointment.getParticipants());
                    updatedAppointment.setRecurring(tempupdatedAppointment.isRecurring());
                    updatedAppointment.setReminderActive(tempupdatedAppointment.isReminderActive());
                    updatedAppointment.setReminderMinutes(tempupdatedAppointment.getReminderMinutes());
                    updatedAppointment.setStartDate(tempupdatedAppointment.getStartDate());
                    updatedAppointment.setEndDate(tempupdatedAppointment.getEndDate());
                    updatedAppointment.setUnformattedAddress(tempupdatedAppointment.getUnformattedAddress());

                    // The reloaded model replaces the old one before the drag contents are
                    // updated, so the sub-items are chosen from the fresh reminder state.
                    appointment = updatedAppointment;
                    ivAlarm.setVisibility(GONE);

                    // The update is asked for only when the row sits directly inside a
                    // DragContainer; a row added without one skips it.
                    if (getParent() instanceof DragContainer) {
                        ((DragContainer) getParent()).updateDragContents();
                    }
                }
            });

        }
    }

    //<editor-fold desc="DragContainerContent">

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInterceptTouchEvents(boolean enabled) {
        // The DragContainerContent hook that lets the containing container turn interception on or
        // off.
        interceptTouchEvents = enabled;
    }

    @Override
    public DragContainerSubItem getLeftDragContainerSubItem() {
        // A new button is built on each call. Its click closes the drag first and then opens the
        // calendar event with this appointment's id. The cast assumes the parent is a
        // DragContainer.
        EditCalendarButton editCalendarButton = EditCalendarButton_.build(getContext());
        editCalendarButton.addOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DragContainer)getParent()).setDragContainerToInitialState();
                AndroidUtils.openCalendarEventById(getContext(), appointment.getEventId());
            }
        });

        return editCalendarButton;
    }

    @Override
    public DragContainerSubItem getRightDragContainerSubItem() {
        // Returns null for all-day or past appointments, so no right-hand action is offered.
        // Otherwise the reminder flag picks the button: delete when a reminder is active, set when
        // none is.
        if (!appointment.isAllDay() && !appointment.isInThePast()) {
            if (appointment.isReminderActive()) {
                DeleteAlarmButton deleteAlarmButton = DeleteAlarmButton_.build(getContext());
                deleteAlarmButton.addOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DragContainer)getParent()).setDragContainerToInitialState();
                        // The icon is hidden before the manager call, so it changes even though
                        // the stored appointment still says the reminder is active.
                        ivAlarm.setVisibility(GONE);

                        // The manager takes the other model type, so this row's model is copied
                        // into it field by field, and the position becomes that type's LatLng.
                        AppointmentGeoModel appointmentGeoModel = new AppointmentGeoModel(appointment.getEventId(), appointment.getName());
                        appointmentGeoModel.setAddress(appointment.getAddress());
                        appointmentGeoModel.setAllDay(appointment.isAllDay());
                        appointmentGeoModel.setDistance(appointment.getDistance());
                        appointmentGeoModel.setLatLng(new com.google.android.m4b.maps.model.LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
                        // No marker is copied: a map marker is made only by the map.
                        appointmentGeoModel.setParticipants(appointment.getParticipants());
                        appointmentGeoModel.setRecurring(appointment.isRecurring());
                        appointmentGeoModel.setReminderActive(appointment.isReminderActive());
                        appointmentGeoModel.setReminderMinutes(appointment.getReminderMinutes());
                        appointmentGeoModel.setStartDate(appointment.getStartDate());
                        appointmentGeoModel.setUnformattedAddress(appointment.getUnformattedAddress());

                        calendarAppointmentManager.deleteReminderForAppointment(getContext(), appointmentGeoModel);
                    }
                });

                return deleteAlarmButton;
            } else {
                // Declared final so the click listener can read the alarm time that the user
                // picked on this same button.
                final SetAlarmButton setAlarmButton = SetAlarmButton_.build(getContext());
                setAlarmButton.addOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DragContainer)getParent()).setDragContainerToInitialState();
                        // The icon is shown at once, before the manager has stored the reminder.
                        ivAlarm.setVisibility(VISIBLE);

                        AppointmentGeoModel appointmentGeoModel = new AppointmentGeoModel(appointment.getEventId(), appointment.getName());
                        appointmentGeoModel.setAddress(appointment.getAddress());
                        appointmentGeoModel.setAllDay(appointment.isAllDay());
                        appointmentGeoModel.setDistance(appointment.getDistance());
                        appointmentGeoModel.setLatLng(new com.google.android.m4b.maps.model.LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
                        // No marker is copied: a map marker is made only by the map.
                        appointmentGeoModel.setParticipants(appointment.getParticipants());
                        appointmentGeoModel.setRecurring(appointment.isRecurring());
                        appointmentGeoModel.setReminderActive(appointment.isReminderActive());
                        appointmentGeoModel.setReminderMinutes(appointment.getReminderMinutes());
                        appointmentGeoModel.setStartDate(appointment.getStartDate());
                        appointmentGeoModel.setUnformattedAddress(appointment.getUnformattedAddress());


                        // The reminder offset comes from the button at click time, not from the
                        // model's stored reminder minutes.
                        calendarAppointmentManager.setReminderForAppointment(getContext(), appointmentGeoModel, setAlarmButton.getSelectedAlarmTimeInMinutes());
                    }
                });

                return setAlarmButton;
            }
        } else {
            return null;
        }
    }

    //</editor-fold>
}
