/*
 * Shows calendar appointments for yesterday, today and tomorrow in the split view panel, using
 * four day containers and a toggle for past entries. Loading starts in initAppointmentListContent.
 * It either loads at once or first asks for calendar read permission and loads when that is
 * granted. displayAppointments fetches through CalendarAppointmentManager and hands the list to
 * initUI. initUI writes the day headlines, sorts and distributes the items, then chooses between
 * the list, the past-entries toggle and the empty layout. All view fields must be bound before any
 * of this runs.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.Manifest;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.AppointmentDayContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.AppointmentsEmptyOrErrorLayout;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tutorial.TutorialManager;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class AppointmentListContent extends AbstractSplitViewContent implements PreviousAppointmentToggle.OnPreviousAppointmentToggle {

    /**
     * View and manager fields are assigned by the subclass before initAppointmentListContent runs;
     * every method below assumes they are non-null.
     */
    ProgressBar progressBar;
    AppointmentDayContainer yesterdayAppointments;
    AppointmentDayContainer todayPreviousAppointments;
    AppointmentDayContainer todayAppointments;
    AppointmentDayContainer tomorrowAppointments;
    PreviousAppointmentToggle previousAppointmentToggle;
    AppointmentsEmptyOrErrorLayout appointmentsEmptyOrErrorLayout;

    CalendarAppointmentManager calendarAppointmentManager;

    TutorialManager tutorialManager;

    /**
     * Last list delivered by the appointment loader; initAppointmentListUI sorts it in place.
     */
    private List<AppointmentGeoModel> appointmentResults;

    public AppointmentListContent(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Entry point for loading. Without READ_CALENDAR, the no-permission layout stays until the
     * request callback reports a grant; a denial loads nothing. The context must be an
     * AppCompatActivity, because its support fragment manager hosts the permission fragment.
     */
    void initAppointmentListContent() {
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            displayAppointments();
        } else {
            showNoCalendarPermissionLayout();
            PermissionManagementFragment permissionFragment = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            permissionFragment.checkPermissions(Manifest.permission.READ_CALENDAR, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                        // The no-permission layout is hidden first so the list or empty layout can
                        // take its place, then the map is told to reload its appointments as well.
                        appointmentsEmptyOrErrorLayout.setVisibility(View.GONE);
                        displayAppointments();
                        informMapToReloadAppointments();
                    }
                }
            });
        }
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.TIME_MANAGER;
    }

    @Override
    public boolean updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent tooltipEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getContext().getString(R.string.Search_Text_Searchbar_TodayEvent));
        EventBus.getDefault().post(tooltipEvent);
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        // Only on collapse: appointment rows left dragged open in any of the four containers are
        // closed.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            yesterdayAppointments.closeAllDraggableAppointments();
            todayPreviousAppointments.closeAllDraggableAppointments();
            todayAppointments.closeAllDraggableAppointments();
            tomorrowAppointments.closeAllDraggableAppointments();
        }
    }

    @Override
    public void showPreviousAppointments(boolean show) {
        if (yesterdayAppointments.getNumberOfAppointments() > 0) {
            yesterdayAppointments.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (todayPreviousAppointments.getNumberOfAppointments() > 0) {
            todayPreviousAppointments.setVisibility(!show ? View.GONE : View.VISIBLE);

            if (todayAppointments.getNumberOfAppointments() > 0) {
                todayAppointments.showHeadline(!show);
            }
        }

    }

    public void informMapToReloadAppointments() {
        EventBus.getDefault().post(new MapEvents.ReloadAppointmentsAndZoom());
    }

    public void displayAppointments() {
        // The callback must deliver a non-null list; an empty one shows the empty layout without
        // touching the day containers.
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
                appointmentResults = appointments;
                if (appointmentResults.isEmpty()) {
                    showCalendarEmptyLayout();
                } else {
                    initUI();
                }
            }
        });
    }

    private void initUI() {
        showLoader(false);
        initDayDivider();
        initAppointmentListUI();

        // Only today's upcoming items and tomorrow's items count here. Example: two appointments
        // from yesterday and nothing later go to the else branch, which clears the past rows and
        // shows the empty layout instead.
        if (hasAppointmentsInTheNext24Hours()) {
            // Past entries start hidden behind the toggle; with none, the toggle is never shown.
            if (hasPreviousAppointments()) {
                showPreviousEventsToggle();
            }
        } else {
            yesterdayAppointments.clearAppointments();
            todayPreviousAppointments.clearAppointments();

            showCalendarEmptyLayout();
        }
    }

    /**
     * One Calendar is reused and shifted, so the order matters: from today, -1 lands on yesterday,
     * and +2 from there lands on tomorrow. Each headline is the day word, a comma and the short
     * date.
     */
    private void initDayDivider() {
        Calendar calendar = Calendar.getInstance();

        String today = getFormattedDateFor(getContext().getString(R.string.Overall_Time_Today), calendar);
        todayAppointments.setDateHeadline(today);
        todayPreviousAppointments.setDateHeadline(today);

        calendar.add(Calendar.DATE, -1);   // number of days to add
        String yesterday = getFormattedDateFor(getContext().getString(R.string.Overall_Time_Yesterday), calendar);
        yesterdayAppointments.setDateHeadline(yesterday);

        calendar.add(Calendar.DATE, 2);  // number of days to add
        String tomorrow = getFormattedDateFor(getContext().getString(R.string.Overall_Time_Tomorrow), calendar);
        tomorrowAppointments.setDateHeadline(tomorrow);
    }

    private void initAppointmentListUI() {
        // Clearing first keeps a repeated load from adding duplicate rows.
        clearAppointmentListUI();

        Log.e("test","初始化日程数据");
        // Because the shared list is sorted in place, each container receives its items in
        // comparator order.
        Collections.sort(appointmentResults, AppointmentGeoModel.dateComparator());
        // Taken once before the loop, so every today item is compared with the same instant.
        Calendar currentDate = Calendar.getInstance();

        for (AppointmentGeoModel appointment : appointmentResults) {

            if (appointment.isScheduledForYesterday()) {
                yesterdayAppointments.addAppointmentItem(appointment);
            } else if (appointment.isScheduledForTomorrow()) {
                tomorrowAppointments.addAppointmentItem(appointment);
            } else {
                Date currentDateTime = currentDate.getTime();
                // An item is past when its start is not after now. Example: at 10:00, a start of
                // 10:00 makes before() false, so it is past; a start of 10:01 is upcoming.
                boolean isPreviousAppointment = currentDateTime.before(appointment.getStartDate()) == false;

                if (isPreviousAppointment) {
                    todayPreviousAppointments.addAppointmentItem(appointment);
                } else {
                    todayAppointments.addAppointmentItem(appointment);
                }
            }
        }
    }

    private void clearAppointmentListUI() {
        yesterdayAppointments.clearAppointments();
        tomorrowAppointments.clearAppointments();
        todayAppointments.clearAppointments();
        todayPreviousAppointments.clearAppointments();
    }

    /**
     * Registers this view as the toggle's callback and hides both past sections until
     * showPreviousAppointments reveals them.
     */
    private void showPreviousEventsToggle() {
        previousAppointmentToggle.setVisibility(View.VISIBLE);
        previousAppointmentToggle.setCallback(this);

        yesterdayAppointments.setVisibility(View.GONE);
        todayPreviousAppointments.setVisibility(View.GONE);
    }

    /**
     * Shares one layout with the no-permission state; both hide the loader and differ only in
     * which state the layout shows.
     */
    private void showCalendarEmptyLayout() {
        showLoader(false);
        appointmentsEmptyOrErrorLayout.setVisibility(View.VISIBLE);
        appointmentsEmptyOrErrorLayout.showEmptyLayout();
    }

    private void showNoCalendarPermissionLayout() {
        showLoader(false);
        appointmentsEmptyOrErrorLayout.setVisibility(View.VISIBLE);
        appointmentsEmptyOrErrorLayout.showNoPermissionLayout();
    }

    /**
     * The counts are summed, so a single item in either past container is enough.
     */
    private boolean hasPreviousAppointments() {
        return (yesterdayAppointments.getNumberOfAppointments() + todayPreviousAppointments.getNumberOfAppointments() > 0);
    }

    private boolean hasAppointmentsInTheNext24Hours() {
        return (todayAppointments.getNumberOfAppointments() + tomorrowAppointments.getNumberOfAppointments() > 0);
    }

    private String getFormattedDateFor(String dayName, Calendar calendar) {
        return dayName + ", " + FormatUtils.getDateAsShortDateString(calendar.getTime());
    }

    private void showLoader(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
