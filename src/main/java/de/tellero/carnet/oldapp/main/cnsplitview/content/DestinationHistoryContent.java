/*
 * Detail panel for a destination taken from history. It shows the name, address and distance, the
 * date and time the destination was sent, an optional send-to-car button and a row of more-option
 * buttons. bind is the entry point: it stores the model, fills the texts, decides whether the
 * send-to-car container is shown, attaches the distance binding to tvDistance and sets up the
 * buttons. updateToolbar and createMoreOptionButtons read the stored model, so bind must run
 * before them. The view fields and managers are filled by DestinationHistoryContent_ before use.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.poi.CnDestinationGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.search.model.poi.DestinationGeoModel;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DestinationHistoryContent
		extends AbstractSplitViewContent {

	TextView tvAddress;

	LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

	SendToCarButtonView sendToCarButtonView;

	TextView tvDistance;

	TextView tvDestinationSent;

	MoreButtonContainer moreButtonContainer;

	MoreNavigateToHereButton btnWalkToHere;

	MoreRouteToHereButton btnRouteToHere;

	MoreShareButton btnShare;

	MoreSetAsGeoFenceButton btnSetAsGeofence;

	/**
	 * Supplies the current vehicle that bind checks in demo mode.
	 */
	DataSyncManager dataSyncManager;

	CnLocationManager locationManager;

	AccountManager accountManager;

	UnitSpec unitSpec;

	/**
	 * The helper object which is responsible for binding a {@link CnDestinationGeoModel} DataModel to the
	 * tvDistance TextView.
	 */
	DistanceViewModelBinding distanceBinding;

	/**
	 * Set by bind. updateToolbar and the more-option buttons read it, so calling them before bind
	 * would dereference null.
	 */
	private CnGeoModel destinationGeoModel;

	public DestinationHistoryContent(Context context) {
		super(context);
		// Stacks the children vertically, takes the parent's full width and wraps the height to
		// the content.
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override protected void onDetachedFromWindow() {
		/*
		 * On detach from the window, unbind the distance object from the tvDistance TextView.
		 */
		distanceBinding.dispose();
		super.onDetachedFromWindow();
	}

	@Override
	public SplitViewContent.Type getType() {
		return SplitViewContent.Type.USER_DROPPED_PIN_DETAIL;
	}

	@Override
	public boolean updateToolbar() {
		// The title is the stored destination's name, shown with a back arrow instead of the
		// burger icon.
		ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showTitle(destinationGeoModel.getName())
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
		EventBus.getDefault().post(event);
		return true;
	}

	public void bind(CnDestinationGeoModel destinationContextModel, Main.InteractionMode currentInteractionMode) {
		/*
		 * this field stores the CnDestinationGeoModel which should be displayed.
		 * It is used for the toolbar title and the more option buttons.
		 */
		this.destinationGeoModel = destinationContextModel;

		distanceBinding.setDestination(destinationContextModel);

		setHeadlineText(destinationContextModel.getName());
		tvAddress.setText(destinationContextModel.getAddressAsString());
		// There are three cases. In demo mode the container is shown only when the current vehicle
		// passes VehicleUtil.isAccessible. Otherwise it is shown when the user manager reports
		// isOcu. In every other case it is hidden.
		if (ModApp.getInstance().getDemo()) { //SendToCar demo
			Vehicle cv = dataSyncManager.getCurrentVehicle();
			if (VehicleUtil.isAccessible(cv)) {
				llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);
				// The send-to-car button takes a DestinationGeoModel, so one is built from the
				// history entry's destination. The name, address and distance are copied onto it,
				// and the coordinates are copied into a new LatLng.
				DestinationGeoModel destination = new DestinationGeoModel(destinationContextModel.getDestination());
				destination.setName(destinationContextModel.getName());
				destination.setAddress(destinationContextModel.getAddress());
				destination.setDistance(destinationContextModel.getDistance());
				destination.setLatLng(new LatLng(destinationContextModel.getLatLng().latitude,destinationContextModel.getLatLng().longitude));
				sendToCarButtonView.bind(destination);
			} else {
				llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
			}
		}else if (AppUserManager.getInstance().isOcu()) {
		 	llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);
		 	DestinationGeoModel destination = new DestinationGeoModel(destinationContextModel.getDestination());
		 	destination.setName(destinationContextModel.getName());
		 	destination.setAddress(destinationContextModel.getAddress());
		 	destination.setDistance(destinationContextModel.getDistance());
			destination.setLatLng(new LatLng(destinationContextModel.getLatLng().latitude,destinationContextModel.getLatLng().longitude));
		 	sendToCarButtonView.bind(destination);
		} else{
			llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
		}

		// The binding writes the distance into tvDistance once it has both the text view and the
		// stored destination.
		distanceBinding.setTextView(tvDistance);
		distanceBinding.setDestination(destinationGeoModel);

		bindDestinationSentTextView(destinationContextModel);

		createMoreOptionButtons(currentInteractionMode);
	}

	/**
	 * Formats the destination's last-change time as a medium date and a short time in the default
	 * locale. It passes them as the first and second arguments of the sent-destination string.
	 */
	private void bindDestinationSentTextView(CnDestinationGeoModel destinationContextModel) {
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

		Date lastChange = destinationContextModel.getDestination().getLastChange();
		tvDestinationSent.setText(getContext().getString(
				R.string.Splitview_Text_SentDestination,
				dateFormat.format(lastChange), timeFormat.format(lastChange)
				));

	}

	/**
	 * Configures each more-option button from the stored destination. The walk button gets only
	 * the coordinates, and the route button also gets the interaction mode. The divider margin is
	 * adjusted last, after every button is set.
	 */
	private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode) {
		btnWalkToHere.useLocationToCreateRouteIntent(destinationGeoModel.getLatLng());
		btnRouteToHere.initRouteToButtonFor(destinationGeoModel, currentInteractionMode);
		btnShare.initMoreShareButton(destinationGeoModel);
		btnSetAsGeofence.initMoreSetAsGeoFenceButton(destinationGeoModel);
		moreButtonContainer.setDividerMarginLeftForLastMoreButton();
	}

}
