package com.qualatra.vw.net.business.messagelinksy.listener;

import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;

/**
 * 消息推送，处理回调接口
 */
public interface NISYReceiveMessageListener {
	/**
	 * 连接已打开
	 */
	void onConnectedInstalled();
	
    /**
     * 接收到消息
     * @param message
     */
    void onReceiveMessage(NISYPushMessage message);
}
