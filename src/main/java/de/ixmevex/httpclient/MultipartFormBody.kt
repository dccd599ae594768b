/*
 * Builds a multipart/form-data request body from named parts. Parts are kept unique by name, so
 * adding a part replaces any earlier part with the same name. Each part writes its boundary line,
 * its headers, a blank line and its data. bodyBytes joins the parts in insertion order and ends
 * with the closing boundary line.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.SDKError
import java.util.UUID
import kotlin.text.Charsets

class MultipartFormBody(val boundary: String) : HttpRequestBody {

    sealed class Error : SDKError {
        data class StringConvertible(val string: String, val encoding: TransferEncoding) : Error()
    }

    data class Part(val name: String, val value: MultipartFormDataPart) {

        private fun headerBytes(boundary: String, headers: Map<Header, String>): ByteArray {
            var lines = mutableListOf("--$boundary")
            headers.keys.forEach {
                lines.add("${it.rawValue}: ${headers[it]}")
            }
            return lines.joinToString(separator = "\r\n").toByteArray()
        }

        internal fun partData(boundary: String): ByteArray {
            val carriageReturn = "\r\n".toByteArray()
            val data: ByteArray = value.data
            // A Content-Length header is added unless the part already supplies one
            val headers = value.headers(name).let {
                if (it[Header.CONTENT_LENGTH] == null) {
                    it.plus(Pair(Header.CONTENT_LENGTH, data.size.toString()))
                } else it
            }
            // For boundary "b", this writes "--b", the header lines, an empty line, the data and
            // then CRLF, so the next part's boundary starts on its own line.
            return headerBytes(boundary, headers) + carriageReturn + carriageReturn + data + carriageReturn
        }
    }

    private val partsList = mutableListOf<Part>()

    val parts: List<Part>
        get() = partsList.toList()

    constructor() : this(UUID.randomUUID().toString())

    fun add(part: Part) {
        // Removing first keeps part names unique, and the replacement goes to the end of the list.
        remove(part)
        partsList.add(part)
    }

    fun remove(part: Part) {
        partsList.removeAll { it.name == part.name }
    }


    override val contentType: ContentType
        get() = ContentType.multipartFormData(boundary)

    override fun bodyBytes(): ByteArray {
        var data: ByteArray = byteArrayOf()
        parts.forEach {
            data += it.partData(boundary)
        }
        data += "--$boundary--\r\n".toByteArray()
        return data
    }

    override val charset: Charset
        get() = Charset.UTF_8
}

val String.sanitized: String
    get() = replace("\"", "\\\"")
