/*
 * Outcome of an authorization provider: an Authorization on success, or an SDKError.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.SDKError

sealed class AuthorizationProviderResult {
    class Authorized(val authorization: Authorization) : AuthorizationProviderResult()
    class Error(val error: SDKError) : AuthorizationProviderResult()
}
