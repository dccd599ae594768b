/*
 * Answers HTTP requests from files in the app's assets instead of the network. getMockResponse
 * derives a file name from the request with responseMockFilename, opens the matching asset and
 * hands the stream to createResponseFromFileInputStream. That method optionally reads a status
 * line and header block from the file, then returns the rest of the file as the body. When
 * handleEtag is on, an ETag in the file that equals the request's If-None-Match header yields a
 * 304 with no body. Every lookup or parse failure is logged and becomes a null response.
 */
package de.ixmevex.httpclient.requestmanager.mock

import android.content.Context
import android.net.Uri
import de.ixmevex.httpclient.Header
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.MODULE_NAME
import de.ixmevex.httpclient.ParameterEncoding
import de.ixmevex.httpclient.header
import de.ixmevex.httpclient.getHttpStatus
import de.ixmevex.httpclient.url
import de.ixmevex.logger.L
import okio.buffer
import okio.source
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * mockFilesPath is the asset directory that is listed and prefixed to every opened file name.
 */
class MockAssetsFileRequestHandler(
    private val context: Context,
    internal val mockFilesPath: String,
    private val handleEtag: Boolean
) : MockRequestHandler {

    override fun getMockResponse(httpRequest: HttpRequest): HttpResponse? {
        val responseFilename = responseMockFilename(httpRequest, null)

        val inputStream = try {
            val mockFiles = context.assets.list(mockFilesPath)
            L.i(MODULE_NAME) {
                "getMockResponse(): Looking for file $responseFilename in $mockFilesPath."
            }

            when {
                // An exact name match, query included, is tried first, so a file per query string
                // can override the generic one.
                mockFiles?.contains(responseFilename) == true ->
                    context.assets.open(getResponseFilePath(responseFilename))

                // With a query present but no exact match, the name up to the first "?" is opened
                // without checking the listing; a missing file throws and ends in the catch below
                // as null.
                responseFilename.contains("?") -> {
                    val responseFilenameWithoutParameters =
                        responseFilename.substring(0, responseFilename.indexOf("?"))
                    L.i(MODULE_NAME) {
                        "getMockResponse(): Looking for file $responseFilenameWithoutParameters in $mockFilesPath."
                    }
                    context.assets.open(getResponseFilePath(responseFilenameWithoutParameters))
                }

                else -> {
                    L.w(MODULE_NAME) {
                        "getMockResponse(): No matching file for $responseFilename found."
                    }
                    return@getMockResponse null
                }
            }
        } catch (e: Exception) {
            L.e(MODULE_NAME, e) {
                "getMockResponse(): Failed for local mock request."
            }
            return@getMockResponse null
        }

        return try {
            // use closes the asset stream even when parsing throws.
            inputStream.use { createResponseFromFileInputStream(httpRequest, it) }
        } catch (e: Exception) {
            L.e(MODULE_NAME, e) {
                "getMockResponse(): Failed for local mock request."
            }
            null
        }
    }

    internal fun getResponseFilePath(responseFilename: String): String =
        "$mockFilesPath/$responseFilename"

    internal fun createResponseFromFileInputStream(
        request: HttpRequest,
        inputStream: InputStream
    ): HttpResponse {
        var statusCode = HttpStatus.OK.statusCode
        val httpHeaders = mutableMapOf<Header, String>()

        val rawDataLength = AtomicInteger(0)

        // An empty file gives a null line, which skips header parsing and yields an empty body
        // with status 200.
        val firstHttpLine = readRawLine(inputStream, rawDataLength) ?: byteArrayOf()
        val firstHttpLineString = decodeLine(firstHttpLine)
        // hasHeaders is true only when the first line does not start with "HTTP"; in that case the
        // file has no header block and that first line belongs to the body.
        val hasHeaders = firstHttpLineString?.run {
            !startsWith("HTTP")
        } == true

        if (hasHeaders.not() && !firstHttpLineString.isNullOrBlank()) {
            // The first three-digit number from 100 to 599 becomes the status, e.g. "HTTP/1.1 404
            // Not Found" gives 404; with no match the default 200 stays.
            statusCode = Regex("([1-5][0-9][0-9])").find(firstHttpLineString)?.run {
                groups[1]?.value?.toIntOrNull()
            } ?: statusCode

            var lastValueBuilder: StringBuffer? = null
            var lastKey: Header? = null
            var line: String?
            while (true) {
                // Header parsing stops at end of file or at the first empty line, so the body
                // begins right after that blank separator line.
                line = readLine(inputStream, rawDataLength) ?: break
                if (line.isEmpty()) break
                // A further status line replaces the earlier status, so the last one in the block
                // wins.
                if (line.startsWith("HTTP")) {
                    statusCode = Regex("([1-5][0-9][0-9])").find(line)?.run {
                        groups[1]?.value?.toIntOrNull()
                    } ?: statusCode
                } else {
                    val separator = line.indexOf(":")
                    // Other lines with no colon, or a colon at index 0, are skipped; an indented
                    // line continues the last header's value.
                    if (line[0] == ' ' || line[0] == '\t') {
                        // For "X-A: one" followed by "  two", the stored value becomes "one two".
                        lastValueBuilder?.append(' ')?.append(line.trim())
                        if (lastKey != null && lastValueBuilder != null) {
                            httpHeaders[lastKey] = lastValueBuilder.toString()
                        }
                    } else if (separator > 0) {
                        val key = line.substring(0, separator).trim()
                        lastValueBuilder = StringBuffer(line.substring(separator + 1).trim())
                        lastKey = key.header
                        httpHeaders[lastKey] = lastValueBuilder.toString()
                    }
                }
            }
        }

        val eTag = httpHeaders[Header.E_TAG]
        val requestEtag = request.headers[Header.IF_NONE_MATCH]
        val isEtagSet = !eTag.isNullOrBlank()
        val body: ByteArray?
        val httpStatusCode: HttpStatus

        // Both ETag values are compared as exact strings; on a match the rest of the stream is
        // left unread.
        if (handleEtag && isEtagSet && eTag == requestEtag) {
            httpStatusCode = HttpStatus.NOT_MODIFIED
            body = null
        } else {
            httpStatusCode = statusCode.getHttpStatus()
            body = run {
                // Reads everything after the header block, or after the first line when hasHeaders
                // is true.
                val remainingBytes = inputStream.source().buffer().use { it.readByteArray() }
                when (hasHeaders) {
                    // The first line is put back in front with its line ending, so the body keeps
                    // the file's bytes unchanged.
                    true -> firstHttpLine + remainingBytes
                    else -> remainingBytes
                }
            }
        }

        val url = request.url

        return HttpResponse(url, httpStatusCode, httpHeaders, body)
    }

    /**
     * Returns null only at end of stream; a blank line comes back as an empty string.
     */
    private fun readLine(inputStream: InputStream, rawDataLength: AtomicInteger): String? =
        readRawLine(inputStream, rawDataLength)?.let {
            decodeLine(it)
        }

    private fun decodeLine(rawData: ByteArray?): String? {
        if (rawData == null) return null

        val rawLength = rawData.size
        var lineFeedCount = 0
        // Strips one trailing "\n" or "\r\n"; e.g. the 5 bytes "abc\r\n" give lineFeedCount 2 and
        // the 3-character string "abc".
        if (rawLength > 0 && rawData[rawLength - 1] == '\n'.toByte()) {
            lineFeedCount = 1
            if (rawLength > 1 && rawData[rawLength - 2] == '\r'.toByte()) {
                lineFeedCount = 2
            }
        }
        return rawData.string(length = rawLength - lineFeedCount)
    }

    /**
     * Decodes as US-ASCII; a blank result, such as an empty line, is replaced by a UTF-8 decoding
     * of the same bytes, which keeps the result non-null.
     */
    private fun ByteArray.string(offset: Int = 0, length: Int? = null): String =
        try {
            String(this, offset, length ?: size, Charsets.US_ASCII)
        } catch (e: UnsupportedEncodingException) {
            L.w(MODULE_NAME, e) {
                "getString(): Unsupported encoding: ${Charsets.US_ASCII}. System default encoding used."
            }
            null
        }
            ?.let {
                when {
                    it.isBlank() -> null
                    else -> it
                }
            }
            ?: String(this, offset, length ?: size, Charsets.UTF_8)

    /**
     * Reads byte by byte up to and including the first '\n' so that no bytes after the line are
     * consumed from the stream.
     */
    private fun readRawLine(inputStream: InputStream, rawDataLength: AtomicInteger): ByteArray? {
        var readByte: Int
        var readCount = 0
        ByteArrayOutputStream().use {
            while (true) {
                readByte = inputStream.read()
                if (readByte < 0) break

                it.write(readByte)
                readCount++
                if (readByte.toChar() == '\n') break
            }

            rawDataLength.set(it.size())

            // null means the stream was already at its end; a line without a final '\n' at the end
            // of the file is still returned.
            return if (readCount > 0) {
                it.toByteArray()
            } else {
                null
            }
        }
    }

    companion object {
        /**
         * A non-blank customUrl replaces the request's base URL and endpoint when the name is
         * built.
         */
        fun responseMockFilename(httpRequest: HttpRequest, customUrl: String?): String {
            val relativeUrl = if (!customUrl.isNullOrBlank()) {
                customUrl
            } else {
                val requestEndpoint = httpRequest.endpoint
                if (!requestEndpoint.isNullOrBlank()) {
                    Uri.withAppendedPath(httpRequest.baseUrl, requestEndpoint).toString()
                } else {
                    httpRequest.baseUrl.toString()
                }
            }
            val endpoint = relativeUrl.let {
                when {
                    // Only one trailing slash is removed.
                    it.endsWith("/") -> it.substring(0, it.length - 1)
                    else -> it
                }
            }
            val query = when {
                // A query is appended only when parameters are set and URL parameter encoding is
                // used; other encodings give no suffix.
                httpRequest.parameters != null ->
                    when (httpRequest.parameterEncoding) {
                        ParameterEncoding.URL -> "?${httpRequest.url.encodedQuery}"
                        else -> null
                    }

                else -> null
            } ?: ""

            return "${httpRequest.method.rawValue.lowercase(Locale.US)}_${endpoint
                .replace("https://", "")
                .replace("http://", "")
                .replace("/", "_")}$query"
        }
    }
}
