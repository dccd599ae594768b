/*
 * Sets up a button that starts creating a geofence alert at a geo model's position. The button is
 * hidden when the vehicle metadata, the model or its coordinates are missing, when the user is
 * logged out, or when the vehicle's geofence feature is off. A click first checks the current
 * vehicle's alert definitions against their maximum and shows a dialog naming that maximum if it
 * is reached. Otherwise the click either posts an event that hands the model to the dealers view,
 * or builds a geofence fragment preset from the model and the activity's map properties and posts
 * an event to show it.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.Feature;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.ResourceUtils;

import org.androidannotations.annotations.Bean;
import org.greenrobot.eventbus.EventBus;

public class MoreSetAsGeoFenceButton extends MoreButton {
	/**
	 * Both fields are assigned by the subclass's init_, which runs after this class's constructor,
	 * so initUI must not use them.
	 */
	@Bean
	DataSyncManager dataSyncManager;
	@Bean
	AccountManager accountManager;

	public MoreSetAsGeoFenceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	private void initUI() {
		setOrientation(LinearLayout.VERTICAL);
		ContextCompat.getDrawable(getContext(), R.drawable.a_list_splitview_item_selector);
	}

	public void initMoreSetAsGeoFenceButton(final GeoModel geoModel) {
		initMoreSetAsGeoFenceButton(geoModel, false);
	}

	public void initMoreSetAsGeoFenceButton(final GeoModel geoModel, final boolean isDealers) {
		// The current vehicle must exist; only its metadata is checked for null.
		VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
		if (vehicleMetadata == null || geoModel == null || geoModel.getLatLng() == null) {
			L.w("initMoreSetAsGeoFenceButton with null object");
			setVisibility(View.GONE);
			return;
		}
		Feature geofenceAlertFeature = vehicleMetadata.getFeatureGeofenceAlert();
		if (accountManager.isUserLoggedIn() && geofenceAlertFeature.isEnabled()) {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The vehicle and its definitions are read again when clicked, so the limit
					// check counts definitions added after setup.
					Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
					boolean isMaximumNumberOfDefinitionsReached = currentVehicle.getGeofenceAlertDefinitions()
							.isMaximumNumberOfDefinitionsReached();
					if (isMaximumNumberOfDefinitionsReached) {
						String maxNumberOfDefinitionsString = String.valueOf(currentVehicle.getGeofenceAlertDefinitions()
								.getConfiguration().getMaximalNumberDefinitions());
						String title = getContext().getString(R.string.GEO_Popup_Title_MaxNumber);
						// The maximum is converted to text and substituted into the description
						// string resource.
						String message = ResourceUtils.getString(R.string.GEO_Popup_Desc_MaxNumber,
								maxNumberOfDefinitionsString);
						new ConfirmDialog.Builder(getContext()).setTitle(title).setMessage(message)
								.addButton(R.string.Overall_BTN_Okay, true).show();
					} else {
						// switch to geofence feature in splitview
						if (isDealers) {
							EventBus.getDefault().post(new Main.CloseDealersForSetAsGeoEvent(geoModel));
						} else {
							// The cast requires this view's context to be a CnMainActivity. The
							// fragment receives the model's position converted to the m4b LatLng
							// type, together with the model's name and type.
							MapProperties currentMapProperties = ((CnMainActivity) getContext()).getCurrentMapProperties();
							CnGeofenceMainFragment geofenceMainFragment = CnGeofenceMainFragment_
									.builder()
									.geoFenceState(
											CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)
									.geoFenceLocation(
											new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude))
									.geoFenceName(geoModel.getName()).geoModelType(geoModel.getType())
									.mapProperties(currentMapProperties).build();
							EventBus.getDefault().post(
									new Main.ShowFragmentEvent(geofenceMainFragment, CnGeofenceMainFragment.TAG));
						}
					}
				}
			});
		} else {
			this.setVisibility(View.GONE);
		}
	}
}
