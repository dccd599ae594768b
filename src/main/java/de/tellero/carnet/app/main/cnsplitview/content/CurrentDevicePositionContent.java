/*
 * Builds the split-view content for the device's current position: its address, the distance to
 * the vehicle's last parking position, a send-to-car button, share and geofence options, a
 * parking-position item and, on request, nearby calendar appointments.
 * initCurrentDevicePositionContent reads the position from the location manager and the vehicle
 * from the DataSyncManager, then appends extra rows and sets up the option buttons, in that order.
 * It uses the manager and view fields directly, so they must be set before it runs. While attached
 * to a window the view listens on the default EventBus and rebuilds its extra rows when
 * parking-position data or metadata change.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.Feature;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.HeadlineView_;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewListItemView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewListItemView_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewParkingPositionView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewParkingPositionView_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.vehicle.VehicleUtil;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentDevicePositionContent extends AbstractSplitViewContent {

    // region constants
    private static final int MAX_NUMBER_OF_PINS_AROUND_USER = 3;
    // endregion

    // region managers
    SearchManager searchManager;

    /**
     * Used only by appointment rows, to start a route to the tapped appointment.
     */
    RouteManager routeManager;

    // endregion

    // region view elements and bindings

    GeoCoderTextView tvAddress;

    /**
     * Handed to distanceBinding in initCurrentDevicePositionContent, which then fills it with the
     * distance.
     */
    TextView tvDistance;

    /**
     * Made visible again whenever the sliding panel is dragged or collapsed.
     */
    View tvDistanceParent;

    /**
     * Holds every appended row: the parking headline and item and the appointment list. It is
     * emptied before each rebuild so rows are not added twice.
     */
    LinearLayout llAdditionalContent;

    MoreShareButton btnShare;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    /**
     * Shown only when the vehicle is accessible and its points-of-interest feature is available;
     * otherwise it is set to GONE.
     */
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    /**
     * Released in onDetachedFromWindow, so a detached view stops updating the distance text.
     */
    DistanceViewModelBinding distanceBinding;

    DataSyncManager dataSyncManager;

    AccountManager accountManager;

    UnitSpec unitSpec;

    SendToCarButtonView sendToCarButtonView;

    /**
     * Asked to adjust the divider margin of the last option button once the buttons are set up.
     */
    MoreButtonContainer moreButtonContainer;
    /**
     * Source of the appointments loaded by loadAppointments.
     */
    CalendarAppointmentManager calendarAppointmentManager;

    /**
     * Supplies the current device position that all other parts of this view work from.
     */
    CnLocationManager locationManager;

    // endregion

    // region state
    private RemoteVehicleStatusFeature featureVehicleStatus;
    /**
     * Interaction mode passed to the constructor; addAdditionalContent compares it with
     * APPOINTMENT_DETAIL.
     */
    private Main.InteractionMode currentContext;
    /**
     * Null until initCurrentDevicePositionContent runs. displayAppointments reads its coordinates
     * for every appointment that has them, so it must not run before initialization.
     */
    private GeoModel currentDevicePosition;
    // endregion

    // region constructors
    public CurrentDevicePositionContent(Context context, Main.InteractionMode context1) {
        // Stacks children vertically, full width and only as tall as the content.
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.currentContext = context1;
    }
    // endregion

    // region overrides
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lets the @Subscribe onEvent method receive DataChangedEvents; it is undone
        // in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The binding is disposed before unregistering, so its updates stop once the view leaves
        // the window.
        distanceBinding.dispose();
        EventBus.getDefault().unregister(this);
    }
    // endregion

    // region logic for UI components
    void initCurrentDevicePositionContent() {

        // The returned model is cast to the cnsearch WrapperGeoModel, so any other model type here
        // throws a ClassCastException.
        currentDevicePosition = locationManager.getCurrentDevicePositionContextModel();
        tvAddress.getAddressFor((WrapperGeoModel) currentDevicePosition);

        // Cached for addAdditionalContent, which runs later in this method and reads the field
        // without fetching it again.
        featureVehicleStatus = dataSyncManager.getCurrentVehicle().getMetadata()
                .getFeatureVehicleStatus();

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        // A vehicle that is not accessible gets neither the send-to-car button nor the distance
        // text.
        if (!VehicleUtil.isAccessible(vehicle)) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
        } else {
            // Even for an accessible vehicle, the button and distance appear only when the
            // points-of-interest feature is available.
            if (vehicle.getMetadata().getFeaturePointsOfInterest().isAvailable()) {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);

                // copy of the current device position for the send-to-car button
                de.tellero.carnet.app.main.search.model.WrapperGeoModel selectedCurrentDevicePosition = new de.tellero.carnet.app.main.search.model.WrapperGeoModel(currentDevicePosition.getType(),
                        currentDevicePosition.getName(), new com.google.android.m4b.maps.model.LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));
                // Name and address are copied only when present, so a null value never replaces
                // what the constructor set.
                if (null != currentDevicePosition.getName()) {
                    selectedCurrentDevicePosition.setName(currentDevicePosition.getName());
                }
                if (null != currentDevicePosition.getAddress()) {
                    selectedCurrentDevicePosition.setAddress(currentDevicePosition.getAddress());
                }
                // A distance of exactly 0.0 is not copied, so the copy keeps its constructor
                // default in that case.
                if (0.0 != currentDevicePosition.getDistance()) {
                    selectedCurrentDevicePosition.setDistance(currentDevicePosition.getDistance());
                }
                if (null != currentDevicePosition.getLatLng()) {
                    selectedCurrentDevicePosition.setLatLng(new com.google.android.m4b.maps.model.LatLng(currentDevicePosition.getLatLng().latitude,
                            currentDevicePosition.getLatLng().longitude));
                }
                // The copy carries no marker: a marker is made only by the map that shows it.
                // The button receives both the copy and the original position.
                sendToCarButtonView.newBind(selectedCurrentDevicePosition, currentDevicePosition);
                // Attaches the distance text view to the binding before any destination is set.
                distanceBinding.setTextView(tvDistance);

                // A destination is given only when a parking position is known; the coordinates
                // are rebuilt as the LatLng type the binding expects.
                if (vehicle.getLastParkingPosition().isAvailable()) {
                    distanceBinding.setDestination(new com.amap.api.maps.model.LatLng(vehicle.getLastParkingPosition().getLatLng().latitude,
                            vehicle.getLastParkingPosition().getLatLng().longitude));
                }

            } else {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            }
        }

        // increase UI by the content behind
        addAdditionalContent();

        // Runs after the extra rows are added, once currentDevicePosition is set for the share and
        // geofence buttons.
        createMoreOptionButtons(currentContext);
    }

    @Override
    public SplitViewContent.Type getType() {
        // Identifies this content as the current-device-position view to the split view.
        return SplitViewContent.Type.CURRENT_DEVICE_POSITION;
    }

    @Override
    public boolean updateToolbar() {

        // Asks the toolbar, through the event bus, for the current-position title and a back
        // arrow.
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent
                .ConfigureToolbarElementsEvent()
                .showTitle(getContext().getString(R.string.Splitview_Text_CDP))
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(toolbarEvent);

        // toolbar has been updated
        return true;
    }

    /**
     * Only DRAGGING and COLLAPSED change anything; in other panel states the distance container
     * keeps its visibility.
     */
    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {

        switch (newState) {
            case DRAGGING:
                tvDistanceParent.setVisibility(VISIBLE);
                break;

            case COLLAPSED:
                tvDistanceParent.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
    // endregion

    // region DataSync events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {

        // Rebuilds when the last parking position or the vehicle metadata change; other data
        // changes are ignored.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {

            // addAdditionalContent only appends, so without this clear each change would add
            // another headline and parking item.
            llAdditionalContent.removeAllViews();
            initCurrentDevicePositionContent();
        }
    }
    // endregion

    // region UI creation methods
    private void createMoreOptionButtons(Main.InteractionMode currentContext) {

        // Sharing is always offered. The geofence button is shown only to a logged-in primary user
        // of the vehicle.
        btnShare.initMoreShareButton(currentDevicePosition);

        boolean loginState = accountManager.isUserLoggedIn();
        if (loginState) {
            if ((dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER)) {
                btnSetAsGeofence.setVisibility(VISIBLE);
                btnSetAsGeofence.initMoreSetAsGeoFenceButton(currentDevicePosition);
            } else {
                //Hide Geofence Button
                btnSetAsGeofence.setVisibility(GONE);
            }
        } else {
            //Hide Geofence Button
            btnSetAsGeofence.setVisibility(GONE);
        }

        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    private void addAdditionalContent() {

        Feature featureLastParkingPosition = dataSyncManager.getCurrentVehicle()
                .getMetadata().getFeatureLastParkingPosition();

        // The parking headline and item are added only when both the vehicle status and the
        // last-parking-position features are available.
        if (featureVehicleStatus.isAvailable() && featureLastParkingPosition.isAvailable()) {

            HeadlineView headlineView = HeadlineView_.build(getContext());
            headlineView
                    .setText(getContext().getString(R.string.Splitview_Title_ParkingPosition));
            llAdditionalContent.addView(headlineView);

            Vehicle vehicle = dataSyncManager.getCurrentVehicle();
            addParkingPositionItemToLayout(llAdditionalContent, vehicle, currentDevicePosition);
        }

        if (accountManager.isUserLoggedIn() && currentContext == Main.InteractionMode.APPOINTMENT_DETAIL) {

            PermissionManagementFragment.hasReadCalendarAccess(getContext());
        }

        if (searchManager.hasGooglePlaceContextResults()) {

            Main.InteractionMode mode = Main.InteractionMode.SEARCH_MULTI_RESULT;
        }
    }

    /**
     * The parking item is always added. If the vehicle has no last parking position, a
     * not-available notice is inflated straight into the same parent below it.
     */
    private void addParkingPositionItemToLayout(LinearLayout parentLayout, Vehicle vehicle, GeoModel geoModel) {

        SplitViewParkingPositionView view = SplitViewParkingPositionView_.build(getContext());
        view.bind(vehicle, geoModel, getClickListenerForParkingPosition());
        parentLayout.addView(view);

        if (!vehicle.getLastParkingPosition().isAvailable()) {
            inflate(getContext(), R.layout.a_view_split_view_last_parking_position_not_available, parentLayout);
        }
    }
    // endregion

    // region click listener methods
    private View.OnClickListener getClickListenerForParkingPosition() {

            // A tap on the parking item posts an event asking for the last-parking-position
            // content.
            return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
            }
        };
    }

    private View.OnClickListener getClickListenerForListItem(GeoModel geoModel) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchManager.setSelectedGeoModel(geoModel);
            }
        };
    }
    // endregion

    private void addCenteredButtonToLayout(LinearLayout parentLayout, int titleID, View.OnClickListener clickListener) {

        // Inflated without a parent, so layout parameters in the layout's root are not applied;
        // addView then gives it default parameters.
        View centeredButtonView = LayoutInflater.from(getContext())
                .inflate(R.layout.a_view_split_view_center_button, null);
        Button button = (Button) centeredButtonView.findViewById(R.id.btnSplitViewCenter);
        button.setText(getContext().getString(titleID));
        button.setOnClickListener(clickListener);
        parentLayout.addView(centeredButtonView);
    }

    private void addListItemToLayout(LinearLayout parentLayout, GeoModel geoModel, boolean showListIcon, View.OnClickListener clickListener) {

        SplitViewListItemView view = SplitViewListItemView_.build(getContext());
        view.bind(geoModel, showListIcon, clickListener);
        parentLayout.addView(view);
    }

    // region appointment list
    public void loadAppointments() {

        // Each loaded appointment is copied into the cnsearch appointment model and filtered
        // before the result is shown.
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<AppointmentGeoModel> appointmentGeoModelList) {
                AppointmentGeoModel appointment = null;

                List<de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel> temps = new ArrayList<>();
                for (int i = 0; i < appointmentGeoModelList.size(); i++) {
                    appointment = appointmentGeoModelList.get(i);
                    de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel temp = new de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel(appointment.getEventId(), appointment.getName());
                    // The address string is converted through DestinationAddress before it is
                    // stored on the copy.
                    temp.setAddress(DestinationAddress.getDestinationAddress(appointment.getAddress()));
                    temp.setAllDay(appointment.isAllDay());
                    temp.setDistance(appointment.getDistance());
                    // Coordinates are copied only when the source has them, rebuilt as the other
                    // LatLng type; otherwise the copy has none.
                    boolean hasValidValue = false;
                    if (null != appointment.getLatLng()) {
                        hasValidValue = true;
                    }

                    if (hasValidValue) {
                        temp.setLatLng(new com.amap.api.maps.model.LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude));
                    }

                    // The copy gets no marker.
                    temp.setMarker(null);
                    temp.setParticipants(appointment.getParticipants());
                    temp.setRecurring(appointment.isRecurring());
                    temp.setReminderActive(appointment.isReminderActive());
                    temp.setReminderMinutes(appointment.getReminderMinutes());
                    temp.setStartDate(appointment.getStartDate());
                    temp.setEndDate(appointment.getEndDate());
                    temp.setUnformattedAddress(appointment.getUnformattedAddress());
                    Calendar calendar = Calendar.getInstance();
                    // Only appointments with an unformatted address that start after the current
                    // time are kept; an appointment that began an hour ago is dropped.
                    if ((!TextUtils.isEmpty(appointment.getUnformattedAddress()))
                            && (calendar.getTime().before(temp.getStartDate()))) {
                        temps.add(temp);
                    }
                }
                // The filtered list, possibly empty, is handed to displayAppointments, which still
                // adds the headline and spacer.
                displayAppointments(temps);
            }
        });
    }

    /**
     * Appends a headline, a spacer, up to three appointment rows and, if the list has more than
     * three entries, a show-all button. Distances are recomputed from the current device position,
     * and the list is sorted by distance before rows are chosen.
     */
    public void displayAppointments(final List<de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel> appointments) {
        HeadlineView headlineView = HeadlineView_.build(getContext());
        headlineView.setText(getContext().getString(R.string.TM_Header_Appointments));

        llAdditionalContent.addView(headlineView);

        View v = new View(getContext());
        final int prefferedHeight = 10;
        // setMinimumHeight takes pixels, so the spacer is 10 px high whatever the screen density.
        v.setMinimumHeight(prefferedHeight);

        llAdditionalContent.addView(v);

        de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel appointment = null;
        for (int i = 0; i < appointments.size(); i++) {
            appointment = appointments.get(i);
            // Appointments without coordinates keep the distance they already had.
            if (appointment.hasLatLng()) {
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(new LatLng(
                                appointment.getLatLng().latitude,
                                appointment.getLatLng().longitude),
                        new LatLng(currentDevicePosition.getLatLng().latitude,
                                currentDevicePosition.getLatLng().longitude));
                appointment.setDistance(distance);
            }
        }
        // Sorts the list the caller passed in, in place, so the caller sees the new order.
        Collections.sort(appointments, de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel.distanceComparator());

        int index = 0;
        for (final de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel item : appointments) {
            // index counts only rows actually added. For sorted distances 0, 1.2, 3.4, 5.0 km the
            // zero is skipped and rows for 1.2, 3.4 and 5.0 are added.
            if (index == MAX_NUMBER_OF_PINS_AROUND_USER) {
                break;
            }
            // Entries with a distance of zero or less get no row.
            if (item.getDistance() > 0d) {

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A tap starts a route only when the appointment has coordinates.
                        if (item.hasLatLng()) {
                            routeManager.createNewRouteTo(item, Main.InteractionMode.APPOINTMENT_DETAIL);
                        }
                    }
                };

                addListItemToLayout(llAdditionalContent, item, true, clickListener);
                index += 1;
            }
        }

        // The check uses the full list size, including entries without a row. For four
        // appointments, one at distance 0, three rows appear and the button is still added.
        if (appointments.size() > MAX_NUMBER_OF_PINS_AROUND_USER) {

            final int labelID = R.string.Map_Overlay_Label_ShowAllEvent;

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Switches the app to the full appointment list.
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                }
            };

            addCenteredButtonToLayout(llAdditionalContent, labelID, clickListener);
        }
    }
    // endregion
}
