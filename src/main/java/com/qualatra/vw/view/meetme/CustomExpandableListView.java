package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * The expandable meet list that a CustomMapContainer holds beside its map. While scrollEnable is
 * off (the map under the finger is being touched) the list doesn't scroll.
 */
public class CustomExpandableListView extends ExpandableListView {
	public boolean scrollEnable = true;

	public CustomExpandableListView(Context context) {
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnable && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
