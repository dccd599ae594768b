/*
 * Shows an editable name field bound to an EditVehicleNameViewModel and copies each text change
 * into the model's name and empty flag. The save button stores the name on the selected vehicle
 * and leaves the screen. newInstance assigns the view model that onCreateContentView later binds
 * to the layout.
 */
package com.vw.remote.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentEditVehicleNameBinding
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class EditVehicleNameFragment : ToolBarViewModelFragment<EditVehicleNameViewModel>(), AnimatedFragment {
    override val isModal = true

    override fun shouldSlideIn() = false

    override val toolBarTitle: String
        get() = VWRemoteApplication.string(R.string.edit_vehicle_renaming_navbar_title)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentEditVehicleNameBinding>(inflater,
            R.layout.fragment_edit_vehicle_name, container, false)
        binding.viewModel = viewModel

        binding.edittextEditVehicleNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.vehicleName.set(charSequence.toString())
                // The empty flag is taken from the name just stored, so typing "a" sets it false
                // and deleting back to "" sets it true.
                viewModel.isVehicleNameEmpty.set(viewModel.vehicleName.get().isNullOrEmpty())
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding.buttonEditVehicleNameSave.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.saveVehicleName()
                // Saving runs before popBackStack, so the name is written to the selected vehicle
                // before the screen closes.
                popBackStack()
            }
        })
        // Adds the bottom system window inset to the button's margin so the button stays clear of
        // the system bars at the bottom.
        binding.buttonEditVehicleNameSave.applySystemWindowInsetsToMargin(bottom = true)

        return binding.root
    }

    companion object {
        fun newInstance(viewModel: EditVehicleNameViewModel): EditVehicleNameFragment {
            val fragment = EditVehicleNameFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
