/*
 * Jackson-bound token response whose access token is handled as a JWT: getVwId decodes its second
 * dot-separated segment as JSON and returns the sub claim. getIdentityToken returns the raw access
 * token.
 */
package de.tellero.carnet.app.account.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class TokenMapperResponse {

    /**
     * Set once in the constructor from the wall clock, so it marks when this object was created,
     * not when the token was issued.
     */
    private final long timestampRequested;

    public TokenMapperResponse() {
        timestampRequested = System.currentTimeMillis();
    }

    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    @JsonProperty("expires_in")
    private int expiresIn;

    public String getIdentityToken() {
        return accessToken;
    }

    /**
     * Maps '-' to '+' and '_' to '/' to turn base64url into standard base64, then decodes without
     * padding and reads sub. A null token, a token with no second segment, bad base64 or invalid
     * JSON each leave the empty string.
     */
    public String getVwId() {
        String subject = "";

        if (accessToken != null) {
            String[] tokenParts = accessToken.split("\\.");
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // the second JWT part holds the claims
                JsonNode node = objectMapper.readTree(Base64.decode(tokenParts[1].replace('-', '+').replace('_', '/'), Base64.NO_PADDING | Base64.NO_WRAP));
                subject = node.path("sub").asText("");
            } catch (IOException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                // noop
            }
        }

        return subject;

    }
}
