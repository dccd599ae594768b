/*
 * Shows the first-start terms screen and records acceptance. Once the view exists, chained
 * ViewPropertyAnimator steps fade in the splash image. Its end callback slides it off the top
 * while the text section rises and fades in, and the accept button appears last. Tapping accept
 * disables the button and fades everything out, and the parent layout's fade-end callback stores
 * acceptance with the current date and pops the back stack. Tapping the linked phrase registers a
 * DarkStatusBarLayoutListener before opening the terms of use.
 */
package com.vw.remote.termsandconditions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentTermsAndConditionsBinding
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.util.PersistenceUtil
import com.vw.remote.util.StringUtil
import com.vw.remote.util.dpToPixel
import com.vw.remote.util.requestDarkStatusBar
import com.vw.remote.util.setPartlyLinkedText
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import java.util.Date

class TermsAndConditionsFragment : ViewModelFragment<EmptyViewModel>() {

    /**
     * Timings are in milliseconds. In the splash-up step the button waits 600 ms, which is when
     * the top section's 100 ms delay plus 500 ms rise ends, so the button is fully visible at 800
     * ms.
     */
    companion object {
        private const val splashImageAnimationAppearDelayMs: Long = 200
        private const val splashImageAnimationAppearDurationMs: Long = 500
        private const val splashImageAnimationUpDelayMs: Long = 0

        private const val splashImageAnimationUpDurationMs: Long = 500
        private const val topSectionAnimationUpStartDelayMs: Long = 100
        private const val topSectionAnimationUpDurationMs: Long = 500
        private const val animationDisappearDurationMs: Long = 300
        private const val acceptButtonAnimationAppearDurationMs: Long = 200
        private const val acceptButtonAnimationAppearStartDelayMs: Long = 600
        private const val acceptButtonAnimationDisappearStartDelayMs: Long = 100
        private const val parentLayoutAnimationDisappearStartDelayMs: Long = 200
        private const val topSectionAnimationDisappearStartDelayMs: Long = 100
        private const val alphaValueTransparent = 0.0f
        private const val alphaValueOpaque = 1.0f

        /**
         * Assigns an EmptyViewModel to the new instance before it is handed out.
         */
        fun newInstance(): TermsAndConditionsFragment {
            return TermsAndConditionsFragment().apply {
                viewModel = EmptyViewModel()
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so animation steps that run after the view
     * is gone find null and skip their view changes.
     */
    private var binding: FragmentTermsAndConditionsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentTermsAndConditionsBinding.inflate(inflater, container, false)

        // Without a context, neither the bold title nor the linked description text is set.
        context?.let {
            binding.textViewTitleTermsAndConditions.text =
                StringUtil.createPartlyBoldText(
                    it,
                    getString(R.string.legal_terms_and_conditions_first_start_header_2),
                    listOf(getString(R.string.legal_terms_and_conditions_first_start_header_1)),
                    StringUtil.BoldTextStyle.LIGHT32
                )

            binding.textViewDescriptionTermsAndConditions.setPartlyLinkedText(
                it,
                getString(R.string.legal_terms_and_conditions_first_start_text),
                listOf(
                    Pair(getString(R.string.legal_terms_and_conditions_first_start_text_terms_and_conditions)) {
                        // Registered before navigating away so that, once this fragment is again
                        // the top back stack entry, the listener requests the dark status bar
                        // again.
                        addGlobalLayoutListenerToRequestDarkStatusBar(binding.textViewDescriptionTermsAndConditions)
                        AppNavigation.openTermsOfUse()
                    }
                )
            )
        }

        binding.materialButtonAcceptTermsAndConditions.setOnClickListener {
            // Disabling first stops a second tap from restarting the fade-out sequence.
            it.isEnabled = false
            animationDisappear()
        }

        binding.apply {
            textViewTitleTermsAndConditions.applySystemWindowInsetsToMargin(top = true)
            materialButtonAcceptTermsAndConditions.applySystemWindowInsetsToMargin(bottom = true)
            activity?.window?.decorView?.requestDarkStatusBar()
        }

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        splashAnimationAppear()
    }

    private fun splashAnimationAppear() {
        // Made visible at alpha 0 so the fade starts from fully transparent.
        binding?.imageViewSplashTermsAndConditions?.visibility = View.VISIBLE
        binding?.imageViewSplashTermsAndConditions?.alpha = alphaValueTransparent

        binding?.imageViewSplashTermsAndConditions?.animate()
            ?.alpha(alphaValueOpaque)
            ?.setDuration(splashImageAnimationAppearDurationMs)
            ?.setStartDelay(splashImageAnimationAppearDelayMs)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Runs only after the 200 ms delay and the 500 ms fade, about 700 ms after the
                    // start.
                    splashAnimationUp()
                }
            })?.start()
    }

    private fun splashAnimationUp() {
        // Without a binding both values are 0, which gives a translation of 0.
        val splashImageYPosition: Float = binding?.imageViewSplashTermsAndConditions?.y ?: 0f
        val splashImageSizeY: Float = binding?.imageViewSplashTermsAndConditions?.height?.toFloat() ?: 0f
        // Moving up by top plus height puts the bottom edge at the parent's top: with y 300 and
        // height 200, translating by -500 leaves the image spanning -200 to 0.
        val splashImageTranslateY: Float = splashImageYPosition + splashImageSizeY

        binding?.imageViewSplashTermsAndConditions?.animate()
            ?.translationY(-splashImageTranslateY)
            ?.setDuration(splashImageAnimationUpDurationMs)
            ?.setStartDelay(splashImageAnimationUpDelayMs)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setListener(null)
            ?.start()

        val topSection: ConstraintLayout? = binding?.constraintLayoutTopSectionTermsAndConditions
        val parentLayout: ConstraintLayout? = binding?.constraintLayoutParentLayoutTermsAndConditions

        topSection?.visibility = View.VISIBLE

        val screenHeight: Float = parentLayout?.height?.toFloat() ?: 0f
        val topSectionHeight: Float = topSection?.height?.toFloat() ?: 0f

        // Places the section flush with the parent's bottom before animating: with a 2000 px
        // parent and a 600 px section, y becomes 1400.
        topSection?.y = screenHeight - topSectionHeight
        topSection?.alpha = alphaValueTransparent

        topSection?.animate()
            ?.translationY(
                dpToPixel(
                    48,
                    VWRemoteApplication.applicationContext
                ).toFloat()
            )
            ?.alpha(alphaValueOpaque)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setDuration(topSectionAnimationUpDurationMs)
            ?.setStartDelay(topSectionAnimationUpStartDelayMs)
            ?.start()

        binding?.materialButtonAcceptTermsAndConditions?.visibility = View.VISIBLE
        binding?.materialButtonAcceptTermsAndConditions?.alpha = alphaValueTransparent

        binding?.materialButtonAcceptTermsAndConditions?.animate()
            ?.alpha(alphaValueOpaque)
            ?.setStartDelay(acceptButtonAnimationAppearStartDelayMs)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setDuration(acceptButtonAnimationAppearDurationMs)
            ?.start()
    }

    private fun animationDisappear() {
        val topSection: ConstraintLayout? = binding?.constraintLayoutTopSectionTermsAndConditions

        // All three fades last 300 ms. The section and button start after 100 ms and the parent
        // after 200 ms, so the parent finishes last, at 500 ms.
        topSection?.animate()
            ?.setStartDelay(topSectionAnimationDisappearStartDelayMs)
            ?.setDuration(animationDisappearDurationMs)
            ?.alpha(alphaValueTransparent)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.start()

        binding?.materialButtonAcceptTermsAndConditions?.animate()
            ?.setStartDelay(acceptButtonAnimationDisappearStartDelayMs)
            ?.setDuration(animationDisappearDurationMs)
            ?.alpha(alphaValueTransparent)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.start()

        binding?.constraintLayoutParentLayoutTermsAndConditions?.animate()
            ?.setStartDelay(parentLayoutAnimationDisappearStartDelayMs)
            ?.setDuration(animationDisappearDurationMs)
            ?.alpha(alphaValueTransparent)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    executeAcceptButtonAction()
                }
            })
            ?.start()
    }

    private fun executeAcceptButtonAction() {
        PersistenceUtil.storeTermsAndConditionsWasAccepted(TermsAndConditionsAgreement(true, Date()))
        popBackStack()
    }

    private fun addGlobalLayoutListenerToRequestDarkStatusBar(view: View) {
        // Each tap on the link adds a new listener, and each one removes itself only when its back
        // stack check matches.
        view.viewTreeObserver.addOnGlobalLayoutListener(DarkStatusBarLayoutListener(view, this))
    }
}
