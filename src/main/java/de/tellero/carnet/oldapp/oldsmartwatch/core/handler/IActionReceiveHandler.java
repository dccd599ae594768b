package de.tellero.carnet.oldapp.oldsmartwatch.core.handler;

import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.ChannelInfo;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;

/**
 * 请求结果处理器
 *
 */
public interface IActionReceiveHandler {

	/**
	 * 处理请求结果
	 * 
	 * @param requestData
	 *            请求数据
	 * @param channelInfo
	 *            请求者的通讯通道信息
	 * @throws SWException
	 */
	public void handle(String requestData, ChannelInfo channelInfo)
			throws SWException;
}
