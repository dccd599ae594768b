/*
 * Carries either a token or the BackendResponse of a token request; each constructor sets one
 * field and leaves the other null, so isLoggedIn is true only when a non-null token was supplied.
 */
package de.tellero.carnet.app.backend.result;

import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.backend.model.Token;

public class TokenResult {

	private Token token;
	private BackendResponse<Token> tokenBackendResponse;

	public TokenResult(Token token) {
		this.token = token;
	}

	public TokenResult(BackendResponse<Token> tokenBackendResponse) {
		this.tokenBackendResponse = tokenBackendResponse;
	}

	public boolean isLoggedIn() {
		return token != null;
	}

	public BackendResponse<Token> getTokenBackendResponse() {
		return tokenBackendResponse;
	}

	public Token getToken() {
		return token;
	}

}
