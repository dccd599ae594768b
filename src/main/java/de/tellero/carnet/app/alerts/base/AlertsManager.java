/*
 * Holds the working state for the current vehicle's speed alert and geofence alert definitions:
 * the loaded list, one selected definition being edited, and a DEFAULT or READ mode. Screens load
 * a list, create or pick a selection, then add, remove or update it, which marks the list dirty
 * without saving it. The save methods switch to READ, flag the list as synchronizing and hand it
 * to DataSyncManager. They then store it on the server through the matching service, resync and
 * reload, and return to DEFAULT. Mode changes are announced with AlertsManagerStateChangedEvent on
 * the default EventBus.
 */
package de.tellero.carnet.app.alerts.base;

import android.content.Context;
import android.util.Pair;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.app.alerts.geofence.tools.Tools;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.sync.GeofenceDefinitionsUpdateRequest;
import de.tellero.carnet.app.sync.SpeedAlertDefinitionsUpdateRequest;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AlertsManager {

    // View root context to retrive system resources (strings)
    Context rootContext;

    /**
     * Not field-injected: AlertsManager_ assigns it, together with rootContext, before it calls
     * initialize.
     */
    DataSyncManager dataSyncManager;
    @Inject
    GeofencingService geofencingService;
    @Inject
    SessionContext sessionContext;
    @Inject
    SpeedAlertsService speedAlertsService;
    @Inject
    DebugLogManager debugLogManager;

    private SpeedAlertDefinition selectedSpeedAlertDefinition;
    private SpeedAlertDefinitionList speedAlertDefinitionList;
    private AlertsManagerState speedAlertDefinitionsState;

    private GeofencingDefinition selectedGeofenceDefinition;
    private GeofencingDefinitionList geofenceDefinitionList;
    private AlertsManagerState geofenceDefinitionsState;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Chooses READ while the list is still synchronizing, so a screen opened during a save stays
     * read-only.
     */
    public void loadSpeedAlertDefinitions() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        speedAlertDefinitionList = vehicle.getSpeedAlertDefinitions();
        if (speedAlertDefinitionList.isSynchronizing()) {
            speedAlertDefinitionsState = AlertsManagerState.READ;
        } else {
            speedAlertDefinitionsState = AlertsManagerState.DEFAULT;
        }
    }

    /**
     * Builds an inactive draft with a unique default name and a speed limit of 70, and makes it
     * the selection. It joins the list only through addSelectedSpeedAlertDefinition.
     */
    public void createNewSpeedAlertDefinition() {
        SpeedAlertDefinition def = new SpeedAlertDefinition();
        def.setActive(false);
        def.setName(getSpeedAlertUniqueDefaultName());
        def.setSpeedLimit(70);
        this.selectedSpeedAlertDefinition = def;
    }

    /**
     * Appends a counter starting at 1 until the name is free. With "X" and "X (1)" taken, the loop
     * tries "X (1)" and then returns "X (2)". Because it uses the getter, a missing list is
     * replaced by an empty one and the base name comes back.
     */
    private String getSpeedAlertUniqueDefaultName() {
        String string = rootContext.getString(R.string.RSA_Textfield_MySpeedAlert);
        int i = 1;
        while (getSpeedAlertDefinitionList().containsSpeedAlertWithName(string)) {
            string = rootContext.getString(R.string.RSA_Textfield_MySpeedAlert) + " (" + i + ")";
            i++;
        }

        return string;
    }

    public SpeedAlertDefinition getSelectedSpeedAlertDefinition() {
        return selectedSpeedAlertDefinition;
    }

    public void setSelectedSpeedAlertDefinition(SpeedAlertDefinition selectedSpeedAlertDefinition) {
        this.selectedSpeedAlertDefinition = selectedSpeedAlertDefinition;
    }

    /**
     * Requires a loaded list, since the field is dereferenced directly; the selection is cleared
     * afterwards.
     */
    public void addSelectedSpeedAlertDefinition() {
        this.speedAlertDefinitionList.setDirty(true);
        this.speedAlertDefinitionList.getDefinitionList().add(selectedSpeedAlertDefinition);
        this.selectedSpeedAlertDefinition = null;
    }

    /**
     * Removes the first element equal to the selection through List.remove(Object). If nothing
     * matches, the list is unchanged but is still marked dirty.
     */
    public void removeSelectedSpeedAlertDefinition() {
        this.speedAlertDefinitionList.setDirty(true);
        this.speedAlertDefinitionList.getDefinitionList().remove(selectedSpeedAlertDefinition);
        this.selectedSpeedAlertDefinition = null;
    }

    /**
     * Leaves the list's elements untouched. Edits made on the selected object reach the list only
     * when that object is one of its elements, such as one picked from this list through
     * setSelectedSpeedAlertDefinition.
     */
    public void updateSelectedSpeedAlertDefinition() {
        this.speedAlertDefinitionList.setDirty(true);
        this.selectedSpeedAlertDefinition = null;
    }

    /**
     * Unlike add, remove and update, this also posts an event so that listeners learn the list has
     * unsaved changes.
     */
    public void markSpeedAlertDefinitionsDirty() {
        this.speedAlertDefinitionList.setDirty(true);
        EventBus.getDefault().post(new SpeedAlertDefinitionsMarkedDirtyEvent());
    }

    /**
     * Lazily creates an empty list when none was loaded, so the result is never null. The geofence
     * getter loads from the service instead.
     */
    public SpeedAlertDefinitionList getSpeedAlertDefinitionList() {
        if (speedAlertDefinitionList == null) {
            speedAlertDefinitionList = new SpeedAlertDefinitionList();
        }
        return speedAlertDefinitionList;
    }

    /**
     * READ mode and the synchronizing flag are set before the list goes to DataSyncManager, so
     * isSpeedAlertDirty reports false while the save runs. Through AlertsManager_, the last call
     * returns at once and the server save runs on a background executor.
     */
    public void saveSpeedAlertDefinitions() {
        speedAlertDefinitionsState = AlertsManagerState.READ;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());

        speedAlertDefinitionList.setSynchronizing(true);
        dataSyncManager.updateData(new SpeedAlertDefinitionsUpdateRequest(speedAlertDefinitionList));

        saveSpeedAlertDefinitionsInBackground();
    }

    /**
     * Logs success once the service call returns, returns to DEFAULT and posts the event, then
     * resyncs the speed alert service and reloads the list from the vehicle. An exception from the
     * save skips every later step, so the mode stays READ.
     */
    void saveSpeedAlertDefinitionsInBackground() {
        VehicleMetadata vehicleMetadata = sessionContext.getCurrentVehicle().getMetadata();
        String vin = vehicleMetadata.getVin();

        debugLogManager.logNewAction("SAVE_SPEEDALERTS", LogObjectData.Interface.SERVER);
        speedAlertsService.saveSpeedAlertDefinitionList(vin, speedAlertDefinitionList);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        speedAlertDefinitionsState = AlertsManagerState.DEFAULT;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());

        dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.REMOTE_SPEED_ALERT));
        loadSpeedAlertDefinitions();
    }

    public boolean isSpeedAlertReadMode() {
        return AlertsManagerState.READ == speedAlertDefinitionsState;
    }

    public boolean isSpeedAlertSynching() {
        if (speedAlertDefinitionList != null) {
            return speedAlertDefinitionList.isSynchronizing();
        }
        return false;
    }

    /**
     * Reports dirty only while the list is not synchronizing, so a save in progress hides unsaved
     * changes. Returns false before any list is loaded.
     */
    public boolean isSpeedAlertDirty() {
        if (speedAlertDefinitionList != null) {
            return speedAlertDefinitionList.isDirty() && !speedAlertDefinitionList.isSynchronizing();
        }
        return false;
    }

    public boolean isSpeedAlertDeactivated() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        return vehicle.getMetadata().getFeatureSpeedAlert().isDeactivated();
    }

    public Pair<String, String> getDeactivatedSpeedAlertReasonLong() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        return vehicle.getMetadata().getFeatureSpeedAlert().getLongDeactivatedTitleWithMessage(rootContext);
    }

    /**
     * READ is set from the start of a save until its background step finishes, and on load while
     * the list is still synchronizing.
     */
    enum AlertsManagerState {
        DEFAULT, READ
    }

    public boolean isGeofenceDeactivated() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        return vehicle.getMetadata().getFeatureGeofenceAlert().isDeactivated();
    }

    public Pair<String, String> getDeactivatedGeofenceAlertReasonLong() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        return vehicle.getMetadata().getFeatureGeofenceAlert().getLongDeactivatedTitleWithMessage(rootContext);
    }

    public void loadGeofenceDefinitions() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        geofenceDefinitionList = vehicle.getGeofenceAlertDefinitions();

        if (geofenceDefinitionList.isSynchronizing()) {
            geofenceDefinitionsState = AlertsManagerState.READ;
        } else {
            geofenceDefinitionsState = AlertsManagerState.DEFAULT;
        }
    }

    /**
     * Takes the mode from the vehicle's geofence list but fetches the definitions from
     * geofencingService by VIN. loadGeofenceDefinitions, by contrast, uses the vehicle's list for
     * both.
     */
    public void loadDefultGeofenceDefinitions() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        if (vehicle.getGeofenceAlertDefinitions().isSynchronizing()) {
            geofenceDefinitionsState = AlertsManagerState.READ;
        } else {
            geofenceDefinitionsState = AlertsManagerState.DEFAULT;
        }

        geofenceDefinitionList = geofencingService.getGeofencingDefinitions(sessionContext.getCurrentVehicle().getMetadata().getVin());
    }

    /**
     * Centres the circle on the map camera and takes its radius from mapProperties; the icon
     * resource is left unset.
     */
    public void createNewGeofenceDefinition(String name,
                                            MapProperties mapProperties) {
        GeofencingDefinition def = new GeofencingDefinition();
        def.setActive(false);
        def.setName(name);
        def.setCircleBoundary(Tools.GetGoogleLatLng(mapProperties.getCameraCenter()), mapProperties.radiusInMeter());
        this.selectedGeofenceDefinition = def;
    }

    /**
     * All three charging point types get the Google place icon instead of their own, while other
     * types use their own default icon. The radius here is fixed at 1000.
     */
    public void createNewGeofenceDefinition(String name, LatLng latLng, GeoModel.GeoModelType geoModelType) {
        GeofencingDefinition def = new GeofencingDefinition();
        def.setActive(false);
        def.setName(name);

        if (geoModelType == GeoModel.GeoModelType.CHARGING_POI_AVAILABLE || geoModelType == GeoModel.GeoModelType.CHARGING_POI_OCCUPIED || geoModelType == GeoModel.GeoModelType.CHARGING_POI_UNKNOWN) {
            def.setResourceID(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
        } else {
            def.setResourceID(geoModelType.defaultIconResourceId);
        }

        def.setCircleBoundary(latLng, 1000L);
        this.selectedGeofenceDefinition = def;
    }

    public GeofencingDefinition getSelectedGeofenceDefinition() {
        return selectedGeofenceDefinition;
    }

    public void setSelectedGeofenceDefinition(GeofencingDefinition selectedGeofenceDefinition) {
        this.selectedGeofenceDefinition = selectedGeofenceDefinition;
    }

    /**
     * Needs geofenceDefinitionList to be set, through a load or getGeofenceDefinitionList, since
     * it is used directly.
     */
    public void addSelectedGeofenceDefinition() {
        this.geofenceDefinitionList.setDirty(true);
        this.geofenceDefinitionList.getDefinitionList().add(selectedGeofenceDefinition);
        this.selectedGeofenceDefinition = null;
    }

    public void removeSelectedGeofenceDefinition() {
        this.geofenceDefinitionList.setDirty(true);
        this.geofenceDefinitionList.getDefinitionList().remove(selectedGeofenceDefinition);
        this.selectedGeofenceDefinition = null;
    }

    public void markGeofenceDefinitionsDirty() {
        this.geofenceDefinitionList.setDirty(true);
        EventBus.getDefault().post(new GeofenceDefinitionsMarkedDirtyEvent());
    }


    /**
     * On first access this fills the list through loadDefultGeofenceDefinitions, so it holds what
     * the service returns for the current VIN.
     */
    public GeofencingDefinitionList getGeofenceDefinitionList() {
        if (geofenceDefinitionList == null) {
            loadDefultGeofenceDefinitions();
        }
        return geofenceDefinitionList;
    }

    /**
     * Same sequence as the speed alert save: READ mode, synchronizing flag, DataSyncManager
     * update, then the background step.
     */
    public void saveGeofenceDefinitions() {
        geofenceDefinitionsState = AlertsManagerState.READ;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());

        geofenceDefinitionList.setSynchronizing(true);
        dataSyncManager.updateData(new GeofenceDefinitionsUpdateRequest(geofenceDefinitionList));

        saveGeofenceDefinitionsInBackground();
    }

    /**
     * Unlike the speed alert variant, the event is posted only after the resync and reload, so
     * listeners that re-read the list see the reloaded one. Here too an exception from the save
     * leaves the mode at READ.
     */
    void saveGeofenceDefinitionsInBackground() {
        VehicleMetadata vehicleMetadata = sessionContext.getCurrentVehicle().getMetadata();
        String vin = vehicleMetadata.getVin();

        debugLogManager.logNewAction("SAVE_GEOFENCES", LogObjectData.Interface.SERVER);
        geofencingService.saveGeofencingDefinitionList(vin, geofenceDefinitionList);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        geofenceDefinitionsState = AlertsManagerState.DEFAULT;
        dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.GEOFENCE_ALERT));
        loadDefultGeofenceDefinitions();

        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
    }

    public boolean isGeofenceReadMode() {
        return AlertsManagerState.READ == geofenceDefinitionsState;
    }

    public boolean isGeofenceSynching() {
        if (geofenceDefinitionList != null) {
            return geofenceDefinitionList.isSynchronizing();
        }
        return false;
    }

    public boolean isGeofenceDirty() {
        if (geofenceDefinitionList != null) {
            return geofenceDefinitionList.isDirty() && !geofenceDefinitionList.isSynchronizing();
        }
        return false;
    }
}
