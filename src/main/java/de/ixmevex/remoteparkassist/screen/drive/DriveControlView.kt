/*
 * Implements the drive control panel. Init inflates three buttons, the setters write their text
 * and enabled state, and setTouchActionDelegate installs a touch listener on each button. Each
 * listener maps raw MotionEvents to start and finish calls tagged with its button's type, all sent
 * to one shared delegate.
 */
package de.ixmevex.remoteparkassist.screen.drive

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.TouchActionDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.util.ScreenUtil

class DriveControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractDriveControlView(context, attrs, defStyleAttr) {

    /**
     * These are declared with null initializers before init, so init's assignments are not
     * overwritten; each stays null if the layout lacks its id.
     */
    private var driveButton: Button? = null
    private var reverseButton: Button? = null
    private var scenarioSelectionButton: Button? = null
    private var touchActionDelegate: TouchActionDelegate? = null

    /**
     * Inner, so it reads the outer touchActionDelegate at event time, and a replaced delegate
     * applies to later events.
     */
    private inner class DriveControlButtonOnTouchListener(
        private val buttonType: TouchActionDelegate.Type
    ) : OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchActionDelegate?.onActionStart(buttonType)
                MotionEvent.ACTION_MOVE -> {
                    // Raw coordinates are screen-based. Every move event outside the bounds calls
                    // onActionFinished again, and the later ACTION_UP calls it once more, so one
                    // press can report several finishes.
                    if (!ScreenUtil.isPointInsideViewBounds(view, Point(event.rawX.toInt(), event.rawY.toInt()))) {
                        touchActionDelegate?.onActionFinished(buttonType)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    touchActionDelegate?.onActionFinished(buttonType)
                    // performClick keeps the button's click and accessibility behaviour once the
                    // touch ends.
                    view.performClick()
                }
                MotionEvent.ACTION_CANCEL -> touchActionDelegate?.onActionFinished(buttonType)
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false
        }
    }

    override fun setDriveButtonEnabled(enabled: Boolean) {
        driveButton?.isEnabled = enabled
    }

    override fun setDriveButtonText(text: String) {
        driveButton?.text = text
    }

    override fun setReverseButtonEnabled(enabled: Boolean) {
        reverseButton?.isEnabled = enabled
    }

    override fun setReverseButtonText(text: String) {
        reverseButton?.text = text
    }

    override fun setScenarioSelectionButtonEnabled(enabled: Boolean) {
        scenarioSelectionButton?.isEnabled = enabled
    }

    override fun setScenarioSelectionButtonText(text: String) {
        scenarioSelectionButton?.text = text
    }

    /**
     * Listeners are attached only here, so touches before this call reach no delegate; calling it
     * again swaps the delegate and installs new listeners.
     */
    override fun setTouchActionDelegate(touchActiondelegate: TouchActionDelegate) {
        this.touchActionDelegate = touchActiondelegate
        driveButton?.setOnTouchListener(DriveControlButtonOnTouchListener(TouchActionDelegate.Type.PRIMARY_BUTTON))
        reverseButton?.setOnTouchListener(DriveControlButtonOnTouchListener(TouchActionDelegate.Type.SECONDARY_BUTTON))
        scenarioSelectionButton?.setOnTouchListener(DriveControlButtonOnTouchListener(TouchActionDelegate.Type.TERTIARY_BUTTON))
    }

    override fun currentScenarioTypeDidChange(newType: ScenarioListEntryType) {
    }

    init {
        // Inflating with this as parent attaches the layout and returns this view, so the lookups
        // run on its children.
        inflate(context, R.layout.rpa_layout_drive_control, this).also {
            driveButton = it.findViewById(R.id.rpa_drive_control_button_drive)
            reverseButton = it.findViewById(R.id.rpa_drive_control_button_reverse)
            scenarioSelectionButton = it.findViewById(R.id.rpa_drive_control_button_scenario_selection)
        }
    }
}
