/*
 * Tests whether a screen point lies within the part of a view currently visible on screen, in
 * global coordinates.
 */
package de.ixmevex.remoteparkassist.util

import android.graphics.Point
import android.graphics.Rect
import android.view.View

object ScreenUtil {
	fun isPointInsideViewBounds(view: View, point: Point): Boolean {
		val location = Rect()
		view.getGlobalVisibleRect(location)
		return location.contains(point.x, point.y)
	}
}
