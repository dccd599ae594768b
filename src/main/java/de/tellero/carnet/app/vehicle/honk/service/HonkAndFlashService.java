/*
 * Runs a remote honk-and-flash job and turns failures into in-app notifications. startHonkAndFlash
 * stores the configuration and unit flag, posts the start request, then polls the job's status
 * through HonkAndFlashPollContext until PollResponse says to stop. A successful result posts a
 * positive-feedback event for the flash variants. A failed result maps its numeric reason through
 * the HTTP 200 table. HTTP errors go to handleError, whose 400 and 429 hooks are overridden here
 * using their own tables. Every start call ends by refetching the configuration.
 */
package de.tellero.carnet.app.vehicle.honk.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.utils.UnitUtils;
import de.tellero.carnet.app.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.app.vehicle.honk.model.Action;
import de.tellero.carnet.app.vehicle.honk.model.ActionResponse;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.honk.model.PollResponse;
import de.tellero.carnet.app.vehicle.model.RemoteJobFeedbackType;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HonkAndFlashService extends ServiceBase {

    /**
     * The three maps are static, so every instance shares them. They are filled in the
     * constructor, and each new instance puts the same entries again.
     */
    private static final ErrorMapping errorMappingHttp200 = new ErrorMapping();

    private static final ErrorMapping errorMappingHttp400 = new ErrorMapping();

    /** Only used for concurrent job request or too much jobs requested. */
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    private HonkAndFlashRestApi honkAndFlashRestApi;
    /**
     * Assigned at the top of each startHonkAndFlash call and read by handleHttp400Error to fill in
     * the distance. The values from the most recent start call on this instance are the ones used.
     */
    private HonkAndFlashConfiguration honkAndFlashConfiguration; // set before startHonkAndFlash()
    /**
     * Chooses between metres and feet in the out-of-range message.
     */
    private boolean isKilometerMetrics;

    @Inject
    public HonkAndFlashService(HonkAndFlashRestApi honkAndFlashRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        // Keys are failed-poll status reasons, written as decimal strings. Each value pairs a
        // short and a long message resource.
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

        // Keys are backend error codes from HTTP 400 replies. The out-of-range entry's message
        // gets the maximum distance as a parameter.
        errorMappingHttp400.put("honkandflash.bs.outofrange", new Pair(R.string.MSG_Short_Vehicle_RHF_OutOfRange, R.string.MSG_Long_RHF_OutOfRange));
        errorMappingHttp400.put("honkandflash.bs.nopositionavailable", new Pair(R.string.MSG_Short_Vehicle_RHF_NoLPP, R.string.MSG_Long_RHF_NoLPP));

        // Keys are backend error codes from HTTP 429 replies: a concurrent request, or a job
        // rejected by the dispatcher.
        errorMappingHttp429.put("honkandflash.bs.concurrentrequest", new Pair(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));

        this.honkAndFlashRestApi = honkAndFlashRestApi;
    }

    /**
     * On failure, returns a default configuration with ints at 0, booleans false, and the distance
     * restriction reading as NONE. Callers therefore never get null from this path.
     */
    public HonkAndFlashConfiguration getHonkAndFlashConfiguration() {

        BackendResponse<HonkAndFlashConfiguration> configurationResponse = call(honkAndFlashRestApi
                .getHonkAndFlashConfiguration());

        if (configurationResponse.isSuccessful()) {
            return configurationResponse.body();
        } else {
            return new HonkAndFlashConfiguration();
        }
    }

    /**
     * Returns the freshly fetched configuration whatever the job's outcome. Errors are reported as
     * notifications or events, not through the return value.
     */
    public HonkAndFlashConfiguration startHonkAndFlash(String vin, Action action, int taskNameResourceId,
                                                       HonkAndFlashConfiguration honkAndFlashConfiguration, boolean isKilometerMetrics) {

        // Stored before any request, because the HTTP 400 handler, which can run during this call,
        // reads these fields.
        this.honkAndFlashConfiguration = honkAndFlashConfiguration;
        this.isKilometerMetrics = isKilometerMetrics;
        // The body is not checked for null before getId() on the next line.
        BackendResponse<ActionResponse> startHonkAndFlashResponse = call(honkAndFlashRestApi.startHonkAndFlash(vin, action));
        if (startHonkAndFlashResponse.isSuccessful()) {
            String actionId = startHonkAndFlashResponse.body().getId();
            BackendResponse<PollResponse> pollResponseBackendResponse =
                    poll(new HonkAndFlashPollContext(actionId, vin));
            if (pollResponseBackendResponse.isSuccessful()) {
                PollResponse pollResponse = pollResponseBackendResponse.body();
                // Only REQUEST_SUCCESSFUL posts feedback, and only for HONK_AND_FLASH or
                // FLASH_ONLY. HONK_ONLY and NONE post nothing. A final status other than success
                // or failure produces no notification.
                if (pollResponse.getStatusCode() == PollResponse.StatusCodes.REQUEST_SUCCESSFUL) {
                    // send gui feedback
                    if (action.getHonkAndFlashRequestType() == HonkAndFlashConfiguration.HonkAndFlashRequestType.HONK_AND_FLASH) {
                        EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.HONK_AND_FLASH));
                    } else if (action.getHonkAndFlashRequestType() == HonkAndFlashConfiguration.HonkAndFlashRequestType.FLASH_ONLY) {
                        EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.FLASH));
                    }
                } else if (pollResponse.getStatusCode() == PollResponse.StatusCodes.REQUEST_FAIL) {
                    // The long reason becomes a string to match the table keys. For example,
                    // reason 5 gives "5", which maps to the doors-open messages.
                    handleBackendErrorCode(String.valueOf(pollResponse.getStatusReason()), taskNameResourceId);
                }
            } else {
                handleError(taskNameResourceId, pollResponseBackendResponse);
            }
        } else {
            handleError(taskNameResourceId, startHonkAndFlashResponse);
        }

        /* Update configuration. */
        return getHonkAndFlashConfiguration();
    }

    private void handleBackendErrorCode(String backendErrorCode, int taskResourceId){
        Pair<Integer, Integer> messageIds = errorMappingHttp200.get(backendErrorCode);
        showInAppNotification(messageIds, taskResourceId);
    }

    /**
     * Uses the backend error code from the 400 reply. An unknown code falls back to the default
     * message pair.
     */
    @Override
    protected void handleHttp400Error(int taskNameResourceId, BackendResponse backendResponse) {

        String errorMessage= backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageId = errorMappingHttp400.get(errorMessage);

        if (messageId == null) {
            showInAppNotification(getDefaultMessageIds(), taskNameResourceId);
        } else {
            // In metric mode the distance is passed as metres, unchanged, with unit resource
            // Overall_Units_120.
            if (isKilometerMetrics) {
                InAppNotification.create(messageId.first, messageId.second)
                        .addHeadlineParameterResourceId(taskNameResourceId)
                        .addMessageParameterResourceId(R.string.Overall_Units_120)
                        .addMessageParameter(honkAndFlashConfiguration.getMaximumDistanceToVehicle()).post();
            } else {
                // Converts to feet and rounds to the nearest whole number. For example, if
                // metersToFeet returns 1640.4, feet is 1640, shown with unit Overall_Units_125.
                int feet = Math.round(UnitUtils.metersToFeet(honkAndFlashConfiguration.getMaximumDistanceToVehicle()));
                InAppNotification.create(messageId.first, messageId.second)
                        .addHeadlineParameterResourceId(taskNameResourceId)
                        .addMessageParameterResourceId(R.string.Overall_Units_125)
                        .addMessageParameter(feet).post();
            }
        }
    }

    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {

        String errorMessage= backendResponse.getBackendErrorCode();
        // The looked-up pair is passed on as is, without the default-message fallback used in the
        // 400 handler.
        Pair<Integer, Integer> messageId = errorMappingHttp429.get(errorMessage);

        showInAppNotification(messageId, taskNameResourceId);
    }

    /**
     * Inner and not static, so it uses the enclosing service's REST API and call(). The vin and
     * actionId fields it reads come from the PollContext constructor.
     */
    private class HonkAndFlashPollContext extends ServiceBase.PollContext<PollResponse> {

        public HonkAndFlashPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<PollResponse> poll() {
            // Each poll issues a fresh status request for the same VIN and action id.
            return call(honkAndFlashRestApi.pollHonkAndFlash(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<PollResponse> response) {
            // An unsuccessful HTTP response stops polling. A successful one defers to
            // PollResponse.shouldPollAgain, which continues only while the job is started or in
            // progress.
            if (response.isSuccessful()) {
                return response.body().shouldPollAgain();
            }
            return false;
        }
    }
}
