/*
 * Reads departure profiles and the timer IDs linked to them for one user and account. Profile
 * records come from the ITimerDAO given to the constructor. Timer IDs are read directly from
 * DB_DEPARTURE_TIMER_TABLE through the shared SQLiteDatabaseManager, using queries built with
 * String.format. getAllProfilesWithTimer and getSingleProfileWithTimer combine both sources into
 * ProfileData objects, running one timer query per profile. Lookups generally return null rather
 * than an empty collection when timerDao is null or nothing matches, so callers must null-check.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.database.Cursor;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;

import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.manager.ConvertProfileType;

import java.util.ArrayList;
import java.util.List;

public class EVProfileDaoImpl implements IProfileDao {
    /**
     * Taken from the shared manager when the DAO is created, and used only for the two direct
     * timer-table queries.
     */
    private SQLiteDatabaseManager sqliteDatabaseManager = SQLiteDatabaseManager.getInstance();
    /**
     * May be null. Each profile-reading method checks it first and returns null or 0 instead of
     * calling it.
     */
    private ITimerDAO timerDao;

    public EVProfileDaoImpl(ITimerDAO timerDao) {
        this.timerDao = timerDao;
    }

    @Override
    public void saveProfileToDB() {

    }

    @Override
    public NIConfigRemoteDepartureProfileResponse configureRemoteDepartureProfile(List<NIDepartureProfile> departureProfileList) {

        return null;
    }

    /**
     * get bind profile whith timerIds
     *
     * @param userId
     * @param accountId
     * @param profileID
     */
    @Override
    public List<Integer> getBindProfileTimerList(String userId, String accountId, int profileID) {
        // Selects whole rows so that DepartureTimerSQLiteBaseData.readData can parse each one.
        // Rows are ordered by timer ID, so the returned IDs ascend.
        String sql = "SELECT * FROM DB_DEPARTURE_TIMER_TABLE WHERE USER_ID='%s' AND ACCOUNT_ID = '%s' " +
                "AND PROFILE_ID = '%s' ORDER BY TIMER_ID";
        // userId and accountId are quote-escaped, and profileID is an int that %s renders as
        // digits. Example: user a'b with profile 2 gives USER_ID='a''b' and PROFILE_ID = '2'.
        String calculatedSql = String.format(sql, escapeSql(userId), escapeSql(accountId), profileID);
        Cursor dataCursor = sqliteDatabaseManager.getDataCursor(calculatedSql);
        List<Integer> timerIdList = null;
        if (dataCursor != null) {
            try {
                int count = dataCursor.getCount();
                // With no matching rows this returns null, not an empty list, and the finally
                // block still closes the cursor on this early return.
                if (count <= 0) {
                    return timerIdList;
                }
                timerIdList = new ArrayList<Integer>();
                while (dataCursor.moveToNext()) {
                    DepartureTimerSQLiteBaseData timerSQLiteBaseData = new DepartureTimerSQLiteBaseData();
                    // Each row is parsed into a full timer object only to read its ID.
                    timerSQLiteBaseData.readData(dataCursor);
                    timerIdList.add(timerSQLiteBaseData.getDepartureTimer().getTimerID());
                }
            } finally {
                // Closing in finally releases the cursor even if readData or getTimerID throws.
                dataCursor.close();
            }
            return timerIdList;
        }
        return timerIdList;
    }

    /**
     * get all profile according to accountId and userId
     *
     * @param userId
     * @param accountId
     * @return
     */
    @Override
    public List<NIDepartureProfile> getAllProfileFromDB(String userId, String accountId) {
        List<NIDepartureProfile> niProfileList = null;
        if (timerDao != null) {
            List<DepartureProfileSQLiteBaseData> timerSQLiteBaseDataList = timerDao.getAllDepartureProfile(userId, accountId);
            // Conversion happens only when EVCommonUtils.checkProfileDataFromDB returns false.
            // Otherwise null is returned.
            if (!EVCommonUtils.checkProfileDataFromDB(timerSQLiteBaseDataList)) {
                niProfileList = new ArrayList<NIDepartureProfile>();
                for (int i = 0; i < timerSQLiteBaseDataList.size(); i++) {
                    // Converts in list order, so the result keeps the order timerDao returned.
                    NIDepartureProfile niProfile = ConvertProfileType.convert2NIDepartureProfile(timerSQLiteBaseDataList.get(i));
                    niProfileList.add(niProfile);
                }
            }
        }
        return niProfileList;
    }

    @Override
    public List<ProfileData> getAllProfilesWithTimer(String userId, String accountId) {
        List<ProfileData> list = null;
        if (timerDao != null) {
            final List<DepartureProfileSQLiteBaseData> resultList = timerDao.getAllDepartureProfile(userId, accountId);
            // A null or empty profile list yields null, not an empty list.
            if (resultList != null && !resultList.isEmpty()) {
                list = new ArrayList<ProfileData>(resultList.size());
                for (DepartureProfileSQLiteBaseData baseData : resultList) {
                    ProfileData profileData = new ProfileData();
                    profileData.setBaseData(baseData);
                    // Runs one extra timer-table query per profile. A profile with no timers gets
                    // null timer IDs.
                    profileData.setTimerIds(getTimerIdsByProfile(userId, accountId, baseData.getDepartureProfile().getProfileID()));
                    list.add(profileData);
                }
            }
        }
        return list;
    }

    @Override
    public ProfileData getSingleProfileWithTimer(String userId, String accountId, int profileId) {
        ProfileData profileData = null;
        if (timerDao != null) {
            // Returns null when no profile has this ID.
            DepartureProfileSQLiteBaseData baseData = timerDao.getSingleDepartureProfile(userId, accountId, profileId);
            if (baseData != null) {
                profileData = new ProfileData();
                profileData.setBaseData(baseData);
                // Uses the profileId argument for the timer query, which is the same ID used for
                // the profile lookup.
                profileData.setTimerIds(getTimerIdsByProfile(userId, accountId, profileId));
            }
        }
        return profileData;
    }

    @Override public int getProfileCount(String userId, String accountId) {
        int count = 0;
        // Counts the profiles that timerDao returns for this user and account; count stays 0 if
        // timerDao is null or no profile list is returned.
        if (timerDao != null) {
            final List<DepartureProfileSQLiteBaseData> profiles = timerDao.getAllDepartureProfile(userId, accountId);
            if (profiles != null) {
                count = profiles.size();
            }
        }
        return count;
    }

    /**
     * get timer ids corresponding to profile.
     *
     * @param userId
     * @param accountId
     * @param profileId profile id.
     * @return timer ids; null if none are found.
     */
    private int[] getTimerIdsByProfile(final String userId, final String accountId, final int profileId) {
        // Only TIMER_ID is selected, so getInt(0) reads it, and ORDER BY gives ascending IDs.
        String sql = "SELECT TIMER_ID FROM DB_DEPARTURE_TIMER_TABLE WHERE USER_ID='%s' AND ACCOUNT_ID = '%s' " +
                "AND PROFILE_ID = '%s' ORDER BY TIMER_ID";
        final String calculatedSql = String.format(sql, escapeSql(userId), escapeSql(accountId), profileId);
        Cursor dataCursor = sqliteDatabaseManager.getDataCursor(calculatedSql);
        int[] timerIds = null;
        if (dataCursor != null) {
            try {
                if (dataCursor.getCount() > 0) {
                    // The array is sized from getCount before iterating, and moveToNext walks
                    // exactly those rows, so index stays within bounds.
                    timerIds = new int[dataCursor.getCount()];
                    int index = 0;
                    while (dataCursor.moveToNext()) {
                        timerIds[index ++] = dataCursor.getInt(0);
                    }
                }
            } finally {
                dataCursor.close();
            }
        }
        return timerIds;
    }

    /**
     * doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b. Null stays null, which String.format then writes as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }
}
