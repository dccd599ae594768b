/*
 * Wraps an HTTP method name. Equality compares the exact string, so Method("get") is not equal to
 * GET.
 */
package de.ixmevex.httpclient

data class Method(val rawValue: String) {
	companion object {
		val GET = Method("GET")
		val POST = Method("POST")
		val PUT = Method("PUT")
		val DELETE = Method("DELETE")
		val HEAD = Method("HEAD")
		val PATCH = Method("PATCH")
		val OPTIONS = Method("OPTIONS")
		val CONNECT = Method("CONNECT")
		val TRACE = Method("TRACE")
	}
}
