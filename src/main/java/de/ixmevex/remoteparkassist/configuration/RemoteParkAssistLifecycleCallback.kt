package de.ixmevex.remoteparkassist.configuration

import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason

/** Told when the park-assist module has finished, with the reason and whether it can be resumed. */
interface RemoteParkAssistLifecycleCallback {
    fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean?)
}
