/*
 * Map-overlay button that offers a route to the next calendar appointment starting within the
 * coming 24 hours. initOverlayNextAppointmentView checks calendar read access, shows a loading
 * state, loads appointments asynchronously and converts them to CnAppointmentGeoModel. It then
 * shows the no-access, no-appointments or next-appointment layout. Each of the four layouts sets
 * icon and label visibility, the sub-label text and line limit, the link button and the main click
 * listener again, so switching leaves no stale listener. onResume and onPause add and remove this
 * view as a listener, so calendar changes rerun the whole flow.
 */
package de.tellero.carnet.oldapp.main.cnoverlay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeResult;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OverlayNextAppointmentView extends OverlayButton implements CalendarAppointmentsChangedListener {

    TextView tvSubLabel;

    TextView tvOverlayLinkButton;

    CnRouteManager routeManager;

    CalendarAppointmentManager calendarAppointmentManager;

    List<CnAppointmentGeoModel> temps = new ArrayList<>();
    List<Integer> queryHashCodes = new ArrayList<>();
    public OverlayNextAppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        // Must be paired with onPause, which removes this same listener.
        calendarAppointmentManager.addCalendarAppointmentListeners(this);
    }

    public void onPause() {
        calendarAppointmentManager.removeCalendarAppointmentListener(this);
    }

    @Override
    public void onCalendarAppointmentsChanged() {
        initOverlayNextAppointmentView();
    }

    protected void initOverlayNextAppointmentView() {
        // Without read access nothing is loaded and only the access hint with a settings link is
        // shown.
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            loadAppointments();
        } else {
            showNoAccessLayout();
        }
    }
    private void loadAppointments() {
        // The loading state clears the route listener first, so a tap while loading cannot start a
        // route to a previously shown appointment.
        showLoadingLayout();
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
                List<CnAppointmentGeoModel> geoAppointments = new ArrayList<>();
                for (AppointmentGeoModel appointment : appointments) {
                    CnAppointmentGeoModel geoAppointment = new CnAppointmentGeoModel(appointment.getEventId(), appointment.getName());
                    geoAppointment.setAddress(appointment.getAddress());
                    // an appointment whose address was not found has no position
                    if (appointment.hasLatLng()) {
                        // Copies the coordinates into a new LatLng. Appointments without a
                        // position are still kept in the list and can still be picked as the next
                        // event.
                        geoAppointment.setLatLng(new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
                    }
                    geoAppointment.setAllDay(appointment.isAllDay());
                    geoAppointment.setParticipants(appointment.getParticipants());
                    geoAppointment.setRecurring(appointment.isRecurring());
                    geoAppointment.setReminderActive(appointment.isReminderActive());
                    geoAppointment.setReminderMinutes(appointment.getReminderMinutes());
                    geoAppointment.setStartDate(appointment.getStartDate());
                    geoAppointment.setEndDate(appointment.getEndDate());
                    geoAppointment.setUnformattedAddress(appointment.getUnformattedAddress());
                    geoAppointments.add(geoAppointment);
                }
                // Every loaded appointment is passed on, whether it has a position or not; an
                // empty result leads to the no-appointments layout.
                showAppointments(geoAppointments);
            }
        });
    }

    private void showAppointments(List<CnAppointmentGeoModel> geoAppointments) {
        Log.e("=====","====geoAppointments="+geoAppointments.toString());
        if (geoAppointments == null || geoAppointments.isEmpty()) {
            showNoAppointmentsLayout();
        } else {
            showNextAppointmentLayout(geoAppointments);
        }
    }

    private void showLoadingLayout() {
        ivIcon.setVisibility(VISIBLE);
        tvLabel.setVisibility(VISIBLE);
        tvLabel.setText(getContext().getString(R.string.Map_Overlay_Label_RouteToUpcomingEvent));

        // One line here, but two in the access and no-appointments layouts, because all layouts
        // share tvSubLabel.
        tvSubLabel.setMaxLines(1);
        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Label_Loading));

        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
        // The show-all link already works during loading: it switches to the appointment list and
        // pops the overlay.
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });

        clickContainer.setOnClickListener(null);
    }



    private void showNoAccessLayout() {
        ivIcon.setVisibility(GONE);
        tvLabel.setVisibility(GONE);

        tvSubLabel.setMaxLines(2);
        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Text_CalendarAccess));

        tvOverlayLinkButton.setText(getContext().getString(R.string.Overall_BTN_Device_Settings));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeOverlay();
                AndroidUtils.openAppSettingsScreen(getContext());
            }
        });

        clickContainer.setOnClickListener(null);
    }

    private void showNoAppointmentsLayout() {
        ivIcon.setVisibility(VISIBLE);
        tvLabel.setVisibility(GONE);

        tvSubLabel.setMaxLines(2);
        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Label_NoUpcomingEvents));

        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Text_OpenCalendar));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeOverlay();

                // The calendar is opened 300 ms after the pop event is posted, through the handler
                // field. A posted Runnable runs directly and does not pass through handleMessage.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.openCalendarEventById(getContext(), "");
                    }
                }, 300);
            }
        });

        clickContainer.setOnClickListener(null);
    }

    private void closeOverlay() {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    private void showNextAppointmentLayout(List<CnAppointmentGeoModel> geoAppointments) {
        final CnAppointmentGeoModel nextUpcomingEvent = getNextUpcomingEvent(geoAppointments);

        // A non-empty list can still have no appointment starting in the next 24 hours, and that
        // case is shown like an empty list.
        if (nextUpcomingEvent == null) {
            showNoAppointmentsLayout();
            return;
        }

        // The sub-label is the short time string of the start date, a space, and the appointment
        // name.
        String subLabel = String.format("%s %s", FormatUtils.getDateAsShortTimeString(getContext(), nextUpcomingEvent.getStartDate()) , nextUpcomingEvent.getName());

        ivIcon.setVisibility(VISIBLE);
        tvLabel.setVisibility(VISIBLE);
        tvLabel.setText(getContext().getString(R.string.Map_Overlay_Label_RouteToUpcomingEvent));

        tvSubLabel.setMaxLines(1);
        tvSubLabel.setText(subLabel);

        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });

        // The chosen appointment is captured in the final local. A tap builds a route to it in
        // appointment-detail mode and pops the overlay.
        clickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                routeManager.createNewRouteTo(nextUpcomingEvent, Main.InteractionMode.APPOINTMENT_DETAIL);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
    }

    /**
     * Removes appointments from list which don't have a lat+lng value.
     * @param appointmentGeoModels List of CnAppointmentGeoModel to filter
     * @return copied list, containing only entries that have lat/lng
     */
    private List<CnAppointmentGeoModel> removeAppointmentsWithoutGeoLocation(List<CnAppointmentGeoModel> appointmentGeoModels) {
        List<CnAppointmentGeoModel> appointmentGeoModelsWithGeoLocation = new ArrayList<>();

        for (CnAppointmentGeoModel appointmentGeoModel : appointmentGeoModels) {
            if (appointmentGeoModel.hasLatLng()) {
                appointmentGeoModelsWithGeoLocation.add(appointmentGeoModel);
            }
        }

        return appointmentGeoModelsWithGeoLocation;
    }

    private CnAppointmentGeoModel getNextUpcomingEvent(List<CnAppointmentGeoModel> geoAppointments) {
        if (geoAppointments == null) {
            L.w("getNextUpcomingEvent(): no geoAppointments in list");
            return null;
        }

        long currentDate = System.currentTimeMillis();
        // The window runs from now to now plus 86,400,000 ms (24 hours); the product fits in an
        // int.
        long latestDate = currentDate + 1000*60*60*24;

        CnAppointmentGeoModel geoModelToReturn = null;
        // latestDate shrinks to each match, so the loop keeps the earliest start inside the
        // window, and with equal starts the later list entry wins because of <=. Example: at time
        // T with starts T+2h, T+1h and T+30h, T+2h is taken first, T+1h replaces it, and T+30h is
        // past the bound, so T+1h is returned. Appointments that already started are skipped.
        for (CnAppointmentGeoModel appointmentGeoModel : geoAppointments) {
            Date startDate = appointmentGeoModel.getStartDate();
            if (startDate.getTime() >= currentDate && startDate.getTime() <= latestDate) {
                latestDate = startDate.getTime();
                geoModelToReturn = appointmentGeoModel;
            }
        }
        return geoModelToReturn;
    }

    /**
     * Created at construction, so it is bound to the looper of the thread that builds the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For what 1, obj is cast to GeocodeResult, so such messages must carry one or the
            // cast throws. What 3 only logs, and other codes are ignored.
            switch (msg.what) {
                case 1:
                {

                    GeocodeResult mSearchResultList = (GeocodeResult) msg.obj;

                }
                break;
                case 3:{
                    L.e("执行handler===3");
                    break;
                }

            }
        }
    };

}
