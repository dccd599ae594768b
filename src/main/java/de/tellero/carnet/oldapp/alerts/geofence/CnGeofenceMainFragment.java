/*
 * Hosts the geofence screens as child fragments and switches between the list, the boundary editor
 * and the schedule editor. Creation starts an asynchronous load in AlertsManager. The handler
 * message then calls afterLoadData, which either creates a definition from the context-model
 * values and opens the boundary editor, or opens the list. Child fragments navigate by calling
 * showFragmentForState, which also carries the flag telling the boundary editor that a new
 * geofence began at the device's current position. The legal disclaimer event is handled only
 * between EventBus registration in onResume and unregistration in onPause.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.os.Handler;
import android.os.Message;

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

public class CnGeofenceMainFragment extends ChildContainerFragment implements FragmentManager.OnBackStackChangedListener {
    public static final String TAG = CnGeofenceMainFragment.class.getSimpleName();
    //region BEANS
    AlertsManager alertsManager;
    LocationManager locationManager;
    //endregion BEANS
    //region EXTRAS
    String geoFenceName;
    /**
     * These values are used by afterLoadData to create a geofence when the state is
     * CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL.
     */
    LatLng geoFenceLocation;
    GeoModel.GeoModelType geoModelType;
    GeoFenceState geoFenceState;

    // used only to create a new geofence if the user chose to create a new geofence.
    MapProperties mapProperties;
    //endregion EXTRAS

    public static final int FRAGMENT_GEO_FENCE_LIST_ID = 0;
    /**
     * Ids accepted by showFragmentForState, together with FRAGMENT_GEO_FENCE_LIST_ID; an unknown
     * id makes it show nothing.
     */
    public static final int FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID = 1;
    public static final int FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID = 2;


    /**
     * Read only by the boundary-editor case; the list and schedule cases reset it to false.
     */
    private boolean createNewGeoFenceFromCurrentDevicePosition = false;

    @Override
    protected void createFragment() {
        // load the geofence definitions; mHandler continues once they are loaded
        alertsManager.loadGeofenceDefinitions2(mHandler);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. afterLoadData therefore runs
     * on that thread, and only while the fragment is still added: a screen left before loading
     * finished shows nothing.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 123: geofence definitions loaded
            if(msg.what == 123 && isAdded()){
                afterLoadData();
            }
        }
    };

    private void afterLoadData(){
        // Runs before the branch, so both paths work from the freshly loaded definitions.
        alertsManager.loadGeofenceDefinitions();
        // geoFenceState must be non-null here. Example: DEFAULT opens the list. The context-model
        // state with a null type creates the definition as a Google place and opens the boundary
        // editor.
        if(geoFenceState.equals(CnGeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL)){
            if(geoModelType == null){
                geoModelType = GeoModel.GeoModelType.GOOGLE_PLACE;
            }
            alertsManager.createNewGeofenceDefinition(geoFenceName, geoFenceLocation, geoModelType);
            // Only a user-position model marks the new geofence as started from the device
            // position; the flag then reaches the editor through the two-argument call below.
            if(geoModelType == GeoModel.GeoModelType.USER_POSITION){
                createNewGeoFenceFromCurrentDevicePosition = true;
            }
            showFragmentForState(FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID,geoFenceState);
        }else{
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
        // Pushes the legal info screen, built with legalInfoType 1, onto this container's stack.
        LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder().legalInfoType(1).build();
        addFragmentToStack(legalInfoFragment, LegalInfoFragment.TAG);
    }


    public void showFragmentForState(int fragmentId, CnGeofenceMainFragment.GeoFenceState geoFenceState, boolean createNewGeoFenceFromCurrentDevicePosition) {
        // The flag is stored before delegating, so the boundary-editor case passes it on.
        this.createNewGeoFenceFromCurrentDevicePosition = createNewGeoFenceFromCurrentDevicePosition;
        showFragmentForState(fragmentId, geoFenceState);
    }

    public void showFragmentForState(int fragmentId, CnGeofenceMainFragment.GeoFenceState geoFenceState) {

        switch (fragmentId) {
            case FRAGMENT_GEO_FENCE_LIST_ID:
                createNewGeoFenceFromCurrentDevicePosition = false;
                // Popping with a null name and the inclusive flag clears the whole child back
                // stack, so the list becomes the only entry and editors opened from it sit on top
                // of it.
                getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                CnGeofenceListFragment geofenceListFragment = CnGeofenceListFragment_.builder().mapProperties(mapProperties).build();
                addFragmentToStack(geofenceListFragment, CnGeofenceListFragment.TAG);

                break;
            case FRAGMENT_GEO_FENCE_EDIT_BOUNDARY_ID:
                // Uses the flag as currently held, so its value comes from the last three-argument
                // call or from afterLoadData.
                CnGeoFenceEditFragment geofenceEditBoundaryFragment = CnGeoFenceEditFragment_.builder().createNewGeoFenceFromCurrentDevicePosition(createNewGeoFenceFromCurrentDevicePosition).geoFenceState(geoFenceState).build();
                addFragmentToStack(geofenceEditBoundaryFragment, CnGeoFenceEditFragment.TAG);

                break;
            case FRAGMENT_GEO_FENCE_EDIT_SCHEDULE_ID:
                createNewGeoFenceFromCurrentDevicePosition = false;
                CnGeofenceEditScheduleFragment geofenceEditScheduleFragment = CnGeofenceEditScheduleFragment_.builder().geoFenceState(geoFenceState).build();
                addFragmentToStack(geofenceEditScheduleFragment, CnGeofenceEditScheduleFragment.TAG);

                break;
        }
    }

    /**
     * CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL makes afterLoadData open the boundary editor with a
     * new definition; the list's add button passes CREATE_NEW_GEO_FENCE_FROM_LIST, and list taps
     * and the list itself use DEFAULT.
     */
    public enum GeoFenceState {
        CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL,
        CREATE_NEW_GEO_FENCE_FROM_LIST,
        DEFAULT
    }
}
