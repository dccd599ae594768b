/*
 * Watches touches on a MeetMapContainer so that a paired CustomExpandableListView stops scrolling
 * from the moment a finger lands on the map until it lifts or the gesture is cancelled. The
 * parent's intercept result is passed through unchanged.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomMapContainer extends MeetMapContainer {

	private CustomExpandableListView listView;

	public CustomMapContainer(Context context) {
		super(context);
	}

	public CustomMapContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomMapContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// setListView has to be called before the first touch, because both branches below write
		// listView.scrollEnable.
		boolean ret = super.onInterceptTouchEvent(ev);
		// stop the list from scrolling while the map is being touched
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			listView.scrollEnable = false;
		}
		
		if (MotionEvent.ACTION_CANCEL == ev.getAction() || MotionEvent.ACTION_UP == ev.getAction()) {
			listView.scrollEnable = true;
		}
		return ret;
	}

	public CustomExpandableListView getListView() {
		return listView;
	}

	public void setListView(CustomExpandableListView listView) {
		this.listView = listView;
	}
}
