/*
 * RadioButton that applies the shared TypefaceManager face in every constructor, so XML-inflated
 * and code-built buttons match.
 */
package com.qualatra.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.qualatra.android.common.TypefaceManager;

/**
 * 自定义radiobutton
 * 
 * @ClassName: NIRadioButton
 * @Description: NIRadioButton
 * 
 */
public class NIRadioButton extends RadioButton {

	public NIRadioButton(Context context) {
		super(context);
		initTypeface(context);
	}

	public NIRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeface(context);
	}

	public NIRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeface(context);
	}
	
	/***
	 * 配置自定义字体
	 * 
	 * @param context
	 */
	public void initTypeface(Context context) {
		// The face is read at construction; buttons built before the manager is given a face keep
		// the default.
		this.setTypeface(TypefaceManager.getInstance().getTypeface());
	}
	
}
