package de.tellero.carnet.oldapp.oldsmartwatch.core.channel;

import org.json.JSONObject;

/**
 * 消息推送管理器，主要负责消息转发给所有监听者，服务器主动推送消息可以调用该类
 */
public interface IMessageDeliveryBus {

    /**
     * 转发消息给所有监听者
     *
     * @param message
     */
    public void deliver(JSONObject message);

    /**
     * 转发消息给指定监听者
     *
     * @param channelId
     * @param message
     */
    public void deliver(String channelId, JSONObject message);
}
