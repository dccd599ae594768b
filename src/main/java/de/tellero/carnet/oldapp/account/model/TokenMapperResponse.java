/*
 * Token reply read by Jackson whose access token is also parsed to extract its subject; the
 * request time is taken when the object is built.
 */
package de.tellero.carnet.oldapp.account.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class TokenMapperResponse {
	@JsonProperty("access_token")
	private String accessToken;
	@JsonProperty("refresh_token")
	private String refreshToken;
	@JsonProperty("expires_in")
	private int expiresIn;
	@JsonProperty("token_type")
	private String tokenType;
	private final long timestampRequested = System.currentTimeMillis();

	public String getIdentityToken() {
		return accessToken;
	}

	/**
	 * Splits the access token on dots, decodes the second segment as URL-safe base64 without
	 * padding, parses it as JSON and returns its "sub" text. A null token gives an empty string,
	 * and so does a token without a dot, whose missing segment throws an exception that is caught.
	 */
	public String getVwId() {
		String vwId = "";
		if (accessToken != null) {
			String[] base64Values = accessToken.split("\\.");
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				JsonNode jsonPayload = objectMapper.readTree(Base64.decode(base64Values[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
				vwId = jsonPayload.path("sub").asText("");
			} catch (IOException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
				// unreadable payload: the id stays empty
			}
		}
		return vwId;
	}
}
