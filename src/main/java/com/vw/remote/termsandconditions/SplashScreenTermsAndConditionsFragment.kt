/*
 * Shows a splash image that fades in and slides up off screen, then either reveals a
 * terms-and-conditions prompt with an accept button or, when acceptance is already stored and not
 * forced to show again, fades everything out and calls popBackStack. onCreateView reads the
 * acceptance state once, fills the texts and hides the prompt views, and onViewCreated starts the
 * chain splashAnimationAppear, splashAnimationUp, animationDisappear, where each step starts from
 * the previous animator's end listener. Tapping accept runs animationDisappear directly, and its
 * last fade stores the agreement with the current time before popping. Opening the linked terms
 * installs a layout listener that requests a dark status bar again once this fragment is back on
 * top.
 */
package com.vw.remote.termsandconditions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import com.vw.remote.R
import com.vw.remote.databinding.FragmentSplashScreenTermsAndConditionsBinding
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.util.PersistenceUtil
import com.vw.remote.util.StringUtil
import com.vw.remote.util.requestDarkStatusBar
import com.vw.remote.util.setPartlyLinkedText

import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Date

class SplashScreenTermsAndConditionsFragment : ViewModelFragment<EmptyViewModel>() {

    /**
     * Set once in onCreateView and read by the animation end listeners to choose between the
     * automatic dismiss path (true) and the prompt path (false).
     */
    private var termsAndConditionsAlreadyAccepted = false

    /**
     * Null until the end of onCreateView; the animation methods reach the views only through safe
     * calls on this field.
     */
    private var binding: FragmentSplashScreenTermsAndConditionsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = FragmentSplashScreenTermsAndConditionsBinding.inflate(inflater, container, false)

        // Stored acceptance counts only when showing every time is off, e.g. accepted true and
        // always-show true gives false, so the prompt appears again.
        termsAndConditionsAlreadyAccepted = PersistenceUtil.wasTermsAndConditionsAccepted() && !PersistenceUtil.showTermsAndConditionsAlways()

        context?.apply {
            binding.textViewTitleTermsAndConditions.text = StringUtil.createPartlyBoldText(
                this,
                getString(R.string.legal_terms_and_conditions_first_start_header_2),
                listOf(getString(R.string.legal_terms_and_conditions_first_start_header_1)),
                StringUtil.BoldTextStyle.LIGHT32
            )

            binding.textViewDescriptionTermsAndConditions.setPartlyLinkedText(
                this,
                getString(R.string.legal_terms_and_conditions_first_start_text),
                listOf(
                    getString(R.string.legal_terms_and_conditions_first_start_text_terms_and_conditions) to {
                        // Registered before navigating away so that returning to this fragment
                        // restores the dark status bar once it is the top back stack entry again.
                        binding.textViewDescriptionTermsAndConditions.addGlobalLayoutListenerToRequestDarkStatusBar()
                        AppNavigation.openTermsOfUse()
                    }
                )
            )
        }

        binding.materialButtonAcceptTermsAndConditions.setOnClickListener {
            // On the prompt path the flag is false, so the final fade in animationDisappear ends
            // in executeAcceptButtonAction and the acceptance is stored.
            animationDisappear()
        }

        /*automatically avoid the navigation and top bar */
        binding.textViewTitleTermsAndConditions.applySystemWindowInsetsToMargin(top = true)
        binding.materialButtonAcceptTermsAndConditions.applySystemWindowInsetsToMargin(bottom = true)

        activity?.window?.decorView?.let {
            it.requestDarkStatusBar()
        }

        // INVISIBLE keeps the views' layout space while hiding them, GONE removes it; on the
        // prompt path splashAnimationUp later sets both views VISIBLE.
        val visibilityToSet = if (termsAndConditionsAlreadyAccepted) View.INVISIBLE else View.GONE
        binding.constraintLayoutTopSectionTermsAndConditions.visibility = visibilityToSet
        binding.materialButtonAcceptTermsAndConditions.visibility = visibilityToSet

        // Assigned only after all setup, so the field is non-null from here on for the animation
        // methods.
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the animation chain once the view hierarchy exists.
        splashAnimationAppear()
    }

    /**
     * Fades the image from alpha 0 to 1 over 500 ms after a 200 ms delay, then hands over to
     * splashAnimationUp from the end listener.
     */
    private fun splashAnimationAppear() {
        binding?.imageViewSplashTermsAndConditions?.visibility = View.VISIBLE
        binding?.imageViewSplashTermsAndConditions?.alpha = alphaValueTransparent
        binding?.imageViewSplashTermsAndConditions?.animate()?.apply {
            alpha(alphaValueOpaque)
            duration = splashImageAnimationAppearDurationMs
            startDelay = splashImageAnimationAppearDelayMs
            interpolator = AccelerateDecelerateInterpolator()
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    splashAnimationUp()
                }
            })
            start()
        }
    }

    private fun splashAnimationUp() {
        // Moving up by y plus height puts the image's bottom edge at the top, e.g. y 100 and
        // height 300 give translationY -400, so the top goes to -300 and the bottom to 0.
        val splashImageYPosition = binding?.imageViewSplashTermsAndConditions?.y ?: 0f
        val splashImageHeight = binding?.imageViewSplashTermsAndConditions?.height?.toFloat() ?: 0f
        val translateHeight = splashImageYPosition + splashImageHeight

        binding?.imageViewSplashTermsAndConditions?.animate()?.translationY(-translateHeight)?.apply {
            duration = splashImageAnimationUpDurationMs
            startDelay = splashImageAnimationUpDelayMs
            interpolator = AccelerateDecelerateInterpolator()
            // animate() returns the same animator for a view and the listener stays on it, so this
            // call replaces the one from splashAnimationAppear; otherwise that listener would call
            // splashAnimationUp again when this slide ends.
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the already-accepted path continues on its own; the prompt path waits
                    // for the accept button.
                    if (termsAndConditionsAlreadyAccepted) {
                        animationDisappear()
                    }
                }
            })
            start()
        }

        // The prompt animations start at the same time as the image slide, since that slide has no
        // start delay.
        if (!termsAndConditionsAlreadyAccepted) {
            val constraintLayoutTopSectionTermsAndConditions =
                binding?.constraintLayoutTopSectionTermsAndConditions
            val constraintLayoutParentLayoutTermsAndConditions =
                binding?.constraintLayoutParentLayoutTermsAndConditions
            constraintLayoutTopSectionTermsAndConditions?.visibility = View.VISIBLE

            val parentLayoutHeight =
                constraintLayoutParentLayoutTermsAndConditions?.height?.toFloat() ?: 0f
            val topSectionTermsAndConditionsContainerHeight =
                constraintLayoutTopSectionTermsAndConditions?.height?.toFloat() ?: 0f
            // Setting y moves the section so its bottom meets the parent's bottom, and animating
            // translationY to 0 slides it back up to its layout position, e.g. parent 2000,
            // section 600 and layout top 200 give y 1400, a translation of 1200 that shrinks to 0.
            constraintLayoutTopSectionTermsAndConditions?.y =
                parentLayoutHeight - topSectionTermsAndConditionsContainerHeight
            constraintLayoutTopSectionTermsAndConditions?.alpha = alphaValueTransparent

            constraintLayoutTopSectionTermsAndConditions?.animate()?.apply {
                translationY(0f)
                alpha(alphaValueOpaque)
                interpolator = AccelerateDecelerateInterpolator()
                duration = topSectionAnimationUpDurationMs
                startDelay = topSectionAnimationUpStartDelayMs
                start()
            }

            binding?.materialButtonAcceptTermsAndConditions?.visibility = View.VISIBLE
            binding?.materialButtonAcceptTermsAndConditions?.alpha = alphaValueTransparent
            // Fades in after 600 ms over 200 ms, so the button appears once the top section's 100
            // ms delay plus 500 ms slide has ended.
            binding?.materialButtonAcceptTermsAndConditions?.animate()?.apply {
                alpha(alphaValueOpaque)
                startDelay = acceptButtonAnimationAppearStartDelayMs
                interpolator = AccelerateDecelerateInterpolator()
                duration = acceptButtonAnimationAppearDurationMs
                start()
            }
        }
    }

    /**
     * Three 300 ms fades to transparent, the top section and button starting after 100 ms and the
     * parent after 200 ms, so the parent fade ends last at 500 ms and only its listener decides
     * what follows.
     */
    private fun animationDisappear() {
        val constraintLayoutTopSectionTermsAndConditions =
            binding?.constraintLayoutTopSectionTermsAndConditions
        val constraintLayoutParentLayoutTermsAndConditions =
            binding?.constraintLayoutParentLayoutTermsAndConditions

        constraintLayoutTopSectionTermsAndConditions?.animate()?.apply {
            startDelay = topSectionAnimationDisappearStartDelayMs
            duration = animationDisappearDurationMs
            alpha(alphaValueTransparent)
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        binding?.materialButtonAcceptTermsAndConditions?.animate()?.apply {
            startDelay = acceptButtonAnimationDisappearStartDelayMs
            duration = animationDisappearDurationMs
            alpha(alphaValueTransparent)
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        constraintLayoutParentLayoutTermsAndConditions?.animate()?.apply {
            startDelay = parentLayoutAnimationDisappearStartDelayMs
            duration = animationDisappearDurationMs
            alpha(alphaValueTransparent)
            interpolator = AccelerateDecelerateInterpolator()
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Already accepted means nothing to store, so the fragment only calls
                    // popBackStack; otherwise the acceptance is stored first.
                    if (termsAndConditionsAlreadyAccepted) {
                        popBackStack()
                    } else {
                        executeAcceptButtonAction()
                    }
                }
            })
            start()
        }
    }

    private fun executeAcceptButtonAction() {
        // Records the agreement with the current time before leaving, so
        // wasTermsAndConditionsAccepted can report it on a later start.
        PersistenceUtil.storeTermsAndConditionsWasAccepted(TermsAndConditionsAgreement(agreementGiven = true, time = Date()))
        popBackStack()
    }

    /**
     * The listener refers to itself through the local var so it can unregister itself, and it
     * fires on every layout pass until this fragment's class name is the top back stack entry's
     * name.
     */
    private fun View.addGlobalLayoutListenerToRequestDarkStatusBar() {
        var installedApplicationListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        installedApplicationListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // With an empty back stack nothing happens and the listener stays registered for
                // the next layout pass.
                if (parentFragmentManager.backStackEntryCount > 0) {
                    // Only act once this fragment is on top of the back stack again
                    val entry = parentFragmentManager.getBackStackEntryAt(parentFragmentManager.backStackEntryCount - 1)
                    val currentFragmentOfStackTop = entry.name == SplashScreenTermsAndConditionsFragment::class.java.name
                    if (currentFragmentOfStackTop) {
                        // The status bar request runs in a main-thread coroutine, and the listener
                        // is removed straight after launching it, so the request happens at most
                        // once per installed listener.
                        GlobalScope.launch(Dispatchers.Main) {
                            activity?.window?.decorView?.let {
                                it.requestDarkStatusBar()
                            }
                        }

                        viewTreeObserver.removeOnGlobalLayoutListener(installedApplicationListener)
                    }
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(installedApplicationListener)
    }

    companion object {
        /**
         * Animation timings in milliseconds and alpha end values shared by the appear, slide and
         * disappear steps.
         */
        private const val acceptButtonAnimationAppearDurationMs = 200L
        private const val acceptButtonAnimationAppearStartDelayMs = 600L
        private const val acceptButtonAnimationDisappearStartDelayMs = 100L
        private const val alphaValueOpaque = 1.0f
        private const val alphaValueTransparent = 0.0f
        private const val animationDisappearDurationMs = 300L
        private const val parentLayoutAnimationDisappearStartDelayMs = 200L
        private const val splashImageAnimationAppearDelayMs = 200L
        private const val splashImageAnimationAppearDurationMs = 500L
        private const val splashImageAnimationUpDelayMs = 0L
        private const val splashImageAnimationUpDurationMs = 500L
        private const val topSectionAnimationDisappearStartDelayMs = 100L
        private const val topSectionAnimationUpDurationMs = 500L
        private const val topSectionAnimationUpStartDelayMs = 100L

        /**
         * Creates the fragment with an EmptyViewModel already assigned to the viewModel property.
         */
        fun newInstance(): SplashScreenTermsAndConditionsFragment =
            SplashScreenTermsAndConditionsFragment().apply {
                viewModel = EmptyViewModel()
            }
    }
}
