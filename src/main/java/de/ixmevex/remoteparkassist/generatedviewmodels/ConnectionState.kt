package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedConnectionState

/** Connection state of the vehicle link. */
enum class ConnectionState {
    Init,
    Connecting,
    Connected,
    Disconnected,
    ;

    internal fun toGenerated(): GeneratedConnectionState = when (this) {
        Init -> GeneratedConnectionState.INIT
        Connecting -> GeneratedConnectionState.CONNECTING
        Connected -> GeneratedConnectionState.CONNECTED
        Disconnected -> GeneratedConnectionState.DISCONNECTED
    }
}
