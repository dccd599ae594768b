/*
 * Thin pass-through to the generated touch diagnosis view model. Every call, including the
 * visibility callbacks, is forwarded as is, and only the wrapped object is stored.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedTouchDiagnosisViewModel

class TouchDiagnosisViewModel(private val generated: GeneratedTouchDiagnosisViewModel) {
    companion object {
        internal fun from(generated: GeneratedTouchDiagnosisViewModel): TouchDiagnosisViewModel {
            return TouchDiagnosisViewModel(generated)
        }
    }

    fun abortAction() {
        generated.abortAction()
    }

    fun didBecomeVisible() {
        generated.didBecomeVisible()
    }

    fun didDisappear() {
        generated.didDisappear()
    }

    fun finishAction() {
        generated.finishAction()
    }

    internal fun toGenerated(): GeneratedTouchDiagnosisViewModel {
        return generated
    }

    /**
     * The limit is a Byte, so values above 127 cannot be passed. The value reaches the generated
     * model without checks.
     */
    fun setMaxAbortCalls(count: Byte) {
        generated.setMaxAbortCalls(count)
    }

    fun startAction() {
        generated.startAction()
    }
}
