/*
 * Parses a JSON request from a watch channel, checks network and authentication, and then runs the
 * business service mapped to the request's actionType. The mapping from actionType to class name
 * is read once from an XML resource when the handler is built. Each accepted request creates a new
 * service instance by reflection. Failed checks and failed services answer the requester through
 * the managers or the delivery bus instead of throwing; only malformed input is thrown as
 * SWException.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core.handler;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.Toast;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.oldsmartwatch.business.authentication.AuthenticationManager;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.ChannelInfo;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.MessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 默认请求处理器，调用指定的业务处理类
 */
public class DefaultActionReceiveHandler implements IActionReceiveHandler {
    private static final String TAG = DefaultActionReceiveHandler.class
            .getSimpleName();

    /**
     * Maps the actionType as a decimal string, such as "3", to a fully qualified class name that
     * implements IActionReceiveService.
     */
    private Map<String, String> serviceMapping = new HashMap<String, String>();
    private AuthenticationManager authenticationManager;
    private CommonManager commonManager;

    public DefaultActionReceiveHandler() {
        init();
    }

    /**
     * SWExceptions for a missing action, actionType or actionId pass straight out, because only
     * JSONException is caught; a JSON parse error shows a toast and is rethrown as SWException.
     * The network is checked before authentication, so an offline, unauthenticated request gets
     * only the network error.
     */
    @Override
    public void handle(String requestData, ChannelInfo channelInfo)
            throws SWException {
        JSONObject actionJson = null;
        int actionType = 0;
        long actionId = 0;
        try {
            JSONObject json = new JSONObject(requestData);
            // Input must look like {"action":{"actionType":N,"actionId":M,...}}; the whole action
            // object is later passed to the service.
            if (!json.has("action")) {
                throw new SWException("requestData has no action!");
            }
            actionJson = json.getJSONObject("action");
            if (!actionJson.has("actionType") || !actionJson.has("actionId")) {
                throw new SWException(
                        "requestData has no actionType or actionId!");
            }
            actionType = actionJson.getInt("actionType");
            actionId = actionJson.getLong("actionId");
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            Toast.makeText(ModApp.getInstance().getApplicationContext(),
                    "\u6570\u636e\u89e3\u6790\u5931\u8d25", Toast.LENGTH_LONG).show();
            throw new SWException("requestData is not json format!");
        }
        Toast.makeText(ModApp.getInstance().getApplicationContext(),
                "\u6570\u636e\u89e3\u6790\u6210\u529f", Toast.LENGTH_LONG).show();
        // 网络检测
        if (filterNetworkAvailable(actionType, actionId, channelInfo)) {
            // 鉴权检测，actionType==2 不需要鉴权
            if (filterAuthentication(actionType, actionId, channelInfo)) {
                // 顺利通过网络和鉴权检测，进入业务处理
                executeService(actionType, actionJson, channelInfo);
            }
        }
    }

    /**
     * Only the listed action types are checked; all others pass. For a user logged in with
     * identity 1, an error is sent when the top activity's getNetworkStatus() returns true. For
     * everyone else, an error is sent when hasNetwork() returns false. With no top activity the
     * request passes. A failed check sends a data-connection error for the actionId to the
     * requester's channel and returns false, which stops the request.
     */
    private boolean filterNetworkAvailable(int actionType, long actionId,
                                           ChannelInfo channelInfo) {
        // 以下请求类型需要检测网络
        if (1 == actionType
                || 2 == actionType
                || 4 == actionType
                || 5 == actionType
                || 6 == actionType
                || 7 == actionType
                || 8 == actionType
                || 10 == actionType
                || 11 == actionType
                || 13 == actionType
                || 13 == actionType
                || 15 == actionType) {

            if (AppUserManager.getInstance().isLogin()
                    && AppUserManager.getInstance().getLoginIdentity() == 1) {
                if (BaseActivity.getTopVWActivity() != null
                        && BaseActivity.getTopVWActivity()
                        .getNetworkStatus()) {
                    commonManager.deliverActionErrorMessage(
                            actionId,
                            channelInfo.getId(),
                            0,
                            OldCommonUtils.getTextString(
                                    ModApp.getInstance()
                                            .getApplicationContext(),
                                    R.string.error_popup_dataconnection));
                    return false;
                }
            } else {
                if (BaseActivity.getTopVWActivity() != null
                        && !BaseActivity.getTopVWActivity().hasNetwork()) {
                    commonManager.deliverActionErrorMessage(
                            actionId,
                            channelInfo.getId(),
                            0,
                            OldCommonUtils.getTextString(
                                    ModApp.getInstance()
                                            .getApplicationContext(),
                                    R.string.error_popup_dataconnection));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 鉴权
     */
    private boolean filterAuthentication(int actionType, long actionId,
                                         ChannelInfo channelInfo) throws SWException {
        // actionType 2 skips this check. Every other type passes when the user is authenticated or
        // in demo mode; otherwise an authentication-required message goes to the channel and the
        // request stops.
        if (2 != actionType) {
            // actionType==2 不需要鉴权，demo默认通过授权
            if (!authenticationManager.isAuthenticated()
                    && !authenticationManager.isDemo()) {
                authenticationManager.deliverAuthenticationRequiredMessage(
                        actionId, channelInfo.getId());
                return false;
            }
        }
        return true;
    }

    /**
     * Any SWException from the lookup or from the service itself is answered with
     * {"actionId":M,"type":3} on the requester's channel; runtime exceptions are not caught here.
     */
    private void executeService(int actionType, JSONObject actionJson,
                                ChannelInfo channelInfo) {
        try {
            IActionReceiveService actionReceiveService = createActionReceiveService(String
                    .valueOf(actionType));
            actionReceiveService.execute(actionJson, channelInfo);
        } catch (SWException e) {
            OldLogUtils.eInfo(TAG, e);
            JSONObject jsonMessage = new JSONObject();
            try {
                // actionId is read again from actionJson, which handle has already checked to
                // contain it.
                jsonMessage.put("actionId", actionJson.getLong("actionId"));
                jsonMessage.put("type", 3);
                MessageDeliveryBus.getDefault().deliver(channelInfo.getId(),
                        jsonMessage);
            } catch (JSONException e1) {
                OldLogUtils.eInfo(TAG, e1);
            }
        }
    }

    /**
     * Runs from the constructor, so the mapping is complete before any request arrives.
     */
    private void init() {
        loadServiceMapping(ModApp.getInstance().getApplicationContext());
        authenticationManager = new AuthenticationManager();
        commonManager = new CommonManager();
    }

    /**
     * Walks the resource's parser events and, for each service start tag, takes the first
     * attribute as the actionType and the second as the class name, by position rather than by
     * attribute name. A later entry with the same actionType overwrites an earlier one. A parse
     * error keeps the entries read so far, and the parser is closed in every case.
     */
    private void loadServiceMapping(Context context) {
        XmlResourceParser xml = context.getResources().getXml(
                R.xml.sw_business_service_mapping);
        try {
            while (XmlResourceParser.END_DOCUMENT != xml.getEventType()) {
                if (XmlResourceParser.START_TAG == xml.getEventType()) {
                    String name = xml.getName();
                    if ("service".equals(name)) {
                        String actionType = xml.getAttributeValue(0);
                        String targetClass = xml.getAttributeValue(1);
                        if (StringUtils.isEmpty(actionType)
                                || StringUtils.isEmpty(targetClass)) {
                            // Advancing before continue is needed because continue skips the
                            // next() at the end of the loop; without it the loop would stay on
                            // this tag forever.
                            xml.next();
                            continue;
                        }
                        serviceMapping.put(actionType, targetClass);
                    }
                }
                xml.next();
            }
        } catch (XmlPullParserException e) {
            OldLogUtils.eInfo(TAG, e);
        } catch (IOException e) {
            OldLogUtils.eInfo(TAG, e);
        } finally {
            xml.close();
        }
    }

    /**
     * For example, actionType 5 is looked up as "5". A missing entry gives "actionType error!",
     * and a class that cannot be found, instantiated or accessed gives "inner error". A fresh
     * instance is built through the no-argument constructor on every call.
     */
    private IActionReceiveService createActionReceiveService(String actionType)
            throws SWException {
        String targetClassName = serviceMapping.get(actionType);
        if (OldCommonUtils.isEmpty(targetClassName)) {
            throw new SWException("actionType error!");
        }
        Class<?> targetClass;
        try {
            targetClass = Class.forName(targetClassName);
            IActionReceiveService actionReceiveService = (IActionReceiveService) targetClass
                    .newInstance();
            return actionReceiveService;
        } catch (ClassNotFoundException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException("inner error");
        } catch (InstantiationException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException("inner error");
        } catch (IllegalAccessException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException("inner error");
        }
    }
}
