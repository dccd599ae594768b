/*
 * Forwards touch reports unchanged to the generated touch diagnosis controller and hands that
 * object back through toGenerated.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedTouchDiagnosisController

class TouchDiagnosisController(private val generated: GeneratedTouchDiagnosisController) {
    companion object {
        internal fun from(generated: GeneratedTouchDiagnosisController): TouchDiagnosisController {
            return TouchDiagnosisController(generated)
        }
    }

    internal fun toGenerated(): GeneratedTouchDiagnosisController {
        return generated
    }

    /**
     * Position and size are Shorts, so callers must narrow wider values first. The multitouch and
     * touchEnded flags pass through as given, and nothing is checked here.
     */
    fun userPressedScreenAtXY(
        x: Short,
        y: Short,
        width: Short,
        height: Short,
        multitouch: Boolean,
        touchEnded: Boolean,
    ) {
        generated.userPressedScreenAtXY(
            x,
            y,
            width,
            height,
            multitouch,
            touchEnded,
        )
    }
}
