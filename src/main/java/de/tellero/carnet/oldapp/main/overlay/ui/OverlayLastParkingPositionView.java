/*
 * Offers, on the map overlay, either an action for the current vehicle's last parking position or
 * an explanation of why it is unavailable. The generated subclass injects the three managers,
 * assigns the views after inflation and calls initOverlayLastParkingPositionView. That method
 * hides the whole view when vehicle metadata is missing. Otherwise isLastParkingPositionAvailable
 * chooses between the action button and an error state. While attached to a window, the view
 * listens for DataChangedEvent and rebuilds itself when last-parking-position data or metadata
 * changes.
 */
package de.tellero.carnet.oldapp.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverlayLastParkingPositionView extends LinearLayout {

	TextView tvErrorHeadline;

	TextView tvErrorText;

	LinearLayout clickContainer;


	ImageView ivIcon;

	TextView tvTitle;

	RouteManager routeManager;

	DataSyncManager dataSyncManager;

	LocationManager locationManager;


	/**
	 * Only an XML constructor exists, so instances come from layout inflation or the generated
	 * build factory.
	 */
	public OverlayLastParkingPositionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is tied to the window lifecycle, so updates arrive only while the view is
		// attached and the bus holds no reference after detach.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	void initOverlayLastParkingPositionView() {
		// Assumes getCurrentVehicle() returns a vehicle; only its metadata is checked for null.
		VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

		if (vehicleMetadata == null) {
			L.w("OverlayErrorView initialized with vehicle metadata = null");
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// Restores the container, which an earlier POI-only error state may have hidden.
		clickContainer.setVisibility(View.VISIBLE);

		if (isLastParkingPositionAvailable(vehicleMetadata)) {
			showLastParkingPositionButton();
		} else {
			showErrorState(vehicleMetadata);
		}
	}

	/**
	 * MAIN thread mode is required because the handler touches views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent vehicleUpdateEvent) {
		if (vehicleUpdateEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) || vehicleUpdateEvent.isMetaDataChanged()) {
			initOverlayLastParkingPositionView();
		}
	}

	private void showErrorState(VehicleMetadata vehicleMetadata) {

		// The error icon is drawn at 41dp, against 37dp for the action button.
		setSizeOfIcon(R.drawable.a_icn_mapov_car_02, R.string.Map_Overlay_Title_NoLPP, 41);
		// Clears any listener left from an earlier button state, so tapping the error does
		// nothing.
		clickContainer.setOnClickListener(null);

		// Checks run in the same order as isLastParkingPositionAvailable: flight mode, garage
		// mode, position availability, then feature deactivation. Each case therefore gets its
		// specific message.
		if (vehicleMetadata.isPoiOnly()) {
			clickContainer.setVisibility(View.GONE);
			tvErrorHeadline.setVisibility(View.GONE);
			tvErrorText.setVisibility(View.GONE);
		} else if (vehicleMetadata.isInFlightMode()) {
			setText(R.string.Disabled_Headline_Flightmode, R.string.Disabled_Text_Flightmode);
		} else if (vehicleMetadata.isInGarageMode()) {
			setText(R.string.Disabled_Headline_Garagemode, R.string.Disabled_Text_Garagemode);
		} else if (!dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable()) {
			setText(R.string.Map_Overlay_Text_NoLPP);
		} else if (vehicleMetadata.getFeatureLastParkingPosition() != null && !vehicleMetadata.getFeatureLastParkingPosition().isDeactivated()) {
			L.w("Unmapped ErrorState in OverlayErrorView");
			tvErrorHeadline.setVisibility(View.GONE);
			tvErrorText.setVisibility(View.GONE);
		} else {
			Pair<String, String> message = vehicleMetadata.getFeatureLastParkingPosition().getDefaultLongDeactivatedTitleWithMessage(getContext());
			setText(message.first, message.second);
		}
	}

	private void showLastParkingPositionButton() {
		tvErrorHeadline.setVisibility(View.GONE);
		tvErrorText.setVisibility(View.GONE);

		// With a known current location a route is offered; otherwise the parking position is only
		// shown as special content.
		if (locationManager.hasCurrentLocation()) {
			setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_RouteToLPP, 37);
			clickContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					routeManager.createNewRouteTo(locationManager.getLastParkingPositionContextModel(), Main.InteractionMode.ROUTE_TO_LAST_PARKING_POSITION);
					EventBus.getDefault().post(new Main.PopFragmentEvent());
				}
			});
		} else {
			setSizeOfIcon(R.drawable.a_icn_mapov_car, R.string.Map_Overlay_Label_ShowLPP, 37);
			clickContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
					EventBus.getDefault().post(new Main.PopFragmentEvent());
				}
			});
		}
	}

	private void setSizeOfIcon(int resource, int labelStringId, int sizeDP) {
		ivIcon.setImageResource(resource);
		// Converts the dp size to pixels through LayoutUtils and applies the same value to height
		// and width, keeping the icon square. The layout params are changed in place.
		int size = (int) LayoutUtils.convertDPToPixel(getContext(), sizeDP);
		ivIcon.getLayoutParams().height = size;
		ivIcon.getLayoutParams().width = size;
		tvTitle.setText(getContext().getString(labelStringId));
	}

	private void setText(int headlineResId, int errorTextResId) {
		setText(getContext().getString(headlineResId), getContext().getString(errorTextResId));
	}

	/**
	 * Shows both text views; the int overload resolves its two resource strings and delegates
	 * here.
	 */
	public void setText(String headline, String text) {
		tvErrorHeadline.setVisibility(View.VISIBLE);
		tvErrorHeadline.setText(headline);
		tvErrorText.setVisibility(View.VISIBLE);
		tvErrorText.setText(text);
	}

	/**
	 * Hides the headline and shows the error text.
	 */
	public void setText(int errorTextResId) {
		tvErrorHeadline.setVisibility(View.GONE);
		tvErrorText.setVisibility(View.VISIBLE);
		tvErrorText.setText(getContext().getString(errorTextResId));
	}

	/**
	 * Available only when the vehicle is in neither flight nor garage mode, its position reports
	 * available, and the feature is absent or not deactivated. A null feature counts as enabled.
	 */
	private boolean isLastParkingPositionAvailable(VehicleMetadata vehicleMetadata) {
		return !vehicleMetadata.isInFlightMode() && !vehicleMetadata.isInGarageMode() &&
				dataSyncManager.getCurrentVehicle().getLastParkingPosition().isAvailable() &&
				(vehicleMetadata.getFeatureLastParkingPosition() == null || !vehicleMetadata.getFeatureLastParkingPosition().isDeactivated());
	}

}
