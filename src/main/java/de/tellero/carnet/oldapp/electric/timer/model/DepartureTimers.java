/*
 * Holds the status list, timer profiles, timers and basic setting read from XML, plus in-memory
 * invalid and synchronizing flags. Getters return new empty objects for absent data without
 * storing them. removeTimerProfile only blanks a name: cleanupProfiles then drops nameless
 * profiles, and cleanupTimers marks timers whose profile id no longer exists, so they are called
 * in that order. Lookups by id return invalid placeholders instead of null. clone copies each
 * element of every list.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Representing the departure timer retrieve response body
 */
@Root(strict = false)
public class DepartureTimers implements Cloneable {
  public static final String TIMER_STATUS_ROOT = "status";
  public static final String TIMERS_AND_PROFILES_ROOT = "timersAndProfiles";
  public static final String TIMER_PROFILE_LIST = "timerProfileList";
  public static final String TIMER_LIST = "timerList";
  public static final String TIMER_BASIC_SETTING = "timerBasicSetting";

  @ElementList(inline = true)
  @Path(TIMER_STATUS_ROOT)
  private List<TimerStatus> statusList;

  @ElementList(name = TIMER_PROFILE_LIST)
  @Path(TIMERS_AND_PROFILES_ROOT)
  private List<TimerProfile> profiles;

  @ElementList(name = TIMER_LIST)
  @Path(TIMERS_AND_PROFILES_ROOT)
  private List<TimerElement> timers;

  @Element(name = TIMER_BASIC_SETTING)
  @Path(TIMERS_AND_PROFILES_ROOT)
  private TimerBasicSetting basicSetting;

  /**
   * invalid and synchronizing are not annotated, so they never appear in the XML.
   */
  private boolean invalid;

  private boolean synchronizing;

  public void setProfiles(List<TimerProfile> profiles) {
    this.profiles = profiles;
  }

  public void setTimers(List<TimerElement> timers) {
    this.timers = timers;
  }

  public void setBasicSetting(TimerBasicSetting basicSetting) {
    this.basicSetting = basicSetting;
  }

  public void setStatusList(List<TimerStatus> statusList) {
    this.statusList = statusList;
  }

  /**
   * The empty list returned for null is not stored, so anything added to it is lost.
   */
  public List<TimerProfile> getProfiles() {
    if (profiles == null) {
      return new ArrayList<>();
    } else {
      return profiles;
    }
  }

  public List<TimerElement> getTimers() {
    if (timers == null) {
      return new ArrayList<>();
    } else {
      return timers;
    }
  }

  public TimerElement getTimer(int i) {
    // Returns null past the end of the list or when no timer list exists.
    if (timers == null || i >= timers.size()) {
      return null;
    }
    return timers.get(i);
  }

  public TimerBasicSetting getBasicSetting() {
    if (basicSetting == null) {
      return new TimerBasicSetting();
    } else {
      return basicSetting;
    }
  }

  public List<TimerStatus> getStatusList() {
    if (statusList == null) {
      return new ArrayList<>();
    } else {
      return statusList;
    }
  }

  /**
   * A missing id returns a new profile marked invalid, not null, so callers check isInvalid().
   */
  public TimerProfile getProfileWithId(int id) {
    if (profiles != null) {
      for (TimerProfile profile : profiles) {
        if (profile.getProfileID() == id) {
          return profile;
        }
      }
    }

    TimerProfile timerProfile = new TimerProfile();
    timerProfile.setInvalid(true);
    return timerProfile;
  }

  public TimerElement getTimerWithId(int id) {
    if (timers != null) {
      for (TimerElement timer : timers) {
        if (timer.getTimerID() == id) {
          return timer;
        }
      }
    }

    TimerElement timerElement = new TimerElement();
    timerElement.setInvalid(true);
    return timerElement;
  }

  public void setInvalid(boolean invalid) {
    this.invalid = invalid;
  }

  public boolean isInvalid() {
    return invalid;
  }

  public boolean isSynchronizing() {
    return synchronizing;
  }

  public void setSynchronizing(boolean synchronizing) {
    this.synchronizing = synchronizing;
  }

  /**
   * A null list counts as full. Example: 10 profiles gives true and 9 gives false.
   */
  public boolean isMaximumNumberOfProfilesReached() {
    return (profiles == null || profiles.size() >= 10);
  }

  /**
   * A profile counts as in use when any timer refers to its id; names are not compared.
   */
  public boolean isLocationProfileInUse(TimerProfile profile) {
    if (timers != null) {
      for (TimerElement timer : timers) {
        if (timer.getProfileID() == profile.getProfileID()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Profile ids are expected to run 1..n in list order, and the first position i whose id is not
   * i+1 marks a gap. Example: ids [1,2,4] gives index 2, so the new profile gets id 3 and the list
   * becomes [1,2,3,4]. Ids [1,2,3] have no gap, so the new profile gets id 4 and is appended.
   */
  public void addNewTimerProfile(TimerProfile selectedProfile) {

    if (profiles != null) {
      int insertionIndex = profiles.size();
      for (int i = 0; i < profiles.size(); i++) {
        TimerProfile profile = profiles.get(i);

        if (profile.getProfileID() != i + 1) {
          insertionIndex = i;
          break;
        }
      }

      selectedProfile.setProfileID(insertionIndex + 1);

      profiles.add(insertionIndex, selectedProfile);
    } else {
      // With no list yet, the profile is added with whatever id it already has.
      profiles = new ArrayList<>();
      profiles.add(selectedProfile);
    }

  }

  /**
   * The profile stays in the list with an empty name until cleanupProfiles removes it.
   */
  public void removeTimerProfile(TimerProfile timerProfile) {
    timerProfile.setProfileName("");
  }

  public boolean isAnyDataInvalid() {
    if (isInvalid()) {
      return true;
    }

    // Exactly three timers are required. Example: two timers, or none, make the data invalid, as
    // does an empty profile list.
    if (timers == null || timers.size() != 3) {
      return true;
    }

    for (TimerElement timer : timers) {
      if (timer.isInvalid()) {
        return true;
      }
    }

    if (profiles == null || profiles.size() < 1) {
      return true;
    }

    for (TimerProfile profile : profiles) {
      if (profile.isInvalid()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Remove timer profiles without a name from the list.
   * NOTE: This method does not notify the UI, please do that manually if needed.
   */
  public void cleanupProfiles() {
    if (profiles != null) {
      for (Iterator<TimerProfile> iter = profiles.iterator(); iter.hasNext();) {
        TimerProfile profile = iter.next();

        // Both null and empty names are removed. Removing through the iterator keeps the loop from
        // failing with a concurrent modification.
        if (profile.getProfileName() == null || profile.getProfileName().isEmpty()) {
          iter.remove();
        }
      }
    }
  }

  /**
   * Check if existing timers use existing profiles and mark timer invalid if not.
   * NOTE: This method does not notify the UI, please do that manually if needed.
   */
  public void cleanupTimers() {
    if (timers != null) {
      for (TimerElement timer : timers) {
        // Run this after cleanupProfiles so that timers pointing at removed profiles get flagged.
        if (!profileIdExists(timer.getProfileID())) {
          timer.setInvalid(true);
        }
      }
    }
  }

  private boolean profileIdExists(int profileID) {
    if (profiles != null) {
      for (TimerProfile profile : profiles) {
        if (profile.getProfileID() == profileID) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public DepartureTimers clone() {
    DepartureTimers result;

    try {
      // super.clone copies only references, so the code below replaces each list and the basic
      // setting with element-by-element copies to keep the clone from sharing them.
      result = (DepartureTimers) super.clone();
    } catch (Exception ex) {
      // If cloning was not successful, start from a new instance keeping the flags
      result = new DepartureTimers();
      result.invalid = this.invalid;
      result.synchronizing = this.synchronizing;
      L.e(ex);
    }

    // A null field stays null in the copy and is not turned into an empty list.
    if (statusList != null) {
      result.statusList = cloneStatusList(statusList);
    }

    if (profiles != null) {
      result.profiles = cloneProfiles(profiles);
    }

    if (timers != null) {
      result.timers = cloneTimers(timers);
    }

    if (basicSetting != null) {
      result.basicSetting = basicSetting.clone();
    }

    return result;
  }

  private List<TimerStatus> cloneStatusList(List<TimerStatus> originalStatusList) {
    List<TimerStatus> result = new ArrayList<>();

    for (TimerStatus status : originalStatusList) {
      result.add(status.clone());
    }

    return result;
  }

  private List<TimerElement> cloneTimers(List<TimerElement> originalTimers) {
    List<TimerElement> result = new ArrayList<>();

    for (TimerElement timer : originalTimers) {
      result.add(timer.clone());
    }

    return result;
  }

  private List<TimerProfile> cloneProfiles(List<TimerProfile> originalTimerProfiles) {
    List<TimerProfile> result = new ArrayList<>();

    for (TimerProfile profile : originalTimerProfiles) {
      result.add(profile.clone());
    }

    return result;
  }
}
