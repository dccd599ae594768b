/*
 * Shows the screen after a park-assist manoeuvre was aborted, filling image, title and description
 * from the aborted view model. While resumed, the fragment observes PopupManager, and of its
 * observer callbacks only the dismissal of the piloted-parking bottom sheet has an effect: it
 * fills the content and reveals the finished view. The finish button aborts the park-assist
 * session through the module delegate and tells the hosting activity that parking is done, if that
 * activity implements ParkFinishListener.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.databinding.FragmentPipaAbortedBinding
import com.vw.remote.external.ParkFinishListener
import com.vw.remote.util.StringUtil
import com.vw.remote.util.StringUtil.BoldTextStyle
import de.ixmevex.remoteparkassist.screen.aborted.AbortedFragment
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class VWAbortedFragment : AbortedFragment(), PopupManager.Observer {

    /**
     * Assigned in onCreateView; the update methods and the dismiss callback need it set, which
     * holds because the observer is only registered in onResume.
     */
    private lateinit var binding: FragmentPipaAbortedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pipa_aborted, container, false)

        binding.buttonAbortedFinish.applySystemWindowInsetsToMargin(bottom = true)

        // If pipaModuleDelegate is null the abort call is skipped, but the activity is still
        // notified.
        binding.onFinishButtonClickListener = View.OnClickListener {
            pipaModuleDelegate?.abortRemoteParkAssist()
            if (activity is ParkFinishListener) {
                (activity as ParkFinishListener).parkFinished()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with removal in onPause, so dismiss callbacks that touch binding arrive only
        // while the fragment is resumed; a scope on Dispatchers.Main is handed over with the
        // observer.
        PopupManager.observers.addObserver(CoroutineScope(Dispatchers.Main), this)
    }

    override fun onPause() {
        PopupManager.observers.removeObserver(this)
        super.onPause()
    }

    private fun updateImage() {
        // Does nothing unless both the context and the aborted view model are non-null. Parking
        // and correction use the unsafe-parking image, and so does the fallback, so only pullout
        // gets a different image.
        safeLet(context, abortedViewModel) { context, abortedViewModel ->
            binding.vehicleImage = when {
                abortedViewModel.isManeuverParking || abortedViewModel.isManeuverCorrection -> context.getDrawable(
                    R.drawable.img_parking_finished_unsafe
                )
                abortedViewModel.isManeuverPullout -> context.getDrawable(R.drawable.img_pullout_finished)
                else -> context.getDrawable(R.drawable.img_parking_finished_unsafe)
            }
        }
    }

    private fun updateTitle() {
        safeLet(context, abortedViewModel) { context, abortedViewModel ->
            binding.titleText = when {
                // Each title joins a header part with one part passed in the bold list, all in
                // DARK24; the undefined header covers a manoeuvre that is none of parking,
                // correction or pullout.
                abortedViewModel.isManeuverParking || abortedViewModel.isManeuverCorrection -> {
                    StringUtil.createPartlyBoldText(
                        context, VWRemoteApplication.string(R.string.aborted_finished_parking_header_1), listOf(
                            VWRemoteApplication.string(R.string.aborted_finished_parking_header_2)
                        ), BoldTextStyle.DARK24
                    )
                }
                abortedViewModel.isManeuverPullout -> {
                    StringUtil.createPartlyBoldText(
                        context, VWRemoteApplication.string(R.string.aborted_finished_pullout_header_1), listOf(
                            VWRemoteApplication.string(R.string.aborted_finished_pullout_header_2)
                        ), BoldTextStyle.DARK24
                    )
                }
                else -> StringUtil.createPartlyBoldText(
                    context, VWRemoteApplication.string(R.string.aborted_finished_undefined_header_1), listOf(
                        VWRemoteApplication.string(R.string.aborted_finished_undefined_header_2)
                    ), BoldTextStyle.DARK24
                )
            }
        }
    }

    private fun updateDescription() {
        // Needs only the view model, not the context, because the strings come from
        // VWRemoteApplication.
        abortedViewModel?.run {
            binding.descriptionText = when {
                isManeuverParking || isManeuverCorrection -> VWRemoteApplication.string(R.string.aborted_finished_parking_text)
                isManeuverPullout -> VWRemoteApplication.string(R.string.aborted_finished_pullout_text)
                else -> VWRemoteApplication.string(R.string.aborted_finished_undefined_text)
            }
        }
    }

    override fun showBottomSheet(bottomSheetViewModel: VWBottomSheetViewModel) {}

    override fun dismissBottomSheet() {}

    override fun showPilotedParkingBottomSheetFragment(bottomSheetViewModel: VWBottomSheetViewModel) {}

    /**
     * The content is filled before the finished view is made visible, so it appears with its image
     * and texts already set.
     */
    override fun dismissPilotedParkingBottomSheetFragment() {
        updateImage()
        updateTitle()
        updateDescription()
        binding.isFinishedViewVisible = true
    }

    override fun showToast(text: String, click: (() -> Unit)?, vibrate: Boolean?) {}

}
