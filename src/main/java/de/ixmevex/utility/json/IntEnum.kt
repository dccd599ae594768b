/*
 * Lets integer-valued enums serialize as a JSON object that holds their value under "value".
 */
package de.ixmevex.utility.json

import de.ixmevex.utility.extensions.encode
import org.json.JSONObject

interface IntEnum : JSONSerializable {
    val value: Int

    override fun serialize(): JSONObject {
        return JSONObject().encode(value, "value")
    }
}
