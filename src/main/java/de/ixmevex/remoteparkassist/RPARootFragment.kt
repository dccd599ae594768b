/*
 * Hosts the remote park assist screen as an abstract fragment that wires the window, the toolbar
 * and the navigation view model together. In onCreate it wraps the activity window callback in an
 * RPAWindowCallback, so the lifecycle manager, the touch controller and the fragment itself
 * receive back, touch and focus events; onDestroy puts the wrapped callback back. The toolbar is
 * bound in onCreateView and kept in step with the navigation view model by an observer that lives
 * from onViewCreated to onDestroyView. Close requests go through closeRemoteParkAssistIfPossible,
 * which reports the finish once while in the foreground and otherwise stores the abort to retry on
 * the next app state change.
 */
package de.ixmevex.remoteparkassist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.quartettappkit.viewmodel.ViewModel
import de.ixmevex.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import de.ixmevex.remoteparkassist.fragmenttransaction.RPALifecycleManager
import de.ixmevex.remoteparkassist.fusiframework.FuSiScreenCalculation
import de.ixmevex.remoteparkassist.fusiframework.FuSiTouchController
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason
import de.ixmevex.remoteparkassist.generatedviewmodels.NavigationViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.NavigationViewModelObserver
import de.ixmevex.remoteparkassist.toolbar.RemoteParkAssistToolbar
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import java.lang.ref.WeakReference

abstract class RPARootFragment<T : ViewModel> : ViewModelFragment<T>(),
    RemoteParkAssistToolbar.ToolbarClickListener,
    RPAWindowCallback.RPAWindowEventObserver {

    companion object {
        internal fun setupToolbar(toolbar: RemoteParkAssistToolbar) {
            // Held weakly so this companion does not keep a destroyed toolbar and its view tree
            // alive; each bind replaces the toolbar from the previous bind.
            staticToolbar = WeakReference(toolbar)
        }

        var staticToolbar: WeakReference<RemoteParkAssistToolbar>? = null
    }

    //region abstract
    abstract var navigationViewModel: NavigationViewModel?
    abstract var remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback?
    abstract var rpaLifecycleManager: RPALifecycleManager?
    //endregion

    //region observers
    private var navigationObserver: NavigationViewModelObserver = object : NavigationViewModelObserver {
        // Runs only after bindToolbar has set the toolbar; any earlier change is dropped by the
        // safe call.
        override fun backButtonVisibleDidChange(backButtonVisible: Boolean) {
            toolbar?.setNavigationIconVisibility(
                backButtonVisible
            )
        }

        // Enabled state and visibility follow the same flag, so a hidden finish button is also
        // disabled.
        override fun customFinishButtonVisibleDidChange(customFinishButtonVisible: Boolean) {
            toolbar?.setActionItemRightEnable(customFinishButtonVisible)
            toolbar?.setActionItemRightVisibility(customFinishButtonVisible)
        }
    }

    private val appStateDidChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Does nothing unless an abort was deferred. The retry may store the abort again if
            // the park assist is still not in the foreground.
            rpaAbortAfterEnteringForeground?.let {
                closeRemoteParkAssistIfPossible(it.abortReason, it.canBeResumed)
            }
        }
    }
    //endregion

    //region fields
    private var rpaAbortAfterEnteringForeground: RPAAbort? = null
    /**
     * Kept so tearDownWindowCallback can deregister the observers and restore the wrapped
     * callback.
     */
    private var windowCallback: RPAWindowCallback? = null
    private var toolbar: RemoteParkAssistToolbar? = null

    /**
     * Guards onRemoteParkAssistHasFinished so it is reported at most once per fragment instance.
     */
    private var remoteParkAssistFinished: Boolean = false
    private var isInForeground: Boolean = false
    //endregion

    private val touchController = FuSiTouchController()

    @Retain
    private var restoredOnRecreate = false

    @Retain
    private var restoredFocus = false

    @Retain
    private var restoredVisibility = false

    private fun bindToolbar(rootView: View) {
        // The cast throws if the layout has no view with this id or the view is another type.
        toolbar = rootView.findViewById<View>(R.id.rpa_screen_layout_toolbar) as RemoteParkAssistToolbar
        toolbar?.setOnToolbarClickListener(this)
        // Seeds the toolbar from the current view model state. The button title is set only here;
        // the observer never updates it.
        navigationViewModel?.let {
            toolbar?.setNavigationIconVisibility(it.backButtonVisible())
            toolbar?.setActionItemRightEnable(it.customFinishButtonVisible())
            toolbar?.setActionItemRightVisibility(it.customFinishButtonVisible())
            toolbar?.setActionItemRightText(it.customFinishButtonTitle())
        }
        toolbar?.let { setupToolbar(it) }
    }


    private fun unregisterNavigationObserver() {
        navigationViewModel?.removeObserver(navigationObserver)
    }

    private fun registerNavigationObserver() {
        navigationViewModel?.addObserver(navigationObserver, true)
    }

    private fun attachWindowCallback() {
        activity?.window?.let { window ->
            val localCallback = window.callback
            // Wrapping keeps the activity's own callback as the final receiver, so normal event
            // handling continues behind the observers.
            val windowCallback = RPAWindowCallback(localCallback)
            rpaLifecycleManager?.let { windowCallback.registerRPAWindowEventObserver(it) }
            windowCallback.registerRPAWindowEventObserver(touchController)
            windowCallback.registerRPAWindowEventObserver(this)
            // Sends the current focus state at once, so observers do not wait for the next focus
            // change to learn it.
            windowCallback.onWindowFocusChanged(requireActivity().hasWindowFocus())
            window.callback = windowCallback
            this.windowCallback = windowCallback
        }
    }

    private fun tearDownWindowCallback() {
        // Runs only when both the window and the stored wrapper exist. If the activity is already
        // gone, nothing is restored.
        safeLet(activity?.window, windowCallback) { window, rpaWindowCallback ->
            rpaLifecycleManager?.let { rpaWindowCallback.deregisterRPAWindowEventObserver(it) }
            rpaWindowCallback.deregisterRPAWindowEventObserver(touchController)
            rpaWindowCallback.deregisterRPAWindowEventObserver(this)
            // Puts back the callback that was in place when the wrapper was created.
            window.callback = rpaWindowCallback.localCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rpaAbortAfterEnteringForeground = null
        attachWindowCallback()

        rpaLifecycleManager?.let {
            lifecycle.addObserver(it)
        } ?: L.w { "rpaLifecycleManager is null, lifecycle observer not added" }

        // Screen properties are computed again from the activity on every fragment creation.
        FuSiScreenCalculation.calculateScreenProperties(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.rpa_fragment_root, container, false)

        bindToolbar(rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerNavigationObserver()

        // Subscribes to app state changes so a deferred abort can be retried once the state moves.
        rpaLifecycleManager?.currentAppState?.addOnPropertyChangedCallback(appStateDidChangeCallback)
    }

    override fun onDestroyView() {
        unregisterNavigationObserver()
        // Removed before super to mirror the registration in onViewCreated.
        rpaLifecycleManager?.currentAppState?.removeOnPropertyChangedCallback(appStateDidChangeCallback)
        super.onDestroyView()
    }

    override fun onDestroy() {
        rpaLifecycleManager?.let {
            lifecycle.removeObserver(it)
        } ?: L.w { "rpaLifecycleManager is null, lifecycle observer not removed" }

        tearDownWindowCallback()

        super.onDestroy()
    }

    //region observer dispatch functions
    override fun dispatchTouchEvent(event: MotionEvent) {
        // Calls the interface default, which does nothing, so the fragment itself ignores touch
        // events.
        super<RPAWindowCallback.RPAWindowEventObserver>.dispatchTouchEvent(event)
    }

    override fun windowFocusChanged(hasFocus: Boolean) {
        super<RPAWindowCallback.RPAWindowEventObserver>.windowFocusChanged(hasFocus)
    }

    //region toolbar interface
    override fun onBackPressed(): Boolean {
        // Back is handled only while the view model shows the back button. With no view model, the
        // press is not consumed.
        val shouldOverride = navigationViewModel?.backButtonVisible() ?: false

        if (shouldOverride) {
            // User-initiated aborts pass no resumability information.
            closeRemoteParkAssistIfPossible(AbortReason.USER_INITIATED, null)
        }

        return shouldOverride
    }

    override fun onNavigationIconPress() {
        // The navigation icon takes the same path as a hardware back press, and its result is
        // discarded.
        onBackPressed()
    }

    override fun onActionItemRightPress() {
        navigationViewModel?.customFinishButtonPressed()
    }
    //endregion

    internal fun closeRemoteParkAssistIfPossible(
        abortReason: AbortReason,
        canBeResumed: Boolean?,
    ) {
        // A null lifecycle manager counts as not in the foreground, so the abort is deferred.
        // Example: with the app in the background, a back press stores USER_INITIATED; the next
        // app state change replays it.
        if (rpaLifecycleManager?.isRPAInForeground() == true) {
            if (!remoteParkAssistFinished) {
                remoteParkAssistLifecycleCallback?.onRemoteParkAssistHasFinished(
                    abortReason,
                    canBeResumed
                )
                remoteParkAssistFinished = true
            }
        } else {
            // Only the latest deferred abort is kept; a later call overwrites an earlier one.
            rpaAbortAfterEnteringForeground = RPAAbort(abortReason, canBeResumed)
        }
    }

    private data class RPAAbort(
        val abortReason: AbortReason,
        val canBeResumed: Boolean?,
    )
}
