/*
 * Opened from a status-bar notification: on creation it asks VWApplication to close every activity
 * except the main one, then cancels the notification posted with id 1; it sets no content view of
 * its own.
 */
package com.qualatra.vw.activity;

import android.app.NotificationManager;
import android.os.Bundle;

import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.base.VWBaseActivity;

public class NotificationActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME="com.qualatra.vw.activity.NotificationActivity";
	
	@Override
	public void setActivityName() {
		activityName=ACTIVITY_NAME;//当前activity名称
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VWApplication.clearActivitysExceptMain();
        
        //取消消息栏里的通知
        NotificationManager manager= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);		
		manager.cancel(1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
