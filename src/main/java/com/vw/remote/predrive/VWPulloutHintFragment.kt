/*
 * Fills the base hint screen with the pullout header, checkbox and button texts and the pullout
 * hint list. It stores the checkbox choice as the pullout-hint flag through the shared view model.
 */
package com.vw.remote.predrive

import com.vw.remote.R
import com.vw.remote.VWRemoteApplication

/**
 *
 * Screen showing User Pullout Hints
 *
 */
class VWPulloutHintFragment: VWBaseHintFragment() {

    companion object {
        /**
         * Sets viewModel and the callback right after construction, because hints and
         * persistHintChoice both read viewModel.
         */
        fun newInstance(hintCallback: HintCallback) = VWPulloutHintFragment().apply {
            viewModel = VWParkingPulloutHintViewModel()
            this.hintCallback = hintCallback
        }
    }

    override val parkingPulloutHeader1: String
        get() = VWRemoteApplication.string(R.string.pullout_hint_header_1)

    override val parkingPulloutHeader2: String
        get() = VWRemoteApplication.string(R.string.pullout_hint_header_2)

    override val checkboxText: String
        get() = VWRemoteApplication.string(R.string.pullout_hint_radio_button_description)

    override fun persistHintChoice(checked: Boolean) {
        viewModel.persistPulloutHintChoice(checked)
    }

    override val buttonText: String
        get() = VWRemoteApplication.string(R.string.pullout_hint_button_next)

    /**
     * This is a getter, so each read goes to the current viewModel's pullout list.
     */
    override val hints: List<Int>
        get() = viewModel.pulloutHints
}
