/*
 * Decorates a Window.Callback, passing most calls straight to the wrapped callback while fanning
 * back, touch and focus events out to registered observers. A back key event is consumed whenever
 * any observer is registered, and observers hear of it only on key up. Touch and focus events
 * reach the observers as well as the wrapped callback, and the wrapped callback alone decides the
 * result. The owner registers observers before installing the wrapper and restores localCallback
 * when done.
 */
package de.ixmevex.remoteparkassist

import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.RequiresApi

/**
 * Public so the owner can put this callback back on the window when removing the wrapper.
 */
class RPAWindowCallback(
    val localCallback: Window.Callback,
) : Window.Callback {
    /**
     * Observers are notified in registration order.
     */
    private val observers: ArrayList<RPAWindowEventObserver> = ArrayList()

    fun registerRPAWindowEventObserver(observer: RPAWindowEventObserver) {
        // Duplicate registrations are ignored, so each observer hears each event once.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun deregisterRPAWindowEventObserver(observer: RPAWindowEventObserver) {
        observers.remove(observer)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return localCallback.dispatchGenericMotionEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val intercepted: Boolean =
            event?.let { keyEvent ->
                if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK && observers.isNotEmpty()) {
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        observers.forEach { observer ->
                            observer.onBackPressed()
                        }
                    }
                    return@let true
                }
                // Other keys, and back with no observers, go to the wrapped callback, as does a
                // null event.
                return@let false
            } ?: false

        return if (!intercepted) {
            localCallback.dispatchKeyEvent(event)
        } else {
            intercepted
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return localCallback.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return localCallback.dispatchPopulateAccessibilityEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Observers see each touch before the wrapped callback but cannot consume it; the result
        // is the wrapped callback's.
        observers.forEach { observer ->
            observer.dispatchTouchEvent(event)
        }
        return localCallback.dispatchTouchEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return localCallback.dispatchTrackballEvent(event)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        localCallback.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        localCallback.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        localCallback.onAttachedToWindow()
    }

    override fun onContentChanged() {
        localCallback.onContentChanged()
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return localCallback.onCreatePanelMenu(featureId, menu)
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return localCallback.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        localCallback.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return localCallback.onMenuItemSelected(featureId, item)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return localCallback.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return localCallback.onPreparePanel(featureId, view, menu)
    }

    override fun onSearchRequested(): Boolean {
        return localCallback.onSearchRequested()
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        localCallback.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The wrapped callback hears of the focus change before the observers.
        localCallback.onWindowFocusChanged(hasFocus)
        observers.forEach { observer ->
            observer.windowFocusChanged(hasFocus)
        }
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return localCallback.onWindowStartingActionMode(callback)
    }

    /**
     * These overloads exist only on newer API levels, so the annotations limit where they may be
     * called.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return localCallback.onSearchRequested(searchEvent)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return localCallback.onWindowStartingActionMode(callback, type)
    }

    /**
     * Every member has a no-op default, so implementers override only the events they need.
     */
    interface RPAWindowEventObserver {
        fun windowFocusChanged(hasFocus: Boolean) {}
        fun dispatchTouchEvent(event: MotionEvent) {}
        fun onBackPressed(): Boolean {
            return false
        }
    }
}
