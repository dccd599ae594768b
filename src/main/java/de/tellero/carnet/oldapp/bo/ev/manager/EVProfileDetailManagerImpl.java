/*
 * Reads departure profiles and profile counts through a profile DAO chosen once, at construction,
 * from the app's demo flag. It also builds a styled climate label and sends a remote departure
 * profile change to the TSP service, filled with the current user's account, TCU and VIN. In demo
 * mode that request carries a listener that waits three seconds, edits the shared demo profile
 * list held by EVDemoDataFactory in place, and returns a fixed response. Job status then reports
 * success at once; in real mode a polling task forwards its success, failure or timeout to the
 * caller's listener. A separate call sends the PROFILE_CONFIG_SUCCESS broadcast.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileRequest;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileRequestData;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponse;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.common.TimerGetJobStatusPollTask;
import de.tellero.carnet.oldapp.bo.ev.model.DemoProfileDaoImpl;
import de.tellero.carnet.oldapp.bo.ev.model.EVDemoDataFactory;
import de.tellero.carnet.oldapp.bo.ev.model.EVProfileDaoImpl;
import de.tellero.carnet.oldapp.bo.ev.model.IProfileDao;
import de.tellero.carnet.oldapp.bo.ev.model.ProfileData;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EVProfileDetailManagerImpl implements IEVProfileDetailManager {

    private static final String TAG = EVProfileDetailManagerImpl.class.getSimpleName();

    /**
     * Fixed for the lifetime of this instance; a later change of the demo flag does not switch it.
     */
    private IProfileDao profileDao;

    public EVProfileDetailManagerImpl() {
        if (ModApp.getInstance().getDemo()) {
            profileDao = new DemoProfileDaoImpl();
        } else {
            // EVTimerDaoFactory reads the same demo flag again, so on this branch it hands back
            // its non-demo TimerDAOImpl.
            profileDao = new EVProfileDaoImpl(EVTimerDaoFactory.getTimerDao());
        }
    }

    // 3s
    private static final long DELAY_TIME_MILLS = 3000;

    @Override
    public ProfileData getSingleProfileWithTimer(String trackingIdCar,
                                                 String acountId, int profileId) {
        // Pure delegation; demo and real behaviour differ only by which DAO was picked in the
        // constructor.
        return profileDao.getSingleProfileWithTimer(trackingIdCar, acountId,
                profileId);
    }

    @Override
    public CharSequence getClimateDescription(Context context) {
        // The temperature is the tail of the text, after the newline, and every span offset below
        // is counted back from the end of this string.
        String description = context.getResources().getString(R.string.Task_Service_RPC) + "\n" + EVChargingUtils.getInDoorTemp();
        int totalLength = description.length();
        SpannableString ss = new SpannableString(description);

        String strLow = context.getResources().getString(
                R.string.Settings_EV_Label_LO);
        String strHi = context.getResources().getString(
                R.string.Settings_EV_Label_HI);

        ColorStateList colorStateListWhite = ColorStateList.valueOf(context
                .getResources().getColor(R.color.white));
        ColorStateList colorStateListRed = ColorStateList.valueOf(context
                .getResources().getColor(R.color.red));
        ColorStateList colorStateListBlue = ColorStateList.valueOf(context
                .getResources().getColor(R.color.vw_app_blue));

        int bigStartPos;
        TextAppearanceSpan textAppearance;

        // Matching is case-insensitive against the localized LO and HI labels; anything else is
        // taken as a numeric temperature.
        if (strLow.equalsIgnoreCase(EVChargingUtils.getInDoorTemp())) {
            // show temperature value in LO
            bigStartPos = totalLength - 2;
            // LO keeps only its two label characters in the tail and colours them blue; HI does
            // the same in red, and numeric values get a seven-character tail in white.
            textAppearance = new TextAppearanceSpan(
                    null,
                    0,
                    (int) context.getResources().getDimension(
                            R.dimen.ev_profile_climaterb_big_text),
                    colorStateListBlue, null);
        } else if (strHi.equalsIgnoreCase(EVChargingUtils.getInDoorTemp())) {
            // show temperature value in HI
            bigStartPos = totalLength - 2;
            textAppearance = new TextAppearanceSpan(
                    null,
                    0,
                    (int) context.getResources().getDimension(
                            R.dimen.ev_profile_climaterb_big_text),
                    colorStateListRed, null);
        } else {
            // show numeric temperature value
            bigStartPos = totalLength - 7;
            textAppearance = new TextAppearanceSpan(
                    null,
                    0,
                    (int) context.getResources().getDimension(
                            R.dimen.ev_profile_climaterb_big_text),
                    colorStateListWhite, null);
        }

        // The large size covers [0, bigStartPos - 1), so the character just before the tail gets
        // no span. When the temperature is exactly 2 or 7 characters long, that character is the
        // newline. Example: a 20-character text showing LO gives bigStartPos 18, the size span
        // 0..17 and the coloured span 18..20.
        ss.setSpan(
                new AbsoluteSizeSpan((int) context.getResources().getDimension(
                        R.dimen.ev_profile_climaterb_big_text)), 0,
                bigStartPos - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TextAppearanceSpan sets both the large size and the branch's colour on the tail.
        ss.setSpan(textAppearance, bigStartPos, totalLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getProfileCount(String trackingId, String accountId) {
        return profileDao.getProfileCount(trackingId, accountId);
    }

    /**
     * Configure a remote departure profile at the TSP.
     *
     * @param profile         {@link NIDepartureProfile}
     * @param responseListner {@link CustomFalNetBaseListener} for
     * returned {@link NIConfigRemoteDepartureProfileResponseData}
     */
    @Override
    public void configureRemoteDepartureProfile(
            final NIDepartureProfile profile,
            final CustomFalNetBaseListener<NIConfigRemoteDepartureProfileResponseData> responseListner) {
        final NIConfigRemoteDepartureProfileRequest request = new NIConfigRemoteDepartureProfileRequest();
        final NIConfigRemoteDepartureProfileRequestData data = new NIConfigRemoteDepartureProfileRequestData();

        final AppUserManager userManager = AppUserManager.getInstance();
        // Account, TCU, VIN and user name are read from the current session at call time, not
        // cached.
        final String accountId = userManager.getCurrAccountId();
        final String tcuId = userManager.getCurrTcuId();
        final String vin = userManager.getCurrVin();
        final String userName = ModApp.getAppUserName();

        data.setRdpAccountId(accountId);
        data.setRdpTcuId(tcuId);
        data.setRdpVin(vin);
        data.setRdpUserId(userName);

        // The request always carries a list holding exactly this one profile.
        List<NIDepartureProfile> niDepartureProfileList = new ArrayList<>(1);
        niDepartureProfileList.add(profile);
        data.setNiDepartureProfileList(niDepartureProfileList);

        // The demo flag is set on the request in both modes; only in demo mode is a listener
        // attached from which a response can be obtained.
        request.setDemoMode(ModApp.getInstance().getDemo());
        if (ModApp.getInstance().getDemo()) {
            // This is the same object as the caller's profile, not a copy, so an ADD changes the
            // caller's profile ID too.
            final NIDepartureProfile dupDepartureProfile = profile;
            NIDemoResponseListener niDemoResponseListener = new NIDemoResponseListener() {

                @Override
                public NIBaseResponse getResponse() {
                    // Blocks whichever thread calls getResponse for three seconds before the demo
                    // list is touched.
                    waitFewSeconds();

                    if (NIDepartureProfile.ProfileOperation.ADD_PROFILE == dupDepartureProfile
                            .getProfileOperation()) {
                        // New IDs are one above the current maximum, e.g. existing IDs 1 and 4
                        // give 5, and an empty list gives 1.
                        dupDepartureProfile
                                .setProfileID(getDemoMaxProfileId() + 1);

                        EVDemoDataFactory.getInstance()
                                .getDepartureProfileList()
                                .add(dupDepartureProfile);
                    } else if (NIDepartureProfile.ProfileOperation.UPDATE_PROFILE == dupDepartureProfile
                            .getProfileOperation()) {
                        int size = EVDemoDataFactory.getInstance()
                                .getDepartureProfileList().size();
                        for (int count = 0; count < size; count++) {
                            // Objects.equals compares the boxed IDs by value and treats two null
                            // IDs as equal.
                            if (Objects.equals(dupDepartureProfile.getProfileID(), EVDemoDataFactory
                                    .getInstance().getDepartureProfileList()
                                    .get(count).getProfileID())) {
                                (EVDemoDataFactory.getInstance()
                                        .getDepartureProfileList()).set(count,
                                        dupDepartureProfile);
                                // Only the first entry with a matching ID is replaced; if none
                                // matches, the list is left unchanged.
                                break;
                            }
                        }
                    } else {
                        // Every operation other than ADD or UPDATE is handled as a delete here.
                        int size = EVDemoDataFactory.getInstance()
                                .getDepartureProfileList().size();
                        for (int count = 0; count < size; count++) {
                            if (Objects.equals(dupDepartureProfile.getProfileID(), EVDemoDataFactory
                                    .getInstance().getDepartureProfileList()
                                    .get(count).getProfileID())) {
                                (EVDemoDataFactory.getInstance()
                                        .getDepartureProfileList()).remove(count);
                                // The break is required because the removal shifts later entries
                                // while the loop bound still holds the old size.
                                break;
                            }
                        }
                    }

                    // The same successful response is returned whether or not a matching profile
                    // was found.
                    return getDemoConfigRemoteDepartureProfileResponse();
                }
            };
            request.setDemoResponseListener(niDemoResponseListener);
        }

        request.setData(data);

        NIVWTspService.getInstance().configureRemoteDepartureProfile(request,
                responseListner);

    }

    /**
     * Builds the fixed demo reply: an empty data object and response code "2000".
     */
    private NIConfigRemoteDepartureProfileResponse getDemoConfigRemoteDepartureProfileResponse() {
        NIConfigRemoteDepartureProfileResponse niConfigRemoteDepartureProfileResponse = new NIConfigRemoteDepartureProfileResponse();
        NIConfigRemoteDepartureProfileResponseData niConfigRemoteDepartureProfileResponseData = new NIConfigRemoteDepartureProfileResponseData();

        niConfigRemoteDepartureProfileResponse
                .setData(niConfigRemoteDepartureProfileResponseData);

        niConfigRemoteDepartureProfileResponse.setResponseCode("2000");

        return niConfigRemoteDepartureProfileResponse;
    }

    private int getDemoMaxProfileId() {
        // Starting at 0 makes an empty demo list yield 0.
        int maxId = 0;
        for (NIDepartureProfile demoProfiles : EVDemoDataFactory.getInstance()
                .getDepartureProfileList()) {
            maxId = Math.max(maxId, demoProfiles.getProfileID().intValue());
        }

        return maxId;
    }

    /**
     * sleep {@link EVProfileDetailManagerImpl#DELAY_TIME_MILLS} millis.
     */
    private void waitFewSeconds() {
        try {
            Thread.sleep(DELAY_TIME_MILLS);
        } catch (InterruptedException e) {
            // The interruption is only logged, and the caller goes on to update the demo list.
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Start Get Job status task. Just returns success in demo mode. In
     * real mode: when the response status code is empty or
     * "ChangeTimerProfileOK", successful, else failed or timeout.
     */
    @Override
    public void startGetJobStatus(String eventTrackId,
                                  final IGetJobStatusListener listener) {

        if (ModApp.getInstance().getDemo()) {
            // The event tracking ID is ignored here, and the listener is called synchronously on
            // the caller's thread.
            listener.onSuccessed();
        } else {
            // Polls every 5 seconds up to 15 * 60 / 5 = 180 times, about fifteen minutes in total.
            ConfigureRemoteDepartureProfileTask task = new ConfigureRemoteDepartureProfileTask(
                    5, 15 * 60 / 5, listener);

            AppUserManager userManager = AppUserManager.getInstance();
            String accountId = userManager.getCurrAccountId();
            String tcuid = userManager.getCurrTcuId();
            String vin = userManager.getCurrCarVin();

            task.setAccountId(accountId);
            task.setTcuid(tcuid);
            task.setVin(vin);
            task.setEventTransId(eventTrackId);
            // Identifies the job being polled as a departure profile change.
            task.setRequestType("setRDTProfiles");
            task.execute();
        }
    }

    @Override
    public void startEVMultiInqriueTask(
            MultiInqriueTask.MultiInqriueCallback multiInqriueCallback) {
        // A new task is created per call, so each call starts its own inquiry.
        MultiInqriueTask task = new MultiInqriueTask();
        task.execute(multiInqriueCallback);
    }

    /**
     * Adapts the polling base class to IGetJobStatusListener, passing its success, failure and
     * timeout callbacks straight through.
     */
    private class ConfigureRemoteDepartureProfileTask extends
            TimerGetJobStatusPollTask {

        private IGetJobStatusListener jobStatusListener;

        public ConfigureRemoteDepartureProfileTask(int poll_interval_second,
                                                   int poll_count, final IGetJobStatusListener jobStatusListener) {
            super(poll_interval_second, poll_count);
            this.jobStatusListener = jobStatusListener;
        }

        @Override
        protected boolean checkResponseStatusCode(String responseStatusCode) {
            // Accepts an empty status code or exactly "ChangeTimerProfileOK"; the comparison is
            // case-sensitive.
            return StringUtils.isEmpty(responseStatusCode)
                    || "ChangeTimerProfileOK".equals(responseStatusCode);
        }

        @Override
        protected void onSuccessed() {
            jobStatusListener.onSuccessed();
        }

        @Override
        protected void onFailed(String eventStatusCode,
                                String responseStatusCode) {
            // Both codes reach the listener unchanged, so it can tell event and response failures
            // apart.
            jobStatusListener.onFailed(eventStatusCode, responseStatusCode);
        }

        @Override
        protected void onTimeout() {
            jobStatusListener.onTimeout();
        }
    }

    @Override
    public void sendProfileConfigBroadCast(
            Context context) {
        // Carries no extras; receivers match only on the action string.
        Intent intent = new Intent("PROFILE_CONFIG_SUCCESS");
        context.sendBroadcast(intent);
    }
}
