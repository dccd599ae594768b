/*
 * Builds the JSON messages of the watch protocol and passes them to MessageDeliveryBus. Every
 * message has actionId and type, and most carry a data object. Status and success messages go to a
 * caller-given channel. Error overloads funnel into two builders. One uses the caller's actionId
 * and channel, and the other uses the current time as actionId and delivers without a channel. A
 * JSONException is logged and rethrown as SWException, so nothing is delivered when building
 * fails.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.business.common;

import com.qualatra.common.tool.StringUtils;

import de.tellero.carnet.oldapp.oldsmartwatch.business.base.SWProtocolConstant;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.MessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverMessageHelper {

    private DeliverMessageHelper() {
    }

    private static final String TAG = "DeliverMessageHelper";

    /**
     * Example: actionId 42 with status 1 becomes {"actionId":42,"data":{"status":1},"type":5} on
     * the given channel.
     */
    public static void deliverActionStatusMessage(long actionId, String channelId, int actionStatus)
            throws SWException {
        JSONObject message = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            data.put("status", actionStatus);
            message.put("actionId", actionId);
            message.put("data", data);
            message.put("type",
                    SWProtocolConstant.MessageTypes.MESSAGE_TYPE_ACTION_STATUS);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }

        // Delivery sits outside the try block, so only JSON-building errors are turned into
        // SWException.
        MessageDeliveryBus.getDefault().deliver(channelId, message);
    }

    /**
     * Success messages carry no data object, only actionId and type 4.
     */
    public static void deliverActionSuccessMessage(long actionId, String channelId)
            throws SWException {
        JSONObject message = new JSONObject();
        try {
            message.put("actionId", actionId);
            message.put("type",
                    SWProtocolConstant.MessageTypes.MESSAGE_TYPE_ACTION_SUCCESS);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }

        MessageDeliveryBus.getDefault().deliver(channelId, message);
    }

    /**
     * Funnels into the four-argument builder with an undefined code and no text, which yields a
     * message without data.
     */
    public static void deliverActionErrorMessage(long actionId, String channelId)
            throws SWException {
        deliverActionErrorMessage(actionId, channelId, SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED,
                null);
    }

    /**
     * Funnels into the four-argument builder with no text, so data holds only errorCode unless the
     * code is -1.
     */
    public static void deliverActionErrorMessage(long actionId, String channelId, int errorCode)
            throws SWException {
        deliverActionErrorMessage(actionId, channelId, errorCode, null);
    }

    /**
     * Funnels into the four-argument builder with an undefined code, so data holds only
     * errorMessage when the text is non-empty.
     */
    public static void deliverActionErrorMessage(long actionId, String channelId, String errMsg)
            throws SWException {
        deliverActionErrorMessage(actionId, channelId, SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED,
                errMsg);
    }

    /**
     * Funnels into the channel-less builder with no text.
     */
    public static void deliverActionErrorMessage(int errorCode) throws SWException {
        deliverActionErrorMessage(errorCode, null);
    }

    /**
     * Builds a type 3 message for a specific action and channel. Fields inside data are added one
     * by one, so either field may be missing.
     */
    public static void deliverActionErrorMessage(long actionId, String channelId, int errorCode,
            String errMsg) throws SWException {
        JSONObject message = new JSONObject();

        try {
            message.put("actionId", actionId);
            JSONObject data = null;

            // A data object is created only when something is worth sending. Code 5 with null text
            // gives {"errorCode":5}; code -1 with "x" gives {"errorMessage":"x"}; code -1 with
            // empty text gives no data key at all.
            if (SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED != errorCode
                    || !StringUtils.isEmpty(errMsg)) {
                data = new JSONObject();
                if (SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED != errorCode) {
                    data.put("errorCode", errorCode);
                }
                if (!StringUtils.isEmpty(errMsg)) {
                    data.put("errorMessage", errMsg);
                }
                message.put("data", data);
            }
            message.put("type",
                    SWProtocolConstant.MessageTypes.MESSAGE_TYPE_ACTION_ERROR);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }

        MessageDeliveryBus.getDefault().deliver(channelId, message);
    }

    /**
     * Follows the same data rules as the channel-bound builder, but stamps the current time in
     * milliseconds as actionId because no request id is available.
     */
    public static void deliverActionErrorMessage(int errorCode, String errMsg) throws SWException {
        JSONObject message = new JSONObject();
        try {
            message.put("actionId", System.currentTimeMillis());
            JSONObject data = null;

            if (SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED != errorCode
                    || !StringUtils.isEmpty(errMsg)) {
                data = new JSONObject();
                if (SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED != errorCode) {
                    data.put("errorCode", errorCode);
                }
                if (!StringUtils.isEmpty(errMsg)) {
                    data.put("errorMessage", errMsg);
                }
                message.put("data", data);
            }
            message.put("type",
                    SWProtocolConstant.MessageTypes.MESSAGE_TYPE_ACTION_ERROR);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }

        // The channel-less deliver call is used because this message belongs to no particular
        // request channel.
        MessageDeliveryBus.getDefault().deliver(message);
    }
}
