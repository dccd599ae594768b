package de.ixmevex.remoteparkassist

/** The vehicle link the park-assist module drives: connect, send messages, report back. */
interface RemoteVehicleConforming {
    fun connect()
    fun disconnect()
    fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte)
    fun setDelegate(delegate: RemoteVehicleDelegate?)
}
