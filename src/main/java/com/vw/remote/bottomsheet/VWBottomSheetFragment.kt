/*
 * Shows a bottom sheet dialog whose layout and behaviour come from the VWBottomSheetViewModel
 * passed to the constructor. onCreate closes a sheet that has no view model. onCreateView picks a
 * data-binding layout by the view model's type and binds the view model to it; for the two list
 * types it attaches a vertical RecyclerView fed by BottomSheetListAdapter. The adapter's holders
 * fill each row and route row clicks to the item's onClick. onViewCreated then copies the view
 * model's touch-outside setting onto the dialog.
 */
package com.vw.remote.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.LayoutBottomSheetTypeInfoBinding
import com.vw.remote.databinding.LayoutBottomSheetTypeListBinding
import com.vw.remote.databinding.LayoutBottomSheetTypeListItemBinding
import com.vw.remote.databinding.LayoutBottomSheetTypeVehicleListBinding
import com.vw.remote.databinding.LayoutBottomSheetTypeVehicleListItemBinding
import com.vw.remote.databinding.LayoutBottomSheetTypeYesNoBinding

/**
 * Shows one of four layouts, chosen by viewModel.type, and wires that layout to the view model.
 * The framework recreates a shown sheet with the no-arg constructor; such a sheet has lost its
 * view model and click listeners, so it closes itself.
 */
class VWBottomSheetFragment() : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "VWBottomSheetFragment"
    }

    /**
     * Set only by the one-argument constructor; onCreate checks isInitialized before the later
     * callbacks read it.
     */
    lateinit var viewModel: VWBottomSheetViewModel

    constructor(viewModel: VWBottomSheetViewModel) : this() {
        this.viewModel = viewModel
    }

    inner class BottomSheetListViewHolder(override val binding: LayoutBottomSheetTypeListItemBinding) : BottomSheetViewHolder(binding) {
        override fun bind(item: BottomSheetItem) {
            // The cast needs every item to be a list item, because onCreateViewHolder chooses this
            // holder for the whole list once any list item is present.
            val bottomSheetItem = item as BottomSheetItem.BottomSheetListItem
            // A null iconRes gives a null drawable, which clears the icon on a recycled row.
            binding.icon = bottomSheetItem.iconRes?.let { iconRes ->
                VWRemoteApplication.applicationContext.resources.getDrawable(iconRes.toInt(), null)
            }

            binding.description = bottomSheetItem.description
            // Each bind replaces the listener, so a recycled row calls the onClick of the item it
            // now shows.
            binding.constraintLayoutBottomSheetListItemContainer.setOnClickListener {
                item.onClick.invoke()
            }
        }
    }

    inner class BottomSheetVehicleListViewHolder(override val binding: LayoutBottomSheetTypeVehicleListItemBinding) :
        BottomSheetViewHolder(binding) {
        override fun bind(item: BottomSheetItem) {
            val bottomSheetItem = item as BottomSheetItem.BottomSheetVehicleListItem
            // A null image gives a null drawable, so a recycled row loses the previous vehicle's
            // picture.
            val vehicleImage = bottomSheetItem.image?.toInt()?.let {
                VWRemoteApplication.applicationContext.resources.getDrawable(it, null)
            }

            binding.apply {
                this.vehicleImage = vehicleImage
                vehicleName = bottomSheetItem.name
                vehicleVin = bottomSheetItem.vin
                isSelected = bottomSheetItem.isSelected
                constraintLayoutBottomSheetVehicleListItemContainer.setOnClickListener {
                    item.onClick.invoke()
                }
            }
        }
    }

    /**
     * Lets one adapter hold both row kinds; each subclass narrows binding to its own generated
     * binding class.
     */
    abstract inner class BottomSheetViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: BottomSheetItem)
    }

    inner class BottomSheetListAdapter(private val itemList: List<BottomSheetItem>) : RecyclerView.Adapter<BottomSheetViewHolder>() {
        override fun getItemCount() = itemList.size

        // Any plain list item switches the whole list to the list-item layout, otherwise vehicle items are shown
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetViewHolder {
            // getItemViewType is not overridden, so all rows share one view type and this check
            // decides the layout for every row: a list of [vehicle item, list item] shows both
            // rows with the list-item layout.
            return if (itemList.any { it is BottomSheetItem.BottomSheetListItem }) {
                val binding = DataBindingUtil.inflate<LayoutBottomSheetTypeListItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_bottom_sheet_type_list_item,
                    parent,
                    false
                )

                BottomSheetListViewHolder(binding)
            } else {
                val binding = DataBindingUtil.inflate<LayoutBottomSheetTypeVehicleListItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_bottom_sheet_type_vehicle_list_item,
                    parent,
                    false
                )

                BottomSheetVehicleListViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: BottomSheetViewHolder, position: Int) {
            val itemCount = itemList.size
            // A position outside the list leaves the holder showing whatever it was bound to
            // before.
            if (position in 0 until itemCount) {
                holder.bind(itemList[position])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the one-argument constructor sets viewModel, so a sheet built with the no-arg
        // constructor reaches this branch and is dismissed.
        if (!::viewModel.isInitialized) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The when is used as a value, so it must cover every BottomSheetType; a new type will not
        // compile until it gets a layout here.
        val binding: ViewDataBinding = when (viewModel.type) {
            VWBottomSheetViewModel.BottomSheetType.INFO -> {
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.layout_bottom_sheet_type_info,
                    container,
                    false
                )
            }
            VWBottomSheetViewModel.BottomSheetType.LIST -> {
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.layout_bottom_sheet_type_list,
                    container,
                    false
                )
            }
            VWBottomSheetViewModel.BottomSheetType.VEHICLE_LIST -> {
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.layout_bottom_sheet_type_vehicle_list,
                    container,
                    false
                )
            }
            VWBottomSheetViewModel.BottomSheetType.YES_NO -> {
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.layout_bottom_sheet_type_yes_no,
                    container,
                    false
                )
            }
        }

        // Dispatches on the generated binding class of the layout chosen above, so each branch can
        // reach that layout's own views and variables.
        when (binding) {
            is LayoutBottomSheetTypeInfoBinding -> {
                binding.viewModel = viewModel
            }
            is LayoutBottomSheetTypeListBinding -> {
                binding.viewModel = viewModel
                binding.recyclerViewBottomSheetList.apply {
                    layoutManager = LinearLayoutManager(this@VWBottomSheetFragment.context, LinearLayoutManager.VERTICAL, false)
                    // A null itemList leaves the RecyclerView with no adapter, so the sheet shows
                    // no rows.
                    viewModel.itemList?.let { itemList ->
                        adapter = BottomSheetListAdapter(itemList)
                    }
                }
            }
            is LayoutBottomSheetTypeVehicleListBinding -> {
                // The vehicle-list layout gets no viewModel variable; its close icon calls
                // PopupManager.dismissBottomSheet instead of dismissing this fragment directly.
                binding.imageViewBottomSheetVehicleListCloseIcon.setOnClickListener {
                    PopupManager.dismissBottomSheet()
                }

                binding.recyclerViewBottomSheetVehicleList.apply {
                    layoutManager = LinearLayoutManager(this@VWBottomSheetFragment.context, LinearLayoutManager.VERTICAL, false)
                    // Vehicle rows come from vehicleList, not itemList, but use the same adapter,
                    // which picks the vehicle-item layout when no plain list item is present.
                    viewModel.vehicleList?.let { itemList ->
                        adapter = BottomSheetListAdapter(itemList)
                    }
                }
            }
            is LayoutBottomSheetTypeYesNoBinding -> {
                binding.viewModel = viewModel
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With false, DialogFragment's cancelable flag stops both a touch outside and the back
        // button from closing the sheet; only the sheet's own controls or a dismiss call close it.
        isCancelable = viewModel.autoDismissOnTouchOutside
        super.onViewCreated(view, savedInstanceState)
    }
}
