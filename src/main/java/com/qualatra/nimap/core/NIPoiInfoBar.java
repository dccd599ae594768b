/*
 * Base for a POI's info bar: its draw, touch and clear hooks do nothing, and touchEvent returns
 * false, for subclasses to replace.
 */
package com.qualatra.nimap.core;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

public class NIPoiInfoBar {
	
	NIPoi mPoi;
	public MapOffset offset; // 偏移值，内部会更新

	/**
	 * Must be called before use; it binds the POI and creates a fresh offset.
	 */
	public void initWithNIPoi(NIPoi iPoi) {
		mPoi = iPoi;
		offset = new MapOffset();
	}

	public void draw(Canvas canvas, Point point, CGRect clip) {
		// overwrite
	}
	
	public void draw(GL10 gl, Point point, CGRect clip) {
		// overwrite
	}

	public boolean touchEvent(int event, Point point) {
		// overwrite
		return false;
	}

	public void clear() {
		// overwrite
	}
}
