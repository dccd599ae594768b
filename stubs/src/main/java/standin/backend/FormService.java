// Stand-in for the back end's JSON-over-form service (POST .../getjson), not part of the app. The
// app sends its header fields as form parameters (fn = the function, s = sequence) and the payload
// as p, typed JSON ({"_c":9,"_v":{"userId":{"_c":4,"_v":"..."}}}); the answer carries the code c,
// the message m (Base64) and the result r in the same typed form. Serves the single sign-on
// (VW.LOGIN: a session token for a known user who brings the gateway's token, VW.LOGOUT); other
// functions answer code 404.
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormService {
    private final VehicleGateway gateway;
    /** Session tokens given by VW.LOGIN, with the user they belong to. */
    private final Map<String, String> sessions = new LinkedHashMap<>();

    public FormService(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The user a session token was given to, or null. */
    public synchronized String sessionUser(String token) {
        return sessions.get(token);
    }

    /** The JSON answer to one form request. */
    public synchronized String answer(Map<String, String> params) {
        String fn = params.get("fn");
        String p = params.get("p") == null ? "" : params.get("p");
        if ("VW.LOGIN".equals(fn)) {
            String user = value(p, "userId");
            String token = value(p, "token");
            if (user == null || !gateway.knowsClientUser(user) || token == null || token.isEmpty()) {
                return reply(params, 401, "unknown user or no token", null);
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            return reply(params, 0, null, "{\"token-id\":" + string(session) + "}");
        }
        if ("VW.LOGOUT".equals(fn)) {
            sessions.remove(params.get("tk"));
            return reply(params, 0, null, "{}");
        }
        return reply(params, 404, "no such function: " + fn, null);
    }

    private static String reply(Map<String, String> params, int code, String message, String result) {
        StringBuilder sb = new StringBuilder("{\"c\":\"").append(code).append('"');
        if (params.get("s") != null) {
            sb.append(",\"s\":\"").append(params.get("s").replaceAll("\\D", "")).append('"');
        }
        if (params.get("fn") != null) {
            sb.append(",\"fn\":\"").append(params.get("fn").replace("\"", "")).append('"');
        }
        if (message != null) {
            sb.append(",\"m\":\"").append(Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8))).append('"');
        }
        if (result != null) {
            sb.append(",\"r\":{\"_c\":9,\"_v\":").append(result).append('}');
        }
        return sb.append('}').toString();
    }

    /** A typed string value ("_c":4). */
    static String string(String value) {
        return "{\"_c\":4,\"_v\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    /** The plain value of a flat typed field of the payload, or null. */
    static String value(String payload, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\\{([^{}]*)\\}").matcher(payload);
        if (!m.find()) {
            return null;
        }
        Matcher v = Pattern.compile("\"_v\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)").matcher(m.group(1));
        if (!v.find()) {
            return null;
        }
        return v.group(2) != null ? v.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : v.group(1);
    }
}
