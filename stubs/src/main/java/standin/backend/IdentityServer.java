// Stand-in for the identity provider and the MBB OAuth server of the app's REST stage, not part of
// the app: the web login form (as/authorization.oauth2: e-mail and password of a gateway account,
// answered by a redirect to the app's redirect URI with a one-time code), the token endpoint
// (as/token.oauth2: code, refresh token, or the token mapper's exchange of a profile access token for
// an identity token), token revocation, the MBB client registration and the MBB token endpoint
// (mbbcoauth/mobile/...: identity token or refresh token). Codes, tokens and clients live in memory;
// the access tokens it hands out are the ones MbbRest takes as the user's (userOf). Identity tokens
// are unsigned JWTs whose "sub" is the user's e-mail (profile) or user id (mapper), as the app reads them.
package standin.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IdentityServer {
    private static final String JSON = "application/json;charset=UTF-8";
    private static final int LIFETIME = 3600;

    private final VehicleGateway gateway;
    private final MbbRest rest;
    /** One-time codes: the user and the redirect URI they were issued for. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    /** Refresh tokens (profile and MBB): the user. */
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Identity tokens the mapper handed out: the user. */
    private final Map<String, String> identityTokens = new LinkedHashMap<>();
    /** Registered MBB clients: their names. */
    private final Map<String, String> clients = new LinkedHashMap<>();
    private int logins;
    private int failedLogins;

    public IdentityServer(VehicleGateway gateway, MbbRest rest) {
        this.gateway = gateway;
        this.rest = rest;
    }

    /** Logins through the form that succeeded / were refused. */
    public synchronized int logins() {
        return logins;
    }

    public synchronized int failedLogins() {
        return failedLogins;
    }

    /** The user an access token (or "Bearer" header) stands for, or null. */
    public String userOf(String authorization) {
        return rest.userOf(authorization);
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, Map<String, String> params) {
        if (path.endsWith("/as/authorization.oauth2")) {
            if (!"POST".equals(method)) {
                return form(path, params, null);
            }
            String user = gateway.checkPassword(params.get("email"), params.get("password")) ? gateway.userId(params.get("email")) : null;
            if (user == null) {
                failedLogins++;
                return form(path, params, "Wrong e-mail address or password.");
            }
            logins++;
            String code = UUID.randomUUID().toString();
            codes.put(code, new String[]{user, params.get("redirect_uri")});
            MbbRest.Reply reply = new MbbRest.Reply(302, "text/html;charset=UTF-8", "");
            String redirect = params.get("redirect_uri");
            reply.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + encode(code));
            return reply;
        }
        if (path.endsWith("/as/token.oauth2") && "POST".equals(method)) {
            String grant = params.get("grant_type");
            if ("authorization_code".equals(grant)) {
                String[] issued = codes.remove(params.get("code"));
                if (issued == null || !issued[1].equals(params.get("redirect_uri"))) {
                    return error(400, "invalid_grant");
                }
                return profileTokens(issued[0]);
            }
            if ("refresh_token".equals(grant)) {
                String user = refreshTokens.get(params.get("refresh_token"));
                return user == null ? error(400, "invalid_grant") : profileTokens(user);
            }
            if ("password".equals(grant) && "vwpOAuthToken".equals(params.get("username"))) {
                String user = rest.userOf(params.get("password"));
                if (user == null) {
                    return error(400, "invalid_grant");
                }
                String identity = jwt(user);
                identityTokens.put(identity, user);
                return new MbbRest.Reply(200, JSON, "{\"access_token\":\"" + identity + "\",\"token_type\":\"Bearer\",\"expires_in\":" + LIFETIME + "}");
            }
            return error(400, "unsupported_grant_type");
        }
        if (path.endsWith("/as/revoke_token.oauth2") || path.endsWith("mbbcoauth/mobile/oauth2/v1/revoke")) {
            refreshTokens.remove(params.get("token"));
            rest.revoke(params.get("token"));
            return new MbbRest.Reply(200, JSON, "");
        }
        if (path.endsWith("mbbcoauth/mobile/register/v1") && "POST".equals(method)) {
            String id = UUID.randomUUID().toString();
            clients.put(id, "client");
            return new MbbRest.Reply(200, JSON, "{\"client_id\":\"" + id + "\"}");
        }
        if (path.endsWith("mbbcoauth/mobile/oauth2/v1/token") && "POST".equals(method)) {
            String grant = params.get("grant_type");
            String user = "id_token".equals(grant) ? identityTokens.get(params.get("token"))
                    : "refresh_token".equals(grant) ? refreshTokens.get(params.get("token")) : null;
            if (user == null) {
                return error(400, "invalid_grant");
            }
            return new MbbRest.Reply(200, JSON, "{\"access_token\":\"" + rest.issueToken(user) + "\",\"token_type\":\"Bearer\",\"expires_in\":"
                    + LIFETIME + ",\"refresh_token\":\"" + refreshToken(user) + "\",\"id_token\":\"" + jwt(user) + "\"}");
        }
        return null;
    }

    private MbbRest.Reply profileTokens(String user) {
        return new MbbRest.Reply(200, JSON, "{\"access_token\":\"" + rest.issueToken(user) + "\",\"token_type\":\"Bearer\",\"expires_in\":"
                + LIFETIME + ",\"refresh_token\":\"" + refreshToken(user) + "\",\"id_token\":\"" + jwt(gateway.email(user)) + "\"}");
    }

    private String refreshToken(String user) {
        String token = "RT-" + UUID.randomUUID();
        refreshTokens.put(token, user);
        return token;
    }

    /** The login page: a form that posts e-mail and password back here with the request's parameters. */
    private static MbbRest.Reply form(String path, Map<String, String> params, String message) {
        StringBuilder sb = new StringBuilder("<html><body><form method=\"post\" action=\"").append(path).append("\">");
        if (message != null) {
            sb.append("<p class=\"error\">").append(message).append("</p>");
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"email".equals(e.getKey()) && !"password".equals(e.getKey())) {
                sb.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"")
                        .append(e.getValue().replace("\"", "&quot;")).append("\"/>");
            }
        }
        String email = params.get("email") == null ? "" : params.get("email").replace("\"", "&quot;");
        sb.append("<input type=\"email\" name=\"email\" value=\"").append(email).append("\"/>")
                .append("<input type=\"password\" name=\"password\"/><button type=\"submit\">Login</button></form></body></html>");
        return new MbbRest.Reply(200, "text/html;charset=UTF-8", sb.toString());
    }

    private static String jwt(String subject) {
        Base64.Encoder b64 = Base64.getEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"" + subject + "\",\"jti\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static MbbRest.Reply error(int status, String error) {
        return new MbbRest.Reply(status, JSON, "{\"error\":\"" + error + "\"}");
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
