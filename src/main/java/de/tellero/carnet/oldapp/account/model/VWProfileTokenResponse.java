/*
 * Adds a reader for the identity token's payload: the second dot-separated segment is decoded as
 * URL-safe base64, parsed as JSON, and its "sub" text is returned. A null token, a token without a
 * dot, bad base64 or bad JSON each give an empty string.
 */
package de.tellero.carnet.oldapp.account.model;

import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class VWProfileTokenResponse extends TokenResponse {
	public String getUserEmail() {
		String identityToken = getIdentityToken();
		if (identityToken != null) {
			String[] base64Values = identityToken.split("\\.");
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				JsonNode jsonPayload = objectMapper.readTree(Base64.decode(base64Values[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
				return jsonPayload.path("sub").asText("");
			} catch (IOException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
				return "";
			}
		}
		return "";
	}
}
