/*
 * Shared base for backend services: runs Retrofit calls into BackendResponse wrappers, drives a
 * status-polling loop, and turns failed responses into in-app notifications. A subclass executes a
 * request with call(), and for actions that finish later builds a PollContext whose poll() fetches
 * status and whose shouldPollAgain() says whether the action is still pending; poll() retries with
 * fixed waits until it is done, out of budget or interrupted. On failure the subclass passes a
 * task-name resource id and the response to handleError, which picks short and long message ids by
 * status code and authentication error code.
 */
package de.tellero.carnet.oldapp.backend;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.security.spin.CarnetSecurityException;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.NetworkAvailabilityUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ServiceBase {

  /**
   * Static tables shared by all services, keyed by the authentication error code of a 401 or 403
   * response; each value is a short and a long message resource id.
   */
  private static final ErrorMapping errorMappingHttp401;
  private static final ErrorMapping errorMappingHttp403;

  static {
    errorMappingHttp401 = new ErrorMapping();
    errorMappingHttp401.put("AC001", new Pair<>(R.string.MSG_Short_TokenInvalid, R.string.MSG_Long_TokenInvalid));
    errorMappingHttp401.put("AC002", new Pair<>(R.string.MSG_Short_TokenExpired, R.string.MSG_Long_TokenExpired));
    // AC003 pairs its own short text with the generic authentication-rejected long text, which the
    // 403 table reuses.
    int authRejectedLongMessageId = R.string.MSG_Long_Login_AuthenticationRejected;
    errorMappingHttp401.put("AC003", new Pair<>(R.string.MSG_Short_Login_RegistrationIncomplete, authRejectedLongMessageId));
    errorMappingHttp401.put("AC006", new Pair<>(R.string.MSG_Short_Login_AccountLocked, R.string.MSG_Long_Login_AccountLocked));

    errorMappingHttp403 = new ErrorMapping();
    errorMappingHttp403.put("AC001", new Pair<>(R.string.MSG_Short_Login_WrongAuthentication, R.string.MSG_Long_IncorrectPWorPIN));
    errorMappingHttp403.put("AC004", new Pair<>(R.string.MSG_Short_NoVehicleForAccount, R.string.MSG_Long_NoVehicleForAccount));
    int authRejectedShortMessageId = R.string.MSG_Short_Login_AuthenticationRejected;
    errorMappingHttp403.put("AC500", new Pair<>(authRejectedShortMessageId, authRejectedLongMessageId));
    errorMappingHttp403.put("AE001", new Pair<>(authRejectedShortMessageId, authRejectedLongMessageId));
  }

  /**
   * Debounce in milliseconds applied before any final poll response is returned.
   */
  private static final long INTERVAL_AFTER_SUCCESSFUL_POLLING = 1000L;
  /**
   * Wait in milliseconds before each retry, both after a pending status and after a 5xx.
   */
  private static final long INTERVAL_BETWEEN_POLLING_ATTEMPTS = 10000L;

  private CancelJobsContext cancelJobsContext;
  private boolean invalidatedPolling;

  protected ServiceBase() {
    invalidatedPolling = false;
  }

  protected ServiceBase(final CancelJobsContext cancelJobsContext) {
    this.cancelJobsContext = cancelJobsContext;
    invalidatedPolling = false;
  }

  /**
   * Per-action polling state: the action id, an optional vin, the start time and a count of
   * consecutive 5xx failures. Subclasses implement the request and the decision whether to keep
   * polling.
   */
  public static abstract class PollContext<T> {

    /**
     * Set at construction, so the two-minute budget counts from when the context was created, not
     * from the first poll.
     */
    private final long startTime;

    protected final String actionId;
    protected String vin;

    /**
     * Two consecutive 5xx failures end polling: after the second, attempt is 2 and shouldPoll()
     * becomes false.
     */
    private static final int MAX_ERROR_5XX_COUNT = 2;
    private static final long MAX_POLLING_DURATION = 120000L;

    private int attempt;

    public PollContext(String actionId, String vin) {
      this.actionId = actionId;
      this.vin = vin;
      startTime = System.currentTimeMillis();
    }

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

    /**
     * Called after each successful pending response, so only consecutive 5xx failures count toward
     * the limit.
     */
    public void resetAttempts() {
      this.attempt = 0;
    }

    public void attemptFailed() {
      attempt++;
    }

    /**
     * False for a null action id, after two consecutive 5xx failures, or once more than 120000 ms
     * have passed since construction.
     */
    public boolean shouldPoll() {

      return actionId != null && attempt < MAX_ERROR_5XX_COUNT && !maxPollingTimeReached();
    }

    private boolean maxPollingTimeReached() {
      long now = System.currentTimeMillis();
      return now > startTime + MAX_POLLING_DURATION;
    }

    protected abstract BackendResponse<T> poll() throws IOException;

    protected abstract boolean shouldPollAgain(BackendResponse<T> pollResponse);
  }


  /**
   * Any exception while executing, not only IOException, is logged and turned into a response
   * wrapping null.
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
   * Recursive polling loop: each retry calls poll again, so the stack grows with the number of
   * rounds. With 10000 ms waits and a 120000 ms budget that is about a dozen pending rounds.
   */
  protected <T> BackendResponse<T> poll(final PollContext<T> pollContext) {

    BackendResponse<T> pollResponse;

    // An interrupted thread or an exhausted context ends polling with a null-wrapped response
    // instead of another request.
    if (pollContext.shouldPoll() && !Thread.currentThread().isInterrupted()) {

      pollResponse = null;
      // An IOException from the subclass request is treated as a failed response and then goes
      // through the same checks.
      try {
        pollResponse = pollContext.poll();
      } catch (IOException e) {
        e.printStackTrace();
        pollResponse = new BackendResponse<>(null);
      }

      if (pollResponse.isSuccessful()) {
        // Still pending: clear the failure count, wait 10 s and poll again. For example, three
        // pending answers followed by a final one take about 30 s of waits plus the 1 s debounce.
        if (pollContext.shouldPollAgain(pollResponse)) {
          pollContext.resetAttempts();
          waitBeforeNextPollAttempt();
          return poll(pollContext);
        }
        return waitBeforeReturn(pollResponse);
      }

      // A 5xx waits 10 s and counts a failure; a second 5xx in a row makes the next round return
      // the null-wrapped response.
      if (pollResponse.isResponseCode5XX()) {
        waitBeforeNextPollAttempt();
        pollContext.attemptFailed();
        return poll(pollContext);
      }

      // Any other failed status is returned at once after the debounce, without a retry.
      return waitBeforeReturn(pollResponse);
    }

    // Reached when shouldPoll() is already false or the thread is interrupted, including on a retry
    // after the limit is hit.
    return new BackendResponse<>(null);

  }

  /**
   * If interrupted, the interrupt is swallowed and the response is still returned.
   */
  private <T> BackendResponse<T> waitBeforeReturn(BackendResponse<T> pollResponse) {
    try {
      L.d("wait before returning poll response - debounce");
      Thread.sleep(INTERVAL_AFTER_SUCCESSFUL_POLLING);
      L.d("wait finish");
    } catch (InterruptedException e) {
      // ignore
    }
    return pollResponse;
  }

  private void waitBeforeNextPollAttempt() {
    try {
      L.d("wait before next poll attempt");
      Thread.sleep(INTERVAL_BETWEEN_POLLING_ATTEMPTS);
      L.d("wait finish");
    } catch (InterruptedException e) {
      // Restoring the interrupt flag makes the next poll round see isInterrupted() and stop.
      Thread.currentThread().interrupt();
    }
  }

  /**
   * 400, 410, 429 and 503 go to separate overridable hooks; every other code, including 401 and
   * 403, goes to handleGeneralError.
   */
  protected void handleError(int taskNameResourceId, BackendResponse backendResponse) {
    if (400 == backendResponse.getResponseCode()) {
      handleHttp400Error(taskNameResourceId, backendResponse);
    } else if (410 == backendResponse.getResponseCode()) {
      handleHttp410Error(taskNameResourceId, backendResponse);
    } else if (429 == backendResponse.getResponseCode()) {
      handleHttp429Error(taskNameResourceId, backendResponse);
    } else if (503 == backendResponse.getResponseCode()) {
      handleHttp503Error(taskNameResourceId, backendResponse);
    } else {
      handleGeneralError(taskNameResourceId, backendResponse);
    }
  }

  protected void handleHttp400Error(int taskNameResourceId, BackendResponse backendResponse) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
  }

  protected void handleHttp410Error(int taskNameResourceId, BackendResponse backendResponse) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
  }

  protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
  }

  protected void handleHttp503Error(int taskNameResourceId, BackendResponse backendResponse) {
    showInAppNotification(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater, taskNameResourceId);
  }

  /**
   * Lost connectivity takes priority over the status code: the task name is added as a message
   * parameter and nothing else is shown.
   */
  protected void handleGeneralError(int taskNameResourceId, BackendResponse backendResponse) {
    Pair<Integer, Integer> messageIds = null;

    if (!NetworkAvailabilityUtil.isNetworkAvailable()) {
      InAppNotification.create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection)
              .addMessageParameterResourceId(taskNameResourceId)
              .post();
      return;

    }
    // For example, a 403 with code AC004 selects the no-vehicle-for-account messages; a 401 with
    // an unlisted code finds no pair and falls back to the defaults.
    switch (backendResponse.getResponseCode()) {
      case 401:
        messageIds = errorMappingHttp401.get(backendResponse.getAuthenticationErrorCode());
        break;
      case 403:
        messageIds = errorMappingHttp403.get(backendResponse.getAuthenticationErrorCode());
        break;
    }
    if (messageIds == null) {
      messageIds = getDefaultMessageIds();
    }
    showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
  }

    /**
     * Subclasses may override this to change the fallback used by handleGeneralError and by the
     * pair-based showInAppNotification.
     */
    protected Pair<Integer, Integer> getDefaultMessageIds() {
        return new Pair<>(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater);
    }

    /**
     * Here the task name is a headline parameter, unlike the lost-connection notice, which puts it
     * into the message.
     */
    protected void showInAppNotification(int shortMessageId, int longMessageId, int taskResourceId) {
    InAppNotification.create(shortMessageId, longMessageId)
            .addHeadlineParameterResourceId(taskResourceId)
            .post();
  }

  /**
   * Only CarnetSecurityException with INVALID_SPIN or LOCKED_SPIN posts anything; its other error
   * codes show nothing, and any other exception gets the default messages.
   */
  protected void showSpinErrorInAppNotification(final Exception ex, int taskResourceId) {
    final CarnetSecurityException.ErrorCode spinErrorCode;
    if (ex instanceof CarnetSecurityException) {
      spinErrorCode = ((CarnetSecurityException) ex).getErrorCode();
      int lockDelay = ((CarnetSecurityException) ex).getLockDelay();
      switch (spinErrorCode) {

        case INVALID_SPIN:
          InAppNotification.create(R.string.MSG_Short_SPIN_Invalid, R.string.MSG_Long_SPIN_Invalid)
                  .addHeadlineParameterResourceId(taskResourceId)
                  .post();
            break;
        case LOCKED_SPIN:
            // The lock delay is split into a value and a unit: first goes in as a plain message
            // parameter and second as a resource id parameter.
            Pair<Integer, Integer> parameters = FormatUtils.timeUnitValuePair(lockDelay);
            InAppNotification.create(R.string.MSG_Short_SPIN_Locked, R.string.MSG_Long_SPIN_Locked)
                    .addHeadlineParameterResourceId(taskResourceId)
                    .addMessageParameterResourceId(parameters.second)
                    .addMessageParameter(parameters.first)
                    .post();
            break;
        default:
            break;
      }
    } else {
      showInAppNotification((Pair<Integer, Integer>) null, taskResourceId);
    }
  }

  /**
   * A null pair falls back to getDefaultMessageIds before posting.
   */
  protected void showInAppNotification(Pair<Integer, Integer> messageIds, int taskNameResourceId) {
    if (messageIds == null) {
      messageIds = getDefaultMessageIds();
    }
    showInAppNotification(messageIds.first, messageIds.second, taskNameResourceId);
  }

}
