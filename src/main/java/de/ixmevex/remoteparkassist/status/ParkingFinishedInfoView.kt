/*
 * Shows an info button that, when tapped, toggles a list of parking-finished states drawn through
 * a RecyclerView. changeFinishedStates keeps only the entries whose state flag is true and passes
 * them to the adapter. The button is visible only when the caller has enabled finished states and
 * at least one such entry exists. Two flags hold that shared state, and updateInfoButtonVisibility
 * combines them again after either one changes.
 */
package de.ixmevex.remoteparkassist.status

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoType
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState
import java.util.HashMap

class ParkingFinishedInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractParkingFinishedInfoView(context, attrs, defStyleAttr) {
    private var infoButton: ImageButton? = null
    private var infoListContainer: ViewGroup? = null
    private var infoRecyclerView: RecyclerView? = null
    /**
     * Both flags start false, so the button stays hidden until
     * changeFinishedStatesVisibility(true) and a non-empty changeFinishedStates have both been
     * called.
     */
    private var finishedStatesVisible: Boolean = false
    private var hasFinishedStates: Boolean = false
    private val finishedStatusAdapter = FinishedStatusRecyclerViewAdapter()

    init {
        View.inflate(context, R.layout.rpa_layout_parking_finished_info, this)
        infoButton = findViewById<ImageButton>(R.id.rpa_status_imagebutton_info)?.apply {
            this.setOnClickListener {
                toggleInfoListVisibility()
            }
        }
        infoListContainer =
            rootView.findViewById<ViewGroup>(R.id.rpa_status_layout_status_info_list_container)
        infoRecyclerView =
            rootView.findViewById<RecyclerView>(R.id.rpa_status_recyclerview_status_info_list)
        infoRecyclerView?.adapter = finishedStatusAdapter
        infoRecyclerView?.layoutManager = LinearLayoutManager(context)
    }

    private fun toggleInfoListVisibility() {
        infoListContainer?.apply {
            // Only VISIBLE flips to INVISIBLE; any other state, including GONE, becomes VISIBLE.
            visibility = if (visibility == VISIBLE) INVISIBLE else VISIBLE
        }
    }

    private fun updateInfoButtonVisibility() {
        infoButton?.visibility = if (finishedStatesVisible && hasFinishedStates) VISIBLE else INVISIBLE
    }

    override fun changeFinishedStates(finishedStateMap: HashMap<ParkingFinishedInfoType, ParkingFinishedState>)
    {
        val list = arrayListOf<ParkingFinishedState>()
        // For example, a map with three entries, two of them with state true, yields a two-item
        // list, in the iteration order of the HashMap's values.
        for (state in finishedStateMap.values.toList()) {
            if (state.state) list.add(state)
        }
        finishedStatusAdapter.setStates(list)

        // An empty list also closes a list container that is open, without waiting for a tap.
        if (list.isEmpty()) infoListContainer?.visibility = INVISIBLE
        hasFinishedStates = list.isNotEmpty()
        updateInfoButtonVisibility()
    }

    override fun changeFinishedStatesVisibility(visible: Boolean) {
        finishedStatesVisible = visible
        updateInfoButtonVisibility()
    }

    /**
     * Sets the button directly and leaves both flags as they are, so the next changeFinishedStates
     * or changeFinishedStatesVisibility call recomputes the visibility and may override it.
     */
    override fun changeInfoButtonVisibility(visible: Boolean) {
        infoButton?.visibility = if (visible) VISIBLE else INVISIBLE
    }

    override fun changeInfoButtonText(newText: String) {}
}
