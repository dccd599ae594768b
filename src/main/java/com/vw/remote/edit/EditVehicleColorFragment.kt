/*
 * Shows every vehicle colour as a row in a RecyclerView and keeps the highlighted one in the view
 * model's pickedColor. Tapping a row writes that colour into pickedColor and redraws all rows, so
 * only the matching row shows as selected. The save button calls saveVehicleColor on the view
 * model and then pops this screen off the back stack.
 */
package com.vw.remote.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentEditVehicleColorBinding
import com.vw.remote.databinding.LayoutEditVehicleColorItemBinding
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.vehicle.VehicleColor
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

/**
 * Lets the user pick the colour of the selected vehicle from the list of vehicle colours; the
 * picked colour is stored when the save button is pressed.
 */
class EditVehicleColorFragment : ToolBarViewModelFragment<EditVehicleColorViewModel>(), AnimatedFragment {
    override val isModal = true

    override fun shouldSlideIn() = false

    /**
     * This is a getter, so the string is looked up on every read rather than once.
     */
    override val toolBarTitle: String
        get() = VWRemoteApplication.string(R.string.edit_vehicle_color_navbar_title)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentEditVehicleColorBinding>(inflater,
            R.layout.fragment_edit_vehicle_color, container, false)
        binding.viewModel = viewModel

        binding.recyclerViewEditVehicleColor.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewEditVehicleColor.adapter = ColorAdapter()

        // Saving comes before popBackStack so the choice is stored before this screen leaves.
        binding.buttonEditVehicleColorSave.setOnClickListener {
            viewModel.saveVehicleColor()
            popBackStack()
        }
        binding.buttonEditVehicleColorSave.applySystemWindowInsetsToMargin(bottom = true)

        return binding.root
    }

    private inner class ColorViewHolder(val binding: LayoutEditVehicleColorItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class ColorAdapter : RecyclerView.Adapter<ColorViewHolder>() {
        /**
         * The enum's declaration order fixes the row order, and adapter positions index straight
         * into this array.
         */
        private val colors = VehicleColor.values()

        override fun getItemCount() = colors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
            ColorViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.layout_edit_vehicle_color_item, parent, false))

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val color = colors[position]
            holder.binding.color = color
            // Compared by equality with pickedColor, so at most one row is selected, and none if
            // pickedColor matches no colour.
            holder.binding.selected = color == viewModel.pickedColor
            // Applies color and selected now instead of on the next frame, so a recycled row never
            // briefly shows its previous colour.
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener {
                viewModel.pickedColor = color
                // Every row is rebound, which is how the previously selected row loses its
                // highlight; for example, picking the third of five colours redraws all five rows.
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The view model is set on the new fragment before it is returned, and onCreateContentView
         * assigns it to the binding as soon as the view is built.
         */
        fun newInstance(viewModel: EditVehicleColorViewModel): EditVehicleColorFragment {
            val fragment = EditVehicleColorFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
