/*
 * Jackson-bound reply whose access_token object carries vw_id; getProfileId returns that value, or
 * an empty string when access_token is absent.
 */
package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserProfileId {
    @JsonProperty("access_token")
    private AccessToken accessToken;


    public String getProfileId() {
        return accessToken != null ? accessToken.profileId : "";
    }


    public class AccessToken {
        @JsonProperty("vw_id")
        private String profileId;
    }

}
