/*
 * Configures a button that starts creating a geofence alert at a given place.
 * initMoreSetAsGeoFenceButton hides the button when the vehicle metadata or the place is missing,
 * when the user is not logged in, or when the vehicle's geofence alert feature is disabled;
 * otherwise it attaches a click listener. On tap, the current vehicle's alert definitions are
 * checked. At the limit, a dialog states the maximum; below it, a geofence fragment is built from
 * the place and the activity's map properties and posted on the default EventBus for display.
 * dataSyncManager and accountManager are not set here and must be assigned before the init method
 * runs.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.main.MainActivity;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class MoreSetAsGeoFenceButton extends MoreButton {
    DataSyncManager dataSyncManager;

    AccountManager accountManager;

    public MoreSetAsGeoFenceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
        Drawable backgroundShowFavorites = ContextCompat.getDrawable(getContext(), R.drawable.a_list_splitview_item_selector);
    }

    /**
     * The method only ever hides the button and never makes it visible, so a button hidden by an
     * earlier call stays hidden even when all checks pass.
     */
    public void initMoreSetAsGeoFenceButton(final GeoModel geoModel) {
        /*
         * check if vehicle supports geofencealert
         */
        VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        if (metadata == null || geoModel == null) {
            L.w("initMoreSetAsGeoFenceButton with null object");
            setVisibility(View.GONE);
            return;
        }
        Feature geofenceAlertFeature = metadata.getFeatureGeofenceAlert();

        // Both login and the feature flag are required; failing either hides the button without
        // this call attaching a listener.
        if (!accountManager.isUserLoggedIn() || !geofenceAlertFeature.isEnabled()) {
            setVisibility(GONE);
            return;
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * check if maximum number is reached
                 */
                Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
                boolean isMaximumNumberOfDefinitionsReached = currentVehicle.getGeofenceAlertDefinitions().isMaximumNumberOfDefinitionsReached();
                if (isMaximumNumberOfDefinitionsReached) {
                    // The configured limit becomes the format argument of the message; with a
                    // limit of 10, the message is built from the string "10".
                    String maxNumberOfDefinitionsString = String.valueOf(currentVehicle.getGeofenceAlertDefinitions().getConfiguration().getMaximalNumberDefinitions());

                    String title = MoreSetAsGeoFenceButton.this.getContext().getString(R.string.GEO_Popup_Title_MaxNumber);
                    String message = MoreSetAsGeoFenceButton.this.getContext().getString(R.string.GEO_Popup_Desc_MaxNumber, maxNumberOfDefinitionsString);
                    new ConfirmDialog.Builder(MoreSetAsGeoFenceButton.this.getContext())
                            .setTitle(title)
                            .setMessage(message)
                            .addButton(R.string.Overall_BTN_Okay, true)
                            .show();
                }
                /*
                 * open geofence fragment
                 */
                else {
                    // Requires the view's context to be a MainActivity, since the cast has no
                    // fallback; the current map properties come from there.
                    MapProperties currentMapProperties = ((MainActivity) getContext()).getCurrentMapProperties();

                    // The fragment is told to create a new geofence from the place, prefilled with
                    // its coordinates, name and type, and to start from the current map
                    // properties.
                    CnGeofenceMainFragment geofenceMainFragment = CnGeofenceMainFragment_.builder()
                            .geoFenceState(CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)
                            .geoFenceLocation(geoModel.getLatLng())
                            .geoFenceName(geoModel.getName())
                            .geoModelType(geoModel.getType())
                            .mapProperties(currentMapProperties).build();
                    // The fragment is not shown here. Showing it is left to the subscribers of
                    // ShowFragmentEvent on the default bus, and the event carries the fragment's
                    // TAG.
                    EventBus.getDefault().post(new Main.ShowFragmentEvent(geofenceMainFragment, CnGeofenceMainFragment.TAG));
                }
            }
        });

    }

}
