/*
 * OkHttp interceptor that adds an Authorization header to each outgoing request and then passes
 * the rebuilt request down the chain. The header value comes from AuthorizationService, chosen by
 * the configured TokenType. Which header is used is fixed per instance at construction. An
 * instance built only from an AuthTokenManager leaves tokenType null, so intercept forwards every
 * request without adding a header.
 */
package de.tellero.carnet.oldapp.backend.interceptors;

import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.backend.TokenRefreshException;
import de.tellero.carnet.oldapp.backend.model.AuthError;
import de.tellero.carnet.oldapp.backend.model.Token;
import de.tellero.carnet.oldapp.legacy.util.ArrayUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    /**
     * Supplies the header values; set only by the two-argument constructor, so it is null for
     * instances built from an AuthTokenManager.
     */
    private AuthorizationService authorizationService;

    /**
     * Selects which AuthorizationService getter intercept uses: getAuthorizationHeaderMbb or
     * getAuthorizationHeaderVWProfile.
     */
    public enum TokenType {
        MBB_ACCESS_TOKEN,
        VWP_ACCESS_TOKEN
    }

    private TokenType tokenType;

    private AuthTokenManager authTokenManager;

    /**
     * Leaves authorizationService and tokenType null, so intercept adds no header for instances
     * made this way.
     */
    public AuthenticationInterceptor(AuthTokenManager authTokenManager) {
        this.authTokenManager = authTokenManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();

        // If a token type was specified, add the respective authorization header.
        if(tokenType == TokenType.MBB_ACCESS_TOKEN) {
            // addHeader appends rather than replaces, so an Authorization header already on the
            // incoming request stays next to this one.
            builder.addHeader("Authorization", authorizationService.getAuthorizationHeaderMbb());
        }
        if(tokenType == TokenType.VWP_ACCESS_TOKEN) {
            builder.addHeader("Authorization", authorizationService.getAuthorizationHeaderVWProfile());
        }

        return chain.proceed(builder.build());
    }

    private Response processRequest(Chain chain, Request request) throws TokenRefreshException, IOException {
        Request.Builder builder = request.newBuilder();
        Token token = authTokenManager.getToken();
        String authorizationToken = token.getAccessTokenString();
        if (authorizationToken != null) {
            builder.header("Authorization", authorizationToken);
        }
        return chain.proceed(builder.build());
    }

    private boolean isAuthError(Response response) {
        return  response != null && ArrayUtils.containsInt(new int[]{HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN}, response.code());
    }

    private AuthError getAuthError(Response response) {
        String authenticationErrorCode = response.headers().get("X-Auth-Error-Code");
        return new AuthError(response.code(), authenticationErrorCode);
    }


    public AuthenticationInterceptor(AuthorizationService authorizationService, TokenType tokenType) {
        this.authorizationService = authorizationService;
        this.tokenType = tokenType;
    }

}
