/*
 * Shows one calendar appointment as a swipeable row: time, title, address, travel time and icons
 * for recurrence, alarm and route details. bind chooses which parts are visible from the
 * appointment's all-day flag, its address, its coordinates and whether its start is still ahead.
 * As DragContainerContent it supplies two side buttons: the left one opens the event in the
 * calendar app, and the right one sets or deletes the reminder, depending on the current reminder
 * state. While the view is attached it listens on the default EventBus for reminder-deleted
 * events, reloads its appointment and updates the alarm icon.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.DragContainer;
import de.tellero.carnet.app.base.ui.DragContainerContent;
import de.tellero.carnet.app.base.ui.DragContainerSubItem;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.commuter.events.OnAppointmentReminderDeletedEvent;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.FormatUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentItemView extends LinearLayout implements DragContainerContent {

    private AppointmentGeoModel appointment;
    /**
     * When true, onInterceptTouchEvent takes every touch away from the children; the value is set
     * through setInterceptTouchEvents.
     */
    private boolean interceptTouchEvents = false;

    TextView tvTime;

    TextView tvHeadline;

    TextView tvAddress;

    TimeToDestinationTextView timeToDestinationTextView;

    ImageView ivShowDetails;

    ImageView ivRecurring;

    ImageView ivAlarm;

    /**
     * This manager and the two below are assigned in AppointmentItemView_.init_ before any view is
     * bound.
     */
    CnLocationManager locationManager;

    RouteManager routeManager;

    CalendarAppointmentManager calendarAppointmentManager;

    public AppointmentItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvents;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment so that only visible rows receive events, and the
        // default bus holds no reference to a detached row.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Needs the child views to be bound already, which AppointmentItemView_.build ensures. The
     * visibility blocks below run in order, and each later block can override the earlier ones.
     */
    public void bind(AppointmentGeoModel appointment) {
        Log.e("test","main日程条目初始化");

        this.appointment = appointment;
        tvHeadline.setText(appointment.getName());
        // An all-day appointment never shows the alarm icon, whatever its reminder state.
        if (appointment.isAllDay()) {
            tvTime.setText(getContext().getString(R.string.TM_Label_AllDay));
            ivAlarm.setVisibility(GONE);
        } else {
            tvTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), appointment.getStartDate()));
            ivAlarm.setVisibility(appointment.isReminderActive() ? VISIBLE : GONE);
        }
        ivRecurring.setVisibility(appointment.isRecurring() ? VISIBLE : GONE);

        // Without a known position the travel-time view is not rebound and keeps its earlier
        // content. The route is always computed for the car, with automatic route updates and the
        // traffic label turned off.
        if(locationManager.hasCurrentLocation()) {
            RouteMapObject routeMapObject = new RouteMapObject(locationManager.getCurrentDevicePositionContextModel(), appointment, TravelType.CAR);
            timeToDestinationTextView.bind(routeMapObject);
            timeToDestinationTextView.setUpdateRouteManager(false);
            timeToDestinationTextView.setBasedOnTrafficLabelEnabled(false);
        }

        // The start is not in the future, so the travel time and the details button are hidden;
        // for example, a start of 9:00 with the time now 9:00 gives before() false.
        if(!Calendar.getInstance().getTime().before(appointment.getStartDate())) {

            timeToDestinationTextView.setVisibility(View.GONE);
            ivShowDetails.setVisibility(View.GONE);

        }else {
            timeToDestinationTextView.setVisibility(View.VISIBLE);
            ivShowDetails.setVisibility(View.VISIBLE);
        }

        Log.e("===","==ivShowDetails===");

        // An empty address overrides the time check above and hides all three parts.
        if(TextUtils.isEmpty(appointment.getUnformattedAddress())){
            /**
             * 没有地址，隐藏地址、行程时间和详情按钮
             */
            tvAddress.setVisibility(View.GONE);
            timeToDestinationTextView.setVisibility(View.GONE);
            ivShowDetails.setVisibility(View.GONE);

        }else if(!appointment.hasAddress()){
            tvAddress.setText(appointment.getUnformattedAddress());
            ivShowDetails.setVisibility(View.GONE);
        }else{
            // Without coordinates the details button is hidden.
            tvAddress.setText(appointment.getUnformattedAddress());
            // Details are shown only when coordinates exist and the start is still ahead; the time
            // check is repeated here because this block overrides the button's earlier visibility.
            if(appointment.hasLatLng()) {
               /* 当前时间不早于预约日程开始时间，隐藏详情按钮 */
                if(!Calendar.getInstance().getTime().before(appointment.getStartDate())) {
                    ivShowDetails.setVisibility(View.GONE);
                    Log.e("===","==ivShowDetailsGONE===");

                } else{
                    ivShowDetails.setVisibility(VISIBLE);
                    Log.e("===","==ivShowDetailsVISIBLE===");

                }

            } else {
                ivShowDetails.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Called from the details button's click listener in AppointmentItemView_.onViewChanged.
     * Without coordinates a click does nothing.
     */
    void showAppointmentDetailView() {
        Log.e("test","路线点击事件");
        if (appointment.hasLatLng()) {
            routeManager.createNewRouteTo(appointment, Main.InteractionMode.APPOINTMENT_DETAIL);
        }
    }

    /**
     * Every attached row receives every event, so comparing event ids lets only the affected row
     * react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnAppointmentReminderDeletedEvent event) {
        if (TextUtils.equals(event.getAppointment().getEventId(), appointment.getEventId())) {
            // The result is captured here because the reload below finishes asynchronously.
            final boolean isSuccessful = event.isTrue();
            // The loaded model belongs to the search.model package. It is copied field by field
            // into the cnsearch model that this view uses.
            calendarAppointmentManager.getAppointmentWithIdAsync(appointment.getEventId(), new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel> appointments) {
                    de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel tempupdatedAppointment = null;
                    if (appointments.size() > 0) {
                        tempupdatedAppointment = appointments.get(0);
                    }
                    // If the reload returns an empty list, the view keeps its old model and icon.
                    if (tempupdatedAppointment == null) {
                        return;
                    }

                    //convert the loaded appointment into the cnsearch package version
                    AppointmentGeoModel updatedAppointment = new AppointmentGeoModel(tempupdatedAppointment.getEventId(), tempupdatedAppointment.getName());
                    updatedAppointment.setAddress(tempupdatedAppointment.getAddress());
                    updatedAppointment.setAllDay(tempupdatedAppointment.isAllDay());
                    updatedAppointment.setDistance(tempupdatedAppointment.getDistance());
                    if (tempupdatedAppointment.getLatLng() != null) {
                        // Coordinates are rebuilt as an AMap LatLng from latitude and longitude.
                        updatedAppointment.setLatLng(new LatLng(tempupdatedAppointment.getLatLng().latitude, tempupdatedAppointment.getLatLng().longitude));
                    }
                    updatedAppointment.setParticipants(tempupdatedAppointment.getParticipants());
                    updatedAppointment.setRecurring(tempupdatedAppointment.isRecurring());
                    updatedAppointment.setReminderActive(tempupdatedAppointment.isReminderActive());
                    updatedAppointment.setReminderMinutes(tempupdatedAppointment.getReminderMinutes());
                    updatedAppointment.setStartDate(tempupdatedAppointment.getStartDate());
                    updatedAppointment.setEndDate(tempupdatedAppointment.getEndDate());
                    updatedAppointment.setUnformattedAddress(tempupdatedAppointment.getUnformattedAddress());

                    // Replacing the model means the next getRightDragContainerSubItem call sees
                    // the updated reminder state.
                    AppointmentItemView.this.appointment = updatedAppointment;

                    // Success keeps the alarm icon hidden. Failure shows it again, undoing the
                    // hide done by the delete button's click.
                    AppointmentItemView.this.ivAlarm.setVisibility(isSuccessful ? GONE : VISIBLE);
                    // Lets the wrapping container refresh its contents for the new model; this is
                    // skipped when the row is not inside a DragContainer.
                    if (getParent() instanceof DragContainer) {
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
    public void setInterceptTouchEvents(boolean interceptTouchEvents) {
        this.interceptTouchEvents = interceptTouchEvents;
    }

    /**
     * Creates a new edit button each time it is called. Its click assumes the parent is a
     * DragContainer and that the event id parses as a long; otherwise Long.parseLong throws
     * NumberFormatException.
     */
    @Override
    public DragContainerSubItem getLeftDragContainerSubItem() {
        EditCalendarButton calendarButton = EditCalendarButton_.build(getContext());
        calendarButton.addOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //first close the drag container and then start the calendar app
                ((DragContainer)getParent()).setDragContainerToInitialState();

                AndroidUtils.openCalendarEventById(getContext(), Long.parseLong(appointment.getEventId()));
            }
        });
        return calendarButton;
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public DragContainerSubItem getRightDragContainerSubItem() {
        DragContainerSubItem result;
        if (appointment.isReminderActive()) {
            DeleteAlarmButton deleteAlarmButton = DeleteAlarmButton_.build(getContext());
            deleteAlarmButton.addOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //first close drag container and then remove the reminder from the calendar
                    ((DragContainer)getParent()).setDragContainerToInitialState();
                    // The icon is hidden before the delete finishes; onEvent later corrects it if
                    // the delete fails.
                    ivAlarm.setVisibility(GONE);

                    // Only id, name, address, all-day flag, distance and coordinates are copied
                    // into the calendar manager's model, and coordinates are converted to the m4b
                    // LatLng type.
                    de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel calendarAppointment = new de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel(appointment.getEventId(), appointment.getName());
                    calendarAppointment.setAddress(appointment.getAddress());
                    calendarAppointment.setAllDay(appointment.isAllDay());
                    calendarAppointment.setDistance(appointment.getDistance());
                    if (appointment.getLatLng() != null) {
                        calendarAppointment.setLatLng(new com.google.android.m4b.maps.model.LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
                    }
                    calendarAppointmentManager.deleteReminderForAppointment(getContext(), calendarAppointment);

                }
            });
            result = deleteAlarmButton;
        } else {
            // Declared final so the click listener can read the chosen alarm minutes at the moment
            // of the click.
            final SetAlarmButton setAlarmButton = SetAlarmButton_.build(getContext());
            setAlarmButton.addOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //first close drag container and then set the reminder into the calendar
                    ((DragContainer)getParent()).setDragContainerToInitialState();
                    // The icon is shown at once, before the reminder is written to the calendar.
                    ivAlarm.setVisibility(VISIBLE);

                    de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel calendarAppointment = new de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel(appointment.getEventId(), appointment.getName());
                    calendarAppointment.setAddress(appointment.getAddress());
                    calendarAppointment.setAllDay(appointment.isAllDay());
                    calendarAppointment.setDistance(appointment.getDistance());
                    if (appointment.getLatLng() != null) {
                        calendarAppointment.setLatLng(new com.google.android.m4b.maps.model.LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
                    }
                    calendarAppointmentManager.setReminderForAppointment(getContext(), calendarAppointment, setAlarmButton.getSelectedAlarmTimeInMinutes());

                }
            });
            result = setAlarmButton;
        }

        return result;
    }


}
