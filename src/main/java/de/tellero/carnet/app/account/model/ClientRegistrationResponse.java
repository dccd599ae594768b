/*
 * Jackson-bound registration reply that exposes only its client_id field.
 */
package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClientRegistrationResponse {

    @JsonProperty("client_id")
    private String clientId;

    public String getClientId() {
        return clientId;
    }
}
