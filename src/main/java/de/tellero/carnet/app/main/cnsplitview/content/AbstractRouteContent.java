/*
 * Fills a route-detail panel from the RouteMapObject that the RouteManager holds. initRouteContent
 * reads that object once, writes the destination and origin names, icons and addresses, binds the
 * right-hand block and the time-to-destination view, and then lets the subclass add its extra
 * buttons. The right-hand block shows only for an accessible current vehicle. It holds either a
 * compass, for a last parking position, or a send-to-car button, plus a distance text driven by
 * DistanceViewModelBinding. While attached to a window the view listens on the default EventBus,
 * and a distance preference change rebinds that block.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.app.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.VehicleUtil;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractRouteContent extends AbstractSplitViewContent implements TimeToDestinationTextView.TimeToDestinationTextViewCallback {

    /**
     * None of the view and manager fields is set in this class. A subclass must fill them before
     * initRouteContent runs, because the methods below use them without null checks.
     */
    protected ImageView ivRouteDirectionIcon;
    protected TextView tvDistance;

    protected MoreButtonContainer moreButtonContainer;
    protected ImageView ivRouteOriginIcon;
    protected ImageView ivRouteDestinationIcon;
    protected TextView tvRouteOriginName;
    protected TextView tvRouteDestinationName;
    protected GeoCoderTextView tvRouteOriginAddress;
    protected GeoCoderTextView tvRouteDestinationAddress;

    protected MoreShareButton btnShare;
    protected MoreNavigateToHereButton btnNavigateToHere;
    protected MoreCallButton btnCallGooglePlace;
    protected MoreWebsiteButton btnOpenWebsite;
    protected MoreSetAsGeoFenceButton btnSetAsGeofence;
    protected LinearLayout rightLayoutContainer;
    protected ImageView ivDragPanelGrip;
    protected CompassView compassView;
    protected SendToCarButtonView sendToCarButtonView;

    protected TimeToDestinationTextView timeToDestinationTextView;

    /**
     * Stays null until initRouteContent runs. updateToolbar needs it to be set, while onEvent
     * checks it for null first.
     */
    protected RouteMapObject routeMapObject;

    protected RouteManager routeManager;
    protected CnLocationManager locationManager;
    protected DataSyncManager dataSyncManager;
    protected UnitSpec unitSpec;

    /**
     * Package-private and not set in this class. onDetachedFromWindow calls dispose on it without
     * a check, so it must be assigned before the view is detached.
     */
    DistanceViewModelBinding distanceBinding;

    public AbstractRouteContent(Context context) {

        super(context);
    }

    /**
     * Called last in initRouteContent, after routeMapObject and the views are bound, so an
     * implementation can read them.
     */
    protected abstract void createMoreOptionButtons();

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so PreferenceChange.Distance events
        // reach this view only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes before disposing the distance binding, so a later distance event cannot
        // rebind through bindRightLayout onto a disposed binding.
        EventBus.getDefault().unregister(this);
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    void initRouteContent() {

        // The route is read only once. onRouteUpdate is empty, so later route changes are not
        // applied to these views.
        routeMapObject = routeManager.getRouteObject();
        initDestination(routeMapObject.getDestination());
        initOrigin(routeMapObject.getOrigin());
        bindRightLayout(routeMapObject);
        // The callback is set before bind, so anything bind reports already reaches this object.
        timeToDestinationTextView.setCallback(this);
        timeToDestinationTextView.bind(routeMapObject);
        createMoreOptionButtons();
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.ROUTE_DETAIL;
    }

    @Override
    public boolean updateToolbar() {

        // Formats the destination name into the route-to string. This needs initRouteContent to
        // have run and the route to have a non-null destination.
        String titleString = getContext().getString(R.string.Splitview_Text_RouteTo, routeMapObject.getDestination().getName());

        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(titleString);
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {

        timeToDestinationTextView.updateSlidingPanelState(newState);
        // ANCHORED and any other state change nothing here beyond the time view update. COLLAPSED
        // uses INVISIBLE, so the direction icon keeps its layout space, and it does not bring the
        // destination name back. Only DRAGGING shows the name and the icon again.
        switch (newState) {
            case EXPANDED:
                tvRouteDestinationName.setVisibility(View.GONE);
                break;
            case COLLAPSED:
                ivRouteDirectionIcon.setVisibility(View.INVISIBLE);
                timeToDestinationTextView.hideBasedOnTrafficInfoTextView();
                break;
            case DRAGGING:
                tvRouteDestinationName.setVisibility(View.VISIBLE);
                ivRouteDirectionIcon.setVisibility(View.VISIBLE);
                timeToDestinationTextView.showBasedOnTrafficInfoTextView();
                break;
        }
    }

    /**
     * Does nothing. The panel keeps the values bound in initRouteContent, and only a distance
     * preference change rebinds the right-hand block.
     */
    @Override
    public void onRouteUpdate(RouteMapObject routeMapObject) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        // routeMapObject is null before initRouteContent, so an event that arrives earlier is
        // ignored. After that, only the right-hand block is rebound, which refreshes the distance
        // text.
        if (routeMapObject != null) {
            bindRightLayout(routeMapObject);
        }
    }

    private void bindRightLayout(RouteMapObject routeMapObject) {

        // VehicleUtil.isAccessible decides whether the whole block shows. When it is false, the
        // compass and the send-to-car button are left in whatever state they had.
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        boolean showAsAccessible = VehicleUtil.isAccessible(vehicle);

        if (showAsAccessible) {
            rightLayoutContainer.setVisibility(View.VISIBLE);
            GeoModel destination = routeMapObject.getDestination();
            // A last parking position shows the compass instead of the send-to-car button. The
            // compass is started only when the route is valid for calculation; otherwise it stays
            // visible with its direction disabled.
            if (destination != null && destination.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION) {
                sendToCarButtonView.setVisibility(View.GONE);
                compassView.setVisibility(View.VISIBLE);
                if (routeMapObject.isValidForRouteCalculation()) {
                    compassView.setCompassDirectionEnabled(true);
                    compassView.start(routeMapObject);
                } else {
                    compassView.setCompassDirectionEnabled(false);
                }
            } else {
                // Stops the compass before hiding it, so switching from a parking destination to
                // another type does not leave it started.
                compassView.stop();
                compassView.setVisibility(View.GONE);
                sendToCarButtonView.setVisibility(View.VISIBLE);
                // With a null destination the send-to-car button is shown but not bound.
                if (destination != null) {
                    // Copies the destination into a new DestinationGeoModel that wraps an empty
                    // Destination. The coordinates are written twice: as a GeoCoordinate on the
                    // Destination and as the model's LatLng. The destination's getLatLng must be
                    // non-null here.
                    Destination externalDestination = new Destination();
                    final DestinationGeoModel destinationGeoModel = new DestinationGeoModel(externalDestination);
                    destinationGeoModel.setName(destination.getName());
                    destinationGeoModel.setAddress(destination.getAddress());
                    destinationGeoModel.setDistance(destination.getDistance());
                    final double latitude = destination.getLatLng().latitude;
                    final double longitude = destination.getLatLng().longitude;
                    GeoCoordinate geoCoordinate = new de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate(latitude, longitude);
                    destinationGeoModel.getDestination().setGeoCoordinate(geoCoordinate);
                    destinationGeoModel.setLatLng(new LatLng(latitude, longitude));
                    sendToCarButtonView.newBind(destinationGeoModel, destination);
                }
            }
            // On every rebind, including one after a preference change, the distance binding is
            // pointed at tvDistance and the current destination.
            distanceBinding.setTextView(tvDistance);
            distanceBinding.setDestination(routeMapObject.getDestination());
        } else {
            // Hiding the container also hides the distance text, and the distance binding is not
            // updated in this case.
            rightLayoutContainer.setVisibility(View.GONE);
        }
    }

    private void initOrigin(GeoModel origin) {

        // A null origin gets the CDP label, the contact type's default icon and the address error
        // state, and no address lookup is made.
        if (origin == null) {
            tvRouteOriginName.setText(getContext().getString(R.string.Splitview_Text_CDP));
            ivRouteOriginIcon.setImageResource(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT.defaultIconResourceId);
            tvRouteOriginAddress.showAddressNotFoundErrorState();
        } else {
            tvRouteOriginName.setText(origin.getName());
            ivRouteOriginIcon.setImageResource(origin.getType().splitviewRouteIconResourceId);
            if (origin.hasAddress()) {
                tvRouteOriginAddress.setText(origin.getAddress().getFormattedAddress());
            } else {
                // When the origin has no stored address, the GeoCoderTextView is asked to find one
                // for it.
                tvRouteOriginAddress.getAddressFor(origin);
            }
        }
    }

    private void initDestination(GeoModel destination) {

        // A null destination is only logged, and the destination views keep their previous
        // content.
        if (destination == null) {
            L.e("destination GeoModel should not be null!");
            return;
        }

        tvRouteDestinationName.setText(getContext().getString(R.string.Splitview_Text_RouteTo, destination.getName()));

        // -1 means the type has no route icon, so the Google place icon is shown instead.
        if (destination.getType().splitviewRouteIconResourceId == -1) {
            ivRouteDestinationIcon.setImageResource(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.splitviewRouteIconResourceId);

        } else {
            ivRouteDestinationIcon.setImageResource(destination.getType().splitviewRouteIconResourceId);
        }

        if (destination.hasAddress()) {
            String formattedAddress = destination.getAddress().getFormattedAddress();
            // Empty addresses and both DEALRE types take the address from the Google place field.
            // Only a GooglePlaceGeoModel has that field, so other models keep their own address.
            if ((TextUtils.isEmpty(formattedAddress) ||
                    destination.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.DEALRE ||
                    destination.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.DEALRE_COLLECTION)
                    && destination instanceof GooglePlaceGeoModel)
                formattedAddress = ((GooglePlaceGeoModel) destination).getFormatted_address();
            tvRouteDestinationAddress.setText(formattedAddress);
        } else {
            // When the destination has no stored address, the GeoCoderTextView is asked to find
            // one for it.
            tvRouteDestinationAddress.getAddressFor(destination);
        }
    }
}
