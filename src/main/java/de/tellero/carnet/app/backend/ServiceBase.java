/*
 * Base for backend services: it runs Retrofit calls synchronously, polls long-running actions, and
 * turns failed responses into in-app notifications. call executes one request and turns any
 * exception into an empty BackendResponse. poll drives a subclass-supplied PollContext, recursing
 * with 10-second pauses while the action is still pending or the server answers 5xx, and it stops
 * on the context's attempt or two-minute limits or on a thread interrupt. The handleError family
 * maps the HTTP status, and for 401 or 403 the authentication error code, to short and long
 * message resources held in two static tables.
 */
package de.tellero.carnet.app.backend;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.security.spin.CarnetSecurityException;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.NetworkAvailabilityUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ServiceBase {
    /**
     * Keyed by the authentication error code of a 401 response. The block below is an instance
     * initializer, so every construction re-puts the same entries, and the tables stay empty until
     * the first subclass instance exists.
     */
    private static final ErrorMapping errorMappingHttp401 = new ErrorMapping();
    /**
     * Milliseconds for Thread.sleep: a 1 s pause before a final poll result is returned, and 10 s
     * between poll rounds.
     */
    private static final long INTERVAL_AFTER_SUCCESSFUL_POLLING = 1000;
    private static final long INTERVAL_BETWEEN_POLLING_ATTEMPTS = 10000; // 10 sec
    private static final ErrorMapping errorMappingHttp403 = new ErrorMapping();
    private boolean invalidatedPolling;
    private CancelJobsContext cancelJobsContext;

    {
        // 401
        errorMappingHttp401.put(
                "AC001",
                new Pair<>(R.string.MSG_Short_TokenInvalid,
                        R.string.MSG_Long_TokenInvalid)
        );
        errorMappingHttp401.put(
                "AC002",
                new Pair<>(R.string.MSG_Short_TokenExpired,
                        R.string.MSG_Long_TokenExpired)
        );
        errorMappingHttp401.put(
                "AC003",
                new Pair<>(R.string.MSG_Short_Login_RegistrationIncomplete,
                        R.string.MSG_Long_Login_AuthenticationRejected)
        );
        errorMappingHttp401.put(
                "AC006",
                new Pair<>(R.string.MSG_Short_Login_AccountLocked,
                        R.string.MSG_Long_Login_AccountLocked)
        );

        // 403
        errorMappingHttp403.put(
                "AC001",
                new Pair<>(R.string.MSG_Short_Login_WrongAuthentication,
                        R.string.MSG_Long_IncorrectPWorPIN)
        );
        // AC001 is also in the 401 table; the status code chosen in handleGeneralError decides
        // whether it shows the token-invalid or the wrong-password text.
        errorMappingHttp403.put(
                "AC004",
                new Pair<>(R.string.MSG_Short_NoVehicleForAccount,
                        R.string.MSG_Long_NoVehicleForAccount)
        );
        // AC500 and AE001 map to the same rejected-authentication pair.
        errorMappingHttp403.put(
                "AC500",
                new Pair<>(R.string.MSG_Short_Login_AuthenticationRejected,
                        R.string.MSG_Long_Login_AuthenticationRejected)
        );
        errorMappingHttp403.put(
                "AE001",
                new Pair<>(R.string.MSG_Short_Login_AuthenticationRejected,
                        R.string.MSG_Long_Login_AuthenticationRejected)
        );
    }

    protected ServiceBase() {
        invalidatedPolling = false;
    }

    protected ServiceBase(CancelJobsContext cancelJobsContext) {
        this.invalidatedPolling = false;
        this.cancelJobsContext = cancelJobsContext;
    }

    /**
     * Runs on the calling thread. Any exception, including runtime ones, is logged and returned as
     * a BackendResponse built from null, so callers check the response instead of catching.
     */
    protected <T> BackendResponse<T> call(Call<T> call) {
        try {
            Response<T> response = call.execute();
            return new BackendResponse<>(response);
        } catch (Exception e) {
            L.e(e, "Network error");
            return new BackendResponse<>(null);
        }
    }

    /**
     * Each round either returns or sleeps and recurses. Trace with two 5xx replies in a row:
     * attempt goes 0 to 1, the next round gets another 5xx and attempt becomes 2, and the third
     * call fails shouldPoll and returns an empty response. A successful reply that still needs
     * polling resets attempt to 0, so only consecutive 5xx replies count.
     */
    protected <T> BackendResponse<T> poll(PollContext<T> pollContext) {
        // waitBeforeNextPollAttempt restores the interrupt flag, so an interrupted pause ends
        // polling here with an empty response on the next round.
        if (pollContext.shouldPoll() && !Thread.currentThread().isInterrupted()) {
            BackendResponse<T> pollResponse = null;
            try {
                // Only IOException is caught and printed; pollResponse then stays null and an
                // empty response is returned. Other exceptions from the subclass propagate to the
                // caller.
                pollResponse = pollContext.poll();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pollResponse == null) {
                return new BackendResponse<>(null);
            }
            if (pollResponse.isSuccessful()) {
                if (pollContext.shouldPollAgain(pollResponse)) {
                    pollContext.resetAttempts();
                    waitBeforeNextPollAttempt();
                    return poll(pollContext);
                } else {
                    // stop polling and return successful result
                    // but wait a little beforehand (debounce)
                    return waitBeforeReturn(pollResponse);
                }
            } else {
                // Only 5xx replies are retried; any other failure is returned as is after the
                // debounce pause.
                if (pollResponse.isResponseCode5XX()) {
                    waitBeforeNextPollAttempt();
                    pollContext.attemptFailed();
                    return poll(pollContext);
                } else {
                    return waitBeforeReturn(pollResponse);
                }
            }
        } else {
            return new BackendResponse<>(null);
        }
    }

    /**
     * An interrupt during this pause is swallowed, and because Thread.sleep clears the flag when
     * it throws, the caller no longer sees the thread as interrupted.
     */
    private <T> BackendResponse<T> waitBeforeReturn(BackendResponse<T> pollResponse) {
        try {
            L.d("wait before returning poll response - debounce");
            Thread.sleep(INTERVAL_AFTER_SUCCESSFUL_POLLING);
            L.d("wait finish");
        } catch (InterruptedException e) {
           //NOP
        }
        return pollResponse;
    }

    /**
     * Restores the interrupt flag that Thread.sleep cleared, which is what lets poll stop on its
     * next round.
     */
    private void waitBeforeNextPollAttempt() {
        try {
            L.d("wait before next poll attempt");
            Thread.sleep(INTERVAL_BETWEEN_POLLING_ATTEMPTS);
            L.d("wait finish");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 400, 410, 429, 502 and 503 each get their own overridable hook. Every other status,
     * including 401 and 403, goes to handleGeneralError.
     */
    protected void handleError(int taskNameResourceId, BackendResponse backendResponse) {
        if (HttpURLConnection.HTTP_BAD_REQUEST == backendResponse.getResponseCode()) {
            handleHttp400Error(taskNameResourceId, backendResponse);
        } else if (HttpURLConnection.HTTP_GONE == backendResponse.getResponseCode()) {
            handleHttp410Error(taskNameResourceId, backendResponse);
        } else if (429 == backendResponse.getResponseCode()) {
            handleHttp429Error(taskNameResourceId, backendResponse);
        } else if (HttpURLConnection.HTTP_BAD_GATEWAY == backendResponse.getResponseCode()) {
            handleHttp502Error(taskNameResourceId, backendResponse);
        } else if (HttpURLConnection.HTTP_UNAVAILABLE == backendResponse.getResponseCode()) {
            handleHttp503Error(taskNameResourceId, backendResponse);
        } else {
            handleGeneralError(taskNameResourceId, backendResponse);
        }
    }

    /**
     * The five status hooks share the same default texts and exist so a subclass can override one
     * status without touching the others.
     */
    protected void handleHttp400Error(int taskNameResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp410Error(int taskNameResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp502Error(int taskNameResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp503Error(int taskNameResourceId, BackendResponse backendResponse) {
        showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    /**
     * Connectivity is checked before the status code is read. When offline, the task name goes
     * into the message body, not the headline, and the method returns. Example: a 403 with code
     * AC004 shows the no-vehicle texts, while a 403 with AC002 (present only in the 401 table)
     * falls back to getDefaultMessageIds.
     */
    protected void handleGeneralError(int taskNameResourceId, BackendResponse backendResponse) {
        Pair<Integer, Integer> messageIds = null;
        if (!NetworkAvailabilityUtil.isNetworkAvailable()) {
            InAppNotification.create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection)
                    .addMessageParameterResourceId(taskNameResourceId)
                    .post();
            return;
        }
        switch (backendResponse.getResponseCode()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                messageIds = errorMappingHttp401.get(backendResponse.getAuthenticationErrorCode());
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                messageIds = errorMappingHttp403.get(backendResponse.getAuthenticationErrorCode());
                break;
        }
        if (messageIds == null) {
            messageIds = getDefaultMessageIds();
        }
        showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
    }

    /**
     * Overridable fallback used whenever no table entry or message pair is available.
     */
    protected Pair<Integer, Integer> getDefaultMessageIds() {
        return new Pair<>(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater);
    }

    /**
     * The task name resource is inserted into the headline of the notification.
     */
    protected void showInAppNotification(int shortMessageId, int longMessageId, int taskResourceId) {
        InAppNotification.create(shortMessageId, longMessageId)
                .addHeadlineParameterResourceId(taskResourceId)
                .post();
    }

    /**
     * LOCKED_SPIN takes a unit resource id from the second element and a number from the first
     * element of FormatUtils.timeUnitValuePair(lockDelay). GENERAL_SPIN_ERROR reuses the
     * invalid-SPIN texts. An error code not listed in the switch posts nothing. Any other
     * exception type gets the default pair.
     */
    protected void showSpinErrorInAppNotification(Exception exception, int taskResourceId) {
        if (exception instanceof CarnetSecurityException) {
            CarnetSecurityException.ErrorCode spinErrorCode = ((CarnetSecurityException) exception).getErrorCode();
            int lockDelay = ((CarnetSecurityException) exception).getLockDelay();
            switch (spinErrorCode) {
                case INVALID_SPIN:
                    InAppNotification.create(R.string.MSG_Short_SPIN_Invalid, R.string.MSG_Long_SPIN_Invalid)
                            .addHeadlineParameterResourceId(taskResourceId)
                            .post();
                    break;
                case LOCKED_SPIN:
                    Pair<Integer, Integer> parameters = FormatUtils.timeUnitValuePair(lockDelay);
                    InAppNotification.create(R.string.MSG_Short_SPIN_Locked, R.string.MSG_Long_SPIN_Locked)
                            .addHeadlineParameterResourceId(taskResourceId)
                            .addMessageParameterResourceId(parameters.second)
                            .addMessageParameter(parameters.first) // value
                            .post();
                    break;
                case GENERAL_SPIN_ERROR:
                    InAppNotification.create(R.string.MSG_Short_SPIN_Invalid, R.string.MSG_Long_SPIN_Invalid)
                            .addHeadlineParameterResourceId(taskResourceId)
                            .post();
                    break;
            }
        } else {
            showInAppNotification(null, taskResourceId);
        }
    }

    /**
     * A null pair falls back to getDefaultMessageIds, which is how showSpinErrorInAppNotification
     * reaches the defaults.
     */
    protected void showInAppNotification(Pair<Integer, Integer> messageIds, int taskNameResourceId) {
        if (messageIds == null) {
            messageIds = getDefaultMessageIds();
        }
        showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
    }

    /**
     * One polling run. The subclass supplies poll and shouldPollAgain, while ServiceBase.poll
     * drives resetAttempts and attemptFailed. startTime is set at construction and never reset, so
     * the two-minute limit counts from creation and a context cannot be reused for a fresh run.
     */
    public static abstract class PollContext<T> {
        /**
         * Because shouldPoll requires attempt < 2, two consecutive 5xx replies end polling.
         */
        private static final int MAX_ERROR_5XX_COUNT = 2;
        /**
         * 120000 ms. With 10 s pauses this allows roughly a dozen rounds, depending on how long
         * each request takes.
         */
        private static final long MAX_POLLING_DURATION = 1000 * 60 * 2; // 2 minutes

        protected final String actionId;
        private final long startTime;
        protected String vin;
        private int attempt;

        public PollContext(String actionId, String vin) {
            this.actionId = actionId;
            this.vin = vin;
            startTime = System.currentTimeMillis();
        }

        /**
         * vin stays null with this constructor.
         */
        public PollContext(String actionId) {
            this.actionId = actionId;
            startTime = System.currentTimeMillis();
        }

        public String getActionId() {
            return actionId;
        }

        public String getVin() {
            return vin;
        }

        public void resetAttempts() {
            attempt = 0;
        }

        public void attemptFailed() {
            attempt++;
        }

        /**
         * A null actionId means poll returns an empty response at once without calling the
         * subclass.
         */
        public boolean shouldPoll() {
            return ((actionId != null) && (attempt < MAX_ERROR_5XX_COUNT) && !maxPollingTimeReached());
        }

        private boolean maxPollingTimeReached() {
            long now = System.currentTimeMillis();
            // The comparison is strict, so exactly 120000 ms after startTime still allows a poll.
            return now > startTime + MAX_POLLING_DURATION;
        }

        protected abstract BackendResponse<T> poll() throws IOException;

        protected abstract boolean shouldPollAgain(BackendResponse<T> pollResponse);
    }
}
