/*
 * Shows primary and secondary warning texts and a disclaimer from a StatusViewModel it observes.
 * Callers pass the model with setupWithViewModel, then call addObserver to start updates and
 * removeObserver to stop them; both calls do nothing while no model is set. Primary and secondary
 * updates both set the visibility of the same status container, so whichever update arrives last
 * decides it.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import com.vw.remote.databinding.LayoutVwStatusViewBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusConfiguration
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusType
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver

class VWStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StatusViewModelObserver {

    private val binding: LayoutVwStatusViewBinding =
        LayoutVwStatusViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var viewModel: StatusViewModel? = null

    fun setupWithViewModel(viewModel: StatusViewModel?) {
        this.viewModel = viewModel
    }

    fun addObserver() {
        viewModel?.addObserver(this, true)
    }

    fun removeObserver() {
        viewModel?.removeObserver(this)
    }

    override fun backgroundStyleDidChange() = Unit

    /**
     * A text line is hidden when flagged hidden or when its text is empty, but the container
     * ignores empty text and hides only when flagged hidden or when the type is PULLOUT_FINISHED;
     * for example, unhidden empty text of another type leaves the container visible while this
     * line is gone.
     */
    override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        binding.textViewPrimaryWarningStatusView.apply {
            visibility = if (newStatusConfiguration.hidden || newStatusConfiguration.text.isEmpty()) GONE else VISIBLE
            text = newStatusConfiguration.text
        }
        binding.constraintLayoutStatusContainerStatusView.apply {
            visibility = if (newStatusConfiguration.hidden
                || newStatusConfiguration.type == StatusType.PULLOUT_FINISHED
            ) GONE else VISIBLE
        }
    }

    override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        binding.textViewSecondaryWarningStatusView.apply {
            visibility = if (newStatusConfiguration.hidden || newStatusConfiguration.text.isEmpty()) GONE else VISIBLE
            text = newStatusConfiguration.text
        }
        binding.constraintLayoutStatusContainerStatusView.apply {
            visibility = if (newStatusConfiguration.hidden
                || newStatusConfiguration.type == StatusType.PULLOUT_FINISHED
            ) GONE else VISIBLE
        }
    }

    /**
     * Unlike the warning lines, the disclaimer stays visible with empty text; only the hidden flag
     * removes it.
     */
    override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        binding.textViewDisclaimerVwStatusView.apply {
            isGone = newDisclaimerConfiguration.hidden
            text = newDisclaimerConfiguration.text
        }
    }

}
