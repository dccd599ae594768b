/*
 * Split view panel for a pin the user dropped on the map. It shows the geocoded address, the More
 * buttons (navigate, route, share, geofence) and, only while the current vehicle is accessible,
 * the distance and send-to-car row. The UserDroppedPinContent_ subclass assigns views and helpers
 * and then calls init(); bindSelectedModel() then stores the pin and fills everything. While
 * attached, the panel listens on the EventBus, so data or metadata changes recheck the distance
 * row and a share error replaces the address text.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.vehicle.VehicleUtil;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content for a POI which the user dropped on the map.
 */
public class UserDroppedPinContent extends AbstractSplitViewContent {
	/**
	 * These views and helpers are assigned by UserDroppedPinContent_, not in this class.
	 */
	GeoCoderTextView tvAddress;
	LinearLayout distanceAndSendContainer;
	SendToCarButtonView sendToCarButtonView;
	TextView tvDistance;
	 MoreButtonContainer moreButtonContainer;
	MoreNavigateToHereButton btnNavigateToHere;
	MoreRouteToHereButton btnRouteToHere;
	MoreShareButton btnShare;
	MoreSetAsGeoFenceButton btnSetAsGeofence;
	DataSyncManager dataSyncManager;
    UnitSpec unitSpec;
	DistanceViewModelBinding distanceBinding;

	/**
	 * Set only by bindSelectedModel(); the More buttons read it, so createMoreOptionButtons must
	 * not run before it is stored.
	 */
	private GeoModel userDroppedPin;

	public UserDroppedPinContent(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Runs after the views are looked up, because tvDistance is still null before that.
	 */
	public void init() {
		distanceBinding.setTextView(tvDistance);
	}

	@Override
	public SplitViewContent.Type getType() {
		return SplitViewContent.Type.USER_DROPPED_PIN_DETAIL;
	}

	@Override
	public boolean updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showTitle(getContext().getString(R.string.Splitview_Title_DroppedPIN))
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
		EventBus.getDefault().post(event);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached; onDetachedFromWindow unregisters it, so events stop
		// reaching a panel that left the window.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		// The distance binding is disposed in the same step, before the superclass detach.
		distanceBinding.dispose();
		super.onDetachedFromWindow();
	}

	/**
	 * Until this runs, updateRightLayoutContent() keeps the distance and send-to-car row hidden.
	 */
	public void bindSelectedModel(GeoModel userDroppedPinGeoModel, Main.InteractionMode currentInteractionMode) {

		this.userDroppedPin = userDroppedPinGeoModel;

		// The geocoder view resolves the address text from the model itself.
		tvAddress.getAddressFor(userDroppedPinGeoModel);

		// Order matters: the pin must be stored first, because both calls read userDroppedPin.
		updateRightLayoutContent();
		createMoreOptionButtons(currentInteractionMode);
	}

	public void bindSharedModel() {
		// For a shared pin whose data is still loading: shows a loading text and hides the
		// distance row. A ShareUserDroppedErrorEvent later swaps in the error text.
		tvAddress.setText(R.string.Splitview_Text_SharePOI_Loading);
		distanceAndSendContainer.setVisibility(GONE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		// Reacts only to last parking position data or metadata changes; any other data change
		// leaves the row as it is.
		if (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged()) {
			updateRightLayoutContent();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeeplinkEvents.ShareUserDroppedErrorEvent event) {
		tvAddress.setText(R.string.Splitview_Text_SharePOI_Error);
	}

	private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode) {
		// Navigate needs only the coordinates, while route also takes the current interaction
		// mode.
		btnNavigateToHere.useLocationToCreateRouteIntent(userDroppedPin.getLatLng());
		btnRouteToHere.initRouteToButtonFor(userDroppedPin, currentInteractionMode);
		btnShare.initMoreShareButton(userDroppedPin);
		btnSetAsGeofence.initMoreSetAsGeoFenceButton(userDroppedPin);

		// Called after all four buttons are set up.
		moreButtonContainer.setDividerMarginLeftForLastMoreButton();
	}

	/**
	 * Distance and send-to-car are shown only while the current vehicle is accessible. The button
	 * takes the search-package model, so name, address, distance and position are copied into one.
	 */
	private void updateRightLayoutContent() {
		if (userDroppedPin == null || !VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
			distanceAndSendContainer.setVisibility(GONE);
			return;
		}
		distanceAndSendContainer.setVisibility(VISIBLE);
		// Example: a pin without coordinates still gives a model with name, address and distance,
		// but its Destination gets no GeoCoordinate.
		DestinationGeoModel temp = new DestinationGeoModel(new Destination());
		temp.setName(userDroppedPin.getName());
		temp.setAddress(userDroppedPin.getAddress());
		temp.setDistance(userDroppedPin.getDistance());
		if (userDroppedPin.hasLatLng()) {
			temp.getDestination().setGeoCoordinate(new GeoCoordinate(userDroppedPin.getLatLng().latitude, userDroppedPin.getLatLng().longitude));
		}
		// The button receives both the copied model and the original pin.
		sendToCarButtonView.newBind(temp, userDroppedPin);
		// The text view is set before the pin whose distance it shows.
		distanceBinding.setTextView(tvDistance);
		distanceBinding.setDestination(userDroppedPin);
	}

}
