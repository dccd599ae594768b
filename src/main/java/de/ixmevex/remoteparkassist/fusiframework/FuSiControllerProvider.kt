/*
 * Single shared holder for the optional TouchDiagnosisController that receives forwarded touches;
 * while it is null, touches are dropped.
 */
package de.ixmevex.remoteparkassist.fusiframework

import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisController

class FuSiControllerProvider private constructor() {
    companion object {
        val instance = FuSiControllerProvider()
    }

    internal var fuSiController: TouchDiagnosisController? = null
}
