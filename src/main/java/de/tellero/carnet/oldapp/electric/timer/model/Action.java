/*
 * XML request body made of a type string and an optional timersAndProfiles block. One constructor
 * builds a set-timers-and-profiles action from a DepartureTimers; another builds a
 * charge-min-limit action that carries only the basic setting. The no-argument constructor serves
 * deserialization. TimerActionType maps each enum constant to its wire string and back.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * With strict false, unknown XML elements are skipped when reading instead of failing.
 */
@Root(strict = false)
@Order(elements = { "type", "timersAndProfiles" })
public class Action {

  public enum TimerActionType {
    SET_TIMERS_AND_PROFILES("setTimersAndProfiles"), SET_CHARGE_MIN_LIMIT("setChargeMinLimit"),
    RESET_SETTINGS("resetSettings"), REQUEST_CURRENT("requestCurrent");

    private final String value;

    TimerActionType(String v) {
      value = v;
    }

    public String value() {
      return value;
    }

    /**
     * Linear scan over the constants. An unknown string throws IllegalArgumentException, and so
     * does null, because no value equals null.
     */
    public static TimerActionType fromValue(String v) {
      for (TimerActionType c : TimerActionType.values()) {
        if (c.value.equals(v)) {
          return c;
        }
      }
      throw new IllegalArgumentException(v);
    }
  }

  @Element(name = "type")
  private String type;

  @Element(required = false)
  private TimersAndProfiles timersAndProfiles;

  public Action() {
    // no-args constructor used by framework during deserialization
  }

  public Action(DepartureTimers timers) {
    type = TimerActionType.SET_TIMERS_AND_PROFILES.value();
    timersAndProfiles = new TimersAndProfiles();
    // getTimers and getProfiles return the stored lists themselves when present, so this action
    // shares them with timers; an absent list becomes a new empty list.
    timersAndProfiles.timers = timers.getTimers();
    timersAndProfiles.profiles = timers.getProfiles();
    timersAndProfiles.timerBasicSetting = timers.getBasicSetting();
  }

  public Action(TimerBasicSetting basicSetting) {
    type = TimerActionType.SET_CHARGE_MIN_LIMIT.value();
    timersAndProfiles = new TimersAndProfiles();
    // profiles and timers stay null here; both are optional, so a set-charge-min-limit action
    // carries only the basic setting.
    timersAndProfiles.timerBasicSetting = basicSetting;
  }

  @Order(elements = { "timerProfileList", "timerList", "timerBasicSetting" })
  public static class TimersAndProfiles {
    // inline plus @Path writes each profile as a timerProfile element directly inside a
    // timerProfileList wrapper.
    @ElementList(entry = "timerProfile", inline = true, required = false)
    @Path("timerProfileList")
    private List<TimerProfile> profiles;

    @ElementList(entry = "timer", inline = true, required = false)
    @Path("timerList")
    private List<TimerElement> timers;

    @Element(name = "timerBasicSetting")
    private TimerBasicSetting timerBasicSetting;
  }
}
