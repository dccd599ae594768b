/*
 * Action response that adds a state, an id and an error code, all optional. The state string is
 * converted with fromValue, which maps null or unrecognized text to UNKNOWN. isSuccessful and
 * shouldPollAgain classify that state.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Representing the response of a post to the set timers action.
 * Contains information about the action and the timers if successful.
 */
@Root(strict = false, name = "action")
public class ActionResponse extends Action {

  public enum ActionState {
    QUEUED("queued"), FETCHED("fetched"), DELAYED("delayed"), UNFETCHED("unfetched"),
    CANCELLED("cancelled"), SUCCEEDED("succeeded"), FAILED("failed"), SUCCEEDED_DELAYED("succeededDelayed"),
    FAILED_DELAYED("failedDelayed"), ERROR("error"), UNKNOWN("unknown");

    private final String value;

    ActionState(String v) {
      value = v;
    }

    public String value() {
      return value;
    }

    /**
     * Unlike TimerActionType.fromValue this never throws: a missing or unrecognized state gives
     * UNKNOWN.
     */
    public static ActionState fromValue(String value) {
      for (ActionState state : values()) {
        if (state.value.equals(value)) {
          return state;
        }
      }

      return UNKNOWN;
    }
  }

  @Element(required = false)
  private String actionState;

  @Element(required = false)
  private String actionId;

  @Element(required = false)
  private String errorCode;

  public ActionState getActionState() {
    return ActionState.fromValue(actionState);
  }

  public String getActionId() {
    return actionId;
  }

  /**
   * Example: "queued" maps to QUEUED, which gives true; "failed" or a missing state gives false.
   * FETCHED and QUEUED count as successful even though they are still pending.
   */
  public boolean isSuccessful() {
    switch (getActionState()) {
      case FETCHED:
      case QUEUED:
      case SUCCEEDED_DELAYED:
      case SUCCEEDED:
        return true;
      default:
        return false;
    }
  }

  public String getErrorCode() {
    return errorCode;
  }

  /**
   * Only the pending states FETCHED and QUEUED return true. SUCCEEDED_DELAYED is successful but
   * not polled again, so a loop polling while this holds stops on every other state.
   */
  public boolean shouldPollAgain() {
    switch (getActionState()) {
      case FETCHED:
      case QUEUED:
        return true;
      default:
        return false;
    }
  }
}
