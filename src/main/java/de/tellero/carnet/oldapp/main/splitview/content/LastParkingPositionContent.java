/*
 * Shows the current vehicle's last parking position in the split view. The headline is the vehicle
 * alias, followed by either the geocoded address with compass and distance, or two error texts
 * when no position is known. Below that, a service-information section is built from the vehicle
 * status when the vehicle-status feature is enabled, and the option buttons are enabled or
 * disabled depending on whether a position exists. While attached to a window, the view rebuilds
 * itself on parking-position or metadata changes. If the vehicle has become inaccessible, it
 * instead posts an event asking for the current device position content.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewNextInspectionView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewNextInspectionView_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewOilServiceView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewOilServiceView_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewTotalDistanceView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.SplitViewTotalDistanceView_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LastParkingPositionContent extends AbstractSplitViewContent {

    AccountManager accountManager;
    DataSyncManager dataSyncManager;
    RouteManager routeManager;

    UnitSpec unitSpec;
    LocationManager locationManager;

    /**
     * Container that each refresh appends to; onEvent empties it before rebuilding, otherwise the
     * service sections would pile up.
     */
    LinearLayout llAdditionalContent;

    GeoCoderTextView tvAddress;

    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    CompassView compassView;

    TextView tvDistance;

    TextView tvErrorTextPart1;

    TextView tvErrorTextPart2;

    MoreNavigateToHereButton navigateToHereButton;

    MoreRouteToHereButton btnRouteToHere;

    MoreShareButton btnShare;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    MoreButtonContainer moreButtonContainer;

    DistanceViewModelBinding distanceBinding;

    /**
     * Null when the LocationManager has no parking position; isLastParkingPositionAvailable()
     * tests exactly this.
     */
    private GeoModel lastParkingPosition;

    /**
     * Fixed at construction and passed to the route button on every rebuild.
     */
    private Main.InteractionMode currentInteractionMode;

    public LastParkingPositionContent(Context context, Main.InteractionMode currentInteractionMode) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.currentInteractionMode = currentInteractionMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        distanceBinding.dispose();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Reads the parking position anew on every call, so a refresh picks up a moved car.
     * getCurrentVehicle().getMetadata() is used without a null check, so a current vehicle must
     * exist when this runs.
     */
    void initLastParkingPositionContent() {
        String vehicleAlias = dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext());
        setHeadlineText(vehicleAlias);

        lastParkingPosition = locationManager.getLastParkingPositionContextModel();

        if (isLastParkingPositionAvailable()) {
            tvAddress.setVisibility(View.VISIBLE);
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
            tvErrorTextPart1.setVisibility(View.GONE);
            tvErrorTextPart2.setVisibility(View.GONE);
            tvAddress.getAddressFor(lastParkingPosition);

            // Compass and live distance need all three of these: an accessible vehicle, a known
            // device position and coordinates on the parking position. If any is missing, the
            // address is still shown, but the compass direction is disabled and the distance text
            // is cleared.
            if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle()) && (locationManager.hasCurrentLocation()) && lastParkingPosition.hasLatLng()) {
                compassView.start(locationManager.getCurrentDevicePosition(),lastParkingPosition.getLatLng(), TravelType.PEDESTRIAN);
                distanceBinding.setTextView(tvDistance);
                distanceBinding.setDestination(lastParkingPosition.getLatLng());
            } else{
                compassView.setCompassDirectionEnabled(false);
                tvDistance.setText(null);
            }
        } else {
            tvAddress.setVisibility(View.GONE);
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            tvErrorTextPart1.setVisibility(View.VISIBLE);
            tvErrorTextPart2.setVisibility(View.VISIBLE);
        }

        // Runs in both branches; addAdditionalContent() only appends, so a caller that refreshes
        // must clear llAdditionalContent first.
        addAdditionalContent();
        createMoreOptionButtons(currentInteractionMode);
    }

    @Override
    public Type getType() {
        return Type.LAST_PARKING_POSITION;
    }

    @Override
    public boolean updateToolbar() {
        // The title is the current vehicle alias, read again here, with a back arrow; the method
        // always returns true.
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()))
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(toolbarEvent);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Handled on the main thread because it rebuilds views; other services' changes are
        // ignored unless metadata changed too.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
            if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
                // Removes the previous service section, because initLastParkingPositionContent()
                // adds a new one.
                llAdditionalContent.removeAllViews();
                initLastParkingPositionContent();
            } else {
                // Without vehicle access, switch to the current device position content
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
            }
        }
    }


    /**
     * When the feature is enabled, the section is a headline, a spacer, the oil service and next
     * inspection items if their intervals are supported, and always the total distance item. When
     * the feature is disabled, nothing is added.
     */
    private void addAdditionalContent() {
        RemoteVehicleStatusFeature remoteVehicleStatusFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus();

        if(remoteVehicleStatusFeature.isEnabled()) {
            HeadlineView hvServiceInformation = HeadlineView_.build(getContext());
            hvServiceInformation.setText(getContext().getString(R.string.Splitview_Title_ServiceInformation));
            llAdditionalContent.addView(hvServiceInformation);

            // Adding a vertical gap between the headline and the content
            View verticalGap = new View(getContext());
            // setMinimumHeight takes pixels, so the gap looks smaller on denser screens.
            verticalGap.setMinimumHeight(10);
            llAdditionalContent.addView(verticalGap);

            if (remoteVehicleStatusFeature.isOilServiceIntervalSupported()) {
                addOilServiceItemToLayout(llAdditionalContent);
            }

            if (remoteVehicleStatusFeature.isNextServiceIntervalSupported()) {
                addNextInspectionItemToLayout(llAdditionalContent);
            }

            addTotalDistanceItemToLayout(llAdditionalContent);
        }
    }

    /**
     * With a position, all four buttons are configured, and share and geofence are explicitly set
     * enabled again in case an earlier refresh disabled them. Without a position, the buttons are
     * only disabled and keep any earlier configuration.
     */
    private void createMoreOptionButtons(Main.InteractionMode currentInteractionModeParam) {

        if (isLastParkingPositionAvailable()) {
            navigateToHereButton.useLocationToCreateRouteIntent(lastParkingPosition.getLatLng());
            btnRouteToHere.initRouteToButtonFor(lastParkingPosition, currentInteractionModeParam);
            btnShare.setEnabled(true);
            btnShare.initMoreShareButton(lastParkingPosition);
            btnSetAsGeofence.setEnabled(true);
            btnSetAsGeofence.initMoreSetAsGeoFenceButton(lastParkingPosition);
        } else {
            navigateToHereButton.setEnabled(false);
            btnRouteToHere.setEnabled(false);
            btnShare.setEnabled(false);
            btnSetAsGeofence.setEnabled(false);
        }

        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    /**
     * Each item builder creates a fresh view from the current vehicle status and appends it to the
     * given container.
     */
    private void addOilServiceItemToLayout(LinearLayout llAdditionalContent) {
        SplitViewOilServiceView splitViewOilServiceView = SplitViewOilServiceView_.build(getContext());
        splitViewOilServiceView.bind(dataSyncManager.getCurrentVehicle().getVehicleStatus());
        llAdditionalContent.addView(splitViewOilServiceView);
    }

    private void addNextInspectionItemToLayout(LinearLayout llAdditionalContent) {
        SplitViewNextInspectionView splitViewNextInspectionView = SplitViewNextInspectionView_.build(getContext());
        splitViewNextInspectionView.bind(dataSyncManager.getCurrentVehicle().getVehicleStatus());
        llAdditionalContent.addView(splitViewNextInspectionView);
    }

    private void addTotalDistanceItemToLayout(LinearLayout llAdditionalContent) {
        SplitViewTotalDistanceView splitViewTotalDistanceView = SplitViewTotalDistanceView_.build(getContext());
        splitViewTotalDistanceView.bind(dataSyncManager.getCurrentVehicle().getVehicleStatus());
        llAdditionalContent.addView(splitViewTotalDistanceView);
    }

    /**
     * Only null counts as unavailable; a position without coordinates still counts as available.
     */
    private boolean isLastParkingPositionAvailable() {
        return lastParkingPosition != null;
    }
}
