/*
 * Holds a bearer token with an absolute expiry, built from a token response or from its own
 * serialized form. serialize and Deserializer use the keys token, expires and scope, unlike the
 * response keys, so stored data must be read back through instantiate, not the JSONObject
 * constructor.
 */
package de.ixmevex.httpclient.oauth

import de.ixmevex.utility.extensions.date
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.encodeNonNull
import de.ixmevex.utility.extensions.long
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.extensions.stringOrNull
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.TimeUnit

data class AccessToken(val token: String, val expires: Date, val scope: String? = null) : JSONSerializable {

    /**
     * expires_in becomes an absolute time at construction: 3600 gives now plus 3,600,000 ms.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.string("access_token"),
        Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(jsonObject.long("expires_in"))),
        jsonObject.stringOrNull("scope")
    )

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(this.token, "token")
            .encode(this.expires, "expires")
            .encodeNonNull(this.scope, "scope")

    companion object Deserializer : JSONInstantiator<AccessToken> {
        override fun instantiate(jsonObject: JSONObject) =
            AccessToken(
                jsonObject.string("token"),
                jsonObject.date("expires"),
                jsonObject.stringOrNull("scope")
            )
    }

    /**
     * With forSeconds 60, a token expiring in 30 seconds is not valid.
     */
    fun stillValid(forSeconds: Long): Boolean = this.expires.time > System.currentTimeMillis() + forSeconds * 1000L

}
