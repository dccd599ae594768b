/*
 * Container fragment that switches its child back stack between the definition list, the boundary
 * editor and the schedule editor. createFragment reloads the definitions through alertsManager.
 * When the arguments ask for it, it creates a new definition from the passed name, position and
 * type and opens the boundary editor; otherwise it opens the list. Child screens call
 * showFragmentForState to move between screens. The createNewGeoFenceFromCurrentDevicePosition
 * flag tells the boundary editor whether a new definition sits at the device position.
 */
package de.tellero.carnet.app.alerts.geofence;

import androidx.fragment.app.FragmentManager;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDisclaimerClickedEvent;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.legal.LegalInfoFragment;
import de.tellero.carnet.app.legal.LegalInfoFragment_;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.search.model.GeoModel;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment
public class GeofenceMainFragment extends ChildContainerFragment implements FragmentManager.OnBackStackChangedListener
{
    public static final String TAG = GeofenceMainFragment.class.getSimpleName();
    /**
     * Screen ids accepted by showFragmentForState; any other value does nothing.
     */
    public static final int FRAGMENT_GEO_FENCE_LIST_ID = 0;
    public static final int FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID = 1;
    public static final int FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID = 2;

    @Bean
    AlertsManager alertsManager;

    @Bean
    LocationManager locationManager;

    @FragmentArg
    GeoFenceState geoFenceState;

    @FragmentArg
    String geoFenceName;

    @FragmentArg
    LatLng geoFenceLocation;

    @FragmentArg
    GeoModel.GeoModelType geoModelType;

    /**
     * Handed on to the list fragment each time it is shown.
     */
    @FragmentArg
    MapProperties mapProperties;

    /**
     * Set when a new definition uses the device position. It is read only when the boundary editor
     * is built and is reset when the list or schedule screen is shown.
     */
    private boolean createNewGeoFenceFromCurrentDevicePosition = false;

    public enum GeoFenceState
    {
        CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL,
        CREATE_NEW_GEO_FENCE_FROM_LIST,
        DEFAULT,
    }

    @Override
    protected void createFragment()
    {
        alertsManager.loadGeofenceDefinitions();

        if (geoFenceState.equals(GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL))
        {
            alertsManager.createNewGeofenceDefinition(geoFenceName, geoFenceLocation, geoModelType);

            // Only the USER_POSITION type counts as the device position; other context models open
            // the editor with the flag false.
            if (geoModelType == GeoModel.GeoModelType.USER_POSITION)
            {
                createNewGeoFenceFromCurrentDevicePosition = true;
            }

            showFragmentForState(FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID, geoFenceState);
        }
        else
        {
            // Any state other than creating from a context model shows the list in DEFAULT state.
            showFragmentForState(FRAGMENT_GEO_FENCE_LIST_ID, GeoFenceState.DEFAULT);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // As in the list fragment, disclaimer clicks are handled only between onResume and
        // onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    // Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GeofenceDisclaimerClickedEvent event)
    {
        // Opens the legal information screen on top of the current child screen when the list's
        // disclaimer link is tapped.
        LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder().legalInfoType(1).build();
        addFragmentToStack(legalInfoFragment, LegalInfoFragment.TAG);
    }

    /**
     * Stores the flag and delegates. For example, the list id with true still ends with the flag
     * false, because the list branch clears it; only the boundary editor uses the stored value.
     */
    public void showFragmentForState(int fragmentId, GeoFenceState geoFenceState, boolean createNewGeoFenceFromCurrentDevicePosition)
    {
        this.createNewGeoFenceFromCurrentDevicePosition = createNewGeoFenceFromCurrentDevicePosition;
        showFragmentForState(fragmentId, geoFenceState);
    }

    /**
     * The geoFenceState parameter hides the field of the same name, and only the parameter is
     * passed on to the editors.
     */
    public void showFragmentForState(int fragmentId, GeoFenceState geoFenceState)
    {
        switch (fragmentId)
        {
            case FRAGMENT_GEO_FENCE_LIST_ID:

                createNewGeoFenceFromCurrentDevicePosition = false;

                // Popping with a null name and the inclusive flag empties the child back stack, so
                // the list becomes the only child screen.
                getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                GeofenceListFragment geofenceListFragment = GeofenceListFragment_
                        .builder()
                        .mapProperties(mapProperties)
                        .build();

                addFragmentToStack(geofenceListFragment, GeofenceListFragment.TAG);

                break;

            case FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID:

                // Uses the current flag value, so when the new definition is at the device
                // position the overload with the flag must be called first.
                GeoFenceEditFragment geofenceEditBoundaryFragment = GeoFenceEditFragment_.builder()
                        .createNewGeoFenceFromCurrentDevicePosition(createNewGeoFenceFromCurrentDevicePosition)
                        .geoFenceState(geoFenceState)
                        .build();

                addFragmentToStack(geofenceEditBoundaryFragment, GeoFenceEditFragment.TAG);
                break;

            case FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID:

                createNewGeoFenceFromCurrentDevicePosition = false;
                GeofenceEditScheduleFragment geofenceEditScheduleFragment = GeofenceEditScheduleFragment_
                        .builder()
                        .geoFenceState(geoFenceState)
                        .build();

                addFragmentToStack(geofenceEditScheduleFragment, GeofenceEditScheduleFragment.TAG);
                break;

            default:
        }
    }
}
