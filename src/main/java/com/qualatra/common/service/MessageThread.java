/*
 * A loop thread that broadcasts an ALERT_RECEIVER intent with a fixed "context" extra through the
 * given Context every 10 seconds, for as long as ServiceUtil.IS_BEGIN is true.
 */
package com.qualatra.common.service;

import android.content.Context;
import android.content.Intent;

public class MessageThread extends Thread{
	
	Context context = null;
	public MessageThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		super.run();
		try {
			while (ServiceUtil.IS_BEGIN) {
				//通过广播发送提醒消息
				Intent intent = new Intent(ServiceUtil.ALERT_RECEIVER);
				intent.putExtra("context", "提醒");
				context.sendBroadcast(intent);
				
				// An interrupt during this sleep throws and ends the loop, so onDestroy can stop
				// the thread without waiting up to 10 s.
				Thread.sleep(10*1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
}
