/*
 * Reads and writes app-wide settings through Persistence, passing the application context on every
 * call so callers need no Context of their own. Each setting lives under its own string key:
 * boolean flags read as false when never written, the manufacturer filter falls back to VW, and
 * the terms-and-conditions agreement is kept as a JSON object and decoded on read. Legal file text
 * is stored under one key per language code and legal type. clearAllDisclaimers resets the two
 * hint flags and the agreement together.
 */
package com.vw.remote.util

import com.vw.remote.VWRemoteApplication
import com.vw.remote.legal.LegalViewModel
import com.vw.remote.persistence.Persistence
import com.vw.remote.termsandconditions.TermsAndConditionsAgreement
import de.ixmevex.ddamanagement.generated.GeneratedManufacturerFilterPredicate

object PersistenceUtil {

    /**
     * Only a key prefix: storeLegalFileContent and getLegalFileContent append the language code
     * and legal type to it.
     */
    private const val PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_CONTENT = "PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_CONTENT"
    private const val PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_LAST_CHECK_TIMESTAMP = "PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_LAST_CHECK_TIMESTAMP"

    private const val PERSISTENCE_IDENTIFIER_ACCEPTED_PARKING_HINT_FOREVER = "PERSISTENCE_IDENTIFIER_ACCEPTED_PARKING_HINT_FOREVER"
    private const val PERSISTENCE_IDENTIFIER_ACCEPTED_PULLOUT_HINT_FOREVER = "PERSISTENCE_IDENTIFIER_ACCEPTED_PULLOUT_HINT_FOREVER"
    private const val PERSISTENCE_IDENTIFIER_TURN_OFF_VIBRATION = "PERSISTENCE_IDENTIFIER_TURN_OFF_VIBRATION"
    private const val PERSISTENCE_IDENTIFIER_RPA_SHOW_FUSI_GRID = "PERSISTENCE_IDENTIFIER_RPA_SHOW_FUSI_GRID"
    private const val PERSISTENCE_IDENTIFIER_ALLOW_SIMULATORS = "PERSISTENCE_IDENTIFIER_ALLOW_SIMULATORS"
    private const val PERSISTENCE_IDENTIFIER_TURN_MANUFACTURERS_FILTER = "PERSISTENCE_IDENTIFIER_TURN_MANUFACTURERS_FILTER"

    private const val PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS = "PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS"

    /**
     * Kept apart from the agreement key, so this flag neither changes the stored agreement nor is
     * removed by clearAllDisclaimers.
     */
    private const val PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS_DEBUG = "PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS_DEBUG"

    /**
     * Returns false when the key was never written or after clearAllDisclaimers removed it.
     */
    fun wasParkingHintAcceptedForever(): Boolean = Persistence.restoreBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_ACCEPTED_PARKING_HINT_FOREVER,
        false
    )

    fun storeParkingHintAcceptedForever(isAccepted: Boolean) = Persistence.persistBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_ACCEPTED_PARKING_HINT_FOREVER,
        isAccepted
    )

    fun wasPulloutHintAcceptedForever(): Boolean = Persistence.restoreBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_ACCEPTED_PULLOUT_HINT_FOREVER,
        false
    )

    fun storePulloutHintAcceptedForever(isAccepted: Boolean) = Persistence.persistBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_ACCEPTED_PULLOUT_HINT_FOREVER,
        isAccepted
    )

    fun wasVibrationTurnedOff(): Boolean = Persistence.restoreBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_TURN_OFF_VIBRATION,
        false
    )

    /**
     * The parameter is named isAccepted but holds whether vibration is turned off: true stores
     * "off".
     */
    fun storeTurnOffVibrationInApp(isAccepted: Boolean) = Persistence.persistBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_TURN_OFF_VIBRATION,
        isAccepted
    )

    fun showFuSiFGrid(): Boolean = Persistence.restoreBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_RPA_SHOW_FUSI_GRID,
        false
    )

    fun storeShowFuSiFGrid(showFuSiFGrid: Boolean) = Persistence.persistBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_RPA_SHOW_FUSI_GRID,
        showFuSiFGrid
    )

    /**
     * Afterwards wasParkingHintAcceptedForever, wasPulloutHintAcceptedForever and
     * wasTermsAndConditionsAccepted all return false; the vibration, grid, simulator, filter,
     * debug and legal-file keys keep their values.
     */
    fun clearAllDisclaimers() {
        val disclaimerList = listOf(
            PERSISTENCE_IDENTIFIER_ACCEPTED_PARKING_HINT_FOREVER,
            PERSISTENCE_IDENTIFIER_ACCEPTED_PULLOUT_HINT_FOREVER,
        )
        Persistence.remove(
            VWRemoteApplication.applicationContext,
            disclaimerList
        )
        // The agreement is written with persistJSONObject, so it is cleared through the matching
        // removeJSONObject call.
        Persistence.removeJSONObject(
            VWRemoteApplication.applicationContext,
            PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS,
        )
    }

    fun storeDiscoverSimulators(isAccepted: Boolean) = Persistence.persistBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_ALLOW_SIMULATORS,
        isAccepted
    )

    fun discoverSimulators(): Boolean = Persistence.restoreBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_ALLOW_SIMULATORS,
        false
    )

    fun getManufacturerFilter(): GeneratedManufacturerFilterPredicate {
        val filterText: String? = Persistence.restoreString(
            VWRemoteApplication.applicationContext,
            PERSISTENCE_IDENTIFIER_TURN_MANUFACTURERS_FILTER
        )
        if (filterText != null) {
            // valueOf expects the exact constant name, as written by storeManufacturerFilter
            // through toString; stored text naming no constant makes it throw
            // IllegalArgumentException.
            return GeneratedManufacturerFilterPredicate.valueOf(filterText)
        }
        // Default when no filter has been stored yet.
        return GeneratedManufacturerFilterPredicate.VW
    }

    fun storeManufacturerFilter(manufacturer: GeneratedManufacturerFilterPredicate) =
        Persistence.persistString(
            VWRemoteApplication.applicationContext,
            PERSISTENCE_IDENTIFIER_TURN_MANUFACTURERS_FILTER,
            manufacturer.toString()
        )

    /**
     * Decodes the stored JSON into a TermsAndConditionsAgreement and returns its agreementGiven;
     * with no stored JSON the elvis operator yields false.
     */
    fun wasTermsAndConditionsAccepted(): Boolean = Persistence.restoreJSONObject(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS
    )?.let { termsAndConditionsJson ->
        TermsAndConditionsAgreement.jsonInstantiator.instantiate(termsAndConditionsJson).agreementGiven
    } ?: false

    /**
     * The agreement is serialized inside the lambda handed to persistJSONObject, and
     * wasTermsAndConditionsAccepted reads it back through jsonInstantiator.
     */
    fun storeTermsAndConditionsWasAccepted(agreement: TermsAndConditionsAgreement) =
        Persistence.persistJSONObject(
            VWRemoteApplication.applicationContext,
            PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS
        ) { agreement.serialize() }

    fun showTermsAndConditionsAlways(): Boolean = Persistence.restoreBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS_DEBUG,
        false
    )

    fun storeShowTermsAndConditionsAlways(showTermsAndConditionsAlways: Boolean) = Persistence.persistBoolean(
        VWRemoteApplication.applicationContext,
        PERSISTENCE_IDENTIFIER_TERMS_AND_CONDITIONS_DEBUG,
        showTermsAndConditionsAlways
    )

    fun storeLegalFilesLastCheckTimestamp(timestamp: Long) = Persistence.persistLong(
            VWRemoteApplication.applicationContext,
            PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_LAST_CHECK_TIMESTAMP,
            timestamp
        )

    /**
     * Null until storeLegalFilesLastCheckTimestamp has been called once.
     */
    fun getLegalFilesLastCheckTimestamp(): Long? =
        Persistence.restoreLong(
            VWRemoteApplication.applicationContext,
            PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_LAST_CHECK_TIMESTAMP
        )


    /**
     * Key example: languageCode "en" and a type whose string form is T give
     * PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_CONTENT_en_T, so each language and type pair
     * has its own entry and a new store overwrites only that pair.
     */
    fun storeLegalFileContent(content: String, languageCode: String, type: LegalViewModel.LegalType) {
        Persistence.persistString(
            VWRemoteApplication.applicationContext,
            "${PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_CONTENT}_$languageCode" + "_$type",
            content
        )
    }
    /**
     * Builds the same key as storeLegalFileContent, so it finds content only for the exact
     * language code and type used when storing; otherwise it returns null.
     */
    fun getLegalFileContent(languageCode: String, type: LegalViewModel.LegalType): String? =
        Persistence.restoreString(
            VWRemoteApplication.applicationContext,
            "${PERSISTENCE_IDENTIFIER_LEGAL_FILES_FROM_SERVER_CONTENT}_$languageCode" + "_$type"
        )
}
