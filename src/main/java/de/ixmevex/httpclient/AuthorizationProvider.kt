package de.ixmevex.httpclient

/**
 * Supplies the authorization for a request, or the error why there is none, through the handler.
 */
interface AuthorizationProvider {
    fun authorization(resultHandler: (AuthorizationProviderResult) -> Unit)
}
