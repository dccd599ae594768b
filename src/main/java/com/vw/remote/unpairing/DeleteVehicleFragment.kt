/*
 * Runs a three-step screen flow for removing a vehicle: clear the pairing in the vehicle, clear
 * the phone's Bluetooth pairing, then delete the vehicle from the app. The steps are children of a
 * ViewFlipper. The back button, the continue button and the system back press all move between
 * them through changeViewFlipperChild. That method animates the move, reports the new index to the
 * view model and recolours the three step indicators from the view model's resulting view state.
 * On resume, the view model's stored state picks the step to show.
 */
package com.vw.remote.unpairing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.databinding.DataBindingUtil

import com.vw.remote.MainActivity
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.databinding.FragmentDeleteVehicleBinding
import com.vw.remote.databinding.LayoutDeleteVehiclePairingRemoveVehicleBinding
import com.vw.remote.databinding.LayoutDeleteVehiclePairingSmartphoneBinding
import com.vw.remote.databinding.LayoutDeleteVehiclePairingVehicleBinding
import com.vw.remote.databinding.LayoutPairingViewStatusBinding
import com.vw.remote.external.ExternalMainImp
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.navigation.OnBackPressedListener
import com.vw.remote.util.StringUtil
import com.vw.remote.util.setPartlyLinkedText

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

/**
 * Hosted as a modal toolbar screen; the delete button on the last step removes the vehicle and
 * closes the screen.
 */
class DeleteVehicleFragment : ToolBarViewModelFragment<DeleteVehicleViewModel>(), AnimatedFragment, OnBackPressedListener {

    /**
     * Step indicator row whose three items are recoloured after every step change; assigned in
     * onCreateContentView, so it must not be used before the view exists.
     */
    private lateinit var statusInfo: LayoutPairingViewStatusBinding

    /**
     * Holds the three step layouts in order: index 0 is the vehicle pairing step, 1 the smartphone
     * pairing step and 2 the final removal step.
     */
    private lateinit var viewFlipper: ViewFlipper

    companion object {
        /**
         * The view model is assigned directly instead of through arguments, and
         * onCreateContentView binds it, so it must be set before the view is created.
         */
        fun newInstance(viewModel: DeleteVehicleViewModel): DeleteVehicleFragment {
            val result = DeleteVehicleFragment()
            result.viewModel = viewModel
            return result
        }
    }

    override val isModal = true
    override fun shouldSlideIn() = false
    override val toolBarTitle: String get() {
        return VWRemoteApplication.string(R.string.remove_vehicle_navbar_title)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding: FragmentDeleteVehicleBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_delete_vehicle, container, false
        )
        // Bind the view model before the step screens are filled in, because they read the vehicle
        // from it.
        dataBinding.deleteVehicleViewModel = viewModel
        statusInfo = dataBinding.deleteVehicleLayoutSteps

        viewFlipper = dataBinding.deleteVehicleViewflipperContentViews
        // Only steps back; on the first step this button does nothing, unlike the system back
        // press, which closes the screen.
        dataBinding.deleteVehicleButtonBack.setOnClickListener {
            if (viewFlipper.displayedChild > 0) {
                changeViewFlipperChild(viewFlipper.displayedChild - 1)
            }
        }
        dataBinding.floatingActionButtonContinue.applySystemWindowInsetsToMargin(
            bottom = true
        )
        dataBinding.floatingActionButtonContinue.setOnClickListener {
            onContinueClicked()
        }

        dataBinding.materialButtonButtonDeleteVehicle.applySystemWindowInsetsToMargin(
            bottom = true
        )
        // Removes the vehicle first, then leaves the screen and confirms with a toast.
        dataBinding.materialButtonButtonDeleteVehicle.setOnClickListener {
            viewModel.removeVehicle()
            popBackStack()
            PopupManager.showToast(VWRemoteApplication.string(R.string.toast_vehicle_deleted))
        }

        // Each step screen is filled in only when the fragment has a context; otherwise its texts
        // stay as inflated.
        context?.let { setupDeleteVehiclePairingScreen(it, dataBinding.deleteVehicleLayoutPairingVehicle) }
        context?.let { setupDeleteSmartphonePairingScreen(it, dataBinding.deleteVehicleLayoutDeleteSmartphonePairingView) }
        context?.let { setupRemoveVehicleScreen(it, dataBinding.deleteVehicleLayoutRemoveVehicleView) }
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Restores the step from the view model's state. If that step is already displayed, only
        // the indicator colours are refreshed.
        setViewFlipperChildBasedOnViewState()
        (activity as? MainActivity)?.addOnBackPressedListener(this)
        ExternalMainImp.addOnBackPressedListener(this)
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.removeOnBackPressedListener(this)
        ExternalMainImp.removeOnBackPressedListener(this)
    }

    /**
     * Always consumes the back press: it steps back one child or, on the first step, pops this
     * screen.
     */
    override fun onHandleBackPress(): Boolean {
        if (viewFlipper.displayedChild > 0) {
            changeViewFlipperChild(viewFlipper.displayedChild - 1)
        } else {
            popBackStack()
        }
        return true
    }

    //################ private #################

    private fun setViewFlipperChildBasedOnViewState() {
        when (viewModel.viewState.get()) {
            DeleteVehicleViewModel.ViewState.DELETE_PAIRING_IN_VEHICLE -> changeViewFlipperChild(0)
            DeleteVehicleViewModel.ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST -> changeViewFlipperChild(1)
            DeleteVehicleViewModel.ViewState.DELETE_VEHICLE -> changeViewFlipperChild(2)
            else -> {}
        }
    }

    private fun setupDeleteVehiclePairingScreen(context: Context, layoutBinding: LayoutDeleteVehiclePairingVehicleBinding) {
        val header = VWRemoteApplication.string(R.string.remove_vehicle_delete_infotainment_pairing_header_2)
        val contentToBeMarked = VWRemoteApplication.string(R.string.remove_vehicle_delete_infotainment_pairing_header_1)
        layoutBinding.deleteVehiclePairingVehicleTextviewTitle.text =
            StringUtil.createPartlyBoldText(context, header, listOf(contentToBeMarked))
    }

    private fun setupDeleteSmartphonePairingScreen(context: Context, layoutBinding: LayoutDeleteVehiclePairingSmartphoneBinding) {
        val header = VWRemoteApplication.string(R.string.remove_vehicle_delete_phone_pairing_header)
        // If no vehicle is set, an empty string is passed as the part to mark.
        val contentToBeMarked = viewModel.vehicle.get()?.name ?: ""
        layoutBinding.deleteVehiclePairingSmartphoneTextviewTitle.text =
            StringUtil.createPartlyBoldText(context, header, listOf(contentToBeMarked))

        val text = VWRemoteApplication.string(R.string.remove_vehicle_delete_phone_pairing_text)
        val bluetoothNameToBeMarked = viewModel.vehicle.get()?.bluetoothName ?: ""
        val settingsLinkToBeMarked = VWRemoteApplication.string(R.string.remove_vehicle_delete_phone_pairing_text_link_settings)
        // The Bluetooth name is only emphasised and gets no action. The settings phrase becomes a
        // link that opens the system Bluetooth settings.
        layoutBinding.deleteVehiclePairingSmartphoneTextviewBody.setPartlyLinkedText(
            context,
            text,
            listOf(
                Pair(bluetoothNameToBeMarked, null),
                Pair(settingsLinkToBeMarked, { openBluetoothSettings() })
            )
        )
    }

    private fun setupRemoveVehicleScreen(context: Context, layoutBinding: LayoutDeleteVehiclePairingRemoveVehicleBinding) {
        val header = VWRemoteApplication.string(R.string.remove_vehicle_complete_deletion_header)
        val contentToBeMarked = viewModel.vehicle.get()?.name ?: ""
        layoutBinding.deleteVehicleRemoveVehicleTextviewTitle.text =
            StringUtil.createPartlyBoldText(context, header, listOf(contentToBeMarked))
    }

    private fun onContinueClicked() {
        // Example: with 3 children lastIndex is 2, so a tap on index 1 moves to 2, and a tap on
        // index 2 does nothing.
        val lastIndex = viewFlipper.childCount - 1
        val currentIndex = viewFlipper.displayedChild
        if (currentIndex >= 0 && lastIndex > currentIndex) {
            changeViewFlipperChild(viewFlipper.displayedChild + 1)
        }
    }

    private fun changeViewFlipperChild(viewFlipperChildPosition: Int) {
        // Forward moves slide in from the app's own animations and set the target index directly.
        if (viewFlipperChildPosition > viewFlipper.displayedChild) {
            viewFlipper.setInAnimation(context, R.anim.slide_in)
            viewFlipper.setOutAnimation(context, R.anim.slide_out)
            viewFlipper.displayedChild = viewFlipperChildPosition
        } else if (viewFlipperChildPosition < viewFlipper.displayedChild) {
            viewFlipper.setInAnimation(context, android.R.anim.slide_in_left)
            viewFlipper.setOutAnimation(context, android.R.anim.slide_out_right)
            viewFlipper.showPrevious()
        }
        // Runs even when the index did not change, so the view model and indicators are synced
        // again on resume.
        viewModel.setCurrentViewState(viewFlipper.displayedChild)
        setStatusInfoColorForViewState(viewModel.viewState.get())
    }

    private fun setStatusInfoColorForViewState(viewState: DeleteVehicleViewModel.ViewState?) {
        // With no state, all three steps are shown as disabled.
        if (viewState == null) {
            statusInfo.pairingViewStatusItemStep1.setColor(R.color.disabledTextGrey)
            statusInfo.pairingViewStatusItemStep2.setColor(R.color.disabledTextGrey)
            statusInfo.pairingViewStatusItemStep3.setColor(R.color.disabledTextGrey)
        } else {
            when (viewState) {
                // The current step is dark blue, earlier steps primary blue, and later steps
                // disabled grey.
                DeleteVehicleViewModel.ViewState.DELETE_PAIRING_IN_VEHICLE -> {
                    statusInfo.pairingViewStatusItemStep1.setColor(R.color.darkBlue)
                    statusInfo.pairingViewStatusItemStep2.setColor(R.color.disabledTextGrey)
                    statusInfo.pairingViewStatusItemStep3.setColor(R.color.disabledTextGrey)
                }
                DeleteVehicleViewModel.ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST -> {
                    statusInfo.pairingViewStatusItemStep1.setColor(R.color.primaryBlue)
                    statusInfo.pairingViewStatusItemStep2.setColor(R.color.darkBlue)
                    statusInfo.pairingViewStatusItemStep3.setColor(R.color.disabledTextGrey)
                }
                DeleteVehicleViewModel.ViewState.DELETE_VEHICLE -> {
                    statusInfo.pairingViewStatusItemStep1.setColor(R.color.primaryBlue)
                    statusInfo.pairingViewStatusItemStep2.setColor(R.color.primaryBlue)
                    statusInfo.pairingViewStatusItemStep3.setColor(R.color.darkBlue)
                }
                else -> {}
            }
        }
    }

    private fun openBluetoothSettings() {
        // Opens the system Bluetooth settings screen so the user can remove the phone's pairing
        // there.
        val intent = Intent()
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        startActivity(intent)
    }
}
