/*
 * Shows an overlay button with the next calendar appointment starting within the coming day, or a
 * prompt when calendar read access is missing or no appointment qualifies. Appointments load
 * asynchronously and are converted into the overlay's own model. Any appointment with a written
 * address but no coordinates starts an asynchronous POI search keyed by the search query's hash
 * code. Each result comes back through the handler, fills in the matching appointment's
 * coordinates and address parts, and clears its pending hash code; the view is redrawn once no
 * searches are pending. Tapping the button routes to the appointment or opens the appointment list
 * via EventBus.
 */
package de.tellero.carnet.app.main.cnoverlay.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.CloseTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpenTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the calendar listener so that each change in calendar appointments reloads and
 * redraws the overlay while it is registered between onResume and onPause.
 */
public class OverlayNextAppointmentView extends OverlayButton implements CalendarAppointmentsChangedListener {
    /**
     * Set to true whenever a route to the shown appointment is started from the overlay; it is
     * static, so every instance shares it.
     */
    public static boolean isFirst = true;
    /**
     * Used without null checks by onResume, onPause and loadAppointments, so it must be assigned
     * before any of them runs.
     */
    CalendarAppointmentManager calendarAppointmentManager;
    /**
     * Used without a null check when the overlay is tapped, so it must be set before the
     * next-appointment layout can be clicked.
     */
    RouteManager routeManager;
    /**
     * Secondary text line; each layout sets its own line limit: two lines for the prompts, one for
     * the appointment summary.
     */
    TextView tvSubLabel;
    /**
     * Link-style button whose text and click action are replaced by each of the three layouts.
     */
    TextView tvOverlayLinkButton;
    /**
     * Geocoder whose results are forwarded to the handler as message type 1.
     */
    GeocodeSearch geocodeSearch;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * search callbacks are handled on that thread before they touch the shared lists and the
     * views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Type 3 carries a POI search result packed in a Bundle; type 1 carries a geocode
            // result in msg.obj. Any other type is ignored.
            switch (msg.what) {
                case 3:
                    L.e("执行handler===3");
                    // The Bundle key is the simple class name, the same key getSearchResults uses
                    // when it packs the result.
                    ObjBean ob = (ObjBean) msg.getData().getSerializable(ObjBean.class.getSimpleName());
                    initOverlayNextAppointmentViewTwo(ob);
                    break;
                case 1:
                    GeocodeResult results = (GeocodeResult) msg.obj;
                    initOverlayNextAppointmentViewTwo(results);
                    break;
            }

        }

    };

    public OverlayNextAppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only forward geocoding is used; reverse geocoding results are dropped by the empty
        // callback below.
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Wraps the result in a type-1 message so it is handled on the handler's thread
                // instead of the search callback's thread.
                Message message = new Message();
                message.what = 1;
                message.obj = geocodeResult;
                handler.sendMessage(message);

            }
        });


    }

    /**
     * Carries one POI search result to the handler: the hash code of the query that produced it
     * and the converted places, of which only the first is used.
     */
    public static class ObjBean implements Serializable {
        /**
         * Matched against the hash code stored on an appointment in temps to find which
         * appointment the result belongs to.
         */
        private int hashCode;
        private List<GooglePlaceGeoModel> list;

        public int getHashCode() {
            return hashCode;
        }

        public void setHashCode(int hashCode) {
            this.hashCode = hashCode;
        }

        public List<GooglePlaceGeoModel> getList() {
            return list;
        }

        public void setList(List<GooglePlaceGeoModel> list) {
            this.list = list;
        }
    }

    /**
     * Appointments converted by loadAppointments. Both result handlers update entries here in
     * place before the list is shown again.
     */
    List<AppointmentGeoModel> temps = new ArrayList<>();
    /**
     * Hash codes of searches still in flight. The appointment list is redrawn from the result
     * handlers only once this list is empty.
     */
    List<Integer> queryHashCodes = new ArrayList<>();

    /**
     * Applies a geocode result to the appointment whose stored hash code equals the hash code of
     * the result's query. A null result or null query clears all pending searches and shows the
     * list as it is.
     */
    private void initOverlayNextAppointmentViewTwo(GeocodeResult geocodeResult) {
        final LatLng[] result = {null};
        if (geocodeResult == null) {
            queryHashCodes.clear();
            showAppointments(temps);
            return;
        }
        if (geocodeResult.getGeocodeQuery() == null) {
            queryHashCodes.clear();
            showAppointments(temps);
            return;
        }
        // Each matching appointment takes the city and coordinates of the first returned address
        // only, because the inner loop breaks after one pass.
        for (int i = 0; i < temps.size(); i++) {
            if (temps.get(i).getHashCode() == geocodeResult.getGeocodeQuery().hashCode()) {
                if (geocodeResult.getGeocodeAddressList() != null) {
                    if (!geocodeResult.getGeocodeAddressList().isEmpty()) {
                        if (geocodeResult.getGeocodeAddressList().size() > 0) {
                            for (int j = 0; j < geocodeResult.getGeocodeAddressList().size(); j++) {
                                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(j);
                                LatLng latLng = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
                                result[0] = latLng;
                                temps.get(i).getAddress().setCity(geocodeAddress.getCity());
                                temps.get(i).setLatLng(result[0]);
                                break;
                            }
                        }
                    }
                }
                // The int overload of remove is used here, so the entry at position j is removed
                // rather than an Integer value. Only one pending entry is removed per matching
                // appointment.
                for (int j = 0; j < queryHashCodes.size(); j++) {
                    if (temps.get(i).getHashCode() == queryHashCodes.get(j)) {
                        queryHashCodes.remove(j);
                        break;
                    }
                }
            }
        }
        // While other searches are still pending, the display waits for their results.
        if (queryHashCodes.isEmpty()) {
            showAppointments(temps);
        }
    }

    /**
     * Applies a POI search result. The result is matched to an appointment by the query hash code
     * recorded when the search started. A null bean clears all pending searches and redraws at
     * once.
     */
    private void initOverlayNextAppointmentViewTwo(ObjBean objBean) {
        if (objBean == null) {
            queryHashCodes.clear();
            showAppointments(temps);
            return;
        }
        L.e("initOverlayNextAppointmentViewTwo==" + objBean.getHashCode());
        for (AppointmentGeoModel entry : temps) {
            L.e("AppointmentGeoModel==" + entry.getHashCode());
            if (entry.getHashCode() == objBean.getHashCode()) {
                if (objBean.getList() != null) {
                    if (!objBean.getList().isEmpty()) {
                        // Only the first place is used. Its coordinates are copied when present,
                        // and its street, city, province and region overwrite the appointment's
                        // address.
                        GooglePlaceGeoModel geoAddress = objBean.getList().get(0);
                        if (geoAddress.getLatLng() != null) {
                            LatLng latLng = new LatLng(geoAddress.getLatLng().latitude, geoAddress.getLatLng().longitude);
                            entry.setLatLng(latLng);
                        }
                        entry.getAddress().setStreet(geoAddress.getAddress().getStreet());
                        entry.getAddress().setCity(geoAddress.getAddress().getCity());
                        entry.getAddress().setProvince(geoAddress.getAddress().getProvince());
                        entry.getAddress().setRegion(geoAddress.getAddress().getRegion());
                        L.e(entry.toString());
                    }
                }
                // Same index-based removal as in the geocode handler: it drops one pending hash
                // code for this appointment.
                for (int j = 0; j < queryHashCodes.size(); j++) {
                    if (entry.getHashCode() == queryHashCodes.get(j)) {
                        queryHashCodes.remove(j);
                        break;
                    }
                }
            }
        }
        // For example, with two searches pending, the first result leaves one hash code, so
        // nothing is redrawn; the second empties the list and shows temps.
        if (queryHashCodes.isEmpty()) {
            showAppointments(temps);
        }
    }

    /**
     * Must be paired with onPause, so that the manager only notifies this view while it is
     * resumed.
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

    /**
     * Loads appointments only when calendar read permission is granted; otherwise it shows the
     * prompt that leads to the app settings.
     */
    protected void initOverlayNextAppointmentView() {
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            loadAppointments();
        } else {
            showNoAccessLayout();
        }
    }

    private void loadAppointments() {
        // The callback converts each loaded appointment from the search package's model into the
        // cnsearch model used by this view.
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel> appointmentGeoModels) {
                for (int i = 0; i < appointmentGeoModels.size(); i++) {
                    de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel geoModel = appointmentGeoModels.get(i);
                    AppointmentGeoModel temp = new AppointmentGeoModel(geoModel.getEventId(), geoModel.getName());
                    temp.setUnformattedAddress(geoModel.getUnformattedAddress());
                    temp.setAllDay(geoModel.isAllDay());
                    temp.setDistance(geoModel.getDistance());
                    // Coordinates already present are copied, and no search starts. Without them,
                    // a non-empty written address is searched as a POI keyword with empty type and
                    // city.
                    if (geoModel.getLatLng() != null) {
                        LatLng latLng = new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude);
                        temp.setLatLng(latLng);
                    } else {
                        if (!TextUtils.isEmpty(geoModel.getUnformattedAddress())) {
                            PoiSearch.Query query = new PoiSearch.Query(geoModel.getUnformattedAddress(), "", "");
                            // Only positive hash codes are recorded and searched. An address whose
                            // query hashes to zero or below gets no search, and its appointment
                            // keeps no coordinates.
                            if (query.hashCode() > 0) {
                                queryHashCodes.add(query.hashCode());
                                temp.setHashCode(query.hashCode());
                                L.e("temp.setHashCode===" + query.hashCode());
                                // The search runs asynchronously. Its result reaches the handler
                                // as message type 3 and is applied in
                                // initOverlayNextAppointmentViewTwo(ObjBean).
                                getSearchResults(handler, query);
                            }
                        }
                    }

                    // The street field holds the whole unformatted address until a POI result
                    // replaces it with the found street.
                    DestinationAddress address = new DestinationAddress();
                    address.setStreet(geoModel.getUnformattedAddress());
                    temp.setAddress(address);
                    temp.setParticipants(geoModel.getParticipants());
                    temp.setRecurring(geoModel.isRecurring());
                    temp.setReminderActive(geoModel.isReminderActive());
                    temp.setReminderMinutes(geoModel.getReminderMinutes());
                    temp.setStartDate(geoModel.getStartDate());
                    temp.setEndDate(geoModel.getEndDate());
                    temp.setUnformattedAddress(geoModel.getUnformattedAddress());
                    temps.add(temp);
                }
                // Shows the list right away with whatever coordinates are known; pending search
                // results redraw it later as they arrive.
                showAppointments(temps);
            }
        });

    }

    /**
     * A null or empty list leads to the no-appointments prompt. Otherwise, the next appointment is
     * chosen from the list, and that choice can still fall back to the prompt.
     */
    private void showAppointments(List<AppointmentGeoModel> geoModels) {

        if (geoModels == null || geoModels.isEmpty()) {
            showNoAppointmentsLayout();
        } else {
            showNextAppointmentLayout(geoModels);
        }
    }

    /**
     * Hides the icon and title and turns the button into a link to this app's system settings. The
     * click action on the whole container is cleared.
     */
    private void showNoAccessLayout() {
        ivIcon.setVisibility(View.GONE);
        tvLabel.setVisibility(View.GONE);

        tvSubLabel.setMaxLines(2);
        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Text_CalendarAccess));

        tvOverlayLinkButton.setText(getContext().getString(R.string.Overall_BTN_Device_Settings));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is popped first, and the settings screen opens 300 ms later through
                // the handler.
                closeOverlay();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.openAppSettingsScreen(getContext());
                    }
                }, 300);
            }
        });
        // Clearing the container's listener means only the link button reacts to taps in this
        // state.
        clickContainer.setOnClickListener(null);
    }

    /**
     * Keeps the icon but hides the title, and turns the link button into a shortcut that opens the
     * calendar.
     */
    private void showNoAppointmentsLayout() {
        ivIcon.setVisibility(View.VISIBLE);
        tvLabel.setVisibility(View.GONE);

        tvSubLabel.setMaxLines(2);

        tvSubLabel.setText(getContext().getString(R.string.Map_Overlay_Label_NoUpcomingEvents));

        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Text_OpenCalendar));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("====", "=====添加日程");
                closeOverlay();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Called with event id 0, the same fixed value every time this prompt's
                        // button is tapped.
                        AndroidUtils.openCalendarEventById(getContext(), 0);
                    }
                }, 300);
            }
        });
        clickContainer.setOnClickListener(null);
    }

    /**
     * Casts the view's context, so the view must be hosted in a FragmentActivity or this cast
     * throws a ClassCastException.
     */
    private void closeOverlay() {
        ((FragmentActivity) getContext()).getSupportFragmentManager().popBackStack();
    }

    /**
     * Shows the appointment chosen by getNextUpcomingEvent, or the no-appointments prompt if none
     * starts within the next day.
     */
    private void showNextAppointmentLayout(List<AppointmentGeoModel> geoModels) {
        final AppointmentGeoModel nextUpcomingEvent = getNextUpcomingEvent(geoModels);
        if (nextUpcomingEvent == null) {
            showNoAppointmentsLayout();
            return;
        }

        // All-day events show a fixed "00:00" instead of their start time. For example, a timed
        // event at 9:30 named Dentist gives a sub-label like "09:30 Dentist", with the time in the
        // device's short format.
        String appointmentTimeString = nextUpcomingEvent.isAllDay() ? "00:00" : FormatUtils.getDateAsShortTimeString(getContext(), nextUpcomingEvent.getStartDate());
        String subLabel = String.format("%s %s", appointmentTimeString, nextUpcomingEvent.getName());

        ivIcon.setVisibility(View.VISIBLE);
        tvLabel.setVisibility(View.VISIBLE);

        tvLabel.setText(getContext().getString(R.string.Map_Overlay_Label_RouteToUpcomingEvent));

        // One line is enough for the time-and-name summary.
        tvSubLabel.setMaxLines(1);
        tvSubLabel.setText(subLabel);

        tvOverlayLinkButton.setText(getContext().getString(R.string.Map_Overlay_Label_ShowAllEvent));
        tvOverlayLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the main screen to the appointment list mode first, then pops the
                // overlay fragment.
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });

        // Tapping anywhere on the overlay starts a route to the chosen appointment in the
        // appointment-detail mode and closes the overlay.
        clickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst = true;
                // The appointment passed here may still lack coordinates if its search returned
                // nothing.
                routeManager.createNewRouteTo(nextUpcomingEvent, Main.InteractionMode.APPOINTMENT_DETAIL);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
    }

    /**
     * Returns a new list holding only appointments whose hasLatLng is true; the input list is left
     * unchanged.
     */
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
     * Picks the first appointment, in list order, whose start time lies within the next 24 hours
     * with both ends included. It returns null for a null list or when none qualifies.
     */
    private AppointmentGeoModel getNextUpcomingEvent(List<AppointmentGeoModel> geoAppointments) {
        if (geoAppointments == null) {
            L.w("getNextUpcomingEvent(): no geoAppointments in list");
            return null;
        }

        final long currentDate = System.currentTimeMillis();
        // The product is 86,400,000, which fits in an int, so the int multiplication does not
        // overflow before it widens to long.
        final long oneDayInMillis = 24 * 60 * 60 * 1000;
        final long latestDate = currentDate + oneDayInMillis;


        AppointmentGeoModel geoModelToReturn = null;
        for (AppointmentGeoModel geoAppointment : geoAppointments) {
            Date appointmentStartDate = geoAppointment.getStartDate();
            // For example, with now = 1,000,000 ms, the window is 1,000,000 to 87,400,000. A start
            // at 50,000,000 is accepted, but one that began earlier today is skipped.
            if ((appointmentStartDate.getTime() >= currentDate) && (appointmentStartDate.getTime() <= latestDate)) {
                geoModelToReturn = geoAppointment;
                break;
            }
        }

        return geoModelToReturn;
    }


    // 根据关键字查询POI
    public List<GooglePlaceGeoModel> getSearchResults(final Handler mHandler, PoiSearch.Query query) {
        // This list is returned before the asynchronous search fills it. The caller gets an empty
        // list, and the filled copy reaches the handler inside an ObjBean.
        final List<GooglePlaceGeoModel> list = new ArrayList<>();
        //创建POI查询请求对象
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        // The listener converts each returned POI into a GooglePlaceGeoModel with its address,
        // coordinates, phone, rating, opening hours and address components.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                L.e("onPoiSearched==rCode==" + rCode + "poiResult==" + (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty() ? poiResult.getPois().get(0).toString() : null));
                // Only result code 1000 is handled. For any other code, no message is sent, so
                // this query's hash code stays in the pending list.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        List<PoiItem> poiItems = poiResult.getPois();// 取得搜索到的poiitems有下面的字段
                        if (poiItems != null && poiItems.size() > 0) {
                            for (int j = 0; j < poiItems.size(); j++) {
                                GooglePlaceGeoModel model = new GooglePlaceGeoModel();
                                model.setId(poiItems.get(j).getPoiId());

                                // For the six listed province names, the formatted address starts
                                // with the city name. For all others, the province name comes
                                // before the city.
                                if (poiItems.get(j).getProvinceName().equals("北京市") ||
                                        poiItems.get(j).getProvinceName().equals("上海市") ||
                                        poiItems.get(j).getProvinceName().equals("天津市") ||
                                        poiItems.get(j).getProvinceName().equals("重庆市") ||
                                        poiItems.get(j).getProvinceName().equals("香港特别行政区") ||
                                        poiItems.get(j).getProvinceName().equals("澳门特别行政区")) {
                                    // The district name is added only when the snippet does not
                                    // already contain it. For example, a snippet that already
                                    // names the district gives city plus snippet, not the district
                                    // twice.
                                    if (poiItems.get(j).getSnippet().contains(poiItems.get(j).getAdName())) {
                                        model.setFormatted_address(poiItems.get(j).getCityName() + poiItems.get(j).getSnippet());
                                    } else {
                                        model.setFormatted_address(poiItems.get(j).getCityName() +
                                                poiItems.get(j).getAdName() +
                                                poiItems.get(j).getSnippet());
                                    }
                                } else {
                                    if (poiItems.get(j).getSnippet().contains(poiItems.get(j).getAdName())) {
                                        model.setFormatted_address(poiItems.get(j).getProvinceName() + poiItems.get(j).getCityName() + poiItems.get(j).getSnippet());
                                    } else {
                                        model.setFormatted_address(poiItems.get(j).getProvinceName() +
                                                poiItems.get(j).getCityName() +
                                                poiItems.get(j).getAdName() +
                                                poiItems.get(j).getSnippet());
                                    }
                                }
                                // This name is overwritten a few lines below by the POI title, so
                                // the title is the one kept.
                                model.setName(poiItems.get(j).getDirection());
                                Geometry geometry = new Geometry();
                                geometry.setLocation(new Location(poiItems.get(j).getLatLonPoint().getLatitude(), poiItems.get(j).getLatLonPoint().getLongitude()));
                                model.setGeometry(geometry);
                                model.setInternational_phone_number(poiItems.get(j).getTel());
                                model.setLatLng(new LatLng(poiItems.get(j).getLatLonPoint().getLatitude(), poiItems.get(j).getLatLonPoint().getLongitude()));
                                model.setName(poiItems.get(j).getTitle());
                                // The place id field receives the POI's type description, not its
                                // POI id.
                                model.setPlace_id(poiItems.get(j).getTypeDes());
                                // The rating defaults to -1 when the extension is missing or its
                                // rating is null or empty.
                                if (poiItems.get(j).getPoiExtension() != null) {
                                    if (poiItems.get(j).getPoiExtension().getmRating() != null && !"".equals(poiItems.get(j).getPoiExtension().getmRating())) {
                                        Log.e("Rating", poiItems.get(j).getPoiExtension().getmRating());
                                        model.setRating(Float.parseFloat(poiItems.get(j).getPoiExtension().getmRating()));
                                    } else {
                                        model.setRating(-1);
                                    }
                                    // An opening time like "08:00-22:00" is split on "-" into open
                                    // "0800" and close "2200". The same pair is applied to all
                                    // seven days, 0 to 6.
                                    if (poiItems.get(j).getPoiExtension().getOpentime() != null && !"".equals(poiItems.get(j).getPoiExtension().getOpentime())) {
                                        Log.e("Opentime", poiItems.get(j).getPoiExtension().getOpentime());
                                        try {
                                        String[] time = poiItems.get(j).getPoiExtension().getOpentime().split("-");
                                        List<Periods> periodsList = new ArrayList<>();
                                        OpeningHours openingHours = new OpeningHours();

                                        for (int k = 0; k < 7; k++) {
                                            Periods periods = new Periods();
                                            OpenTime openTime = new OpenTime();
                                            openTime.setTime(time[0].replace(":", ""));
                                            openTime.setDay(k);

                                            CloseTime closeTime = new CloseTime();
                                            closeTime.setTime(time[1].replace(":", ""));
                                            closeTime.setDay(k);
                                            periods.setClose(closeTime);
                                            periods.setOpen(openTime);

                                            periodsList.add(periods);
                                        }

                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                                        String ctime = df.format(new Date());

                                        // Times are compared as HHmm integers, strictly between
                                        // open and close. At 12:15, 800 < 1215 < 2200 gives open
                                        // now; at exactly 08:00 it is closed.
                                        int ctime1 = Integer.parseInt(ctime.replace(":", ""));
                                        int opentime1 = Integer.parseInt(time[0].replace(":", ""));
                                        int closetime1 = Integer.parseInt(time[1].replace(":", ""));

                                        if (opentime1 < ctime1 && ctime1 < closetime1) {
                                            openingHours.setOpen_now(true);
                                        } else {
                                            openingHours.setOpen_now(false);
                                        }

                                        openingHours.setPeriods(periodsList);
                                        model.setOpening_hours(openingHours);
                                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                            L.w("Unsupported opening time format: " + poiItems.get(j).getPoiExtension().getOpentime());
                                        }
                                    }
                                } else {
                                    model.setRating(-1);
                                }
                                // The website is set only when it is non-empty, so the model
                                // otherwise keeps whatever default it has.
                                if (poiItems.get(j).getWebsite() != null && !"".equals(poiItems.get(j).getWebsite())) {
                                    model.setWebsite(poiItems.get(j).getWebsite());
                                }
                                // Builds six address components in a fixed order: snippet as
                                // street address, empty street number and route, city as locality,
                                // a fixed country name, and the postcode.
                                List<AddressComponent> addressComponents = new ArrayList<>();
                                AddressComponent addressComponent1 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes = new ArrayList<>();
                                googlePlacesTypes.add(GooglePlacesType.STREET_ADDRESS);
                                addressComponent1.setTypes(googlePlacesTypes);
                                addressComponent1.setLongName(poiItems.get(j).getSnippet());
                                addressComponent1.setShortName(poiItems.get(j).getSnippet());
                                addressComponents.add(addressComponent1);
                                AddressComponent addressComponent2 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
                                googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                                addressComponent2.setTypes(googlePlacesTypes2);
                                addressComponent2.setLongName("");
                                addressComponent2.setShortName("");
                                addressComponents.add(addressComponent2);
                                AddressComponent addressComponent3 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
                                googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                                addressComponent3.setTypes(googlePlacesTypes3);
                                addressComponent3.setLongName("");
                                addressComponent3.setShortName("");
                                addressComponents.add(addressComponent3);
                                AddressComponent addressComponent4 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
                                googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                                addressComponent4.setTypes(googlePlacesTypes4);
                                addressComponent4.setLongName(poiItems.get(j).getCityName());
                                addressComponent4.setShortName(poiItems.get(j).getCityName());
                                addressComponents.add(addressComponent4);
                                AddressComponent addressComponent5 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
                                googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                                addressComponent5.setTypes(googlePlacesTypes5);
                                addressComponent5.setLongName("中国");
                                addressComponent5.setShortName("中国");
                                addressComponents.add(addressComponent5);
                                AddressComponent addressComponent6 = new AddressComponent();
                                List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
                                googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                                addressComponent6.setTypes(googlePlacesTypes6);
                                addressComponent6.setLongName(poiItems.get(j).getPostcode());
                                addressComponent6.setShortName(poiItems.get(j).getPostcode());
                                addressComponents.add(addressComponent6);
                                model.setAddressComponents(addressComponents);
                                // Each converted POI is appended in the order the search returned
                                // it, so the first entry is the one the handler later uses.
                                list.add(model);
                            }
                        }
                    }
                    // The hash code is taken from the query echoed back in the result, which the
                    // handler matches against the hash code stored when the search began.
                    ObjBean ob = new ObjBean();
                    ob.setHashCode(poiResult.getQuery().hashCode());
                    ob.setList(list);
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle data = new Bundle();
                    data.putSerializable(ObjBean.class.getSimpleName(), ob);
                    msg.setData(data);
                    // Sent even when no POIs came back. The handler then clears this appointment's
                    // pending hash code without changing its location.
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // Single-POI lookups are never requested here, so this callback only logs.
                L.e("onPoiItemSearched" + poiItem.getPoiId());
            }
        });

        // Starts the search on the SDK's own thread; the listener above receives the result later.
        poiSearch.searchPOIAsyn();
        L.e("执行searchPOIAsyn====");
        return list;
    }

}
