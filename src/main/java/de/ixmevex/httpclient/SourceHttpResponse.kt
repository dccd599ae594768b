/*
 * Response carrying its body as an okio Source; the parent gets null.
 */
package de.ixmevex.httpclient

import android.net.Uri
import okio.Source

class SourceHttpResponse(url: Uri, status: HttpStatus, headers: Map<Header, String>, val source: Source?) :
    HttpResponse(url, status, headers, null)
