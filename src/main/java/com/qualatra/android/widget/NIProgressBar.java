/*
 * ProgressBar subclass that passes each constructor straight through and adds no behavior of its
 * own.
 */
package com.qualatra.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 自定义progressbar
 * 
 * @ClassName: NIProgressBar
 * @Description: NIProgressBar
 * 
 */
public class NIProgressBar extends ProgressBar {

	public NIProgressBar(Context context) {
		super(context);
	}

	public NIProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NIProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
