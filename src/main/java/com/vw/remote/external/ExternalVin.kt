/*
 * Holds one shared, nullable externalVin value that starts as null.
 */
package com.vw.remote.external

object ExternalVin{
    var externalVin: String? = null
}
