/*
 * Connection states, each carrying an integer code in value.
 */
package de.ixmevex.gen1

enum class ConnectionState(val value: Int) {
    Init(0),
    Connecting(1),
    Connected(2),
    Disconnected(3)
}
