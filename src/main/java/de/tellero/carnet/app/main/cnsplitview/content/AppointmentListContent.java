/*
 * Shows the user's calendar appointments in a split-view panel, grouped into four containers:
 * yesterday, today-already-started, today-upcoming and tomorrow. Loading starts in
 * initAppointmentListContent, which checks calendar read permission and then calls
 * displayAppointments. That method copies each loaded appointment into a local model, stores the
 * list in appointmentResults and starts an asynchronous POI search for any appointment that has an
 * address but no coordinates. Each search result is sent as a Message to handler, which matches it
 * back to its appointment by query hash code, fills in coordinates and address, and rebuilds the
 * whole list through initUI.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnoverlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.CloseTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpenTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.AppointmentDayContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentsEmptyOrErrorLayout;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.tutorial.TutorialManager;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the previous-appointment toggle callback so that showPreviousAppointments runs when
 * the toggle is used; showPreviousEventsToggle registers this instance with the toggle.
 */
public class AppointmentListContent extends AbstractSplitViewContent implements PreviousAppointmentToggle.OnPreviousAppointmentToggle {

    CalendarAppointmentManager calendarAppointmentManager;
    AppointmentDayContainer todayAppointments;
    AppointmentDayContainer todayPreviousAppointments;
    AppointmentDayContainer tomorrowAppointments;
    AppointmentDayContainer yesterdayAppointments;
    PreviousAppointmentToggle previousAppointmentToggle;
    ProgressBar progressBar;
    AppointmentsEmptyOrErrorLayout appointmentsEmptyOrErrorLayout;
    TutorialManager tutorialManager;
    /**
     * The current appointments, replaced on every load in displayAppointments and mutated in place
     * when a POI search result adds coordinates or an address; initAppointmentListUI sorts this
     * same list before distributing it.
     */
    private List<AppointmentGeoModel> appointmentResults;

    /**
     * Checked in the load callback before the list is built and decremented once for every POI
     * search result handled in initOverlayNextAppointmentViewTwo.
     */
    private int count = 0;

    /**
     * Vertical orientation stacks the day containers, toggle and empty/error layout one below
     * another.
     */
    public AppointmentListContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * When permission is missing, the no-permission layout shows until the user grants access; if
     * the request is denied the callback does nothing, so that layout stays visible.
     */
    void initAppointmentListContent() {
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            displayAppointments();
        } else {
            showNoCalendarPermissionLayout();
            // The cast assumes the view's context is an AppCompatActivity, which supplies the
            // fragment manager that hosts the permission fragment.
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());

            permissionManagementFragment.checkPermissions(Manifest.permission.READ_CALENDAR, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                        // The no-permission layout was made visible before the request, so it is
                        // hidden before the appointments are loaded.
                        appointmentsEmptyOrErrorLayout.setVisibility(GONE);
                        displayAppointments();
                        // The map is told to reload only in the grant path, because the map could
                        // not have read any appointments before access was granted.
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
        // Configures the toolbar through an event bus post with a back arrow and the today-events
        // title, rather than by touching the toolbar directly.
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getContext().getString(R.string.Search_Text_Searchbar_TodayEvent));
        EventBus.getDefault().post(configureToolbarElementsEvent);
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        // Only a collapse closes the draggable appointment items; all four containers are closed
        // so that none stays open while the panel is collapsed.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            yesterdayAppointments.closeAllDraggableAppointments();
            todayPreviousAppointments.closeAllDraggableAppointments();
            todayAppointments.closeAllDraggableAppointments();
            tomorrowAppointments.closeAllDraggableAppointments();
        }
    }

    @Override
    public void showPreviousAppointments(boolean show) {
        // A container is shown or hidden only when it has items, so an empty day never appears
        // just because the toggle was switched on.
        if (yesterdayAppointments.getNumberOfAppointments() > 0) {
            yesterdayAppointments.setVisibility(show ? VISIBLE : GONE);
        }
        if (todayPreviousAppointments.getNumberOfAppointments() > 0) {
            todayPreviousAppointments.setVisibility(show ? VISIBLE : GONE);
            if (todayAppointments.getNumberOfAppointments() > 0) {
                // Both today containers get the same headline from initDayDivider, so while the
                // earlier part of today is shown, the upcoming part hides its own headline to
                // avoid showing the date twice.
                todayAppointments.showHeadline(!show);
            }
        }
    }

    /**
     * Posts an event asking the map to reload appointments and zoom; this class does not wait for
     * or receive any reply.
     */
    public void informMapToReloadAppointments() {
        EventBus.getDefault().post(new MapEvents.ReloadAppointmentsAndZoom());
    }

    public void displayAppointments() {
        Log.e("test", "日程台条目填充");
        // The loader callback receives the search-package model type, and each item is copied
        // field by field into this package's AppointmentGeoModel, which also carries the hash code
        // used to match POI search results.
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel> calendarAppointments) {
                List<AppointmentGeoModel> temps = new ArrayList<>();
                for (int i = 0; i < calendarAppointments.size(); i++) {
                    de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel am = calendarAppointments.get(i);
                    AppointmentGeoModel temp = new AppointmentGeoModel(am.getEventId(), am.getName());
                    temp.setAddress(am.getAddress());
                    temp.setAllDay(am.isAllDay());
                    temp.setDistance(am.getDistance());
                    // Coordinates are copied into a fresh LatLng when present; only appointments
                    // without coordinates go on to address lookup.
                    if (am.getLatLng() != null) {
                        temp.setLatLng(new LatLng(am.getLatLng().latitude, am.getLatLng().longitude));
                    } else {
                        // An appointment with neither coordinates nor an address gets no lookup
                        // and keeps no coordinates.
                        if (!(TextUtils.isEmpty(am.getUnformattedAddress()))) {

                            // Resolve the address via POI search; the result is matched back by the query's hash code
                            PoiSearch.Query query = new PoiSearch.Query(am.getUnformattedAddress(), "","");
                            // The query's hash code is stored on the appointment before the search
                            // starts, because the search callback only carries this hash back and
                            // initOverlayNextAppointmentViewTwo finds the appointment by it.
                            temp.setHashCode(query.hashCode());
                            L.e("temp.setHashCode===" + query.hashCode());
                            // The search runs asynchronously, so its result arrives through
                            // handler after this loop has finished and after appointmentResults
                            // has been assigned.
                            getSearchResults(handler,query);
                        }
                    }
                    temp.setParticipants(am.getParticipants());
                    temp.setRecurring(am.isRecurring());
                    temp.setReminderActive(am.isReminderActive());
                    temp.setReminderMinutes(am.getReminderMinutes());
                    temp.setStartDate(am.getStartDate());
                    temp.setEndDate(am.getEndDate());
                    temp.setUnformattedAddress(am.getUnformattedAddress());
                    temps.add(temp);
                }


                appointmentResults = temps;
                L.e("appointmentResults===" + appointmentResults.size());
                // When count is not positive the list is built immediately from the copied
                // appointments; any later POI result rebuilds it again with the resolved data.
                if (count <= 0) {

                    // An empty load shows the empty layout instead of the four day containers.
                    if (appointmentResults.isEmpty()) {
                        showCalendarEmptyLayout();
                    } else {

                        initUI();

                    }

                }


            }
        });
    }

    /**
     * Builds the whole list from appointmentResults; it is called after each load and after each
     * POI search result, so every step must tolerate running repeatedly.
     */
    private void initUI() {
        // Hides a previously shown empty or error layout so it does not sit above freshly filled
        // containers.
        if (appointmentsEmptyOrErrorLayout.getVisibility() == VISIBLE) {
            appointmentsEmptyOrErrorLayout.setVisibility(GONE);
        }
        showLoader(false);
        // Headlines are set before the containers are filled; the order of the two calls does not
        // change the result.
        initDayDivider();
        initAppointmentListUI();

        // If nothing is scheduled later today or tomorrow, showCalendarEmptyLayout clears all
        // containers, including yesterday's and the earlier part of today, so past appointments
        // alone never produce a list.
        if (hasAppointmentsInTheNext24Hours()) {
            if (hasPreviousAppointments()) {
                // The toggle is shown only when there are upcoming appointments and also
                // yesterday's or earlier-today entries to hide behind it.
                showPreviousEventsToggle();
            }
        } else {
            showCalendarEmptyLayout();
        }
    }

    /**
     * Builds each headline as a prefix plus a short date; one Calendar is moved back and forth to
     * reach each date.
     */
    private void initDayDivider() {
        Calendar cal = Calendar.getInstance();
        String today = getContext().getString(R.string.Overall_Time_Today);
        String todayDateString = getFormattedDateFor(today, cal);

        todayAppointments.setDateHeadline(todayDateString);
        todayPreviousAppointments.setDateHeadline(todayDateString);
        // Example: starting on the 10th, adding -1 gives the 9th for yesterday's headline.
        cal.add(Calendar.DATE, -1);
        yesterdayAppointments.setDateHeadline(getFormattedDateFor(getContext().getString(R.string.Overall_Time_Yesterday), cal));

        // Adding 2 to the already-shifted calendar goes from yesterday to tomorrow, from the 9th
        // to the 11th in the example above.
        cal.add(Calendar.DATE, 2);
        tomorrowAppointments.setDateHeadline(getFormattedDateFor(getContext().getString(R.string.Overall_Time_Tomorrow), cal));
    }

    /**
     * Clearing first matters because this runs on every rebuild; without it each POI result would
     * append duplicate items.
     */
    private void initAppointmentListUI() {
        clearAppointmentListUI();
        // Sorting before distribution keeps each container in the order given by the date
        // comparator, since items are appended in iteration order.
        Collections.sort(appointmentResults, AppointmentGeoModel.dateComparator());
        Calendar today = Calendar.getInstance();
        // Any appointment that is neither yesterday's nor tomorrow's goes to one of the today
        // containers; an all-day appointment is split the same way by its start date.
        for (AppointmentGeoModel appointment : appointmentResults) {
            if (appointment.isScheduledForYesterday()) {
                yesterdayAppointments.addAppointmentItem(appointment);
            } else if (appointment.isScheduledForTomorrow()) {
                tomorrowAppointments.addAppointmentItem(appointment);
            } else {
                // Splits today by the current time: a start strictly after now goes to the
                // upcoming container, while one starting earlier or at exactly now goes to the
                // earlier-today container.
                if (today.getTime().before(appointment.getStartDate())) {
                    todayAppointments.addAppointmentItem(appointment);
                } else {
                    todayPreviousAppointments.addAppointmentItem(appointment);
                }
            }
        }
    }

    /**
     * Empties all four containers; called before every fill and before showing the empty or
     * no-permission layout.
     */
    private void clearAppointmentListUI() {
        yesterdayAppointments.clearAppointments();
        tomorrowAppointments.clearAppointments();
        todayAppointments.clearAppointments();
        todayPreviousAppointments.clearAppointments();
    }

    /**
     * Previous appointments start hidden behind the toggle, and showPreviousAppointments later
     * reveals them through the registered callback.
     */
    private void showPreviousEventsToggle() {
        previousAppointmentToggle.setVisibility(VISIBLE);
        previousAppointmentToggle.setCallback(this);
        yesterdayAppointments.setVisibility(GONE);
        todayPreviousAppointments.setVisibility(GONE);
        // Removes any click listener from the earlier-today container while it is managed by the
        // toggle.
        todayPreviousAppointments.setOnClickListener(null);
    }

    /**
     * Clears the containers and hides the loader so only the empty message is visible.
     */
    private void showCalendarEmptyLayout() {
        clearAppointmentListUI();
        showLoader(false);

        appointmentsEmptyOrErrorLayout.setVisibility(VISIBLE);
        appointmentsEmptyOrErrorLayout.showEmptyLayout();
    }

    /**
     * Same sequence as showCalendarEmptyLayout, but the layout shows the missing-permission
     * message.
     */
    private void showNoCalendarPermissionLayout() {
        clearAppointmentListUI();
        showLoader(false);

        appointmentsEmptyOrErrorLayout.setVisibility(VISIBLE);
        appointmentsEmptyOrErrorLayout.showNoPermissionLayout();
    }

    /**
     * Counts yesterday's entries and earlier-today entries together; either one is enough to show
     * the toggle.
     */
    private boolean hasPreviousAppointments() {
        return yesterdayAppointments.getNumberOfAppointments() + todayPreviousAppointments.getNumberOfAppointments() > 0;
    }

    /**
     * Counts only today's upcoming entries and tomorrow's entries, despite the name; no 24-hour
     * window is computed.
     */
    private boolean hasAppointmentsInTheNext24Hours() {
        return (todayAppointments.getNumberOfAppointments() + tomorrowAppointments.getNumberOfAppointments()) > 0;
    }

    /**
     * Example result: the today prefix, a comma and space, then the date as formatted by
     * FormatUtils.getDateAsShortDateString.
     */
    private String getFormattedDateFor(String prefix, Calendar calendar) {
        return prefix + ", " + FormatUtils.getDateAsShortDateString(calendar.getTime());
    }

    private void showLoader(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view; the POI results, and the UI rebuild they trigger, are handled on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message code 3 is the only one handled; both POI search callbacks send it, and other
            // codes are ignored.
            if (msg.what == 3) {
                L.e("执行handler===3");
                Bundle bundle = msg.getData();
                // The bean is stored in the bundle under its class's simple name, and the same key
                // is used when reading it here.
                OverlayNextAppointmentView.ObjBean objBean = (OverlayNextAppointmentView.ObjBean) bundle.getSerializable(OverlayNextAppointmentView.ObjBean.class.getSimpleName());
                initOverlayNextAppointmentViewTwo(objBean);

            }
        }
    };

    /**
     * Applies one POI search result: it decrements count, updates every appointment whose stored
     * hash matches the result's hash, and then rebuilds the list.
     */
    private void initOverlayNextAppointmentViewTwo(OverlayNextAppointmentView.ObjBean objBean) {
        count--;
        // count is decremented before the null check, so a missing bean still counts as a handled
        // result but leaves the list as it is.
        if (objBean == null) return;
        L.e("initOverlayNextAppointmentViewTwo" +
                "==" + objBean.getHashCode());
        for (AppointmentGeoModel entry : appointmentResults) {
            L.e("AppointmentGeoModel==" + entry.getHashCode());

            // Every matching entry is updated, so two appointments with the same query hash would
            // both receive the same place.
            if (entry.getHashCode() == objBean.getHashCode()) {
                if (objBean.getList() != null && !(objBean.getList().isEmpty())) {
                    // Only the first POI of the result is used, and its coordinates and address
                    // replace the appointment's values only when they are present.
                    GooglePlaceGeoModel placeDetails = objBean.getList().get(0);
                    if (placeDetails.getLatLng() != null) {
                        LatLng latLng = new LatLng(placeDetails.getLatLng().latitude, placeDetails.getLatLng().longitude);
                        entry.setLatLng(latLng);
                    }
                    if (placeDetails.getAddress() != null) {
                        entry.setAddress(placeDetails.getAddress());
                    }
                    L.e(entry.toString());

                }
            }

        }
        // The rebuild runs after every single result, so the list is redrawn once per resolved
        // address rather than once after all lookups.
        if (appointmentResults.isEmpty()) {
            showCalendarEmptyLayout();
        } else {
            initUI();
        }
    }

    /**
     * Starts an asynchronous POI search for the query. Its listener turns each returned POI into a
     * GooglePlaceGeoModel and sends the list with the query hash to mHandler as message code 3;
     * the returned list is the same one the listener fills.
     */
    public List<GooglePlaceGeoModel> getSearchResults(Handler mHandler, PoiSearch.Query query) {

        List<GooglePlaceGeoModel> ggList = new ArrayList<>();

        //构造 PoiSearch 对象，并设置监听
        PoiSearch poiSearch = new PoiSearch(getContext(), query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                Logger2Guard:
                {
                }
                L.e("onPoiSearched==rCode==" + rCode + "poiResult==" + ((poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) ? poiResult.getPois().get(0).toString() : null));
                // Results are converted only when the return code equals 1000, the query is echoed
                // back and at least one POI exists; in every other case an empty list is still
                // sent, so the handler always receives a message for this query.
                if (rCode == 1000) {//解析成功
                    if (poiResult != null && poiResult.getQuery() != null) {
                        List<PoiItem> poiItems = poiResult.getPois();
                        if (poiItems != null && poiItems.size() > 0) {
                            for (int i = 0; i < poiItems.size(); i++) {
                                GooglePlaceGeoModel model = new GooglePlaceGeoModel();
                                model.setId(poiItems.get(i).getPoiId());
                                // For the listed province-level names (the four municipalities and
                                // two special administrative regions), the province is left out of
                                // the formatted address, since the city part already names the
                                // place.
                                if (poiItems.get(i).getProvinceName().equals("北京市") ||
                                        poiItems.get(i).getProvinceName().equals("上海市") ||
                                        poiItems.get(i).getProvinceName().equals("天津市") ||
                                        poiItems.get(i).getProvinceName().equals("重庆市") ||
                                        poiItems.get(i).getProvinceName().equals("香港特别行政区") ||
                                        poiItems.get(i).getProvinceName().equals("澳门特别行政区")) {

                                    // The district name is added only when the snippet does not
                                    // already contain it. Example: city C, district D and snippet
                                    // "D Road 1" give "C" + "D Road 1", while snippet "Road 1"
                                    // gives "C" + "D" + "Road 1".
                                    if (poiItems.get(i).getSnippet().contains(poiItems.get(i).getAdName())) {
                                        model.setFormatted_address(poiItems.get(i).getCityName() + poiItems.get(i).getSnippet());
                                    } else {
                                        model.setFormatted_address(poiItems.get(i).getCityName() + poiItems.get(i).getAdName() + poiItems.get(i).getSnippet());
                                    }
                                } else {
                                    if (poiItems.get(i).getSnippet().contains(poiItems.get(i).getAdName())) {
                                        model.setFormatted_address(poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() + poiItems.get(i).getSnippet());
                                    } else {
                                        model.setFormatted_address(poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() + poiItems.get(i).getAdName() + poiItems.get(i).getSnippet());
                                    }
                                }


                                // setName is called twice, first with the direction and then with
                                // the title, so only the title remains.
                                model.setName(poiItems.get(i).getDirection());
                                Geometry geometry = new Geometry();
                                geometry.setLocation(new Location(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                                model.setGeometry(geometry);
                                model.setInternational_phone_number(poiItems.get(i).getTel());
                                model.setLatLng(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                                model.setName(poiItems.get(i).getTitle());
                                // place_id is filled with the POI's type description.
                                model.setPlace_id(poiItems.get(i).getTypeDes());
                                if (poiItems.get(i).getPoiExtension() != null) {
                                    // Rating is parsed as a float when present; it is set to -1
                                    // when the rating is missing or empty, and also when the POI
                                    // has no extension at all.
                                    if (poiItems.get(i).getPoiExtension().getmRating() != null && !"".equals(poiItems.get(i).getPoiExtension().getmRating())) {
                                        Log.e("Rating", poiItems.get(i).getPoiExtension().getmRating());
                                        model.setRating(Float.parseFloat(poiItems.get(i).getPoiExtension().getmRating()));
                                    } else {
                                        model.setRating(-1);
                                    }

                                    if (poiItems.get(i).getPoiExtension().getOpentime() != null && !"".equals(poiItems.get(i).getPoiExtension().getOpentime())) {

                                        Log.e("Opentime", poiItems.get(i).getPoiExtension().getOpentime());
                                        try {
                                        // The open time string is expected as open-close. Example:
                                        // "09:00-21:00" splits into "09:00" and "21:00", which
                                        // become "0900" and "2100" once the colons are removed.
                                        String[] time = poiItems.get(i).getPoiExtension().getOpentime().split("-");
                                        List<Periods> periodsList = new ArrayList<>();
                                        OpeningHours mOpeningHours = new OpeningHours();
                                        // The same open and close times are stored for all seven
                                        // days, numbered 0 to 6.
                                        for (int j = 0; j < 7; j++) {
                                            Periods periods = new Periods();
                                            OpenTime mOpenTime = new OpenTime();
                                            mOpenTime.setTime(time[0].replace(":", ""));
                                            mOpenTime.setDay(j);
                                            CloseTime mCloseTime = new CloseTime();
                                            mCloseTime.setTime(time[1].replace(":", ""));
                                            mCloseTime.setDay(j);
                                            periods.setClose(mCloseTime);
                                            periods.setOpen(mOpenTime);
                                            periodsList.add(periods);
                                        }
                                        //确定是否营业
                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
                                        String now = df.format(new Date());// new Date()为获取当前系统时间
                                        // Times are compared as HHmm integers, for example 14:30
                                        // becomes 1430. Both bounds are strict, so at exactly
                                        // 09:00 with an opening time of 0900 the place is reported
                                        // closed.
                                        int ctime = Integer.parseInt(now.replace(":", ""));
                                        int opentime = Integer.parseInt(time[0].replace(":", ""));
                                        int closetime = Integer.parseInt(time[1].replace(":", ""));
                                        if (opentime < ctime && ctime < closetime) {
                                            mOpeningHours.setOpen_now(true);
                                        } else {
                                            mOpeningHours.setOpen_now(false);
                                        }
                                        mOpeningHours.setPeriods(periodsList);
                                        model.setOpening_hours(mOpeningHours);
                                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                            L.w("Unsupported opening time format: " + poiItems.get(i).getPoiExtension().getOpentime());
                                        }
                                    }

                                } else {
                                    model.setRating(-1);
                                }
                                if (poiItems.get(i).getWebsite() != null && !"".equals(poiItems.get(i).getWebsite())) {
                                    model.setWebsite(poiItems.get(i).getWebsite());
                                }

                                // Builds six address components in a fixed order: street address
                                // taken from the snippet, empty street number, empty route, city
                                // as locality, a fixed country name, and postal code.
                                List<AddressComponent> addressComponentList = new ArrayList<>();
                                AddressComponent addressComponent = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes = new ArrayList<>();
                                googlePlacesTypes.add(GooglePlacesType.STREET_ADDRESS);
                                addressComponent.setTypes(googlePlacesTypes);
                                addressComponent.setLongName(poiItems.get(i).getSnippet());
                                addressComponent.setShortName(poiItems.get(i).getSnippet());
                                addressComponentList.add(addressComponent);
                                //门牌号
                                AddressComponent addressComponent2 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
                                googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                                addressComponent2.setTypes(googlePlacesTypes2);
                                addressComponent2.setLongName("");
                                addressComponent2.setShortName("");
                                addressComponentList.add(addressComponent2);

                                //道路
                                AddressComponent addressComponent3 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
                                googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                                addressComponent3.setTypes(googlePlacesTypes3);
                                addressComponent3.setLongName("");
                                addressComponent3.setShortName("");
                                addressComponentList.add(addressComponent3);
                                //地区
                                AddressComponent addressComponent4 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
                                googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                                addressComponent4.setTypes(googlePlacesTypes4);
                                addressComponent4.setLongName(poiItems.get(i).getCityName());
                                addressComponent4.setShortName(poiItems.get(i).getCityName());
                                addressComponentList.add(addressComponent4);
                                //国家
                                AddressComponent addressComponent5 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
                                googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                                addressComponent5.setTypes(googlePlacesTypes5);
                                addressComponent5.setLongName("中国");
                                addressComponent5.setShortName("中国");
                                addressComponentList.add(addressComponent5);
                                //邮编
                                AddressComponent addressComponent6 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
                                googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                                addressComponent6.setTypes(googlePlacesTypes6);
                                addressComponent6.setLongName(poiItems.get(i).getPostcode());
                                addressComponent6.setShortName(poiItems.get(i).getPostcode());
                                addressComponentList.add(addressComponent6);

                                model.setAddressComponents(addressComponentList);
                                ggList.add(model);
                            }

                        }
                    }
                }
                OverlayNextAppointmentView.ObjBean objBean = new OverlayNextAppointmentView.ObjBean();
                objBean.setHashCode(query.hashCode());
                objBean.setList(ggList);

                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putSerializable(OverlayNextAppointmentView.ObjBean.class.getSimpleName(), objBean);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                L.e("onPoiItemSearched" + poiItem.getPoiId());
                OverlayNextAppointmentView.ObjBean objBean = new OverlayNextAppointmentView.ObjBean();
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putSerializable(OverlayNextAppointmentView.ObjBean.class.getSimpleName(), objBean);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
        // The call returns immediately; results arrive later through the listener above.
        poiSearch.searchPOIAsyn();//异步查询
        L.e("执行searchPOIAsyn====");
        return ggList;
    }


}
