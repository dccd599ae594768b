/*
 * Shows or hides one progress dialog from messages posted to this handler: a true "isNetError" in
 * the message's bundle replaces any showing dialog with a new one, and false dismisses it. A
 * message without that key counts as false.
 */
package com.qualatra.common.component.tip;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class CommonProgressDialogHandler extends Handler { 
	private Context context; 
	private ProgressDialog proDialog = null; 
	public CommonProgressDialogHandler(Context context) { 
		this.context = context; 
	} 
	  @Override 
	   public void handleMessage(Message msg) { 
	   Bundle data = msg.getData(); 
	   boolean flag = data.getBoolean("isNetError"); 
	   if (flag==true) { 
		   if (proDialog != null) {
			   proDialog.dismiss();
		   }
		   // The two trailing true arguments make the dialog indeterminate and cancelable, so the
		   // user can close it before a false message arrives.
		   proDialog = ProgressDialog. show(context, "连接中..", "连接中..请稍后....",true, true); 
		} else if (flag==false&&proDialog!=null){ 
			proDialog.dismiss();
	   	} 
	  	 
} 
}
