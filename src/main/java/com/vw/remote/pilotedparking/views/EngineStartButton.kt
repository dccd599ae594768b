/*
 * A press-and-hold button made of an inflated layout with an image button and two progress bars.
 * While the inner image button is pressed, the pressed bar fills from 0 to 100 over one second and
 * the press state is passed to the outer listener. On release the bar drains back to 0 in a time
 * matching how far it got, and then shows full again. confirmEngineStart clears the shared
 * animator reference, so a later release skips the drain, and resetEngineStartButton hides the
 * inner bar again.
 */
package com.vw.remote.pilotedparking.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.vw.remote.databinding.LayoutVwPipaEngineStartButtonBinding
import java.util.concurrent.TimeUnit

class EngineStartButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MAX_PROGRESS = 100
        private const val MIN_PROGRESS = 0

        private const val ANIMATOR_MAX_VALUE = 100
        private const val ANIMATOR_MIN_VALUE = 0
    }

    /**
     * One second expressed in milliseconds (1000), used as the full fill time and scaled down for
     * the drain.
     */
    private var engineStartAnimationDuration =
        TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS)

    // Animator
    private var objectAnimator: ObjectAnimator? = null

    // Press handling
    private var outerPressedListener: ((pressed: Boolean) -> Unit)? = null
    /**
     * The inner image button is the view that receives presses, so it has to follow the compound
     * view's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.imageButtonStartEngine.isEnabled = enabled
    }

    // Binding
    private val binding: LayoutVwPipaEngineStartButtonBinding

    init {
        binding = LayoutVwPipaEngineStartButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // The binding must be assigned before this, because the listener reads its progress bars.
        binding.imageButtonStartEngine.onPressed { pressed ->
            outerPressedListener?.invoke(pressed)

            if (pressed) {
                startEngineStartAnimation()
            } else {
                // A null animator means the press was confirmed or no press is in progress, so no
                // drain is started.
                if (objectAnimator != null) {
                    stopEngineStartAnimation()
                }
            }
        }
    }

    /**
     * Dropping the animator reference without cancelling it makes the next release skip the drain.
     */
    fun confirmEngineStart() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        binding.progressbarStartEngineInner.visibility = View.VISIBLE
        binding.progressbarStartEnginePressed.progress = MAX_PROGRESS
        objectAnimator = null
    }

    fun resetEngineStartButton() {
        binding.progressbarStartEngineInner.visibility = View.INVISIBLE
        binding.progressbarStartEnginePressed.progress = MAX_PROGRESS
    }

    fun setMaxButtonHeight(buttonHeight: Int) {
        binding.imageButtonStartEngine.apply {
            maxHeight = buttonHeight
            maxWidth = buttonHeight
        }
    }

    fun onPressed(pressedListener: ((pressed: Boolean) -> Unit)) {
        this.outerPressedListener = pressedListener
    }

    private fun startEngineStartAnimation() {
        // Cancels a drain that may still be running so that two animators never drive the same
        // progress value.
        objectAnimator?.cancel()
        // A re-press always starts from empty and takes the full second, wherever a drain had left
        // the bar.
        binding.progressbarStartEnginePressed.progress = MIN_PROGRESS
        // With a single target value, the animator runs from the bar's current progress (0) to 100
        // through its progress setter.
        objectAnimator = ObjectAnimator.ofInt(
            binding.progressbarStartEnginePressed,
            "progress",
            ANIMATOR_MAX_VALUE
        ).apply {
            duration = engineStartAnimationDuration
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopEngineStartAnimation() {
        objectAnimator?.cancel()
        objectAnimator = ObjectAnimator.ofInt(
            binding.progressbarStartEnginePressed,
            "progress",
            ANIMATOR_MIN_VALUE
        ).apply {
            // Example: released at progress 40, the ratio is 0.4 and the drain lasts 400 ms, so it
            // empties at the same rate it filled.
            val progressRatio = binding.progressbarStartEnginePressed.progress.toFloat()
                .div(ANIMATOR_MAX_VALUE)
            duration = progressRatio.times(engineStartAnimationDuration).toLong()
            interpolator = LinearInterpolator()
            start()
            // Android's cancel also delivers onAnimationEnd, so this also runs when a new press
            // cancels the drain. startEngineStartAnimation then sets the progress to 0 and stores
            // its own animator after this reset.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    objectAnimator = null
                    binding.progressbarStartEnginePressed.progress = MAX_PROGRESS
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }
}
