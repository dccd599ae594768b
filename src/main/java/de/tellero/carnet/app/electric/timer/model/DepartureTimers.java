/*
 * Root model of the departure timer state: profiles, timers and the basic setting under
 * timersAndProfiles, plus status entries under status. Null collections are read through getters
 * that return fresh substitutes, which are never stored, so changes made to them are lost. Id
 * lookups return an invalid placeholder instead of null. A profile is removed in three steps:
 * removeTimerProfile blanks its name, cleanupProfiles drops blank-named profiles, then
 * cleanupTimers marks timers whose profile id has disappeared as invalid. clone makes element-wise
 * copies of every list and of the basic setting.
 */
package de.tellero.carnet.app.electric.timer.model;

import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class DepartureTimers implements Cloneable {

	public static final String TIMER_STATUS_ROOT = "status";

	public static final String TIMERS_AND_PROFILES_ROOT = "timersAndProfiles";

	public static final String TIMER_PROFILE_LIST = "timerProfileList";

	public static final String TIMER_LIST = "timerList";

	public static final String TIMER_BASIC_SETTING = "timerBasicSetting";

	@Path(TIMERS_AND_PROFILES_ROOT)
	@ElementList(name = TIMER_PROFILE_LIST)
	private List<TimerProfile> profiles;

	@Path(TIMER_STATUS_ROOT)
	@ElementList(inline = true)
	private List<TimerStatus> statusList;

	@Path(TIMERS_AND_PROFILES_ROOT)
	@ElementList(name = TIMER_LIST)
	private List<TimerElement> timers;

	@Path(TIMERS_AND_PROFILES_ROOT)
	@Element(name = TIMER_BASIC_SETTING)
	private TimerBasicSetting basicSetting;

	/**
	 * invalid and synchronizing have no XML annotation and stay local.
	 */
	private boolean invalid;

	private boolean synchronizing;

	public List<TimerProfile> getProfiles() {
		// The empty list is not assigned to profiles, so adding to it leaves this model unchanged;
		// addNewTimerProfile creates the stored list instead.
		if (profiles == null) {
			return new ArrayList<>();
		}
		return profiles;
	}

	public List<TimerElement> getTimers() {
		if (timers == null) {
			return new ArrayList<>();
		}
		return timers;
	}

	public TimerElement getTimer(int position) {
		// A position past the end yields null rather than an exception.
		if (timers == null || position >= timers.size()) {
			return null;
		}
		return timers.get(position);
	}

	public TimerBasicSetting getBasicSetting() {
		if (basicSetting == null) {
			return new TimerBasicSetting();
		}
		return basicSetting;
	}

	public List<TimerStatus> getStatusList() {
		if (statusList == null) {
			return new ArrayList<>();
		}
		return statusList;
	}

	public TimerProfile getProfileWithId(int profileID) {
		if (profiles != null) {
			// Returns the first profile with a matching id.
			for (TimerProfile profile : profiles) {
				if (profile.getProfileID() == profileID) {
					return profile;
				}
			}
		}

		// This placeholder is flagged invalid and is never added to profiles.
		TimerProfile invalidProfile = new TimerProfile();
		invalidProfile.setInvalid(true);
		return invalidProfile;
	}

	public TimerElement getTimerWithId(int timerID) {
		if (timers != null) {
			for (TimerElement element : timers) {
				if (element.getTimerID() == timerID) {
					return element;
				}
			}
		}

		TimerElement invalidElement = new TimerElement();
		invalidElement.setInvalid(true);
		return invalidElement;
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

	public boolean isMaximumNumberOfProfilesReached() {
		// A null list also reports true, and so does a list of 10 or more.
		return profiles == null || profiles.size() >= 10;
	}

	public boolean isLocationProfileInUse(TimerProfile profile) {
		if (timers != null) {
			for (TimerElement timerElement : timers) {
				// Matches on the profile id only.
				if (timerElement.getProfileID() == profile.getProfileID()) {
					return true;
				}
			}
		}

		return false;
	}

	public void addNewTimerProfile(TimerProfile selectedProfile) {
		if (profiles != null) {

			//get next minimal free profile id
			int posForNewProfile = profiles.size();
			for (int profilePosition = 0; profilePosition < profiles.size(); profilePosition++) {
				TimerProfile profile = profiles.get(profilePosition);
				if (profile.getProfileID() != profilePosition + 1) {
					 posForNewProfile = profilePosition;
					 break;
				}
			}

			selectedProfile.setProfileID(posForNewProfile + 1);
			profiles.add(posForNewProfile, selectedProfile);

		} else {
			// On this path the profile keeps whatever id it already has.
			profiles = new ArrayList<>();
			profiles.add(selectedProfile);
		}
	}

	public void removeTimerProfile(TimerProfile timerProfile) {
		// Only blanks the name; the entry stays in the list until cleanupProfiles runs.
		timerProfile.setProfileName("");
	}

	public boolean isAnyDataInvalid() {
		if (isInvalid()) {
			return true;
		}

		// Valid data needs exactly three timers, at least one profile, and no element flagged
		// invalid.
		if (timers == null || timers.size() != 3) {
			return true;
		}

		for (TimerElement element : timers) {
			if (element.isInvalid()) {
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

	public void cleanupProfiles() {
		if (profiles != null) {
			Iterator<TimerProfile> it = profiles.iterator();
			while (it.hasNext()) {
				TimerProfile profile = it.next();
				if (profile.getProfileName() == null || profile.getProfileName().isEmpty()) {
					// Removing through the iterator avoids a ConcurrentModificationException
					// during the loop.
					it.remove();
				}
			}
		}
	}

	public void cleanupTimers() {
		if (timers != null) {
			for (TimerElement timerElement : timers) {
				// Run this after cleanupProfiles, so timers that point at a just-removed profile
				// are flagged invalid.
				if (profileIdExists(timerElement.getProfileID()) == false) {
					timerElement.setInvalid(true);
				}
			}
		}
	}

	private boolean profileIdExists(int profileId) {
		if (profiles != null)
			for (TimerProfile profile : profiles) {
				if (profile.getProfileID() == profileId) {
					return true;
				}
			}

		return false;
	}

	@Override
	public DepartureTimers clone() {
		DepartureTimers cloned;
		try {
			// super.clone shares the lists and the basic setting with this object; the lines below
			// replace each non-null one with a copy.
			cloned = (DepartureTimers) super.clone();
		} catch (Exception exception) {
			// The fallback keeps only the two flags; the lists and the basic setting are still
			// copied below.
			cloned = new DepartureTimers();
			cloned.invalid = this.invalid;
			cloned.synchronizing = this.synchronizing;
			L.e(exception);
		}

		// A null list stays null in the clone.
		if (statusList != null) {
			cloned.statusList = cloneStatusList(statusList);
		}

		if (profiles != null) {
			cloned.profiles = cloneProfiles(profiles);
		}

		if (timers != null) {
			cloned.timers = cloneTimers(timers);
		}

		if (basicSetting != null) {
			cloned.basicSetting = basicSetting.clone();
		}

		return cloned;
	}

	private List<TimerStatus> cloneStatusList(List<TimerStatus> originalStatusList) {
		List<TimerStatus> clonedTimerStatusList = new ArrayList<>();

		for (TimerStatus timerStatus : originalStatusList) {
			clonedTimerStatusList.add(timerStatus.clone());
		}

		return clonedTimerStatusList;
	}

	private List<TimerElement> cloneTimers(List<TimerElement> originalTimers) {
		List<TimerElement> clonedTimers = new ArrayList<>();

		for (TimerElement timerElement : originalTimers) {
			clonedTimers.add(timerElement.clone());
		}

		return clonedTimers;
	}

	private List<TimerProfile> cloneProfiles(List<TimerProfile> originalTimerProfiles) {
		List<TimerProfile> clonedTimerProfiles = new ArrayList<>();

		for (TimerProfile timerProfile : originalTimerProfiles) {
			clonedTimerProfiles.add(timerProfile.clone());
		}

		return clonedTimerProfiles;
	}

}
