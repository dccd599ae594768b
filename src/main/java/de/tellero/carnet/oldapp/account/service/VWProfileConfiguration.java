/*
 * Supplies fixed OAuth client and tenant settings as static getters for the profile and auth
 * requests. getAuthorizationHeader joins the client id and the secret field with a colon, then
 * Base64-encodes the result into a Basic header value. The two body-param methods each build a new
 * map of form fields on every call: one for a password-grant token mapper request and one for an
 * id_token grant with a fixed scope.
 */
package de.tellero.carnet.oldapp.account.service;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class VWProfileConfiguration {
    // Client secret used for the basic auth header and the token mapper request
    private static final String clientSecret = "YOUR_CLIENT_SECRET";

    public static String getClientId() {
        return "YOUR_CLIENT_ID";

    }

    /**
     * Returns the same literal as getClientId, so both ids change together only if both methods
     * are edited.
     */
    public static String getAppId() {
        return "YOUR_CLIENT_ID";
    }

    public static String getTenantId() {
        return "V-CN-IM";
    }

    public static String getTenantConfigVersion() {
        return "1";
    }

    public static String getAppLayerVersion() {
        return "1";
    }

    public static String getRedirectUrl() {
        return "oauth://oauth-callback/";
    }

    public static String getAuthorizationHeader() {
        String credentials = getClientId()+":"+clientSecret;
        // NO_WRAP keeps the encoding on one line, because a header value cannot contain line
        // breaks; getBytes() encodes with the platform default charset.
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    public static String getAuthorizationHeaderTwo(String vwpAccessToke) {
        return "Bearer " + Base64.encodeToString(vwpAccessToke.getBytes(), Base64.NO_WRAP);
    }

    public static Map<String, String> getStaticBodyParamsForTokenMapper() {
        // A new HashMap is built on each call, so a caller can add or change fields without
        // affecting any other request.
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("client_id", getClientId());
        fieldMap.put("client_secret", clientSecret);
        fieldMap.put("grant_type", "password");
        fieldMap.put("username", "vwpOAuthToken");
        return fieldMap;
    }

    public static Map<String, String> getStaticBodyParamsForMbbAuthServer() {
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("grant_type", "id_token");
        fieldMap.put("scope", "sc2:fal");
        return fieldMap;
    }


}
