/*
 * Shows queued notification toasts from a shared view model as a banner that springs down from
 * above the screen and fades with its position. The view model is set through newInstance before
 * the view is created. onCreateView builds two spring animations on the banner's vertical
 * translation and registers a callback on notificationState. A non-null toast fills in the text
 * and tap handler, may vibrate, and slides the banner in; null slides it out. onDestroyView
 * detaches the listeners and the callback again.
 */
package com.vw.remote.notification

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.vw.remote.R
import com.vw.remote.databinding.LayoutVwToastBinding
import com.vw.remote.util.PersistenceUtil
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class NotificationOverlayFragment : ViewModelFragment<NotificationOverlayViewModel>() {

    companion object {
        fun newInstance(viewModel: NotificationOverlayViewModel) =
            NotificationOverlayFragment().also {
                it.viewModel = viewModel
            }

        /**
         * Vertical translations in pixels for the shown and hidden banner; the alpha mapping in
         * listener is built from both, so changing either also changes the fade.
         */
        const val POSITION_SHOWN = 20F
        const val POSITION_HIDDEN = -250F

        /**
         * Waveform timings in milliseconds, alternating off and on: no delay, 250 on, 250 off, 250
         * on, which gives two short pulses.
         */
        val VIBRATE_PATTERN = longArrayOf(0, 250, 250, 250)
    }

    lateinit var binding: LayoutVwToastBinding

    lateinit var fadeInAnim: SpringAnimation

    lateinit var fadeOutAnim: SpringAnimation

    private var notificationCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Both animations share this listener, which maps the current translation linearly onto alpha:
     * POSITION_HIDDEN gives 0, POSITION_SHOWN gives 1, and -115 gives 135 / 270 = 0.5.
     */
    val listener: DynamicAnimation.OnAnimationUpdateListener by lazy {
        object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(
                animation: DynamicAnimation<*>,
                value: Float,
                velocity: Float
            ) {
                // Fades the toast in and out along with its vertical position
                val fraction = (value - POSITION_HIDDEN) / (POSITION_SHOWN - POSITION_HIDDEN)

                binding.constraintLayoutVwToast.alpha = fraction
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.layout_vw_toast, container, false)

        // The low-bouncy spring lets the banner briefly overshoot POSITION_SHOWN before it
        // settles.
        fadeInAnim = SpringAnimation(
            binding.constraintLayoutVwToast,
            DynamicAnimation.TRANSLATION_Y,
            POSITION_SHOWN
        ).apply {
            setStartValue(POSITION_HIDDEN)
            spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
            spring.stiffness = 500F
        }

        // No bounce here, so the banner does not swing back into view on its way out.
        fadeOutAnim = SpringAnimation(
            binding.constraintLayoutVwToast,
            DynamicAnimation.TRANSLATION_Y,
            POSITION_HIDDEN
        ).apply {
            setStartValue(POSITION_SHOWN)
            spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            spring.stiffness = 500F
        }

        fadeInAnim.addUpdateListener(listener)
        fadeOutAnim.addUpdateListener(listener)

        // Runs whenever the view model changes notificationState, which its timer may do at any
        // moment while this view exists.
        notificationCallback = object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val defaultNotification = viewModel.notificationState.get()
                if (defaultNotification != null) {
                    binding.textViewVwToastTitle.text = defaultNotification.message
                    // The tap handler is replaced for each toast, so a tap acts on the message
                    // currently shown.
                    binding.constraintLayoutVwToast.setOnClickListener(defaultNotification.onClickListener)

                    if (defaultNotification.vibrate) {
                        vibrate(context)
                    }

                    fadeInAnim.start()
                } else {
                    fadeOutAnim.start()
                }
            }
        }
        // Registered here and removed in onDestroyView, so the view model only reaches this
        // fragment while its view exists.
        notificationCallback?.let { viewModel.notificationState.addOnPropertyChangedCallback(it) }

        // Adds the top system window inset to the banner's top margin so it sits below the status
        // bar.
        binding.constraintLayoutVwToast.applySystemWindowInsetsToMargin(
            top = true
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fadeInAnim.removeUpdateListener(listener)
        fadeOutAnim.removeUpdateListener(listener)
        // Removing the callback stops later state changes from touching this destroyed view's
        // binding and animations.
        notificationCallback?.let { viewModel.notificationState.removeOnPropertyChangedCallback(it) }
        notificationCallback = null
    }

    private fun vibrate(context: Context?) {
        // The stored user setting is checked before the vibrator is touched.
        if (PersistenceUtil.wasVibrationTurnedOff()) return

        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?;
        // Android O and later take a VibrationEffect; in both branches a repeat index of -1 plays
        // the pattern once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createWaveform(
                    VIBRATE_PATTERN,
                    -1
                )
            )
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(
                VIBRATE_PATTERN,
                -1
            )
        }
    }
}
