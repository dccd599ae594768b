/*
 * Hosts the geofence screens as child fragments and chooses which one is shown: a list, a boundary
 * editor or a schedule editor. createFragment loads the stored geofence definitions. It then
 * either builds a new definition from the fragment arguments and opens the boundary editor, or
 * opens the list. showFragmentForState is the one switch that builds each child and pushes it, and
 * it opens the two editors only for a primary user of the current vehicle. The
 * create-from-current-device-position flag is shared state: event handlers and the three-argument
 * overload set it, the list and schedule paths clear it, and the boundary editor receives it.
 */
package de.tellero.carnet.app.alerts.geofence;

import androidx.fragment.app.FragmentManager;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDisclaimerClickedEvent;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.legal.LegalInfoFragment;
import de.tellero.carnet.app.legal.LegalInfoFragment_;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnGeofenceMainFragment extends ChildContainerFragment implements FragmentManager.OnBackStackChangedListener {

    public static final String TAG = CnGeofenceMainFragment.class.getSimpleName();

    /**
     * Ids accepted by showFragmentForState; any other value falls to the default case and nothing
     * is shown.
     */
    public static final int FRAGMENT_GEO_FENCE_LIST_ID = 0;
    public static final int FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID = 1;
    public static final int FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID = 2;

    /**
     * Passed to the boundary editor when it is built; it becomes true only through a USER_POSITION
     * model type, a ChangeCurrentDevicePositionEvent or the three-argument showFragmentForState.
     */
    private boolean createNewGeoFenceFromCurrentDevicePosition = false;

    GeoFenceState geoFenceState;

    /**
     * Chooses the start screen in createFragment and is passed on to the edit fragments; only
     * CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL opens the boundary editor directly.
     */
    public enum GeoFenceState {
        CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL,
        CREATE_NEW_GEO_FENCE_FROM_LIST,
        DEFAULT
    }

    AlertsManager alertsManager;

    CnLocationManager locationManager;

    LatLng geoFenceLocation;

    String geoFenceName;

    GeoModel.GeoModelType geoModelType;

    MapProperties mapProperties;

    @Override
    protected void createFragment() {

        // load all current geofence definitions
        alertsManager.loadGeofenceDefinitions();

        // For example, CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL with no model type argument becomes
        // GOOGLE_PLACE, leaves the flag false and opens the boundary editor; with USER_POSITION
        // the flag is set first, so the editor is built with true.
        if (geoFenceState.equals(GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)) {

            //Create Geofence definition Object with Google map model type if not passed from fragment arg
            if (geoModelType == null){
                geoModelType = GeoModel.GeoModelType.GOOGLE_PLACE;
            }

            // Create new Geofence definition Object with location and Name from Fragment arg
            alertsManager.createNewGeofenceDefinition(geoFenceName,
                    geoFenceLocation,
                    geoModelType);

            //Set the flag to create new Geofence from current device position as its model type is user position
            if (geoModelType == GeoModel.GeoModelType.USER_POSITION) {
                createNewGeoFenceFromCurrentDevicePosition = true;
            }

            // geofence data was passed in, so show the edit fragment immediately
            showFragmentForState(FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID, geoFenceState);
        } else {
            // otherwise show the list fragment
            showFragmentForState(FRAGMENT_GEO_FENCE_LIST_ID, GeoFenceState.DEFAULT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means disclaimer and position events are
        // handled only while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Navigates to the geofence disclaimer fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDisclaimerClickedEvent event) {
        LegalInfoFragment legalInfoFragment = LegalInfoFragment_
                .builder()
                .legalInfoType(1)
                .build();

        addFragmentToStack(legalInfoFragment, LegalInfoFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceEvents.ChangeCurrentDevicePositionEvent event) {
        // Only records the value; it takes effect the next time the boundary editor is built.
        createNewGeoFenceFromCurrentDevicePosition = event.getCreateNewGeoFenceFromCurrentDevicePosition();
    }

    /**
     * Sets the flag before delegating, so a boundary editor built by the delegate gets the
     * caller's value; for the list and schedule ids the delegate resets it to false.
     */
    public void showFragmentForState(int fragmentID, GeoFenceState geoFenceState, boolean createNewGeoFenceFromCurrentDevicePosition) {
        this.createNewGeoFenceFromCurrentDevicePosition = createNewGeoFenceFromCurrentDevicePosition;
        showFragmentForState(fragmentID, geoFenceState);
    }


    public void showFragmentForState(int fragmentID, GeoFenceState geoFenceState) {
        switch (fragmentID) {
            case FRAGMENT_GEO_FENCE_LIST_ID:
                // don't create a geofence from current position in this view, in any case
                createNewGeoFenceFromCurrentDevicePosition = false;

                // clear the back stack before showing the list
                getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // The list receives the map properties from the arguments, which stay null if none
                // were given.
                CnGeofenceListFragment geoFenceListFragment = CnGeofenceListFragment_.builder()
                        .mapProperties(mapProperties)
                        .build();

                addFragmentToStack(geoFenceListFragment, CnGeofenceListFragment.TAG);
                break;

            case FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID:
                // For a user who is not the primary user, the method returns without pushing
                // anything, so the current screen stays.
                if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() != UserRole.PRIMARY_USER) {
                    return;
                }
                CnGeoFenceEditFragment geoFenceEditFragment = CnGeoFenceEditFragment_.builder()
                        .createNewGeoFenceFromCurrentDevicePosition(createNewGeoFenceFromCurrentDevicePosition)
                        .geoFenceState(geoFenceState)
                        .build();

                addFragmentToStack(geoFenceEditFragment, CnGeoFenceEditFragment.TAG);
                break;

            case FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID:
                // Same role check as the boundary editor; returning here also skips the flag reset
                // below.
                if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() != UserRole.PRIMARY_USER) {
                    return;
                }
                // if user starts editing a schedule, we always edit the existing data, so set create from current device position to false
                createNewGeoFenceFromCurrentDevicePosition = false;

                CnGeofenceEditScheduleFragment geoFenceEditScheduleFragment = CnGeofenceEditScheduleFragment_.builder()
                        .geoFenceState(geoFenceState)
                        .build();

                addFragmentToStack(geoFenceEditScheduleFragment, CnGeofenceEditScheduleFragment.TAG);
                break;

            default:
                //do nothing
        }
    }

}
