/*
 * Shows the screen at the end of a remote parking or pull-out maneuver. It picks an image, a
 * partly bold title and a description from the finish view model's maneuver flags and, for
 * parking, from whether every finished state succeeded. Two observer objects take view-model
 * callbacks: the drawer observer toggles the pull-out and close-windows buttons, and the info
 * observer forwards finished states, toasts states that recovered and redraws the screen.
 * onCreateView inflates the binding, wires the buttons and renders once. onViewCreated and
 * onDestroyView attach and detach the info view's observer.
 */
package com.vw.remote.pilotedparking.screens

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.databinding.FragmentPipaParkingFinishedBinding
import com.vw.remote.external.ParkFinishListener
import com.vw.remote.util.StringUtil
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedDrawerViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoType
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoViewModelObserver
import de.ixmevex.remoteparkassist.screen.parkingfinished.ParkingFinishedFragment
import de.ixmevex.remoteparkassist.status.AbstractParkingFinishedInfoView
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Milliseconds (2000 = 2 s) between releasing the close-windows button and restoring its idle
 * label.
 */
private const val CLOSE_WINDOW_BUTTON_LABEL_CHANGE_DELAY = 2000L
private const val WE_PARK_APP_PACKAGE_NAME = "de.volkswagen.wedrive.park"

class VWParkingFinishedFragment : ParkingFinishedFragment() {


    /**
     * Assigned in onCreateView; every use goes through ?. so callbacks that arrive before
     * inflation change nothing.
     */
    private var binding: FragmentPipaParkingFinishedBinding? = null
    private var parkingFinishedInfoView: AbstractParkingFinishedInfoView? = null

    /**
     * Keys whose state was false at the previous finishedStatesDidChange, kept so the next call
     * can spot states that turned good.
     */
    private val badFinishedStates = mutableListOf<ParkingFinishedInfoType>()

    override val parkingFinishedDrawerViewModelObserver: ParkingFinishedDrawerViewModelObserver =
        object : ParkingFinishedDrawerViewModelObserver {
            // The button text is reread from the drawer view model on every visibility change, not
            // only when it becomes visible.
            override fun startPulloutButtonVisibleDidChange(startPulloutButtonVisible: Boolean) {
                binding?.let {
                    it.pulloutButtonText = parkingFinishedDrawerViewModel?.startPulloutButtonText()
                    it.layoutParkingFinishedStartPullout.layoutDriveButtonContainer.visibility =
                        if (startPulloutButtonVisible) View.VISIBLE else View.GONE
                }
            }

            // If finishedViewModel is null, null == false is false, so the button stays GONE; it
            // also stays hidden after a custom pull-out finish.
            override fun closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible: Boolean) {
                binding?.let {
                    it.layoutParkingFinishedCloseWindow.layoutDriveButtonContainer.visibility =
                        if (closeWindowsButtonVisible && finishedViewModel?.isManeuverPulloutCustomFinish == false) View.VISIBLE else View.GONE
                }
            }
        }

    override val parkingFinishedInfoViewModelObserver: ParkingFinishedInfoViewModelObserver =
        object : ParkingFinishedInfoViewModelObserver {
            override fun finishedStatesDidChange() {
                // Example: previous bad keys {A, B}, new false keys {B}; the difference {A} toasts
                // A's title, and only if A is still in the new map.
                parkingFinishedInfoViewModel?.finishedStates()?.let { finishedStates ->
                    parkingFinishedInfoView?.changeFinishedStates(finishedStates)
                    // Get bad finished states
                    val finishedStatesFalse = finishedStates.filter { !it.value.state }
                    // Show toasts for previously bad finished states that are no longer bad
                    (badFinishedStates - finishedStatesFalse.keys).forEach { finishedState ->
                        finishedStates[finishedState]?.title?.let { title ->
                            PopupManager.showToast(title)
                        }
                    }
                    // Replacing the whole list makes the next call compare against this call's
                    // failures only, so a state that stays good is toasted once.
                    badFinishedStates.clear()
                    badFinishedStates.addAll(finishedStatesFalse.keys)
                    // True when no state is false, including when the map is empty.
                    binding?.finishedStateListIsEmpty = finishedStatesFalse.isEmpty()
                }
                // Runs even when finishedStates() returns null, so the success or failure image
                // follows the latest view-model values.
                updateScreen()
            }

            override fun finishedStatesVisibleDidChange(finishedStatesVisible: Boolean) {
                parkingFinishedInfoView?.changeFinishedStatesVisibility(finishedStatesVisible)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment hands the root back to the framework, which
        // adds it to the container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pipa_parking_finished,
            container,
            false
        )

        binding?.apply {
            // A touch listener instead of a click listener, because closing needs separate press
            // and release events for as long as the button is held.
            layoutParkingFinishedCloseWindow.viewButtonTouchField.setOnTouchListener(
                CloseWindowTouchListener()
            )

            layoutParkingFinishedStartPullout.viewButtonTouchField.setOnClickListener {
                parkingFinishedDrawerViewModel?.startPullout()
            }

            // Ends the remote park assist session through the delegate, then notifies the hosting
            // activity only if it implements ParkFinishListener.
            layoutParkingFinishedFinish.viewButtonTouchField.setOnClickListener {
                pipaModuleDelegate?.abortRemoteParkAssist()
                with(activity) {
                    if (this is ParkFinishListener) {
                        parkFinished()
                    }
                }
            }
            // Moves the finish button above the bottom system bar by adding the bottom window
            // inset to its margin.
            layoutParkingFinishedFinish.layoutDriveButtonContainer.applySystemWindowInsetsToMargin(
                bottom = true
            )

            // The info view is set up only if a finish view model exists at inflation time; its
            // parking flag decides how the info view is configured.
            finishedViewModel?.let {
                pipaParkingFinishedParkingfinishedinfoview.setupWithViewModel(
                    parkingFinishedInfoViewModel,
                    it.isManeuverParking
                )
            }
            // Initial label; updateCloseWindowsViews swaps it while the button is held.
            closeWindowsButtonText = VWRemoteApplication.string(R.string.function_finished_button_close_windows)
        }
        // First render from the current view-model state, before any observer callback arrives.
        updateScreen()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeObserver in onDestroyView.
        this.binding?.pipaParkingFinishedParkingfinishedinfoview?.addObserver()
    }

    override fun onDestroyView() {
        this.binding?.pipaParkingFinishedParkingfinishedinfoview?.removeObserver()
        super.onDestroyView()
    }

    companion object {
        /**
         * Each call builds a new RootViewModel; retainInstance keeps this fragment instance across
         * configuration changes, so fields such as badFinishedStates survive.
         */
        fun newInstance(): ParkingFinishedFragment {
            val fragment = VWParkingFinishedFragment()
            fragment.setViewModel(RootViewModel())
            fragment.retainInstance = true
            return fragment
        }
    }

    /**
     * The when takes the first true branch: parking, then custom pull-out, then plain pull-out, so
     * the custom text wins if both pull-out flags are set. With no match, a null context or a null
     * view model, the image and title are cleared and the description stays as it was.
     */
    private fun updateScreen() {
        var image: Drawable? = null
        var title: SpannableString? = null
        var description: String? = null

        context?.let { ctx ->
            finishedViewModel?.let { finishedViewModel ->
                when {
                    finishedViewModel.isManeuverParking -> {
                        // Chooses the safe or unsafe image and header by whether every finished
                        // state succeeded.
                        if (finishedViewModel.parkingFinishedInfoViewModel.allFinishedStatesSuccessful()) {
                            image =
                                ctx.getDrawable(R.drawable.img_parking_finished_safe)
                            title = StringUtil.createPartlyBoldText(
                                context = ctx,
                                textWithPlaceholder = VWRemoteApplication.string(R.string.function_parking_finished_successful_header_1),
                                boldText = listOf(VWRemoteApplication.string(R.string.function_parking_finished_successful_header_2)),
                                boldTextStyle = StringUtil.BoldTextStyle.DARK24,
                            )
                            description =
                                VWRemoteApplication.string(R.string.function_parking_finished_successful_text)

                        } else {
                            image =
                                ctx.getDrawable(R.drawable.img_parking_finished_unsafe)
                            title = StringUtil.createPartlyBoldText(
                                context = ctx,
                                textWithPlaceholder = VWRemoteApplication.string(R.string.function_parking_finished_unsuccessful_header_1),
                                boldText = listOf(VWRemoteApplication.string(R.string.function_parking_finished_unsuccessful_header_2)),
                                boldTextStyle = StringUtil.BoldTextStyle.DARK24,
                            )
                            // Empty rather than null, so the last line of updateScreen actually
                            // clears a description left from an earlier successful render.
                            description = ""
                        }

                    }

                    finishedViewModel.isManeuverPulloutCustomFinish -> {
                        image = ctx.getDrawable(R.drawable.img_pullout_finished)
                        title = StringUtil.createPartlyBoldText(
                            context = ctx,
                            textWithPlaceholder = VWRemoteApplication.string(R.string.function_pullout_custom_finished_header_1),
                            boldText = listOf(
                                VWRemoteApplication.string(R.string.function_pullout_custom_finished_header_2),
                            ),
                            boldTextStyle = StringUtil.BoldTextStyle.DARK24,
                        )
                        description = VWRemoteApplication.string(R.string.function_pullout_custom_finished_text)
                    }

                    finishedViewModel.isManeuverPullout -> {
                        image = ctx.getDrawable(R.drawable.img_pullout_finished)
                        title = StringUtil.createPartlyBoldText(
                            context = ctx,
                            textWithPlaceholder = VWRemoteApplication.string(R.string.function_pullout_finished_header_1),
                            boldText = listOf(
                                VWRemoteApplication.string(R.string.function_pullout_finished_header_2),
                            ),
                            boldTextStyle = StringUtil.BoldTextStyle.DARK24,
                        )
                        description = VWRemoteApplication.string(R.string.function_pullout_finished_text)
                    }
                }
            }
        }

        binding?.apply {
            vehicleImage = image
            textViewTitleParkingFinished.text = title
            // Only a non-null description is written, so a null keeps the previous text.
            description?.let { textViewDescriptionParkingFinished.text = it }
        }

    }

    /**
     * Drives the pressed state of the button binding and the info view's closing animation from
     * the same flag.
     */
    private fun animateWindowClosing(isClosing: Boolean) {
        binding?.let { binding ->
            binding.closeWindowsButtonPressed = isClosing
            binding.pipaParkingFinishedParkingfinishedinfoview.animateWindowIsClosing(isClosing)
        }
    }

    private fun updateCloseWindowsViews(isClosing: Boolean) {
        animateWindowClosing(isClosing)
        // While held, the label changes at once; after release it is restored only after the
        // delay.
        if (isClosing) {
            binding?.closeWindowsButtonText =
                VWRemoteApplication.string(R.string.function_finished_button_close_windows_hold)
        } else {
            // Restore the button label after a short delay
            lifecycleScope.launch {
                delay(CLOSE_WINDOW_BUTTON_LABEL_CHANGE_DELAY)
                binding?.closeWindowsButtonText =
                    VWRemoteApplication.string(R.string.function_finished_button_close_windows)
            }
        }
    }

    private inner class CloseWindowTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            // Compares the raw action, and every other action, such as ACTION_MOVE, is ignored.
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Press starts closing and release or cancel stops it, so windows close only
                    // while the finger stays on the button.
                    parkingFinishedDrawerViewModel?.closeWindows(true)
                    updateCloseWindowsViews(true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parkingFinishedDrawerViewModel?.closeWindows(false)
                    updateCloseWindowsViews(false)
                    // Reports the gesture as a click so accessibility services see the release as
                    // a button click.
                    view.performClick()
                }
            }
            // Returning false passes every event on to the view's own onTouchEvent as well.
            return false
        }
    }
}
