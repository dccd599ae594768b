/*
 * Hosts an AbstractStatusView and keeps it in step with a StatusViewModel. The layout is inflated
 * in onCreateView, and onViewCreated checks that the status view was found. An observer is
 * registered in onStart and removed in onStop, so the view is updated only while the fragment is
 * started. The observer turns each configuration change into text, visibility and level calls on
 * the view.
 */
package de.ixmevex.remoteparkassist.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusConfiguration
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class StatusFragment : ViewModelFragment<RootViewModel>() {
    /**
     * Set through newInstance; the internal setter means code outside the module can only read it.
     */
    @Retain var statusViewModel: StatusViewModel? = null
        internal set
    /**
     * Open and protected so a subclass can override it. It stays null until onCreateView finds the
     * view, and every observer call tolerates null.
     */
    protected open var statusView: AbstractStatusView? = null

    private val statusViewModelObserver = object : StatusViewModelObserver {

        override fun backgroundStyleDidChange() {
            val backgroundStyle = statusViewModel?.backgroundStyle()
            if (backgroundStyle != null) statusView?.changeBackgroundStyle(backgroundStyle)

        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
            statusView?.changeDisclaimerText(newDisclaimerConfiguration.text)
            // The text is applied even when the disclaimer ends up hidden. It is shown only when
            // hidden is false and the text is non-empty, so hidden false with empty text still
            // hides it.
            val isVisible =
                !newDisclaimerConfiguration.hidden && newDisclaimerConfiguration.text.isNotEmpty()
            if (isVisible) {
                statusView?.changeDisclaimerVisibility(true)
            } else {
                statusView?.changeDisclaimerVisibility(false)

            }

        }

        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            statusView?.changePrimaryStatusText(newStatusConfiguration.text)
            val isVisible =
                !newStatusConfiguration.hidden && newStatusConfiguration.text.isNotEmpty()
            // The level is pushed only while the line is visible, so a hidden line keeps the level
            // it last had; the secondary line below follows the same rule.
            if (isVisible) {
                statusView?.changePrimaryStatusVisibility(true)
                statusView?.changePrimaryStatusLevel(newStatusConfiguration.level)
            } else {
                statusView?.changePrimaryStatusVisibility(false)

            }

        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            statusView?.changeSecondaryStatusText(newStatusConfiguration.text)
            val isVisible =
                !newStatusConfiguration.hidden && newStatusConfiguration.text.isNotEmpty()
            if (isVisible) {
                statusView?.changeSecondaryStatusVisibility(true)
                statusView?.changeSecondaryStatusLevel(newStatusConfiguration.level)
            } else {
                statusView?.changeSecondaryStatusVisibility(false)

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rpa_fragment_status, container, false).apply {
            statusView = this.findViewById(R.id.rpa_status_statusview) as AbstractStatusView?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assertStatusViewPresent()
    }

    override fun onStart() {
        super.onStart()
        // A null statusViewModel means nothing is observed. Registering here and unregistering in
        // onStop keeps callbacks from reaching the view while the fragment is stopped.
        statusViewModel?.addObserver(statusViewModelObserver, true)
    }

    override fun onStop() {
        // Removed before super.onStop, mirroring onStart, where it is added after super.onStart.
        statusViewModel?.removeObserver(statusViewModelObserver)
        super.onStop()
    }

    private fun assertStatusViewPresent() {
        if (statusView == null) {
            // Only logs. The fragment keeps running, and the observer's safe calls on statusView
            // do nothing.
            L.e("missing view 'statusView' (property is null). But this property is essential to the status screen functionality.")
        }
    }

    companion object {
        /**
         * Attaches a fresh RootViewModel and the given status view model right after construction,
         * before any lifecycle callback runs, so onStart finds the model ready to observe.
         */
        fun newInstance(statusViewModel: StatusViewModel): StatusFragment {
            return StatusFragment().apply {
                setViewModel(RootViewModel())
                this.statusViewModel = statusViewModel
            }
        }
    }
}
