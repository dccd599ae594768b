/*
 * Runs a honk-and-flash job against the backend and reports the outcome through EventBus events
 * and in-app notifications. startHonkAndFlash posts the Action and polls the returned job id
 * through the inner poll context. It then maps success to positive feedback and failure reasons to
 * message pairs from three static error tables. The passed configuration and unit flag are stored
 * in fields before the first request, because the HTTP 400 handler needs them to fill in the
 * allowed distance. Every run ends by fetching the configuration again and returning it.
 */
package de.tellero.carnet.oldapp.vehicle.honk.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.utils.UnitUtils;
import de.tellero.carnet.oldapp.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.oldapp.vehicle.honk.model.Action;
import de.tellero.carnet.oldapp.vehicle.honk.model.ActionResponse;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.honk.model.PollResponse;
import de.tellero.carnet.oldapp.vehicle.model.RemoteJobFeedbackType;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HonkAndFlashService extends ServiceBase {
    /**
     * Static tables keyed by backend code, each value a pair of string resources (headline,
     * message); they are filled in the constructor rather than when the class loads.
     */
    private static final ErrorMapping errorMappingHttp200 = new ErrorMapping();
    private static final ErrorMapping errorMappingHttp400 = new ErrorMapping();
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);
    /**
     * Holds the values from the latest startHonkAndFlash call on this instance; handleHttp400Error
     * reads them to build its message.
     */
    private HonkAndFlashConfiguration honkAndFlashConfiguration;
    private boolean isKilometerMetrics;
    private HonkAndFlashRestApi honkAndFlashRestApi;

    @Inject
    public HonkAndFlashService(HonkAndFlashRestApi honkAndFlashRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        // Keys are the string form of PollResponse.getStatusReason, looked up by
        // handleBackendErrorCode; several reasons share one message pair.
        errorMappingHttp200.put("0", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("1", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("2", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("3", new Pair(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp200.put("4", new Pair(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp200.put("5", new Pair(R.string.MSG_Short_VehicleDoorsOpen, R.string.MSG_Long_Vehicle_CloseComponents));
        errorMappingHttp200.put("6", new Pair(R.string.MSG_Short_VehicleDoorsOrTopOpen, R.string.MSG_Long_Vehicle_CloseComponents));
        errorMappingHttp200.put("7", new Pair(R.string.MSG_Short_VehicleDoorsOrTopOpen, R.string.MSG_Long_Vehicle_CloseComponents));
        errorMappingHttp200.put("8", new Pair(R.string.MSG_Short_VehicleDoorsOrTopOpen, R.string.MSG_Long_Vehicle_CloseComponents));
        errorMappingHttp200.put("9", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("10", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("11", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("12", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("13", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("14", new Pair(R.string.MSG_Short_VehicleNotCoded, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("15", new Pair(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("94", new Pair(R.string.MSG_Short_VehicleNoCommunication, R.string.MSG_Long_Vehicle_NotReachable));
        errorMappingHttp200.put("95", new Pair(R.string.MSG_Short_VehicleNotCoded, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("96", new Pair(R.string.MSG_Short_VehicleNotCoded, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("97", new Pair(R.string.MSG_Short_VehicleNotCoded, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("98", new Pair(R.string.MSG_Short_VehicleNoCommunication, R.string.MSG_Long_Vehicle_NotReachable));
        errorMappingHttp200.put("99", new Pair(R.string.MSG_Short_Vehicle_RHF_Active, R.string.MSG_Long_TryAgainLater));
        // Keys here are backend error code strings taken from the response rather than numeric
        // reasons; the 400 entries get a distance parameter, the 429 entries do not.
        errorMappingHttp400.put("honkandflash.bs.outofrange", new Pair(R.string.MSG_Short_Vehicle_RHF_OutOfRange, R.string.MSG_Long_RHF_OutOfRange));
        errorMappingHttp400.put("honkandflash.bs.nopositionavailable", new Pair(R.string.MSG_Short_Vehicle_RHF_NoLPP, R.string.MSG_Long_RHF_NoLPP));
        errorMappingHttp429.put("honkandflash.bs.concurrentrequest", new Pair(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        this.honkAndFlashRestApi = honkAndFlashRestApi;
    }

    public HonkAndFlashConfiguration getHonkAndFlashConfiguration() {
        BackendResponse<HonkAndFlashConfiguration> honkAndFlashDataBackendResponse = this.call(this.honkAndFlashRestApi.getHonkAndFlashConfiguration());
        // On failure the caller gets an empty configuration instead of null, with zero limits,
        // both forbidden flags false and NONE as the distance restriction.
        return honkAndFlashDataBackendResponse.isSuccessful() ? honkAndFlashDataBackendResponse.body() : new HonkAndFlashConfiguration();
    }

    /**
     * taskResourceId names the task in notification headlines. A REQUEST_SUCCESSFUL status posts
     * PositiveFeedbackEvent for HONK_AND_FLASH or FLASH_ONLY, but nothing for HONK_ONLY or NONE.
     * REQUEST_FAIL shows the mapped reason, and any other final status, such as INVALID, shows
     * nothing. Failed HTTP responses go to handleError.
     */
    public HonkAndFlashConfiguration startHonkAndFlash(String vin, Action action, int taskResourceId, HonkAndFlashConfiguration config, boolean isKilometerMetrics) {
        // Stored before any request, so handleHttp400Error finds this run's configuration and unit
        // flag.
        this.honkAndFlashConfiguration = config;
        this.isKilometerMetrics = isKilometerMetrics;
        BackendResponse<ActionResponse> actionBackendResponse = this.call(this.honkAndFlashRestApi.startHonkAndFlash(vin, action));
        if (actionBackendResponse.isSuccessful()) {
            ActionResponse actionResponse = actionBackendResponse.body();
            // The job id from the start response keys every status request; the resulting poll
            // response is then checked for its final status.
            BackendResponse<PollResponse> pollBackendResponse = this.poll(new HonkAndFlashService.HonkAndFlashPollContext(actionResponse.getId(), vin));
            if (pollBackendResponse.isSuccessful()) {
                PollResponse pollResponse = pollBackendResponse.body();
                if (pollResponse.getStatusCode() == PollResponse.StatusCodes.REQUEST_SUCCESSFUL) {
                    if (action.getHonkAndFlashRequestType() == HonkAndFlashConfiguration.HonkAndFlashRequestType.HONK_AND_FLASH) {
                        EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.HONK_AND_FLASH));
                    } else if (action.getHonkAndFlashRequestType() == HonkAndFlashConfiguration.HonkAndFlashRequestType.FLASH_ONLY) {
                        EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.FLASH));
                    }
                } else if (pollResponse.getStatusCode() == PollResponse.StatusCodes.REQUEST_FAIL) {
                    // The numeric reason becomes the lookup key, for example statusReason 5 gives
                    // "5" and the MSG_Short_VehicleDoorsOpen pair.
                    this.handleBackendErrorCode(String.valueOf(pollResponse.getStatusReason()), taskResourceId);
                }
            } else {
                this.handleError(taskResourceId, pollBackendResponse);
            }
        } else {
            this.handleError(taskResourceId, actionBackendResponse);
        }

        // A fresh configuration is requested after every run, whatever the outcome, so callers get
        // current limits and permissions.
        return this.getHonkAndFlashConfiguration();
    }

    /**
     * Only errorMappingHttp200 is consulted; a reason with no entry, such as 16, passes a null
     * pair on to showInAppNotification.
     */
    private void handleBackendErrorCode(String errorCode, int taskResourceId) {
        Pair<Integer, Integer> messageIds = errorMappingHttp200.get(errorCode);
        this.showInAppNotification(messageIds, taskResourceId);
    }

    /**
     * Unknown codes fall back to getDefaultMessageIds. Known ones read the stored configuration,
     * so startHonkAndFlash must have set it first. With kilometer metrics, the configured maximum
     * distance goes into the message unchanged, with unit resource Overall_Units_120. Otherwise it
     * goes through metersToFeet and Math.round, so 1640.4 becomes 1640, with Overall_Units_125.
     */
    protected void handleHttp400Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp400.get(backendErrorCode);
        if (messageIds == null) {
            this.showInAppNotification(this.getDefaultMessageIds(), taskNameResourceId);
        } else if (this.isKilometerMetrics) {
            InAppNotification.create(messageIds.first, messageIds.second).addHeadlineParameterResourceId(taskNameResourceId).addMessageParameterResourceId(R.string.Overall_Units_120).addMessageParameter(this.honkAndFlashConfiguration.getMaximumDistanceToVehicle()).post();
        } else {
            int distance = Math.round(UnitUtils.metersToFeet(this.honkAndFlashConfiguration.getMaximumDistanceToVehicle()));
            InAppNotification.create(messageIds.first, messageIds.second).addHeadlineParameterResourceId(taskNameResourceId).addMessageParameterResourceId(R.string.Overall_Units_125).addMessageParameter(distance).post();
        }

    }

    /**
     * Unlike the 400 handler there is no default fallback: an unmapped code passes a null pair to
     * showInAppNotification.
     */
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        this.showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Supplies ServiceBase.PollContext with the status request for one job, built from the action
     * id and vin passed to the base constructor.
     */
    private class HonkAndFlashPollContext extends ServiceBase.PollContext<PollResponse> {
        public HonkAndFlashPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        protected BackendResponse<PollResponse> poll() {
            return HonkAndFlashService.this.call(HonkAndFlashService.this.honkAndFlashRestApi.pollHonkAndFlash(this.vin, this.actionId));
        }

        /**
         * An unsuccessful response stops polling at once; otherwise the body decides, continuing
         * only for REQUEST_STARTED or REQUEST_IN_PROGRESS.
         */
        protected boolean shouldPollAgain(BackendResponse<PollResponse> pollResponse) {
            return pollResponse.isSuccessful() ? pollResponse.body().shouldPollAgain() : false;
        }
    }
}
