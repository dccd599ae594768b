/*
 * Connect strategy whose settings come from a profile request made on first need: any getter
 * finding serverList null calls requestServer, which on success stores the server list and heart
 * interval and derives the timeout. Until then the defaults hold, and a failed fetch leaves the
 * list null so the next getter call retries. getSocketHostInfo hands the servers out in turn.
 */
package com.qualatra.vw.business.messagelink.strategy;

import android.util.Log;

import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.common.getprofile.bean.NIGetProfileRequest;
import com.qualatra.vw.business.common.getprofile.bean.NIGetProfileResponse;
import com.qualatra.vw.business.common.getprofile.protocolhandler.NIGetProfileProtocolHandler;
import com.qualatra.vw.core.tcp.NISocketConnectStrategy;
import com.qualatra.vw.core.tcp.NISocketHostInfo;

import java.util.List;

public class NINaviSocketConnectStrategy implements NISocketConnectStrategy {
	private static final String TAG = "NINaviSocketConnectStrategy";
	
	private List<NISocketHostInfo> serverList;
	private int requestInterval = 20;
	private int requestTimeout = 30;
	
	private int index = 0;
	
	@Override
	public NISocketHostInfo getSocketHostInfo() {
		if(serverList == null) {
			requestServer();
		}
		if(serverList == null){
			return null;
		}
		// Round robin: with three servers the calls return indices 0, 1, 2, then index equals 3
		// and resets, giving 0 again.
		if(index == serverList.size()){
			index = 0;
		}
		return serverList.get(index ++);
	}

	@Override
	public int getRcconnectDelay() {
		return 10;
	}
	
	@Override
	public int getRequestTimeout() {
		if(serverList == null) {
			requestServer();
		}
		return requestTimeout;
	}
	
	@Override
	public int getRequestInterval() {
		if(serverList == null) {
			requestServer();
		}
		return requestInterval;
	}
	
	private void requestServer(){
		NIJsonAsyncTask task = new NIJsonAsyncTask();
		task.setProtocolHandler(new NIGetProfileProtocolHandler());

		NIGetProfileRequest request = new NIGetProfileRequest();
		request.getHeader().setfName("VW.NOTIFICATION.GET_PROFILE");
		NIGetProfileResponse response = null;
		try{
			response = (NIGetProfileResponse)task.execute(request);
		} catch (NIBusinessException e) {
			Log.d(TAG, "获取长连接配置信息异常:" + e.getMessage());
		}
		// Only a response with header code 0 and non-null data updates the settings; a caught
		// exception leaves response null.
		if(response!=null && response.getHeader().getCode() == 0 && response.getData()!=null){
			this.serverList = response.getData().getServerList();
			this.requestInterval = response.getData().getHeartInterval();
			// Timeout is just under twice the interval: 20 gives 39; an interval of 0 gives -1, so
			// the fallback makes it 0.
			requestTimeout = requestInterval * 2 - 1;
			if(requestTimeout <= 0){
				requestTimeout = requestInterval * 2;
			}
		}
	}

}
