/*
 * Business service created by reflection for one actionType and run with the request's action
 * object and the requester's channel; it reports failures by throwing SWException.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.core.handler;

import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.ChannelInfo;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;

import org.json.JSONObject;

public interface IActionReceiveService {

	/**
	 * 具体请求的实现方法
	 * 
	 * @param actionJson
	 *            请求数据
	 * @param channelInfo
	 *            请求者的通讯通道信息
	 * @throws SWException
	 */
	public void execute(JSONObject actionJson, ChannelInfo channelInfo)
			throws SWException;

}
