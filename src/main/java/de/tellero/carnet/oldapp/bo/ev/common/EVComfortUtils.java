/*
 * Converts climate-control data between network response beans and database records, and turns
 * vehicle error codes into localized user messages. Climatisation details go from response to
 * database through convertClimatisationDetailsResponseDataToDB and back through
 * convertoClimatisationDetailsResponseData. Pre-trip settings and comfort job status follow the
 * same pattern through the DBComfortSettingData record. In the database form, enum states are kept
 * as strings and timestamps as epoch milliseconds, and a missing value is stored as an empty
 * string or 0. The message builders start from a generic network-error text and replace it when
 * the error code matches a known case, while the last two methods translate between the request
 * type constants and string action names.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.bo.ev.model.DBComfortDetailData;
import de.tellero.carnet.oldapp.bo.ev.model.DBComfortSettingData;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Date;

/**
 * Holds only static members, so there is no per-instance state and no call order to respect
 * between the converters and the message builders.
 */
public class EVComfortUtils {

    /**
     * Request type codes run from 0 to 8 and are distinct. Only START_CLIMATING, STOP_CLIMATING,
     * START_WINDOW_HEATING, STOP_WINDOW_HEATING and CONFIG_PRECLIMZT_SETTING have string names in
     * getComfortRequestType and convertToConfigPreSettingRequestType.
     */
    public final static int REQUEST_TYPE_INIT = 0; // 初始化
    public final static int REQUEST_TYPE_REFRESH = 1; // 刷新舒适设置
    public final static int REQUEST_TYPE_START_CLIMATING = 2; // 开始降温
    public final static int REQUEST_TYPE_STOP_CLIMATING = 3; // 结束降温
    public final static int REQUEST_TYPE_START_WINDOW_HEATING = 4; // 开始除霜
    public final static int REQUEST_TYPE_STOP_WINDOW_HEATING = 5; // 结束除霜
    public final static int REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING = 6; // 提前配置设置
    /**
     * Has no string name in convertToConfigPreSettingRequestType, so converting this code yields
     * an empty string.
     */
    public final static int REQUEST_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 7;
    /**
     * Also has no string name. Passing it to convertToConfigPreSettingRequestType yields an empty
     * string, and getComfortRequestType then maps that back to REQUEST_TYPE_START_CLIMATING.
     */
    public final static int REQUEST_TYPE_GET_COMFORT_JOB_STATUS = 8;

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private EVComfortUtils() {
    }

    /**
     * Rebuilds a details response from a stored record. It never returns null: a null record gives
     * a freshly constructed response with no fields set. Callers therefore cannot use a null check
     * to tell that nothing was stored, unlike the reverse converter, which returns null.
     */
    public static NIGetClimatisationDetailsResponseData convertoClimatisationDetailsResponseData(
            DBComfortDetailData detailData) {
        NIGetClimatisationDetailsResponseData details = new NIGetClimatisationDetailsResponseData();
        if (null != detailData) {
            details.setCabinTemp(detailData.getCabinTemp());
            details.setOutdoorTemp(detailData.getOutdoorTemp());
            // State strings written by the reverse converter through toString are turned back into
            // enum values through the create factories. The same happens on the three lines that
            // follow.
            details.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.create(detailData.getClimatisationState()));
            details.setTriggerSource(NIGetClimatisationDetailsResponseData.TriggerSource.create(detailData.getTriggerSource()));
            details.setFrontWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.create(detailData.getFrontWindowHeatingState()));
            details.setRearWindowHeatingState(NIGetClimatisationDetailsResponseData.RearWindowHeatingState.create(detailData.getRearWindowHeatingState()));

            long climatisationStateReportTimestamp = detailData.getClimatisationStateReportTimestamp();
            // Stored timestamps are epoch milliseconds, and a timestamp that was absent when saved
            // was stored as 0. Each millisecond value is handed to
            // OldTimeUtils.getDateTimeByMillis to get the response's date form again.
            details.setClimatisationStateReportTimestamp(OldTimeUtils.getDateTimeByMillis(climatisationStateReportTimestamp));

            long climatisationTemperatureReportTimestamp = detailData.getClimatisationTemperatureReportTimestamp();
            details.setClimatisationTemperatureReportTimestamp(OldTimeUtils.getDateTimeByMillis(climatisationTemperatureReportTimestamp));

            details.setClimatisationFollowupTime(detailData.getClimatisationFollowupTime());
            details.setClimatisationFollowupTimeBattery(detailData.getClimatisationFollowupTimeBattery());
            // The HV-power flag is stored as a string and is converted back to a boolean through
            // EVCommonUtils.stringToBoolean. This mirrors the booleanToString call in the reverse
            // converter.
            details.setClimatisationWithoutHVPower(EVCommonUtils.stringToBoolean(detailData.getClimatisationWithoutHVPower()));
            details.setTargetTemperature(detailData.getTargetTemperature());
            details.setClimatisationDuration(detailData.getClimatisationDuration());

            long settingTimes = detailData.getClimatisationSettingsReportTimestamp();
            details.setClimatisationSettingsReportTimestamp(OldTimeUtils.getDateTimeByMillis(settingTimes));

            long windowHeatingTimes = detailData.getWindowheatingStateReportTimestamp();
            details.setWindowHeatingStateReportTimestamp(OldTimeUtils.getDateTimeByMillis(windowHeatingTimes));
        }

        return details;
    }

    /**
     * Flattens a details response into a database record tagged with the given account and user
     * IDs. A null response returns null rather than an empty record, so callers must null-check
     * before saving.
     */
    public static DBComfortDetailData convertClimatisationDetailsResponseDataToDB(String accountID, String userID,
            NIGetClimatisationDetailsResponseData climatisationDetailData) {


        DBComfortDetailData detailData = null;
        if (null != climatisationDetailData) {
            detailData = new DBComfortDetailData();
            detailData.setCabinTemp(climatisationDetailData.getCabinTemp());
            detailData.setOutdoorTemp(climatisationDetailData.getOutdoorTemp());
            // A null enum is stored as an empty string, and otherwise its toString is stored. The
            // forward converter passes these strings back into the create factories, so toString
            // and create must stay in step.
            String climatisationState = "";
            if (null != climatisationDetailData.getClimatisationState()) {
                climatisationState = climatisationDetailData.getClimatisationState().toString();
            }
            detailData.setClimatisationState(climatisationState);

            String triggerSource = (null == climatisationDetailData.getTriggerSource()) ? "" :
                    climatisationDetailData.getTriggerSource().toString();
            detailData.setTriggerSource(triggerSource);

            String frontWindowHeatingState = (null == climatisationDetailData.getFrontWindowHeatingState()) ? "" :
                    climatisationDetailData.getFrontWindowHeatingState().toString();

            detailData.setFrontWindowHeatingState(frontWindowHeatingState);
            String rearindowHeatingState = (null == climatisationDetailData.getRearWindowHeatingState()) ? "" :
                    climatisationDetailData.getRearWindowHeatingState().toString();
            detailData.setRearWindowHeatingState(rearindowHeatingState);

            // A missing report date is stored as 0 milliseconds. The same defaulting is applied to
            // the temperature, settings and window-heating timestamps below.
            long stateReportTimeMillions = 0;
            if (null != climatisationDetailData.getClimatisationStateReportTimestamp()) {
                stateReportTimeMillions = climatisationDetailData.getClimatisationStateReportTimestamp().getTime();
            }
            detailData.setClimatisationStateReportTimestamp(stateReportTimeMillions);

            Date temperatureReportTime = climatisationDetailData.getClimatisationTemperatureReportTimestamp();
            long temperatureReportTimeMillions = 0;
            if (null != temperatureReportTime) {
                temperatureReportTimeMillions = temperatureReportTime.getTime();
            }
            detailData.setClimatisationTemperatureReportTimestamp(temperatureReportTimeMillions);

            detailData.setClimatisationFollowupTime(climatisationDetailData.getClimatisationFollowupTime());
            detailData.setClimatisationFollowupTimeBattery(climatisationDetailData.getClimatisationFollowupTimeBattery());
            // Stored as a string through EVCommonUtils.booleanToString.
            // convertoClimatisationDetailsResponseData reads it back with stringToBoolean.
            String withoutHVPower = EVCommonUtils.booleanToString(climatisationDetailData.isClimatisationWithoutHVPower());
            detailData.setClimatisationWithoutHVPower(withoutHVPower);
            detailData.setTargetTemperature(climatisationDetailData.getTargetTemperature());
            detailData.setClimatisationDuration(climatisationDetailData.getClimatisationDuration());
            Date settingsReportTime = climatisationDetailData.getClimatisationSettingsReportTimestamp();

            long settingsReportTimeMillions = 0;
            if (null != settingsReportTime) {
                settingsReportTimeMillions = settingsReportTime.getTime();
            }
            detailData.setClimatisationSettingsReportTimestamp(settingsReportTimeMillions);

            Date windowHeatingReportTime = climatisationDetailData.getWindowHeatingStateReportTimestamp();
            long windowHeatingReportTimeMillions = 0;
            if (null != windowHeatingReportTime) {
                windowHeatingReportTimeMillions = windowHeatingReportTime.getTime();
            }
            detailData.setWindowheatingStateReportTimestamp(windowHeatingReportTimeMillions);
            // Stamps the record with the time of conversion, taken from
            // OldTimeUtils.getCurrentTimeMillisOfBeijing and not from any time in the response.
            // This value marks when the cached details were last refreshed.
            detailData.setComfortLastUpdateTime(OldTimeUtils.getCurrentTimeMillisOfBeijing());

            // The account and user IDs are attached only when a response was given, because a null
            // response returns null before this point.
            detailData.setAccountId(accountID);
            detailData.setUserId(userID);

        }

        return detailData;
    }

    /**
     * Rebuilds the pre-trip settings response from a stored settings record and returns null for a
     * null record. The stored climatisation state is not copied, because this response type has no
     * setter for it here.
     */
    public static NIGetPreTripClimztsettingResponseData converDBToPreTripClimztsettingResponseData(
            DBComfortSettingData db) {
        NIGetPreTripClimztsettingResponseData data = null;
        if (null != db) {
            data = new NIGetPreTripClimztsettingResponseData();
            data.setClimatisationDuration(db.getClimatisationDuration());
            data.setClimatisationFollowupTime(db.getClimatisationFollowupTime());
            data.setClimatisationFollowupTimeBattery(db.getClimatisationFollowupTimeBattery());
            data.setClimatisationWithoutHVPower(db.getClimatisationWithoutHVPower());
            data.setWindowHeatingFront(db.getWindowHeatingFront());
            data.setWindowHeatingRear(db.getWindowHeatingRear());
            data.setTargetTemperature(db.getTargetTemperature());
            // The settings timestamp is stored in milliseconds and is turned back into a date
            // through OldTimeUtils.getDateTimeByMillis.
            data.setClimzSettingTimestamp(OldTimeUtils.getDateTimeByMillis(db.getClimzSettingTimestamp()));
        }

        return data;
    }

    /**
     * Builds a settings record from a pre-trip settings response. A non-null record is always
     * returned, but for a null setting it is empty and carries no account or user ID. Callers that
     * rely on the IDs must pass a non-null setting.
     */
    public static DBComfortSettingData convertToDBComfortSettingData(String accountId, String userId,
            NIGetPreTripClimztsettingResponseData setting) {
        DBComfortSettingData db = new DBComfortSettingData();
        if (null != setting) {
            db.setClimatisationDuration(setting.getClimatisationDuration());
            db.setClimatisationFollowupTime(setting.getClimatisationFollowupTime());
            db.setClimatisationFollowupTimeBattery(setting.getClimatisationFollowupTimeBattery());
            db.setClimatisationWithoutHVPower(setting.isClimatisationWithoutHVPower());
            db.setWindowHeatingFront(setting.isWindowHeatingFront());
            db.setWindowHeatingRear(setting.isWindowHeatingRear());
            db.setTargetTemperature(setting.getTargetTemperature());

            // A missing settings timestamp is stored as 0 milliseconds.
            long settingTimes = 0;
            if (setting.getClimzSettingTimestamp() != null) {
                settingTimes = setting.getClimzSettingTimestamp().getTime();
            }
            db.setClimzSettingTimestamp(settingTimes);

            // The last-update stamp comes from OldTimeUtils.getCalendar, a different time source
            // from the getCurrentTimeMillisOfBeijing call used for detail records.
            db.setComfortSettingLastUpdateTime(OldTimeUtils.getCalendar().getTimeInMillis());

            // The climatisation state is saved only when the argument is a job-status response
            // with a non-null state. Otherwise an empty string is stored. For example, a plain
            // pre-trip settings response always leaves the state empty, while a job-status
            // response keeps its state's toString.
            String state = "";
            if (setting instanceof GetComfortJobStatusResponseData) {
                GetComfortJobStatusResponseData rData = (GetComfortJobStatusResponseData) setting;
                if (null != rData.getClimatisationState()) {
                    state = rData.getClimatisationState().toString();
                }
            }
            db.setComfortClimatisationState(state);
            db.setAccountId(accountId);
            db.setUserId(userId);
        }

        return db;
    }


    /**
     * Rebuilds a job-status response from a settings record and returns null for a null record.
     * The nested call is only checked for null. Every field is copied straight from the record,
     * and the stored state string is turned back into an enum through ClimatsationState.create.
     */
    public static GetComfortJobStatusResponseData convertoComfortJobStatusResponseData(
            DBComfortSettingData db) {
        GetComfortJobStatusResponseData status = null;
        if (db != null) {
            NIGetPreTripClimztsettingResponseData parentData = converDBToPreTripClimztsettingResponseData(db);

            if (parentData != null) {
                status = new GetComfortJobStatusResponseData();
                status.setClimatisationDuration(db.getClimatisationDuration());
                status.setClimatisationFollowupTime(db.getClimatisationFollowupTime());
                status.setClimatisationFollowupTimeBattery(db.getClimatisationFollowupTimeBattery());
                status.setClimatisationWithoutHVPower(db.getClimatisationWithoutHVPower());
                status.setWindowHeatingFront(db.getWindowHeatingFront());
                status.setWindowHeatingRear(db.getWindowHeatingRear());
                status.setTargetTemperature(db.getTargetTemperature());
                status.setClimzSettingTimestamp(OldTimeUtils.getDateTimeByMillis(db.getClimzSettingTimestamp()));
                // This is the counterpart of the toString stored by convertToDBComfortSettingData.
                // An empty stored state is passed to create as it is.
                status.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.create(db.getComfortClimatisationState()));
            }
        }
        return status;
    }

    /**
     * Reads the target temperature as a float and returns 0 when the settings, the target
     * temperature or its measurement string is missing or empty. The string is parsed by
     * EVCommonUtils.formatMeasurementValue. A result of 0 is therefore ambiguous: it can mean
     * either "no value" or a real zero.
     */
    public static float getTemperatureSettingValue(
            NIGetPreTripClimztsettingResponseData details) {
        float value = 0;
        if (null != details) {
            NITargetTemperature temp = details.getTargetTemperature();
            if (null != temp && !TextUtils.isEmpty(temp.getMeasurementValue())) {
                value = EVCommonUtils.formatMeasurementValue(temp
                        .getMeasurementValue());
            }
        }

        return value;
    }

    public static int getTemperatureColor(Context ctx, float progressValue) {
        int colorId = -1;

        return colorId;
    }

    /**
     * Narrows a job-status response to a pre-trip settings response, dropping the climatisation
     * state, and returns null for a null status. The timestamp is copied as the same Date object
     * rather than converted.
     */
    public static NIGetPreTripClimztsettingResponseData convertToGetPreTripClimztsettingResponseData(
            GetComfortJobStatusResponseData status) {
        NIGetPreTripClimztsettingResponseData data = null;

        if (status != null) {
            data = new NIGetPreTripClimztsettingResponseData();
            data.setClimatisationDuration(status.getClimatisationDuration());
            data.setClimatisationFollowupTime(status.getClimatisationFollowupTime());
            data.setClimatisationFollowupTimeBattery(status.getClimatisationFollowupTimeBattery());
            data.setClimatisationWithoutHVPower(status.isClimatisationWithoutHVPower());
            data.setWindowHeatingFront(status.isWindowHeatingFront());
            data.setWindowHeatingRear(status.isWindowHeatingRear());
            data.setTargetTemperature(status.getTargetTemperature());
            data.setClimzSettingTimestamp(status.getClimzSettingTimestamp());
        }

        return data;
    }

    /**
     * Builds the message shown when starting climatisation fails. The default is the network-error
     * text with the start-climate label, and it is replaced when the error code matches one of the
     * cases below, compared ignoring case. An unknown or empty code keeps the network-error text,
     * and a null context gives an empty string.
     */
    public static String getStartClimatisationErrorMessage(Context ctx,
                                                           String error) {
        String msg = "";
        if (null != ctx) {
            // Two labels are loaded up front. Failures of the start request itself are formatted
            // with the start label, while the "ClimaAborted" codes describe an interrupted process
            // and use the process label instead.
            String startclimateText = ctx.getResources().getString(R.string.Task_Climate_Start);
            String evComfortTxt = ctx.getResources().getString(R.string.Task_Climate_Process);
            msg = ctx.getResources().getString(R.string.error_basic_networkerror,
                    startclimateText);
            if (!TextUtils.isEmpty(error)) {
                // Three codes, "StartClimaFailed", "StartClimaFailedLMError" and
                // "StartClimaFailedLMErrorHV", all produce the same aborted-by-vehicle text.
                if ("StartClimaFailed".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, startclimateText);
                } else if ("StartClimaFailedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_clamp15on,
                            startclimateText);
                } else if ("StartClimaFailedLMError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, startclimateText);
                } else if ("StartClimaFailedLMErrorHV".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, startclimateText);
                } else if ("StartClimaFailedGearP".equalsIgnoreCase(error)) {
                    // The gear-position and low-battery texts are fetched without a format
                    // argument, so they contain no action label.
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_gearpositionp);
                } else if ("StartClimaFailedChargePlug".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_plug, startclimateText);
                } else if ("StartClimaFailedNoPower".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_externalpowersupply, startclimateText);
                } else if ("ClimaAbortedLMLowSOC".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_lowbattery);
                } else if ("ClimaAbortedBodyShell".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_doorortopopen, startclimateText);
                } else if ("Timeout".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_taskcommunicationcar, startclimateText);
                } else if ("ClimaAbortedLMChargingPrioPowerReduction".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_externalpowersupply, evComfortTxt);
                } else if ("ClimaAbortedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_clamp15on,
                            evComfortTxt);
                } else if ("ClimaAbortedClimaError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, evComfortTxt);
                }
            }
        }

        return msg;
    }

    /**
     * Builds a timeout message from the start-climate label. The label is read from the given
     * context, which must be non-null because it is not checked. The error-timeout template itself
     * is formatted through the application context from ModApp.
     */
    public static String getStartClimatisationTimeoutMessage(Context ctx,
                                                             String error) {
        String startClimateText = ctx.getResources().getString(R.string.Task_Climate_Start);
        return EVCommonUtils.getText(
                ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout,
                startClimateText);
    }

    /**
     * Follows the same scheme as the start message, with the stop-climate label and a smaller set
     * of stop codes. Unknown or empty codes fall back to the network-error text, and a null
     * context gives an empty string.
     */
    public static String getStopClimatisationErrorMessage(Context ctx,
                                                          String error) {
        String msg = "";
        if (null != ctx) {
            String stopclimateText = ctx.getResources().getString(R.string.Task_Climate_Stop);
            String evComfortTxt = ctx.getResources().getString(R.string.Task_Climate_Process);
            msg = ctx.getResources().getString(R.string.error_basic_networkerror,
                    stopclimateText);
            if (!TextUtils.isEmpty(error)) {
                // "StopClimaFailed" and "StopClimaFailedLMError" share the aborted-by-vehicle
                // text.
                if ("StopClimaFailed".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, stopclimateText);
                } else if ("StopClimaFailedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_clamp15on,
                            stopclimateText);
                } else if ("StopClimaFailedLMError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, stopclimateText);
                } else if ("Timeout".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_taskcommunicationcar, stopclimateText);
                } else if ("ClimaAbortedLMChargingPrioPowerReduction".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_externalpowersupply, evComfortTxt);
                } else if ("ClimaAbortedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_clamp15on,
                            evComfortTxt);
                } else if ("ClimaAbortedClimaError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, evComfortTxt);
                } else if ("ClimaAbortedLMLowSOC".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_ev_lowbattery);
                }
            }
        }

        return msg;
    }

    /**
     * Gives the stop-climate counterpart of the start timeout message. The context is dereferenced
     * without a null check.
     */
    public static String getStopClimatisationTimeoutMessage(Context ctx,
                                                            String error) {
        String stopClimateText = ctx.getResources().getString(R.string.Task_Climate_Stop);
        return EVCommonUtils.getText(
                ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout,
                stopClimateText);
    }

    /**
     * Builds the message for a failed window-heating start, defaulting to the network-error text
     * with the window-heating start label. A null context gives an empty string.
     */
    public static String getStartWinHeatingErrorMessage(Context ctx,
                                                        String error) {
        String msg = "";
        if (null != ctx) {
            String startWinHeatingTxt = ctx.getResources().getString(R.string.Task_WindowHeating_Start);
            msg = ctx.getResources().getString(R.string.error_basic_networkerror,
                    startWinHeatingTxt);
            if (!TextUtils.isEmpty(error)) {
                if ("StartWindowHeatingFailed".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_abortbyvehicle,
                            startWinHeatingTxt);
                } else if ("StartWindowHeatingFailedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_clamp15on, startWinHeatingTxt);
                } else if ("StartWindowHeatingFailedLMError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_abortbyvehicle,
                            startWinHeatingTxt);
                } else if ("Timeout".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_taskcommunicationcar, startWinHeatingTxt);
                } else if ("StartClimaFailedChargePlug".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_ev_pretrip_plug,
                            startWinHeatingTxt);
                } else if ("StartClimaFailedNoPower".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_externalpowersupply, startWinHeatingTxt);
                }
            }
        }

        return msg;
    }

    /**
     * Formats the error-timeout template with the window-heating start label read from a context
     * that must be non-null.
     */
    public static String getStartWinHeatingTimeoutMessage(Context ctx) {
        String startWinHeatingTxt = ctx.getResources().getString(R.string.Task_WindowHeating_Start);
        return EVCommonUtils.getText(
                ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout,
                startWinHeatingTxt);
    }

    /**
     * Recognises only four codes, namely the failed, clamp 15, LM-error and timeout cases. Any
     * other code, including the "ClimaAborted" ones, keeps the network-error text with the
     * window-heating stop label.
     */
    public static String getStopWinHeatingErrorMessage(Context ctx, String error) {
        String msg = "";
        if (null != ctx) {
            String stopWinHeatingTxt = ctx.getResources().getString(R.string.Task_WindowHeating_Stop);
            msg = ctx.getResources().getString(R.string.error_basic_networkerror,
                    stopWinHeatingTxt);
            if (!TextUtils.isEmpty(error)) {
                if ("StopWindowHeatingFailed".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_abortbyvehicle,
                            stopWinHeatingTxt);
                } else if ("StopWindowHeatingFailedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_clamp15on, stopWinHeatingTxt);
                } else if ("StopWindowHeatingFailedLMError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_abortbyvehicle,
                            stopWinHeatingTxt);
                } else if ("Timeout".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_taskcommunicationcar, stopWinHeatingTxt);
                }
            }
        }

        return msg;
    }

    /**
     * Formats the error-timeout template with the window-heating stop label read from a context
     * that must be non-null.
     */
    public static String getStopWinHeatingTimeoutMessage(Context ctx) {
        String stopWinHeatingTxt = ctx.getResources().getString(R.string.Task_WindowHeating_Stop);
        return EVCommonUtils.getText(
                ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout,
                stopWinHeatingTxt);
    }

    /**
     * Uses the charging-config task label as the action name for a failed settings change. The
     * context must be non-null.
     */
    public static String getChangeSettingTimeoutMessage(Context ctx) {
        String changeSettingTxt = ctx.getResources().getString(R.string.task_ev_chargingconfig);
        return EVCommonUtils.getText(
                ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout,
                changeSettingTxt);
    }

    /**
     * Turns a slider temperature into display text. For example, 30.0 gives the HI label, 15.5
     * gives the LO label, and 22.5 gives "22.5" followed by a space and the unit string. A whole
     * value such as 22 prints as "22.0", because String.valueOf on a float always keeps the
     * decimal part.
     */
    public static String getTemperatureTextByProgress(Context ctx,
                                                      float progress) {
        String text = "";

        // The max check runs first, so a value can only be shown as LO if it is not also the max
        // value.
        if (isMaxValue(progress)) {
            text = ctx.getResources().getString(R.string.Settings_EV_Label_HI);
        } else if (isMinValue(progress)) {
            text = ctx.getResources()
                    .getString(R.string.Settings_EV_Label_LO);
        } else {
            text = String.valueOf(progress) + " "
                    + ctx.getResources().getString(R.string.Overall_Units_25);
        }

        return text;
    }

    /**
     * Treats 30.0 as the top of the temperature range. The comparison goes through
     * OldCommonUtils.isEquals rather than float ==.
     */
    public static boolean isMaxValue(float progress) {
        boolean isMax = false;
        if (OldCommonUtils.isEquals(progress, 30.0F)) {
            isMax = true;
        }

        return isMax;
    }

    /**
     * Treats 15.5 as the bottom of the temperature range, using the same OldCommonUtils.isEquals
     * comparison.
     */
    public static boolean isMinValue(float progress) {
        boolean isMin = false;
        if (OldCommonUtils.isEquals(progress, 15.5F)) {
            isMin = true;
        }

        return isMin;
    }

    /**
     * Builds the message for a failed settings change, using the charging-config label for request
     * failures and the process label for the "ClimaAborted" codes. Unknown or empty codes keep the
     * network-error text, and a null context gives an empty string.
     */
    public static String getChangeSettingErrorMessage(Context ctx,
                                                      String error) {
        String msg = "";
        if (null != ctx) {
            String changeSettingTxt = ctx.getResources().getString(R.string.task_ev_chargingconfig);
            String evComfortTxt = ctx.getResources().getString(R.string.Task_Climate_Process);
            msg = ctx.getResources().getString(R.string.error_basic_networkerror,
                    changeSettingTxt);
            if (!TextUtils.isEmpty(error)) {
                if ("ChangeSettingsFailed".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_abortbyvehicle,
                            changeSettingTxt);
                } else if ("ChangeSettingsFailedLMError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_abortbyvehicle,
                            changeSettingTxt);
                } else if ("ChangeSettingsFailedSynchError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_newestdataavailable, changeSettingTxt);
                } else if ("Timeout".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_taskcommunicationcar, changeSettingTxt);
                } else if ("ClimaAbortedLMChargingPrioPowerReduction".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_pretrip_externalpowersupply, evComfortTxt);
                } else if ("ClimaAbortedClamp15".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(R.string.error_basic_clamp15on,
                            evComfortTxt);
                } else if ("ClimaAbortedClimaError".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_basic_abortbyvehicle, evComfortTxt);
                } else if ("ClimaAbortedLMLowSOC".equalsIgnoreCase(error)) {
                    msg = ctx.getResources().getString(
                            R.string.error_ev_lowbattery);
                }
            }
        }

        return msg;
    }

    /**
     * Maps a string action name to a request type, ignoring case. Any null or unrecognised name
     * returns REQUEST_TYPE_START_CLIMATING, because that is the starting value and a literal's
     * equalsIgnoreCase(null) is false. For example, "STOPRPC" gives 3, and "refresh" gives 2.
     */
    public static int getComfortRequestType(String falType) {
        int reqType = REQUEST_TYPE_START_CLIMATING;
        if ("startRpc".equalsIgnoreCase(falType)) {
            reqType = REQUEST_TYPE_START_CLIMATING;
        } else if ("stopRpc".equalsIgnoreCase(falType)) {
            reqType = REQUEST_TYPE_STOP_CLIMATING;
        } else if ("setRpc".equalsIgnoreCase(falType)) {
            reqType = REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING;
        } else if ("startWindowHeating".equalsIgnoreCase(falType)) {
            reqType = REQUEST_TYPE_START_WINDOW_HEATING;
        } else if ("stopWindowHeating".equalsIgnoreCase(falType)) {
            reqType = REQUEST_TYPE_STOP_WINDOW_HEATING;
        }

        return reqType;
    }

    /**
     * Does the reverse of getComfortRequestType for the five mapped codes, so a round trip returns
     * the same code for them. Every other code, such as INIT or REFRESH, gives an empty string,
     * which getComfortRequestType would read back as START_CLIMATING.
     */
    public static String convertToConfigPreSettingRequestType(int reqType) {
        String falType = "";

        if (reqType == REQUEST_TYPE_START_CLIMATING
                ) {
            falType = "startRpc";
        } else if (reqType == REQUEST_TYPE_STOP_CLIMATING) {
            falType = "stopRpc";
        } else if (reqType == REQUEST_TYPE_START_WINDOW_HEATING) {
            falType = "startWindowHeating";
        } else if (reqType == REQUEST_TYPE_STOP_WINDOW_HEATING) {
            falType = "stopWindowHeating";
        } else if (reqType == REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING) {
            falType = "setRpc";
        }

        return falType;
    }
}
