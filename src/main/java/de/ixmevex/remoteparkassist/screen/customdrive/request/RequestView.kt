/*
 * Inflates the custom-drive request layout into itself, binds its correction and finish buttons,
 * and turns their clicks into startCustomDrive and finishCustomDrive calls on the registered
 * delegate. The title setters write straight to the buttons, and setDelegate only stores the
 * delegate in a nullable field.
 */
package de.ixmevex.remoteparkassist.screen.customdrive.request

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import de.ixmevex.remoteparkassist.R

open class RequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractRequestView(context, attrs, defStyleAttr) {

    protected val correctionButton: Button
    protected val finishButton: Button
    /**
     * Null until setDelegate runs, and both click handlers use a safe call, so clicks before that
     * do nothing.
     */
    protected var requestViewDelegate: RequestViewDelegate? = null

    override fun setCustomDriveButtonTitle(buttonTitle: String) {
        correctionButton.setText(buttonTitle)
    }

    override fun setDelegate(delegate: RequestViewDelegate) {
        requestViewDelegate = delegate
    }

    override fun setFinishCustomDriveButtonTitle(buttonTitle: String) {
        finishButton.setText(buttonTitle)
    }

    init {
        // Inflating with this as the parent attaches the layout's children here, so the lookups
        // below find them; the two button vals have no initializer and must be assigned in this
        // block.
        View.inflate(getContext(), R.layout.rpa_layout_custom_drive_request, this)
        correctionButton = findViewById(R.id.rpa_custom_drive_button_correction)
        finishButton = findViewById(R.id.rpa_custom_drive_button_finish)

        correctionButton.setOnClickListener { onClickCorrectionButton() }
        finishButton.setOnClickListener { onClickFinishButton() }
    }

    /**
     * Open and protected so a subclass can replace or extend what each button does while keeping
     * the listener wiring from init.
     */
    protected open fun onClickCorrectionButton() {
        requestViewDelegate?.startCustomDrive()
    }

    protected open fun onClickFinishButton() {
        requestViewDelegate?.finishCustomDrive()
    }
}
