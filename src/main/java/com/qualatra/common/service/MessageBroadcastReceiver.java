/*
 * Shows the text stored under the "context" extra of a received broadcast as a short Toast.
 * MessageService registers this receiver, and MessageThread sends the broadcasts it handles.
 */
package com.qualatra.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MessageBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {	
		//取intent存入的值
		String alertContext = intent.getExtras().getString("context");
		//用Toast显示提醒内容
		Toast.makeText(context, alertContext, Toast.LENGTH_SHORT).show();
	}
	
	

}
