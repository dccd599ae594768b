/*
 * Records whether the terms and conditions were agreed to and when, and converts that record to
 * and from a JSON object. serialize writes both fields under two private keys, and
 * jsonInstantiator reads the same keys back to build a new agreement.
 */
package com.vw.remote.termsandconditions

import de.ixmevex.utility.extensions.boolean
import de.ixmevex.utility.extensions.date
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable

import java.util.Date

import org.json.JSONObject

data class TermsAndConditionsAgreement(
    val agreementGiven: Boolean,
    val time: Date
) : JSONSerializable {
    /* Companion object **************************************************************************/

    companion object {
        @Suppress("PrivatePropertyName")
        private const val SERIALIZATION_KEY_AGREEMENT_GIVEN = "agreementGiven"

        @Suppress("PrivatePropertyName")
        private const val SERIALIZATION_KEY_TIME = "time"

        /**
         * Lets callers rebuild an agreement from JSON without an existing instance, which
         * serialize needs.
         */
        val jsonInstantiator: JSONInstantiator<TermsAndConditionsAgreement> =
            object : JSONInstantiator<TermsAndConditionsAgreement> {
                /* Public methods ************************************************************************/

                override fun instantiate(jsonObject: JSONObject): TermsAndConditionsAgreement {
                    return TermsAndConditionsAgreement(
                        jsonObject.boolean(SERIALIZATION_KEY_AGREEMENT_GIVEN),
                        jsonObject.date(SERIALIZATION_KEY_TIME)
                    )
                }
            }
    }

    /* Public instance methods *******************************************************************/

    override fun serialize(): JSONObject {
        // Each encode call returns the JSON object, so both fields chain into the returned object;
        // the keys must match those read in instantiate, or a round trip fails to find the fields.
        return JSONObject()
            .encode(agreementGiven, SERIALIZATION_KEY_AGREEMENT_GIVEN)
            .encode(time, SERIALIZATION_KEY_TIME)
    }
}
