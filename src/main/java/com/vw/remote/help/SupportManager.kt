/*
 * Reads region-keyed phone support data once from a bundled JSON asset and answers lookups by
 * country code against the resulting list. Any failure while opening, parsing or decoding is
 * logged and leaves the list empty, so both lookups then report nothing for every region.
 */
package com.vw.remote.help

import com.vw.remote.VWRemoteApplication
import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.booleanOrNull
import de.ixmevex.utility.extensions.stringOrNull
import kotlin.io.use
import kotlin.io.readText
import org.json.JSONObject

/**
 * Provides support information based on the user's region.
 */
object SupportManager {

    private const val JSON_FILE_PATH = "assets/support_details.json";
    private const val PHONE_SUPPORT = "phoneSupport"
    private const val IS_FREE = "isFree"
    private const val PHONE_NUMBER = "phoneNumber"
    private const val ALTERNATIVE_PHONE_NUMBER = "alternativePhoneNumber"

    data class PhoneSupport(
        // Country code, compared against Locale.getDefault().country
        val regionCode: String,
        val details: PhoneSupportDetails? = null
    )

    data class PhoneSupportDetails(
        val isFree: Boolean,
        val phoneNumber: String,
        val alternativePhoneNumber: String
    )

    /**
     * Built on first access to the object. Each top-level key becomes one PhoneSupport; e.g.
     * {"DE":{"phoneSupport":{"isFree":true}}} yields regionCode DE with isFree true and both
     * numbers empty.
     */
    private val phoneSupportList = try {
        VWRemoteApplication.applicationContext
            .assets
            .open(JSON_FILE_PATH)
            .bufferedReader()
            .use { it.readText() }
            .let { content: String ->
                try {
                    JSONObject(content)
                } catch (e: Exception) {
                    L.e(e) {
                        "init(): Content $content is no valid json array."
                    }
                    null
                }
            }?.let { root ->
                try {
                    // The sequence is lazy, so the mapping runs inside toList() and its
                    // exceptions, such as a region value that is not an object in getJSONObject,
                    // are still caught here and drop the whole list.
                    root.keys().asSequence().map { region ->
                        val regionSupport = root.getJSONObject(region)
                        // A region without a phoneSupport object still gets an entry, with null
                        // details.
                        regionSupport.optJSONObject(PHONE_SUPPORT).let { phoneSupport ->
                            PhoneSupport(
                                regionCode = region,
                                details = phoneSupport?.let {
                                    PhoneSupportDetails(
                                        isFree = it.booleanOrNull(IS_FREE) ?: false,
                                        phoneNumber = it.stringOrNull(PHONE_NUMBER) ?: "",
                                        alternativePhoneNumber = it.stringOrNull(ALTERNATIVE_PHONE_NUMBER) ?: ""
                                    )
                                }
                            )
                        }
                    }.toList()
                } catch (e: Exception) {
                    L.e(e) {
                        "init(): Failed to decode $JSON_FILE_PATH."
                    }
                    null
                }
            }
    } catch (e: Exception) {
        L.e(e) {
            "init(): Failed to open $JSON_FILE_PATH from assets."
        }
        null
    } ?: emptyList()

    /**
     * True for any region present in the file, even one whose details are null.
     */
    fun rpaSupportedInRegion(regionCode: String) = phoneSupportList.any { it.regionCode == regionCode }

    fun supportDetailsForRegion(regionCode: String) = phoneSupportList.firstOrNull { it.regionCode == regionCode }?.details
}
