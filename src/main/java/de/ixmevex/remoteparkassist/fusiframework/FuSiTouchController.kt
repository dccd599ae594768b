/*
 * Forwards each touch event from the window callback to the shared TouchDiagnosisController. It
 * sends raw screen coordinates and the computed screen size, and flags multi-touch and release. If
 * no controller is set, the event is dropped.
 */
package de.ixmevex.remoteparkassist.fusiframework

import android.view.MotionEvent
import de.ixmevex.remoteparkassist.RPAWindowCallback

class FuSiTouchController : RPAWindowCallback.RPAWindowEventObserver {
    override fun dispatchTouchEvent(event: MotionEvent) {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()

        val screenWidth = FuSiScreenCalculation.getScreenWidthInPixel()
        val screenHeight = FuSiScreenCalculation.getScreenHeightInPixel()

        val multiTouch = (event.pointerCount > 1)
        // This is true only for ACTION_UP, so ACTION_CANCEL or a secondary pointer lifting sends
        // false.
        val release = (event.action == MotionEvent.ACTION_UP)

        FuSiControllerProvider.instance.fuSiController?.userPressedScreenAtXY(
            x.toShort(),
            y.toShort(),
            screenWidth.toShort(),
            screenHeight.toShort(),
            multiTouch,
            release
        )
    }

    override fun windowFocusChanged(hasFocus: Boolean) {
        // Not needed
    }
}
