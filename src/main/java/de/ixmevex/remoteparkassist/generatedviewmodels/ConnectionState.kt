/*
 * Maps each state to the same-named GeneratedConnectionState constant, outward only. The when has
 * no else, so an unmapped new constant here fails compilation.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedConnectionState

/** Connection state of the vehicle link. */
enum class ConnectionState {
    INIT,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    ;

    internal fun toGenerated(): GeneratedConnectionState = when (this) {
        INIT -> GeneratedConnectionState.INIT
        CONNECTING -> GeneratedConnectionState.CONNECTING
        CONNECTED -> GeneratedConnectionState.CONNECTED
        DISCONNECTED -> GeneratedConnectionState.DISCONNECTED
    }
}
