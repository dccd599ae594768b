/*
 * Shows or hides one progress dialog from broadcasts whose "context" extra is "begin" or "end".
 * Other values, or no such extra, change nothing. The dialog is held per receiver instance, so
 * "end" only closes a dialog opened by a "begin" to that same instance.
 */
package com.qualatra.common.component.tip;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public  class CommonProgressDialogReceiver extends BroadcastReceiver { 
	private ProgressDialog proDialog = null; 
    @Override 
    public void onReceive(Context context, Intent intent) { 
    	String flag =intent.getExtras().getString("context"); 
    	if (flag!=null&&flag.equals("begin")){ 
             if (proDialog!=null){
                 proDialog.dismiss();
             }
             proDialog = ProgressDialog. show(context, "连接中..", "连接中..请稍后....",true, true); 
         } else if (flag!=null&&flag.equals("end")&&proDialog!=null ){ 
        	 proDialog.dismiss();
             // Clearing the reference keeps a later "end" from dismissing a dialog that is already
             // gone.
             proDialog=null; 
        } 
    } 
}
