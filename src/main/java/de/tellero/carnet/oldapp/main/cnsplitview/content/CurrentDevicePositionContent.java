/*
 * Shows the split-view panel for the device's current position: the resolved address, an optional
 * send-to-car row with a live distance, more-option buttons, and extra sections for the vehicle's
 * parking position, calendar appointments and nearby place search results.
 * initCurrentDevicePositionContent builds all of this from the location, sync, search and account
 * managers. A DataChangedEvent for the parking position or metadata clears the extra sections and
 * runs it again. The interaction mode given to the constructor decides which extra sections
 * appear. Appointments load asynchronously, and a generation counter with pending and dropped
 * flags lets only the latest load's result reach the screen.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.NavigateCdpLppHolder;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.oldapp.main.cnsearch.GoogleResultListFragment_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.calendar.CnAppointmentGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewListItemView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewListItemView_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewParkingPositionView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewParkingPositionView_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentDevicePositionContent extends AbstractSplitViewContent {
    /**
     * Caps each list section (places and appointments) at three entries, and is also the list size
     * at which a "show all" button is added.
     */
    private static final int MAX_NUMBER_OF_PINS_AROUND_USER = 3;
    /**
     * Set in initCurrentDevicePositionContent before addAdditionalContent reads it, so that order
     * of calls must be kept.
     */
    private RemoteVehicleStatusFeature featureVehicleStatus;
    /**
     * Model of the device position, read from the location manager on each (re)initialisation;
     * distances for places and appointments are measured from its LatLng.
     */
    private CnGeoModel currentDevicePosition;
    /**
     * Holds the parking position, appointment and place sections; it is cleared before each
     * rebuild so sections are not added twice.
     */
    LinearLayout llAdditionalContent;
    UnitSpec unitSpec;
    CnSearchManager searchManager;
    CnRouteManager routeManager;
    AccountManager accountManager;
    CnLocationManager locationManager;
    CalendarAppointmentManager calendarAppointmentManager;
    DataSyncManager dataSyncManager;
    MoreShareButton btnShare;
    MoreSetAsGeoFenceButton btnSetAsGeofence;
    MoreButtonContainer moreButtonContainer;
    GeoCoderTextView tvAddress;
    View tvDistanceParent;
    TextView tvDistance;
    SendToCarButtonView sendToCarButtonView;
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
    DistanceViewModelBinding distanceBinding;
    /**
     * Interaction mode from the constructor; it gates the appointment section (APPOINTMENT_DETAIL)
     * and the place section (SEARCH_MULTI_RESULT).
     */
    private Main.InteractionMode currentContext;
    /**
     * Token for appointment loads: each new load or invalidation raises it, and a callback whose
     * captured value no longer matches is ignored.
     */
    private int appointmentLoadGeneration;
    /**
     * True from the start of loadAppointments until its matching callback runs or the load is
     * invalidated.
     */
    private boolean appointmentLoadPending;
    /**
     * Set when detaching cut off a pending load, so that onAttachedToWindow starts a fresh one.
     */
    private boolean appointmentLoadDropped;

    /**
     * Lays the content out vertically, full width and wrapping its height. It only stores the
     * mode; the managers and child views used later must be set before
     * initCurrentDevicePositionContent runs.
     */
    public CurrentDevicePositionContent(Context context, Main.InteractionMode currentContext) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.currentContext = currentContext;

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers here and unregisters on detach, so DataChangedEvent rebuilds happen only while
        // the view is attached.
        EventBus.getDefault().register(this);
        // Restarts an appointment load that detaching cut off, for example generation 4
        // invalidated to 5 on detach becomes a new load with generation 6 here.
        if (appointmentLoadDropped) {
            appointmentLoadDropped = false;
            loadAppointments();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the distance binding set up in initCurrentDevicePositionContent when the view
        // leaves the window.
        distanceBinding.dispose();
        // Raising the generation makes the in-flight callback fail its match, for example a load
        // started as 4 returns while the counter is 5 and is dropped, so nothing is appended to a
        // detached view.
        if (appointmentLoadPending) {
            appointmentLoadGeneration++;
            appointmentLoadPending = false;
            appointmentLoadDropped = true;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the device position, starts the address lookup, then decides whether the send-to-car
     * and distance row is shown before adding the extra sections and the more-option buttons.
     */
    void initCurrentDevicePositionContent() {
        currentDevicePosition = locationManager.getCurrentDevicePositionContextModel();
        tvAddress.getAddressFor((WrapperGeoModel) currentDevicePosition);
        featureVehicleStatus = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus();
        // When getDemo() is true, the row appears only for an accessible vehicle with the
        // points-of-interest feature available, and the distance target is the vehicle's last
        // parking position.
        if (ModApp.getInstance().getDemo()) {
            Vehicle vehicle = dataSyncManager.getCurrentVehicle();
            if (VehicleUtil.isAccessible(vehicle)) {
                if (vehicle.getMetadata().getFeaturePointsOfInterest().isAvailable()) {
                    llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
                    // The device position is copied into a search-model WrapperGeoModel, which is
                    // the type sendToCarButtonView.bind takes.
                    de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel temp = new de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel(currentDevicePosition.getType(), currentDevicePosition.getName(), new LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));
                    if (currentDevicePosition.getName() != null) {
                        temp.setName(currentDevicePosition.getName());
                    }
                    if (currentDevicePosition.getAddress() != null) {
                        temp.setAddress(currentDevicePosition.getAddress());
                    }
                    // A distance of exactly 0.0 counts as no distance, so the copy keeps its own
                    // default.
                    if (0.0 != currentDevicePosition.getDistance()) {
                        temp.setDistance(currentDevicePosition.getDistance());
                    }
                    if (currentDevicePosition.getLatLng() != null) {
                        temp.setLatLng(new LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));
                    }
                    // The copy carries no marker: a marker is made only by the map that shows it.
                    sendToCarButtonView.bind(temp);
                    distanceBinding.setTextView(tvDistance);
                    // The distance destination is set only when both the parking position and its
                    // LatLng exist; otherwise the text view is bound with no destination.
                    if (vehicle.getLastParkingPosition() != null) {
                        if (vehicle.getLastParkingPosition().getLatLng() != null) {
                            distanceBinding.setDestination(new com.amap.api.maps.model.LatLng(vehicle.getLastParkingPosition().getLatLng().latitude, vehicle.getLastParkingPosition().getLatLng().longitude));
                        }
                    }
                } else {
                    llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
                }
            } else {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            }
        } else {
            // Outside the getDemo() branch, the row depends on AppUserManager.isOcu() and the
            // destination comes from NavigateCdpLppHolder's Lpp instead of the vehicle.
            if (AppUserManager.getInstance().isOcu()) {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
                de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel temp = new de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel(currentDevicePosition.getType(), currentDevicePosition.getName(), new LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));
                if (currentDevicePosition.getName() != null) {
                    temp.setName(currentDevicePosition.getName());
                }
                if (currentDevicePosition.getAddress() != null) {
                    temp.setAddress(currentDevicePosition.getAddress());
                }
                if (0.0 != currentDevicePosition.getDistance()) {
                    temp.setDistance(currentDevicePosition.getDistance());
                }
                if (currentDevicePosition.getLatLng() != null) {
                    temp.setLatLng(new LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));
                }
                sendToCarButtonView.bind(temp);
                distanceBinding.setTextView(tvDistance);
                if (NavigateCdpLppHolder.getInstance(ModApp.getInstance().getApplicationContext()).getLpp() != null) {
                    if (NavigateCdpLppHolder.getInstance(ModApp.getInstance().getApplicationContext()).getLpp() != null) {
                        // The Lpp's latitude and longitude are strings; Double.parseDouble throws
                        // NumberFormatException for text that is not a number.
                        distanceBinding.setDestination(new com.amap.api.maps.model.LatLng(Double.parseDouble(NavigateCdpLppHolder.getInstance(ModApp.getInstance().getApplicationContext()).getLpp().getLat()), Double.parseDouble(NavigateCdpLppHolder.getInstance(ModApp.getInstance().getApplicationContext()).getLpp().getLng())));
                    }
                }
            } else {
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            }
        }
        // Adds sections to llAdditionalContent without clearing it, so callers that re-run this
        // method must clear the layout first, as onEvent does.
        addAdditionalContent();
        createMoreOptionButtons(currentContext);
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.CURRENT_DEVICE_POSITION;
    }

    @Override
    public boolean updateToolbar() {
        // Sets the toolbar to the current-device-position title with a back arrow, by posting the
        // event on the default bus.
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getContext().getString(R.string.Splitview_Text_CDP))
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        // DRAGGING uses INVISIBLE, so the distance keeps its layout space while hidden. COLLAPSED
        // shows it again, and any other state leaves it as it was.
        switch (panelState) {
            case DRAGGING:
                tvDistanceParent.setVisibility(View.INVISIBLE);
                break;
            case COLLAPSED:
                tvDistanceParent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the Android main thread, so it may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Only parking position data or metadata changes trigger a rebuild; other services'
        // updates are ignored.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION)
                || event.isMetaDataChanged()) {
            llAdditionalContent.removeAllViews();
            // Invalidates any appointment load still in flight before the rebuild, which may start
            // its own load, so old results are not appended to the new list.
            appointmentLoadGeneration++;
            appointmentLoadPending = false;
            initCurrentDevicePositionContent();
        }
    }

    private void createMoreOptionButtons(Main.InteractionMode interactionMode) {
        // Both buttons act on the same device position model set in
        // initCurrentDevicePositionContent.
        btnShare.initMoreShareButton(currentDevicePosition);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(currentDevicePosition);
        // Called after both buttons are set up, so the margin applies to the last button in the
        // container.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    private void addAdditionalContent() {
        Feature featureLastParkingPosition = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLastParkingPosition();
        // The parking position section needs both the vehicle status and last parking position
        // features to be available.
        if (featureVehicleStatus.isAvailable() && featureLastParkingPosition.isAvailable() ) {
            HeadlineView headlineViewParkingPosition = HeadlineView_.build(getContext());
            headlineViewParkingPosition.setText(getContext().getString(R.string.Splitview_Title_ParkingPosition));
            llAdditionalContent.addView(headlineViewParkingPosition);
            Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            addParkingPositionItemToLayout(llAdditionalContent, currentVehicle, currentDevicePosition);

        }


        // Appointments load only for a logged-in user in APPOINTMENT_DETAIL mode with calendar
        // read permission. Their section is added later, when the asynchronous callback runs.
        if (accountManager.isUserLoggedIn()
                && currentContext == Main.InteractionMode.APPOINTMENT_DETAIL
                && (PermissionManagementFragment.hasReadCalendarAccess(getContext()))) {
            loadAppointments();
        }

        if (searchManager.hasGooglePlaceContextResults()
                && (currentContext == Main.InteractionMode.SEARCH_MULTI_RESULT)) {
            List<CnGooglePlaceGeoModel> listOfGooglePlaceSearchMapModels = searchManager.getGooglePlaceContextResultList();
            HeadlineView headlineViewPOI = HeadlineView_.build(getContext());
            headlineViewPOI.setText(getContext().getString(R.string.Splitview_Title_POI));
            llAdditionalContent.addView(headlineViewPOI);
            // A spacer view with a 10-pixel minimum height between the headline and the first
            // item.
            View v = new View(getContext());
            v.setMinimumHeight(10);
            llAdditionalContent.addView(v);
            // Each place gets its distance in kilometres from the device position, which the sort
            // on the next step can then use.
            for (CnGooglePlaceGeoModel googlePlaceSearchMapModel : listOfGooglePlaceSearchMapModels) {
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(
                        new LatLng(googlePlaceSearchMapModel.getLatLng().latitude, googlePlaceSearchMapModel.getLatLng().longitude),
                        new LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));

                googlePlaceSearchMapModel.setDistance(distance);
            }

            // Sorts by CnGooglePlaceGeoModel's own natural ordering, and the loop below takes the
            // first entries of that order.
            Collections.sort(listOfGooglePlaceSearchMapModels);

            // Shows at most three places, for example five results give three items and two give
            // two.
            for (int index = 0; index < MAX_NUMBER_OF_PINS_AROUND_USER && index < listOfGooglePlaceSearchMapModels.size(); index++) {
                addListItemToLayout(llAdditionalContent, listOfGooglePlaceSearchMapModels.get(index), false, getClickListenerForListItem(listOfGooglePlaceSearchMapModels.get(index)));
            }
            // The button appears when there are three or more results, so exactly three results
            // show three items plus the button.
            if (listOfGooglePlaceSearchMapModels.size() >= MAX_NUMBER_OF_PINS_AROUND_USER) {
                addCenteredButtonToLayout(llAdditionalContent, R.string.Splitview_Text_AllResults,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));

                            }
                        });
            }
        }
    }

    /**
     * Adds the parking position row, which posts a LAST_PARKING_POSITION special content event
     * when clicked. If the last parking position reports itself unavailable, a notice layout is
     * inflated and attached into the same parent, below the row.
     */
    private void addParkingPositionItemToLayout(LinearLayout parentLayout, Vehicle vehicle, CnGeoModel geoModel) {
        SplitViewParkingPositionView splitViewParkingPositionView = SplitViewParkingPositionView_.build(getContext());
        splitViewParkingPositionView.bind(vehicle, geoModel, getClickListenerForParkingPosition());
        parentLayout.addView(splitViewParkingPositionView);

        if (!vehicle.getLastParkingPosition().isAvailable()) {
            inflate(getContext(),
                    R.layout.old_a_view_split_view_last_parking_position_not_available, parentLayout);
        }
    }

    private OnClickListener getClickListenerForParkingPosition() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
            }
        };
    }

    /**
     * Clicking a place item only marks it as the search manager's selected model.
     */
    private OnClickListener getClickListenerForListItem(final CnGeoModel geoModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchManager.setSelectedGeoModel(geoModel);
            }
        };
    }

    private void addCenteredButtonToLayout(LinearLayout parentLayout, int titleID, OnClickListener listener) {
        // Inflated with no parent, then added to parentLayout once the button's text and listener
        // are set.
        View lineAllResults = LayoutInflater
                .from(getContext()).inflate(
                        R.layout.old_a_view_split_view_center_button, null);
        Button b = (Button) lineAllResults.findViewById(R.id.btnSplitViewCenter);
        b.setText(getContext().getString(titleID));
        b.setOnClickListener(listener);
        parentLayout.addView(lineAllResults);
    }

    /**
     * Builds one list row; isCalendarEvent tells the row whether it shows an appointment (true) or
     * a place (false).
     */
    private void addListItemToLayout(LinearLayout parentLayout, CnGeoModel geoModel, boolean isCalendarEvent, OnClickListener listener) {
        SplitViewListItemView listItemView = SplitViewListItemView_.build(getContext());
        listItemView.bind(geoModel, isCalendarEvent, listener);
        parentLayout.addView(listItemView);
    }

    public void loadAppointments() {
        // Captures this load's generation. The callback below does nothing unless the counter is
        // unchanged when it runs, so a later load, a detach or a data rebuild all discard this
        // result.
        final int generation = ++appointmentLoadGeneration;
        appointmentLoadPending = true;
        calendarAppointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(final List<AppointmentGeoModel> appointments) {
                if (generation != appointmentLoadGeneration) {
                    return;
                }
                appointmentLoadPending = false;
                // Converts each loaded appointment into a CnAppointmentGeoModel with its own
                // DestinationAddress and an amap LatLng, copying the remaining fields one by one.
                List<CnAppointmentGeoModel> temps = new ArrayList<CnAppointmentGeoModel>();
                for (int i = 0; i < appointments.size(); i++) {
                    AppointmentGeoModel appointmentGeoModel = appointments.get(i);
                    CnAppointmentGeoModel temp = new CnAppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
                    DestinationAddress tempDestinationAddress = new DestinationAddress();
                    // With no source address the appointment still gets an empty
                    // DestinationAddress rather than none.
                    if (appointmentGeoModel.getAddress() != null) {
                        tempDestinationAddress.setAddressType(appointmentGeoModel.getAddress().getAddressType());
                        tempDestinationAddress.setZipCode(appointmentGeoModel.getAddress().getZipCode());
                        tempDestinationAddress.setStreet(appointmentGeoModel.getAddress().getStreet());
                        tempDestinationAddress.setRegion(appointmentGeoModel.getAddress().getRegion());
                        tempDestinationAddress.setCity(appointmentGeoModel.getAddress().getCity());
                        tempDestinationAddress.setCountry(appointmentGeoModel.getAddress().getCountry());
                        tempDestinationAddress.setStateAbbreviation(appointmentGeoModel.getAddress().getStateAbbreviation());
                    }
                    temp.setAddress(tempDestinationAddress);
                    temp.setAllDay(appointmentGeoModel.isAllDay());
                    temp.setDistance(appointmentGeoModel.getDistance());
                    temp.setLatLng(new com.amap.api.maps.model.LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
                    // No marker is copied: a map marker is made only by the map.
                    temp.setParticipants(appointmentGeoModel.getParticipants());
                    temp.setRecurring(appointmentGeoModel.isRecurring());
                    temp.setReminderActive(appointmentGeoModel.isReminderActive());
                    temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());
                    temp.setStartDate(appointmentGeoModel.getStartDate());
                    temp.setEndDate(appointmentGeoModel.getEndDate());
                    temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
                    temps.add(temp);
                }
                displayAppointments(temps);
            }
        });
    }

    /**
     * Adds the appointments headline and spacer, then measures, sorts and lists up to three
     * appointments, and adds a show-all button when the list has three or more entries.
     */
    public void displayAppointments(List<CnAppointmentGeoModel> appointments) {
        HeadlineView headlineView = HeadlineView_.build(getContext());
        headlineView.setText(getContext().getString(R.string.TM_Header_Appointments));
        llAdditionalContent.addView(headlineView);
        View v = new View(getContext());
        v.setMinimumHeight(10);
        llAdditionalContent.addView(v);

        for (int i = 0; i < appointments.size(); i++) {

            final CnAppointmentGeoModel appointment = appointments.get(i);
            // Appointments without a LatLng keep the distance copied from the loaded model.
            if (appointment.hasLatLng()) {
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(
                        new LatLng(appointment.getLatLng().latitude, appointment.getLatLng().longitude),
                        new LatLng(currentDevicePosition.getLatLng().latitude, currentDevicePosition.getLatLng().longitude));

                appointment.setDistance(distance);
            }
        }
        // Orders by CnAppointmentGeoModel.distanceComparator; the loop below takes entries in that
        // order.
        Collections.sort(appointments, CnAppointmentGeoModel.distanceComparator());
        int index = 0;
        for (final CnAppointmentGeoModel appointment : appointments) {
            // index counts only rows actually added. Appointments with a distance of zero or less
            // are skipped without counting, so with distances 0, 1.2, 3.5 and 8 in that order, the
            // last three are shown.
            if (index != MAX_NUMBER_OF_PINS_AROUND_USER) {
                if (appointment.getDistance() > 0) {

                    OnClickListener itemClickListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The route is created only when the appointment has a LatLng at click
                            // time.
                            if (appointment.hasLatLng()) {
                                routeManager.createNewRouteTo(appointment, Main.InteractionMode.APPOINTMENT_DETAIL);
                            }
                        }
                    };
                    addListItemToLayout(llAdditionalContent, appointment, true, itemClickListener);
                    index++;
                }
            } else {
                break;
            }
        }

        // Compares the full list size, skipped entries included: four appointments of which one
        // was skipped still show the show-all button, which switches to APPOINTMENT_LIST mode.
        if (appointments.size() >= MAX_NUMBER_OF_PINS_AROUND_USER) {
            OnClickListener showAllAppointmentsClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));

                }
            };
            addCenteredButtonToLayout(llAdditionalContent,
                    R.string.Map_Overlay_Label_ShowAllEvent, showAllAppointmentsClickListener);
        }
    }
}
