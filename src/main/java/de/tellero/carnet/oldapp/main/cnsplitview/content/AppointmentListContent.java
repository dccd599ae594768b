/*
 * Shows calendar appointments as a list split into yesterday, earlier today, later today and
 * tomorrow. initAppointmentListContent needs the view fields bound; it either loads at once or
 * shows the no-permission state and asks for calendar access, loading when access is granted.
 * Loaded results are copied into CnAppointmentGeoModel objects in appointmentResults, then initUI
 * sorts them into the four day containers. Past entries start hidden behind a toggle whose taps
 * come back to showPreviousAppointments; when nothing upcoming is left, the shared empty layout is
 * shown instead.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.main.cnevents.MapEvents;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentDayContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentsEmptyOrErrorLayout;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tutorial.TutorialManager;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The SplitViewContent component for events on the calendar.
 * Lists the appointments divided into yesterday, today and tomorrow's appointments.
 */
public class AppointmentListContent extends AbstractSplitViewContent
        implements PreviousAppointmentToggle.OnPreviousAppointmentToggle {

    /**
     * This manager and tutorialManager are assigned by AppointmentListContent_ at construction;
     * the view fields below are bound from the layout in its onViewChanged.
     */
    CalendarAppointmentManager calendarAppointmentManager;

    ProgressBar progressBar;
    AppointmentDayContainer yesterdayAppointments;
    AppointmentDayContainer todayPreviousAppointments;
    AppointmentDayContainer todayAppointments;
    AppointmentDayContainer tomorrowAppointments;
    PreviousAppointmentToggle previousAppointmentToggle;
    AppointmentsEmptyOrErrorLayout appointmentsEmptyOrErrorLayout;

    TutorialManager tutorialManager;

    /**
     * Replaced with a fresh list on each load and sorted in place by initAppointmentListUI.
     */
    private List<CnAppointmentGeoModel> appointmentResults;

    public AppointmentListContent(final Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    void initAppointmentListContent() {

        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            // Fetch the appointments on enter of the calender list content
            displayAppointments();
        } else {
            // The no-permission layout is shown before the request so the list is not blank while
            // the dialog is up; if access is denied, the callback does nothing and this layout
            // stays.
            showNoCalendarPermissionLayout();
            // Ask permission to access calendar when user enters the calendar list content
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            permissionManagementFragment.checkPermissions(Manifest.permission.READ_CALENDAR,
                    new PermissionManagementFragment.RequestPermissionsCallback() {
                        @Override
                        public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                            if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                                // Hides the no-permission layout before loading; an empty result
                                // shows it again in empty mode.
                                appointmentsEmptyOrErrorLayout.setVisibility(GONE);
                                // Display appointments and inform map
                                displayAppointments();
                                // The map is told to reload as well, since it could not read
                                // appointments before access was granted.
                                informMapToReloadAppointments();
                            }
                        }
                    });
        }
    }

    @Override
    public Type getType() {
        return Type.TIME_MANAGER;
    }

    @Override
    public boolean updateToolbar() {
        // Posts a toolbar event with the back arrow and the today-events title; returning true
        // reports the toolbar as configured.
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElements = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getContext().getString(R.string.Search_Text_Searchbar_TodayEvent));
        EventBus.getDefault().post(configureToolbarElements);
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        // When the panel collapses, every swiped-open item in all four containers is closed, so
        // the list is reset when it is next expanded.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // close all swiped items
            yesterdayAppointments.closeAllDraggableAppointments();
            todayPreviousAppointments.closeAllDraggableAppointments();
            todayAppointments.closeAllDraggableAppointments();
            tomorrowAppointments.closeAllDraggableAppointments();
        }
    }

    //  appointment toggle logic start
    @Override
    public void showPreviousAppointments(boolean show) {
        // update appointments view state
        if (yesterdayAppointments.getNumberOfAppointments() > 0) {
            // Containers without items are left alone, so the toggle never makes an empty day
            // appear.
            yesterdayAppointments.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (todayPreviousAppointments.getNumberOfAppointments() > 0) {
            todayPreviousAppointments.setVisibility(show ? View.VISIBLE : View.GONE);
            // Earlier-today and later-today carry the same date headline, so while the earlier
            // block is shown the later block drops its own headline. For example, show true with
            // items in both gives a single today headline above the earlier items.
            if (todayAppointments.getNumberOfAppointments() > 0) {
                todayAppointments.showHeadline(!show);
            }
        }
    }
    //  appointment toggle logic end

    /**
     * Informs the map to reload the appointments and zoom to them
     */
    public void informMapToReloadAppointments() {
        EventBus.getDefault().post(new MapEvents.ReloadAppointmentsAndZoom());
    }

    //  appointment fetching, calculating and showing start
    public void displayAppointments() {
        // give out the callback to get access to the results in order to check
        // if there are any appointments or display initially all appointments
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
                // Each loaded AppointmentGeoModel is copied field by field into a
                // CnAppointmentGeoModel; an empty input gives an empty list and leads to the empty
                // layout.
                List<CnAppointmentGeoModel> temps = new ArrayList<>();

                for (int i = 0; i < appointments.size(); i++) {
                    AppointmentGeoModel appointmentGeoModel = appointments.get(i);
                    CnAppointmentGeoModel temp = new CnAppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
                    temp.setAddress(appointmentGeoModel.getAddress());
                    temp.setAllDay(appointmentGeoModel.isAllDay());
                    temp.setDistance(appointmentGeoModel.getDistance());
                    // The position is rebuilt as an AMap LatLng from latitude and longitude, so
                    // each loaded appointment needs a location here.
                    temp.setLatLng(new LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
                    temp.setParticipants(appointmentGeoModel.getParticipants());
                    temp.setRecurring(appointmentGeoModel.isRecurring());
                    temp.setReminderActive(appointmentGeoModel.isReminderActive());
                    temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());
                    temp.setStartDate(appointmentGeoModel.getStartDate());
                    temp.setEndDate(appointmentGeoModel.getEndDate());
                    temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
                    temps.add(temp);
                }

                appointmentResults = temps;
                if (appointmentResults.isEmpty()) {
                    showCalendarEmptyLayout();
                } else {
                    // init calendar -> show appointment results
                    initUI();
                }
            }
        });
    }

    private void initUI() {
        showLoader(false);
        initDayDivider();
        initAppointmentListUI();

        // Example: one item later today and one yesterday pass both checks, so the toggle appears
        // and the yesterday item starts hidden. With only yesterday items the first check fails
        // and the list falls back to the empty layout.
        if (hasAppointmentsInTheNext24Hours()) {
            if (hasPreviousAppointments()) {
                showPreviousEventsToggle();
            }
        } else { // user has appointments, but not in the next 24h, so we remove the items and show the empty state
            // Only the two past containers need clearing, since failing the check means the
            // today-upcoming and tomorrow containers are already empty.
            yesterdayAppointments.clearAppointments();
            todayPreviousAppointments.clearAppointments();
            showCalendarEmptyLayout();
        }
    }

    //  appointment fetching, calculating and showing end

    //  appointment list ui setup and layout start
    private void initDayDivider() {
        // One Calendar is shifted in place: today's headline goes to both today containers, then
        // minus one day gives yesterday and plus two from there gives tomorrow. On the 1st, add
        // rolls back to the last day of the previous month.
        Calendar now = Calendar.getInstance();
        String today = getFormattedDateFor(getContext().getString(R.string.Overall_Time_Today), now);
        todayAppointments.setDateHeadline(today);
        todayPreviousAppointments.setDateHeadline(today);

        now.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayAppointments.setDateHeadline(getFormattedDateFor(getContext().getString(R.string.Overall_Time_Yesterday), now));

        now.add(Calendar.DAY_OF_MONTH, 2);
        tomorrowAppointments.setDateHeadline(getFormattedDateFor(getContext().getString(R.string.Overall_Time_Tomorrow), now));
    }

    private void initAppointmentListUI() {
        // Clearing first keeps a repeated load, such as the one after a permission grant, from
        // adding items twice.
        clearAppointmentListUI(); // ensure a clean state
        // Sorting before the loop means each container receives its items in comparator order.
        Collections.sort(appointmentResults, CnAppointmentGeoModel.dateComparator());

        final Calendar now = Calendar.getInstance();
        for (CnAppointmentGeoModel appointment : appointmentResults) {
            // Yesterday and tomorrow are checked first; anything else counts as today and is split
            // by start time against a single now. Example: with now at 14:00, a 15:00 start goes
            // to todayAppointments, while a 14:00 or 09:00 start goes to todayPreviousAppointments
            // because before is false.
            if (appointment.isScheduledForYesterday()) {
                yesterdayAppointments.addAppointmentItem(appointment);
            } else if (appointment.isScheduledForTomorrow()) {
                tomorrowAppointments.addAppointmentItem(appointment);
            } else if (now.getTime().before(appointment.getStartDate())) {
                todayAppointments.addAppointmentItem(appointment);
            } else { // start is now or already past -> previous
                todayPreviousAppointments.addAppointmentItem(appointment);
            }
        }
    }

    private void clearAppointmentListUI() {
        yesterdayAppointments.clearAppointments();
        tomorrowAppointments.clearAppointments();
        todayAppointments.clearAppointments();
        todayPreviousAppointments.clearAppointments();
    }

    private void showPreviousEventsToggle() {
        previousAppointmentToggle.setVisibility(View.VISIBLE);
        // Registers this view as the toggle's listener so taps arrive in showPreviousAppointments;
        // both past containers start hidden.
        previousAppointmentToggle.setCallback(this);
        yesterdayAppointments.setVisibility(GONE);
        todayPreviousAppointments.setVisibility(GONE);
    }
    //  appointment list ui setup and layout end

    //  appointment empty state and error state layout start
    private void showCalendarEmptyLayout() {
        // The empty and no-permission states share one layout, switched into the right mode after
        // it is made visible.
        showLoader(false);
        appointmentsEmptyOrErrorLayout.setVisibility(View.VISIBLE);
        appointmentsEmptyOrErrorLayout.showEmptyLayout();
    }

    private void showNoCalendarPermissionLayout() {
        showLoader(false);
        appointmentsEmptyOrErrorLayout.setVisibility(View.VISIBLE);
        appointmentsEmptyOrErrorLayout.showNoPermissionLayout();
    }
    //  appointment empty state and error state layout end

    //  util start
    private boolean hasPreviousAppointments() {
        return yesterdayAppointments.getNumberOfAppointments() + todayPreviousAppointments.getNumberOfAppointments() > 0;
    }

    private boolean hasAppointmentsInTheNext24Hours() {
        // Counts later-today plus all tomorrow items, so the span is the rest of today and all of
        // tomorrow as the model classifies them, not a strict 24 hours.
        return todayAppointments.getNumberOfAppointments() + tomorrowAppointments.getNumberOfAppointments() > 0;
    }

    private String getFormattedDateFor(String dayText, Calendar now) {
        return dayText + ", " +
                FormatUtils.getDateAsShortDateString(now.getTime());
    }

    private void showLoader(boolean show) {
        if (show) progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);
    }
    //  util end
}
