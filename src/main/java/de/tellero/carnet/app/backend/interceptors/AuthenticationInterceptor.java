package de.tellero.carnet.app.backend.interceptors;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.backend.TokenRefreshException;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.legacy.util.ArrayUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {
    private AuthorizationService authorizationService;
    private AuthenticationInterceptor.TokenType tokenType;
    private AuthTokenManager authTokenManager;

    public enum TokenType {
        MBB_ACCESS_TOKEN,
        VWP_ACCESS_TOKEN
    }

    /**
     * With this constructor, authorizationService and tokenType stay null. intercept then matches
     * neither token type and adds no Authorization header.
     */
    public AuthenticationInterceptor(AuthTokenManager authTokenManager) {
        this.authTokenManager = authTokenManager;
    }
    public AuthenticationInterceptor(AuthorizationService authorizationService, AuthenticationInterceptor.TokenType tokenType) {
        super();
        this.authorizationService = authorizationService;
        this.tokenType = tokenType;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = request.newBuilder();

        // addHeader appends rather than replaces. Any Authorization header already on the request
        // stays alongside the new one.
        if (tokenType == AuthenticationInterceptor.TokenType.MBB_ACCESS_TOKEN) {
            requestBuilder.addHeader("Authorization", authorizationService.getAuthorizationHeaderMbb());
        }
        if (tokenType == AuthenticationInterceptor.TokenType.VWP_ACCESS_TOKEN) {
            requestBuilder.addHeader("Authorization", authorizationService.getAuthorizationHeaderVWProfile());
        }

        Response processedResponse = chain.proceed(requestBuilder.build());

        return processedResponse;
    }


    /**
     * Unlike intercept, header() replaces any existing Authorization value. When the token has no
     * access token string, the request goes on unchanged.
     */
    private Response processRequest(Chain chain, Request request) throws TokenRefreshException, IOException {
        Request.Builder requestBuilder = request.newBuilder();

        Token token = authTokenManager.getToken();
        String authorizationToken = token.getAccessTokenString();

        // If we already have an authorization token, then use it
        if (authorizationToken != null) {
            requestBuilder.header("Authorization", authorizationToken);
        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Checks whether the passed {@link Response} has a 401 or 403 response code,
     * which indicates an authentication issue.
     *
     * @param response
     * @return
     */
    private boolean isAuthError(Response response) {
        // A null response never counts as an auth error; only codes 401 and 403 match.
        return response != null && ArrayUtils.containsInt(new int[]{HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN}, response.code());
    }


    /**
     * Returns an {@link AuthError} built from the response code and the X-Auth-Error-Code header of the passed {@link Response}.
     *
     * @param response
     * @return {@link AuthError} of the passed {@link Response}
     */
    private AuthError getAuthError(Response response) {

        // If the header is absent, this is null and the AuthError gets a null error code.
        String authenticationErrorCode = response.headers().get("X-Auth-Error-Code");
        return new AuthError(response.code(), authenticationErrorCode);
    }

}
