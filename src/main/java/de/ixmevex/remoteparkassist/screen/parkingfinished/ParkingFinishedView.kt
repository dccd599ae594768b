/*
 * Concrete parking-finished view built from the rpa_layout_parking_finished layout. setupView runs
 * from the constructor and finds the two buttons and the finished info view. It wires the
 * close-windows button to a touch listener that reports press and release, and the start-pullout
 * button to a click that reports a press. The other setters forward to those children and do
 * nothing when a child is missing from the layout. Until setDelegate is called, touches and clicks
 * reach no delegate.
 */
package de.ixmevex.remoteparkassist.screen.parkingfinished

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button

import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoType
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState
import de.ixmevex.remoteparkassist.status.AbstractParkingFinishedInfoView

import java.util.HashMap

open class ParkingFinishedView : AbstractParkingFinishedView {
    private var closeWindowsButton: Button? = null
    private var delegate: ParkingFinishedViewDelegate? = null
    private var finishedInfoView: AbstractParkingFinishedInfoView? = null
    private var startPulloutButton: Button? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setupView()
    }

    override fun changeCloseWindowsButtonVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        closeWindowsButton?.let { button ->
            button.visibility = if (visible) { View.VISIBLE } else { View.GONE }
        }
    }

    override fun changeFinishedStatesVisibility(visible: Boolean) {
        finishedInfoView?.let { infoView ->
            infoView.changeFinishedStatesVisibility(visible)
        }
    }

    override fun changeStartPulloutButtonVisibility(visible: Boolean) {
        startPulloutButton?.let { button ->
            button.visibility = if (visible) { View.VISIBLE } else { View.GONE }
        }
    }

    override fun setCloseWindowsButtonText(newText: String) {
        closeWindowsButton?.let { button ->
            button.text = newText
        }
    }

    override fun setDelegate(delegate: ParkingFinishedViewDelegate) {
        this.delegate = delegate
    }

    /**
     * The map is passed on as given; the info view decides how each type and state is shown.
     */
    override fun setFinishedStates(newStates: HashMap<ParkingFinishedInfoType, ParkingFinishedState>) {
        finishedInfoView?.let { infoView ->
            infoView.changeFinishedStates(newStates)
        }
    }

    override fun setStartPulloutButtonText(newText: String) {
        startPulloutButton?.let { button ->
            button.text = newText
        }
    }

    /**
     * Open and called from the constructor, so an override runs before any subclass property
     * initializers.
     */
    protected open fun setupView() {
        View.inflate(context, R.layout.rpa_layout_parking_finished, this)

        closeWindowsButton = findViewById(R.id.rpa_parking_finished_button_close_windows)
        startPulloutButton = findViewById(R.id.rpa_parking_finished_button_start_pullout)
        finishedInfoView = findViewById(R.id.rpa_parking_finished_parkingfinishedinfoview)

        closeWindowsButton?.let { button ->
            button.setOnTouchListener(CloseWindowTouchListener())
        }

        startPulloutButton?.let { button ->
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    delegate?.let { delegate ->
                        delegate.startPulloutButtonPressed()
                    }
                }
            })
        }

        // The info button on the finished info view is always shown here.
        finishedInfoView?.let { infoView ->
            infoView.changeInfoButtonVisibility(true)
        }
    }

    /**
     * Reports press on DOWN and release on UP or CANCEL. Returning true consumes these events, so
     * the button's own touch handling does not see them. performClick on release keeps click
     * handling running.
     */
    protected inner class CloseWindowTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            // Uses action, not actionMasked, and every other action, such as MOVE, returns false.
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    delegate?.let { delegate ->
                        delegate.closeWindowButtonPressed()
                    }
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    delegate?.let { delegate ->
                        delegate.closeWindowButtonReleased()
                    }
                    view.performClick()
                    return true
                }
                else -> return false
            }
        }
    }
}
