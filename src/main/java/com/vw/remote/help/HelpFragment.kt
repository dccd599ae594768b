/*
 * Shows the help screen as expandable sections, each driven by a header view bound to the shared
 * HelpViewModel and to its own expandable layout. When the view is built, the section whose index
 * the view model selects is expanded. The fragment then listens to the view model for as long as
 * its view exists, reacting to header taps and to requests to dial a number or write a mail. Dial
 * and mail requests leave the app through system intents. newInstance must be used so the view
 * model is set before the view is built.
 */
package com.vw.remote.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentHelpBinding
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import de.ixmevex.logger.L

/**
 * The help screen: expandable sections (preconditions, pairing, parking, pull-out, removing a
 * vehicle, support). The section the view model names is opened at start; a tap on a header
 * opens or closes its section.
 */
class HelpFragment : ToolBarViewModelFragment<HelpViewModel>(), AnimatedFragment, HelpViewModel.Observer {

    override val isModal = true

    override fun shouldSlideIn() = false

    override val toolBarTitle: String
        get() = VWRemoteApplication.string(R.string.menu_item_help)

    /**
     * Filled in onCreateContentView; a header's position in this list is what
     * viewModel.selectedSection.index is matched against.
     */
    private var sectionHeaders: List<HelpSectionHeaderView> = emptyList()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentHelpBinding>(inflater, R.layout.fragment_help, container, false)
        binding.helpViewModel = viewModel

        binding.helpSectionHeaderViewPreconditions.setup(viewModel, R.string.help_section_preconditions, R.drawable.icn_help_4, binding.expandableLayoutHelpPreconditions)
        binding.helpSectionHeaderViewPairing.setup(viewModel, R.string.help_section_pairing, R.drawable.icn_help_4, binding.expandableLayoutHelpPairing)
        binding.helpSectionHeaderViewParking.setup(viewModel, R.string.help_section_parking, R.drawable.icn_help_4, binding.expandableLayoutHelpParking)
        binding.helpSectionHeaderViewPullout.setup(viewModel, R.string.help_section_pullout, R.drawable.icn_help_4, binding.expandableLayoutHelpPullout)
        binding.helpSectionHeaderViewRemoveVehicle.setup(viewModel, R.string.help_section_remove_vehicle, R.drawable.icn_help_4, binding.expandableLayoutHelpRemoveVehicle)
        binding.helpSectionHeaderViewSupport.setup(viewModel, R.string.help_section_support, R.drawable.icn_help_4, binding.expandableLayoutHelpSupport)

        // In the order of HelpViewModel.Section.index.
        sectionHeaders = listOf(
            binding.helpSectionHeaderViewPreconditions,
            binding.helpSectionHeaderViewPairing,
            binding.helpSectionHeaderViewParking,
            binding.helpSectionHeaderViewPullout,
            binding.helpSectionHeaderViewRemoveVehicle
        )
        // getOrNull expands nothing when the index lies outside the five listed headers, e.g.
        // index 5, instead of throwing.
        sectionHeaders.getOrNull(viewModel.selectedSection.index)?.expandSection()

        binding.layoutHelpSupport.helpViewModel = viewModel
        // The hotline numbers are shown only when the view model has support details.
        binding.layoutHelpSupport.showHotlinePhoneNumbers = viewModel.supportDetails != null
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView, so view model callbacks only reach the
        // fragment while its view exists.
        viewModel.observers.addObserver(observer = this)
    }

    override fun onDestroyView() {
        viewModel.observers.removeObserver(this)
        super.onDestroyView()
    }

    override fun sectionHeaderClicked(sectionHeaderView: HelpSectionHeaderView) {
        sectionHeaderView.expandOrCollapseSection()
    }

    override fun startCallingAppWithNumber(number: String) {
        startOutsideActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    override fun openMailApp(recipient: String) {
        startOutsideActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$recipient")))
    }

    /**
     * When no app can handle the dial or mail intent, ActivityNotFoundException is logged as a
     * warning and the tap does nothing else.
     */
    private fun startOutsideActivity(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            L.w(e) { "No app found for ${intent.action}" }
        }
    }

    companion object {
        fun newInstance(viewModel: HelpViewModel): HelpFragment {
            val fragment = HelpFragment()
            // Set before the fragment is shown because onCreateContentView reads viewModel to bind
            // the layout.
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
