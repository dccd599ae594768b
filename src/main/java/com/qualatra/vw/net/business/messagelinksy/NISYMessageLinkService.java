/*
 * Keeps one client link to the push-message server. startConnector builds a socket connector with
 * address and heartbeat strategies and an inner listener, and login sends the VW.TCP.LOGIN JSON
 * over that link. The inner listener parses each incoming JSON message by its fn field: login
 * replies go once to the stored login listener, and VW.TCP.NOTIFY messages become an
 * NISYPushMessage for the receive listener. Every callback is posted through one Handler, so it
 * runs on the looper chosen when the singleton was built. startConnector must be called before
 * login.
 */
package com.qualatra.vw.net.business.messagelinksy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qualatra.vw.net.business.messagelinksy.bean.NISYNotification;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYLoginListener;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYReceiveMessageListener;
import com.qualatra.vw.net.business.messagelinksy.notify.commevent.NICommercialEventNotification;
import com.qualatra.vw.net.business.messagelinksy.strategy.NISYNaviKeepAliveStrategy;
import com.qualatra.vw.net.business.messagelinksy.strategy.NISYNaviSocketConnectStrategy;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.tcp.NIMessageConnectorListener;
import com.qualatra.vw.net.core.tcp.NISYMessageConnector;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送服务
 */
public class NISYMessageLinkService {
	
	private static final String TAG = NISYMessageLinkService.class
            .getSimpleName();

    /**
     * volatile, so the double-checked locking in getInstance cannot hand out a half-built object.
     */
    private static volatile NISYMessageLinkService instance = null;
    private Handler handler = null;
    private NISYMessageConnector messageConnector;
    private NISYLoginListener loginListener;

    private NISYMessageLinkService() {
        if (Looper.myLooper() == null) {
            //当前线程没有looper时，回调投递到主线程
            handler = new Handler(Looper.getMainLooper());
        } else {
            // Binds to the calling thread's looper. Because the singleton is built once, the
            // thread of the first getInstance call decides where all callbacks run.
            handler = new Handler();
        }
    }

    public static NISYMessageLinkService getInstance() {
        if (instance == null) {
            synchronized (NISYMessageLinkService.class) {
                if (instance == null) {
                    instance = new NISYMessageLinkService();
                }
            }
        }
        return instance;
    }
	
    /**
     * 启动客户端连接服务器
     * @param context
     */
    public void startConnector(Context context,NISYReceiveMessageListener nisyReceiveMessageListener) {
    	//设置socket地址策略
    	NISYNaviSocketConnectStrategy naviSocketConnectStrategy = new NISYNaviSocketConnectStrategy();
        //设置保持连接策略
        NISYNaviKeepAliveStrategy naviKeepAliveStrategy = new NISYNaviKeepAliveStrategy();
        
    	
        // A connector from an earlier call is stopped first, so its socket and thread end.
        stopConnector();
        //创建 NIMessageConnector实例
        messageConnector = new NISYMessageConnector(context, "VW-CLIENT", Thread.currentThread().getPriority() - 1);
        // New strategy objects are made on each start, so the socket strategy reads the static
        // host and port again instead of reusing an older cached pair.
        messageConnector.setSocketAddressStrategy(naviSocketConnectStrategy);
        messageConnector.setKeepAliveStrategy(naviKeepAliveStrategy); //设置保持连接策略
        
        //NIMessageConnectorListener 用来监听当有消息接收到时的回调
        CustomMessageConnectorListener messageConnectorListener = new CustomMessageConnectorListener();
        // The receive listener is kept on this per-start listener object, so each startConnector
        // call can bind a different one.
        messageConnectorListener.setNisyReceiveMessageListener(nisyReceiveMessageListener);
        //开始连接服务器
        messageConnector.startConnect(messageConnectorListener);
    }
    
    
    /**
     * 停止服务器连接
     */
    public void stopConnector() {
        // Does nothing before the first startConnector.
        if (messageConnector != null) {
            messageConnector.stopConnect();
        }
    }

    /**
     * 登录消息推送
     * @param userId
     * @param vwTokenId
     * @param nisyLoginListener
     */
    public void login(String userId, String vwTokenId, NISYLoginListener nisyLoginListener) {
        // Returns without calling the listener when either value is null.
        if (userId == null || vwTokenId == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The reply carries the same fn value, which is how onMessageReceived routes it back
            // to the login listener.
            jsonObject.put("fn","VW.TCP.LOGIN");
            jsonObject.put("userId",userId);
            jsonObject.put("vwTokenId",vwTokenId);

            // Stored before sending so that a quick reply finds it. A second login before the
            // reply replaces it, and only the newest listener gets the code.
            loginListener = nisyLoginListener;
            // messageConnector is used without a null check, so startConnector must have run
            // first.
            messageConnector.sendMessage(jsonObject.toString());
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * 当有消息接收到时的回调
     */
    private final class CustomMessageConnectorListener implements
    NIMessageConnectorListener {

	    private NISYReceiveMessageListener nisyReceiveMessageListener;
	    
	    public CustomMessageConnectorListener() {
	    }
	    
	    @Override
	    //发送消息
		public void onMessageSend(String message) {
	    	
		}
	    
	    @Override
	    //接收到消息
		public void onMessageReceived(String message) {
	    	// Null or empty messages are ignored.
	    	if(TextUtils.isEmpty(message)){
	    		return;
	    	}
	    	
	    	Log.d("onMessageReceived","message="+message);
	    	
	    	try {
				// Any JSONException, including one from a missing fn, is caught below, and the
				// message is dropped after logging.
				JSONObject result = new JSONObject(message);
				//{"fn":"VW.TCP.LOGIN","code":"0"}
		    	String fn = result.getString("fn");

				if ("VW.TCP.LOGIN".equals(fn)) {
					// 连接登录结果
					if (loginListener != null) {
						// An absent code is reported as "1". Every code, success or not, goes to
						// onSuccess.
						final String code = result.optString("code","1");
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Checked again on the handler thread and cleared after use, so
								// each login delivers at most one code.
								if (loginListener != null) {
									loginListener.onSuccess(code);
									loginListener = null;
								}
							}
						});
					}
				}
				else if ("VW.TCP.NOTIFY".equals(fn)){
					// 推送通知结果
 					
					if(nisyReceiveMessageListener != null){
						
						final NISYPushMessage pushMessage = new NISYPushMessage();
						
						List<NISYNotification> notificationList = new ArrayList<NISYNotification>();
						// getJSONArray throws when notificationList is missing, so such a message
						// is dropped whole. An empty array yields an empty list.
						JSONArray jsonArray = result.getJSONArray("notificationList");
						if(jsonArray != null && jsonArray.length()>0){
							int len = jsonArray.length();
							
							for(int i=0;i<len;i++){
								JSONObject jsonObj = (JSONObject) jsonArray.get(i);
								
								// All three keys are required in every entry, and one missing key
								// drops the whole message.
								String notificationId  = jsonObj.getString("notificationId");
								String eventCode = jsonObj.getString("eventCode");
								long createTime = jsonObj.getLong("createTime");
								
								NICommercialEventNotification eventNotification = new NICommercialEventNotification();
								eventNotification.setNotificationId(notificationId);
								eventNotification.setEventCode(eventCode);
								eventNotification.setCreateTime(NITimeUtils.getDateTime(createTime));
								notificationList.add(eventNotification);
							}
						}
						pushMessage.setNotificationList(notificationList);
						
						// serverTime is required too. If it is absent, the notifications parsed
						// above are discarded with the message.
						long serverTime = result.getLong("serverTime");
						pushMessage.setServerTime(NITimeUtils.getDateTime(serverTime));
						
						handler.post(new Runnable(){
							@Override
							public void run() {
								nisyReceiveMessageListener.onReceiveMessage(pushMessage);
							}
						});
						
					}
				}
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
			}
	    }

	    @Override
	    //客户端与服务端已断开链接
		public void onSessionClosed() {
		}

	    @Override
	    //客户端与服务端连接已被打开
		public void onSessionOpened() {
	    	// Each session open is reported as onConnectedInstalled on the handler thread.
	    	if(nisyReceiveMessageListener != null){
	    		 handler.post(new Runnable() {
	    		        @Override
		    	        public void run() {
		    	            nisyReceiveMessageListener.onConnectedInstalled();
		    	        }
		    	    });
	    	}
	    }
	    
	    @Override
	    //请求超时
	    public void onRequestTimeout() {
	
	    }
	    
	    public void setNisyReceiveMessageListener(NISYReceiveMessageListener nisyReceiveMessageListener){
	    	this.nisyReceiveMessageListener = nisyReceiveMessageListener;
	    }
	}
}
