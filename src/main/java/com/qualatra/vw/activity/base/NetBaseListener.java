/*
 * Adapts NIOnResponseListener callbacks, which arrive on a worker thread, into a single onCallback
 * call: onSuccess and onException wrap the outcome in a NetBaseResponse with the matching result
 * code and post it to a shared Handler.
 */
package com.qualatra.vw.activity.base;

import android.os.Handler;

import com.qualatra.vw.AppSystemInfo;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;

public abstract class NetBaseListener implements NIOnResponseListener 
{

	/**
	 * Static, so it is created once when the class is first initialised and bound to that thread's
	 * Looper; every listener posts through it, so onCallback runs on that thread.
	 */
	private static Handler h = new Handler();
	
	public NetBaseListener()
	{
	}
	
    @Override
    public void onPreExecute()
    {
    }
      
    //当前线程为子线程
	@Override    
	public void onSuccess(NIBaseResponse response) 
	{
		final NetBaseResponse nResponse = new NetBaseResponse();
		nResponse.setResponse(response);
		nResponse.setResuleCode(NetBaseResponse.RESULT_CODE_OK);		
		call(nResponse);
	}

	@Override
	public void onException(NIBusinessException ex) 
	{
		final NetBaseResponse nResponse = new NetBaseResponse();
		nResponse.setException(ex);
		nResponse.setResuleCode(NetBaseResponse.RESULT_CODE_FAILED);
		call(nResponse);
	}
	
	private void call(final NetBaseResponse pResponse)
	{
		// 切换到主线程处理回调
		h.post(new Runnable() {

			@Override
			public void run() {

				boolean isExitApp = AppSystemInfo.getInstance().isExitApp();
				if (isExitApp) {
					return; // 当消息到达时，如果已经退出应用，则不再处理该消息。
				} else {
					onCallback(pResponse);
				}

			}
		});
	}
	
	public abstract void onCallback(NetBaseResponse response);


}
