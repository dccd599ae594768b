package de.ixmevex.remoteparkassist.generated;

/**
 * Told when the park-assist module has finished.
 */
public interface GeneratedRemoteParkAssistModuleDelegate {
    public void onRemoteParkAssistHasFinished(GeneratedAbortReason abortReason, boolean canBeResumed);
}
