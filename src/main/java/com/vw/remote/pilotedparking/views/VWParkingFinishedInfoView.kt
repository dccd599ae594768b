/*
 * Shows the result of a parking maneuver as a scrolling list bound to a
 * ParkingFinishedInfoViewModel. setupWithViewModel stores the view model, shows the list only for
 * maneuver parking and seeds a FinishedInfoAdapter with the model's finished states. addObserver
 * and removeObserver then attach this view, so finishedStatesDidChange can push filtered states
 * into that adapter. animateWindowIsClosing sets a flag that turns the windows-closed row into a
 * loading row. Call setupWithViewModel first: the observer methods and the updates go through the
 * stored view model and adapter, and they do nothing while those are null.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vw.remote.R
import com.vw.remote.databinding.LayoutVwPipaParkingFinishedViewBinding
import com.vw.remote.databinding.ListItemParkingFinishedBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoType
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState

class VWParkingFinishedInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), ParkingFinishedInfoViewModelObserver {

    var viewModel: ParkingFinishedInfoViewModel? = null
    private var isManeuverParking = false

    private var finishedInfoListAdapter: FinishedInfoAdapter? = null

    /**
     * Inflated and attached to this ScrollView during construction, so the RecyclerView already
     * exists when setupWithViewModel runs.
     */
    private val statusView: LayoutVwPipaParkingFinishedViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_vw_pipa_parking_finished_view, this, true)


    fun setupWithViewModel(viewModel: ParkingFinishedInfoViewModel?, isManeuverParking: Boolean) {
        this.viewModel = viewModel
        this.isManeuverParking = isManeuverParking

        with(statusView.recyclerviewParkingFinishedInfo) {
            // The list is GONE rather than hidden when this is not maneuver parking, so it takes
            // no space, but the adapter is still created.
            visibility = if (isManeuverParking) VISIBLE else GONE
            layoutManager = LinearLayoutManager(context)
            // With a null view model no adapter is set and finishedInfoListAdapter keeps its
            // previous value.
            viewModel?.let {
                finishedInfoListAdapter = FinishedInfoAdapter(it.finishedStates())
                adapter = finishedInfoListAdapter
            }
        }
    }

    fun addObserver() {
        viewModel?.addObserver(this, true)
    }

    fun removeObserver() {
        viewModel?.removeObserver(this)
    }

    fun animateWindowIsClosing(inProgress: Boolean) {
        finishedInfoListAdapter?.updateWindowIsClosing(inProgress)
    }

    /**
     * Only entries whose state equals false are passed on, and all other entries are dropped from
     * the list. Because update is called without its second argument, this also resets the
     * window-closing flag to false.
     */
    override fun finishedStatesDidChange() {
        viewModel?.let { viewModel ->
            viewModel.finishedStates()?.let { stateMap ->
               stateMap.filter { it.value.state == false }.let {
                    finishedInfoListAdapter?.update(it)
                }
            }
        }
    }

    override fun finishedStatesVisibleDidChange(visible: Boolean) {

    }

    /**
     * Keys and values are kept as two parallel lists taken from the same map, in the map's
     * iteration order, so finishedInfoTypes[i] names the type of the row shown from
     * finishedStates[i].
     */
    inner class FinishedInfoAdapter(private var finishedStateMap: Map<ParkingFinishedInfoType, ParkingFinishedState>) :
        RecyclerView.Adapter<ViewHolder>() {

        private var finishedStates = finishedStateMap.values.toList()
        private var finishedInfoTypes = finishedStateMap.keys.toList()

        private var isWindowClosing = false

        /**
         * Replaces the whole data set and rebinds every row. isWindowClosing is overwritten as
         * well and defaults to false.
         */
        fun update(finishedStateMap: Map<ParkingFinishedInfoType, ParkingFinishedState>, isWindowClosing: Boolean = false) {
            this.finishedStateMap = finishedStateMap
            finishedStates = finishedStateMap.values.toList()
            finishedInfoTypes = finishedStateMap.keys.toList()
            this.isWindowClosing = isWindowClosing
            notifyDataSetChanged()
        }

        /**
         * Rebinds every row, but only the WINDOWS_CLOSED row changes its label and loading state.
         */
        fun updateWindowIsClosing(isWindowClosing: Boolean){
            this.isWindowClosing = isWindowClosing
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_parking_finished,
                    parent,
                    false
                )
            )

        override fun getItemCount() = finishedStates.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position in 0..finishedStates.size) {
                // Example: with isWindowClosing true, a row keyed WINDOWS_CLOSED gets inProgress
                // true, and every other row gets false.
                val isWindowInfo = finishedInfoTypes[position] == ParkingFinishedInfoType.WINDOWS_CLOSED
                val inProgress = isWindowInfo && isWindowClosing
                holder.bind(finishedStates[position], inProgress)
            }
        }
    }

    inner class ViewHolder(private val binding: ListItemParkingFinishedBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(finishedState: ParkingFinishedState, inProgress: Boolean) {
            // While in progress, the closing-windows string from the outer view's context replaces
            // the state's title. Otherwise the title is shown.
            binding.textviewParkingFinishedItemLabel.text = when {
                inProgress -> context.applicationContext.getString(R.string.function_finished_closing_windows)
                else -> finishedState.title
            }
            // Set together with the label, so the loading state and the text stay in step for each
            // bind.
            binding.isLoading = inProgress
        }
    }
}
