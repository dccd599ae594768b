/*
 * Pairs a field name with an optional value, which defaults to null.
 */
package de.ixmevex.httpclient

data class Parameter(val field: String, val value: String? = null)
