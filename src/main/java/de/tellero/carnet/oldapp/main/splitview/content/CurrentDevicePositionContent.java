/*
 * Builds the split-view panel for the device's own position: an address line, an optional
 * send-to-car row with the distance to the parked vehicle, and extra sections listed below.
 * initCurrentDevicePositionContent reads the current position and vehicle from the managers and
 * configures the top area. It then fills llAdditionalContent through addAdditionalContent and sets
 * up the share and geofence buttons. All view fields and managers must be assigned before that
 * call. While attached, the view listens on the default EventBus and rebuilds the extra sections
 * when parking data or metadata change; detaching disposes the distance binding and unregisters.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.GoogleResultListFragment;
import de.tellero.carnet.oldapp.main.search.GoogleResultListFragment_;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewListItemView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewListItemView_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewParkingPositionView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewParkingPositionView_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentDevicePositionContent extends AbstractSplitViewContent {

    /**
     * Caps how many nearby place or appointment rows are listed; a list of at least this size also
     * gets a button leading to the full list.
     */
    private final static int MAX_NUMBER_OF_PINS_AROUND_USER = 3;

    GeoCoderTextView tvAddress;

    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    SendToCarButtonView sendToCarButtonView;

    TextView tvDistance;

    View tvDistanceParent;

    LinearLayout llAdditionalContent;

    MoreButtonContainer moreButtonContainer;

    MoreShareButton btnShare;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    SearchManager searchManager;

    LocationManager locationManager;

    DataSyncManager dataSyncManager;

    DistanceViewModelBinding distanceBinding;

    RouteManager routeManager;

    AccountManager accountManager;

    CalendarAppointmentManager calendarAppointmentManager;

    UnitSpec unitSpec;

    /**
     * Set on each init and read by the extra sections, the more-option buttons and the distance
     * calculations, so it must be assigned before any of them run.
     */
    private GeoModel currentDevicePosition;
    /**
     * Read from the current vehicle's metadata on each init; addAdditionalContent checks it
     * together with the last-parking-position feature.
     */
    private RemoteVehicleStatusFeature featureVehicleStatus;
    /**
     * Fixed at construction; selects whether the appointment section or the place-results section
     * can appear.
     */
    private Main.InteractionMode currentContext;

    public CurrentDevicePositionContent(Context context, Main.InteractionMode currentContext) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Full width with wrapping height, so the panel grows with however many sections are
        // appended.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.currentContext = currentContext;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so onEvent only rebuilds a view that is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the binding set up in initCurrentDevicePositionContent before leaving the bus.
        distanceBinding.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Can run more than once: onEvent calls it again after clearing llAdditionalContent, the only
     * container it appends to, while the top views are just reconfigured.
     */
    void initCurrentDevicePositionContent() {
        currentDevicePosition = locationManager.getCurrentDevicePositionContextModel();
        // The cast requires the location manager to return a WrapperGeoModel; any other type
        // throws ClassCastException.
        tvAddress.getAddressFor(((WrapperGeoModel) currentDevicePosition));

        featureVehicleStatus = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus();
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        // The send-to-car row shows only when the vehicle is accessible and offers points of
        // interest; both other cases hide it.
        if (!VehicleUtil.isAccessible(vehicle)) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
        } else {
            if (vehicle.getMetadata().getFeaturePointsOfInterest().isAvailable()) {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
                sendToCarButtonView.bind(currentDevicePosition);
                distanceBinding.setTextView(tvDistance);
                // Distance is measured to the vehicle's last parking position and written into
                // tvDistance.
                distanceBinding.setDestination(vehicle.getLastParkingPosition().getLatLng());
            } else {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            }
        }

        // Runs after currentDevicePosition and featureVehicleStatus are set above, since both are
        // read there.
        addAdditionalContent();
        createMoreOptionButtons(currentContext);
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.CURRENT_DEVICE_POSITION;
    }

    @Override
    public boolean updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getContext().getString(R.string.Splitview_Text_CDP))
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);

        EventBus.getDefault().post(configureToolbarEvent);

        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        // The distance hides while the panel is dragged and reappears once collapsed; any other
        // panel state keeps its current visibility.
        switch (panelState) {
            case DRAGGING:
                tvDistanceParent.setVisibility(View.INVISIBLE);
                break;
            case COLLAPSED:
                tvDistanceParent.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Only parking-position data or metadata changes matter; clearing the extra sections first
        // keeps the rebuild from appending duplicate headlines and rows.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            llAdditionalContent.removeAllViews();
            initCurrentDevicePositionContent();
        }
    }

    /**
     * Both more-option buttons act on currentDevicePosition; the container then adjusts the
     * divider margin of its last button.
     */
    private void createMoreOptionButtons(Main.InteractionMode interactionMode) {
        btnShare.initMoreShareButton(currentDevicePosition);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(currentDevicePosition);
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    /**
     * Appends up to three sections: parking position, appointments and nearby places. Appointments
     * are added from an async callback, so their rows can arrive after the place section.
     */
    private void addAdditionalContent() {
        Feature featureLastParkingPosition = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLastParkingPosition();
        // The parking section needs both the vehicle-status and the last-parking-position feature.
        if (featureVehicleStatus.isAvailable() && featureLastParkingPosition.isAvailable()) {
            HeadlineView headlineViewParkingPosition = HeadlineView_.build(getContext());
            headlineViewParkingPosition.setText(getContext().getString(R.string.Splitview_Title_ParkingPosition));
            llAdditionalContent.addView(headlineViewParkingPosition);

            Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            addParkingPositionItemToLayout(llAdditionalContent, currentVehicle, currentDevicePosition);
        }

        // Appointments need a logged-in user, appointment-detail mode and calendar read
        // permission; any missing condition skips the section.
        if (accountManager.isUserLoggedIn() && currentContext == Main.InteractionMode.APPOINTMENT_DETAIL &&
                PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            loadAppointments();
        }

        // Place results appear only in multi-result search mode, and only if the search manager
        // holds any.
        if (searchManager.hasGooglePlaceContextResults() && currentContext == Main.InteractionMode.SEARCH_MULTI_RESULT) {
            List<GooglePlaceGeoModel> listOfGooglePlaceSearchMapModels = searchManager.getGooglePlaceContextResultList();

            HeadlineView headlineViewPOI = HeadlineView_.build(getContext());
            headlineViewPOI.setText(getContext().getString(R.string.Splitview_Title_POI));
            llAdditionalContent.addView(headlineViewPOI);

            View gapView = new View(getContext());
            gapView.setMinimumHeight(10);

            llAdditionalContent.addView(gapView);

            // Each result gets its distance in kilometres from the device stored on the model
            // before the sort, which uses the models' own ordering.
            for (GooglePlaceGeoModel googlePlaceSearchMapModel: listOfGooglePlaceSearchMapModels) {
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(googlePlaceSearchMapModel.getLatLng(), currentDevicePosition.getLatLng());
                googlePlaceSearchMapModel.setDistance(distance);
            }
            Collections.sort(listOfGooglePlaceSearchMapModels);

            // Takes at most three entries: with five results rows 0 to 2 are added, with two
            // results both are.
            for (int index = 0; index < MAX_NUMBER_OF_PINS_AROUND_USER && index < listOfGooglePlaceSearchMapModels.size(); index++) {
                addListItemToLayout(llAdditionalContent,
                        listOfGooglePlaceSearchMapModels.get(index),
                        false,
                        getClickListenerForListItem(listOfGooglePlaceSearchMapModels.get(index)));
            }

            // Three or more results add the all-results button, so exactly three results give
            // three rows plus the button, while two give no button.
            if (listOfGooglePlaceSearchMapModels.size() >= MAX_NUMBER_OF_PINS_AROUND_USER) {
                addCenteredButtonToLayout(llAdditionalContent, R.string.Splitview_Text_AllResults, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
                    }
                });
            }
        }
    }

    private void addParkingPositionItemToLayout(LinearLayout parentLayout, Vehicle vehicle, GeoModel geoModel) {

        SplitViewParkingPositionView splitViewParkingPositionView = SplitViewParkingPositionView_.build(getContext());
        splitViewParkingPositionView.bind(vehicle, geoModel, getClickListenerForParkingPosition());
        parentLayout.addView(splitViewParkingPositionView);

        // Without a last parking position, a not-available layout is inflated into the same parent
        // below the parking row.
        if (!vehicle.getLastParkingPosition().isAvailable()) {
            inflate(getContext(), R.layout.old_a_view_split_view_last_parking_position_not_available, parentLayout);
        }
    }

    /**
     * Tapping the parking row posts a request for the last-parking-position special content.
     */
    private OnClickListener getClickListenerForParkingPosition() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
            }
        };
    }

    /**
     * The listener captures the model, so each row selects its own place in the search manager.
     */
    private OnClickListener getClickListenerForListItem(final GeoModel geoModel) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchManager.setSelectedGeoModel(geoModel);
            }
        };
    }

    private void addCenteredButtonToLayout(LinearLayout parentLayout, int titleID, OnClickListener onClickListener) {

        // Inflated with no parent, so the layout root's own width and height attributes are
        // dropped and addView gives it the parent's default parameters.
        View centerButtonView = LayoutInflater.from(getContext()).inflate(R.layout.old_a_view_split_view_center_button, null);

        Button centerButton = (Button) centerButtonView.findViewById(R.id.btnSplitViewCenter);
        centerButton.setText(getContext().getString(titleID));
        centerButton.setOnClickListener(onClickListener);

        parentLayout.addView(centerButtonView);
    }

    /**
     * isCalendarEvent is forwarded to the row's bind; callers pass false for places and true for
     * appointments.
     */
    private void addListItemToLayout(LinearLayout parentLayout, GeoModel geoModel, boolean isCalendarEvent, OnClickListener onClickListener) {
        SplitViewListItemView splitViewGooglePlaceItemView = SplitViewListItemView_.build(getContext());
        splitViewGooglePlaceItemView.bind(geoModel, isCalendarEvent, onClickListener);
        parentLayout.addView(splitViewGooglePlaceItemView);
    }

    /**
     * The callback runs later and calls displayAppointments, which appends after whatever was
     * added synchronously.
     */
    public void loadAppointments() {
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<AppointmentGeoModel> appointments) {
                displayAppointments(appointments);
            }
        });
    }

    /**
     * Adds a headline, a 10-pixel spacer, up to three appointment rows in comparator order, then
     * possibly a show-all button.
     */
    public void displayAppointments(List<AppointmentGeoModel> appointments) {
        HeadlineView headlineView = HeadlineView_.build(getContext());
        headlineView.setText(getContext().getString(R.string.TM_Header_Appointments));
        llAdditionalContent.addView(headlineView);

        View gapView = new View(getContext());
        gapView.setMinimumHeight(10);

        llAdditionalContent.addView(gapView);

        for (int i = 0; i < appointments.size(); i++) {
            AppointmentGeoModel appointment = appointments.get(i);

            // Only appointments with coordinates get a distance computed here.
            if (appointment.hasLatLng()) {
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(appointment.getLatLng(), currentDevicePosition.getLatLng());
                appointment.setDistance(distance);
            }
        }

        Collections.sort(appointments, AppointmentGeoModel.distanceComparator());

        int index = 0;
        for (final AppointmentGeoModel appointment : appointments) {
            if (index == MAX_NUMBER_OF_PINS_AROUND_USER) {
                break;
            }
            // Only appointments with a positive distance become rows and count toward the cap;
            // with four appointments of which one has distance 0, the other three fill it.
            if (appointment.getDistance() > 0) {
                View.OnClickListener itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coordinates are checked again on click before the route manager builds a
                        // route in appointment-detail mode.
                        if (appointment.hasLatLng()) {
                            routeManager.createNewRouteTo(appointment, Main.InteractionMode.APPOINTMENT_DETAIL);
                        }
                    }
                };
                addListItemToLayout(llAdditionalContent, appointment, true, itemClickListener);
                index++;
            }
        }

        // Counts every loaded appointment, including those skipped above; three or more add a
        // button that switches to the appointment list mode.
        if (appointments.size() >= MAX_NUMBER_OF_PINS_AROUND_USER) {
            View.OnClickListener showAllAppointmentsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                }
            };

            addCenteredButtonToLayout(llAdditionalContent, R.string.Map_Overlay_Label_ShowAllEvent, showAllAppointmentsClickListener);
        }
    }
}
