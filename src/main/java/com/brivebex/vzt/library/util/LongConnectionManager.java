/*
 * Keeps one shared push-connection manager over the message link service and turns incoming pushes
 * into notification lookups. startConnection stores the user id and token, then starts the
 * connector. When the connector reports the connection is installed, the manager logs in with
 * those stored values. Each pushed message's notification ids are then fetched one request at a
 * time through the notification list service. The results go to a nested listener that branches on
 * the returned event code and on the type of the event data.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.vo.NIBaseInfo;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.messagelinksy.NISYMessageLinkService;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYNotification;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYLoginListener;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYReceiveMessageListener;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.net.business.notification.list.NINotiListService;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetRequest;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetRequestData;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetResponse;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetResponseData;

import java.util.List;

/**
 * Tips:后台推送（属于连接层，不属于业务层，并且和业务无关）
 */
public final class LongConnectionManager {

    public static final String SERVER_TIME = "serverTime";
    /**
     * Created lazily by the first getInstance call and returned to every later caller.
     */
    private static LongConnectionManager longConnectionManager;
    private NISYMessageLinkService tcpService;
    private String clientUserId;
    private String vwTokenId;
    /**
     * Static and shared by all callers; the most recent getInstance or setContext call sets it,
     * and startConnection hands it to the connector.
     */
    private static Context context;
    private static boolean isShowNotification;

    private LongConnectionManager() {
        tcpService = NISYMessageLinkService.getInstance();
    }

    /**
     * The context is overwritten on every call, even when the instance already exists, so the last
     * caller's context is the one used.
     */
    public static LongConnectionManager getInstance(Context context) {
        LongConnectionManager.context = context;
        if (longConnectionManager == null) {
            longConnectionManager = new LongConnectionManager();
        }
        return longConnectionManager;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        LongConnectionManager.context = context;
    }

    /**
     * The ids are kept on the instance because login happens later, from the connector callback,
     * not here.
     */
    public void startConnection(String clientUserId, String vwTokenId) {
        this.clientUserId = clientUserId;
        this.vwTokenId = vwTokenId;

        tcpService.startConnector(context, new NISYReceiveMessageListener() {
            @Override
            public void onReceiveMessage(NISYPushMessage pushMessage) {
                LongConnectionManager.this.onReceiveBEMessage(pushMessage);
            }

            @Override
            public void onConnectedInstalled() {
                LogUtils.println("onConnectedInstalled");
                // Login is triggered only once the connector reports the connection installed,
                // with the ids stored by startConnection.
                loginBackEnd();
            }
        });
    }

    /**
     * Uses whatever ids the last startConnection stored; it can be called again to log in once
     * more.
     */
    public void loginBackEnd() {
        if (tcpService != null) {
            tcpService.login(clientUserId, vwTokenId, new NISYLoginListener() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.println("loginBackEnd onSuccess " + s);
                }

                @Override
                public void onException(String s) {
                    LogUtils.println("loginBackEnd onException " + s);
                }
            });
        }
    }

    /**
     * Only stops the connector; the stored ids stay until the next startConnection replaces them.
     */
    public void logoutBackEnd() {
        if(tcpService != null) {
            tcpService.stopConnector();
        }
    }

    /**
     * A null message, a null or empty list, and null entries are all skipped; every other
     * notification sends its own request, so a push carrying three notifications sends three
     * requests.
     */
    private void onReceiveBEMessage(NISYPushMessage message) {
        if (message != null) {
            List<NISYNotification> notificationList = message.getNotificationList();
            if (notificationList != null && !notificationList.isEmpty()) {
                int size = notificationList.size();
                LogUtils.println("onReceiveMessage size " + size);
                for (int i = 0; i < size; i++) {
                    NISYNotification notification = notificationList.get(i);
                    if (notification != null) {
                        String notificationId = notification.getNotificationId();
                        requestNotificationById(notificationId);
                    }
                }
            }
        }
    }

    private void requestNotificationById(String notificationId) {
        NINotiGetRequestData data = new NINotiGetRequestData();
        data.setNotficationId(notificationId);

        NINotiGetRequest request = new NINotiGetRequest();
        request.setData(data);
        // The listener gets this manager explicitly so the static nested class can reach it.
        NINotiListService.getInstance().requestNotificationById(request, new NotificationByIdListener(this));
    }

    private static class NotificationByIdListener implements NIOnResponseListener {
        private LongConnectionManager lcManager;

        public NotificationByIdListener(LongConnectionManager lcManager) {
            this.lcManager = lcManager;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess(NIBaseResponse response) {
           // Assumes the service always replies with a notification response; any other response
           // type would throw ClassCastException here.
           NINotiGetResponse notiGetResponse = (NINotiGetResponse)response;
           NINotiGetResponseData responseData = notiGetResponse.getData();
            if (responseData != null) {
                String eventCode = responseData.getEventCode();
                NIBaseInfo baseInfo = responseData.getEventData();
                // The event code is compared as a string, and instanceof is false for null event
                // data, so a matching code with missing data takes neither inner branch.
                if ("1000".equals(eventCode)) {
                    if (baseInfo instanceof NIMMFInfo) {
                    }
                } else if ("1093".equals(eventCode)) {
                    if (baseInfo instanceof NINaviEvent) {
                    }
                }
            }

        }

        @Override
        public void onException(NIBusinessException be) {

        }
    }
}
