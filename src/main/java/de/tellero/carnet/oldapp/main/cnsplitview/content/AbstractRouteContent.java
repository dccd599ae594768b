/*
 * Base panel for the split view that shows a route: origin and destination with icons and
 * addresses, time to destination, distance, and a right-hand area holding either a compass or a
 * send-to-car button. initRouteContent reads the current route from the route manager, fills the
 * views, binds the right area and then asks the subclass for its extra option buttons. While
 * attached to a window the panel is registered on the default EventBus, so a distance preference
 * change rebinds the right area. Panel state changes switch which labels and icons are visible.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.GeoCoordinate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractRouteContent extends AbstractSplitViewContent implements TimeToDestinationTextView.TimeToDestinationTextViewCallback
{

    protected LinearLayout rightLayoutContainer;

    protected SendToCarButtonView sendToCarButtonView;

    protected CompassView compassView;

    protected TextView tvRouteDestinationName;

    protected GeoCoderTextView tvRouteDestinationAddress;

    protected TextView tvRouteOriginName;

    protected GeoCoderTextView tvRouteOriginAddress;

    protected ImageView ivRouteOriginIcon;

    protected ImageView ivRouteDestinationIcon;

    protected ImageView ivRouteDirectionIcon;

    protected ImageView ivDragPanelGrip;

    protected TimeToDestinationTextView timeToDestinationTextView;

    protected TextView tvDistance;

    protected MoreButtonContainer moreButtonContainer;

    protected MoreCallButton btnCallGooglePlace;

    protected MoreWebsiteButton btnOpenWebsite;

    protected MoreNavigateToHereButton btnNavigateToHere;

    protected MoreShareButton btnShare;

    protected MoreSetAsGeoFenceButton btnSetAsGeofence;

    /**
     * The three managers must be assigned before initRouteContent runs, because it and
     * bindRightLayout use them without null checks.
     */
    protected CnRouteManager routeManager;

    protected CnLocationManager locationManager;

    protected DataSyncManager dataSyncManager;

    /**
     * Null until initRouteContent runs; the preference event handler checks for null before
     * rebinding.
     */
    protected RouteMapObject routeMapObject;

    protected UnitSpec unitSpec;

    /**
     * Used without a null check by bindRightLayout and onDetachedFromWindow, so it must be
     * assigned before either runs.
     */
    DistanceViewModelBinding distanceBinding;

    public AbstractRouteContent(Context context)
    {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for events only while attached; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Unregistering before disposing the binding means no distance event can rebind a disposed
        // binding.
        EventBus.getDefault().unregister(this);
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Must run after the route manager holds a route. The destination and origin are filled first,
     * then the right area, then the time view. The callback is set before bind so it is already in
     * place when bind runs. Subclass buttons come last.
     */
    void initRouteContent()
    {
        routeMapObject = routeManager.getRouteObject();
        initDestination(routeMapObject.getDestination());
        initOrigin(routeMapObject.getOrigin());


        bindRightLayout(routeMapObject);


        timeToDestinationTextView.setCallback(this);
        timeToDestinationTextView.bind(routeMapObject);

        createMoreOptionButtons();
    }
    /**
     * Subclass hook, called at the end of initRouteContent once the route views are filled.
     */
    protected abstract void createMoreOptionButtons();

    @Override
    public SplitViewContent.Type getType()
    {
        return SplitViewContent.Type.ROUTE_DETAIL;
    }

    @Override
    public boolean updateToolbar()
    {
        // Uses the destination name of the stored route, so initRouteContent must have run and the
        // route must have a destination.
        String tripName =
                getContext().getString(R.string.Search_Text_Searchbar_Route, routeMapObject.getDestination().getName());

        final ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(tripName);

        EventBus.getDefault().post(configureToolbarElementsEvent);

        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState)
    {
        // The time view receives every state first, including ANCHORED, which changes nothing else
        // here.
        timeToDestinationTextView.updateSlidingPanelState(panelState);

        // COLLAPSED hides the direction icon and traffic text; DRAGGING restores the name, icon
        // and traffic text and limits the address to one line; EXPANDED hides the name and allows
        // two address lines. Example: collapsed, then dragging, then expanded leaves the icon
        // visible, the name gone and the address on two lines.
        switch (panelState)
        {

            case ANCHORED:
                break;
            case COLLAPSED:
                ivRouteDirectionIcon.setVisibility(View.INVISIBLE);
                timeToDestinationTextView.hideBasedOnTrafficInfoTextView();
                break;
            case DRAGGING:
                tvRouteDestinationName.setVisibility(View.VISIBLE);
                ivRouteDirectionIcon.setVisibility(View.VISIBLE);
                timeToDestinationTextView.showBasedOnTrafficInfoTextView();
                tvRouteDestinationAddress.setMaxLines(1);
                break;
            case EXPANDED:
                tvRouteDestinationName.setVisibility(View.GONE);
                tvRouteDestinationAddress.setMaxLines(2);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRouteUpdate(RouteMapObject routeMapObject)
    {

    }

    /**
     * Delivered on the main thread, so it may touch views; events arriving before initRouteContent
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        if (routeMapObject != null) {
            bindRightLayout(routeMapObject);
        }
    }

    /**
     * Hides the right area and returns early in demo mode when the current vehicle is not
     * accessible, and otherwise when no user is logged in or the current car name is empty. The
     * early return also skips the distance binding at the end, so tvDistance is not updated while
     * the area is hidden.
     */
    private void bindRightLayout(RouteMapObject routeMapObject) {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (ModApp.getInstance().getDemo()){
            if (!VehicleUtil.isAccessible(currentVehicle)) {
                rightLayoutContainer.setVisibility(GONE);
                return;
            }
        }else {
            if (!ModApp.getInstance().getIs_login()){
                rightLayoutContainer.setVisibility(GONE);
                return;
            }else{
                String strNickName = AppUserManager.getInstance().getCurrCarName();
                if (strNickName.equals(""))
                {
                    rightLayoutContainer.setVisibility(GONE);
                    return;
                }
            }
        }

        rightLayoutContainer.setVisibility(VISIBLE);

        CnGeoModel destination = routeMapObject.getDestination();
        // False when the route has no destination, so a missing destination takes the send-to-car
        // branch.
        boolean isRoutingToParkingPosition =
                null != destination && destination.getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION;

        if (isRoutingToParkingPosition)
        {
            sendToCarButtonView.setVisibility(GONE);
            compassView.setVisibility(VISIBLE);
            // The compass is shown for a parking position either way; it only points and starts
            // tracking when the route is valid for calculation.
            if (routeMapObject.isValidForRouteCalculation())
            {
                compassView.setCompassDirectionEnabled(true);
                compassView.start(routeMapObject);
            }
            else
            {
                compassView.setCompassDirectionEnabled(false);
            }
        }
        else
        {
            // The compass is stopped before it is hidden, so it does not keep running while the
            // button is shown.
            compassView.stop();
            compassView.setVisibility(GONE);
            sendToCarButtonView.setVisibility(VISIBLE);
            if (destination != null)
            {
                // Copies the destination into a new DestinationGeoModel; its coordinates are
                // stored twice, as a GeoCoordinate on the inner Destination and as a LatLng on the
                // model, so the destination's LatLng must not be null.
                final DestinationGeoModel temp = new DestinationGeoModel(new Destination());
                temp.setName(destination.getName());
                temp.setAddress(destination.getAddress());
                temp.setDistance(destination.getDistance());
                double lat = destination.getLatLng().latitude;
                double lon = destination.getLatLng().longitude;
                GeoCoordinate geoCoordinate = new GeoCoordinate(lat, lon);
                temp.getDestination().setGeoCoordinate(geoCoordinate);
                temp.setLatLng(new LatLng(destination.getLatLng().latitude, destination.getLatLng().longitude));
                sendToCarButtonView.bind(temp);
            }
        }

        // The binding is pointed at the text view and destination again on every rebind.
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(routeMapObject.getDestination());
    }

    /**
     * With no origin, the name comes from a string resource, the icon is the contact type's
     * default icon and the address shows its not-found state.
     */
    private void initOrigin(final CnGeoModel origin)
    {
        if(origin == null)
        {
            tvRouteOriginName.setText(getContext().getString(R.string.Splitview_Text_CDP));
            ivRouteOriginIcon.setImageResource(GeoModel.GeoModelType.CONTACT.defaultIconResourceId);
            tvRouteOriginAddress.showAddressNotFoundErrorState();
            return;
        }

        tvRouteOriginName.setText(origin.getName());
        ivRouteOriginIcon.setImageResource(origin.getType().splitviewRouteIconResourceId);

        // A stored address is shown directly; otherwise the text view looks one up for the origin.
        if (origin.hasAddress())
        {
            tvRouteOriginAddress.setText(origin.getAddress().getFormattedAddressSingleLine());
        }
        else
        {
            tvRouteOriginAddress.getAddressFor(origin);
        }
    }

    private void initDestination(final CnGeoModel destination)
    {
        // A missing destination is logged and leaves every destination view unchanged.
        if(destination == null)
        {
            L.e("destination GeoModel should not be null!");
            return;
        }

        // The name is put into the route-to string resource instead of being shown on its own.
        tvRouteDestinationName.setText(getContext().getString(R.string.Splitview_Text_RouteTo, destination.getName()));
        ivRouteDestinationIcon.setImageResource(destination.getType().splitviewRouteIconResourceId);

        if (destination.hasAddress())
        {
            tvRouteDestinationAddress.setText(destination.getAddress().getFormattedAddressSingleLine());
        }
        else
        {
            // Without a stored address, the text view looks the address up for the destination.
            tvRouteDestinationAddress.getAddressFor(destination);
        }
    }

}
