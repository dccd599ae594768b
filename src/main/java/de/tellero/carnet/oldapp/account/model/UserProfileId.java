/*
 * Reads the profile id from a field nested in the reply's access_token object; getProfileId
 * returns an empty string when that object is absent.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserProfileId {
	@JsonProperty("access_token")
	private AccessToken accessToken;

	public String getProfileId() {
		if (accessToken != null) {
			return accessToken.profileId;
		}
		return "";
	}

	public class AccessToken {
		@JsonProperty("vw_id")
		private String profileId;
	}

}
