/*
 * Shows the parking scenarios as a cover-flow grid in a bottom sheet and lets the user pick and
 * confirm one. onCreateView inflates the binding and wires the confirm button. onViewCreated
 * registers the fragment with PopupManager, attaches the adapter and touch listener, then waits
 * for the grid's layout before highlighting the view model's current scenario. Confirming shows a
 * progress state until onScenarioVerificationResult restores the grid and, on success, closes the
 * selection. While the piloted parking bottom sheet is open, this fragment is hidden rather than
 * removed.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.vw.remote.R
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.databinding.FragmentPipaScenarioSelectionBinding
import com.vw.remote.pilotedparking.views.VWScenarioSelectionCoverFlowAdapter
import com.vw.remote.util.awaitLayout
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionCoverFlowAdapter
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionFragment
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VWScenarioSelectionFragment : AbstractScenarioSelectionFragment(), PopupManager.Observer {
    companion object {

        /**
         * The view model is assigned here, before the fragment is attached.
         */
        fun newInstance(): VWScenarioSelectionFragment {
            val fragment = VWScenarioSelectionFragment()
            fragment.viewModel = RootViewModel()
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so any method that touches it must run after that; reading it
     * earlier throws.
     */
    private lateinit var binding: FragmentPipaScenarioSelectionBinding

    override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pipa_scenario_selection,
            container,
            false
        )

        // The focused scenario is submitted and the grid stays disabled until
        // onScenarioVerificationResult calls toggleProgressView(false).
        binding.textViewScenarioSelectionBottomSheetButtonConfirm.setOnClickListener {
            selectCurrentFocusedScenario()
            toggleProgressView(true)
        }

        // Adds the bottom system inset to the button's margin, so it sits above the navigation
        // bar.
        binding.textViewScenarioSelectionBottomSheetButtonConfirm.applySystemWindowInsetsToMargin(
            bottom = true
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on the main dispatcher; onDestroyView removes it, so each created view adds
        // exactly one registration.
        PopupManager.observers.addObserver(CoroutineScope(Dispatchers.Main), this@VWScenarioSelectionFragment)

        binding.textViewScenarioSelectionBottomSheetButtonConfirm.text = scenarioSelectionViewModel?.selectScenarioButtonText()
        binding.gridViewScenarioSelectionBottomSheet.adapter = coverFlowAdapter
        coverFlowAdapter?.onItemTouchListener = CoverFlowTouchListener()

        // Grid children exist only after layout, so highlighting the current scenario is deferred.
        awaitBottomSheetAndSelectCurrentScenario()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PopupManager.observers.removeObserver(this)
    }

    /**
     * Creates the adapter only on the first call made while a context is available; until then it
     * returns null.
     */
    override fun getScenarioSelectionCoverFlowAdapter(): AbstractScenarioSelectionCoverFlowAdapter? {
        if (null == coverFlowAdapter) {
            context?.let { context ->
                coverFlowAdapter =
                    VWScenarioSelectionCoverFlowAdapter(context)
            }
        }
        return coverFlowAdapter
    }

    /**
     * Both outcomes clear every highlight and re-mark the view model's selected scenario, so a
     * failed verification puts the highlight back on the previous choice. Only success commits the
     * focused scenario and closes.
     */
    override fun onScenarioVerificationResult(success: Boolean) {
        deselectAllGridViewItems()
        setCurrentScenarioSelected()
        toggleProgressView(false)
        if (success) {
            selectCurrentFocusedScenario()
            closeScenarioSelection()
        }
    }

    override fun onScenarioListDidChange() {
        setCurrentScenarioSelected()
    }

    /**
     * The plain bottom sheet, toast and enable callbacks are no-ops here; only the piloted parking
     * variants act.
     */
    override fun showBottomSheet(bottomSheetViewModel: VWBottomSheetViewModel) {
    }

    override fun dismissBottomSheet() {
    }

    override fun showToast(text: String, click: (() -> Unit)?, vibrate: Boolean?) = Unit

    override fun showPilotedParkingBottomSheetFragment(bottomSheetViewModel: VWBottomSheetViewModel) {
        // Hiding keeps the view and its state, so showing it again needs no re-inflation.
        parentFragmentManager.beginTransaction().hide(this).commit()
    }

    override fun dismissPilotedParkingBottomSheetFragment() {
        parentFragmentManager.beginTransaction().show(this).commit()
        // The highlight is applied again after the next grid layout.
        awaitBottomSheetAndSelectCurrentScenario()
    }

    /**
     * With true, the confirm button and title are swapped for the progress bar and in-progress
     * title, and grid items are disabled. With false, all of this is reversed.
     */
    private fun toggleProgressView(inProgress: Boolean) {
        if (inProgress) {
            // Set view
            binding.textViewScenarioSelectionBottomSheetButtonConfirm.visibility = View.INVISIBLE
            binding.progressbarScenarioSelectionBottomSheetProgress.visibility = View.VISIBLE
            binding.textviewScenarioSelectionBottomSheetTitle.visibility = View.INVISIBLE
            binding.textviewScenarioSelectionBottomSheetTitleInProgress.visibility = View.VISIBLE

            // Disable items
            enableGridViewItems(false)
        } else {
            // Set view
            binding.textViewScenarioSelectionBottomSheetButtonConfirm.visibility = View.VISIBLE
            binding.progressbarScenarioSelectionBottomSheetProgress.visibility = View.INVISIBLE
            binding.textviewScenarioSelectionBottomSheetTitle.visibility = View.VISIBLE
            binding.textviewScenarioSelectionBottomSheetTitleInProgress.visibility = View.INVISIBLE

            // Enable items
            enableGridViewItems(true)
        }
    }

    private fun awaitBottomSheetAndSelectCurrentScenario() {
        // This runs in the view lifecycle scope, so it is cancelled when the view is destroyed and
        // never reaches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.gridViewScenarioSelectionBottomSheet.awaitLayout()
            setCurrentScenarioSelected()
        }
    }


    private fun closeScenarioSelection(){
        scenarioSelectionViewModel?.close()
    }

    private fun setCurrentScenarioSelected() {
        safeLet(
            scenarioSelectionViewModel?.selectedScenario(),
            coverFlowAdapter
        ) { selectedScenario, adapter ->
            val scenarioItemIndex = adapter.getIndexFor(selectedScenario)
            // A result of -1 means the adapter does not hold the scenario, and nothing is marked.
            // An index with no matching child is skipped by the null-safe call.
            if (-1 != scenarioItemIndex) {
                binding.gridViewScenarioSelectionBottomSheet.getChildAt(scenarioItemIndex)?.isSelected =
                    true
                focusScenarioAtIndex(scenarioItemIndex)
            }
        }
    }

    private fun enableGridViewItems(isEnabled: Boolean) {
        val total: Int = binding.gridViewScenarioSelectionBottomSheet.childCount
        // The range includes childCount itself. For 3 children, i = 3 gives null and is skipped,
        // and children 2, 1 and 0 are updated.
        for (i in total downTo 0) {
            binding.gridViewScenarioSelectionBottomSheet.getChildAt(i)?.let {
                it.isEnabled = isEnabled
            }
        }
    }

    private fun deselectAllGridViewItems() {
        val total: Int = binding.gridViewScenarioSelectionBottomSheet.childCount
        for (i in total downTo 0) {
            binding.gridViewScenarioSelectionBottomSheet.getChildAt(i)?.let {
                it.isSelected = false
            }
        }
    }

    /**
     * Press state follows down, up and cancel. Only up changes the selection: it clears all
     * highlights, marks the touched item and focuses its grid position.
     */
    inner class CoverFlowTouchListener : View.OnTouchListener {
        override fun onTouch(touchedView: View, event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchedView.isPressed = true
                MotionEvent.ACTION_UP -> {
                    touchedView.isPressed = false
                    deselectAllGridViewItems()
                    touchedView.isSelected = true

                    // Focus the pressed item
                    val index =
                        binding.gridViewScenarioSelectionBottomSheet.getPositionForView(touchedView)
                    focusScenarioAtIndex(index)
                }
                MotionEvent.ACTION_CANCEL -> touchedView.isPressed = false
                else -> {
                }
            }
            // Returning true consumes every event, so the item's own touch handling never receives
            // it.
            return true
        }
    }
}
