package com.vw.remote.pilotedparking.views

import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisViewModel
import java.util.Date

/**
 * This ViewModel forms the entry point for the Unlock touch action.
 *
 */
class VWUnlockTouchViewModel(private val lockScreenViewModel : LockscreenViewModel,
                             private val touchDiagnosisViewModel : TouchDiagnosisViewModel){

    /**
     * Count the number of sections which are meaningful on the slider view
     */
    companion object {
        /**
         * Sections run 0 to NUM_SECTIONS - 1, so 0 to 4. Section NUM_SECTIONS (5) means past the
         * last section but still inside the view.
         */
        const val NUM_SECTIONS = 5
        /**
         * Both starting values are below any real section, so the first progress event can never
         * count as moving backwards.
         */
        private const val CURRENT_SLIDER_SECTION_INIT = -1
        private const val LAST_SLIDER_SECTION_INIT = -2
        /**
         * Bounds are inclusive. A gesture lasting 99 ms or 4001 ms is rejected.
         */
        private const val MIN_ACTION_TIME_mSEC = 100L
        private const val MAX_ACTION_TIME_mSEC = 4000L
    }

    private var startActionDate: Date? = null
    private var lastSliderSection = LAST_SLIDER_SECTION_INIT
    private var currentSliderSection = CURRENT_SLIDER_SECTION_INIT
    /**
     * Validity only ever drops to false during a gesture. It goes back to true only in
     * resetUnlockProcessStates, which runs at the end of every touchUp.
     */
    private var isUnlockActionValid = true

    /**
     * touchDown forwards the started action to the TouchDiagnosis.
     * The action is only valid if the first two sections were touched.
     * @param section which is touched
     */
    fun touchDown(section : Int) {
        touchDiagnosisViewModel.startAction()
        // The gesture must start in section 0 or 1. Otherwise no start time is stored and the
        // gesture is already invalid.
        if (section < 0 || section > 1) {
            isUnlockActionValid = false
        } else {
            startActionDate = Date()
        }
    }

    /**
     * touchUp forwards the closed action to the TouchDiagnosis.
     * The action is only valid if it ends on the last section, or beyond it while still inside the view.
     * If everything was valid finishAction is forwarded, otherwise abortAction
     * @param section where this event occured - used to check if this was the last section.
     * @param isOutSideTouch - was this event outside the view?
     */
    fun touchUp(section : Int, isOutSideTouch : Boolean) {
        // Valid endings are section 4, or section 5 with isOutSideTouch false. For example,
        // section 5 with isOutSideTouch true is rejected.
        if (section != NUM_SECTIONS - 1 && (section != NUM_SECTIONS || isOutSideTouch)) {
            isUnlockActionValid = false
        }

        // When no start time is stored, the duration check is skipped. That only happens after an
        // invalid or missing touchDown.
        startActionDate?.let {
            val diffTimeInMillis = Date().time - it.time
            if(diffTimeInMillis < MIN_ACTION_TIME_mSEC || diffTimeInMillis > MAX_ACTION_TIME_mSEC) {
                isUnlockActionValid = false
            }
            L.v("touchUp: - duration: %d", diffTimeInMillis)
        }
        // The start time is cleared so a later touchUp cannot measure its duration from this
        // gesture.
        startActionDate = null

        L.v("touchUp: - section: %d, isUnlockActionValid: %b", section, isUnlockActionValid)
        if (isUnlockActionValid) {
            touchDiagnosisViewModel.finishAction()
            lockScreenViewModel.userExecutedUnlockAction()
        } else {
            touchDiagnosisViewModel.abortAction()
        }

        resetUnlockProcessStates()
    }

    /**
     * touchMovesOutsideView sets this action to false as soon as we know the user
     * has move his finger outside of the slider
     */
    fun touchMovesOutsideView() {
        isUnlockActionValid = false
    }

    /**
     * actionOnProgress checks if the moved section is in sequence.
     * If not it invalidates the action
     */
    fun actionOnProgress(section : Int) {
        lastSliderSection = currentSliderSection
        currentSliderSection = section
        // Staying in the same section is allowed. Only a lower section counts as moving backwards,
        // for example 3 after 4.
        if (section < lastSliderSection) {
            isUnlockActionValid = false
        }
    }

    /**
     * Reset all states specific to the "one unlock action".
     */
    private fun resetUnlockProcessStates() {
        lastSliderSection = LAST_SLIDER_SECTION_INIT
        currentSliderSection = CURRENT_SLIDER_SECTION_INIT
        isUnlockActionValid = true
    }


}
