/*
 * Provides the slide-to-unlock control on the lock screen: it inflates the slider layout, records
 * the slider's on-screen bounds after the first layout, and turns slider touches into calls on a
 * VWUnlockTouchViewModel. No touch listener exists until setTouchViewModels runs, and the bounds
 * stay zero until the container is laid out, so section indexes and outside checks depend on both
 * steps. Each touch is reduced to a section index by dividing its x position by a fifth of the
 * slider width.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.vw.remote.R
import com.vw.remote.util.dpToPixel
import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisViewModel
import de.ixmevex.remoteparkassist.screen.lockscreen.AbstractUnlockInteractionView

class VWUnlockInteractionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractUnlockInteractionView(context, attrs, defStyleAttr) {

    /**
     * Screen-pixel bounds of the slider, filled once by SliderOnGlobalLayoutListener and compared
     * with raw event coordinates.
     */
    private var xStartSliderOnScreen: Int = 0
    private var xEndSliderOnScreen: Int = 0
    private var yStartSliderOnScreen: Int = 0
    private var yEndSliderOnScreen: Int = 0
    private var sliderWidth: Int = 0

    private val unlockSliderContainer: View
    private val unlockSlider: VWUnlockSlider
    private val unlockTextView: TextView

    init {
        val drawable = ActivityCompat
            .getDrawable(context, R.drawable.ui_unlock_slider_thumb) as LayerDrawable
        drawable.findDrawableByLayerId(R.id.icn_arrow_continue_active_shape).setTint(Color.WHITE)

        val layout = inflate(context, R.layout.layout_vw_pipa_unlock_interaction, this)
        unlockSliderContainer = findViewById(R.id.pipa_unlock_interaction_layout_slider_container)

        unlockSlider = findViewById(R.id.vw_pipa_unlock_interaction_slider)
        unlockTextView = layout.findViewById(R.id.vw_pipa_unlock_interaction_textview_slider_description)

        // The listener removes itself on its first call, so the bounds are measured once and a
        // later move or resize of the slider is not picked up.
        unlockSliderContainer.addOnLayoutChangeListener(SliderOnGlobalLayoutListener())
    }

    /**
     * Each call builds a fresh touch model and replaces the slider's touch listener with a new one
     * bound to it.
     */
    override fun setTouchViewModels(
        lockScreenViewModel: LockscreenViewModel, touchDiagnosisViewModel: TouchDiagnosisViewModel
    ) {
        val unlockTouchViewModel = VWUnlockTouchViewModel(lockScreenViewModel, touchDiagnosisViewModel)
        setupUnlockSlider(unlockTouchViewModel)
    }

    override fun setUnlockText(unlockText: String) {
        unlockTextView.text = unlockText
    }

    override fun setUnlockViewEnabled(enabled: Boolean) {
        // INVISIBLE rather than GONE keeps the container's space in the layout, so the slider does
        // not shift position.
        unlockSliderContainer.visibility = if (enabled) View.VISIBLE else View.INVISIBLE

        unlockSlider.invalidate()
        invalidate()
    }

    private fun setupUnlockSlider(unlockTouchViewModel: VWUnlockTouchViewModel) {
        val onTouchListener = SliderOnTouchListener(unlockTouchViewModel)
        unlockSlider.setOnTouchListener(onTouchListener)
    }

    private inner class SliderOnTouchListener(
        private val unlockTouchViewModel: VWUnlockTouchViewModel
    ) :
        OnTouchListener {

        // A touch counts as outside when it leaves the slider bounds extended by the padding
        private fun isOutsideTouch(event: MotionEvent): Boolean {
            // Raw coordinates are screen-relative, matching the stored bounds; with a padding of
            // 48 px and a slider starting at x 100, rawX 60 stays inside because 108 is not below
            // 100, while rawX 40 counts as outside.
            val padding = dpToPixel(TOUCH_AREA_DP_PADDING, context)
            val coordinateLeftOfView = event.rawX + padding < xStartSliderOnScreen
            val coordinateRightOfView = event.rawX > xEndSliderOnScreen + padding
            val coordinateAboveView = event.rawY + padding < yStartSliderOnScreen
            val coordinateBelowView = event.rawY > yEndSliderOnScreen + padding

            return (coordinateLeftOfView || coordinateRightOfView || coordinateAboveView || coordinateBelowView)
        }

        /**
         * Truncates toward zero: with a width of 500 each section is 100, so x 250 gives 2, x -150
         * gives -1 and x 520 gives 5; before the first layout the width is 0, and the NaN or
         * infinite quotient becomes 0, Int.MAX_VALUE or Int.MIN_VALUE.
         */
        private fun getSectionIndexForTouchPosition(touchXPosition: Int, sectionWidth: Float): Int =
            (touchXPosition / sectionWidth).toInt()

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            var onTouchEventHandled = false
            val sliderSectionCount = 5
            val sectionWidth = sliderWidth.toFloat() / sliderSectionCount
            // event.x is relative to the slider, unlike the raw screen values used by the outside
            // check.
            val index = getSectionIndexForTouchPosition(event.x.toInt(), sectionWidth)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    unlockTouchViewModel.touchDown(index)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Leaving the padded area cancels the slider's own gesture by rewriting the
                    // action; the model still gets actionOnProgress afterwards, and if the slider
                    // did not consume the cancel, the return below passes it to the slider once
                    // more.
                    if (isOutsideTouch(event)) {
                        unlockTouchViewModel.touchMovesOutsideView()
                        event.action = MotionEvent.ACTION_CANCEL
                        onTouchEventHandled = unlockSlider.onTouchEvent(event)
                    }
                    unlockTouchViewModel.actionOnProgress(index)
                }
                MotionEvent.ACTION_UP -> {
                    // An outside release counts as handled, which short-circuits the return so the
                    // slider never sees that ACTION_UP; performClick resolves to the enclosing
                    // view.
                    onTouchEventHandled = isOutsideTouch(event)
                    unlockTouchViewModel.touchUp(index, isOutsideTouch(event))
                    performClick()
                }
            }

            return onTouchEventHandled || unlockSlider.onTouchEvent(event)
        }

    }

    private inner class SliderOnGlobalLayoutListener : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            unlockSliderContainer.removeOnLayoutChangeListener(this)

            val coordinates = intArrayOf(0, 0)
            unlockSlider.getLocationOnScreen(coordinates)
            xStartSliderOnScreen = coordinates[0]
            yStartSliderOnScreen = coordinates[1]

            sliderWidth = unlockSlider.width
            xEndSliderOnScreen = xStartSliderOnScreen + unlockSlider.width
            yEndSliderOnScreen = yStartSliderOnScreen + unlockSlider.height
        }
    }

    companion object {
        const val TOUCH_AREA_DP_PADDING = 24
    }
}
