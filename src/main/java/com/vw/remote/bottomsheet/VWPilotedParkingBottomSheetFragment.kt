/*
 * Shows a VWBottomSheetViewModel in the piloted-parking layout through data binding. newInstance
 * creates the fragment and passes the model to setViewModel. onCreateView then inflates the layout
 * and binds that model, so the model must be set before the view is created.
 */
package com.vw.remote.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.databinding.FragmentPilotedParkingBottomSheetBinding
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class VWPilotedParkingBottomSheetFragment : ViewModelFragment<VWBottomSheetViewModel>() {

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPilotedParkingBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false keeps the inflated view out of container, because the fragment system
        // attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_piloted_parking_bottom_sheet,
            container,
            false
        )
        binding.viewModel = viewModel

        // Adds the bottom system window inset, such as a navigation bar, to the button's bottom
        // margin so the button is not drawn beneath it.
        binding.buttonPositiveFragmentPilotedParkingBottomSheet.applySystemWindowInsetsToMargin(
            bottom = true
        )

        return binding.root
    }

    companion object {
        fun newInstance(viewModel: VWBottomSheetViewModel): VWPilotedParkingBottomSheetFragment {
            return VWPilotedParkingBottomSheetFragment().apply {
                setViewModel(viewModel)
            }
        }
    }
}
