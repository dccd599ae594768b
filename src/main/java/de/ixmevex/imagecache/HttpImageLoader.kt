/*
 * Loads an image over HTTP by building a plain or authorized request from the URL and passing it
 * to the HTTP client. A success value is handed on unchanged. A failure is unwrapped to its
 * HttpError and rewrapped as the image client's loading failure. Stopping has no effect.
 */
package de.ixmevex.imagecache

import de.ixmevex.httpclient.AuthorizationProvider
import de.ixmevex.httpclient.ConnectorError
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.httpclient.HttpError
import de.ixmevex.utility.completion.CompletionHandler
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success

class HttpImageLoader(val httpClient: HttpClient) : ImageLoader {
    class Error(val httpError: HttpError) : ConnectorError

    override fun loadImage(
        imageUrl: String,
        authorizationProvider: AuthorizationProvider?,
        completionHandler: CompletionHandler,
        resultHandler: (Result<ImageData?, ImageClient.Error>) -> Unit
    ) {
        // The authorized variant is built only when a provider is given; a null provider falls
        // back to the plain request.
        val request: LoadImageRequest = authorizationProvider?.let {
            AuthorizedLoadImageRequest(imageUrl, it)
        } ?: LoadImageRequest(imageUrl)
        httpClient.performRequest(request, completionHandler) { result ->
            when (result) {
                is Success -> {
                    resultHandler(Success(result.result))
                }
                is Failure -> {
                    // The cast relies on the failure holding this loader's Error, the type
                    // LoadImageRequest declares as its connector error.
                    val httpError = (result.error as Error).httpError
                    resultHandler(Failure(ImageClient.Error.LoadingFailed(httpError)))
                }
            }
        }
    }

    override fun stop(immediately: Boolean) {}
}
