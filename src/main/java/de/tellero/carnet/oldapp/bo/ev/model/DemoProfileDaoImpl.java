/*
 * Serves departure profiles and their timer ids from the in-memory demo data held by the
 * EVDemoDataFactory singleton, not from a database. Most lookups read the profile and timer lists
 * of the factory's remote departure time response data, while getAllProfilesWithTimer and
 * getProfileCount read the factory's own departure profile list. Profiles are linked to timers by
 * matching profile ids, and writes are accepted without storing anything.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponse;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DemoProfileDaoImpl implements IProfileDao {
	/**
	 * Captured once at construction; every lookup in this class goes through this factory's demo
	 * lists.
	 */
	private EVDemoDataFactory evDemoDataFactory = EVDemoDataFactory.getInstance();

	public DemoProfileDaoImpl() {
	}

	/**
	 * Ignores the given profiles and answers with a new, empty response data object and the fixed
	 * response code "2000".
	 */
	public NIConfigRemoteDepartureProfileResponse configureRemoteDepartureProfile(List<NIDepartureProfile> departureProfileList) {
		NIConfigRemoteDepartureProfileResponse response = new NIConfigRemoteDepartureProfileResponse();
		NIConfigRemoteDepartureProfileResponseData data = new NIConfigRemoteDepartureProfileResponseData();
		response.setResponseCode("2000");
		response.setData(data);
		return response;
	}

	public void saveProfileToDB() {
	}

	/**
	 * Collects the ids of every demo timer whose profile id equals profileId, in list order.
	 * Returns null when the demo timer list is null or empty, and an empty list when timers exist
	 * but none match.
	 */
	public List<Integer> getBindProfileTimerList(String userId, String accountId, int profileId) {
		List<Integer> timerList = null;
		List<NIDepartureTimer> demoTimerList = this.evDemoDataFactory.getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureTimerList();
		if(demoTimerList != null && demoTimerList.size() >= 0 && !demoTimerList.isEmpty()) {
			timerList = new ArrayList<>();

			for(int i = 0; i < demoTimerList.size(); ++i) {
				int timerProid = demoTimerList.get(i).getProfileID();
				if(profileId == timerProid) {
					timerList.add(Integer.valueOf(demoTimerList.get(i).getTimerID()));
				}
			}

			return timerList;
		} else {
			return timerList;
		}
	}

	/**
	 * Hands back the list obtained from the factory without copying or wrapping it here.
	 */
	public List<NIDepartureProfile> getAllProfileFromDB(String userId, String accountId) {
		return this.evDemoDataFactory.getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureProfileList();
	}

	/**
	 * Builds one ProfileData per profile, keyed by the profile id as a string, with its timer ids
	 * from getTimerIdsByProfile. Returns null, not an empty list, when the factory's profile list
	 * is null or empty.
	 */
	public List<ProfileData> getAllProfilesWithTimer(String userId, String accountId) {
		List<ProfileData> profileDataList = null;
		if(this.evDemoDataFactory.getDepartureProfileList() != null && !this.evDemoDataFactory.getDepartureProfileList().isEmpty()) {
			profileDataList = new ArrayList<>();
			Iterator<NIDepartureProfile> iterator = this.evDemoDataFactory.getDepartureProfileList().iterator();

			while(iterator.hasNext()) {
				NIDepartureProfile dp = iterator.next();
				ProfileData profileData = new ProfileData();
				DepartureProfileSQLiteBaseData baseData = new DepartureProfileSQLiteBaseData();
				baseData.setKeyId(String.valueOf(dp.getProfileID()));
				baseData.setDepartureProfile(dp);
				profileData.setBaseData(baseData);
				profileData.setTimerIds(this.getTimerIdsByProfile(dp.getProfileID()));
				profileDataList.add(profileData);
			}
		}

		return profileDataList;
	}

	public ProfileData getSingleProfileWithTimer(String userId, String accountId, int profileId) {
		ProfileData profileData = null;
		List<NIDepartureProfile> demoProfileList = this.evDemoDataFactory.getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureProfileList();
		if(demoProfileList != null && !demoProfileList.isEmpty()) {
			Iterator<NIDepartureProfile> iterator = demoProfileList.iterator();

			while(iterator.hasNext()) {
				NIDepartureProfile dp = iterator.next();
				// Stops at the first profile with a matching id; with no match or no profiles, the
				// method returns null.
				if(dp.getProfileID().intValue() == profileId) {
					profileData = new ProfileData();
					DepartureProfileSQLiteBaseData baseData = new DepartureProfileSQLiteBaseData();
					baseData.setKeyId(String.valueOf(dp.getProfileID()));
					baseData.setDepartureProfile(dp);
					profileData.setBaseData(baseData);
					profileData.setTimerIds(this.getTimerIdsByProfile(dp.getProfileID()));
					break;
				}
			}
		}

		return profileData;
	}

	/**
	 * Counts the same factory list that getAllProfilesWithTimer walks, and returns 0 when that
	 * list is null.
	 */
	public int getProfileCount(String userId, String accountId) {
		return this.evDemoDataFactory.getDepartureProfileList() == null?0:this.evDemoDataFactory.getDepartureProfileList().size();
	}

	/**
	 * Returns a one-element array holding the id of only the first timer tied to profileId, so
	 * timers 7 then 9 for one profile yield {7}. Returns null when nothing matches or the list is
	 * null or empty.
	 */
	private int[] getTimerIdsByProfile(int profileId) {
		int[] timerIdArr = null;
		List<NIDepartureTimer> demoTimerList = this.evDemoDataFactory.getRemoteDepartureTimeResponseData().getRdtProfilesReport().getDepartureTimerList();
		if(demoTimerList != null && !demoTimerList.isEmpty()) {
			int size = demoTimerList.size();

			for(int i = 0; i < size; ++i) {
				if(profileId == demoTimerList.get(i).getProfileID()) {
					timerIdArr = new int[]{demoTimerList.get(i).getTimerID()};
					return timerIdArr;
				}
			}

			return timerIdArr;
		} else {
			return timerIdArr;
		}
	}
}
