/*
 * Declares profile-detail operations: counting and loading profiles per user and account, sending
 * a profile configuration with a listener, starting a job-status poll by transaction id, and
 * sending a broadcast with a Context.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;

import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;

import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.model.ProfileData;

public interface IEVProfileDetailManager {

    int getProfileCount(String userName, String currAccount);

    ProfileData getSingleProfileWithTimer(String userName, String currAccount, int profileId);

    void startEVMultiInqriueTask(MultiInqriueTask.MultiInqriueCallback multiInqriueCallback);

    void configureRemoteDepartureProfile(NIDepartureProfile departureProfile,
			CustomFalNetBaseListener<NIConfigRemoteDepartureProfileResponseData> listener);

    CharSequence getClimateDescription(Context context);

	void startGetJobStatus(String eventTransId, IGetJobStatusListener listener);

	void sendProfileConfigBroadCast(Context context);

    /**
     * Receives the three poll outcomes: success, failure with status and response codes, and
     * timeout, with the same names as the poll callbacks in EVTimerSetManagerImpl.
     */
    public interface IGetJobStatusListener {
		void onSuccessed();
		void onFailed(String responseStatusCode, String responseCode);
		void onTimeout();
	}
}
