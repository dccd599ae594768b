/*
 * Fills a split-view panel with the current vehicle's last parking position: the vehicle alias as
 * headline, the geocoded address, a compass and live distance when a device location is known, and
 * service-information rows. The view fields and managers are package-private and stay null until
 * LastParkingPositionContent_ assigns them, so initLastParkingPositionContent may run only after
 * that. While attached, the view listens on the EventBus for DataChangedEvent and rebuilds its
 * lower content, or asks for the device-position view instead if the vehicle is no longer
 * accessible. The more-option buttons are enabled or disabled depending on demo mode, the user
 * type and whether a position exists.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.HeadlineView;
import de.tellero.carnet.oldapp.base.ui.HeadlineView_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewNextInspectionView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewNextInspectionView_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewOilServiceView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewOilServiceView_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewTotalDistanceView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.SplitViewTotalDistanceView_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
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

    /**
     * Child views are assigned by id lookup in LastParkingPositionContent_; they are null before
     * inflation.
     */
    TextView tvDistance;

    CompassView compassView;

    LinearLayout llAdditionalContent;

    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    TextView tvErrorTextPart1;
    TextView tvErrorTextPart2;
    GeoCoderTextView tvAddress;
    MoreButtonContainer moreButtonContainer;
    MoreNavigateToHereButton navigateToHereButton;
    MoreRouteToHereButton btnRouteToHere;
    MoreShareButton btnShare;
    MoreSetAsGeoFenceButton btnSetAsGeofence;
    /**
     * Managers come from getInstance_ calls in the subclass constructor, so they are set before
     * any view lookup runs.
     */
    CnLocationManager locationManager;
    DataSyncManager dataSyncManager;
    AccountManager accountManager;
    CnRouteManager routeManager;
    DistanceViewModelBinding distanceBinding;
    UnitSpec unitSpec;
    /**
     * Re-read from the location manager on each init; null means no parking position is known,
     * which drives every branch below.
     */
    private CnGeoModel lastParkingPosition;
    /**
     * Stored from the constructor and passed on to the route button each time the buttons are set
     * up.
     */
    private Main.InteractionMode currentInteractionMode;

    public LastParkingPositionContent(Context context,
                                      Main.InteractionMode currentInteractionMode) {
        super(context);
        // Stacks the children vertically, full width and only as tall as its content.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.currentInteractionMode = currentInteractionMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on attach so that events arrive only while the view is on screen; this pairs
        // with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the distance binding that init pointed at tvDistance before the view leaves the
        // window.
        distanceBinding.dispose();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Sets the headline to the vehicle alias, then either shows the address and distance area or
     * shows the two error texts. It then appends the service rows and configures the buttons. It
     * can be called again from onEvent after the caller has cleared llAdditionalContent.
     */
    void initLastParkingPositionContent() {
        setHeadlineText(dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()));
        lastParkingPosition = locationManager.getLastParkingPositionContextModel();
        // With no position, the address and distance container are hidden and both error text
        // parts are shown instead.
        if (isLastParkingPositionAvailable()) {
            tvAddress.setVisibility(View.VISIBLE);
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
            tvErrorTextPart1.setVisibility(View.GONE);
            tvErrorTextPart2.setVisibility(View.GONE);
            // The GeoCoderTextView resolves and shows the address for the model itself.
            tvAddress.getAddressFor(lastParkingPosition);
            // The compass and live distance need all three: an accessible vehicle, a known device
            // location and coordinates on the position. Otherwise the compass direction is turned
            // off and the distance text is cleared, so a value from an earlier run does not stay
            // visible.
            if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())
                    && locationManager.hasCurrentLocation()
                    && lastParkingPosition.hasLatLng()) {
                // The compass points from the device to the parked car and uses pedestrian travel.
                compassView.start(locationManager.getCurrentDevicePosition(),
                        lastParkingPosition.getLatLng(), TravelType.PEDESTRIAN);
                // The binding writes the distance into tvDistance from now on, with the parking
                // position as the destination.
                distanceBinding.setTextView(tvDistance);
                distanceBinding.setDestination(lastParkingPosition.getLatLng());
            } else {
                compassView.setCompassDirectionEnabled(false);
                tvDistance.setText(null);
            }
        } else {
            tvAddress.setVisibility(View.GONE);
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
            tvErrorTextPart1.setVisibility(View.VISIBLE);
            tvErrorTextPart2.setVisibility(View.VISIBLE);
        }
        // Appends to llAdditionalContent without clearing it, which is why onEvent removes its
        // views before calling this method again.
        addAdditionalContent();
        createMoreOptionButtons(currentInteractionMode);
    }

    @Override
    public Type getType() {
        return Type.LAST_PARKING_POSITION;
    }

    @Override
    public boolean updateToolbar() {
        // Shows the vehicle alias as the toolbar title with a back arrow; returning true reports
        // that the toolbar was configured here.
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showTitle(dataSyncManager.getCurrentVehicle().getMetadata().getAlias(getContext()))
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
        EventBus.getDefault().post(configureToolbarElementsEvent);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Reacts to new parking-position data and also to metadata changes, since the alias shown
        // in the headline and title comes from metadata.
        if (event.isDataChangedForService(Service.LAST_PARKING_POSITION)
                || event.isMetaDataChanged()
                ) {
            if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
                // nur Inhalt entfernen. Der Kopf bleibt stehen.
                llAdditionalContent.removeAllViews();
                initLastParkingPositionContent();
            } else {
                // Fahrzeug nicht zugreifbar. Daher nutzen wir einen
                // View ohne Fahrzeuginformationen
                EventBus.getDefault().post(
                        new Main.SpecialContentEvent(
                                Main.SpecialContent.CURRENT_DEVICE_POSITION));
            }
        }
    }

    /**
     * Adds rows only when the vehicle-status feature is enabled: a headline, a 10 px spacer, the
     * oil service row if supported, the next inspection row if supported, and always the total
     * distance row. For example, with the feature enabled and only oil service supported, four
     * views are appended: headline, spacer, oil service and total distance.
     */
    private void addAdditionalContent() {
        RemoteVehicleStatusFeature featureVehicleStatus = dataSyncManager
                .getCurrentVehicle().getMetadata()
                .getFeatureVehicleStatus();
        if (featureVehicleStatus.isEnabled()) {
            HeadlineView headlineView = HeadlineView_.build(getContext());
            headlineView.setText(getContext().getString(
                    R.string.Splitview_Title_ServiceInformation));
            llAdditionalContent.addView(headlineView);
            View gapView = new View(getContext());
            // setMinimumHeight takes pixels, so the gap is 10 px at any screen density.
            gapView.setMinimumHeight(10);
            llAdditionalContent.addView(gapView);

            if (featureVehicleStatus.isOilServiceIntervalSupported()) {
                addOilServiceItemToLayout(llAdditionalContent);
            }
            if (featureVehicleStatus.isNextServiceIntervalSupported()) {
                addNextInspectionItemToLayout(llAdditionalContent);
            }
            addTotalDistanceItemToLayout(llAdditionalContent);

        }

    }

    private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode) {
        // In demo mode the buttons depend only on whether a position exists. Outside demo mode the
        // user must also be OCU. For example, a non-demo, non-OCU user with a known position gets
        // all four buttons disabled.
        if (ModApp.getInstance().getDemo()) {
            if (isLastParkingPositionAvailable()) {
                navigateToHereButton.useLocationToCreateRouteIntent(lastParkingPosition.getLatLng());
                btnRouteToHere.initRouteToButtonFor(lastParkingPosition, currentInteractionMode);
                btnShare.initMoreShareButton(lastParkingPosition);
                btnSetAsGeofence.initMoreSetAsGeoFenceButton(lastParkingPosition);
            } else {
                navigateToHereButton.setEnabled(false);
                btnRouteToHere.setEnabled(false);
                btnShare.setEnabled(false);
                btnSetAsGeofence.setEnabled(false);
            }
        } else if (AppUserManager.getInstance().isOcu() && isLastParkingPositionAvailable()) {
            navigateToHereButton.useLocationToCreateRouteIntent(lastParkingPosition.getLatLng());
            btnRouteToHere.initRouteToButtonFor(lastParkingPosition, currentInteractionMode);
            btnShare.initMoreShareButton(lastParkingPosition);
            btnSetAsGeofence.initMoreSetAsGeoFenceButton(lastParkingPosition);
        } else {
            navigateToHereButton.setEnabled(false);
            btnRouteToHere.setEnabled(false);
            btnShare.setEnabled(false);
            btnSetAsGeofence.setEnabled(false);
        }
        // Runs after the buttons are set up, in every branch, so the last button's divider margin
        // is adjusted.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

    /**
     * Each row helper builds its view, binds it to the current vehicle's status, and appends it to
     * the given layout in call order.
     */
    private void addOilServiceItemToLayout(
            LinearLayout addElementsToThisLayout) {
        SplitViewOilServiceView oilServiceView = SplitViewOilServiceView_
                .build(getContext());
        oilServiceView.bind(dataSyncManager.getCurrentVehicle()
                .getVehicleStatus());
        addElementsToThisLayout.addView(oilServiceView);
    }

    private void addNextInspectionItemToLayout(
            LinearLayout addElementsToThisLayout) {
        SplitViewNextInspectionView nextInspectionView = SplitViewNextInspectionView_
                .build(getContext());
        nextInspectionView.bind(dataSyncManager.getCurrentVehicle()
                .getVehicleStatus());
        addElementsToThisLayout.addView(nextInspectionView);
    }

    private void addTotalDistanceItemToLayout(
            LinearLayout addElementsToThisLayout) {
        SplitViewTotalDistanceView totalDistanceView = SplitViewTotalDistanceView_
                .build(getContext());
        totalDistanceView.bind(dataSyncManager.getCurrentVehicle()
                .getVehicleStatus());
        addElementsToThisLayout.addView(totalDistanceView);
    }

    /**
     * Only a null check: a position without coordinates still counts as available, and the compass
     * branch tests hasLatLng separately.
     */
    private boolean isLastParkingPositionAvailable() {
        return lastParkingPosition != null;
    }

}
