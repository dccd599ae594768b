/*
 * Runs SpeedAlertsRestApi calls synchronously through ServiceBase.call and turns backend failures
 * into fallback model objects instead of exceptions. Reading definitions takes two requests: the
 * list, trying PENDING and then ACKNOWLEDGED on 404, and the configuration, which is attached to
 * that list. Saving posts the list and then polls its status through an inner PollContext until
 * the backend says to stop, reporting failures through handleError. Afterwards it posts an event
 * on the default EventBus. An HTTP 429 is shown as an in-app notification rather than an error
 * message.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.service;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.model.ListStatus;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDefinitionsSavedEvent;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertConfiguration;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;


public class SpeedAlertsService extends ServiceBase {

    /**
     * A response with this code means no list exists with the requested status; it is not treated
     * as a failure.
     */
    private final static int ALERT_ERROR_CODE_UNKNOWN_LIST = 404;

    private SpeedAlertsRestApi speedAlertsRestApi;


    @Inject
    public SpeedAlertsService(SpeedAlertsRestApi speedAlertsRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.speedAlertsRestApi = speedAlertsRestApi;
    }


    /**
     * The configuration request runs even when the list came back invalid, and its result is
     * always attached, because getSpeedAlertsConfiguration never returns null on failure.
     */
    public SpeedAlertDefinitionList getSpeedAlertDefinitions(String vin) {
        SpeedAlertDefinitionList speedAlertDefinitionList = getSpeedAlertDefinitionsList(vin, ListStatus.PENDING);

        SpeedAlertConfiguration speedAlertConfiguration = getSpeedAlertsConfiguration(vin);
        speedAlertDefinitionList.setConfiguration(speedAlertConfiguration);

        return speedAlertDefinitionList;
    }


    /**
     * clearForUpdate changes the caller's object before it is sent. The saved event is posted
     * after both success and failure, so listeners cannot take it as proof that the save worked.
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
        EventBus.getDefault().post(new SpeedAlertDefinitionsSavedEvent());
    }


    /**
     * Only an unsuccessful final poll response is reported; a successful final status is not
     * inspected further here.
     */
    private void startPollingProcess(String vin, SpeedAlertDefinitionList saveSpeedAlertDefinitionListResponse) {
        BackendResponse<ListStatus> pollResponse = poll(new SpeedAlertPollContext(saveSpeedAlertDefinitionListResponse.getId(), vin));
        if (!pollResponse.isSuccessful()) {
            handleError(R.string.Task_Service_RSA, pollResponse);
        }
    }


    /**
     * For example, PENDING gets a 404, so the method recurses with ACKNOWLEDGED; if that also gets
     * a 404, the result is an empty list. The recursion is at most one level deep, because
     * ACKNOWLEDGED never recurses again. Any other failure returns a list flagged invalid.
     */
    private SpeedAlertDefinitionList getSpeedAlertDefinitionsList(String vin, ListStatus status) {
        Call<SpeedAlertDefinitionList> getSpeedAlertDefinitionListCall = speedAlertsRestApi.getSpeedAlertDefinitionList(vin, status.value());
        BackendResponse<SpeedAlertDefinitionList> speedAlertDefinitionListBackendResponse = call(getSpeedAlertDefinitionListCall);
        if (speedAlertDefinitionListBackendResponse.isSuccessful()) {
            return speedAlertDefinitionListBackendResponse.body();
        } else if (speedAlertDefinitionListBackendResponse.getResponseCode() == ALERT_ERROR_CODE_UNKNOWN_LIST) {
            if (status == ListStatus.PENDING) {
                // no PENDING list found, this is not an error, try ACKNOWLEDGED
                // if no ACKNOWLEDGED found, empty list will be returned
                return getSpeedAlertDefinitionsList(vin, ListStatus.ACKNOWLEDGED);
            }
            // returns an empty list if a getSpeedAlertDefinitionList call returns 404 (not found)
            return new SpeedAlertDefinitionList();

        } else {
            // return invalid list instead of throwing exception
            SpeedAlertDefinitionList definitionList = new SpeedAlertDefinitionList();
            definitionList.setInvalid(true);
            return definitionList;
        }
    }


    /**
     * Any failure yields a default-constructed configuration, so the failure path never returns
     * null.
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
     * The invalid flag lets callers tell a failed load apart from a load that returned no alerts.
     */
    public SpeedAlerts getSpeedAlerts(String vin) {
        BackendResponse<SpeedAlerts> speedAlertsBackendResponse = call(speedAlertsRestApi.getSpeedAlerts(vin));
        if (speedAlertsBackendResponse.isSuccessful()) {
            return speedAlertsBackendResponse.body();
        } else {
            // return invalid list instead of throwing exception
            SpeedAlerts speedAlerts = new SpeedAlerts();
            speedAlerts.setInvalid(true);
            return speedAlerts;
        }
    }


    // Overwrites ServiceBase.
    // Shows an in-app notification instead of an error message
    @Override
    protected void handleHttp429Error(int taskResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested, taskResourceId);
    }


    /**
     * Binds the list id as actionId together with the vin. ServiceBase.poll drives poll() and
     * shouldPollAgain(), and the response it ends with is the one startPollingProcess checks.
     */
    private class SpeedAlertPollContext extends ServiceBase.PollContext<ListStatus> {

        SpeedAlertPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ListStatus> poll() {
            return call(speedAlertsRestApi.pollListStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ListStatus> pollResponse) {
            // An unsuccessful response stops polling at once. A successful one continues only
            // while the returned ListStatus says so.
            if (pollResponse.isSuccessful()) {
                ListStatus actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            }
            return false;
        }
    }


}
