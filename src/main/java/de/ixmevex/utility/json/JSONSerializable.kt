package de.ixmevex.utility.json

import org.json.JSONObject

/** A value that writes itself as a JSON object; read back by its [JSONInstantiator]. */
interface JSONSerializable {
    fun serialize(): JSONObject
}
