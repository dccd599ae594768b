/*
 * Builds localized messages for setting a departure-timer profile. It covers an error text chosen
 * by result code, a timeout text for this task or for any given task label, and the title of a
 * single timer picked by its number. Each error and timeout message wraps a task label in a shared
 * template string.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.OldCommonUtils;

public class EVProfileUtils {

    private EVProfileUtils() {
    }

    /**
     * Starts from the network-error text and replaces it for the five known codes, compared
     * ignoring case; an empty or unknown code keeps the network-error text, and a null context
     * returns an empty string.
     */
    public static String getConfigProfileErrorMessage(Context context, String code) {

        String errorMessage = "";
        if (null != context) {
            String configProfileTxt = context.getResources().getString(R.string.task_ev_profileset);
            errorMessage = context.getResources().getString(R.string.error_basic_networkerror, configProfileTxt);
            if (!TextUtils.isEmpty(code)) {
                if ("ChangeTimerProfileFailed".equalsIgnoreCase(code)) {
                    errorMessage =
                        context.getResources().getString(R.string.error_basic_abortbyvehicle, configProfileTxt);
                } else if ("ChangeTimerProfileFailedLMError".equalsIgnoreCase(code)) {
                    errorMessage =
                        context.getResources().getString(R.string.error_basic_abortbyvehicle, configProfileTxt);
                } else if ("TimerProfileChanged".equalsIgnoreCase(code)) {
                    errorMessage =
                        context.getResources().getString(R.string.error_ev_newestdataavailable, configProfileTxt);
                } else if ("timeout".equalsIgnoreCase(code)) {
                    errorMessage =
                        context.getResources().getString(R.string.error_basic_taskcommunicationcar, configProfileTxt);
                } else if ("opFailed".equalsIgnoreCase(code)) {
                    errorMessage =
                        context.getResources().getString(R.string.error_basic_taskcommunicationbe, configProfileTxt);
                }
            }
        }
        return errorMessage;
    }

    public static String getConfigProfileTimeoutMessage(Context context) {

        String errorMessage = "";
        if (null != context) {
            String configProfileTxt = OldCommonUtils.getTextString(context, R.string.task_ev_profileset);
            errorMessage = OldCommonUtils.getTextString(context, R.string.error_ev_timeout, configProfileTxt);
        }
        return errorMessage;
    }

    /**
     * Works like the one-argument form but uses the caller's string id as the task label.
     */
    public static String getConfigProfileTimeoutMessage(Context context, int taskTxtId) {

        String errorMessage = "";
        if (null != context) {
            String configProfileTxt = OldCommonUtils.getTextString(context, taskTxtId);
            errorMessage = OldCommonUtils.getTextString(context, R.string.error_ev_timeout, configProfileTxt);
        }
        return errorMessage;
    }

    /**
     * Get timer title string.
     */
    public static String getSingleTimerName(Context inContext, Integer id) {
        // Unboxing throws a NullPointerException for a null id, and any number other than 1, 2 or
        // 3 gets the fourth title.
        int intValue = id;
        if (1 == intValue) {
            return inContext.getResources().getString(R.string.txt_cnt_ev_departuretime_manageprofiles_1015);
        } else if (2 == intValue) {
            return inContext.getResources().getString(R.string.txt_cnt_ev_departuretime_manageprofiles_1020);
        } else if (3 == intValue) {
            return inContext.getResources().getString(R.string.txt_cnt_ev_departuretime_manageprofiles_1025);
        } else {
            return inContext.getResources().getString(R.string.txt_cnt_ev_departuretime_manageprofiles_1030);
        }
    }

}
