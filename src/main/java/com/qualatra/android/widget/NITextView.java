/*
 * TextView that applies the shared TypefaceManager face in each of its three constructors.
 */
package com.qualatra.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;

/**
 * 自定义textview
 * 
 * @ClassName: NITextView
 * @Description: NITextView
 * 
 */
public class NITextView extends TextView {

	public NITextView(Context context) {
		super(context);
		initTypeface(context);
	}

	public NITextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeface(context);
	}

	public NITextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeface(context);
	}

	/***
	 * 配置自定义字体
	 * 
	 * @param context
	 */
	public void initTypeface(Context context) {
		// The face is copied once at construction; later face changes need
		// TypefaceManager.setTypeface(View) to reach this view.
		this.setTypeface(TypefaceManager.getInstance().getTypeface());
	}

}
