/*
 * Wraps an Android Toast whose view is inflated from a custom layout, with the text placed in its
 * textView1. makeText is the only way to create one, and show and setGravity return the same
 * object so that calls can be chained.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.vzt.library.R;

public class VztCommonToast {
	private Toast mToast;
	
	private VztCommonToast(Context context,CharSequence text,int duration) {
		View v = LayoutInflater.from(context).inflate(R.layout.vzt_eplay_toast, null);
		TextView textView = (TextView) v.findViewById(R.id.textView1);
		textView.setText(text);
		
		mToast = new Toast(context);
		// duration is handed to Toast.setDuration unchanged.
		mToast.setDuration(duration);
		mToast.setView(v);
	}
	
	
	/**
	 * 初始化VztCommonToast 
	 * @param context
	 * @param text
	 * @param duration
	 * @return 
	 */
	public static VztCommonToast makeText(Context context,CharSequence text,int duration){
		return new VztCommonToast(context, text, duration);
	}
	
    
	/**
	 * 显示Toast
	 * @return
	 */
    public  VztCommonToast show(){
    	if(null != mToast){
    		mToast.show();
    	}
    	
    	return this;
    }
    
    public VztCommonToast setGravity(int gravity, int xOffset, int yOffset){
    	if(null != mToast){
    		mToast.setGravity(gravity, xOffset, yOffset);
    	}
    	
    	return this;
    }

}
