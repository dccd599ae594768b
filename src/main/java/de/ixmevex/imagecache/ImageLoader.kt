package de.ixmevex.imagecache

import de.ixmevex.httpclient.AuthorizationProvider
import de.ixmevex.utility.completion.CompletionHandler
import de.ixmevex.utility.result.Result

/**
 * Fetches the bytes of an image for ImageClient; a null result means no image was found.
 */
interface ImageLoader {
    fun loadImage(
        imageUrl: String,
        authorizationProvider: AuthorizationProvider?,
        completionHandler: CompletionHandler,
        resultHandler: (Result<ImageData?, ImageClient.Error>) -> Unit
    )

    fun stop(immediately: Boolean)
}
