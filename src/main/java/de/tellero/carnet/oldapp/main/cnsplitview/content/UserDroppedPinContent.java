/*
 * Shows the detail panel for a pin the user dropped on the map: an address looked up from the pin,
 * an area with the distance and a send-to-car button, and a row of more-option buttons. The
 * subclass fills in the view and collaborator fields, and init() then runs. bindSelectedModel
 * stores the pin, starts the address lookup, and then sets up the right-hand area and the buttons
 * from that pin. While the view is attached to a window it listens on the default EventBus.
 * Data-change events re-run the right-hand update, and a share error replaces the address text.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content for a POI which the user dropped on the map.
 */
public class UserDroppedPinContent extends AbstractSplitViewContent {
	/**
	 * These fields are package-private so the subclass can assign the child views and
	 * collaborators. They stay null until it does, so no method that touches them may run before
	 * that.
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
	/**
	 * Holds the distance text view and the destination. It is disposed on every detach from the
	 * window.
	 */
	DistanceViewModelBinding distanceBinding;

	/**
	 * The pin currently shown. It is null until bindSelectedModel runs, and the DataChangedEvent
	 * handler checks for that before refreshing.
	 */
	private CnGeoModel userDroppedPin;

	/**
	 * Stacks the children top to bottom, at full parent width and with a height that wraps the
	 * content.
	 */
	public UserDroppedPinContent(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Gives the distance binding its target text view. This must run after tvDistance is assigned,
	 * or the binding receives null.
	 */
	public void init() {
		distanceBinding.setTextView(tvDistance);
	}

	@Override
	public SplitViewContent.Type getType() {
		return SplitViewContent.Type.USER_DROPPED_PIN_DETAIL;
	}

	/**
	 * Posts a toolbar setup with the dropped-pin title and a back arrow in place of the burger
	 * icon, then returns true.
	 */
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
		// The two onEvent handlers receive events only between this registration and the
		// unregistration on detach.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		// The binding is disposed on each detach. After a reattach it is only set up again when
		// updateRightLayoutContent reaches a visible branch.
		distanceBinding.dispose();
		super.onDetachedFromWindow();
	}

	/**
	 * The pin must be stored first, because updateRightLayoutContent and createMoreOptionButtons
	 * both read the field. Its LatLng and its address are used without null checks.
	 */
	public void bindSelectedModel(CnGeoModel userDroppedPinGeoModel, Main.InteractionMode currentInteractionMode) {

		this.userDroppedPin = userDroppedPinGeoModel;

		tvAddress.getAddressFor(userDroppedPinGeoModel);

		updateRightLayoutContent();
		createMoreOptionButtons(currentInteractionMode);
	}

	/**
	 * Meant for a shared pin that is still loading. It only shows placeholder text and hides the
	 * right-hand area, and it leaves userDroppedPin unchanged.
	 */
	public void bindSharedModel() {
		tvAddress.setText(R.string.Splitview_Text_SharePOI_Loading);
		distanceAndSendContainer.setVisibility(GONE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		// Re-evaluates visibility and the send-to-car binding when the parking position or the
		// metadata changes, once a pin is bound.
		if (userDroppedPin != null && (event.isDataChangedForService(Service.LAST_PARKING_POSITION) || event.isMetaDataChanged())) {
			updateRightLayoutContent();
		}
	}

	/**
	 * Shows the share error text whether or not a pin is bound.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeeplinkEvents.ShareUserDroppedErrorEvent event) {
		tvAddress.setText(R.string.Splitview_Text_SharePOI_Error);
	}

	/**
	 * Each button is set up from the stored pin, and the navigate button gets only its
	 * coordinates. The divider margin is applied last, after every button is configured.
	 */
	private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode) {
		btnNavigateToHere.useLocationToCreateRouteIntent(userDroppedPin.getLatLng());
		btnRouteToHere.initRouteToButtonFor(userDroppedPin, currentInteractionMode);
		btnShare.initMoreShareButton(userDroppedPin);
		btnSetAsGeofence.initMoreSetAsGeoFenceButton(userDroppedPin);

		moreButtonContainer.setDividerMarginLeftForLastMoreButton();
	}

	/**
	 * Decides whether the distance and send-to-car area is shown. In demo mode that depends on
	 * whether the current vehicle is accessible; otherwise it depends on the user manager's isOcu
	 * flag. When the area is shown, a separate WrapperGeoModel of type USER_DROPPED_PIN is built
	 * from the pin and bound to the send button. The distance binding is then pointed at
	 * tvDistance and the pin.
	 */
	private void updateRightLayoutContent() {
		if (ModApp.getInstance().getDemo()) {
			if (!VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
				distanceAndSendContainer.setVisibility(GONE);
			}
			else {
				distanceAndSendContainer.setVisibility(VISIBLE);
				// The send button is bound to this new model, not to the pin itself. The address
				// is copied field by field into a new DestinationAddress and the LatLng is rebuilt
				// from its latitude and longitude, so the bound model has its own address and
				// LatLng objects.
				GeoModel temp = new WrapperGeoModel(GeoModel.GeoModelType.USER_DROPPED_PIN, null, null);
				temp.setName(userDroppedPin.getName());
				DestinationAddress tempDestinationAddress =  new DestinationAddress();
				tempDestinationAddress.setAddressType(userDroppedPin.getAddress().getAddressType());
				tempDestinationAddress.setCountry(userDroppedPin.getAddress().getCountry());
				tempDestinationAddress.setCity(userDroppedPin.getAddress().getCity());
				tempDestinationAddress.setStateAbbreviation(userDroppedPin.getAddress().getStateAbbreviation());
				tempDestinationAddress.setRegion(userDroppedPin.getAddress().getRegion());
				tempDestinationAddress.setStreet(userDroppedPin.getAddress().getStreet());
				tempDestinationAddress.setZipCode(userDroppedPin.getAddress().getZipCode());
				temp.setAddress(tempDestinationAddress);
				temp.setDistance(userDroppedPin.getDistance());
				temp.setLatLng(new LatLng(userDroppedPin.getLatLng().latitude, userDroppedPin.getLatLng().longitude));
				sendToCarButtonView.bind(temp);
				// The text view is passed again on every refresh, before the destination is set.
				distanceBinding.setTextView(tvDistance);
				distanceBinding.setDestination(userDroppedPin);
			}
		}
		else {
            // Outside demo mode the same model is built, but the user manager's isOcu flag decides
            // it instead of vehicle accessibility.
            if(AppUserManager.getInstance().isOcu()){
				distanceAndSendContainer.setVisibility(VISIBLE);
				GeoModel temp = new WrapperGeoModel(GeoModel.GeoModelType.USER_DROPPED_PIN, null, null);
				temp.setName(userDroppedPin.getName());
				DestinationAddress tempDestinationAddress =  new DestinationAddress();
				tempDestinationAddress.setAddressType(userDroppedPin.getAddress().getAddressType());
				tempDestinationAddress.setCountry(userDroppedPin.getAddress().getCountry());
				tempDestinationAddress.setCity(userDroppedPin.getAddress().getCity());
				tempDestinationAddress.setStateAbbreviation(userDroppedPin.getAddress().getStateAbbreviation());
				tempDestinationAddress.setRegion(userDroppedPin.getAddress().getRegion());
				tempDestinationAddress.setStreet(userDroppedPin.getAddress().getStreet());
				tempDestinationAddress.setZipCode(userDroppedPin.getAddress().getZipCode());
				temp.setAddress(tempDestinationAddress);
				temp.setDistance(userDroppedPin.getDistance());
				temp.setLatLng(new LatLng(userDroppedPin.getLatLng().latitude, userDroppedPin.getLatLng().longitude));
				sendToCarButtonView.bind(temp);
				distanceBinding.setTextView(tvDistance);
				distanceBinding.setDestination(userDroppedPin);
			}
            else{
				distanceAndSendContainer.setVisibility(GONE);
			}
       }
	}

}
