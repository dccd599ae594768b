/*
 * Shows the route from an origin to a calendar appointment inside a split-view panel and keeps it
 * current. initAppointmentDetailContent reads the route object from the route manager, binds the
 * origin, destination, participant, hint, distance and button views, then loads earlier
 * appointments in the background so the origin dialog can offer them. Route updates turn the
 * travel time into a departure time, and bus events refresh the vehicle-dependent views while the
 * view is attached. The origin dialog writes the chosen origin back into the shared route object
 * and hands it to the route manager, so the route manager, this view and the dialog all work on
 * one RouteMapObject.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.AppointmentParticipantsView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.AppointmentSituationalHintView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SelectRouteOriginDialog;
import de.tellero.carnet.app.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.vehicle.VehicleUtil;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentDetailContent extends AbstractSplitViewContent implements TimeToDestinationTextView.TimeToDestinationTextViewCallback {

    /**
     * Collaborators are not assigned in this class; they must all be set before
     * initAppointmentDetailContent runs, because it calls them without null checks.
     */
    DataSyncManager             dataSyncManager;
    RouteManager                routeManager;
    CnLocationManager           locationManager;
    AccountManager              accountManager;
    UnitSpec                    unitSpec;
    CalendarAppointmentManager  calendarAppointmentManager;

    /**
     * View references are used directly by the bind methods, so each must be set before the first
     * bind call.
     */
    ImageView                   ivAlarmIcon;
    TimeToDestinationTextView   timeToDestinationTextView;
    TextView                    tvOriginTitle;
    TextView                    tvOriginTime;
    GeoCoderTextView            tvOriginAddress;
    ImageView                   ivEditOrigin;
    TextView                    tvAppointmentTitle;
    GeoCoderTextView            tvAppointmentAddress;
    TextView                    tvAppointmentTime;
    AppointmentSituationalHintView situationalHintView;
    LinearLayout                llContainerForSendToCarButtonAndDistanceTextView;
    SendToCarButtonView         sendToCarButtonView;
    TextView                    tvDistance;

    AppointmentParticipantsView participantsView;

    MoreButtonContainer         moreButtonContainer;

    MoreNavigateToHereButton    moreNavigateToHereButton;
    MoreSetAsGeoFenceButton     moreSetAsGeoFenceButton;
    MoreShareButton             moreShareButton;
    MoreCollectionButton        btnCollection;

    /**
     * Route shared with the route manager; the origin dialog changes its origin in place before
     * handing it back.
     */
    private RouteMapObject    routeMapObject;
    /**
     * Destination of the route, cast from the route's destination, so that destination must be an
     * AppointmentGeoModel. It stays null until initAppointmentDetailContent runs, which is why the
     * event handlers check it.
     */
    private AppointmentGeoModel appointment;
    private GeoModel            originGeoModel;
    /**
     * Origin type the dialog last confirmed; a confirm with the same type is ignored. It starts as
     * the device position.
     */
    private SelectRouteOriginDialog.SelectRouteOriginType selectedOriginType = SelectRouteOriginDialog.SelectRouteOriginType.CURRENT_DEVICE_POSITION;
    /**
     * Filled by the background load in initAppointmentDetailContent; index 0 backs the
     * previous-appointment option and index 1 the one before it.
     */
    private List<AppointmentGeoModel> previousAppointments = new ArrayList<>();
    /**
     * Not created here; it must exist before updateRightLayoutContent or onDetachedFromWindow run,
     * since both dereference it.
     */
    DistanceViewModelBinding distanceBinding;
    /**
     * Origin address text to show directly instead of looking it up. The dialog sets it to a
     * previous appointment's unformatted address and clears it for the device and parking
     * positions.
     */
    private String address = "";

    public AppointmentDetailContent(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Disposes the distance binding before unregistering, so no distance updates reach tvDistance
     * after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        distanceBinding.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every view from the route manager's current route, and runs again through
     * updateRouteMapObject when that route changes. The order matters: appointment and
     * originGeoModel must be read first because each bind step below uses them.
     */
    void initAppointmentDetailContent() {
        routeMapObject = routeManager.getRouteObject();
        appointment = (AppointmentGeoModel) routeMapObject.getDestination();
        originGeoModel = routeMapObject.getOrigin();
        bindOriginView(originGeoModel);
        bindAppointmentDestinationView(appointment);
        bindSituativeHintView();
        bindParticipantsView(appointment);

        updateRightLayoutContent();

        timeToDestinationTextView.bind(routeMapObject);
        timeToDestinationTextView.setCallback(this);

        bindMoreButtons(appointment);


        // Builds a copy of the appointment in the search model package, because
        // getPreviousAppointmentsAsync takes that type rather than the one held by this view.
        final de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel appointmentGeoModel = new de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel(appointment.getEventId(), appointment.getName());
        appointmentGeoModel.setAddress(appointment.getAddress());
        appointmentGeoModel.setAllDay(appointment.isAllDay());

        // An all-day appointment gets today's local midnight as its start, since it has no start
        // time of its own. The view's own appointment is changed too, so onRouteUpdate later
        // counts the departure time back from midnight.
        if (appointment.isAllDay()) {
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            final Date date = cal.getTime();
            appointmentGeoModel.setStartDate(date);
            appointment.setStartDate(date);
        } else {
            appointmentGeoModel.setStartDate(appointment.getStartDate());
        }
        appointmentGeoModel.setDistance(appointment.getDistance());
        if (appointment.getLatLng() != null) {
            appointmentGeoModel.setLatLng(new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
        }
        // The callback converts each loaded appointment back into this package's model. It fills
        // participants, reminder, recurrence, end date and unformatted address, and gives all-day
        // entries today's midnight as their start.
        calendarAppointmentManager.getPreviousAppointmentsAsync(getContext(), appointmentGeoModel, new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel> appointments) {
                final List<AppointmentGeoModel> temps = new ArrayList<>();
                for (int i = 0; i < appointments.size(); i++) {
                    final de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel appointmentGeoModel = appointments.get(i);
                    final AppointmentGeoModel temp = new AppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
                    temp.setAddress(DestinationAddress.getDestinationAddress(appointmentGeoModel.getAddress()));
                    temp.setAllDay(appointmentGeoModel.isAllDay());
                    temp.setDistance(appointmentGeoModel.getDistance());
                    if (appointmentGeoModel.getLatLng() != null) {
                        temp.setLatLng(new com.amap.api.maps.model.LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
                    }

                    temp.setParticipants(appointmentGeoModel.getParticipants());
                    temp.setRecurring(appointmentGeoModel.isRecurring());
                    temp.setReminderActive(appointmentGeoModel.isReminderActive());
                    temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());

                    if (temp.isAllDay()) {
                        final Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        final Date date = cal.getTime();
                        temp.setStartDate(date);
                    } else {
                        temp.setStartDate(appointmentGeoModel.getStartDate());
                    }

                    temp.setEndDate(appointmentGeoModel.getEndDate());
                    temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
                    temps.add(temp);
                }

                // The list is cleared and refilled as a whole, so a later load fully replaces an
                // earlier one instead of adding duplicates.
                previousAppointments.clear();
                previousAppointments.addAll(temps);
            }
        });
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.APPOINTMENT_DETAIL;
    }

    /**
     * Posts a toolbar setup with a back arrow and the title "route to" plus the appointment name,
     * then returns true. It needs appointment to be set.
     */
    @Override
    public boolean updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getContext().getString(R.string.Splitview_Text_RouteTo, appointment.getName()));

        EventBus.getDefault().post(configureToolbarElementsEvent);

        return true;
    }

    /**
     * Keeps the travel-time view in step with the panel. Expanded hides the appointment title,
     * dragging shows it along with the traffic-based info text, and collapsed hides that text.
     * Other states change nothing here.
     */
    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        timeToDestinationTextView.updateSlidingPanelState(panelState);
        switch (panelState) {
            case EXPANDED:
                tvAppointmentTitle.setVisibility(View.GONE);
                break;
            case DRAGGING:
                tvAppointmentTitle.setVisibility(View.VISIBLE);
                timeToDestinationTextView.showBasedOnTrafficInfoTextView();
                break;
            case COLLAPSED:
                timeToDestinationTextView.hideBasedOnTrafficInfoTextView();
                break;
        }
    }

    /**
     * Turns the route's travel time in seconds into the time the user has to leave the origin to
     * reach the appointment start. Long.MIN_VALUE means the route has no travel time, and the
     * origin time then shows the no-time text.
     */
    @Override
    public void onRouteUpdate(RouteMapObject route) {
        if (route == null) {
            L.w("onRouteInfoCHanged on a null reference.");
            return;
        }
        if (route.getTimeToDestination() != Long.MIN_VALUE) {
            // round the travel time in seconds up to full minutes
            long minutes = 0;
            // Any leftover seconds round up to a whole minute. For example, 125 s gives 125 / 60 +
            // 1 = 3 minutes, while 120 s gives exactly 2. With a 10:00 start, 3 minutes gives a
            // departure of 9:57.
            if (route.getTimeToDestination() % 60 > 0) {
                minutes = route.getTimeToDestination() / 60 + 1;
            } else {
                minutes = route.getTimeToDestination() / 60;
            }
            // 60 * minutes is the travel time in seconds again, now a whole number of minutes, and
            // it is converted to milliseconds before being subtracted from the start time.
            long orginaTime = appointment.getStartDate().getTime() - TimeUnit.SECONDS.toMillis(60 * minutes);
            tvOriginTime.setText(FormatUtils.getDateAsShortTimeString(getContext(), new Date(orginaTime)));
            System.out.print("111");
        } else {
            tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));
        }
    }

    /**
     * Runs on the main thread when the distance preference changes; it rebuilds the distance and
     * send-to-car area so the new unit is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        if (appointment != null) {
            updateRightLayoutContent();
        }

    }

    /**
     * Only changes to the last parking position or to metadata matter here. Both the right-hand
     * area and the parking-based hint are rebuilt, and the hint is rebuilt even when no
     * appointment is set yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            if (appointment != null) {
                updateRightLayoutContent();
            }
            bindSituativeHintView();
        }
    }

    /**
     * When the current vehicle is not accessible, hides the send-to-car button and distance text
     * together. Otherwise it binds the button to a search-model copy of the appointment and points
     * the distance binding at the appointment's coordinates. It needs appointment to be non-null.
     */
    private void updateRightLayoutContent() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (!VehicleUtil.isAccessible(currentVehicle)) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);

            final de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel temp = new de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel(appointment.getEventId(), appointment.getName());

            if (appointment.getName() != null) {
                temp.setName(appointment.getName());
            }

            if (appointment.getAddress() != null) {
                temp.setAddress(appointment.getAddress());
            }

            // A distance of exactly 0.0 is not copied, so the copy keeps whatever distance its
            // constructor gives it.
            if (0.0 != appointment.getDistance()) {
                temp.setDistance(appointment.getDistance());
            }

            if (appointment.getLatLng() != null) {
                temp.setLatLng(new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
            }

            sendToCarButtonView.bind(temp);
            distanceBinding.setTextView(tvDistance);
            distanceBinding.setDestination(appointment.getLatLng());
        }
    }

    public void updateRouteMapObject() {
        initAppointmentDetailContent();
    }

    /**
     * Reloads the current appointment by its event id. When nothing comes back, the event is taken
     * as gone and the app switches to the appointment list.
     */
    public void updateCurrentAppointment() {
        calendarAppointmentManager.getAppointmentWithIdAsync(appointment.getEventId(), new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel> appointments) {

                final de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel tempupdatedAppointment = appointments.size() > 0 ? appointments.get(0) : null;

                if (tempupdatedAppointment == null) {
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                    return;
                }

                final AppointmentGeoModel updatedAppointment = new AppointmentGeoModel(tempupdatedAppointment.getEventId(), tempupdatedAppointment.getName());

                updatedAppointment.setAddress(tempupdatedAppointment.getAddress());
                updatedAppointment.setAllDay(tempupdatedAppointment.isAllDay());
                updatedAppointment.setDistance(tempupdatedAppointment.getDistance());
                updatedAppointment.setLatLng(tempupdatedAppointment.getLatLng() != null ? new com.amap.api.maps.model.LatLng(tempupdatedAppointment.getLatLng().latitude, tempupdatedAppointment.getLatLng().longitude) : null);

                updatedAppointment.setParticipants(tempupdatedAppointment.getParticipants());
                updatedAppointment.setRecurring(tempupdatedAppointment.isRecurring());
                updatedAppointment.setReminderActive(tempupdatedAppointment.isReminderActive());
                updatedAppointment.setReminderMinutes(tempupdatedAppointment.getReminderMinutes());

                if (updatedAppointment.isAllDay()) {
                    final Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    final Date date = cal.getTime();
                    updatedAppointment.setStartDate(date);
                } else {
                    updatedAppointment.setStartDate(tempupdatedAppointment.getStartDate());
                }

                updatedAppointment.setEndDate(tempupdatedAppointment.getEndDate());
                updatedAppointment.setUnformattedAddress(tempupdatedAppointment.getUnformattedAddress());

                // The route is rebuilt only when the reloaded appointment has lost its coordinates
                // or has different ones. When the coordinates match, or neither copy has any, the
                // reloaded copy is dropped and this view keeps its current appointment.
                if (!updatedAppointment.hasLatLng() && appointment.hasLatLng()) {
                    updateRouteManagerRoute(updatedAppointment);
                } else if (updatedAppointment.hasLatLng() && !updatedAppointment.getLatLng().equals(appointment.getLatLng())) {
                    updateRouteManagerRoute(updatedAppointment);
                }
            }
        });
    }

    /**
     * Keeps the current origin and travel type and swaps in the new destination. The route manager
     * then gets a new RouteMapObject rather than a change to the shared one.
     */
    private void updateRouteManagerRoute(final GeoModel updatedAppointment) {
        RouteMapObject updatedRouteMapObject = new RouteMapObject(routeMapObject.getOrigin(), updatedAppointment, routeMapObject.getTravelType());
        routeManager.updateCurrentRoute(updatedRouteMapObject);
    }

    /**
     * A null origin stands for the current device position and gets its fixed title and the
     * no-time text. In both branches, a non-empty address field is shown as it is; otherwise the
     * address view looks the address up for the origin.
     */
    private void bindOriginView(GeoModel origin) {
        if (origin == null) {
            tvOriginTitle.setText(getContext().getString(R.string.Splitview_Text_CDP));
            if (TextUtils.isEmpty(address)) {
                tvOriginAddress.getAddressFor(origin);
            } else {
                tvOriginAddress.setText(address);
            }
            tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));
        } else {
            tvOriginTitle.setText(origin.getName());
            if (TextUtils.isEmpty(address)) {
                tvOriginAddress.getAddressFor(origin);
            } else {
                tvOriginAddress.setText(address);
            }
        }
    }

    /**
     * The address shown is, in order of preference: the unformatted address from the calendar, the
     * single-line formatted address, or a lookup by the address view. All-day appointments show
     * "24h" instead of a start time.
     */
    private void bindAppointmentDestinationView(AppointmentGeoModel appointment) {
        if (appointment == null) {
            ivAlarmIcon.setVisibility(View.GONE);
            tvAppointmentTitle.setText("");
            tvAppointmentAddress.getAddressFor(appointment);
            tvAppointmentTime.setText("");
        } else {
            if (appointment.isReminderActive()) {
                ivAlarmIcon.setVisibility(View.VISIBLE);
            } else {
                ivAlarmIcon.setVisibility(View.GONE);
            }
            tvAppointmentTitle.setText(appointment.getName());
            if (!TextUtils.isEmpty(appointment.getUnformattedAddress())) {
                tvAppointmentAddress.setText(appointment.getUnformattedAddress());
            } else if (appointment.hasAddress()) {
                tvAppointmentAddress.setText(appointment.getAddress().getFormattedAddressSingleLine());
            } else {
                tvAppointmentAddress.getAddressFor(appointment);
            }

            final String tvAppointmentTimeText = appointment.isAllDay() ? "24h" : FormatUtils.getDateAsShortTimeString(getContext(), appointment.getStartDate());
            tvAppointmentTime.setText(tvAppointmentTimeText);
        }
    }

    /**
     * Passes null participants when there is no appointment, so the view is always bound.
     */
    private void bindParticipantsView(AppointmentGeoModel appointment) {
        participantsView.bind((appointment != null) ? appointment.getParticipants() : null);
    }

    /**
     * Binds the hint only when the current vehicle has a last parking position. The distance to
     * the appointment is cut to whole kilometres, for example 3.8 km becomes 3, and it is 0 when
     * the appointment has no coordinates. With no parking position the hint view is left as it
     * was.
     */
    private void bindSituativeHintView() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (currentVehicle != null && currentVehicle.getLastParkingPosition().isAvailable()) {
            double distance = 0;
            if (appointment != null && appointment.hasLatLng()) {
                distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(currentVehicle.getLastParkingPosition().getLatLngOrDefault(), new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
            }
            situationalHintView.bind(currentVehicle, (int) distance);
        }
    }

    /**
     * The geofence button is shown only to a logged-in user whose role on the current vehicle is
     * primary user. The divider margin is set last, after the visibility of the buttons is known.
     */
    private void bindMoreButtons(AppointmentGeoModel appointment) {
        moreNavigateToHereButton.useRouteManagerCreateRouteIntent();

        moreShareButton.initMoreShareButton(appointment);
        if (accountManager.isUserLoggedIn()) {
            if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
                moreSetAsGeoFenceButton.setVisibility(View.VISIBLE);
                moreSetAsGeoFenceButton.initMoreSetAsGeoFenceButton(appointment);
            } else {
                moreSetAsGeoFenceButton.setVisibility(View.GONE);
            }
        } else {
            moreSetAsGeoFenceButton.setVisibility(View.GONE);
        }

        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }


    /**
     * Builds the origin choice dialog and disables each option that has no data: device position
     * without a current location, parking position without a vehicle or an available position, and
     * the previous appointments when fewer than one or two have loaded.
     */
    void showSelectRouteOriginDialog() {
        final SelectRouteOriginDialog.Builder builder = new SelectRouteOriginDialog.Builder(getContext());
        if (!locationManager.hasCurrentLocation()) {
            builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.CURRENT_DEVICE_POSITION);
        }

        if (dataSyncManager.getCurrentVehicle() != null) {
            final LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
            if (!lastParkingPosition.isAvailable()) {
                builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.LAST_PARKING_POSITION);
            }
        } else {
            builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.LAST_PARKING_POSITION);
        }

        // The first loaded appointment titles the previous-appointment option and the second
        // titles the one before it. With one entry, only the second option is disabled.
        if (previousAppointments != null && !previousAppointments.isEmpty()) {
            builder.setTitleForType(SelectRouteOriginDialog.SelectRouteOriginType.PREVIOUS_APPOINTMENT, previousAppointments.get(0).getName());
            if(previousAppointments.size() > 1){
                builder.setTitleForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT, previousAppointments.get(1).getName());
            } else {
                builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
            }
        } else {
            builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PREVIOUS_APPOINTMENT);
            builder.disableViewForType(SelectRouteOriginDialog.SelectRouteOriginType.PRE_PREVIOUS_APPOINTMENT);
        }

        // On confirm, picking the same type again does nothing. Otherwise it builds the new origin
        // and creates its marker, passing true for appointment origins and false for positions. It
        // then renames the origin with the dialog title and resets the departure time until the
        // next route update recomputes it.
        builder.setConfirmAction(new Runnable() {
            @Override
            public void run() {
                if (AppointmentDetailContent.this.selectedOriginType == builder.getSelectedType()) {
                    return; // nothing to do
                }
                AppointmentDetailContent.this.selectedOriginType = builder.getSelectedType();

                GeoModel newOrigin = null;
                switch (AppointmentDetailContent.this.selectedOriginType) {
                    case CURRENT_DEVICE_POSITION:
                        // The address is cleared so bindOriginView looks up the device position's
                        // address instead of showing one left over from an appointment.
                        address = "";
                        newOrigin = AppointmentDetailContent.this.locationManager.getCurrentDevicePositionContextModel();
                        AppointmentDetailContent.this.routeManager.createNewOriginMarker(newOrigin, false);
                        break;
                    case LAST_PARKING_POSITION:
                        // A parking origin is wrapped with the vehicle alias as its name and its
                        // coordinates copied into a new LatLng.
                        address = "";
                        final LastParkingPosition lpp = AppointmentDetailContent.this.dataSyncManager.getCurrentVehicle().getLastParkingPosition();
                        final com.amap.api.maps.model.LatLng temp = new com.amap.api.maps.model.LatLng(lpp.getLatLngOrDefault().latitude, lpp.getLatLngOrDefault().longitude);
                        newOrigin = new WrapperGeoModel(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION,
                                AppointmentDetailContent.this.dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()),
                                temp);
                        AppointmentDetailContent.this.routeManager.createNewOriginMarker(newOrigin, false);
                        break;
                    case PREVIOUS_APPOINTMENT:
                        newOrigin = AppointmentDetailContent.this.previousAppointments.get(0);
                        // The appointment's unformatted address is kept so bindOriginView shows it
                        // directly rather than looking it up.
                        address = previousAppointments.get(0).getUnformattedAddress();
                        AppointmentDetailContent.this.routeManager.createNewOriginMarker(newOrigin, true);
                        Log.e("====","==222==="+newOrigin.getAddressAsString()+"===="+newOrigin.getAddress());
                        break;
                    case PRE_PREVIOUS_APPOINTMENT:
                        newOrigin = AppointmentDetailContent.this.previousAppointments.get(1);
                        address = previousAppointments.get(1).getUnformattedAddress();
                        AppointmentDetailContent.this.routeManager.createNewOriginMarker(newOrigin, true);
                        Log.e("====","===111=="+newOrigin.getAddressAsString()+"===="+newOrigin.getAddress());
                        break;
                }
                newOrigin.setName(builder.getTitle());
                AppointmentDetailContent.this.tvOriginTime.setText(getContext().getString(R.string.Overall_VALUE_NO_TIME));

                // The view is bound before the shared route's origin is replaced and handed to the
                // route manager for recalculation, which later arrives through onRouteUpdate.
                AppointmentDetailContent.this.bindOriginView(newOrigin);
                AppointmentDetailContent.this.routeMapObject.setOrigin(newOrigin);
                AppointmentDetailContent.this.routeManager.updateCurrentRouteByChoseNewOrigin(AppointmentDetailContent.this.routeMapObject);
            }
        }).show(selectedOriginType);
    }
}
