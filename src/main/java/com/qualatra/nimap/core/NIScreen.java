/*
 * Screen geometry helpers built on NIMapView's static width and height, multiplied by
 * getScreenScale.
 */
package com.qualatra.nimap.core;

import android.content.Context;
import android.util.DisplayMetrics;

public class NIScreen {
	public static CGRect getScreenRect() {
		CGRect rect = new CGRect();

		rect.size.width = NIMapView.width;
		rect.size.height = NIMapView.height;

		float scale = getScreenScale();
		rect.size.width = (int) (scale * rect.size.width);
		rect.size.height = (int) (scale * rect.size.height);

		return rect;
	}

	/**
	 * Overwrites the given rect's size with the view size times the scale, ignoring its old size,
	 * and returns the same object.
	 */
	public static CGRect transformRect(CGRect rect) {

		rect.size.width = NIMapView.width;
		rect.size.height = NIMapView.height;

		float scale = getScreenScale();
		rect.size.width = (int) (scale * rect.size.width);
		rect.size.height = (int) (scale * rect.size.height);

		return rect;
	}

	/**
	 * Scales the given point in place and returns that same point, not a copy.
	 */
	public Point transformPoint(Point point) {
		float scale = getScreenScale();
		Point pos = point;
		pos.x *= scale;
		pos.y *= scale;

		return pos;
	}

	/**
	 * Returns two line segments as x,y pairs: the horizontal midline (0, h/2)-(w, h/2), then the
	 * vertical one (w/2, 0)-(w/2, h).
	 */
	public static float[] getScreenCenter() {
		float[] vecs = new float[8];
		CGRect rect = getScreenRect();

		vecs[0] = 0;
		vecs[1] = rect.size.height / 2;
		vecs[2] = rect.size.width;
		vecs[3] = rect.size.height / 2;

		vecs[4] = rect.size.width / 2;
		vecs[5] = 0;
		vecs[6] = rect.size.width / 2;
		vecs[7] = rect.size.height;
		return vecs;
	}

	/**
	 * Read only by getScreenScale, so all scaling in this class uses a factor of 1.
	 */
	private static float VIEW_SCALE = 1;

	public static float getScreenScale() {
		return VIEW_SCALE;
	}

	public static float getMainScreenScale(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();		
		// Densities above 240 dpi map to 2 and the rest map to 1: 320 gives 2, and 240 gives 1.
		if (displayMetrics.densityDpi > 240) {
			return 2.0f;
		}
		return 1.0f;
	}
	
	public static float getMainScreenScale() {
		return getMainScreenScale(NIMapView.mContext);
	}
}
