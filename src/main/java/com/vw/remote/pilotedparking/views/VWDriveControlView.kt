/*
 * Turns press-and-hold gestures on a drive button and a reverse button into start and finish calls
 * on a DriveControlViewModel, and turns the view model's observer callbacks back into enabled
 * states, labels, progress bars and a scenario name and icon. Touches go out through the listeners
 * set up in init. Changes come back through the DriveControlViewModelObserver overrides, but only
 * after addObserver has registered this view. setupWithViewModel must run first: until then every
 * view model call is a null-safe no-op, and touches only change what is visible.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.databinding.LayoutVwPipaDriveControlBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.DrivingDirection
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType

class VWDriveControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    DriveControlViewModelObserver {

    /**
     * Every use goes through a safe call, so while this is null the buttons still toggle their
     * progress bars and info panels but reach no view model.
     */
    private var viewModel: DriveControlViewModel? = null
    /**
     * The layout is inflated with attachToRoot true, so its children become children of this
     * ConstraintLayout. This property is declared above the init block, so it is already set when
     * init adds the listeners; moving it below init would make the first binding access fail.
     */
    private val binding: LayoutVwPipaDriveControlBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.layout_vw_pipa_drive_control,
            this,
            true)

    init {
        // A touch listener is used instead of a click listener so that driving lasts only while
        // the finger is down. Returning true on ACTION_DOWN is what makes the matching UP or
        // CANCEL event arrive here.
        binding.materialButtonDriveDriveControl.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel?.startDriving()
                    // Only the drive button hides the scenario info. Releasing the button does not
                    // bring it back; it reappears only when showScenarioSelectionInfo runs again.
                    hideScenarioSelectionInfo()
                    binding.progressBarDriveDriveControl.visibility = View.VISIBLE
                    // The listener consumes the event, so the button's own press handling does not
                    // run and the pressed state has to be set by hand.
                    view.isPressed = true
                    hideDriveInfo()
                    return@setOnTouchListener true
                }
                // CANCEL is handled like UP so that driving is also finished when the gesture is
                // taken away from the button.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel?.finishDriving()
                    view.isPressed = false
                    binding.progressBarDriveDriveControl.visibility = View.INVISIBLE
                    showDriveInfo()

                    return@setOnTouchListener true
                }
            }
            // Any other action, such as a move, returns false and falls through to the button's
            // own touch handling.
            false
        }
        // Works like the drive listener, except that it calls the reversing methods and leaves the
        // scenario info alone.
        binding.materialButtonRevertDriveControl.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel?.startReversing()
                    view.isPressed = true
                    binding.progressBarRevertDriveControl.visibility = View.VISIBLE
                    hideDriveInfo()
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel?.finishReversing()
                    view.isPressed = false
                    binding.progressBarRevertDriveControl.visibility = View.INVISIBLE
                    showDriveInfo()
                    return@setOnTouchListener true
                }

            }
            false
        }

        binding.materialButtonScenarioSelectionDriveControl.setOnClickListener {
            viewModel?.openScenarioSelection()
        }
    }


    /**
     * Stores the view model and fills the scenario panel right away from its current type, so the
     * panel is correct before any change callback arrives. Passing null turns later touches into
     * no-ops. This method does not register the observer.
     */
    fun setupWithViewModel(viewModel: DriveControlViewModel?) {
        this.viewModel = viewModel

        this.viewModel?.currentScenarioType()?.let {
            showScenarioSelectionInfo(it)
        }
    }

    fun addObserver() {
        // Does nothing if no view model has been set yet, so it has to be called after
        // setupWithViewModel.
        viewModel?.addObserver(this, true)
    }

    /**
     * Removes this view from whichever view model is stored now, so before swapping in another
     * view model, call this first to detach from the old one.
     */
    fun removeObserver() {
        viewModel?.removeObserver(this)
    }

    /**
     * The selection button is hidden for the seven parking types and shown for pull-out types and
     * INIT. For example, PULLOUT_FORWARD_PARALLEL_LEFT leaves it visible. INVISIBLE keeps its
     * space in the layout.
     */
    override fun currentScenarioTypeDidChange(newType: ScenarioListEntryType) {
        showScenarioSelectionInfo(newType)
        binding.materialButtonScenarioSelectionDriveControl.visibility =
            if(isParking(newType)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * When control is disabled during a hold, the drive progress bar is hidden here rather than
     * waiting for the release handler.
     */
    override fun driveControlEnabledDidChange(newEnabled: Boolean) {
        binding.textViewDriveDriveControl.isEnabled = newEnabled
        binding.materialButtonDriveDriveControl.isEnabled = newEnabled
        if (!newEnabled) {
            binding.progressBarDriveDriveControl.visibility = View.INVISIBLE
        }
    }

    override fun driveControlTextDidChange(newText: String) {
        binding.textViewDriveDriveControl.text = newText
    }

    /**
     * Adds no behaviour of its own and only forwards to the interface's implementation.
     */
    override fun drivingDirectionDidChange(direction: DrivingDirection) {
        super.drivingDirectionDidChange(direction)
    }

    /**
     * Does for the reverse controls what driveControlEnabledDidChange does for the drive controls.
     */
    override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        binding.textViewRevertDriveControl.isEnabled = newEnabled
        binding.materialButtonRevertDriveControl.isEnabled = newEnabled
        if (!newEnabled) {
            binding.progressBarRevertDriveControl.visibility = View.INVISIBLE
        }
    }

    /**
     * Enables or disables the label together with the button; visibility is handled separately in
     * currentScenarioTypeDidChange.
     */
    override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
        binding.textViewScenarioSelectionDriveControl.isEnabled =
            newEnabled
        binding.materialButtonScenarioSelectionDriveControl.isEnabled =
            newEnabled
    }



    /**
     * Sets the name and the icon before making the panel visible, so the panel never shows stale
     * content.
     */
    private fun showScenarioSelectionInfo(scenarioType: ScenarioListEntryType) {
        binding.textViewScenarioInfoNameDriveControl.text = name(scenarioType)
        binding.imageViewScenarioInfoIconDriveControl.setImageResource(image(scenarioType))
        binding.linearLayoutScenarioInfoDriveControl.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space, so the other constrained views do not
     * move while the button is held.
     */
    private fun hideScenarioSelectionInfo() {
        binding.linearLayoutScenarioInfoDriveControl.visibility = View.INVISIBLE
    }

    private fun showDriveInfo() {
        binding.linearLayoutDriveInfoDriveControl.visibility = View.VISIBLE
    }

    private fun hideDriveInfo() {
        binding.linearLayoutDriveInfoDriveControl.visibility = View.INVISIBLE
    }

    /**
     * Resolves the localized title through the application context. The when has no else branch,
     * so adding a value to ScenarioListEntryType stops this from compiling until it is mapped.
     * INIT maps to an empty string.
     */
    private fun name(scenarioType: ScenarioListEntryType): String {
        return when (scenarioType) {
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_straight_forward)
            }
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_LEFT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_left_forward)
            }
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_RIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_right_forward)
            }
            ScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_LEFT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_left_back)
            }
            ScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_RIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_right_back)
            }
            ScenarioListEntryType.PARKING_BACKWARD_PARALLEL_LEFT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_left_parallel)
            }
            ScenarioListEntryType.PARKING_BACKWARD_PARALLEL_RIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_parking_right_parallel)
            }
            ScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_pullout_straight_back)
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_pullout_straight_forward)
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_pullout_left_forward)
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_pullout_right_forward)
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_pullout_right_parallel)
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT -> {
                context.applicationContext.getString(R.string.function_scenario_selection_title_pullout_left_parallel)
            }
            ScenarioListEntryType.INIT -> ""

        }
    }

    /**
     * Returns a drawable resource id for setImageResource. INIT reuses the forward perpendicular
     * straight parking icon, so in that state an icon shows next to an empty name.
     */
    private fun image(scenarioType: ScenarioListEntryType): Int {
        return when (scenarioType) {
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> {
                R.drawable.icn_parking_scenario_forward_perpendicular_straight
            }
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_LEFT -> {
                R.drawable.icn_parking_scenario_forward_perpendicular_left
            }
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_RIGHT -> {
                R.drawable.icn_parking_scenario_forward_perpendicular_right
            }
            ScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_LEFT -> {
                R.drawable.icn_parking_scenario_back_perpendicular_left
            }
            ScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_RIGHT -> {
                R.drawable.icn_parking_scenario_back_perpendicular_right
            }
            ScenarioListEntryType.PARKING_BACKWARD_PARALLEL_LEFT -> {
                R.drawable.icn_parking_scenario_back_parallel_left
            }
            ScenarioListEntryType.PARKING_BACKWARD_PARALLEL_RIGHT -> {
                R.drawable.icn_parking_scenario_back_parallel_right
            }
            ScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> {
                R.drawable.icn_pullout_scenario_back_perpendicular_straight
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> {
                R.drawable.icn_pullout_scenario_forward_perpendicular_straight
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> {
                R.drawable.icn_pullout_scenario_forward_perpendicular_left
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> {
                R.drawable.icn_pullout_scenario_forward_perpendicular_right
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT -> {
                R.drawable.icn_pullout_scenario_forward_parallel_right
            }
            ScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT -> {
                R.drawable.icn_pullout_scenario_forward_parallel_left
            }
            ScenarioListEntryType.INIT -> {
                R.drawable.icn_parking_scenario_forward_perpendicular_straight
            }

        }
    }

    /**
     * Only the PARKING_ values return true; pull-out types, INIT and any value added later fall to
     * the else branch and return false.
     */
    private fun isParking(scenarioType: ScenarioListEntryType): Boolean {
        return when (scenarioType) {
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> true
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_LEFT -> true
            ScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_RIGHT -> true
            ScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_LEFT -> true
            ScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_RIGHT -> true
            ScenarioListEntryType.PARKING_BACKWARD_PARALLEL_LEFT -> true
            ScenarioListEntryType.PARKING_BACKWARD_PARALLEL_RIGHT -> true
            else -> false
        }
    }
}
