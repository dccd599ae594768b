/*
 * Drives the departure-timer backend for one vehicle along two paths. The REST path runs calls
 * through the ServiceBase call helper and turns failed reads into objects flagged invalid. For
 * writes it posts an Action, polls that action's status by its id while the backend asks for more
 * rounds, and maps error codes to message string pairs for in-app notifications. The profile path
 * builds an NIDepartureProfile from a TimerProfile and hands it to a profile detail manager, whose
 * asynchronous callbacks report progress to the caller's Handler and report errors through the
 * same mappings. That path keeps the handler and profile in instance fields, so done must store
 * them before any callback fires.
 */
package de.tellero.carnet.oldapp.electric.timer.service;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NINightTariff;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIOperation;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.manager.EVProfileDetailManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerSetManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IEVProfileDetailManager;
import de.tellero.carnet.oldapp.common.FilterUtf8Manager;
import de.tellero.carnet.oldapp.electric.timer.model.Action;
import de.tellero.carnet.oldapp.electric.timer.model.ActionResponse;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;
import de.tellero.carnet.oldapp.electric.timer.model.TimerFrequency;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model layer for REST service which is responsible for departure timers and profiles.
 */
public class DepartureTimerService extends ServiceBase {

    /**
     * Retrofit endpoint used by every REST call here; the two done overloads go through their
     * managers instead.
     */
    private DepartureTimerRestApi departureTimerRestApi;

    /**
     * Maps error codes from ActionResponse bodies and from profile job callbacks to pairs of short
     * and long message string ids; the constructor registers only the codes "1" to "4".
     */
    private ErrorMapping errorMappingHttp200And304 = new ErrorMapping();

    /**
     * Maps the backend error code of an HTTP 429 (too many requests) response to a message pair;
     * only handleHttp429Error reads it.
     */
    private ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    /**
     * Create a new instance of the service and initialize constructor dependencies.
     *
     * @param departureTimerRestApi rest api endpoint for the service
     * @param cancelJobsContext     context to cancel the polling process
     */
    @Inject
    public DepartureTimerService(DepartureTimerRestApi departureTimerRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        // Codes "1" to "3" all produce the same aborted-by-vehicle pair; only "4" selects
        // different messages.
        errorMappingHttp200And304.put("1", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("2", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("3", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("4", new Pair<>(R.string.MSG_Short_NewestDataAvailable, R.string.MSG_Long_NewestDataAvailable));

        // Keys here are backend error code strings taken from 429 responses, not the numeric codes
        // above.
        errorMappingHttp429.put("departuretimer.bs.concurrentjob", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        this.departureTimerRestApi = departureTimerRestApi;
    }

    /**
     * Reads the remote departure timers and profiles.
     *
     * @param vin vin of the current vehicle
     * @return wraped departure timers and profiles response
     */
    public DepartureTimers getRemoteDepartureTimerTimersAndProfiles(String vin) {

        BackendResponse<DepartureTimers> timersAndProfilesResponse = call(departureTimerRestApi.getTimersAndProfiles(vin));
        // Both cleanup steps run on the parsed body, profiles first and then timers, before the
        // caller sees it.
        if (timersAndProfilesResponse.isSuccessful()) {
            DepartureTimers departureTimers = timersAndProfilesResponse.body();
            departureTimers.cleanupProfiles();
            departureTimers.cleanupTimers();
            return departureTimers;
        }

        // if error ocure, return a invalidate object
        DepartureTimers departureTimers = new DepartureTimers();
        // Failure still returns a non-null object, so callers must test the invalid flag rather
        // than check for null.
        departureTimers.setInvalid(true);
        return departureTimers;
    }

    /**
     * Save the remote departure timers.
     *
     * @param vin            vin of the current vehicle
     * @param departureTimers wraped departure timers to be updated
     */
    public void saveDepartureTimers(String vin, DepartureTimers departureTimers) {
        // Posts the timers as one Action and, if the backend accepts it, polls until the action
        // ends; errors surface as in-app notifications, not as a return value.
        executeAction(vin, new Action(departureTimers), R.string.Task_Service_RDT);
    }

    /**
     * Done for remote deaprture timers
     */
    public void done(TimerElement selectedProfile, Context context,
                     Handler mHandler) {
        // A new timer-set manager is created on every call and replaces any earlier one held in
        // the field.
        timerSetManager = new EVTimerSetManagerImpl();

        boolean isOn = selectedProfile.isActive();
        // Any frequency other than CYCLIC, including null, is sent as a one-time timer.
        boolean isOnetime = selectedProfile.getTimerFrequency() == TimerFrequency.CYCLIC ? false : true;
        int typeOfday = 0;
        int timerMinutes = 0;
        // The departure date, when set, supplies hour and minute; otherwise the time of day does;
        // if both are null the timer goes out as 0:00. Date.getHours and getMinutes read the
        // device's default time zone.
        if (selectedProfile.getDepartureDate() == null) {
            if (selectedProfile.getDepartureTimeOfDay() != null) {
                typeOfday = selectedProfile.getDepartureTimeOfDay().getHours();
                timerMinutes = selectedProfile.getDepartureTimeOfDay().getMinutes();
            }
        } else {
            typeOfday = selectedProfile.getDepartureDate().getHours();
            timerMinutes = selectedProfile.getDepartureDate().getMinutes();
        }
        // checkDate may be null and is passed on unchanged.
        Date checkDate = selectedProfile.getDepartureDate();
        Weekday[] weekdays = selectedProfile.getActiveWeekdays();
        // Seven flags, Monday first, one for each weekday; a day listed twice just sets its flag
        // again.
        String[] weekDaysBits = new String[]{"0", "0", "0", "0", "0", "0", "0",};

        for (int i = 0; i < weekdays.length; i++) {
            if (weekdays[i] == Weekday.MONDAY) {
                weekDaysBits[0] = "1";
            } else if (weekdays[i] == Weekday.TUESDAY) {
                weekDaysBits[1] = "1";
            } else if (weekdays[i] == Weekday.WEDNESDAY) {
                weekDaysBits[2] = "1";
            } else if (weekdays[i] == Weekday.THURSDAY) {
                weekDaysBits[3] = "1";
            } else if (weekdays[i] == Weekday.FRIDAY) {
                weekDaysBits[4] = "1";
            } else if (weekdays[i] == Weekday.SATURDAY) {
                weekDaysBits[5] = "1";
            } else if (weekdays[i] == Weekday.SUNDAY) {
                weekDaysBits[6] = "1";
            }
        }
        // Joins the flags into a seven-character string; for example, MONDAY and FRIDAY give
        // "1000100".
        String weekDays = "";
        for (int i = 0; i < weekDaysBits.length; i++) {
            weekDays += weekDaysBits[i];
        }
        // The profile id is handed to the manager as the timer slot number.
        int slot = selectedProfile.getProfileID();
        timerSetManager.done(isOn, typeOfday, timerMinutes, isOnetime,
                checkDate, weekDays, slot, mHandler);
    }

    /**
     * Uses the caller's ids when at least one of them is non-zero, so (task, 5, 0) shows ids 5 and
     * 0. Only when both are 0 does it fall back to getDefaultMessageIds.
     */
    public void handleError(int taskNameResourceId, int shortMessageId, int longMessageId) {
        Pair<Integer, Integer> messageIds = null;
        if(shortMessageId != 0 || longMessageId != 0) {
            messageIds = new Pair<>(shortMessageId, longMessageId);
        }
        if(messageIds == null) {
            messageIds = getDefaultMessageIds();
        }
        showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
    }

    /**
     * Fields below hold the state of the profile-saving path. done(TimerProfile) overwrites them,
     * and the listeners read mHandler and profileDetailManager from them when they fire, not when
     * the request is submitted.
     */
    private FilterUtf8Manager filterUtf8Manager;
    private IEVProfileDetailManager profileDetailManager;
    private EVTimerSetManagerImpl timerSetManager;
    private NIDepartureProfile departureProfile;
    Context context;
    TimerProfile selectedProfile;
    Handler mHandler;

    /**
     * This overload saves a TimerProfile rather than a timer, and it stores handler, profile and
     * context first because saveProfileToServer and the listeners read them from the fields.
     */
    public void done(TimerProfile selectedProfile, Context context,
                     Handler mHandler) {
        this.mHandler = mHandler;
        this.selectedProfile = selectedProfile;
        this.context = context;
        filterUtf8Manager = new FilterUtf8Manager();
        // Trims the name, then replaces the characters FilterUtf8Manager rejects; a name without
        // such characters is sent trimmed only.
        String profileName = OldCommonUtils.trim(selectedProfile.getProfileName());

        if (filterUtf8Manager.hasInvalidChar(profileName)) {
            String replacedName = filterUtf8Manager.replaceInvalidChar(profileName);
            saveProfileToServer(replacedName);
        } else {
            saveProfileToServer(profileName);
        }
    }

    private void saveProfileToServer(String profileName) {
        // A fresh profile and manager are built for each save; the listeners reach the manager
        // through this field.
        departureProfile = new NIDepartureProfile();
        profileDetailManager = new EVProfileDetailManagerImpl();
        if (selectedProfile.isNewProfile()) {
            // initProfileForCreate replaces departureProfile, so it must run before the operation
            // is set or the ADD flag would land on a discarded object.
            initProfileForCreate();
            departureProfile
                    .setProfileOperation(NIDepartureProfile.ProfileOperation.ADD_PROFILE);
        } else {
            departureProfile
                    .setProfileOperation(NIDepartureProfile.ProfileOperation.UPDATE_PROFILE);
        }
        // Name, operation flags, charge settings and night tariff are set for both add and update,
        // replacing the empty operation and tariff made for a new profile.
        departureProfile.setProfileName(profileName);
        NIOperation niOperation = new NIOperation();
        niOperation.setCharge(selectedProfile.isOperationCharging());

        niOperation.setClimate(selectedProfile.isOperationClimatisation());

        niOperation.setNightTariffFlag(selectedProfile.isNightRateActive());

        departureProfile.setOperation(niOperation);

        departureProfile.setTargetChargeLevel(selectedProfile.getTargetChargeLevel());

        departureProfile.setChargeMaxCurrent(selectedProfile.getChargeMaxCurrent());

        NINightTariff niNightTariff = new NINightTariff();
        // Night-tariff bounds fall back to 23:00 and 04:00 when the profile has none.
        niNightTariff.setStartTime(getStartTime());
        niNightTariff.setEndTime(getEndTime());
        departureProfile.setNightTariff(niNightTariff);
        // This path always submits with isDelete false.
        submitRequest(departureProfile, false);
    }

    /**
     * Gives a new profile an empty operation and night tariff, both of which saveProfileToServer
     * then replaces.
     */
    private void initProfileForCreate() {
        departureProfile = new NIDepartureProfile();
        NIOperation operation = new NIOperation();

        departureProfile.setOperation(operation);
        departureProfile.setNightTariff(new NINightTariff());
    }

    private String getStartTime() {
        Date startTimeDate = selectedProfile.getNightRateTimeStart();
        // SimpleDateFormat uses the device's default time zone, so a start at 22:30 local time
        // becomes "22:30". The empty-string check is a second path to the 23:00 default.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String startTime;

        if (startTimeDate == null) {
            startTime = "23:00";
        } else {
            startTime = sdf.format(startTimeDate);
            if (OldCommonUtils.isEmpty(startTime)) {
                startTime = "23:00";
            }
        }
        return startTime;
    }

    private String getEndTime() {
        Date endTimeDate = selectedProfile.getNightRateTimeEnd();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String endTime;
        // Same rule as getStartTime, with 04:00 as the default.
        if (endTimeDate == null) {
            endTime = "04:00";
        } else {
            endTime = sdf.format(endTimeDate);
            if (OldCommonUtils.isEmpty(endTime)) {
                endTime = "04:00";
            }
        }
        return endTime;
    }

    private void submitRequest(NIDepartureProfile dp, final boolean isDelete) {
        // messageId is always null here and is only passed on to GetJobStatusListener.
        final String messageId = null;
        profileDetailManager.configureRemoteDepartureProfile(dp,
                new CustomFalNetBaseListener<NIConfigRemoteDepartureProfileResponseData>() {

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    public void onResponseSuccess(NIFalBaseResponseHeader header,
                                                  NIConfigRemoteDepartureProfileResponseData responseData,
                                                  Map<String, Object> extraData) {
                        // Empty message 30 goes to the caller's handler as soon as the request
                        // succeeds, before job status polling starts; GetJobStatusListener sends
                        // 31 later if the job succeeds.
                        mHandler.sendEmptyMessage(30);
                        // The cast expects a common response header, whose transaction id names
                        // the job whose status is then polled.
                        NIFalCommonResponseHeader commonHeader = (NIFalCommonResponseHeader) header;
                        profileDetailManager.startGetJobStatus(
                                commonHeader.getTransactionId(),
                                new GetJobStatusListener(messageId, isDelete));
                    }

                    @Override
                    public void onResponseFail(NIFalBaseResponseHeader header,
                                               final Map<String, Object> extraData) {
                        // Error handling runs inside a task started by the manager rather than
                        // directly in this callback.
                        profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                // The backend code is read from the RESPONSE_CODE entry of
                                // extraData and looked up in the 200/304 mapping.
                                String respCode = extraData.get("RESPONSE_CODE").toString();

                                handleBackendErrorCode(respCode, R.string.Task_Service_RDT);

                            }
                        });
                    }

                    @Override
                    public void onResponseException(NIBusinessException exception) {
                        profileDetailManager.startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                // An exception carries no backend code, so handleError runs with
                                // no response object.
                                handleError(R.string.Task_Service_RDT, null);
                            }
                        });
                    }
                });
    }

    /**
     * Reports the outcome of the job started by a successful configure request, turning each
     * outcome into a handler message or a notification.
     */
    private class GetJobStatusListener implements IEVProfileDetailManager.IGetJobStatusListener {
        private String messageId;

        private boolean isDelete;

        public GetJobStatusListener(String messageId, boolean isDelete) {
            this.messageId = messageId;
            this.isDelete = isDelete;
        }

        @Override
        public void onSuccessed() {
            profileDetailManager
                    .startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                        @Override
                        public void onExecute() {
                            mHandler.sendEmptyMessage(31);
                        }
                    });
        }

        @Override
        public void onFailed(final String responseStatusCode, String responseCode) {
            profileDetailManager
                    .startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                        @Override
                        public void onExecute() {
                            handleBackendErrorCode(responseStatusCode, R.string.Task_Service_RDT);
                        }
                    });
        }

        @Override
        public void onTimeout() {
            profileDetailManager
                    .startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                        @Override
                        public void onExecute() {
                            handleError(R.string.Task_Service_RDT, null);
                        }
                    });
        }
    }

    /**
     * Save basic settings of the timers in remote departure timer menu.
     *
     * @param vin                           vin of the current vehicle
     * @param departureTimerBasicSettings wrapped basic settings of the timers
     */
    public DepartureTimers saveDepartureTimerBasicSettings(String vin, TimerBasicSetting departureTimerBasicSettings) {
        // Runs the action and its polling to the end, then reads timers and profiles again, so the
        // caller gets the state after the change, or an invalid-flagged object if that read fails.
        executeAction(vin, new Action(departureTimerBasicSettings), R.string.Task_Service_RDT);

        return getRemoteDepartureTimerTimersAndProfiles(vin);
    }

    /**
     * Get push settings of the remote timers.
     *
     * @return wraped push settings
     */
    public DepartureTimerPushSettings getDepartureTimerPushSettings(String vin) {
        // Same shape as the timers read: the parsed body on success, otherwise a new object
        // flagged invalid.
        BackendResponse<DepartureTimerPushSettings> departureTimerBackendResponse =
                call(departureTimerRestApi.getDepartureTimerPushSettings(vin));
        if (departureTimerBackendResponse.isSuccessful()) {
            return departureTimerBackendResponse.body();
        }

        // if error occure, return a invalidate object
        DepartureTimerPushSettings errorResult = new DepartureTimerPushSettings();
        errorResult.setInvalid(true);
        return errorResult;
    }

    /**
     * Save push settings of the remote timers.
     *
     * @param vin          vin of the current vehicle
     * @param pushSettings wraped push settings to be updated
     */
    public void saveDepartureTimerPushSettings(String vin, DepartureTimerPushSettings pushSettings) {
        final BackendResponse<DepartureTimerPushSettings> backendResponse =
                call(departureTimerRestApi.setDepartureTimerPushSettings(vin, pushSettings));


        // Success is tested against status 204 rather than with the plain check the reads use; any
        // other outcome is reported through handleError.
        if (backendResponse.isSuccessful(204)) {
            // nothing to do.
        } else {
            // error, will handle in error handler
            handleError(R.string.Task_Service_RDT, backendResponse);
        }
    }

    /**
     * Tells two levels of failure apart. An HTTP failure goes to handleError with the whole
     * response. An HTTP success whose body reports failure has its error code mapped through
     * errorMappingHttp200And304. Only a fully successful answer starts polling with its action id.
     */
    private void executeAction(String vin, Action action, int taskNameResourceId) {
        BackendResponse<ActionResponse> actionBackendResponse = call(
                departureTimerRestApi.executeAction(vin, action));

        if (actionBackendResponse.isSuccessful()) {
            ActionResponse actionResponse = actionBackendResponse.body();
            if (actionResponse.isSuccessful()) {
                startPollingProcess(vin, taskNameResourceId, actionResponse);
            } else {
                handleBackendErrorCode(actionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, actionBackendResponse);
        }
    }

    private void startPollingProcess(String vin, int taskNameResourceId, ActionResponse actionResponse) {
        // The poll context requests the status of the action id taken from the accepted action
        // response.
        BackendResponse<ActionResponse> pollResponse = poll(new DepartureTimersPollContext(actionResponse.getActionId(), vin));

        // A successful final status ends silently; only an HTTP failure or a failed body leads to
        // a notification.
        if (pollResponse.isSuccessful()) {
            ActionResponse pollActionResponse = pollResponse.body();
            if (!pollActionResponse.isSuccessful()) {
                handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, pollResponse);
        }
    }

    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        // For example, code "2" selects MSG_Short_AbortedByVehicle with MSG_Long_TryAgainLater,
        // shown under the given task name.
        Pair<Integer, Integer> messageIds = errorMappingHttp200And304.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Overrides the ServiceBase hook for HTTP 429 and keys the lookup on the backend error code
     * string. For example, departuretimer.bs.concurrentjob selects the job-is-requested messages.
     */
    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Ties ServiceBase polling to this API: each round requests the action status by vin and
     * action id.
     */
    private class DepartureTimersPollContext extends ServiceBase.PollContext<ActionResponse> {
        public DepartureTimersPollContext(String actionId, String vin) {
            // The super constructor takes the action id first and the vin second.
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ActionResponse> poll() {
            return call(departureTimerRestApi.pollActionStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ActionResponse> pollResponse) {
            // Asks for another round only while the HTTP call succeeds and the body requests one;
            // an HTTP failure ends polling at once.
            if (pollResponse.isSuccessful()) {
                ActionResponse actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            }

            return false;
        }
    }
}
