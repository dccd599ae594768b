package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.RPAModuleDelegate
import de.ixmevex.remoteparkassist.generated.GeneratedAbortReason
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteParkAssistModuleDelegate

/** Passes the core's report that the module has finished on to an [RPAModuleDelegate]. */
class RemoteParkAssistModuleDelegate(private val delegate: RPAModuleDelegate) {
    private val generated = object : GeneratedRemoteParkAssistModuleDelegate {
        override fun onRemoteParkAssistHasFinished(abortReason: GeneratedAbortReason, canBeResumed: Boolean) {
            delegate.onRemoteParkAssistHasFinished(AbortReason.from(abortReason), canBeResumed)
        }
    }

    internal fun toGenerated(): GeneratedRemoteParkAssistModuleDelegate = generated
}
