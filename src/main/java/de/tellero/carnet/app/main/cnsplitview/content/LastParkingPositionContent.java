/*
 * Shows the current vehicle's last parking position as split-view content: the vehicle alias as
 * headline, the geocoded address, a compass and walking distance when possible, error texts when
 * there is no position, a block of service information and a row of action buttons. The view and
 * manager fields are filled from outside. initLastParkingPositionContent may run only after all of
 * them are set, because it reads them without null checks. Event bus registration follows window
 * attachment. A DataChangedEvent for this service or for metadata either rebuilds the content or
 * asks for the current device position instead.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.ui.HeadlineView;
import de.tellero.carnet.app.base.ui.HeadlineView_;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main.InteractionMode;
import de.tellero.carnet.app.main.cnevents.Main.SpecialContent;
import de.tellero.carnet.app.main.cnevents.Main.SpecialContentEvent;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewNextInspectionView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewNextInspectionView_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewOilServiceView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewOilServiceView_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewTotalDistanceView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.SplitViewTotalDistanceView_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent;
import de.tellero.carnet.app.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Displays the last parking position of the current car
 */
public class LastParkingPositionContent extends AbstractSplitViewContent {

    ImageView ivDragPanelIcon;

    GeoCoderTextView tvAddress;

    /**
     * The two error lines are always shown or hidden together, and always in the opposite state to
     * the address and distance container.
     */
    TextView tvErrorTextPart1, tvErrorTextPart2;

    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    CompassView compassView;

    TextView tvDistance;

    /**
     * Receives the service-information views; addAdditionalContent only appends, so the container
     * must be emptied before a rebuild.
     */
    LinearLayout llAdditionalContent;

    MoreButtonContainer moreButtonContainer;
    MoreNavigateToHereButton navigateToHereButton;
    MoreRouteToHereButton btnRouteToHere;
    MoreShareButton btnShare;
    MoreSetAsGeoFenceButton btnSetAsGeofence;


    /**
     * Shared managers and bindings, assigned before the views are bound; each is used without a
     * null check.
     */
    CnLocationManager locationManager;
    DataSyncManager dataSyncManager;
    RouteManager routeManager;
    AccountManager accountManager;
    DistanceViewModelBinding distanceBinding;
    UnitSpec unitSpec;


    /**
     * Null means no parking position is known, which isLastParkingPositionAvailable tests; it is
     * read again on every initLastParkingPositionContent call.
     */
    private GeoModel lastParkingPosition;
    /**
     * Starts as the mode passed to the constructor and is replaced with ROUTE_NO_RESULT when a
     * data change rebuilds the content; it is passed on to the route button.
     */
    private InteractionMode currentInteractionMode;


    /**
     * Sets up only the layout parameters (vertical, full width, height wrapping the content); no
     * child views exist yet, so nothing that touches them may run here.
     */
    public LastParkingPositionContent(Context context, InteractionMode interactionMode) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.currentInteractionMode = interactionMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lives only while attached, so onEvent never runs for a detached panel.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The distance binding is disposed before unregistering, which stops its updates to
        // tvDistance once the panel leaves the window.
        distanceBinding.dispose();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * Fills the panel from the current vehicle and location state, choosing among three layouts: a
     * position with live compass and distance, a position without them, and no position with the
     * error texts.
     */
    void initLastParkingPositionContent() {
        setHeadlineText(dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()));
        lastParkingPosition = locationManager.getLastParkingPositionContextModel();

        if (isLastParkingPositionAvailable()) {
            tvAddress.setVisibility(View.VISIBLE);
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
            tvErrorTextPart1.setVisibility(View.GONE);
            tvErrorTextPart2.setVisibility(View.GONE);
            // The address is looked up only when a position exists, because tvAddress is hidden
            // otherwise.
            tvAddress.getAddressFor(lastParkingPosition);

            // The compass and distance need all three: an accessible vehicle, a known device
            // location and coordinates on the parking position; for example, with no device fix
            // the else branch shows the plain car icon and an empty distance.
            if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle()) && locationManager.hasCurrentLocation() && lastParkingPosition.hasLatLng()) {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_carsor);

                // The compass points from the device's current position to the parked car, using
                // pedestrian travel.
                compassView.start(locationManager.getCurrentDevicePosition(), lastParkingPosition.getLatLng(), TravelType.PEDESTRIAN);
                // The binding is given its target view before its destination, so the distance it
                // works out for that point is written into tvDistance.
                distanceBinding.setTextView(tvDistance);
                distanceBinding.setDestination(lastParkingPosition.getLatLng());
            } else {
                ivDragPanelIcon.setImageResource(R.drawable.a_icn_car_lpp_new);
                compassView.setCompassDirectionEnabled(false);
                // Clearing the text removes any distance left from an earlier build of the panel.
                tvDistance.setText(null);
            }
        } else {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_car_lpp_new);
            tvAddress.setVisibility(View.GONE);
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            tvErrorTextPart1.setVisibility(View.VISIBLE);
            tvErrorTextPart2.setVisibility(View.VISIBLE);
        }
        // Both steps also run when there is no position, so the service block and the button
        // states are always refreshed.
        addAdditionalContent();
        createMoreOptionButtons(currentInteractionMode);
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.LAST_PARKING_POSITION;
    }

    @Override
    public boolean updateToolbar() {
        // The toolbar shows the vehicle alias as title and a back arrow instead of the burger
        // icon.
        ConfigureToolbarElementsEvent toolbarConfig = new ConfigureToolbarElementsEvent()
                .showTitle(dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()))
                .showArrowBackButton(ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(toolbarConfig);

        // Always reports that the toolbar was configured.
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        super.onPanelStateChanged(newState);
        // The toolbar is reconfigured only when the panel is fully expanded; other panel states
        // leave it as it is.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            updateToolbar();
        }
    }

    /**
     * Delivered on the main thread, so the views can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
                // Emptied first, because initLastParkingPositionContent appends the service block
                // again and would otherwise duplicate it.
                llAdditionalContent.removeAllViews();
                currentInteractionMode = InteractionMode.ROUTE_NO_RESULT;
                initLastParkingPositionContent();
            } else {
                // display current device position instead
                EventBus.getDefault().post(new SpecialContentEvent(SpecialContent.CURRENT_DEVICE_POSITION));
            }
        }
    }

    /**
     * The service block appears only when the vehicle status feature is enabled: a headline, a
     * spacer with a minimum height of 10 pixels, then the oil service and next inspection items if
     * the feature supports them, and finally the total distance item.
     */
    private void addAdditionalContent() {
        RemoteVehicleStatusFeature vehicleStatusFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus();
        if (vehicleStatusFeature.isEnabled()) {
            HeadlineView headlineView = HeadlineView_.build(getContext());
            headlineView.setText(getContext().getString(R.string.Splitview_Title_ServiceInformation));
            llAdditionalContent.addView(headlineView);

            View topPadding = new View(getContext());
            topPadding.setMinimumHeight(10);
            llAdditionalContent.addView(topPadding);

            if (vehicleStatusFeature.isOilServiceIntervalSupported()) {
                addOilServiceItemToLayout(llAdditionalContent);
            }

            if (vehicleStatusFeature.isNextServiceIntervalSupported()) {
                addNextInspectionItemToLayout(llAdditionalContent);
            }

            // always add total distance item
            addTotalDistanceItemToLayout(llAdditionalContent);
        }
    }

    /**
     * With a position, the navigate, route, share and geofence buttons are set up for it; without
     * one, they are disabled. In both cases the geofence button is visible only to a logged-in
     * user whose role on the current vehicle is PRIMARY_USER, and everyone else has it removed
     * from the layout.
     */
    private void createMoreOptionButtons(InteractionMode interactionMode) {
        if (isLastParkingPositionAvailable()) {
            navigateToHereButton.useLocationToCreateRouteIntent(lastParkingPosition.getLatLng());

            btnRouteToHere.initRouteToButtonFor(lastParkingPosition, interactionMode);

            btnShare.setEnabled(true);
            btnShare.initMoreShareButton(lastParkingPosition);

            if (accountManager.isUserLoggedIn()) {
                UserRole role = dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole();
                if (role == UserRole.PRIMARY_USER) {
                    btnSetAsGeofence.setVisibility(View.VISIBLE);
                    btnSetAsGeofence.setEnabled(true);
                    btnSetAsGeofence.initMoreSetAsGeoFenceButton(lastParkingPosition);
                } else {
                    btnSetAsGeofence.setVisibility(View.GONE);
                }
            } else {
                btnSetAsGeofence.setVisibility(View.GONE);
            }

        } else {
            navigateToHereButton.setEnabled(false);
            btnRouteToHere.setEnabled(false);
            btnShare.setEnabled(false);

            if (accountManager.isUserLoggedIn()) {
                UserRole role = dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole();
                if (role == UserRole.PRIMARY_USER) {
                    btnSetAsGeofence.setVisibility(View.VISIBLE);
                    // A primary user still sees the geofence button without a position, but
                    // disabled.
                    btnSetAsGeofence.setEnabled(false);
                } else {
                    btnSetAsGeofence.setVisibility(View.GONE);
                }
            } else {
                btnSetAsGeofence.setVisibility(View.GONE);
            }

        }
        // Runs after all visibility changes, so it acts on the buttons that are finally shown.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    /**
     * Each service item is built, bound to the current vehicle status at the moment of the call
     * and appended to the given container; the two methods below work the same way.
     */
    private void addOilServiceItemToLayout(LinearLayout llAdditionalContent) {
        SplitViewOilServiceView oilServiceView = SplitViewOilServiceView_.build(getContext());
        oilServiceView.bind(dataSyncManager.getCurrentVehicle().getVehicleStatus());
        llAdditionalContent.addView(oilServiceView);
    }

    private void addNextInspectionItemToLayout(LinearLayout llAdditionalContent) {
        SplitViewNextInspectionView nextInspectionView = SplitViewNextInspectionView_.build(getContext());
        nextInspectionView.bind(dataSyncManager.getCurrentVehicle().getVehicleStatus());
        llAdditionalContent.addView(nextInspectionView);
    }

    private void addTotalDistanceItemToLayout(LinearLayout llAdditionalContent) {
        SplitViewTotalDistanceView totalDistanceView = SplitViewTotalDistanceView_.build(getContext());
        totalDistanceView.bind(dataSyncManager.getCurrentVehicle().getVehicleStatus());
        llAdditionalContent.addView(totalDistanceView);
    }

    private boolean isLastParkingPositionAvailable() {
        return lastParkingPosition != null;
    }


}
