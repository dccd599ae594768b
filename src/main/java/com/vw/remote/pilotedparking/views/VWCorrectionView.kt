/*
 * A pair of hold-to-move controls, one forward and one backward, that drive a
 * DriveControlViewModel. A touch down on a touch field starts driving or reversing. Lifting,
 * cancelling or sliding out of the field finishes it. Two observable flags bound into the layout
 * mirror whether each field is held. As an observer of the view model, the view enables or
 * disables each field and clears its flag when it is disabled. setupWithViewModel has to run
 * before addObserver, because both lifecycle calls do nothing while no view model is set.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.vw.remote.R
import com.vw.remote.databinding.LayoutVwPipaCorrectionBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.util.ScreenUtil

class VWCorrectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), DriveControlViewModelObserver {

    // View model
    private var viewModel: DriveControlViewModel? = null

    /**
     * These are true only while a finger is held inside the matching field. They are handed to the
     * layout binding in setupWithViewModel.
     */
    private val forwardButtonPressed = ObservableBoolean()
    private val reverseButtonPressed = ObservableBoolean()

    // Touch fields
    private val binding: LayoutVwPipaCorrectionBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_vw_pipa_correction,
            this, true
        )

    /**
     * These are the inner touch fields of the included button layouts. The handlers below match
     * them by reference.
     */
    private val forwardButton: View = binding.layoutButtonCorrectionForward.viewButtonTouchField
    private val backwardButton: View = binding.layoutButtonCorrectionBackward.viewButtonTouchField


    // Touch helper class
    private inner class CorrectionControlTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    handleTouchDownEvent(view)
                    toggleButtonProgressState(view, true)
                    // Returning false lets the view's own touch handling run as well.
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    // Stop immediately once the touch moves outside of the view bounds
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    val isTouchInsideView = ScreenUtil.isPointInsideViewBounds(view, Point(x, y))
                    if (!isTouchInsideView) {
                        handleTouchUpEvent(view)
                        toggleButtonProgressState(view, false)
                    }
                    return false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handleTouchUpEvent(view)
                    // Release and cancel both end the movement before the pressed flag is cleared.
                    view.performClick()
                    toggleButtonProgressState(view, false)
                    return false
                }
                else -> return false
            }
        }
    }

    init {
        // Each field gets its own listener instance. The listener keeps no state and dispatches on
        // the view it receives.
        forwardButton.setOnTouchListener(CorrectionControlTouchListener())
        backwardButton.setOnTouchListener(CorrectionControlTouchListener())
    }

    // Lifecycle
    fun addObserver() {
        viewModel?.let { viewModel -> viewModel.addObserver(this, true) }
    }

    fun removeObserver() {
        viewModel?.let { viewModel -> viewModel.removeObserver(this) }
    }

    fun setupWithViewModel(viewModel: DriveControlViewModel?) {
        this.viewModel = viewModel
        // The button texts are read once here. A null view model leaves them null.
        binding.forwardButtonText = viewModel?.driveControlText()
        binding.reverseButtonText = viewModel?.reverseControlText()
        binding.forwardButtonPressed = forwardButtonPressed
        binding.reverseButtonPressed = reverseButtonPressed
    }


    // Handle touch events
    private fun handleTouchUpEvent(view: View) {
        // Views other than the two fields are ignored, so no view model call is made for them.
        when (view) {
            forwardButton -> viewModel?.finishDriving()
            backwardButton -> viewModel?.finishReversing()
            else -> Unit
        }
    }

    private fun toggleButtonProgressState(view: View, inProgress: Boolean) {
        when (view) {
            forwardButton -> forwardButtonPressed.set(inProgress)
            backwardButton -> reverseButtonPressed.set(inProgress)
        }
    }

    private fun handleTouchDownEvent(view: View) {
        when (view) {
            forwardButton -> viewModel?.startDriving()
            backwardButton -> viewModel?.startReversing()
            else -> Unit
        }
    }

    // Observer
    override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
    }

    override fun driveControlEnabledDidChange(newEnabled: Boolean) {
        forwardButton.isEnabled = newEnabled
        // When a control is disabled, its pressed flag is cleared so the layout stops showing it
        // as held. No finish call is made to the view model here.
        if (!newEnabled) {
            forwardButtonPressed.set(false)
        }
    }

    override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        backwardButton.isEnabled = newEnabled
        if (!newEnabled) {
            reverseButtonPressed.set(false)
        }
    }

    override fun driveControlTextDidChange(newText: String) {
        // This writes straight to the text view and bypasses the forwardButtonText binding
        // variable set in setupWithViewModel.
        binding.layoutButtonCorrectionForward.textViewBelowButtonText.text = newText
    }

    /**
     * Scenario type changes have no effect on this view.
     */
    override fun currentScenarioTypeDidChange(newType: ScenarioListEntryType) {
    }
}
