/*
 * Maps the "client_id" field of a client registration reply, and stays null if the reply lacks it.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClientRegistrationResponse {

	@JsonProperty("client_id")
	private String clientId;

	public String getClientId() {
		return clientId;
	}
}
