package de.ixmevex.remoteparkassist

import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason

/** Receives the park-assist core's report that the module has finished. */
interface RPAModuleDelegate {
    fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean)
}
