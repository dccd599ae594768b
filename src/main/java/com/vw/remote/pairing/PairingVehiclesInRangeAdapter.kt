/*
 * Shows vehicles in a RecyclerView. updateVehicles replaces the adapter's own list and rebinds
 * everything, onCreateViewHolder inflates one data-bound row per holder, and onBindViewHolder
 * fills a row with the vehicle's name and loading flag and wires its click to the callback with
 * the row position.
 */
package com.vw.remote.pairing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.R
import com.vw.remote.databinding.ListItemPairingVehiclesInRangeBinding
import com.vw.remote.vehicle.Vehicle

class PairingVehiclesInRangeAdapter(private val onItemClick: (position: Int) -> Unit) :
    RecyclerView.Adapter<PairingVehiclesInRangeAdapter.VehicleItemViewHolder>() {

    private val pairedVehicles = mutableListOf<Vehicle>()

    fun updateVehicles(pairedVehicles: List<Vehicle>) {
        // The caller's list is copied into this one, so later changes to it are not seen until the
        // next call.
        this.pairedVehicles.clear()
        this.pairedVehicles.addAll(pairedVehicles)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleItemViewHolder {
        val binding: ListItemPairingVehiclesInRangeBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.list_item_pairing_vehicles_in_range,
                parent,
                false
            )
        return VehicleItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VehicleItemViewHolder, position: Int) {
        // Positions outside 0 until itemCount are skipped, and the holder keeps whatever it showed
        // before.
        if (position >= 0 && itemCount > position)
            holder.bind(pairedVehicles[position], position, onItemClick)
    }

    override fun getItemCount() = pairedVehicles.size

    /**
     * ViewHolder for a single vehicle item.
     */
    inner class VehicleItemViewHolder(val binding: ListItemPairingVehiclesInRangeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(vehicle: Vehicle, position: Int, onItemClick: ((position: Int) -> Unit)?) {
            binding.pairingVehiclesInRangeTextviewItemName.text = vehicle.name
            // The position is captured at bind time, so a click reports the index this row had
            // when it was last bound.
            binding.root.setOnClickListener { onItemClick?.invoke(position) }
            binding.isLoading = vehicle.isPairing
        }
    }
}
