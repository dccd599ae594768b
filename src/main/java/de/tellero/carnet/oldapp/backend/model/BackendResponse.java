/*
 * Wraps a Retrofit response and derives status, header and error details from it. Several
 * accessors tolerate a missing response, reporting -1 as the code and false for success and auth
 * checks. The error body is parsed as XML into an Error object, and its error code is cached after
 * the first lookup.
 */
package de.tellero.carnet.oldapp.backend.model;

import de.tellero.carnet.oldapp.legacy.util.ArrayUtils;
import de.tellero.carnet.oldapp.utils.L;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Response;

public class BackendResponse<T> {

	private Response<T> response;
	/**
	 * Filled lazily by getBackendErrorCode; null means it has not been looked up yet.
	 */
	private String backendErrorCode;

	public BackendResponse(Response<T> response) {
		this.response = response;
	}

	public Headers getHeaders() {
		return response.headers();
	}

	/**
	 * Relies on getResponseCode, so a missing response gives -1 and reports false.
	 */
	public boolean isResponseCode5XX() {
		return getResponseCode() >= 500 && getResponseCode() < 600;
	}

	public int getResponseCode() {
		return response == null ? -1 : response.code();
	}

	public String getAuthenticationErrorCode() {
		String authenticationErrorCode = null;

		if (response != null) {
			authenticationErrorCode = response.headers().get("X-Auth-Error-Code");
		}

		// Never null: a missing response or header is replaced by a non-null fallback, unlike
		// getAuthError.
		return authenticationErrorCode != null ? authenticationErrorCode : "";
	}

	public boolean isSuccessful() {
		return response != null && response.isSuccessful();
	}

	/**
	 * Compares the raw OkHttp status with the given code exactly, so 204 matches only 204, while
	 * isSuccessful accepts the whole 200 to 299 range.
	 */
	public boolean isSuccessful(int code) {
		return response != null && response.raw().code() == code;
	}

	public T body() {
		return response.body();
	}

	public ResponseBody getErrorBody() {
		return response.errorBody();
	}

	public Error getErrorObject() {
		Error error = null;
		ResponseBody errorBody = response.errorBody();

		if (errorBody != null) {
			try {
				Persister persister = new Persister();
				// Simple XML deserializes the body text into Error. Any failure, including a read
				// error or malformed XML, is logged and leaves the result null.
				error = persister.read(Error.class, errorBody.string());

			} catch (Exception e) {
				L.w(e, "Could not extract error object from body.");
			}
		}

		return error;
	}

	public String getBackendErrorCode() {
		// Once a lookup has run the field is no longer null, so later calls return the cached
		// value without parsing the error body again.
		if (backendErrorCode == null) {
			Error errorObject = getErrorObject();

			if (errorObject != null) {
				backendErrorCode = errorObject.errorCode;
			}
			if (backendErrorCode == null) {
				backendErrorCode = "";
			}
		}

		return backendErrorCode;
	}

	public boolean isAuthError() {
		// Only statuses 401 and 403 count as authentication errors.
		return response != null && ArrayUtils.containsInt(new int[] { 401, 403 }, response.code());
	}

	public AuthError getAuthError() {
		// the raw header value is passed on, a missing header stays null
		return isAuthError() && response != null ? new AuthError(response.code(), response.headers().get("X-Auth-Error-Code")) : null;
	}
}
