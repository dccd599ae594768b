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

    /** The host's own screens end the module (the finish button of the finished and aborted screens). */
    fun abortRemoteParkAssist() = delegate.onRemoteParkAssistHasFinished(AbortReason.APP_INITIATED, false)

    internal fun toGenerated(): GeneratedRemoteParkAssistModuleDelegate = generated
}
