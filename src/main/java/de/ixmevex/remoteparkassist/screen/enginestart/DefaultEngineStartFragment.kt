/*
 * Concrete engine start screen. It inflates a layout with a start button and a progress bar,
 * labels the button by the view model's vehicle type, and turns raw touches into touch-down and
 * touch-up calls on the view model. The view model drives the fragment back through observer
 * callbacks that toggle the progress bar, enable the button or show toasts. The view references
 * are filled in onCreateView, before the base class runs its setup in onViewCreated.
 */
package de.ixmevex.remoteparkassist.screen.enginestart

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.util.ScreenUtil
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class DefaultEngineStartFragment : AbstractEngineStartFragment() {

    private var startButton: View? = null
    private var progressBar: ProgressBar? = null

    /**
     * GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
     */
    override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
        progressBar?.let { pb ->
            pb.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun didRequestEngineStart() {
        Toast.makeText(context, "Motor wird gestartet ...", Toast.LENGTH_LONG).show()
    }

    override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
        startButton?.isEnabled = isEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.rpa_fragment_engine_start, container, false)
        retainInstance = true
        startButton = rootView.findViewById(R.id.rpa_engine_start_layout_start_engine_button)
        progressBar = rootView.findViewById(R.id.rpa_engine_start_progressbar_start_engine_progress)
        startButton?.let { button ->
            val buttonContent: Button? = button.findViewById(
                R.id.rpa_engine_start_framelayout_button
            )
            // The label is set only when both the inner button and the view model exist; otherwise
            // the layout's own text stays.
            buttonContent?.let { content ->
                engineStartViewModel?.let {
                    content.text = if (it.isElectricalVehicle) {
                        "Start Engine (Electrical)"
                    } else {
                        "Start Engine"
                    }
                }
            }
        }
        return rootView
    }

    /**
     * Either value may be null, and then that dimension keeps what the layout defined. The params
     * are assigned back at the end so the view picks up the change.
     */
    override fun setStartButtonPosition(buttonHeightInPixel: Int?, buttonBottomMarginInPixel: Int?) {
        val layoutParams = startButton?.layoutParams as ConstraintLayout.LayoutParams

        buttonHeightInPixel?.let {
            layoutParams.height = it
        }

        buttonBottomMarginInPixel?.let {
            layoutParams.bottomMargin = it
        }

        startButton?.layoutParams = layoutParams
    }

    override fun setStartButtonTouchListener() {
        startButton?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                return when (event.actionMasked) {

                    MotionEvent.ACTION_DOWN -> {
                        view.isPressed = true
                        this@DefaultEngineStartFragment.engineStartViewModel?.startEngineTouchDown()
                        true
                    }

                    // Move events are left unconsumed. When the finger leaves the view bounds, a
                    // synthetic ACTION_CANCEL with the same down time is dispatched to the view,
                    // reaches this listener's cancel branch and sends touch-up to the view model.
                    MotionEvent.ACTION_MOVE -> {
                        // Cancel the press once the finger leaves the button
                        val point = Point(event.rawX.toInt(), event.rawY.toInt())
                        if (!ScreenUtil.isPointInsideViewBounds(view, point)) {
                            val simulateCancelEvent = MotionEvent.obtain(
                                event.downTime, event.eventTime, MotionEvent.ACTION_CANCEL,
                                event.x, event.y, event.metaState
                            )
                            view.dispatchTouchEvent(simulateCancelEvent)
                        }
                        false
                    }

                    // Every way the gesture can end clears the pressed state and reports touch-up,
                    // so each touch-down is matched by one touch-up.
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                        view.isPressed = false
                        this@DefaultEngineStartFragment.engineStartViewModel?.startEngineTouchUp()
                        true
                    }

                    else -> false
                }
            }
        })
    }

    override fun startEngineTouchDownDurationInsufficient() {
        Toast.makeText(context, "Bitte den Motorstart Button länger gedrückt halten", Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * engineStartViewModel stays null here. While it is null, the label is not set, no
         * observer is registered and touches reach no view model.
         */
        fun newInstance(): DefaultEngineStartFragment {
            val newInstance = DefaultEngineStartFragment()
            newInstance.viewModel = RootViewModel()
            return newInstance
        }
    }
}
