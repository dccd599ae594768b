/*
 * A background service that drives a repeating alert. On creation it registers a
 * MessageBroadcastReceiver for the ServiceUtil.ALERT_RECEIVER action, raises the shared IS_BEGIN
 * flag and starts a MessageThread that broadcasts that action in a loop. On destruction it clears
 * the flag, interrupts the thread and unregisters the receiver. onBind returns null, so the
 * service can be started but not bound.
 */
package com.qualatra.common.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageService extends Service {

	LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue<String>(20);  //临时记录缓存信息
	
	MessageThread alertThread = new MessageThread(this);	//服务线程
	MessageBroadcastReceiver reciver = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("serviceBind", "serviceBind");
		return null;
	}
	
	@Override
	public void onCreate() {

		super.onCreate();
		// The receiver is registered before the thread starts, so it is already listening when the
		// thread sends its first broadcast.
		registerReceiver();
		// The flag must be true before start(), or the thread's while check can fail at once and
		// the thread ends without sending anything.
		ServiceUtil.IS_BEGIN = true;
		alertThread.start();
	}
	/**
	 * 注册广播接收器
	 */
	public void registerReceiver(){
		reciver = new MessageBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ServiceUtil.ALERT_RECEIVER);
		registerReceiver(reciver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁时需要停止循环标记，清掉线程
		ServiceUtil.IS_BEGIN = false;
		alertThread.interrupt();
		unregisterReceiver(reciver);
	}

	

}
