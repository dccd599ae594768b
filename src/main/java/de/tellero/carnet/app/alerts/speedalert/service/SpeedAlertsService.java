/*
 * Loads and saves a vehicle's speed alert definitions through SpeedAlertsRestApi and turns each
 * failed backend response into a placeholder model object instead of throwing. Reading combines
 * two requests: the definition list, preferring the pending one and falling back to the
 * acknowledged one on a 404, and the configuration, which is attached to that list. Saving posts
 * the list, then polls the list status by the returned id through the base class's poll loop,
 * reports failures as in-app notifications, and posts a SpeedAlertDefinitionsSavedEvent after
 * either outcome.
 */
package de.tellero.carnet.app.alerts.speedalert.service;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.ListStatus;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertConfiguration;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SpeedAlertsService extends ServiceBase {

    private SpeedAlertsRestApi speedAlertsRestApi;
    /**
     * HTTP status the backend returns when no definition list with the requested status exists; it
     * leads to a fallback or an empty list rather than an error.
     */
    private static final int ALERT_ERROR_CODE_UNKNOWN_LIST = 404;

    @Inject
    public SpeedAlertsService(SpeedAlertsRestApi speedAlertsRestApi, CancelJobsContext cancelJobs) {
        super(cancelJobs);
        this.speedAlertsRestApi = speedAlertsRestApi;
    }


    /**
     * Pending definitions win over acknowledged ones, and the configuration is attached even when
     * a request failed, because both helpers return a new placeholder object on failure.
     */
    public SpeedAlertDefinitionList getSpeedAlertDefinitions(String vin) {
        SpeedAlertDefinitionList speedAlertDefinitionList = getSpeedAlertDefinitionsList(vin, ListStatus.PENDING);
        SpeedAlertConfiguration speedAlertConfiguration = getSpeedAlertsConfiguration(vin);
        speedAlertDefinitionList.setConfiguration(speedAlertConfiguration);
        return speedAlertDefinitionList;
    }

    /**
     * The list is prepared by clearForUpdate before it is posted, and the saved event is posted
     * after both the success and the error branch, so listeners are notified either way.
     */
    public void saveSpeedAlertDefinitionList(String vin, SpeedAlertDefinitionList speedAlertDefinitionList) {
        speedAlertDefinitionList.clearForUpdate();
        Call<SpeedAlertDefinitionList> saveSpeedAlertDefinitionListCall = speedAlertsRestApi.saveSpeedAlertDefinitionList(vin, speedAlertDefinitionList);
        BackendResponse<SpeedAlertDefinitionList> saveSpeedAlertDefinitionListBackendResponse = call(saveSpeedAlertDefinitionListCall);
        if (saveSpeedAlertDefinitionListBackendResponse.isSuccessful()) {
            SpeedAlertDefinitionList saveSpeedAlertDefinitionListResponse = saveSpeedAlertDefinitionListBackendResponse.body();
            startPollingProcess(vin, saveSpeedAlertDefinitionListResponse);
        } else {
            handleError(R.string.Task_Service_RSA, saveSpeedAlertDefinitionListBackendResponse);
        }
        // Posted only after polling has ended, since startPollingProcess gets its result
        // synchronously from poll within this method.
        EventBus.getDefault().post(new SpeedAlertDefinitionsSavedEvent());
    }

    /**
     * Polls with the id of the list the backend returned from saving; an unsuccessful final poll
     * response is passed to handleError under the speed alert task title.
     */
    private void startPollingProcess(String vin, SpeedAlertDefinitionList speedAlertDefinitionListResponse) {
        BackendResponse<ListStatus> pollResponse = poll(new SpeedAlertPollContext(speedAlertDefinitionListResponse.getId(), vin));
        if (!pollResponse.isSuccessful()) {
            if (pollResponse == null) {
                int messages[] = {R.string.MSG_Short_VehicleNoCommunication, R.string.MSG_Long_Vehicle_NotReachable};
                showInAppNotification(messages[0], messages[1], R.string.Task_Service_RSA);
            } else {
                handleError(R.string.Task_Service_RSA, pollResponse);
            }
        }
    }

    /**
     * Recursion is at most one level deep: a 404 for PENDING retries once with ACKNOWLEDGED, and a
     * 404 for ACKNOWLEDGED yields an empty list. For example, a 404 for pending followed by a 200
     * for acknowledged returns the acknowledged list.
     */
    private SpeedAlertDefinitionList getSpeedAlertDefinitionsList(String vin, ListStatus status) {
        Call<SpeedAlertDefinitionList> getSpeedAlertDefinitionListCall = speedAlertsRestApi.getSpeedAlertDefinitionList(vin, status.value());
        BackendResponse<SpeedAlertDefinitionList> speedAlertDefinitionListBackendResponse = call(getSpeedAlertDefinitionListCall);
        if (speedAlertDefinitionListBackendResponse.isSuccessful()) {
            return speedAlertDefinitionListBackendResponse.body();
        } else if (speedAlertDefinitionListBackendResponse.getResponseCode() == ALERT_ERROR_CODE_UNKNOWN_LIST) {
            if (status == ListStatus.PENDING) {
                // no pending rsa definition => return list of acknowledged definitions
                return getSpeedAlertDefinitionsList(vin, ListStatus.ACKNOWLEDGED);
            } else {
                return new SpeedAlertDefinitionList();
            }
        } else {
            // Reached for any unsuccessful response other than 404; the invalid flag lets callers
            // tell a list that could not be loaded from the empty list returned for a 404.
            SpeedAlertDefinitionList definitionList = new SpeedAlertDefinitionList();
            definitionList.setInvalid(true);
            return definitionList;
        }
    }



    /**
     * A failed request yields a new default configuration without any invalid flag, unlike the
     * list and alerts readers.
     */
    private SpeedAlertConfiguration getSpeedAlertsConfiguration(String vin) {
        Call<SpeedAlertConfiguration> getSpeedAlertsConfigurationCall = speedAlertsRestApi.getSpeedAlertConfiguration(vin);
        BackendResponse<SpeedAlertConfiguration> speedAlertConfigurationBackendResponse = call(getSpeedAlertsConfigurationCall);
        if (speedAlertConfigurationBackendResponse.isSuccessful()) {
            return speedAlertConfigurationBackendResponse.body();
        } else {
            return new SpeedAlertConfiguration();
        }
    }

    /**
     * Returns the triggered alerts, or on any failure an empty object marked invalid; no status
     * fallback applies here.
     */
    public SpeedAlerts getSpeedAlerts(String vin) {
        BackendResponse<SpeedAlerts> speedAlertsBackendResponse = call(speedAlertsRestApi.getSpeedAlerts(vin));
        if (speedAlertsBackendResponse.isSuccessful()) {
            return speedAlertsBackendResponse.body();
        } else {
            SpeedAlerts speedAlerts = new SpeedAlerts();
            speedAlerts.setInvalid(true);
            return speedAlerts;
        }
    }

    /**
     * Replaces the base handling of HTTP 429 with a notice that a job is already requested, shown
     * under the given task title.
     */
    @Override
    protected void handleHttp429Error(int taskResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested, taskResourceId);
    }

    /**
     * Binds the base poll loop to speed alerts, with actionId holding the saved list's id. poll
     * fetches its status, and shouldPollAgain continues only while the response is successful and
     * its ListStatus asks for another round; a failed poll response ends the loop.
     */
    private class SpeedAlertPollContext extends PollContext<ListStatus> {

        SpeedAlertPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ListStatus> poll() {
            // Qualified with the outer instance so the request runs through the service's own call
            // handling.
            return SpeedAlertsService.this.call(speedAlertsRestApi.pollListStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ListStatus> pollResponse) {
            if (pollResponse.isSuccessful()) {
                ListStatus actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            } else {
                return false;
            }
        }
    }
}
