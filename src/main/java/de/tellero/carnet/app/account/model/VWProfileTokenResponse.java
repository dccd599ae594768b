package de.tellero.carnet.app.account.model;

import android.util.Base64;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Specific response for VW profile access token requests.
 */
public class VWProfileTokenResponse extends TokenResponse {

    /**
     * Extracts the login email from the 'sub' claim of the identity token (JWT). If no email could be extracted an
     * empty string is returned.
     *
     * @return the email for the user used for login
     */
    public String getUserEmail() {

        String identityToken = getIdentityToken();
        String subject = "";

        if (identityToken != null) {
            // Index 1 is the JWT payload, between the header and signature parts.
            String[] tokenParts = identityToken.split("\\.");
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                JsonNode node = objectMapper.readTree(Base64.decode(tokenParts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
                // A missing or null "sub" claim falls back to the empty string.
                subject = node.path("sub").asText("");
            } catch (IOException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                // noop
            }
        }

        return subject;
    }
}
