package de.ixmevex.imagecache

/**
 * Cache-Control directives the image cache reads from a response.
 */
enum class CacheControlValue(val value: String) {
    MAX_AGE("max-age"),
    S_MAX_AGE("s-maxage"),
    NO_STORE("no-store"),
    NO_CACHE("no-cache"),
    PUBLIC("public")
}
