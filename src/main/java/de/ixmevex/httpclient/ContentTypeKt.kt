/*
 * Maps a raw content-type string to a predefined ContentType when it matches exactly.
 */
@file:JvmName("ContentTypeKt")

package de.ixmevex.httpclient

/**
 * Matching is exact and case-sensitive, so "Application/JSON" or "application/json; charset=utf-8"
 * falls through to a new instance.
 */
fun String.getContentType(): ContentType = when (this) {
    ContentType.APPLICATION_JSON.rawValue -> ContentType.APPLICATION_JSON
    ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED.rawValue -> ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED
    ContentType.IMAGE_JPEG.rawValue -> ContentType.IMAGE_JPEG
    ContentType.IMAGE_PNG.rawValue -> ContentType.IMAGE_PNG
    ContentType.IMAGE_GIF.rawValue -> ContentType.IMAGE_GIF
    ContentType.TEXT_HTML.rawValue -> ContentType.TEXT_HTML
    ContentType.TEXT_PLAIN.rawValue -> ContentType.TEXT_PLAIN
    else -> ContentType(this)
}
