/*
 * Holds the fixed client id, secrets, tenant id and protocol values used to call the profile and
 * OAuth services, and builds the stage-dependent credentials. Two stage names select their own
 * secret: MBB-LIVE and MBB-Tul6. A null stage, an empty name or any other name falls back to the
 * approval secret. The same choice is made both in the Basic Authorization header and in the
 * token-mapper form parameters, so the two match for the same stage.
 */
package de.tellero.carnet.app.account.service;

import android.text.TextUtils;
import android.util.Base64;

import de.tellero.carnet.app.account.model.StageSelector;
import de.tellero.carnet.app.state.Stage;

import java.util.HashMap;
import java.util.Map;

public class VWProfileConfiguration {

  private static final String CLIENT_ID = "YOUR_CLIENT_ID";
  private static final String CLIENT_ID_COLON = CLIENT_ID + ":";
  private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  private static final String APPROVAL_CLIENT_SECRET = "YOUR_APPROVAL_CLIENT_SECRET";
  private static final String TUI_LIVE_CLIENT_SECRET = "YOUR_TUI_LIVE_CLIENT_SECRET";
  private static final String APP_ID = "YOUR_CLIENT_ID";
  private static final String TENANT_ID = "V-CN-IM";

  private static final String Basic_ = "Basic ";
  /**
   * Set by VWProfileConfiguration_ when it is created or rebound; because the field is static, one
   * value is shared by every user of this class.
   */
  static StageSelector stageSelector;

  public static String getClientId() {
    return CLIENT_ID;
  }

  public static String getAppId() {
    return APP_ID;
  }

  public static String getTenantId() {
    return TENANT_ID;
  }

  public static String getAppLayerVersion() {
    return "1";
  }

  public static String getRedirectUrl() {
    return "oauth://oauth-callback/";
  }

  public static String getTenantConfigVersion() {
    return "1";
  }

  /**
   * Example: a stage named MBB-Tul6 gets the header built from CLIENT_SECRET, but mbb-tul6 falls
   * to the default branch, because the switch compares names exactly, case included.
   */
  public static String getAuthorizationHeader(Stage stage) {
   String mAuth_header;
    if(stage == null || TextUtils.isEmpty(stage.getName())) {
      mAuth_header = getApprovalAuthorizationHeader();

    }else{
      switch (stage.getName()){
        case "MBB-LIVE":
          mAuth_header = getTuiLiveAuthorizationHeader();
          break;

        case "MBB-Tul6":
          mAuth_header = getAuthorizationHeader();
          break;
        default:
          mAuth_header = getApprovalAuthorizationHeader();

      }
    }
    return mAuth_header;
  }

  private static String getAuthorizationHeader() {
    final String authHeaderString = CLIENT_ID_COLON + CLIENT_SECRET;
    // Follows HTTP Basic, which is Base64 of the client id, a colon and the secret. NO_WRAP
    // matters because the default Base64 flags insert line breaks, which a header value cannot
    // contain.
    return Basic_ + Base64.encodeToString(authHeaderString.getBytes(), Base64.NO_WRAP);
  }


  private static String getApprovalAuthorizationHeader() {
    final String authHeaderString = CLIENT_ID_COLON + APPROVAL_CLIENT_SECRET;
    return Basic_ + Base64.encodeToString(authHeaderString.getBytes(), Base64.NO_WRAP);
  }
  private static String getTuiLiveAuthorizationHeader() {
    final String authHeaderString = CLIENT_ID_COLON + TUI_LIVE_CLIENT_SECRET;
    return Basic_ + Base64.encodeToString(authHeaderString.getBytes(), Base64.NO_WRAP);
  }

  /**
   * Applies the same Basic encoding to whatever string it receives, with no client id prefix.
   */
  public static String getAuthorizationHeaderTwo(String vwpAccessToke) {
    return Basic_ + Base64.encodeToString(vwpAccessToke.getBytes(), Base64.NO_WRAP);

  }

  public static Map<String, String> getStaticBodyParamsForTokenMapper(Stage stage) {
    // A new map is built on each call, so callers can add fields to it without affecting later
    // requests.
    final Map<String, String> staticParams = new HashMap<>();
    staticParams.put("client_id", CLIENT_ID);
    if(stage == null || TextUtils.isEmpty(stage.getName())) {
      staticParams.put("client_secret", APPROVAL_CLIENT_SECRET);
    }else{
      switch (stage.getName()){
        case "MBB-LIVE":
          staticParams.put("client_secret", TUI_LIVE_CLIENT_SECRET);
          break;
        case "MBB-Tul6":
          staticParams.put("client_secret", CLIENT_SECRET);
          break;
        default:
          staticParams.put("client_secret", APPROVAL_CLIENT_SECRET);

      }
    }
    // The caller's ID token goes into the form's password field, so it is not placed in this map.
    staticParams.put("grant_type", "password");
    staticParams.put("username", "vwpOAuthToken");
    return staticParams;
  }

  public static Map<String, String> getStaticBodyParamsForMbbAuthServer() {
    final Map<String, String> staticParams = new HashMap<>();
    staticParams.put("grant_type", "id_token");
    staticParams.put("scope", "sc2:fal");

    return staticParams;
  }

}
