/*
 * Wraps NetManager to send one HTTP request built from this object's settings, either
 * asynchronously through the NetListener callbacks or synchronously through getByte. Each call to
 * requestData or getByte goes through createNetManager, which constructs a fresh NetManager from
 * the current url, type, timeout and retry fields and logs that configuration. Setters must
 * therefore be called before a request to affect it, and changing them later does not touch a
 * request already made. Outcomes are only logged under module KSOAP_HTTP; the async callbacks do
 * not pass the response bytes anywhere.
 */
package com.qualatra.vw.bo.http;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.net.NetListener;
import com.qualatra.common.net.NetManager;

/**
 * http 请求
 * */

public class HttpManager implements NetListener{

	private String url; 
	/**
	 * Request method string passed straight to NetManager's constructor; defaults to GET.
	 */
	private String type = "GET"; //TYPE: POST  GET
	
	/**
	 * Both flags go to NetManager's constructor unchanged and are echoed in the request log.
	 */
	private boolean isTimeOut = true;
	private boolean isRetry = true;
	
	private int mode = 2;
	
	/**
	 * Default of 3*1000, applied through setConnectTimeout on every new NetManager.
	 */
	private int connectTime = 3*1000;
	/**
	 * Handed to NetManager.setRetryTime on every new NetManager; default 5.
	 */
	private int retryCount = 5;

	/**
	 * 异步方式请求数据
	 * */
	public void requestData(){
		
		// The listener is set after construction and before requestData so that the callbacks
		// below receive the outcome.
		NetManager mNetManager = this.createNetManager(false);
		mNetManager.setListener(this);
		mNetManager.requestData();
	}

	/**
	 * 同步方式请求数据
	 * */
	public byte[] getByte(){
		
		
		NetManager mNetManager = this.createNetManager(true);
		
		byte[] response = mNetManager.getByte();
		
		// Null and zero-length responses both count as failure and are logged as errors, but the
		// response is returned to the caller unchanged in either case.
		if (response != null && response.length > 0) {
			LoggingInfo loggingInfo = this.getLoggingInfoBase();
			loggingInfo.setFunctionName("getByte()");
			loggingInfo.setContent("HttpManager getByte result ok ");
			LoggingManager.saveLoggingInfo(loggingInfo);

		}else
		{
			LoggingInfo loggingInfo = this.getLoggingErrorBase();
			loggingInfo.setFunctionName("getByte()");
			loggingInfo.setContent("HttpManager getByte result failure ");
			LoggingManager.saveLoggingInfo(loggingInfo);
		}
		
		return response;
		
	}
	
	
	/**
	 * Builds a new NetManager per request from the current fields and logs its settings; isGetByte
	 * only chooses which function name and text go into the log.
	 */
	private NetManager createNetManager(boolean isGetByte)
	{
		//请求路径，请求方式，是否是设置超时时间，是否需要挂起重发
		NetManager mHttpConnection = new NetManager(mode, url, type, isTimeOut, isRetry);
	
		mHttpConnection.setConnectTimeout(connectTime);
		mHttpConnection.setRetryTime(retryCount);
		
		LoggingInfo loggingInfo = this.getLoggingInfoBase();
		String func = "requestData()";
		String content = "HttpManager requestData ";
		
		if (isGetByte) {
			func = "getByte()";
			content = "HttpManager getByte ";

		}
		
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(content);
		// The timeout is read back from the connection rather than the field, so the log shows
		// what NetManager holds after setConnectTimeout.
		stringBuilder.append("url :"+url+" type: "+type+" isTimeOut:"+isTimeOut+" isRetry:"+isRetry+" timeout:"+mHttpConnection.getConnectTimeout());
		
		loggingInfo.setFunctionName(func);
		loggingInfo.setContent(stringBuilder.toString());
		LoggingManager.saveLoggingInfo(loggingInfo);
		
		
		return mHttpConnection;
	}


	@Override
	public void onCancel() {
		
	}

	/**
	 * Only logs success; the response bytes are not kept or forwarded.
	 */
	@Override
	public void onFinish(byte[] response) {
		
		LoggingInfo loggingInfo = this.getLoggingInfoBase();
		loggingInfo.setFunctionName("onFinish()");
		loggingInfo.setContent("HttpManager onFinish result ok ");
		LoggingManager.saveLoggingInfo(loggingInfo);
	}

	@Override
	public void onError(int exceptionType) {
		LoggingInfo loggingInfo = this.getLoggingErrorBase();
		loggingInfo.setFunctionName("onError()");
		String content = "HttpManager onError exceptionType: "+exceptionType;
		loggingInfo.setContent(""+content);
		LoggingManager.saveLoggingInfo(loggingInfo);
		
	}
	/**
	 * Each call returns a new LoggingInfo, so callers can set function name and content without
	 * affecting other log entries.
	 */
	public LoggingInfo getLoggingInfoBase()
	{
		LoggingInfo resLoggingInfo = new LoggingInfo();
		resLoggingInfo.setType("info");
		resLoggingInfo.setContentType("event");
		resLoggingInfo.setModuleName("KSOAP_HTTP");
		resLoggingInfo.setClassName("HttpManager");
		
		return resLoggingInfo;
		
	}
	/**
	 * Same shape as getLoggingInfoBase but typed as error, used on the failure paths.
	 */
	public LoggingInfo getLoggingErrorBase()
	{
		LoggingInfo resLoggingInfo = new LoggingInfo();
		resLoggingInfo.setType("error");
		resLoggingInfo.setContentType("error");
		resLoggingInfo.setModuleName("KSOAP_HTTP");
		resLoggingInfo.setClassName("HttpManager");
		
		return resLoggingInfo;
		
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isTimeOut() {
		return isTimeOut;
	}

	public void setTimeOut(boolean isTimeOut) {
		this.isTimeOut = isTimeOut;
	}

	public boolean isRetry() {
		return isRetry;
	}

	public void setRetry(boolean isRetry) {
		this.isRetry = isRetry;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getConnectTime() {
		return connectTime;
	}

	public void setConnectTime(int connectTime) {
		this.connectTime = connectTime;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	
	
	
}
