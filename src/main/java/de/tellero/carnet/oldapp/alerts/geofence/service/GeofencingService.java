/*
 * Wraps the geofencing REST calls in methods that return results directly and turn backend
 * failures into placeholder objects flagged invalid instead of throwing. Reading definitions tries
 * the pending list first, falls back to the acknowledged list on a 404, and then attaches the
 * configuration fetched by a separate request. Saving sends the list, then polls the status
 * endpoint through the inner poll context until ListStatus says to stop, and finally posts a saved
 * event on the default EventBus. Execution, polling and error display come from ServiceBase
 * through call, poll, handleError and showInAppNotification.
 */
package de.tellero.carnet.oldapp.alerts.geofence.service;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.model.ListStatus;
import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceDefinitionsSavedEvent;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingConfiguration;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Provides access to geofencing alerts and geofencing definitions as well as geofencing configurations
 */
public class GeofencingService extends ServiceBase {
    /**
     * HTTP status meaning no list exists with the requested status. It triggers the fallback from
     * pending to acknowledged, or an empty but valid list, rather than an invalid result.
     */
    private static final int ALERT_ERROR_CODE_UNKNOWN_LIST = 404;

    private GeofencingRestApi geofencingRestApi;

    @Inject
    public GeofencingService(GeofencingRestApi geofencingRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.geofencingRestApi = geofencingRestApi;
    }

    /**
     * The configuration is fetched and set even when the list request failed, so it lands on the
     * empty or invalid placeholder too. Example: a 404 for pending followed by a 200 for
     * acknowledged yields the acknowledged list with the configuration attached.
     */
    public GeofencingDefinitionList getGeofencingDefinitions(String vin) {
        GeofencingDefinitionList geofencingDefinitionList = getGeofencingDefinitionList(vin, ListStatus.PENDING);
        GeofencingConfiguration geofencingConfiguration = getGeofencingConfiguration(vin);
        geofencingDefinitionList.setConfiguration(geofencingConfiguration);
        return geofencingDefinitionList;
    }


    public void saveGeofencingDefinitionList(String vin, GeofencingDefinitionList geofencingDefinitionList) {
        // clearForUpdate is called on the caller's own object, so any change it makes stays
        // visible to the caller after the save.
        geofencingDefinitionList.clearForUpdate();
        Call<GeofencingDefinitionList> saveGeofencingDefinitionListCall = geofencingRestApi.saveGeofencingDefinitionList(vin, geofencingDefinitionList);
        BackendResponse<GeofencingDefinitionList> saveGeofencingDefinitionListBackendResponse = call(saveGeofencingDefinitionListCall);
        if(saveGeofencingDefinitionListBackendResponse.isSuccessful()) {
            GeofencingDefinitionList geofencingDefinitionListResponse = saveGeofencingDefinitionListBackendResponse.body();
            // Polling starts only after a successful save and uses the id from the backend's
            // response, not from the list that was sent.
            startPollingProcess(vin, geofencingDefinitionListResponse);
        } else {
            handleError(R.string.Task_Service_GEO, saveGeofencingDefinitionListBackendResponse);
        }

        // Posted after both success and failure, so subscribers learn that the save attempt ended,
        // not that it succeeded.
        EventBus.getDefault().post(new GeofenceDefinitionsSavedEvent());
    }


    /**
     * Runs ServiceBase's poll loop with the list id and VIN. A failed final poll response is
     * reported under the same geofencing task string as a failed save.
     */
    private void startPollingProcess(String vin, GeofencingDefinitionList geofencingDefinitionListBackendResponse) {
        BackendResponse<ListStatus> pollResponse = poll(new GeofencingPollContext(geofencingDefinitionListBackendResponse.getId(), vin));
        if(!pollResponse.isSuccessful()) {
            handleError(R.string.Task_Service_GEO, pollResponse);
        }
    }

    /**
     * Outcomes: success returns the body; a 404 for PENDING retries once with ACKNOWLEDGED; a 404
     * for any other status returns an empty list; any other failure returns an empty list flagged
     * invalid. The recursion stops after at most two requests because the retry always passes
     * ACKNOWLEDGED.
     */
    private GeofencingDefinitionList getGeofencingDefinitionList(String vin, ListStatus status) {
        Call<GeofencingDefinitionList> getGeofencingDefinitionListCall = geofencingRestApi.getGeofencingDefinitionList(vin, status.value());
        BackendResponse<GeofencingDefinitionList> geofencingDefinitionListBackendResponse = call(getGeofencingDefinitionListCall);
        if(geofencingDefinitionListBackendResponse.isSuccessful()) {
            return geofencingDefinitionListBackendResponse.body();
        } else {
            if(geofencingDefinitionListBackendResponse.getResponseCode() == ALERT_ERROR_CODE_UNKNOWN_LIST) {
                if(status == ListStatus.PENDING) {
                    return getGeofencingDefinitionList(vin, ListStatus.ACKNOWLEDGED);
                } else {
                    // A missing list is treated as having no geofences rather than as an error, so
                    // callers get an empty list that is not flagged invalid.
                    return new GeofencingDefinitionList();
                }
            } else {
                GeofencingDefinitionList definitionList = new GeofencingDefinitionList();
                definitionList.setInvalid(true);
                return definitionList;
            }
        }
    }

    /**
     * On failure this returns a new configuration flagged invalid instead of null, so
     * getGeofencingDefinitions can set it without a check.
     */
    private GeofencingConfiguration getGeofencingConfiguration(String vin) {
        Call<GeofencingConfiguration> getGeofencingConfigurationCall = geofencingRestApi.getGeofencingConfiguration(vin);
        BackendResponse<GeofencingConfiguration> geofencingConfigurationBackendResponse = call(getGeofencingConfigurationCall);

        if(geofencingConfigurationBackendResponse.isSuccessful()) {
            return geofencingConfigurationBackendResponse.body();
        } else {
            GeofencingConfiguration geofencingConfiguration = new GeofencingConfiguration();
            geofencingConfiguration.setInvalid(true);
            return geofencingConfiguration;
        }
    }


    /**
     * Follows the same pattern: any failure returns an empty alerts object flagged invalid. Unlike
     * the save path, no error is shown.
     */
    public GeofencingAlerts getGeofencingAlerts(String vin) {
        BackendResponse<GeofencingAlerts> geofencingAlertsBackendResponse = call(geofencingRestApi.getGeofencingAlerts(vin));
        if(geofencingAlertsBackendResponse.isSuccessful()) {
            return geofencingAlertsBackendResponse.body();
        } else {
            GeofencingAlerts geofencingAlerts = new GeofencingAlerts();
            geofencingAlerts.setInvalid(true);
            return geofencingAlerts;
        }
    }


    /**
     * Replaces the base handling of HTTP 429 with an in-app notification built from the
     * job-requested strings and the task resource id.
     */
    @Override
    protected void handleHttp429Error(int taskResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested, taskResourceId);
    }

    /**
     * Binds ServiceBase's generic polling to the list status endpoint. As an inner class it uses
     * the outer service's REST API and call method, and it reads the vin and actionId set through
     * its constructor.
     */
    private class GeofencingPollContext extends PollContext<ListStatus> {

        GeofencingPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ListStatus> poll() {
            return call(geofencingRestApi.pollListStatus(vin, actionId));
        }

        /**
         * An unsuccessful response ends polling at once. Otherwise the choice is left to
         * shouldPollAgain on the returned ListStatus body.
         */
        @Override
        protected boolean shouldPollAgain(BackendResponse<ListStatus> pollResponse) {
            if(pollResponse.isSuccessful()) {
                ListStatus actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            } else {
                return false;
            }
        }

    }
}
