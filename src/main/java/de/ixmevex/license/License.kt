package de.ixmevex.license

/**
 * Container for license informations about a third party library used in your app.
 *
 * @param licenseText the text of the corresponding LICENSE.txt
 * @param name name of the corresponding third party library
 * @param version version of the third party library
 * @param licenseStatus the status of the third party library
 */
data class License(
    val licenseText: String,
    val name: String?,
    val version: String?,
    val licenseStatus: String?
)
