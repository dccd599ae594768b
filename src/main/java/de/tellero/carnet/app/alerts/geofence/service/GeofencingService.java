/*
 * Wraps the geofencing REST calls with fallback and error handling, running each request through
 * call() from ServiceBase. Reads return a model object even on failure. The definition list falls
 * back from the pending list to the acknowledged list and then to an empty one, and other errors
 * yield objects flagged through setInvalid. Saving sends the list, polls its status by the
 * returned id through an inner poll context, and reports failures as in-app notifications tagged
 * with the geofencing task string. It then posts a GeofenceDefinitionsSavedEvent.
 */
package de.tellero.carnet.app.alerts.geofence.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.ListStatus;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceDefinitionsSavedEvent;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingConfiguration;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class GeofencingService extends ServiceBase {

    /**
     * An HTTP 404 on the list request means no list with the requested status exists, and it is
     * not treated as a failure.
     */
    private static final int ALERT_ERROR_CODE_UNKNOWN_LIST = 404;

    private GeofencingRestApi geofencingRestApi;

    @Inject
    public GeofencingService(GeofencingRestApi geofencingRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.geofencingRestApi = geofencingRestApi;
    }

    /**
     * Combines two requests: the list (pending, else acknowledged, else empty) and the
     * configuration. The configuration is attached even when either one came back flagged invalid.
     */
    public GeofencingDefinitionList getGeofencingDefinitions(String vin) {
        GeofencingDefinitionList geofencingDefinitionList = getGeofencingDefinitionList(vin, ListStatus.PENDING);
        GeofencingConfiguration geofencingConfiguration = getGeofencingConfiguration(vin);
        geofencingDefinitionList.setConfiguration(geofencingConfiguration);
        return geofencingDefinitionList;
    }

    public void saveGeofencingDefinitionList(String vin, GeofencingDefinitionList geofencingDefinitionList) {

        geofencingDefinitionList.clearForUpdate();

        Call<GeofencingDefinitionList> saveGeofencingDefinitionListCall = geofencingRestApi.saveGeofencingDefinitionList(vin, geofencingDefinitionList);
        BackendResponse<GeofencingDefinitionList> saveGeofencingDefinitionListBackendResponse = call(saveGeofencingDefinitionListCall);

        if (saveGeofencingDefinitionListBackendResponse.isSuccessful()) {
            GeofencingDefinitionList geofencingDefinitionListResponse = saveGeofencingDefinitionListBackendResponse.body();
            // The id used for polling comes from the response body, not from the list that was
            // sent.
            startPollingProcess(vin, geofencingDefinitionListResponse);
        } else {
            handleError(R.string.Task_Service_GEO, saveGeofencingDefinitionListBackendResponse);
        }

        // Posted on every path, success or error, and only after startPollingProcess has returned,
        // so subscribers are notified whether or not the save succeeded.
        EventBus.getDefault().post(new GeofenceDefinitionsSavedEvent());
    }

    private void startPollingProcess(String vin, GeofencingDefinitionList geofencingDefinitionListBackendResponse) {
        BackendResponse<ListStatus> pollResponse = poll(new GeofencingPollContext(geofencingDefinitionListBackendResponse.getId(), vin));

        // A null result from poll() is shown as a no-communication message. A successful final
        // status produces no message at all.
        if (pollResponse == null) {
            Pair<Integer, Integer> messageIds = new Pair<>(R.string.MSG_Short_VehicleNoCommunication,R.string.MSG_Long_Vehicle_NotReachable);
            showInAppNotification(messageIds.first, messageIds.second, R.string.Task_Service_GEO);
        } else if (!pollResponse.isSuccessful()) {
            handleError(R.string.Task_Service_GEO, pollResponse);
        }
    }

    private GeofencingDefinitionList getGeofencingDefinitionList(String vin, ListStatus status) {

        // Example: if the pending request answers 404, the method calls itself once with
        // ACKNOWLEDGED. If that also answers 404, it returns a new empty list that is not marked
        // invalid. Any other non-success code, such as 500, yields an empty list marked invalid.
        // The recursion goes at most one level deep, because the second call never passes PENDING.
        Call<GeofencingDefinitionList> getGeofencingDefinitionListCall = geofencingRestApi.getGeofencingDefinitionList(vin, status.value());
        BackendResponse<GeofencingDefinitionList> geofencingDefinitionListBackendResponse = call(getGeofencingDefinitionListCall);

        if (geofencingDefinitionListBackendResponse.isSuccessful()) {
            return geofencingDefinitionListBackendResponse.body();
        } else if (geofencingDefinitionListBackendResponse.getResponseCode() == ALERT_ERROR_CODE_UNKNOWN_LIST) {
            // if there is no pending list return the acknowledged list
            if (status == ListStatus.PENDING) {
                return getGeofencingDefinitionList(vin, ListStatus.ACKNOWLEDGED);
            } else { // or return empty list if no acknowledged list is available
                return new GeofencingDefinitionList();
            }
        } else {
            GeofencingDefinitionList definitionList = new GeofencingDefinitionList();
            definitionList.setInvalid(true);
            return definitionList;
        }
    }

    private GeofencingConfiguration getGeofencingConfiguration(String vin) {
        Call<GeofencingConfiguration> getGeofencingConfigurationCall = geofencingRestApi.getGeofencingConfiguration(vin);
        BackendResponse<GeofencingConfiguration> geofencingConfigurationBackendResponse = call(getGeofencingConfigurationCall);

        // On failure this returns a fresh configuration flagged invalid instead of null.
        if (geofencingConfigurationBackendResponse.isSuccessful()) {
            return geofencingConfigurationBackendResponse.body();
        } else {
            GeofencingConfiguration geofencingConfiguration = new GeofencingConfiguration();
            geofencingConfiguration.setInvalid(true);
            return geofencingConfiguration;
        }
    }

    public GeofencingAlerts getGeofencingAlerts(String vin) {
        BackendResponse<GeofencingAlerts> geofencingAlertsBackendResponse = call(geofencingRestApi.getGeofencingAlerts(vin));

        // As with the configuration read, a failed alerts request gives an empty object flagged
        // invalid.
        if (geofencingAlertsBackendResponse.isSuccessful()) {
            return geofencingAlertsBackendResponse.body();
        } else {
            GeofencingAlerts geofencingAlerts = new GeofencingAlerts();
            geofencingAlerts.setInvalid(true);
            return geofencingAlerts;
        }
    }

    /**
     * For HTTP 429 this service shows a "job is requested" message instead of the base handling.
     * The response itself is not inspected.
     */
    @Override
    protected void handleHttp429Error(int taskResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested, taskResourceId);
    }

    /**
     * Binds polling to one saved list. actionId holds the list id and vin the vehicle, both passed
     * to the base PollContext, and each request runs through the outer service's call().
     */
    private class GeofencingPollContext extends PollContext<ListStatus> {

        GeofencingPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ListStatus> poll() {
            return GeofencingService.this.call(geofencingRestApi.pollListStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ListStatus> pollResponse) {
            // An unsuccessful poll response stops polling at once. On success, the returned
            // ListStatus decides whether to poll again.
            if (pollResponse.isSuccessful()) {
                ListStatus actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            }
            return false;
        }

    }

}
