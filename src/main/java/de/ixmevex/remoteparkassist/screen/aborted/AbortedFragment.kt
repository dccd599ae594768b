/*
 * Shows the aborted screen: it only inflates the screen layout and holds two view-model references
 * that can be set only from inside this module.
 */
package de.ixmevex.remoteparkassist.screen.aborted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortedViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate

open class AbortedFragment : Fragment() {

    @field:Retain
    var abortedViewModel: AbortedViewModel? = null
        internal set

    @field:Retain
    var pipaModuleDelegate: RemoteParkAssistModuleDelegate? = null
        internal set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.rpa_fragment_screen_aborted, container, false)
    }
}
