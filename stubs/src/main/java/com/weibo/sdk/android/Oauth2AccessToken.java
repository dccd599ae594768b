// Stands in for the Weibo SDK's com.weibo.sdk.android.Oauth2AccessToken (never public on any
// registry): a sign-in token with its expiry.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken == null ? "" : refreshToken;
    }

    /** Seconds from now; a missing or unreadable value leaves the token expired. */
    public void setExpiresIn(String expiresIn) {
        try {
            if (expiresIn != null && !"0".equals(expiresIn)) {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            }
        } catch (NumberFormatException e) {
            expiresTime = 0;
        }
    }

    public boolean isSessionValid() {
        return token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
