/*
 * Base for tab pages: the constructor inflates the given layout into this frame. Subclasses
 * implement the create, visibility-change and event hooks, which this class declares but never
 * calls itself.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class MeetTabContentView extends FrameLayout {

	
	LayoutInflater mInflater;
	public MeetTabContentView(Context context ,int viewLayoutId) {
		super(context);
		init(viewLayoutId);
	}

	public abstract void onTabContentCreate();	
	public abstract void onTabChangeVisble();
	public abstract void onTabChangeGone();
	public abstract void onEventNotice(int eventId,Bundle bundle);
	
	
	private void init(int viewLayoutId){
		mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(viewLayoutId, this);	
	}
}
