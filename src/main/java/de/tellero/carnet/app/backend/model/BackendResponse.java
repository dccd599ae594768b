/*
 * Wraps a Retrofit Response, which may be null, and answers status, header and error-body
 * questions about it. The null-checking methods treat a missing response as code -1, unsuccessful
 * and empty. The error body is parsed as XML into Error on demand, and its error code is cached in
 * backendErrorCode.
 */
package de.tellero.carnet.app.backend.model;

import com.google.common.primitives.Ints;

import de.tellero.carnet.app.utils.L;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Response;

public class BackendResponse<T> {

    private String backendErrorCode;

    private Response<T> response;

    public BackendResponse(Response<T> response) {
        this.response = response;
    }

    public Headers getHeaders() {
        return response.headers();
    }

    public boolean isResponseCode5XX() {
        return getResponseCode() >= 500 && getResponseCode() < 600;
    }

    public boolean isNetworkError() {
        return getResponseCode() < 0;
    }

    /**
     * -1 marks a missing response, which is what isNetworkError tests for.
     */
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    /**
     * Never returns null: a missing response or header yields an empty string.
     */
    public String getAuthenticationErrorCode() {
        String authenticationErrorCode = null;
        if (response != null) {
            authenticationErrorCode = response.headers().get("X-Auth-Error-Code");
        }
        return authenticationErrorCode == null ? "" : authenticationErrorCode;
    }

    public boolean isSuccessful() {
        return response != null && response.isSuccessful();
    }

    public boolean isEmpty() {
        return response == null || response.body() == null;
    }

    /**
     * True for an exact match on the given status, whether or not it is a 2xx code.
     */
    public boolean isSuccessful(int responseCode) {
        return response != null && response.raw().code() == responseCode;
    }

    /**
     * Needs a non-null wrapped response, as do getErrorBody and getErrorObject.
     */
    public T body() {
        return response.body();
    }

    public ResponseBody getErrorBody() {
        return response.errorBody();
    }

    /**
     * Reading the body with string() consumes it, so a later parse of the same response cannot see
     * the content; any failure is logged and gives null.
     */
    public Error getErrorObject() {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                Persister persister = new Persister();
                return persister.read(Error.class, errorBody.string());
            } catch (Exception e) {
                L.w(e, "Could not extract error object from body.");
            }
        }
        return null;
    }

    /**
     * Stores an empty string when there is no parsable error or code, so the body is parsed at
     * most once through this method.
     */
    public String getBackendErrorCode() {
        if (this.backendErrorCode == null) {
            Error error = getErrorObject();
            if (error != null) {
                backendErrorCode = error.getErrorCode();
            }
            if (this.backendErrorCode == null) {
                this.backendErrorCode = "";
            }
        }
        return this.backendErrorCode;
    }

    public boolean isAuthError() {
        return response != null && Ints.contains(new int[]{401, 403}, response.code());
    }

    /**
     * Unlike getAuthenticationErrorCode, a missing header is passed on as null, and AuthError then
     * classifies by status alone; non-401/403 responses return null.
     */
    public AuthError getAuthError() {
        if (isAuthError() && response != null) {
            String errorCode = response.headers().get("X-Auth-Error-Code");
            return new AuthError(response.code(), errorCode);
        }
        return null;
    }

    //<editor-fold desc="Package private">

    Response<T> getResponse() {
        return response;
    }

    //</editor-fold>


}
