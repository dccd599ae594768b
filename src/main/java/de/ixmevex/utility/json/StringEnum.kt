/*
 * Lets string-valued enums serialize as a JSON object that holds their value under "value".
 */
package de.ixmevex.utility.json

import de.ixmevex.utility.extensions.encode
import org.json.JSONObject

interface StringEnum : JSONSerializable {
    val value: String

    override fun serialize(): JSONObject {
        return JSONObject().encode(value, "value")
    }
}
