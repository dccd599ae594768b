package de.ixmevex.keychain

/** What each key accessibility contributes to file and master-key names. */
internal interface Configuration {
    /** Part of the file name of items stored with this accessibility. */
    val type: String

    /** Prefix of the aliases of this accessibility's master keys. */
    val masterKeyPrefix: String
}
