/*
 * Handles the profile call: the request is sent without a body, and parseBody maps the reply into
 * an NIGetProfileResponse. Each serverList entry becomes an NISocketHostInfo built from its ip and
 * port fields, and heartInterval is copied as an int. A JSONException during parsing is logged and
 * rethrown as NIBusinessException with RETURN_PROTOCOL_ERROR. A null body yields a response with
 * no data set.
 */
package com.qualatra.vw.net.business.common.getprofile.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.common.getprofile.bean.NIGetProfileResponse;
import com.qualatra.vw.net.business.common.getprofile.bean.NIGetProfileResponseData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.tcp.NISocketHostInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 请求Profile数据
 * 
 */
public class NIGetProfileProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIGetProfileProtocolHandler.class.getSimpleName();

	/**
	 * 请求不带数据体
	 */
	@Override
	public String build(NIJsonBaseRequest req_package) throws NIBusinessException {
		// No JSON is built here, so this method never throws NIBusinessException.
		return null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIGetProfileResponse response = new NIGetProfileResponse();
		
		if (null != openUIPData) {
			try {
				NIGetProfileResponseData responseData = new NIGetProfileResponseData();
				responseData.setServerList(new ArrayList<NISocketHostInfo>());
				
				
				if (openUIPData.has("serverList")) {
					List<NIOpenUIPData> serverList = openUIPData.getList("serverList");
					NISocketHostInfo tmpServerInfo = null;
					for (NIOpenUIPData serverInfo : serverList) {
						tmpServerInfo = new NISocketHostInfo();
						// ip and port are each optional, and a missing one leaves that field unset
						// while the entry is still added; for example, {"ip":"h"} adds a host with
						// no port set.
						if(serverInfo.has("ip")) {
							tmpServerInfo.setHost(serverInfo.getString("ip"));
						}
						if(serverInfo.has("port")) {
							tmpServerInfo.setPort(serverInfo.getInt("port"));	
						}
						responseData.getServerList().add(tmpServerInfo);
					}
					
				}
				// heartInterval is read independently of serverList, so a reply holding only
				// heartInterval still yields an empty server list along with the interval.
				if(openUIPData.has("heartInterval")) {
					responseData.setHeartInterval(openUIPData.getInt("heartInterval"));	
				}

				response.setData(responseData);
				
			}
			catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		
		return response;
	}

}
