/*
 * Container for the geofence screens that swaps the list, boundary editor and schedule editor in
 * as child fragments, chosen by a numeric id. On creation it loads the definitions. It then either
 * creates a definition from the name, location and type passed in and opens the boundary editor,
 * or it opens the list. While resumed it also opens the legal info screen when the disclaimer link
 * event arrives. The createNewGeoFenceFromCurrentDevicePosition flag persists between calls: the
 * boundary editor receives it, and showing the list or schedule screen resets it.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import androidx.fragment.app.FragmentManager;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceDisclaimerClickedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofenceMainFragment extends ChildContainerFragment implements FragmentManager.OnBackStackChangedListener {

    public static final String TAG = GeofenceMainFragment.class.getSimpleName();

    /**
     * Ids accepted by showFragmentForState; any other value falls into the empty default branch
     * and shows nothing.
     */
    public static final int FRAGMENT_GEO_FENCE_LIST_ID = 0;
    public static final int FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID = 1;
    public static final int FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID = 2;

    //AlertsManager
    AlertsManager alertsManager;

    // GeoFence creation related fields
    GeoFenceState geoFenceState;

    MapProperties mapProperties;

    /**
     * geoFenceName, geoFenceLocation and geoModelType are read only when geoFenceState is
     * CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL.
     */
    String geoFenceName;

    LatLng geoFenceLocation;

    GeoModel.GeoModelType geoModelType;

    LocationManager locationManager;

    // GeofenceMainFragment related fields
    private boolean createNewGeoFenceFromCurrentDevicePosition = false;

    @Override
    protected void createFragment() {

        // Load GeoFences as soon as possible.
        alertsManager.loadGeofenceDefinitions();

        // In case of a GeofenceEditFragment creation, an Address or the current device position is passed so it can be used to create a new GeoFence
        if (geoFenceState.equals(GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)) {
            alertsManager.createNewGeofenceDefinition(geoFenceName, geoFenceLocation, geoModelType);
            // Only a user-position model marks the new definition as coming from the device
            // position; other types leave the flag false.
            if (geoModelType == GeoModel.GeoModelType.USER_POSITION) {
                createNewGeoFenceFromCurrentDevicePosition = true;
            }
            showFragmentForState(FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID, geoFenceState);
        } else {
            showFragmentForState(FRAGMENT_GEO_FENCE_LIST_ID, GeoFenceState.DEFAULT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDisclaimerClickedEvent event) {

        LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder()
                .legalInfoType(1).build();

        // Pushed on top of the current child, leaving the list beneath it.
        addFragmentToStack(legalInfoFragment, LegalInfoFragment.TAG);
    }

    public void showFragmentForState(int fragmentOrderId, GeoFenceState state,
                                     boolean createNewGeoFenceFromCurrentDevicePosition) {

        // Stored so the two-argument overload can hand the flag to the boundary editor.
        this.createNewGeoFenceFromCurrentDevicePosition = createNewGeoFenceFromCurrentDevicePosition;
        showFragmentForState(fragmentOrderId, state);
    }

    public void showFragmentForState(int fragmentOrderId, GeoFenceState state) {
        switch (fragmentOrderId) {
            case FRAGMENT_GEO_FENCE_LIST_ID:
                // Popping the whole child back stack before adding the list leaves the list as the
                // only entry.
                createNewGeoFenceFromCurrentDevicePosition = false;
                // Simply pass the map properties
                // to set the initial map center whenever a new GeoFence is created
                getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                GeofenceListFragment geofenceListFragment = GeofenceListFragment_.builder()
                        .mapProperties(mapProperties).build();
                addFragmentToStack(geofenceListFragment, GeofenceListFragment.TAG);
                break;
            case FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID:
                // Uses the stored flag, which createFragment or the three-argument overload may
                // have set.
                GeoFenceEditFragment geofenceEditBoundaryFragment = GeoFenceEditFragment_.builder()
                        .createNewGeoFenceFromCurrentDevicePosition(createNewGeoFenceFromCurrentDevicePosition)
                        .geoFenceState(state).build();
                addFragmentToStack(geofenceEditBoundaryFragment, GeoFenceEditFragment.TAG);
                break;
            case FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID:
                // Reset so a later boundary editor does not inherit a flag from an earlier
                // creation.
                createNewGeoFenceFromCurrentDevicePosition = false;
                GeofenceEditScheduleFragment geofenceEditScheduleFragment = GeofenceEditScheduleFragment_.builder()
                        .geoFenceState(state).build();
                addFragmentToStack(geofenceEditScheduleFragment, GeofenceEditScheduleFragment.TAG);
                break;
            default:
        }
    }

    public enum GeoFenceState {
        CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL,
        CREATE_NEW_GEO_FENCE_FROM_LIST,
        DEFAULT
    }
}
