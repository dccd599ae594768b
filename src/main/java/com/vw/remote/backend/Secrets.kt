package com.vw.remote.backend

/**
 * Settings for the outside services the module talks to: the translation service (Phrase) and the
 * key of the encrypted store log. No keys are shipped; empty values leave the translation service
 * unconfigured.
 */
object Secrets {
    val phraseDistributionID: String = ""
    val phraseSecret: String = ""
    val encryptedPipaLogKey: String = ""
}
