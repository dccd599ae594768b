package de.tellero.carnet.oldapp.oldsmartwatch.core.handler;

import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.AbstractDeliverChannel;

import org.json.JSONObject;

/**
 * 消息发送处理器
 *
 */
public interface IMessageSendHandler {

	/**
	 * 初始化
	 */
	public void initialize();

	/**
	 * destroy
	 */
	public void destroySelf();

	/**
	 * 发送消息
	 * 
	 * @param message
	 *            消息
	 * @param deliverChannel
	 *            通讯通道
	 */
	public void handle(JSONObject message, AbstractDeliverChannel deliverChannel);

}
