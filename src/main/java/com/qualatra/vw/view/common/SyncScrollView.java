package com.qualatra.vw.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view below the map that carries a docked bar (name and address): the bar starts at
 * the given top and moves up with the content until it reaches the top edge, where it stays.
 */
public class SyncScrollView extends ScrollView {
	private View dockView;
	private int dockTop;

	public SyncScrollView(Context context) {
		super(context);
	}

	public SyncScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDockView(View dockView, int dockTop) {
		this.dockView = dockView;
		this.dockTop = dockTop;
		placeDock(getScrollY());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		placeDock(t);
	}

	private void placeDock(int scrollY) {
		if (dockView != null && dockView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dockView.getLayoutParams();
			params.topMargin = Math.max(0, dockTop - scrollY);
			dockView.setLayoutParams(params);
		}
	}
}
