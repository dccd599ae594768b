package com.vw.remote.vehicledashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bottomsheet.BottomSheetItem
import com.vw.remote.bottomsheet.BottomSheets
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.databinding.FragmentVehicleDashboardBinding
import com.vw.remote.edit.EditVehicleColorFragment
import com.vw.remote.edit.EditVehicleColorViewModel
import com.vw.remote.edit.EditVehicleNameFragment
import com.vw.remote.edit.EditVehicleNameViewModel
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.gem.VWGemFragment
import com.vw.remote.gem.VWGemOverviewViewModel
import com.vw.remote.help.HelpViewModel
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.pairing.PairingFragment
import com.vw.remote.pairing.PairingViewModel
import com.vw.remote.predrive.HintCallback
import com.vw.remote.predrive.VWParkingHintFragment
import com.vw.remote.unpairing.DeleteVehicleFragment
import com.vw.remote.unpairing.DeleteVehicleViewModel
import com.vw.remote.vehicle.VehicleManager

/**
 * The module's start screen: the selected vehicle with what can be done with it now (add a
 * vehicle, turn on Bluetooth or location, start parking), its settings (name, colour, removal),
 * help on the left of the toolbar and the app menu on the right. A long press on the title opens
 * the hidden GEM (debug) screens.
 */
class VehicleDashboardFragment : ToolBarViewModelFragment<VehicleDashboardViewModel>(), VehicleDashboardViewModel.Observer {

    private var binding: FragmentVehicleDashboardBinding? = null

    override val toolBarTitle: String
        get() = VWRemoteApplication.string(R.string.main_page_title)

    override fun leftIconDrawableResource() = R.drawable.help_ic

    override fun onLeftIconClicked() {
        AppNavigation.openHelp(HelpViewModel.Section.NONE)
    }

    override fun onTitleLongPressed() {
        showFragment(VWGemFragment.newInstance(VWGemOverviewViewModel(viewModel.generatedDDAManagerWrapper), isMain = true))
    }

    private val viewStateChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = updateViews()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentVehicleDashboardBinding>(inflater,
            R.layout.fragment_vehicle_dashboard, container, false)
        binding.materialButtonVehicleDashboard.setOnClickListener { onPrimaryButtonClicked() }
        binding.textViewConfigureVehicleVehicleDashboard.setOnClickListener { openVehicleMenu() }
        this.binding = binding
        updateViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.viewState.addOnPropertyChangedCallback(viewStateChangedCallback)
        VehicleManager.selectedVehicle.addOnPropertyChangedCallback(viewStateChangedCallback)
        viewModel.observers.addObserver(observer = this)
        viewModel.updateViewState()
        updateViews()
    }

    override fun onPause() {
        viewModel.viewState.removeOnPropertyChangedCallback(viewStateChangedCallback)
        VehicleManager.selectedVehicle.removeOnPropertyChangedCallback(viewStateChangedCallback)
        viewModel.observers.removeObserver(this)
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun ddaStatesChanged() = updateViews()

    private fun updateViews() {
        val binding = binding ?: return
        val state = viewModel.viewState.get() ?: DashboardViewState.UNKNOWN
        val vehicle = VehicleManager.selectedVehicle.get()
        viewModel.selectedVehicle.set(vehicle)

        binding.imageViewVehicleDashboard.setImageResource(vehicle?.color?.drawableRes() ?: R.drawable.car_paired_ic)
        binding.textViewTitleVehicleDashboard.text = vehicle?.name ?: getString(R.string.dashboard_no_paired_vehicle_title)
        binding.textViewDescriptionVehicleDashboard.text = getString(descriptionFor(state))
        binding.materialButtonVehicleDashboard.text = getString(buttonTitleFor(state))
        binding.textViewConfigureVehicleVehicleDashboard.visibility = if (vehicle != null) View.VISIBLE else View.GONE
    }

    private fun descriptionFor(state: DashboardViewState): Int = when (state) {
        DashboardViewState.NO_PAIRED_VEHICLE -> R.string.dashboard_state_no_paired_vehicle
        DashboardViewState.BLUETOOTH_PERMISSION_DENIED,
        DashboardViewState.BLUETOOTH_PERMISSION_BLOCKED -> R.string.dashboard_state_bluetooth_permission
        DashboardViewState.BLUETOOTH_DISABLED -> R.string.dashboard_state_bluetooth_disabled
        DashboardViewState.LOCATION_DISABLED -> R.string.dashboard_state_location_disabled
        DashboardViewState.VEHICLE_IN_PLAY_PROTECTION -> R.string.dashboard_state_play_protection
        DashboardViewState.VEHICLE_IN_RANGE -> R.string.dashboard_state_vehicle_in_range
        DashboardViewState.VEHICLE_NOT_IN_RANGE -> R.string.dashboard_state_vehicle_not_in_range
        DashboardViewState.APP_UPDATE_NEEDED -> R.string.dashboard_state_app_update_needed
        DashboardViewState.DDA_UPDATE_NEEDED -> R.string.dashboard_state_dda_update_needed
        DashboardViewState.UNKNOWN -> R.string.dashboard_state_unknown
    }

    private fun buttonTitleFor(state: DashboardViewState): Int = when (state) {
        DashboardViewState.NO_PAIRED_VEHICLE -> R.string.dashboard_button_add_vehicle
        DashboardViewState.VEHICLE_IN_RANGE -> R.string.dashboard_button_start_parking
        else -> R.string.menu_item_help
    }

    private fun onPrimaryButtonClicked() {
        when (viewModel.viewState.get()) {
            DashboardViewState.NO_PAIRED_VEHICLE ->
                AppNavigation.showFragmentModal(PairingFragment.newInstance(PairingViewModel(viewModel.generatedDDAManagerWrapper)))
            DashboardViewState.VEHICLE_IN_RANGE ->
                AppNavigation.showFragmentModal(VWParkingHintFragment.newInstance(object : HintCallback {
                    // The parking session itself is run by the park-assist core once the car
                    // takes over; the hint only has to be confirmed here.
                    override fun accepted() = Unit
                }))
            else -> AppNavigation.openHelp(HelpViewModel.Section.PRECONDITIONS)
        }
    }

    private fun openVehicleMenu() {
        val items = listOf(
            BottomSheetItem.BottomSheetListItem(getString(R.string.dashboard_menu_rename_vehicle),
                onBottomSheetItemClick = { AppNavigation.showFragmentModal(EditVehicleNameFragment.newInstance(EditVehicleNameViewModel())) }),
            BottomSheetItem.BottomSheetListItem(getString(R.string.dashboard_menu_change_color),
                onBottomSheetItemClick = { AppNavigation.showFragmentModal(EditVehicleColorFragment.newInstance(EditVehicleColorViewModel())) }),
            BottomSheetItem.BottomSheetListItem(getString(R.string.dashboard_menu_remove_vehicle),
                onBottomSheetItemClick = { AppNavigation.showFragmentModal(DeleteVehicleFragment.newInstance(DeleteVehicleViewModel(viewModel.generatedDDAManagerWrapper))) })
        )
        PopupManager.showBottomSheet(BottomSheets.buildBottomSheetList(
            getString(R.string.menu_item_dismiss), { PopupManager.dismissBottomSheet() }, items))
    }

    companion object {
        fun newInstance(viewModel: VehicleDashboardViewModel): VehicleDashboardFragment {
            val fragment = VehicleDashboardFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
