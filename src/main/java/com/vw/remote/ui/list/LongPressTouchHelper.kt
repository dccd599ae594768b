/*
 * Turns a long press on a RecyclerView item into a callback with the pressed child view and its
 * adapter position. Every intercepted event is fed to a GestureDetector, which sets a flag on a
 * long press; on the next finger release the listener intercepts once and clears the flag, taking
 * that release for the RecyclerView, while all other events pass through.
 */
package com.vw.remote.ui.list

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LongPressTouchHelper(context: Context, recyclerView: RecyclerView, private val onLongPress: (View, Int) -> Unit) : RecyclerView.OnItemTouchListener {

    internal var isLongPress = false
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            isLongPress = true
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                // The position can be RecyclerView.NO_POSITION if the child is no longer bound to
                // an adapter item.
                this@LongPressTouchHelper.onLongPress(child, recyclerView.getChildAdapterPosition(child))
            }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)

        return e.action.and(MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && isLongPress.also { if (it) isLongPress = false }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

}
