package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;

import java.util.List;

/**
 * Profile access scoped to one user and account at a time; profiles are identified by int ID.
 */
public interface IProfileDao {
    public void saveProfileToDB();

    /**
     * EVProfileDaoImpl returns null here when no timer matches, not an empty list.
     */
    public List<Integer> getBindProfileTimerList(String userId, String accountId, int profileId);

    public List<NIDepartureProfile> getAllProfileFromDB(String userId, String accountId);

    public NIConfigRemoteDepartureProfileResponse configureRemoteDepartureProfile(List<NIDepartureProfile> niProfileList);

    /**
     * get all profiles with timer.
     * @param userId
     * @param accountId
     * @return maybe null;
     */
    public List<ProfileData> getAllProfilesWithTimer(String userId, String accountId);

    /**
     * get single profile with its timer ids.
     * @param userId
     * @param accountId
     * @param profileId
     * @return null if not found.
     */
    public ProfileData getSingleProfileWithTimer(String userId, String accountId, int profileId);

    /**
     * In EVProfileDaoImpl this counts the stored departure profiles for the user and account.
     */
    public int getProfileCount(String userId, String accountId);
}
