/*
 * Implements the correction view with two inflated buttons whose shared touch listener reports
 * presses and releases to a delegate instead of clicks. The pressed button is remembered so that
 * disabling it while it is held still delivers the release to the delegate.
 */
package de.ixmevex.remoteparkassist.screen.customdrive.correction

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import de.ixmevex.remoteparkassist.R

open class CorrectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	AbstractCorrectionView(context, attrs, defStyleAttr) {

	private var forwardButton: Button? = null

	private var backwardButton: Button? = null

	/**
	 * The button currently pressed, set on ACTION_DOWN and cleared on release or when
	 * releaseIfHeld sends a forced touch up.
	 */
	private var heldButton: View? = null

	protected open var correctionViewDelegate: CorrectionViewDelegate? = null

	/**
	 * Must be declared before init, because property initializers and init blocks run in order and
	 * setupView attaches this listener; declared after it, a null listener would be set.
	 */
	protected val correctionControlTouchListener = CorrectionControlTouchListener()


	init {
		setupView()
	}


	/**
	 * Views other than the two buttons are ignored, and with no delegate set the touch is dropped.
	 */
	protected open fun onButtonTouchDown(view: View) {
		when (view) {
			forwardButton -> correctionViewDelegate?.forwardButtonTouchDown()
			backwardButton -> correctionViewDelegate?.backwardsButtonTouchDown()
		}
	}

	protected open fun onButtonTouchUp(view: View) {
		when (view) {
			forwardButton -> {
				correctionViewDelegate?.forwardButtonTouchUp()
				// The button itself performs the click, keeping click handling and accessibility
				// events in step with the custom touch handling.
			}
			backwardButton -> {
				correctionViewDelegate?.backwardsButtonTouchUp()
			}
		}
	}

	override fun setBackwardButtonEnabled(newEnabled: Boolean) {
		// A disabled view's touch listener is not called, so the later ACTION_UP would never
		// arrive; releasing here first sends the touch up, such as finishReversing, while the
		// button is still held.
		if (!newEnabled) releaseIfHeld(backwardButton)
		backwardButton?.isEnabled = newEnabled
	}

	private fun releaseIfHeld(button: View?) {
		val held = heldButton
		// Clearing heldButton before the callback means a second disable sends no second touch up.
		if (held != null && held === button) {
			heldButton = null
			onButtonTouchUp(held)
		}
	}

	override fun setBackwardButtonTitle(backwardButtonTitle: String) {
		backwardButton?.text = backwardButtonTitle
	}

	override fun setDelegate(delegate: CorrectionViewDelegate) {
		correctionViewDelegate = delegate
	}

	override fun setForwardButtonEnabled(newEnabled: Boolean) {
		if (!newEnabled) releaseIfHeld(forwardButton)
		forwardButton?.isEnabled = newEnabled
	}

	override fun setForwardButtonTitle(forwardButtonTitle: String) {
		forwardButton?.text = forwardButtonTitle
	}

	protected open fun setupView() {
		inflate(getContext(), R.layout.rpa_layout_custom_drive_correction, this)
		forwardButton = findViewById(R.id.rpa_correction_button_drive_forward)
		backwardButton = findViewById(R.id.rpa_correction_button_drive_backward)
		forwardButton?.setOnTouchListener(correctionControlTouchListener)
		backwardButton?.setOnTouchListener(correctionControlTouchListener)
	}

	protected inner class CorrectionControlTouchListener : OnTouchListener {
		override fun onTouch(view: View, event: MotionEvent): Boolean {
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					heldButton = view
					onButtonTouchDown(view)
				}
				MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
					heldButton = null
					onButtonTouchUp(view)
				}
			}
			// Returning false lets the button handle the event as usual, so its pressed state and
			// click still happen.
			return false
		}
	}
}
