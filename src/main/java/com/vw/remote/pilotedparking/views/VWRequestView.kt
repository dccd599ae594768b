/*
 * Shows the custom drive request: a title with part of the text in bold, and two buttons that
 * forward presses to a CustomDriveViewModel. One button calls customDriveButtonPressed and the
 * other calls finishButtonPressed. The buttons get their listeners only in setupWithViewModel.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.databinding.LayoutVwPipaCustomDriveRequestBinding
import com.vw.remote.util.StringUtil
import de.ixmevex.remoteparkassist.generatedviewmodels.CustomDriveViewModel

class VWRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var viewModel: CustomDriveViewModel? = null

    val binding: LayoutVwPipaCustomDriveRequestBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_vw_pipa_custom_drive_request, this, true)

    init {
        this.context?.let {
            // The first header string is passed as the main text, and the second header string is
            // passed in the list argument of createPartlyBoldText.
            binding.textViewCustomDriveTitle.text = StringUtil.createPartlyBoldText(
                it,
                it.applicationContext.getString(R.string.function_custom_drive_header_1),
                listOf(it.applicationContext.getString(R.string.function_custom_drive_header_2))
            )
        }
    }

    fun setupWithViewModel(viewModel: CustomDriveViewModel?) {
        this.viewModel = viewModel

        // The listeners capture the parameter rather than the field, so a null view model makes
        // both buttons do nothing. A later call replaces both listeners.
        binding.buttonCustomDriveCorrectParkPosition.setOnClickListener { viewModel?.customDriveButtonPressed() }

        binding.buttonCustomDriveParkVehicle.setOnClickListener { viewModel?.finishButtonPressed() }
    }

}
