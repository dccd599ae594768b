/*
 * Overlay entry for the next calendar appointment, built on OverlayButton's icon, label and
 * container. The host must call onResume and onPause so that appointment changes reach this view
 * only while it is active. Each change calls initOverlayNextAppointmentView, which shows a
 * no-access layout without calendar permission. With permission it shows a loading layout and
 * loads appointments asynchronously, then shows either the next appointment within one day or a
 * no-appointments layout. Every layout method resets the visibility of the icon and label, the
 * sub-label line count and both click listeners, so each one fully replaces the one before.
 */
package de.tellero.carnet.app.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OverlayNextAppointmentView extends OverlayButton implements CalendarAppointmentsChangedListener {

    RouteManager routeManager;

    CalendarAppointmentManager calendarAppointmentManager;

    TextView tvSubLabel;

    TextView tvOverlayLinkButton;

    public OverlayNextAppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adding and removing must be paired, so the manager keeps no reference to a paused view.
     */
    public void onResume() {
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
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            loadAppointments();
        } else {
            showNoAccessLayout();
        }
    }

    /**
     * The loading layout shows at once, and the callback replaces it when the appointments arrive.
     */
    private void loadAppointments() {
        showLoadingLayout();
        calendarAppointmentManager.getAppointmentsAsync(
            new CalendarAppointmentManager.AppointmentLoaderCallback() {
                @Override
                public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
                    showAppointments(appointments);
                }
            }
        );
    }

    private void showAppointments(List<AppointmentGeoModel> geoAppointments) {
        // Both a null list and an empty list lead to the no-appointments layout.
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
        tvSubLabel.setMaxLines(1);
        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Label_Loading));
        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
        // Clearing the container listener stops a tap during loading from routing to an
        // appointment shown earlier.
        clickContainer.setOnClickListener(null);
    }

    /**
     * Without calendar permission the icon and label are hidden, and the link opens the app
     * settings so the user can grant access.
     */
    private void showNoAccessLayout() {
        ivIcon.setVisibility(GONE);
        tvLabel.setVisibility(GONE);
        tvSubLabel.setMaxLines(2);
        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Text_CalendarAccess));
        tvOverlayLinkButton.setText(getContext().getString(R.string.Overall_BTN_Device_Settings));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is closed before the settings screen is opened.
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
            public void onClick(View v) {
                closeOverlay();
                AndroidUtils.openCalendarEventById(getContext(), 0L);
            }
        });
        clickContainer.setOnClickListener(null);
    }

    private void closeOverlay() {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    private void showNextAppointmentLayout(List<AppointmentGeoModel> geoAppointments) {
        final AppointmentGeoModel nextUpcomingEvent = getNextUpcomingEvent(geoAppointments);
        // The list may hold only appointments outside the one-day window, and then the
        // no-appointments layout is shown instead.
        if (nextUpcomingEvent == null) {
            showNoAppointmentsLayout();
            return;
        }

        // The sub-label is the short start time, a space and the appointment name.
        String subLabel = String.format(
                "%s %s",
                FormatUtils.getDateAsShortTimeString(getContext(), nextUpcomingEvent.getStartDate()),
                nextUpcomingEvent.getName()
        );

        ivIcon.setVisibility(VISIBLE);
        tvLabel.setVisibility(VISIBLE);
        tvLabel.setText(getContext().getString(R.string.Map_Overlay_Label_RouteToUpcomingEvent));
        tvSubLabel.setMaxLines(1);
        tvSubLabel.setText(subLabel);
        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
        // The container click routes to this appointment. The final local variable lets the
        // listener keep the appointment chosen at this moment.
        clickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                routeManager.createNewRouteTo(nextUpcomingEvent, Main.InteractionMode.APPOINTMENT_DETAIL);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
    }

    private List<AppointmentGeoModel> removeAppointmentsWithoutGeoLocation(List<AppointmentGeoModel> appointmentGeoModels) {
        List<AppointmentGeoModel> appointmentGeoModelsWithGeoLocation = new ArrayList<>();

        for (AppointmentGeoModel appointmentGeoModel : appointmentGeoModels) {
            if (appointmentGeoModel.hasLatLng()) {
                appointmentGeoModelsWithGeoLocation.add(appointmentGeoModel);
            }
        }

        return appointmentGeoModelsWithGeoLocation;
    }

    /**
     * Returns the earliest appointment that starts between now and 24 hours from now. Example with
     * now = 0: starts at 5 h and 2 h are both accepted in turn and 2 h is returned, while a start
     * at 25 h is skipped. With equal start times, the later one in the list wins because of the <=
     * test.
     */
    private AppointmentGeoModel getNextUpcomingEvent(List<AppointmentGeoModel> geoAppointments) {
        if (geoAppointments == null) {
            L.w("getNextUpcomingEvent(): no geoAppointments in list");
            return null;
        }

        long currentDate = System.currentTimeMillis();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int before it is added to the
        // long.
        long latestDate = currentDate + 1000 * 60 * 60 * 24; // 1 day after current date
        AppointmentGeoModel geoModelToReturn = null;

        for (AppointmentGeoModel appointmentGeoModel : geoAppointments) {
            // only return a appointment when it is between currentDate and currentDate + 1 day
            Date startDate = appointmentGeoModel.getStartDate();
            if (startDate.getTime() >= currentDate && startDate.getTime() <= latestDate) {
                // Lowering the upper bound to each accepted start means a later candidate is taken
                // only if it starts no later than the current best.
                latestDate = startDate.getTime();
                geoModelToReturn = appointmentGeoModel;
            }
        }

        return geoModelToReturn;
    }
}
