package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.main.OldCnMainActivity;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldAppInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry that opens geofence creation for a location. Demo mode decides by login and vehicle
 * feature, otherwise by OCU user.
 */
public class MoreSetAsGeoFenceButton extends MoreButton
{

	/**
	 * Provides the current vehicle
	 */
	DataSyncManager dataSyncManager;

	/**
	 * Used to determine whether the user is logged in
	 */
	AccountManager accountManager;

	/**
	 * Constructor dont call this use the static build() method to create an obejkt of this class
	 * 
	 * @param context
	 * @param attrs
	 */
	public MoreSetAsGeoFenceButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initUI();
	}

	/**
	 * Initialize the user interface Set the orientation of the Line
	 */
	private void initUI()
	{
		setOrientation(LinearLayout.VERTICAL);
		ContextCompat.getDrawable(getContext(), R.drawable.a_list_splitview_item_selector);
	}

	/**
	 * Shows the button and sets a click listener that opens the geofence creation for the given location, or hides the button
	 * 
	 * @param geoModel
	 */
	public void initMoreSetAsGeoFenceButton(final CnGeoModel geoModel)
	{

		// In demo mode getCurrentVehicle must return a vehicle, because only its metadata and the
		// model are null-checked.
		if (ModApp.getInstance().getDemo())
		{
			Vehicle vehicle = dataSyncManager.getCurrentVehicle();
			VehicleMetadata vehicleMetadata = vehicle.getMetadata();
			// Null metadata or a null model hides the button. The feature from
			// getFeatureGeofenceAlert is then used without a null check.
			if (vehicleMetadata == null || geoModel == null)
			{
				L.w("initMoreSetAsGeoFenceButton with null object");
				setVisibility(View.GONE);
				return;
			}

			Feature feature = vehicleMetadata.getFeatureGeofenceAlert();

			// Is the user logged in and the geofence feature enabled
			if (accountManager.isUserLoggedIn() && feature.isEnabled())
			{
				setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						// The vehicle is fetched again at click time, so the limit check uses the
						// definitions current at that moment.
						Vehicle vehicle = dataSyncManager.getCurrentVehicle();
						// has the user reach the maximum number of defined geofences?
						boolean maximumReached = vehicle.getGeofenceAlertDefinitions().isMaximumNumberOfDefinitionsReached();

						// Show ErrorMsgr if thats the case.
						if (maximumReached)
						{
							// The limit fills the message placeholder as text, e.g. a maximum of 5
							// becomes "5".
							String msgNumberDefinition = String.valueOf(vehicle.getGeofenceAlertDefinitions().getConfiguration().getMaximalNumberDefinitions());
							String geoPopupTitle = getContext().getString(R.string.GEO_Popup_Title_MaxNumber);
							String geoPopupDesc = getContext().getString(R.string.GEO_Popup_Desc_MaxNumber, msgNumberDefinition);
							new ConfirmDialog.Builder(getContext()).setTitle(geoPopupTitle).setMessage(geoPopupDesc).addButton(R.string.Overall_BTN_Okay, true).show();
						}
						// else - start new geofence
						else
						{
							// The context must be an OldCnMainActivity, or this cast throws
							// ClassCastException.
							MapProperties mMapProperties = ((OldCnMainActivity) getContext()).getCurrentMapProperties();

							CnGeofenceMainFragment geoMainFrag;
							// The model's coordinates, name and type prefill the new geofence. The
							// current map properties keep the map view consistent.
							geoMainFrag = CnGeofenceMainFragment_.builder().geoFenceState(CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)
									.geoFenceLocation(new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude)).geoFenceName(geoModel.getName()).geoModelType(geoModel.getType())
									.mapProperties(mMapProperties).build();

							// The fragment is shown by posting an event, so some subscriber must
							// handle ShowFragmentEvent.
							EventBus.getDefault().post(new Main.ShowFragmentEvent(geoMainFrag, CnGeofenceMainFragment.TAG));

						}

					}
				});
			}
			else
			{
				setVisibility(View.GONE);
			}
		}
		else
		{
			// Is ocu
			AppUserManager auman = AppUserManager.getInstance();
			// Outside demo mode only OCU users keep the button. All others have it hidden.
			if (auman.isOcu())
			{
				if (geoModel == null)
				{
					L.w("initMoreSetAsGeoFenceButton with null object");
					setVisibility(View.GONE);
					return;
				}
				else
				{
					// On SOP2 versions no click listener is set here and the visibility is left
					// unchanged.
					if (!OldAppInfo.isVersionSop2())
					{
						setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{

								// Same click behaviour as the demo branch: the limit dialog is
								// shown when the maximum is reached, otherwise geofence creation
								// opens.
								Vehicle vehicle = dataSyncManager.getCurrentVehicle();
								// has the user reach the maximum number of defined geofences?
								boolean maximumReached = vehicle.getGeofenceAlertDefinitions().isMaximumNumberOfDefinitionsReached();

								// Show ErrorMsgr if thats the case.
								if (maximumReached)
								{
									String msgNumberDefinition = String.valueOf(vehicle.getGeofenceAlertDefinitions().getConfiguration().getMaximalNumberDefinitions());
									String geoPopupTitle = getContext().getString(R.string.GEO_Popup_Title_MaxNumber);
									String geoPopupDesc = getContext().getString(R.string.GEO_Popup_Desc_MaxNumber, msgNumberDefinition);
									new ConfirmDialog.Builder(getContext()).setTitle(geoPopupTitle).setMessage(geoPopupDesc).addButton(R.string.Overall_BTN_Okay, true).show();
								}
								// else - start new geofence
								else
								{
									MapProperties mMapProperties = ((OldCnMainActivity) getContext()).getCurrentMapProperties();

									CnGeofenceMainFragment geoMainFrag;
									geoMainFrag = CnGeofenceMainFragment_.builder().geoFenceState(CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)
											.geoFenceLocation(new LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude)).geoFenceName(geoModel.getName())
											.geoModelType(geoModel.getType()).mapProperties(mMapProperties).build();

									EventBus.getDefault().post(new Main.ShowFragmentEvent(geoMainFrag, CnGeofenceMainFragment.TAG));

								}

							}
						});
					}

				}
			}
			else
			{
				setVisibility(View.GONE);
			}
		}
	}

}
