/*
 * Holds the editing state for a vehicle's speed alerts and geofences and sends edits to the
 * backend. Speed alerts and GeofencingDefinition geofences follow one flow: load the list from the
 * DataSyncManager's current Vehicle, edit a selected definition, add, remove or update it (which
 * marks the list dirty), then save. Saving sets the state to READ, posts
 * AlertsManagerStateChangedEvent, hands the list to the service, resynchronizes and reloads. A
 * second geofence path works on DBBoundaryData records: create methods build a selected boundary,
 * staging methods place it in one-element delete, add or update lists, and saveGeofenBoundaryList
 * turns those lists into BoundaryRequestManager requests whose callbacks clear the boundary flags.
 * initialize must run before any save, and callers must assign rootContext and dataSyncManager,
 * because nothing here sets them.
 */
package de.tellero.carnet.oldapp.alerts.base;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIGeofenceAlertPreference;

import de.tellero.carnet.app.login.LoginResponse;
import de.tellero.carnet.app.login.LoginUtils;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceListFragment;
import de.tellero.carnet.oldapp.alerts.geofence.GeoFenceBoundaryListAdapter;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsMarkedDirtyEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.manage.manager.BoundaryListener;
import de.tellero.carnet.oldapp.manage.manager.BoundaryRequestManager;
import de.tellero.carnet.oldapp.manage.model.BoundaryDataManager;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.VehicleSettingsDataManager;
import de.tellero.carnet.oldapp.manage.utils.ManageUtils;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.sync.GeofenceDefinitionsUpdateRequest;
import de.tellero.carnet.oldapp.sync.SpeedAlertDefinitionsUpdateRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AlertsManager {

    /**
     * Cached boundary records. Load and save success callbacks replace the whole reference from
     * BoundaryDataManager, and addSelectedBourndary and removeSelectedBoundaryGeofenceDefinition
     * change it in place. It stays null until a load succeeds or the setter runs, so those two
     * methods need it set first.
     */
    List<DBBoundaryData> boundaryDataList;
    /**
     * Set true by saveGeofenceBoundaryDefinitions and back to false only by the delete and
     * save-record success callbacks. getBoundaryDirty reads it to hide the dirty state while
     * requests are running.
     */
    private boolean boundarySynchronizing;
    private boolean boundaryDirty;
    private DBBoundaryData selectBoundaryData;
    /**
     * Staging lists for saveGeofenBoundaryList, each created lazily. The staging methods clear a
     * list before adding to it, so each holds at most the one record staged last.
     */
    List<DBBoundaryData> delList;
    List<DBBoundaryData> addList;
    List<DBBoundaryData> updateList;

    private SpeedAlertDefinition selectedSpeedAlertDefinition;
    private SpeedAlertDefinitionList speedAlertDefinitionList;
    private GeofencingDefinition selectedGeofenceDefinition;
    private GeofencingDefinitionList geofenceDefinitionList;
    /**
     * READ while a save is running or while the loaded list reports synchronizing, DEFAULT
     * otherwise. Both fields stay null until a load or save sets them, and the read-mode checks
     * then return false.
     */
    private AlertsManagerState speedAlertDefinitionsState;
    private AlertsManagerState geofenceDefinitionsState;
    @Inject
    SpeedAlertsService speedAlertsService;
    @Inject
    GeofencingService geofencingService;
    @Inject
    SessionContext sessionContext;
    @Inject
    DebugLogManager debugLogManager;

    /**
     * Keeps the handler passed to loadGeofenceDefinitions2. The load callbacks use the method
     * parameter, not this field.
     */
    Handler myhandler;

    public DBBoundaryData getSelectBoundaryData() {
        return selectBoundaryData;
    }

    public void setSelectBoundaryData(DBBoundaryData selectBoundaryData) {
        this.selectBoundaryData = selectBoundaryData;
    }

    public List<DBBoundaryData> getBoundaryDataList() {
        return boundaryDataList;
    }

    public void setBoundaryDataList(List<DBBoundaryData> boundaryDataList) {
        this.boundaryDataList = boundaryDataList;
    }

    public boolean isBoundaryDirty() {
        return boundaryDirty;
    }

    public void setBoundaryDirty(boolean boundaryDirty) {
        this.boundaryDirty = boundaryDirty;
    }

    public boolean isBoundarySynchronizing() {
        return boundarySynchronizing;
    }

    public void setBoundarySynchronizing(boolean boundarySynchronizing) {
        this.boundarySynchronizing = boundarySynchronizing;
    }
    /**
     * Neither field is injected or assigned in this class. rootContext resolves string resources
     * and dataSyncManager supplies the current vehicle and sync requests, so both must be set
     * before the load, save and deactivation methods run.
     */
    Context rootContext;
    DataSyncManager dataSyncManager;
    private boolean dirty;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Takes the vehicle's own list object. If that list is still synchronizing from an earlier
     * save, the state becomes READ so the screen stays read-only until the sync ends.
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
     * The new definition starts inactive, with a speed limit of 70 and a name no existing alert
     * uses. It only becomes the selection; it joins the list when addSelectedSpeedAlertDefinition
     * runs.
     */
    public void createNewSpeedAlertDefinition() {
        SpeedAlertDefinition definition = new SpeedAlertDefinition();
        definition.setActive(false);
        definition.setName(getSpeedAlertUniqueDefaultName());
        definition.setSpeedLimit(70);
        selectedSpeedAlertDefinition = definition;
    }

    /**
     * Tries the base resource name first, then appends a counter until the name is free. Example:
     * with "Name" and "Name (1)" already taken, the loop tests "Name", then "Name (1)", then
     * returns "Name (2)". The list comes from getSpeedAlertDefinitionList, so before any load it
     * is empty and the base name is returned.
     */
    private String getSpeedAlertUniqueDefaultName() {
        String speedAlertName = rootContext.getString(R.string.RSA_Textfield_MySpeedAlert);
        int i = 1;
        while (getSpeedAlertDefinitionList().containsSpeedAlertWithName(speedAlertName)) {
            speedAlertName = rootContext.getString(R.string.RSA_Textfield_MySpeedAlert) + " (" + i + ")";
            i++;
        }
        return speedAlertName;
    }

    public SpeedAlertDefinition getSelectedSpeedAlertDefinition() {
        return selectedSpeedAlertDefinition;
    }

    public void setSelectedSpeedAlertDefinition(SpeedAlertDefinition speedAlertDefinition) {
        selectedSpeedAlertDefinition = speedAlertDefinition;
    }

    /**
     * Requires a loaded list, because it uses the field directly and not the lazy getter. The
     * selection is cleared afterwards, so a second call without a new selection would append null.
     */
    public void addSelectedSpeedAlertDefinition() {
        speedAlertDefinitionList.setDirty(true);
        speedAlertDefinitionList.getDefinitionList().add(selectedSpeedAlertDefinition);
        selectedSpeedAlertDefinition = null;
    }

    /**
     * Removal goes through List.remove(Object), so it relies on the definition's equals. If
     * nothing matches, the list is unchanged but is still flagged dirty.
     */
    public void removeSelectedSpeedAlertDefinition() {
        speedAlertDefinitionList.setDirty(true);
        speedAlertDefinitionList.getDefinitionList().remove(selectedSpeedAlertDefinition);
        selectedSpeedAlertDefinition = null;
    }

    /**
     * Only flags the list dirty and drops the selection. Edits made to the selected object reach
     * the saved list only if that object is the instance stored in the list.
     */
    public void updateSelectedSpeedAlertDefinition() {
        speedAlertDefinitionList.setDirty(true);
        selectedSpeedAlertDefinition = null;
    }

    /**
     * The event lets listeners react to unsaved changes that were made outside the add, remove and
     * update methods.
     */
    public void markSpeedAlertDefinitionsDirty() {
        speedAlertDefinitionList.setDirty(true);
        EventBus.getDefault().post(new SpeedAlertDefinitionsMarkedDirtyEvent());
    }

    /**
     * Creates an empty list on first access when nothing has been loaded. Methods that use the
     * field directly do not get this fallback.
     */
    public SpeedAlertDefinitionList getSpeedAlertDefinitionList() {
        if (speedAlertDefinitionList == null) {
            speedAlertDefinitionList = new SpeedAlertDefinitionList();
        }
        return speedAlertDefinitionList;
    }

    /**
     * The state change and event come first so the UI switches to read-only before any work
     * starts. The synchronizing flag makes isSpeedAlertDirty return false during the save. The
     * next step is called directly, so it runs on the calling thread.
     */
    public void saveSpeedAlertDefinitions() {
        speedAlertDefinitionsState = AlertsManagerState.READ;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
        speedAlertDefinitionList.setSynchronizing(true);
        dataSyncManager.updateData(new SpeedAlertDefinitionsUpdateRequest(speedAlertDefinitionList));
        saveSpeedAlertDefinitionsInBackground();
    }

    /**
     * Logs the action, sends the list for the current vehicle's VIN, then logs SUCCESS once the
     * call returns. If the service throws, the later steps are skipped and the state stays READ.
     * Otherwise the state returns to DEFAULT, a speed-alert resync is requested, and the reload
     * may replace the list and set READ again if it is still synchronizing.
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
     * A list that is synchronizing never counts as dirty, so a save is not offered while one is in
     * flight. A null list counts as clean.
     */
    public boolean isSpeedAlertDirty() {
        if (speedAlertDefinitionList != null) {
            return speedAlertDefinitionList.isDirty() && !speedAlertDefinitionList.isSynchronizing();
        }
        return false;
    }

    /**
     * Read from the current vehicle's metadata on every call, with nothing cached. This needs
     * dataSyncManager to have a current vehicle.
     */
    public boolean isSpeedAlertDeactivated() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        return vehicleMetadata.getFeatureSpeedAlert().isDeactivated();
    }

    /**
     * Returns the string pair built by the speed-alert feature's
     * getLongDeactivatedTitleWithMessage, using rootContext for resources.
     */
    public Pair<String, String> getDeactivatedSpeedAlertReasonLong() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        return vehicleMetadata.getFeatureSpeedAlert().getLongDeactivatedTitleWithMessage(rootContext);
    }

    public boolean isGeofenceDeactivated() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        return vehicleMetadata.getFeatureGeofenceAlert().isDeactivated();
    }

    public Pair<String, String> getDeactivatedGeofenceAlertReasonLong() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        return vehicleMetadata.getFeatureGeofenceAlert().getLongDeactivatedTitleWithMessage(rootContext);
    }

    /**
     * Geofence counterpart of loadSpeedAlertDefinitions, with the same READ rule while the
     * vehicle's list is synchronizing.
     */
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
     * Requests the boundary records for the current account id. The loading flag is set at start
     * and cleared on either outcome. Success copies the stored records into boundaryDataList,
     * while failure leaves it unchanged. Both outcomes send empty message 123, so whoever waits on
     * the handler is released either way. A null handler is allowed.
     */
    public void loadGeofenceDefinitions2(Handler mHandler) {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String currAccountId = appUserManager.getCurrAccountId();
        myhandler = mHandler;

        BoundaryRequestManager.getInstance().getGeofenceRecordsRequestService(new BoundaryListener() {
            @Override
            public void onPreExecute() {
                BoundaryRequestManager.setReqBoundaryLoading(true);
            }

            @Override
            public void onSuccess() {
                BoundaryRequestManager.setReqBoundaryLoading(false);
                BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
                boundaryDataList = boundaryDataManager.getDBBoundaryDataList();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(123);
                }
            }

            @Override
            public void onFail(String message) {
                BoundaryRequestManager.setReqBoundaryLoading(false);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(123);
                }
            }
        }, currAccountId);
    }

    /**
     * Center and radius come from the map camera. The center is converted with
     * Tools.GetGoogleLatLng before it is set as the circle boundary.
     */
    public void createNewGeofenceDefinition(String name, MapProperties mapProperties) {
        GeofencingDefinition definition = new GeofencingDefinition();
        definition.setActive(false);
        definition.setName(name);
        definition.setCircleBoundary(Tools.GetGoogleLatLng(mapProperties.getCameraCenter()), mapProperties.radiusInMeter());
        selectedGeofenceDefinition = definition;
    }

    /**
     * Uses a fixed 1000 radius and the default icon of the given place type.
     */
    public void createNewGeofenceDefinition(String name, LatLng latLng, GeoModel.GeoModelType geoModelType) {
        GeofencingDefinition definition = new GeofencingDefinition();
        definition.setActive(false);
        definition.setName(name);
        definition.setResourceID(geoModelType.defaultIconResourceId);
        definition.setCircleBoundary(latLng, 1000L);
        selectedGeofenceDefinition = definition;
    }

    /**
     * Builds a circle boundary for the current account. Every string field is set to "", except
     * the alias, the circle center and the radius. Numbers become text by string concatenation, so
     * a radius of 250 becomes "250". The local variable shadows the field and is stored as the
     * selection only at the end. The record is not added to any list here.
     */
    public void createNewGeofenceBoundaryDefinition(String name, MapProperties mapProperties) {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String currAccountId = appUserManager.getCurrAccountId();
        DBBoundaryData selectBoundaryData = new DBBoundaryData();
        selectBoundaryData.setAccountId(currAccountId);
        selectBoundaryData.setAlertByEmail("");
        selectBoundaryData.setAlertBySms("");
        selectBoundaryData.setAlertType("");
        selectBoundaryData.setAliasName(name);
        selectBoundaryData.setArmStatus("");
        selectBoundaryData.setBoundaryType("");
        selectBoundaryData.setCircleLatitude(Tools.GetGoogleLatLng(mapProperties.getCameraCenter()).latitude + "");
        selectBoundaryData.setCircleLongitude(Tools.GetGoogleLatLng(mapProperties.getCameraCenter()).longitude + "");
        selectBoundaryData.setDbRowId("");
        selectBoundaryData.setDeleted("");
        selectBoundaryData.setEllipseLatitude("");
        selectBoundaryData.setEllipseLongitude("");
        selectBoundaryData.setEnabled("");
        selectBoundaryData.setFirstEllipseRadius("");
        selectBoundaryData.setGeofenceNotificationPreference("");
        selectBoundaryData.setGeofenceType("Circle");
        selectBoundaryData.setRadius(mapProperties.radiusInMeter() + "");
        selectBoundaryData.setRearmType("");
        selectBoundaryData.setRectangleHeight("");
        selectBoundaryData.setRectangleLatitude("");
        selectBoundaryData.setRectangleLongitude("");
        selectBoundaryData.setRectangleWidth("");
        selectBoundaryData.setRotationAngle("");
        selectBoundaryData.setSecondEllipseRadius("");
        selectBoundaryData.setUserId("");
        selectBoundaryData.setPrimaryKeyType("");
        selectBoundaryData.setPrimaryKeyValue("");
        this.selectBoundaryData = selectBoundaryData;
    }

    /**
     * Same record as the map-based overload, but the center comes from latLng and the radius is
     * fixed at "1000".
     */
    public void createNewGeofenceBoundaryDefinition(String name, LatLng latLng, GeoModel.GeoModelType geoModelType) {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String currAccountId = appUserManager.getCurrAccountId();
        DBBoundaryData selectBoundaryData = new DBBoundaryData();
        selectBoundaryData.setAccountId(currAccountId);
        selectBoundaryData.setAlertByEmail("");
        selectBoundaryData.setAlertBySms("");
        selectBoundaryData.setAlertType("");
        selectBoundaryData.setAliasName(name);
        selectBoundaryData.setArmStatus("");
        selectBoundaryData.setBoundaryType("");
        selectBoundaryData.setCircleLatitude(latLng.latitude + "");
        selectBoundaryData.setCircleLongitude(latLng.longitude + "");
        selectBoundaryData.setDbRowId("");
        selectBoundaryData.setDeleted("");
        selectBoundaryData.setEllipseLatitude("");
        selectBoundaryData.setEllipseLongitude("");
        selectBoundaryData.setEnabled("");
        selectBoundaryData.setFirstEllipseRadius("");
        selectBoundaryData.setGeofenceNotificationPreference("");
        selectBoundaryData.setGeofenceType("Circle");
        selectBoundaryData.setRadius("1000");
        selectBoundaryData.setRearmType("");
        selectBoundaryData.setRectangleHeight("");
        selectBoundaryData.setRectangleLatitude("");
        selectBoundaryData.setRectangleLongitude("");
        selectBoundaryData.setRectangleWidth("");
        selectBoundaryData.setRotationAngle("");
        selectBoundaryData.setSecondEllipseRadius("");
        selectBoundaryData.setUserId("");
        selectBoundaryData.setPrimaryKeyType("");
        selectBoundaryData.setPrimaryKeyValue("");
        this.selectBoundaryData = selectBoundaryData;

    }

    public GeofencingDefinition getSelectedGeofenceDefinition() {
        return selectedGeofenceDefinition;
    }

    public void setSelectedGeofenceDefinition(GeofencingDefinition geofencingDefinition) {
        this.selectedGeofenceDefinition = geofencingDefinition;
    }

    /**
     * Requires a loaded geofence list, because it uses the field and not the lazy getter.
     */
    public void addSelectedGeofenceDefinition() {
        geofenceDefinitionList.setDirty(true);
        geofenceDefinitionList.getDefinitionList().add(selectedGeofenceDefinition);
        selectedGeofenceDefinition = null;
    }

    /**
     * Writes the record to BoundaryDataManager and appends it to boundaryDataList right away. It
     * also replaces whatever addList held, so only the last added boundary gets a server create
     * request on the next saveGeofenBoundaryList. boundaryDataList must be non-null.
     */
    public void addSelectedBourndary() {
        setBoundaryDirty(true);

        boundaryDataList.add(selectBoundaryData);
        BoundaryDataManager.getInstance().saveBoundaryData(selectBoundaryData);
        if (addList == null) {
            addList = new ArrayList<>();
        } else {
            addList.clear();
        }
        addList.add(selectBoundaryData);

        selectBoundaryData = null;
    }

    public void removeSelectedGeofenceDefinition() {
        geofenceDefinitionList.setDirty(true);
        geofenceDefinitionList.getDefinitionList().remove(selectedGeofenceDefinition);
        selectedGeofenceDefinition = null;
    }

    /**
     * Stages only this record for deletion. Setting CnGeofenceListFragment.isset to false makes
     * the next saveGeofenBoundaryList also send the status request. The dirty event is posted
     * through markGeofenceDefinitionsDirty.
     */
    public void removeSelectedBoundaryGeofenceDefinition() {
        if (delList == null) {
            delList = new ArrayList<>();
        } else {
            delList.clear();
        }
        setBoundaryDirty(true);
        boundaryDataList.remove(selectBoundaryData);
        delList.add(selectBoundaryData);
        selectBoundaryData = null;

        CnGeofenceListFragment.isset = false;
        markGeofenceDefinitionsDirty();
    }

    /**
     * Flags the boundary path dirty and posts GeofenceDefinitionsMarkedDirtyEvent.
     */
    public void markGeofenceDefinitionsDirty() {
        setBoundaryDirty(true);
        dirty = true;
        EventBus.getDefault().post(new GeofenceDefinitionsMarkedDirtyEvent());
    }

    /**
     * Stages the current selection for an update request without clearing it or flagging anything
     * dirty. Staging with no selection adds null, which updateBoundary would then read.
     */
    public void addBourndary2UpdateList() {
        if (updateList == null) {
            updateList = new ArrayList<>();
        } else {
            updateList.clear();
        }
        updateList.add(selectBoundaryData);
    }

    /**
     * Creates an empty list on first access when nothing has been loaded. Methods that use the
     * field directly do not get this fallback.
     */
    public GeofencingDefinitionList getGeofenceDefinitionList() {
        if (geofenceDefinitionList == null) {
            geofenceDefinitionList = new GeofencingDefinitionList();
        }
        return geofenceDefinitionList;
    }

    /**
     * Same order as saveSpeedAlertDefinitions: set read-only and notify, mark the list
     * synchronizing, queue the update request, then run the save step inline.
     */
    public void saveGeofenceDefinitions() {
        geofenceDefinitionsState = AlertsManagerState.READ;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
        geofenceDefinitionList.setSynchronizing(true);
        dataSyncManager.updateData(new GeofenceDefinitionsUpdateRequest(geofenceDefinitionList));
        saveGeofenceDefinitionsInBackground();
    }

    /**
     * Sets READ and synchronizing, then sends the staged requests. Only the delete success
     * callback returns geofenceDefinitionsState to DEFAULT; SaveGeofenceRecordListener clears the
     * boundary flags but leaves that state unchanged.
     */
    public void saveGeofenceBoundaryDefinitions() {
        geofenceDefinitionsState = AlertsManagerState.READ;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
        setBoundarySynchronizing(true);

        saveGeofenBoundaryList();
    }

    /**
     * Same as the speed-alert save, with GEOFENCE_ALERT as the resynchronized service.
     */
    void saveGeofenceDefinitionsInBackground() {
        VehicleMetadata vehicleMetadata = sessionContext.getCurrentVehicle().getMetadata();
        String vin = vehicleMetadata.getVin();
        debugLogManager.logNewAction("SAVE_GEOFENCES", LogObjectData.Interface.SERVER);
        geofencingService.saveGeofencingDefinitionList(vin, geofenceDefinitionList);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        geofenceDefinitionsState = AlertsManagerState.DEFAULT;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
        dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.GEOFENCE_ALERT));
        loadGeofenceDefinitions();
    }

    /**
     * Unlike saveGeofenceBoundaryDefinitions, this returns the state to DEFAULT and posts the
     * change before the requests are sent, and it does not touch the synchronizing flag.
     */
    void saveGeofenceBoundaryDefinitionsInBackground() {
        debugLogManager.logNewAction("SAVE_GEOFENCES", LogObjectData.Interface.SERVER);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        geofenceDefinitionsState = AlertsManagerState.DEFAULT;
        EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
        saveGeofenBoundaryList();
    }

    /**
     * Runs in a fixed order: deletes, creates, updates, then the status request. The status
     * request is sent only while CnGeofenceListFragment.isset is false, and success callbacks set
     * it true, which stops it on later saves. Each step passes a listener to
     * BoundaryRequestManager, and results arrive through those callbacks.
     */
    public void saveGeofenBoundaryList() {
        if (delList != null && delList.size() > 0) {
            delBoundary();
        }
        if (addList != null && addList.size() > 0) {
            createBoundary();
        }
        if (updateList != null && updateList.size() > 0) {
            updateBoundary();
        }
        if (!CnGeofenceListFragment.isset) {
            updateBoundaryStatue();
        }
    }

    /**
     * Edits the shared config from BoundaryDataManager in place, copying the alias, types, circle
     * center and radius from the record. When GeoFenceBoundaryListAdapter.CheckedID is not empty,
     * it is used as the row id and "true" goes to saveUIData. Without a shared config, nothing is
     * sent. updateList is not cleared, so its record is sent again on every save until another
     * update is staged.
     */
    private void updateBoundary() {
        for (DBBoundaryData dbBoundaryData : updateList) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String currAccountId = appUserManager.getCurrAccountId();
            BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
            if (boundaryDataManager.getCreateGeofenceConfig() != null) {
                NICreateGeofenceConfig config = boundaryDataManager.getCreateGeofenceConfig();
                config.getGeofenceData().setAliasName(dbBoundaryData.getAliasName());
                config.getGeofenceData().setGeofenceType(dbBoundaryData.getGeofenceType());
                config.getGeofenceData().setBoundaryType(dbBoundaryData.getBoundaryType());
                NICenter center = new NICenter();
                center.setLatitude(dbBoundaryData.getCircleLatitude());
                center.setLongitude(dbBoundaryData.getCircleLongitude());
                config.getGeofenceData().setCircleCenter(center);
                config.getGeofenceData().setRadius(dbBoundaryData.getRadius());
                boolean checkable = false;
                if (!GeoFenceBoundaryListAdapter.CheckedID.equals("")) {
                    checkable = true;
                    config.getGeofenceData().setDbRowId(GeoFenceBoundaryListAdapter.CheckedID);
                }
                boundaryDataManager.saveUIData(String.valueOf(checkable));
                BoundaryRequestManager.getInstance().saveGeofenceRecordRequestService(new SaveGeofenceRecordListener(currAccountId), currAccountId, config);
            }
        }
    }

    /**
     * Sends the shared config unchanged except for the row id, which is taken from CheckedID when
     * CheckedID is not empty.
     */
    private void updateBoundaryStatue() {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String currAccountId = appUserManager.getCurrAccountId();
        BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
        if (boundaryDataManager.getCreateGeofenceConfig() != null) {
            NICreateGeofenceConfig config = boundaryDataManager.getCreateGeofenceConfig();
            boolean checkable = false;
            if (!GeoFenceBoundaryListAdapter.CheckedID.equals("")) {
                checkable = true;
                config.getGeofenceData().setDbRowId(GeoFenceBoundaryListAdapter.CheckedID);
            }
            boundaryDataManager.saveUIData(String.valueOf(checkable));
            BoundaryRequestManager.getInstance().saveGeofenceRecordRequestService(new SaveGeofenceRecordListener(currAccountId), currAccountId, config);
        }
    }

    /**
     * Builds a fresh create config for each staged record. It still requires a shared config to
     * exist, although it never reads it. Apart from the record's alias, types, center and radius,
     * all values are fixed: armed, Bidirectional, rotation "0", not deleted, an empty row id, and
     * email and SMS alerts set to "true".
     */
    private void createBoundary() {
        for (DBBoundaryData dbBoundaryData : addList) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String currAccountId = appUserManager.getCurrAccountId();
            BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
            if (boundaryDataManager.getCreateGeofenceConfig() != null) {
                NICreateGeofenceConfig config = new NICreateGeofenceConfig();

                NIGeofenceData data = new NIGeofenceData();
                data.setAliasName(dbBoundaryData.getAliasName());
                data.setArmStatus("armed");
                // armed, so enabled: the request activates it and the car lists it as on
                data.setEnabled(ManageUtils.ALERT_ENABLE_TRUE);
                data.setGeofenceType(dbBoundaryData.getGeofenceType());
                data.setBoundaryType(dbBoundaryData.getBoundaryType());
                data.setGeofenceNotificationPreference("Bidirectional");
                data.setRotationAngle("0");

                NICenter center = new NICenter();
                center.setLatitude(dbBoundaryData.getCircleLatitude());
                center.setLongitude(dbBoundaryData.getCircleLongitude());
                data.setCircleCenter(center);

                data.setRadius(dbBoundaryData.getRadius());
                data.setDeleted("false");
                data.setDbRowId("");

                NIGeofenceAlertPreference preference = new NIGeofenceAlertPreference();
                preference.setAlertByEmail("true");
                preference.setAlertBySms("true");

                // Entries typed "manage_type_email" become email targets and every other type
                // becomes an SMS target. Example: types email, sms, email give two email entries
                // and one SMS entry, each keeping its address or number and its enable value.
                List<NIGeofenceEmailOrSms> emailList = new ArrayList<NIGeofenceEmailOrSms>();
                List<DBManageNotiTypeData> getDBNotiTypeData = VehicleSettingsDataManager.getInstance().getDBNotiTypeData();
                emailList = new ArrayList<NIGeofenceEmailOrSms>();
                List<NIGeofenceEmailOrSms> smsList = new ArrayList<NIGeofenceEmailOrSms>();
                for (int i = 0; i < getDBNotiTypeData.size(); i++) {
                    if (getDBNotiTypeData.get(i).getType().equals("manage_type_email")) {
                        NIGeofenceEmailOrSms email = new NIGeofenceEmailOrSms();
                        email.setEmailOrSmsTn(getDBNotiTypeData.get(i).getEmailOrSmsTn());
                        email.setEnable(getDBNotiTypeData.get(i).getEnable());
                        emailList.add(email);
                    } else {
                        NIGeofenceEmailOrSms sms = new NIGeofenceEmailOrSms();
                        sms.setEmailOrSmsTn(getDBNotiTypeData.get(i).getEmailOrSmsTn());
                        sms.setEnable(getDBNotiTypeData.get(i).getEnable());
                        smsList.add(sms);
                    }
                }
                preference.setEmailList(emailList);
                preference.setSmsList(smsList);
                data.setGeofenceAlertPreference(preference);

                config.setGeofenceCommand("createGeofence");
                config.setGeofenceData(data);
                boundaryDataManager.saveUIData(String.valueOf(false));
                BoundaryRequestManager.getInstance().saveGeofenceRecordRequestService(new SaveGeofenceRecordListener(currAccountId), currAccountId, config);
            }
        }
        // The list is cleared even when a missing shared config skipped every record, so staged
        // creates are dropped instead of being retried.
        addList.clear();
    }

    /**
     * Sends one delete per staged record, using the record's row id. Success clears both boundary
     * flags, returns the state to DEFAULT, sets isset true, removes that record from delList and
     * posts the state change. On failure, only the token-expired message leads anywhere: a new
     * login, then delBoundary again over whatever remains in delList. Any other failure leaves the
     * record staged for the next save.
     */
    private void delBoundary() {
        for (DBBoundaryData dbBoundaryData : delList) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String currAccountId = appUserManager.getCurrAccountId();
            BoundaryRequestManager.getInstance().delGeofenceBoundaryRecordRequestService(new BoundaryListener() {
                @Override
                public void onPreExecute() {
                    Log.e("zs", "zs");
                }

                @Override
                public void onSuccess() {
                    Log.e("zs", "zs");
                    setBoundarySynchronizing(false);
                    setBoundaryDirty(false);
                    geofenceDefinitionsState = AlertsManagerState.DEFAULT;
                    CnGeofenceListFragment.isset = true;
                    delList.remove(dbBoundaryData);
                    EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
                }

                @Override
                public void onFail(String message) {
                    // Expired session: log in again and retry the deletion
                    if (message.equals(rootContext.getString(R.string.error_session_tokenexpired))) {
                        new LoginUtils(rootContext, new LoginResponse() {
                            @Override
                            public void success() {
                                delBoundary();
                            }

                            @Override
                            public void fail() {
                            }
                        }).login();
                    }

                }
            }, currAccountId, dbBoundaryData.getDbRowId());
        }
    }

    /**
     * Callback shared by the create, update and status saves. Success clears the boundary
     * synchronizing and dirty flags, restores the geofence toolbar and lists the car's boundaries again.
     */
    private class SaveGeofenceRecordListener implements BoundaryListener {

        private String currAccountId;

        public SaveGeofenceRecordListener(String currAccountId) {
            this.currAccountId = currAccountId;
        }

        @Override
        public void onPreExecute() {
            BoundaryRequestManager.setReqBoundaryLoading(true);
        }

        /**
         * Clears the loading and boundary flags, and sets isset true so the next save skips the
         * status request. It also resets the toolbar to a back arrow with the geofence title and
         * posts the state change so lists redraw from the refreshed boundaryDataList.
         */
        @Override
        public void onSuccess() {
            BoundaryRequestManager.setReqBoundaryLoading(false);
            CnGeofenceListFragment.isset = true;
            setBoundarySynchronizing(false);
            setBoundaryDirty(false);
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(rootContext.getString(R.string.GEO_TopBar_Title)));
            CnGeofenceListFragment.isset = true;
            // the request manager has stored the car's boundaries before reporting success
            boundaryDataList = BoundaryDataManager.getInstance().getDBBoundaryDataList();
            EventBus.getDefault().post(new AlertsManagerStateChangedEvent());
        }

        /**
         * For an expired session, it logs in again and calls updateData, which resends the shared
         * config whether the failed request was a create, an update or a status save. The loading
         * flag is cleared in every failure case.
         */
        @Override
        public void onFail(String message) {
            if (message.equals(rootContext.getString(R.string.error_session_tokenexpired))) {
                new LoginUtils(rootContext, new LoginResponse() {
                    @Override
                    public void success() {
                        updateData();
                    }

                    @Override
                    public void fail() {
                    }
                }).login();
            }
            BoundaryRequestManager.setReqBoundaryLoading(false);
        }
    }

    /**
     * Same request as updateBoundaryStatue. It sends the shared config with CheckedID as the row
     * id when one is set, and does nothing without a shared config.
     */
    public void updateData() {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String currAccountId = appUserManager.getCurrAccountId();
        BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
        if (boundaryDataManager.getCreateGeofenceConfig() != null) {
            NICreateGeofenceConfig config = boundaryDataManager.getCreateGeofenceConfig();
            boolean checkable = false;
            if (!GeoFenceBoundaryListAdapter.CheckedID.equals("")) {
                checkable = true;
                config.getGeofenceData().setDbRowId(GeoFenceBoundaryListAdapter.CheckedID);
            }
            boundaryDataManager.saveUIData(String.valueOf(checkable));
            BoundaryRequestManager.getInstance().saveGeofenceRecordRequestService(new SaveGeofenceRecordListener(currAccountId), currAccountId, config);
        }
    }

    /**
     * Sends a create request built entirely from fixed literal values, not from any staged record.
     * Only the notification targets come from stored data, split as in createBoundary.
     */
    public void addData() {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String currAccountId = appUserManager.getCurrAccountId();
        BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
        if (boundaryDataManager.getCreateGeofenceConfig() != null) {
            NICreateGeofenceConfig config = new NICreateGeofenceConfig();

            NIGeofenceData data = new NIGeofenceData();
            data.setAliasName("123");
            data.setArmStatus("armed");
            data.setGeofenceType("Circle");
            data.setBoundaryType("OutToIn");
            data.setGeofenceNotificationPreference("Bidirectional");
            data.setRotationAngle("0");

            NICenter center = new NICenter();
            center.setLatitude("30.580217");
            center.setLongitude("114.185962");
            data.setCircleCenter(center);

            data.setRadius("20");
            data.setDeleted("false");
            data.setDbRowId("");

            NIGeofenceAlertPreference preference = new NIGeofenceAlertPreference();
            preference.setAlertByEmail("true");
            preference.setAlertBySms("true");

            List<NIGeofenceEmailOrSms> emailList = new ArrayList<NIGeofenceEmailOrSms>();
            List<DBManageNotiTypeData> getDBNotiTypeData = VehicleSettingsDataManager.getInstance().getDBNotiTypeData();
            emailList = new ArrayList<NIGeofenceEmailOrSms>();
            List<NIGeofenceEmailOrSms> smsList = new ArrayList<NIGeofenceEmailOrSms>();
            for (int i = 0; i < getDBNotiTypeData.size(); i++) {
                if (getDBNotiTypeData.get(i).getType().equals("manage_type_email")) {
                    NIGeofenceEmailOrSms email = new NIGeofenceEmailOrSms();
                    email.setEmailOrSmsTn(getDBNotiTypeData.get(i).getEmailOrSmsTn());
                    email.setEnable(getDBNotiTypeData.get(i).getEnable());
                    emailList.add(email);
                } else {
                    NIGeofenceEmailOrSms sms = new NIGeofenceEmailOrSms();
                    sms.setEmailOrSmsTn(getDBNotiTypeData.get(i).getEmailOrSmsTn());
                    sms.setEnable(getDBNotiTypeData.get(i).getEnable());
                    smsList.add(sms);
                }
            }
            preference.setEmailList(emailList);
            preference.setSmsList(smsList);
            data.setGeofenceAlertPreference(preference);

            config.setGeofenceCommand("createGeofence");
            config.setGeofenceData(data);
            boolean checkable = false;
            boundaryDataManager.saveUIData(String.valueOf(checkable));
            BoundaryRequestManager.getInstance().saveGeofenceRecordRequestService(new SaveGeofenceRecordListener(currAccountId), currAccountId, config);
        }
    }

    /**
     * True only while geofenceDefinitionsState is READ, so it is false before any load or save has
     * set the state.
     */
    public boolean isGeofenceReadMode() {
        return AlertsManagerState.READ == geofenceDefinitionsState;
    }

    public boolean isGeofenceSynching() {
        if (geofenceDefinitionList != null) {
            return geofenceDefinitionList.isSynchronizing();
        }
        return false;
    }

    /**
     * A list that is synchronizing never counts as dirty, and a null list counts as clean.
     */
    public boolean isGeofenceDirty() {
        if (geofenceDefinitionList != null) {
            return geofenceDefinitionList.isDirty() && !geofenceDefinitionList.isSynchronizing();
        }
        return false;
    }

    /**
     * Boundary counterpart of isGeofenceDirty: it reports dirty only while no boundary requests
     * are running.
     */
    public boolean getBoundaryDirty() {
        return boundaryDirty && !boundarySynchronizing;
    }

    /**
     * READ marks a list that is being saved or synchronized and should not be edited. DEFAULT
     * allows editing.
     */
    enum AlertsManagerState {
        DEFAULT, READ
    }
}
