/*
 * Base for split-view panels that show a route. It fills the origin and destination rows, a
 * right-hand area holding either a compass or a send-to-car button, a distance label and an
 * arrival-time view, all from the route held by routeManager. initRouteContent must run after the
 * view and manager fields are injected; it captures routeMapObject, which updateToolbar and the
 * distance-preference handler then read. While attached, the view listens on the default EventBus
 * so that distance-preference changes rebind the right-hand area, and the distance binding is
 * disposed on detach. Subclasses supply the extra option buttons through createMoreOptionButtons.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the TimeToDestinationTextView callback; initRouteContent registers it.
 */
public abstract class AbstractRouteContent extends AbstractSplitViewContent implements TimeToDestinationTextView.TimeToDestinationTextViewCallback
{

    protected LinearLayout rightLayoutContainer;
    protected SendToCarButtonView sendToCarButtonView;
    protected CompassView compassView;
    protected TextView tvDistance;
    protected TimeToDestinationTextView timeToDestinationTextView;

    protected LocationManager locationManager;
    protected RouteManager routeManager;
    protected DataSyncManager dataSyncManager;

    protected GeoCoderTextView tvRouteOriginAddress;
    protected GeoCoderTextView tvRouteDestinationAddress;

    protected TextView tvRouteOriginName;
    protected TextView tvRouteDestinationName;

    protected ImageView ivRouteOriginIcon;
    protected ImageView ivRouteDestinationIcon;
    protected ImageView ivDragPanelGrip;

    /**
     * Route captured by initRouteContent; it stays null until then, and the preference handler
     * checks for that.
     */
    protected RouteMapObject routeMapObject;
    protected ImageView ivRouteDirectionIcon;

    protected UnitSpec unitSpec;

    protected MoreButtonContainer moreButtonContainer;

    protected MoreCallButton btnCallGooglePlace;
    protected MoreShareButton btnShare;
    protected MoreWebsiteButton btnOpenWebsite;
    protected MoreSetAsGeoFenceButton btnSetAsGeofence;
    protected MoreNavigateToHereButton btnNavigateToHere;

    /**
     * bindRightLayout points this at tvDistance and the destination, and onDetachedFromWindow
     * disposes it, so it must be assigned before the view leaves the window.
     */
    DistanceViewModelBinding distanceBinding;

    public AbstractRouteContent(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached and is paired with unregister on detach, so
        // Distance preference events reach this view only while it is in a window.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // The bus is left before the binding is disposed, so no Distance event can reach
        // bindRightLayout afterwards.
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    void initRouteContent() {
        // The route is fetched once and kept in routeMapObject for the toolbar title and the
        // preference handler.
        this.routeMapObject = routeManager.getRouteObject();

        // getDestination and getOrigin may return null; each init method handles that case itself.
        initDestination(routeMapObject.getDestination());
        initOrigin(routeMapObject.getOrigin());
        bindRightLayout(routeMapObject);
        timeToDestinationTextView.setCallback(this);
        timeToDestinationTextView.bind(routeMapObject);
        // Only the primary user of the current vehicle sees the geofence option; every other role
        // hides it with GONE, which also frees its space. This chain expects the current vehicle,
        // its metadata and its operation list to be present.
        if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
            btnSetAsGeofence.setVisibility(View.VISIBLE);
        } else {
            btnSetAsGeofence.setVisibility(View.GONE);

        }
        // Runs last, so subclasses building their buttons find routeMapObject set and the geofence
        // button's visibility already decided.
        createMoreOptionButtons();
    }

    @Override
    public Type getType() {
        return Type.ROUTE_DETAIL;
    }

    @Override
    public boolean updateToolbar() {
        // The destination name is placed into the route title string, so this needs
        // initRouteContent to have run with a route that has a destination.
        String actionbarTitle = getContext().getString(R.string.Search_Text_Searchbar_Route, routeMapObject.getDestination().getName());
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(actionbarTitle);
        EventBus.getDefault().post(configureToolbarElementsEvent);
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        // The time view receives every panel state before the switch below.
        timeToDestinationTextView.updateSlidingPanelState(panelState);
        // Called from updatePanelState after the grip and headline are handled. Only EXPANDED,
        // DRAGGING and COLLAPSED change views here. For example, EXPANDED hides the destination
        // name, and the name returns only on the next DRAGGING, because COLLAPSED leaves it
        // unchanged.
        switch (panelState) {
            case EXPANDED:
                tvRouteDestinationName.setVisibility(View.GONE);
                break;
            case DRAGGING:
                tvRouteDestinationName.setVisibility(View.VISIBLE);
                ivRouteDirectionIcon.setVisibility(View.VISIBLE);
                timeToDestinationTextView.showBasedOnTrafficInfoTextView();
                break;
            case COLLAPSED:
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift.
                ivRouteDirectionIcon.setVisibility(View.INVISIBLE);
                timeToDestinationTextView.hideBasedOnTrafficInfoTextView();
                break;
        }
    }

    public void onRouteUpdate(RouteMapObject routeMapObject) {

    }

    // Region Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        // A distance preference change that arrives before initRouteContent is ignored; after
        // that, the right-hand area is rebound so the distance label picks up the new setting.
        if (this.routeMapObject != null) {
            bindRightLayout(routeMapObject);
        }
    }

    /**
     * Hook for subclasses, called at the end of initRouteContent.
     */
    protected abstract void createMoreOptionButtons();

    // region private methods
    private void bindRightLayout(RouteMapObject routeMapObject) {
        // check if this vehicle is accessible

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        // An inaccessible vehicle hides the whole right-hand area and returns early, so neither
        // the compass, the send-to-car button nor the distance binding is touched.
        if (!VehicleUtil.isAccessible(vehicle)) {
            rightLayoutContainer.setVisibility(View.GONE);
            return;
        }

        rightLayoutContainer.setVisibility(View.VISIBLE);

        // show the compass for the last parking position, otherwise the send-to-car button
        GeoModel geoModelDestination = routeMapObject.getDestination();
        // A null destination falls into the else branch, which hides the compass and binds the
        // send-to-car button with null.
        if (geoModelDestination != null && geoModelDestination.getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION) {
            sendToCarButtonView.setVisibility(View.GONE);
            compassView.setVisibility(View.VISIBLE);
            // For a last parking position the compass is shown either way, but it starts following
            // the route only when the route can be calculated; otherwise its direction is
            // disabled.
            if (routeMapObject.isValidForRouteCalculation()) {
                compassView.setCompassDirectionEnabled(true);
                compassView.start(routeMapObject);
            } else {
                compassView.setCompassDirectionEnabled(false);
            }

        } else {
            // Stopping the compass before hiding it keeps it from running after the destination
            // changes away from a parking position.
            compassView.stop();
            compassView.setVisibility(View.GONE);
            sendToCarButtonView.setVisibility(View.VISIBLE);

            sendToCarButtonView.bind(geoModelDestination);
        }

        // Bind the distance view model
        distanceBinding.setTextView(tvDistance);
        // Each call retargets the binding at the current tvDistance and destination.
        distanceBinding.setDestination(routeMapObject.getDestination());
    }

    private void initOrigin(GeoModel origin) {
        // A missing origin is shown with the Splitview_Text_CDP label, the CONTACT type's default
        // icon and the address view's not-found state.
        if (origin == null) {
            tvRouteOriginName.setText(getContext().getString(R.string.Splitview_Text_CDP));

            // Use the default icon for an origin
            ivRouteOriginIcon.setImageResource(GeoModel.GeoModelType.CONTACT.defaultIconResourceId);
            tvRouteOriginAddress.showAddressNotFoundErrorState();
        } else {
            tvRouteOriginName.setText(origin.getName());
            ivRouteOriginIcon.setImageResource(origin.getType().splitviewRouteIconResourceId);
            // A known address is shown as one formatted line; otherwise the GeoCoderTextView is
            // asked to resolve an address for the model.
            if (origin.hasAddress()) {
                tvRouteOriginAddress.setText(origin.getAddress().getFormattedAddressSingleLine());
            } else {
                tvRouteOriginAddress.getAddressFor(origin);
            }
        }
    }

    private void initDestination(GeoModel destination) {
        // A null destination is only logged; the name, icon and address views keep their previous
        // content.
        if (destination == null) {
            L.e("destination GeoModel should not be null!");
            return;
        }

        tvRouteDestinationName.setText(getContext().getString(R.string.Splitview_Text_RouteTo, destination.getName()));
        ivRouteDestinationIcon.setImageResource(destination.getType().splitviewRouteIconResourceId);
        if (destination.hasAddress()) {
            tvRouteDestinationAddress.setText(destination.getAddress().getFormattedAddressSingleLine());
        } else {
            tvRouteDestinationAddress.getAddressFor(destination);
        }
    }

    // endregion
}
