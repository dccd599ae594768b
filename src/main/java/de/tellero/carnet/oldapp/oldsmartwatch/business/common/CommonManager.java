/*
 * Instance wrappers around DeliverMessageHelper for answering watch actions with success, error or
 * status messages. Each wrapper catches SWException and only logs it, so callers are never told
 * that a message failed to build. Error overloads without a code fill in ERROR_UNDEFINED, and the
 * timeout and expired-session variants fix the code themselves. The overloads that take a code
 * call goExpiredSession on the top activity before delivering when that code is 220. A static
 * method builds its own expired-session broadcast and also posts a login event; localized texts
 * come from string resources.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.business.common;

import android.content.Context;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;

import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.oldsmartwatch.business.base.SWProtocolConstant;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.MessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonManager {

    private static final String TAG = CommonManager.class.getSimpleName();

    /**
     * Sends a type 4 message carrying only the actionId. A build failure is logged, and the caller
     * gets no result either way.
     */
    public void deliverActionSuccessMessage(long actionId, String channelId) {
        try {
            DeliverMessageHelper.deliverActionSuccessMessage(actionId, channelId);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * With ERROR_UNDEFINED and a null message the helper sends no data object, for example
     * {"actionId":7,"type":3}.
     */
    public void deliverActionErrorMessage(long actionId, String channelId) {
        try {
            DeliverMessageHelper.deliverActionErrorMessage(actionId, channelId,
                    SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED, null);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Unlike the four-argument overload, this one passes a code of 220 straight through without
     * calling goExpiredSession.
     */
    public void deliverActionErrorMessage(long actionId, String channelId, int errorCode) {
        try {
            DeliverMessageHelper.deliverActionErrorMessage(actionId, channelId, errorCode, null);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * The code stays undefined, so data carries only errorMessage, and only when errMsg is
     * non-empty.
     */
    public void deliverActionErrorMessage(long actionId, String channelId, String errMsg) {
        try {
            DeliverMessageHelper.deliverActionErrorMessage(actionId, channelId,
                    SWProtocolConstant.ErrorCodes.ERROR_UNDEFINED, errMsg);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * For code 220 the app switches to the expired-session flow before the message is built. That
     * switch therefore happens even when delivery later fails.
     */
    public void deliverActionErrorMessage(long actionId, String channelId, int errorCode,
            String errMsg) {
        try {
            if (SWProtocolConstant.ErrorCodes.ERROR_SESSION_EXPIRED == errorCode) {
                BaseActivity.getTopVWActivity().goExpiredSession();
            }
            DeliverMessageHelper
                    .deliverActionErrorMessage(actionId, channelId, errorCode, errMsg);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * There is no actionId or channel here. The helper stamps the current time as actionId and
     * delivers without a channel.
     */
    public void deliverActionErrorMessage(int errorCode) {
        try {
            if (SWProtocolConstant.ErrorCodes.ERROR_SESSION_EXPIRED == errorCode) {
                BaseActivity.getTopVWActivity().goExpiredSession();
            }
            DeliverMessageHelper.deliverActionErrorMessage(errorCode);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Always uses code 3, so data holds errorCode 3 plus errorMessage when errMsg is non-empty.
     */
    public void deliverActionErrorOperationTimeoutMessage(long actionId, String channelId,
            String errMsg) {
        try {
            DeliverMessageHelper.deliverActionErrorMessage(actionId, channelId,
                    SWProtocolConstant.ErrorCodes.ERROR_OPERATION_TIMEOUT, errMsg);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Sends code 220 with the localized token-expired text, but unlike the code-checking overloads
     * it does not call goExpiredSession.
     */
    public void deliverCommonExpiredSessionMessage(Context ctx,
                                                   long actionId,
                                                   String channelId) {
        try {
            DeliverMessageHelper.deliverActionErrorMessage(actionId, channelId,
                    SWProtocolConstant.ErrorCodes.ERROR_SESSION_EXPIRED,
                    getExpiredSessionMsg(ctx));
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Reports status 0 on the given channel as an intermediate step, before any success or error
     * message for the same actionId.
     */
    public void deliverActionStatusDeliveredToBEMessage(long actionId, String channelId) {
        try {
            DeliverMessageHelper.deliverActionStatusMessage(actionId, channelId,
                    SWProtocolConstant.ActionStatus.ACTION_STATUS_DELIVERED_TO_BE);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
        }
    }

    /**
     * Static and independent of the helper: builds the type 3 message itself with errorCode 220
     * always present and errorMessage only when non-empty.
     */
    public static void deliverExpiredSessionMsg(String errMsg) {
        JSONObject message = new JSONObject();
        // This runs before the try block, so the app switches to the expired-session flow even if
        // building the JSON fails.
        BaseActivity.getTopVWActivity().goExpiredSession();
        try {
            // No request is being answered here, so the current time in milliseconds serves as the
            // actionId.
            message.put("actionId", System.currentTimeMillis());
            JSONObject data = new JSONObject();
            data.put("errorCode",
                    SWProtocolConstant.ErrorCodes.ERROR_SESSION_EXPIRED);
            if (!StringUtils.isEmpty(errMsg)) {
                data.put("errorMessage", errMsg);
            }
            message.put("data", data);
            message.put("type",
                    SWProtocolConstant.MessageTypes.MESSAGE_TYPE_ACTION_ERROR);
            // Delivery goes without a channel id, the same bus call the channel-less helper uses.
            MessageDeliveryBus.getDefault().deliver(message);
            // The login event is posted only after delivery. If a JSONException occurs first,
            // neither the message nor the event goes out.
            EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, "smartwatch:exception"
                    + " occude when deliver expiredSession message!", e);
        }
    }

    /**
     * Resolves the misuse-protection error text for the given context, for use as an errMsg
     * argument.
     */
    public String getMisuseProtectionViolationMsg(Context ctx) {
        return OldCommonUtils
                .getTextString(ctx, R.string.error_basic_misuseprotectionviolation);
    }

    /**
     * Supplies the message text that deliverCommonExpiredSessionMessage attaches to code 220.
     */
    public String getExpiredSessionMsg(Context ctx) {
        return OldCommonUtils
                .getTextString(ctx, R.string.error_session_tokenexpired);
    }
}
