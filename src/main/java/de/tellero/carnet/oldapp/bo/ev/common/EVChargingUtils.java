/*
 * Converts between EV network response beans and local database models, and turns charging UI
 * values and job status codes into display strings. toDepartureTimeResponseData rebuilds a
 * departure time response from stored timer and profile rows. convertChargingResponseDataToDB goes
 * the other way, copying battery charging details into a DBChargingData. getCharingBatteryText
 * uses getNearAppointValue and DEFAULT_PROGRESS_VALUE to snap a slider value to one of four power
 * steps before formatting it. The three error-message methods each pick a string resource by
 * comparing a status against fixed entries of GetJobStatusResponseData.responseStatusCodes,
 * falling back to a network error text. Apart from the static inDoorTemp field, the methods keep
 * no state.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIRDTProfilesReport;

import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.bo.ev.model.DepartureProfileSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.ev.model.DepartureTimerSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Help functions for EV charging.
 */
public
class EVChargingUtils {

    /**
     * Process-wide mutable value shared by every caller through the static getter and setter. It
     * starts as a preformatted display string with its unit, and nothing here parses or validates
     * it, so whatever setInDoorTemp stores is returned as is.
     */
    private static String inDoorTemp = "22.0 °C" ;

    public static String getInDoorTemp() {
        return inDoorTemp;
    }

    /**
     * There is no null check, so a null stored here is what getInDoorTemp later returns.
     */
    public static void setInDoorTemp(String inDoorTemp) {
        EVChargingUtils.inDoorTemp = inDoorTemp;
    }

    /**
     * Power steps for the charging slider, in ascending order. getNearAppointValue reads exactly
     * indices 0 to 3, and getCharingBatteryText treats index 0 as the minimum and index 3 as the
     * maximum, so the array needs at least four entries in this order.
     */
    public static final float[] DEFAULT_PROGRESS_VALUE = {5, 10, 13, 16};

    /**
     * Private so the class is used only through its static members.
     */
    private EVChargingUtils() {

    }

    /**
     * Builds a departure time response from the stored timer and profile data.
     */
    public static
    NIGetRemoteDepartureTimeResponseData toDepartureTimeResponseData(List<ITimerDAO.DepartureSQLiteBaseData> dataBaseDataArray) {
        // A null list yields null, while an empty list yields a response whose report holds two
        // empty lists, so the two cases stay distinguishable for the caller.
        NIGetRemoteDepartureTimeResponseData responseData = null;
        if (dataBaseDataArray != null) {
            responseData = new NIGetRemoteDepartureTimeResponseData();
            NIRDTProfilesReport rdtProfilesReport = new NIRDTProfilesReport();

            List<NIDepartureTimer> departureTimerList = new ArrayList<NIDepartureTimer>();
            List<NIDepartureProfile> departureProfileList = new ArrayList<NIDepartureProfile>();

            // Null entries are skipped. For each remaining entry the timer and the profile are
            // added independently, so an entry with only a timer grows the timer list alone. The
            // two lists can therefore differ in length, and the same index need not refer to the
            // same stored row.
            for (int i = 0; i < dataBaseDataArray.size(); i++) {
                ITimerDAO.DepartureSQLiteBaseData departureSQLiteBaseData = dataBaseDataArray.get(i);
                if (departureSQLiteBaseData != null) {
                    DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData =
                            departureSQLiteBaseData.getDepartureTimerBaseData();
                    DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData =
                            departureSQLiteBaseData.getDepartureProfileBaseData();

                    if (departureTimerSQLiteBaseData != null) {
                        departureTimerList.add(departureTimerSQLiteBaseData.getDepartureTimer());
                    }
                    if (departureProfileSQLiteBaseData != null) {
                        departureProfileList.add(departureProfileSQLiteBaseData.getDepartureProfile());
                    }

                }
            }

            // Both lists are handed to the report only after the loop, and the report is attached
            // to the response once filled.
            rdtProfilesReport.setDepartureProfileList(departureProfileList);
            rdtProfilesReport.setDepartureTimerList(departureTimerList);

            responseData.setRdtProfilesReport(rdtProfilesReport);

        }
        return responseData;
    }

    /**
     * Copies a battery charging details response into a database object.
     */
    public static
    DBChargingData convertChargingResponseDataToDB(NIGetBatteryChargingDetailsResponseData chargingResponseData) {
        // Returns null for null input; otherwise each state, range, time and charge field is
        // copied straight across with no conversion.
        DBChargingData dbData = null;
        if (chargingResponseData != null) {
            dbData = new DBChargingData();

            dbData.setPlugConnectionState(chargingResponseData.getPlugConnectionState());
            dbData.setExtPowerSupplyState(chargingResponseData.getExtPowerSupplyState());
            dbData.setBatteryChargeState(chargingResponseData.getBatteryChargeState());
            dbData.setTriggerSource(chargingResponseData.getTriggerSource());
            dbData.setBatteryConditionState(chargingResponseData.getBatteryConditionState());
            dbData.setBatteryChargeMode(chargingResponseData.getBatteryChargeMode());
            dbData.setEnergyFlowState(chargingResponseData.getEnergyFlowState());
            dbData.setPlugLockState(chargingResponseData.getPlugLockState());
            dbData.setCruisingRange(chargingResponseData.getCruisingRange());
            dbData.setRemainingChargingTime(chargingResponseData.getRemainingChargingTime());
            dbData.setStateOfCharge(chargingResponseData.getStateOfCharge());

            // Timestamps are set only when present and are stored as the long returned by
            // getTime(). When a timestamp is absent the setter is not called, so the field keeps
            // whatever default DBChargingData gives it.
            if (chargingResponseData.getChargingStateReportTimeStamp() != null) {
                dbData.setChargingStateReportTimeStamp(chargingResponseData
                        .getChargingStateReportTimeStamp().getTime());
            }
            if (chargingResponseData.getBatteryStateReportTimeStamp() != null) {
                dbData.setBatteryStateReportTimeStamp(chargingResponseData
                        .getBatteryStateReportTimeStamp().getTime());
            }
        }
        return dbData;
    }
    /**
     * Returns the charging power text for the progress value, snapped to the nearest default step.
     */
    public static
    String getCharingBatteryText(Context context,float currentProgressVal) {
        // Without a context no resources can be read, so an empty string is returned.
        String chargingValue = "" ;
        if (context != null) {
            // Snaps to a step first: for 12.5 the truncated distances to 5, 10, 13 and 16 are 7,
            // 2, 0 and 3, and the step whose SeekbarBean sorts first is used. The two clamps below
            // keep the result between the first and last entries of DEFAULT_PROGRESS_VALUE.
            float trueValue = getNearAppointValue(DEFAULT_PROGRESS_VALUE,currentProgressVal);
            if (trueValue > EVChargingUtils.DEFAULT_PROGRESS_VALUE[3]) {
                trueValue = EVChargingUtils.DEFAULT_PROGRESS_VALUE[3];
            }
            if (trueValue < EVChargingUtils.DEFAULT_PROGRESS_VALUE[0]) {
                trueValue = EVChargingUtils.DEFAULT_PROGRESS_VALUE[0];
            }

            // The step is cast to int before formatting, so the text always shows a whole number
            // such as 10 or 13.
            chargingValue = context.getResources().getString(R.string.ev_charging_power,
                        (int) trueValue + "");
            // At the top step the formatted power text is replaced by the max-power string, which
            // takes no argument. The comparison goes through OldCommonUtils.isEquals rather than
            // ==.
            if (OldCommonUtils.isEquals(EVChargingUtils.DEFAULT_PROGRESS_VALUE[3],
                        trueValue)) {
                chargingValue = context.getResources().getString(R.string.ev_charging_max_power);
            }

        }
        return chargingValue;
    }


    /**
     * Returns the one of the first four default values closest to appointValue
     * (distances truncated to int).
     */
    public static
    float getNearAppointValue(float[] defaultValue, float appointValue) {
        // Each distance is cast to int, which truncates toward zero. Against 11.5, both 10 and 13
        // are 1.5 away and become 1. Against 12.9, 13 becomes 0 and 10 becomes 2. Equal truncated
        // distances are then decided by SeekbarBean's ordering, not by the fractional part.
        int distanceToFirst = (int) Math.abs(defaultValue[0] - appointValue);
        int distanceToSecond = (int) Math.abs(defaultValue[1] - appointValue);
        int distanceToThird = (int) Math.abs(defaultValue[2] - appointValue);
        int distanceToFourth = (int) Math.abs(defaultValue[3] - appointValue);
        // Each bean pairs a distance with its array index so the index survives the sort.
        // Collections.sort uses SeekbarBean's natural ordering, and the index held by the first
        // bean afterwards selects the returned entry. Only the first four entries of defaultValue
        // are considered, and an array shorter than four throws ArrayIndexOutOfBoundsException.
        List<SeekbarBean> list = new ArrayList<SeekbarBean>();
        SeekbarBean saObj = new SeekbarBean(distanceToFirst, 0);
        SeekbarBean sbObj = new SeekbarBean(distanceToSecond, 1);
        SeekbarBean scObj = new SeekbarBean(distanceToThird, 2);
        SeekbarBean sdObj = new SeekbarBean(distanceToFourth, 3);
        list.add(saObj);
        list.add(sbObj);
        list.add(scObj);
        list.add(sdObj);
        Collections.sort(list);
        SeekbarBean minObj = list.get(0);
        int index = minObj.getIndex();
        return defaultValue[index];
    }

    /**
     * Maps a job status code of a charging settings change to an error message.
     */
    public static
    String getChangeSettingErrorMessage(Context context, String status) {
        // Returns an empty string when context is null.
        String failedMessage = "";

        if (context != null) {
            // Both labels are read from the same resource here, so facilityName and chargingTxt
            // hold the same text throughout this method.
            String facilityName = context.getResources().getString(R.string.task_ev_chargingconfig);
            String chargingTxt = context.getResources().getString(R.string.task_ev_chargingconfig);
            // The network error text is the default. It is returned whenever status is null,
            // empty, or equals none of the checked codes.
            failedMessage =
                    context.getResources()
                            .getString(R.string.error_basic_networkerror, facilityName);

            // Codes are compared case-insensitively in the order written, and the first match
            // wins. Indices 10 and 11 share one message, as do 20 and 21.
            if (!TextUtils.isEmpty(status)) {
                if (GetJobStatusResponseData.responseStatusCodes[10].equalsIgnoreCase(status)
                        || GetJobStatusResponseData.responseStatusCodes[11]
                                .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_basic_abortbyvehicle,
                                            facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[12]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_ev_newestdataavailable,
                                            facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[16]
                        .equalsIgnoreCase(status)) {
                    // Index 16 maps to the car-communication message in all three error methods,
                    // each naming its own task.
                    failedMessage =
                            EVCommonUtils.getText(context,
                                    R.string.error_basic_taskcommunicationcar, facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[13]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context,
                                    R.string.error_ev_pretrip_chargeplug, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[18]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_ev_pretrip_plug, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[19]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context,
                                    R.string.error_ev_pretrip_externalpowersupply, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[20]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_basic_abortbyvehicle,
                                            chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[21]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(
                            context, R.string.error_basic_abortbyvehicle, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[22]
                        .equalsIgnoreCase(status)) {
                    // This message takes no format argument, unlike the others in the chain.
                    failedMessage = EVCommonUtils.getText(
                            context, R.string.error_ev_updatestatus);
                }
            }
        }
        return failedMessage;
    }

    /**
     * Maps a job status code of a start charging request to an error message.
     */
    public static
    String getStartChangingErrorMessage(Context context, String status) {
        // Returns an empty string when context is null; otherwise it starts from the network error
        // text naming the start task.
        String failedMessage = "";

        if (context != null) {
            // facilityName labels the start task and chargingTxt a charging text. Earlier branches
            // format with facilityName and later ones with chargingTxt, so the plug message at
            // index 4 names a different subject than the one at index 18.
            String facilityName = context.getResources().getString(R.string.Task_Charging_Start);
            String chargingTxt = context.getResources().getString(R.string.RDT_Profile_Text_Charging);
            failedMessage =
                    context.getResources()
                            .getString(R.string.error_basic_networkerror, facilityName);

            if (!TextUtils.isEmpty(status)) {
                // Indices 0 to 5 are checked first, then 16, 17, 13 and 18 to 22. Indices 1, 2 and
                // 3 all produce the same abort message.
                if (GetJobStatusResponseData.responseStatusCodes[0].equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context,R.string.error_basic_clamp15on, facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[1].equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_basic_abortbyvehicle,
                                            facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[2].equalsIgnoreCase(status)
                        || GetJobStatusResponseData.responseStatusCodes[3]
                                .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_basic_abortbyvehicle,
                                            facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[4].equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context, R.string.error_ev_pretrip_plug,
                                    facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[5].equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context,
                                    R.string.error_ev_pretrip_externalpowersupply, facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[16]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context,
                                    R.string.error_basic_taskcommunicationcar, facilityName);
                } else if (GetJobStatusResponseData.responseStatusCodes[17]
                        .equalsIgnoreCase(status)) { // get 17 response
                    // Takes no format argument, so no task name appears in this message.
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_ev_charging_gearpositionp);
                } else if (GetJobStatusResponseData.responseStatusCodes[13]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils.getText(context,
                                    R.string.error_ev_pretrip_chargeplug, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[18]
                        .equalsIgnoreCase(status)) {
                    failedMessage =
                            EVCommonUtils
                                    .getText(context, R.string.error_ev_pretrip_plug, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[19]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_ev_pretrip_externalpowersupply, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[20]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils
                            .getText(context, R.string.error_basic_abortbyvehicle,
                                    chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[21]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_basic_abortbyvehicle, chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[22]
                        .equalsIgnoreCase(status)) {
                    // Index 22 gives the same argument-free update-status text as in the settings
                    // and stop methods.
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_ev_updatestatus);
                }
            }
        }
        return failedMessage;
    }

    /**
     * Maps a job status code of a stop charging request to an error message.
     */
    public static
    String getStopChangingErrorMessage(Context context, String status) {
        String failedMessage = "";

        // Starts from the network error text naming the stop task. That text is kept when status
        // matches none of indices 7, 8, 15, 16, 13 or 18 to 22.
        if (context != null) {
            String stopChangingTxt = context.getResources().getString(R.string.Task_Charging_Stop);
            String chargingTxt = context.getResources().getString(R.string.RDT_Profile_Text_Charging);
            failedMessage = context.getResources().getString(R.string.error_basic_networkerror, stopChangingTxt);

            if (!TextUtils.isEmpty(status)) {
                // Indices 7 and 15 give the same abort message naming the stop task, while 20 and
                // 21 give that message naming the charging text instead.
                if (GetJobStatusResponseData.responseStatusCodes[7].equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils
                            .getText(context, R.string.error_basic_abortbyvehicle,
                                    stopChangingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[8].equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_basic_clamp15on, stopChangingTxt);

                } else if (GetJobStatusResponseData.responseStatusCodes[15]
                        .equalsIgnoreCase(status)) { // get 15 response
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_basic_abortbyvehicle,
                            stopChangingTxt);

                } else if (GetJobStatusResponseData.responseStatusCodes[16]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_basic_taskcommunicationcar,
                            stopChangingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[13]
                        .equalsIgnoreCase(status)) {
                    // From index 13 on, messages name chargingTxt rather than the stop task, as in
                    // the start method.
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_ev_pretrip_chargeplug, chargingTxt);

                } else if (GetJobStatusResponseData.responseStatusCodes[18]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_ev_pretrip_plug, chargingTxt);

                } else if (GetJobStatusResponseData.responseStatusCodes[19]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils
                            .getText(context, R.string.error_ev_pretrip_externalpowersupply,
                                    chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[20]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_basic_abortbyvehicle,
                            chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[21]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils
                            .getText(context, R.string.error_basic_abortbyvehicle,
                                    chargingTxt);
                } else if (GetJobStatusResponseData.responseStatusCodes[22]
                        .equalsIgnoreCase(status)) {
                    failedMessage = EVCommonUtils.getText(context,
                            R.string.error_ev_updatestatus);
                }
            }
        }
        return failedMessage;

    }

}
