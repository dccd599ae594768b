/*
 * Keeps one TCP message link to the server, sends login and logout requests over it as
 * pipe-delimited text, and turns pushed notifications into typed lists for a listener.
 * startConnector must run before login, because login sends through the connector that
 * startConnector creates; logout does nothing when there is no connector. Incoming text reaches
 * the inner MyListener, which routes RSP lines to the login or logout handler and APO lines to the
 * notification parser. Each request arms a delayed timeout message on a shared Handler, and a
 * response is passed on only while its timeout is still pending. Listener callbacks are posted to
 * that Handler's thread.
 */
package com.qualatra.vw.business.messagelink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.messagelink.listener.NILoginResponseListener;
import com.qualatra.vw.business.messagelink.listener.NILogoutResponseListener;
import com.qualatra.vw.business.messagelink.listener.NIReceiveMessageListener;
import com.qualatra.vw.business.messagelink.login.NILoginReqRequest;
import com.qualatra.vw.business.messagelink.login.NILoginReqResponse;
import com.qualatra.vw.business.messagelink.logout.NILogoutReqRequest;
import com.qualatra.vw.business.messagelink.logout.NILogoutRspResponse;
import com.qualatra.vw.business.messagelink.notify.NINotification;
import com.qualatra.vw.business.messagelink.notify.NINotificationParser;
import com.qualatra.vw.business.messagelink.notify.forwardpoi.NIForwardPoiNotification;
import com.qualatra.vw.business.messagelink.notify.handleevent.NIHandleEventNotification;
import com.qualatra.vw.business.messagelink.notify.mmfrequest.NIMmfRequestNotification;
import com.qualatra.vw.business.messagelink.notify.modifyevent.NIModifyEventNotification;
import com.qualatra.vw.business.messagelink.notify.recrivesevent.NIReceivesEventNotification;
import com.qualatra.vw.business.messagelink.notify.upcomingevent.NIUpcomingEventNotification;
import com.qualatra.vw.business.messagelink.strategy.NIDefaultKeepAliveStrategy;
import com.qualatra.vw.business.messagelink.strategy.NIDefaultSocketConnectStrategy;
import com.qualatra.vw.business.messagelink.strategy.NINaviKeepAliveStrategy;
import com.qualatra.vw.business.messagelink.strategy.NINaviSocketConnectStrategy;
import com.qualatra.vw.core.tcp.NIMessageConnector;
import com.qualatra.vw.core.tcp.NIMessageConnectorListener;
import com.qualatra.vw.core.util.NICodecUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Process-wide singleton: the connector, the Handler and the three listeners are shared by every
 * caller of getInstance, so a later startConnector, login or logout replaces the listener stored
 * by an earlier one.
 */
public class NIMessageLinkService {
    
    /**
     * Measured in seconds; it is multiplied by 1000 where it is used, so both timeouts fire after
     * 60000 ms.
     */
    private static final int SERVICE_TIMEOUT = 60;
    
    /**
     * The login and logout timeouts need different what codes so that hasMessages and
     * removeMessages in onMessageReceived act only on the request that the response belongs to.
     */
    private static final int LOGIN_TIMEOUT_WHAT = 2;
    
    private static final int LOGOUT_TIMEOUT_WHAT = 1;

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built instance
     * once another thread has published it.
     */
    private static volatile NIMessageLinkService instance = null;

    private NIMessageConnector messageConnector = null;

    /**
     * Runs the request timeouts and every listener callback, so all of them arrive on the thread
     * whose Looper it was bound to.
     */
    private Handler handler;
    
    private MyListener mListener;
    
    private NIReceiveMessageListener receiveMessageListener;
    
    private NILoginResponseListener loginResponseListener;
    
    private NILogoutResponseListener logoutResponseListener;
    
    /**
     * The Handler is chosen once, when the first getInstance call builds the instance, so that
     * call decides which thread later receives every callback.
     */
    private NIMessageLinkService() {
        // A thread without a Looper cannot take a plain Handler, so callbacks then go to the main
        // thread; otherwise they go to the calling thread's own Looper.
        if(Looper.myLooper() == null) {
        	handler = new Handler(Looper.getMainLooper());
        }
        else {
            handler = new Handler();
        }
        mListener = new MyListener();

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each building one.
     */
    public static NIMessageLinkService getInstance() {
        if (instance == null) {
            synchronized (NIMessageLinkService.class) {
                if (instance == null) {
                    instance = new NIMessageLinkService();
                }
            }
        }
        return instance;
    }
    
    /**
     * Stores the notification listener, then builds a connector that uses the navi keep-alive
     * strategy, which carries the token, and the navi socket-address strategy; MyListener receives
     * everything the connector reports.
     */
    public void startConnector(Context conetxt, String vwTokenId,final NIReceiveMessageListener receiveMessageListener) {
        this.receiveMessageListener = receiveMessageListener;
        NINaviKeepAliveStrategy alwaysKeepAliveStrategy = new NINaviKeepAliveStrategy();
        alwaysKeepAliveStrategy.setToken(vwTokenId);
        NINaviSocketConnectStrategy naviSocketConnectStrategy = new NINaviSocketConnectStrategy();
        // A running connector is stopped before the field is replaced, so at most one link started
        // here stays open.
        if(messageConnector != null) {
            messageConnector.stopConnect();
        }
        // The worker priority is one below the caller's; for example, a caller at priority 5 gives
        // the connector 4.
        messageConnector = new NIMessageConnector(conetxt, "VW-CLIENT",Thread.currentThread().getPriority()-1);
        messageConnector.setKeepAliveStrategy(alwaysKeepAliveStrategy);
        messageConnector.setSocketAddressStrategy(naviSocketConnectStrategy);
        messageConnector.startConnect(mListener);
    }
    
    /**
     * Fills in the fixed function name, token and app id, signs the request, and sends it as
     * REQ|v|fn|fv|s|tk|i18n|tt|json. It then arms a 60 second timeout, and the response handler
     * cancels that timeout when it passes the login response on.
     */
    public void login(NILoginReqRequest request,final NILoginResponseListener listener) {
        request.setFn("VW.TCP.LOGIN");
        request.setTk(request.getVwTokenId());
        request.setAppId("APP_ID_PLACEHOLDER");
        // The verify code is userId, vwTokenId and the app id joined in that order. The result is
        // passed with a key from the Base64 literal through NICodecUtils.encryptBySha1, then
        // turned into a string by convertString.
        String verifyCode = NICodecUtils.convertString(NICodecUtils.encryptBySha1(new StringBuilder(String.valueOf(request.getUserId())).append(request.getVwTokenId()).append("APP_ID_PLACEHOLDER").toString(),NICodecUtils.decodeByBase64("S0VZX1BMQUNFSE9MREVS")));
        request.setVerifyCode(verifyCode);
        // Stored before sending, so a response that arrives quickly already finds this listener.
        loginResponseListener = listener;
        StringBuffer buffer = new StringBuffer();
        buffer.append("REQ");
        buffer.append("|");
        buffer.append(request.getV());
        buffer.append("|");
        buffer.append(request.getFn());
        buffer.append("|");
        buffer.append(request.getFv());
        buffer.append("|");
        buffer.append(request.getS());
        buffer.append("|");
        buffer.append(request.getTk());
        buffer.append("|");
        buffer.append(request.getI18n());
        buffer.append("|");
        buffer.append(request.getTt());
        // The separator is appended only after the JSON block has been built, so a JSONException
        // leaves eight fields and no trailing separator.
        try {
            NIOpenUIPData param = new NIOpenUIPData();
            param.setString("userId", request.getUserId());
            param.setString("vwTokenId", request.getVwTokenId());
            param.setString("appId", request.getAppId());
            param.setString("verifyCode", request.getVerifyCode());
            // lastServerTime is sent only when a previous login time is known; a first login
            // leaves it out.
            if(request.getLastLoginTime() != null) {
                param.setTime("lastServerTime", request.getLastLoginTime());
            }
            buffer.append("|");
            buffer.append(param.toString());
        } catch (JSONException e) {
            // the request is sent without a parameter block
        }
        messageConnector.sendMessage(buffer.toString());  
        
        // reports a timeout unless the login response removes this message first
        Message msg = Message.obtain(handler, new Runnable() {
			
			@Override
			public void run() {
				if(loginResponseListener != null) {
					loginResponseListener.onException(new NIBusinessException(NIBusinessConstant.RETURN_EMPTY, "The login request timeout"));
				}
			}
		});
        msg.what = LOGIN_TIMEOUT_WHAT;
		// Repeated login calls leave several messages with the same what code pending; the first
		// login response removes all of them together.
		handler.sendMessageDelayed(msg, SERVICE_TIMEOUT * 1000);
    }
    
    /**
     * Same header layout as login, but the parameter block is always the empty JSON object. The
     * connector is stopped by whichever comes first, the logout response or the 60 second timeout.
     */
    public void logout(NILogoutReqRequest request,final NILogoutResponseListener listener) {
    	if(messageConnector != null) {
    		request.setFn("VW.TCP.LOGOUT");
    		StringBuffer buffer = new StringBuffer();
    		// Stored before the send, so the response handler and the timeout both report to this
    		// listener.
    		logoutResponseListener = listener;
    		buffer.append("REQ");
    		buffer.append("|");
    		buffer.append(request.getV());
    		buffer.append("|");
    		buffer.append(request.getFn());
    		buffer.append("|");
    		buffer.append(request.getFv());
    		buffer.append("|");
    		buffer.append(request.getS());
    		buffer.append("|");
    		buffer.append(request.getTk());
    		buffer.append("|");
    		buffer.append(request.getI18n());
    		buffer.append("|");
    		buffer.append(request.getTt());
    		buffer.append("|");
    		buffer.append("{}");
    		messageConnector.sendMessage(buffer.toString());
    		
    		Message msg = Message.obtain(handler, new Runnable() {
    			
    			@Override
    			public void run() {
    				// The link is closed on timeout as well, so a logout that gets no answer still
    				// ends the session.
    				messageConnector.stopConnect();
    				if(logoutResponseListener != null) {
    					logoutResponseListener.onException(new NIBusinessException(NIBusinessConstant.RETURN_EMPTY, "The logout request timeout"));
    				}
    			}
    		});
    		
    		msg.what = LOGOUT_TIMEOUT_WHAT;
    		handler.sendMessageDelayed(msg, SERVICE_TIMEOUT * 1000);
    		
    	}
    }
    
    /**
     * Replaces the shared connector with one that uses the default strategies and reports straight
     * to the given listener. MyListener is not attached, so messages on this connector do not
     * reach the login, logout or notification handling.
     */
    public void startTcpServiceTest(Context context, NIMessageConnectorListener listener) {
        messageConnector = new NIMessageConnector(context,"TCP-CLIENT",Thread.currentThread().getPriority()-1);
        NIDefaultSocketConnectStrategy connectStrategy = new NIDefaultSocketConnectStrategy();
        NIDefaultKeepAliveStrategy keepAliveStrategy = new NIDefaultKeepAliveStrategy();
        messageConnector.setSocketAddressStrategy(connectStrategy);
        messageConnector.setKeepAliveStrategy(keepAliveStrategy);
        messageConnector.startConnect(listener);
    }
    
    /**
     * Receives connector events and turns raw message text into listener callbacks. Each callback
     * is posted to the service Handler, not called on the thread that reports the event.
     */
    private class MyListener implements NIMessageConnectorListener {
        @Override
        public void onSessionOpened() {
            // The listener is checked when the event arrives, but it is called later on the
            // Handler thread.
            if(receiveMessageListener != null) {
                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        receiveMessageListener.onConnectedInstalled();
                    }
                });
            }
        }

        @Override
        public void onSessionClosed() {
            
        }

        /**
         * Messages are split on the literal pipe character. String.split drops trailing empty
         * fields, so a line ending in an empty field comes up short and is ignored by the length
         * checks.
         */
        @Override
        public void onMessageReceived(String msg) {
            final String[] params = msg.split("\\|");
            if(msg.startsWith("APO")) {
            	// An APO push needs exactly six fields, with the JSON payload in the sixth; any
            	// other count drops the message with no acknowledgement.
            	if(6 == params.length) {
            		onNotify(params);
            	}
               
            }
            else if(msg.startsWith("RSP")) {
            	// An RSP line needs exactly nine fields: tag, v, fn, fv, s, code, m, e and the
            	// JSON block. The function name in the third field picks the handler.
            	if(9 == params.length) {
                    if("VW.TCP.LOGIN".equals(params[2])) {
                    	
                    	// A login response that arrives after its timeout has fired finds no
                    	// pending message and is dropped, so the listener gets the timeout
                    	// exception and never a late success.
                    	if(handler.hasMessages(LOGIN_TIMEOUT_WHAT)) {
                    		handler.removeMessages(LOGIN_TIMEOUT_WHAT);
                            onLogin(params);
                    	}
                    	
                    }
                    else if("VW.TCP.LOGOUT".equals(params[2])) {
                    	if(handler.hasMessages(LOGOUT_TIMEOUT_WHAT)) {
                    		handler.removeMessages(LOGOUT_TIMEOUT_WHAT);
                            // The link is closed before the response is posted, so the connector
                            // is already stopped when the logout listener runs.
                            messageConnector.stopConnect();
                            onLogout(params);
                    	}	
                    }

            	}
            }
        }

        @Override
        public void onMessageSend(String msg) {
            
        }

        @Override
        public void onRequestTimeout() {
            
        }
        
        /**
         * An acknowledgement is sent first, when the fourth field is "true". After that the JSON
         * payload is parsed into per-event-code lists, which are handed to the notification
         * listener on the Handler thread.
         */
        private void onNotify(String[] params) {
        	// The acknowledgement echoes the second and third fields and adds a 0 code and
        	// Success, e.g. APA|a|b|0|Success. It goes out before parsing, so it is sent even when
        	// the payload is later rejected.
        	if("true".equals(params[3])) {
        		StringBuffer buffer = new StringBuffer();
        		buffer.append("APA");
        		buffer.append("|");
        		buffer.append(params[1]);
        		buffer.append("|");
        		buffer.append(params[2]);
        		buffer.append("|");
        		buffer.append("0");
        		buffer.append("|");
        		buffer.append("Success");
        		messageConnector.sendMessage(buffer.toString());
        	}
        	
        	final NINotification notification = new NINotification();
            List<NIOpenUIPData> notificationList = null;
            try {
                // A payload that is not valid JSON, or has no notificationList key, ends the
                // method and the listener is not called; serverTime is optional.
                NIOpenUIPData notificationParam = new NIOpenUIPData(params[5]);
                if(!notificationParam.has("notificationList")) {
                	Log.d("NINotification", "notification no notificationList");
                	return;
                }
                notificationList = notificationParam.getList("notificationList");
                if(notificationParam.has("serverTime")) {
                    notification.setServerTime(notificationParam.getTime("serverTime"));
                }
            } catch (JSONException e) {
                Log.d("NINotification", "notification param is error");
                return;
            }
            
            // Every list starts as null and is created only when its first matching item appears.
            // Setters therefore receive null, not an empty list, for kinds that did not occur.
            List<NIMmfRequestNotification> mmfRequestNotificationList = null;
            List<NIMmfRequestNotification> mmfResponseNotificationList = null;
            List<NIMmfRequestNotification> mmfRejectNotificationList = null;
            List<NIMmfRequestNotification> mmfAcceptNotificationList = null;
            List<NIMmfRequestNotification> mmfDeleteNotificationList = null;
            List<NIForwardPoiNotification> forwardPoiNotificationList = null;
            
            List<NIReceivesEventNotification> receivesEventInvitationNotificationList = null;
            List<NIReceivesEventNotification> receivesForwardedEventNotificationList = null;
            
            List<NIModifyEventNotification> acceptedEventDeleteNotificationList = null;
            List<NIModifyEventNotification> kickedUserNotificationList = null;
            
            List<NIHandleEventNotification> acceptedCreatedEventNotificationList = null;
            List<NIHandleEventNotification> rejectedCreatedEventNotificationList = null;
            
            List<NIUpcomingEventNotification> upcomingEventNotificationList = null;
            // Each item is sorted by eventCode. For example, items coded 1000, 1000 and 1030 give
            // an MMF request list of two, a forward-POI list of one, and nulls everywhere else.
            for(NIOpenUIPData paramBlock : notificationList) {
                try {
                    final String eventCode = paramBlock.getString("eventCode");
                    // These five codes share one parser and are then split into separate lists by
                    // code.
                    if("1000".equals(eventCode) || "1010".equals(eventCode) || "1020".equals(eventCode) 
                            || "1011".equals(eventCode) || "1012".equals(eventCode)) {
                        NIMmfRequestNotification mmfRequestNotification = NINotificationParser.parseMmfRequest(paramBlock);
                        if("1000".equals(eventCode)) {
                            if(mmfRequestNotificationList == null) {
                                mmfRequestNotificationList = new ArrayList<NIMmfRequestNotification>();
                            }
                            mmfRequestNotificationList.add(mmfRequestNotification);
                        }
                        else if("1010".equals(eventCode)) {
                            if(mmfResponseNotificationList == null) {
                            	mmfResponseNotificationList = new ArrayList<NIMmfRequestNotification>();
                            }
                            mmfResponseNotificationList.add(mmfRequestNotification);
                        }
                        else if("1011".equals(eventCode)) {
                            if(mmfRejectNotificationList == null) {
                                mmfRejectNotificationList = new ArrayList<NIMmfRequestNotification>();
                            }
                            mmfRejectNotificationList.add(mmfRequestNotification);
                         }
                        else if("1012".equals(eventCode)) {
                            if(mmfAcceptNotificationList == null) {
                                mmfAcceptNotificationList = new ArrayList<NIMmfRequestNotification>();
                            }
                            mmfAcceptNotificationList.add(mmfRequestNotification);
                         }
                        else if("1020".equals(eventCode)) {
                            if(mmfDeleteNotificationList == null) {
                                mmfDeleteNotificationList = new ArrayList<NIMmfRequestNotification>();
                            }
                            mmfDeleteNotificationList.add(mmfRequestNotification);
                         }   
                    }
                    else if("1030".equals(eventCode)) {
                        NIForwardPoiNotification forwardPoiNotification = NINotificationParser.parseForwardPoiFromFriend(paramBlock);
                        if(forwardPoiNotificationList == null) {
                            forwardPoiNotificationList = new ArrayList<NIForwardPoiNotification>();
                        }
                        forwardPoiNotificationList.add(forwardPoiNotification);
                    }
                    else if("1040".equals(eventCode) || "1050".equals(eventCode)) {
                        NIReceivesEventNotification receivEventNotification = NINotificationParser.parseReceivesEvent(paramBlock);
                        if("1040".equals(eventCode)) {
                            if(receivesEventInvitationNotificationList == null) {
                                receivesEventInvitationNotificationList = new ArrayList<NIReceivesEventNotification>();
                            }
                            receivesEventInvitationNotificationList.add(receivEventNotification);
                        }
                        else {
                            if(receivesForwardedEventNotificationList == null) {
                                receivesForwardedEventNotificationList = new ArrayList<NIReceivesEventNotification>();
                            }
                            receivesForwardedEventNotificationList.add(receivEventNotification);
                        }
                    }
                    else if("1060".equals(eventCode) || "1070".equals(eventCode)) {
                        NIModifyEventNotification modifyEventNotification = NINotificationParser.parseModifyEvent(paramBlock);
                        if("1060".equals(eventCode)) {
                            if(acceptedEventDeleteNotificationList == null) {
                                acceptedEventDeleteNotificationList = new ArrayList<NIModifyEventNotification>();
                            }
                            acceptedEventDeleteNotificationList.add(modifyEventNotification);
                        }
                        else {
                            if(kickedUserNotificationList == null) {
                                kickedUserNotificationList = new ArrayList<NIModifyEventNotification>();
                            }
                            kickedUserNotificationList.add(modifyEventNotification);
                        }
                    }
                    else if("1080".equals(eventCode) || "1090".equals(eventCode)) {
                        NIHandleEventNotification handleEventNotification = NINotificationParser.parseHandleEvent(paramBlock);
                        if("1080".equals(eventCode)) {
                            if(acceptedCreatedEventNotificationList == null) {
                                acceptedCreatedEventNotificationList = new ArrayList<NIHandleEventNotification>();
                            }
                            acceptedCreatedEventNotificationList.add(handleEventNotification);
                        }
                        else {
                            if(rejectedCreatedEventNotificationList == null) {
                                rejectedCreatedEventNotificationList = new ArrayList<NIHandleEventNotification>();
                            }
                            rejectedCreatedEventNotificationList.add(handleEventNotification);
                        }
                    }
                    else if("1092".equals(eventCode)) {
                        NIUpcomingEventNotification upcomingEventNotification = NINotificationParser.parseUpcomingEvent(paramBlock);
                        if(upcomingEventNotificationList == null) {
                            upcomingEventNotificationList = new ArrayList<NIUpcomingEventNotification>();
                        }
                        upcomingEventNotificationList.add(upcomingEventNotification);
                    }
                } catch (JSONException e) {
                    Log.d("NINotification", e.getMessage());
                    // A parse failure skips only the item that failed; items before and after it
                    // are still delivered.
                    continue;
                }
            }
            // All thirteen lists are set even when null, so the listener sees a null for each kind
            // that had no valid item.
            notification.setMmfRequestNotificationList(mmfRequestNotificationList);
            notification.setMmfResponseNotificationList(mmfResponseNotificationList);
            notification.setMmfRejectNotificationList(mmfRejectNotificationList);
            notification.setMmfAcceptNotificationList(mmfAcceptNotificationList);
            notification.setMmfDeleteNotificationList(mmfDeleteNotificationList);
            notification.setForwardPoiNotificationList(forwardPoiNotificationList);
            notification.setReceivesEventInvitationNotificationList(receivesEventInvitationNotificationList);
            notification.setReceivesForwardedEventNotificationList(receivesForwardedEventNotificationList);
            notification.setAcceptedEventDeleteNotificationList(acceptedEventDeleteNotificationList);
            notification.setKickedUserNotificationList(kickedUserNotificationList);
            notification.setAcceptedCreatedEventNotificationList(acceptedCreatedEventNotificationList);
            notification.setRejectedCreatedEventNotificationList(rejectedCreatedEventNotificationList);
            notification.setUpcomingEventNotificationList(upcomingEventNotificationList);
            // The notification is complete before it is posted, so the Runnable reads a finished
            // object.
            if(receiveMessageListener != null) {
                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        receiveMessageListener.onReceiveMessage(notification);
                    }
                });
                
            }
        }
        /**
         * Copies header fields two to eight into the response and posts it as a success. A nonzero
         * code still counts as success, with the code left for the listener to check.
         */
        private void onLogin(String[] params) {
            final NILoginReqResponse response = new NILoginReqResponse();
           response.setV(params[1]);
           response.setFn(params[2]);
           response.setFv(params[3]);
           response.setS(params[4]);
           // The sixth field is the numeric result code, and only a value of 0 makes the next step
           // read the JSON block.
           response.setC(Integer.parseInt(params[5]));
           response.setM(params[6]);
           response.setE(params[7]);
           try {
               // Only a successful login has its serverTime read from the ninth field; for any
               // other code serverTime is left unset.
               if(response.getC() == 0) {
                   NIOpenUIPData paramData =new NIOpenUIPData(params[8]);
                   response.setServerTime(paramData.getTime("serverTime"));
               }
               if(loginResponseListener != null) {
                   handler.post(new Runnable() {
                       
                       @Override
                       public void run() {
                           loginResponseListener.onSuccess(response);
                       }
                   });
               }
           } catch (JSONException e) {
               // A bad or missing serverTime in a successful response is reported as an exception
               // with code 504, not as a success.
               if(loginResponseListener != null) {
                   handler.post(new Runnable() {
                       
                       @Override
                       public void run() {
                           loginResponseListener.onException(new NIBusinessException(504, "response param error!"));
                       }
                   });
               }
           }
        }
        /**
         * Fills the same header fields as onLogin but reads no JSON block, and posts the response
         * as a success whatever its code.
         */
        private void onLogout(String[] params) {
        	final NILogoutRspResponse response = new NILogoutRspResponse();
        	response.setV(params[1]);
        	response.setFn(params[2]);
        	response.setFv(params[3]);
        	response.setS(params[4]);
        	response.setC(Integer.parseInt(params[5]));
        	response.setM(params[6]);
        	response.setE(params[7]);
        	if(logoutResponseListener != null) {
        		handler.post(new Runnable() {

                    @Override
                    public void run() {
                        logoutResponseListener.onSuccess(response);
                    }
                });
        	}
        }

    }
}
