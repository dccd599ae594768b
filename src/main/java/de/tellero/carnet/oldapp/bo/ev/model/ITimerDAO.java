/*
 * Declares departure-timer operations of two kinds. The void methods that take a NetBaseListener
 * (configuring a timer, querying job status, fetching departure times) return nothing, so their
 * results can reach callers only through that listener. The other methods insert, update, read and
 * delete timer and profile records per user and account ID, and the single-record reads are
 * documented as possibly null. DepartureSQLiteBaseData pairs one stored timer record with one
 * stored profile record for the combined list read.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;

import de.tellero.carnet.oldapp.base.NetBaseListener;

import java.util.List;

public interface ITimerDAO {
    /**
     * configure remote departure timer.
     */
    public abstract void configureRemoteDepartureTimer(
            NIDepartureTimer departureTimer, NetBaseListener netBaseListener);

    public abstract void getJobStatus(String vin, String userId,
                                      String jobReqDtsStart, String jobReqDtsEnd, String jobId,
                                      NetBaseListener netBaseListener);

    public abstract void getRemoteDepartureTime(NetBaseListener netBaseListener);

    /**
     * Takes timers and profiles as two separate lists for one user and account, and the boolean
     * reports the outcome.
     */
    public abstract boolean insertDepartureTimerAndProfile(String userId, String accountId,
                                                           List<NIDepartureTimer> departureTimerList,
                                                           List<NIDepartureProfile> departureProfileList);

    /**
     * update single departure timer.
     *
     * @param departureTimerData
     * @return
     */
    public boolean updateSingleDepartureTimer(DepartureTimerSQLiteBaseData departureTimerData);

    public abstract List<DepartureSQLiteBaseData> getDepartureTimerAndProfileList(String userId, String accountId);

    /**
     * EVProfileDaoImpl relies on this for profile lists and counts, treating a null result as no
     * profiles.
     */
    public abstract List<DepartureProfileSQLiteBaseData> getAllDepartureProfile(String userId, String accountId);

    /**
     * get single depature timer.
     *
     * @param userId
     * @param accountId
     * @param timerId   timer ID.
     * @return maybe null.
     */
    public abstract DepartureTimerSQLiteBaseData getSingleDepartureTimer(String userId, String accountId, int timerId);

    /**
     * get single departure profile.
     *
     * @param userId
     * @param accountId
     * @param profileId profile ID
     * @return maybe null.
     */
    public abstract DepartureProfileSQLiteBaseData getSingleDepartureProfile(String userId, String accountId, int profileId);

    /**
     * Removes timers and profiles together for the user and account. No method here removes just
     * one kind.
     */
    public abstract boolean deleteDepartureTimerAndProfile(String userId, String accountId);

    /**
     * As a class declared inside an interface, it is implicitly public and static, so it can be
     * created without an ITimerDAO instance. Both fields stay null until their setters run.
     */
    public class DepartureSQLiteBaseData {
        private DepartureTimerSQLiteBaseData departureTimerBaseData;
        private DepartureProfileSQLiteBaseData departureProfileBaseData;

        public DepartureTimerSQLiteBaseData getDepartureTimerBaseData() {
            return departureTimerBaseData;
        }

        public void setDepartureTimerBaseData(DepartureTimerSQLiteBaseData departureTimerBaseData) {
            this.departureTimerBaseData = departureTimerBaseData;
        }

        public DepartureProfileSQLiteBaseData getDepartureProfileBaseData() {
            return departureProfileBaseData;
        }

        public void setDepartureProfileBaseData(DepartureProfileSQLiteBaseData departureProfileBaseData) {
            this.departureProfileBaseData = departureProfileBaseData;
        }
    }
}
