// Stand-in for the back end's JSON-over-form service (POST .../getjson), not part of the app. The
// app sends its header fields as form parameters (fn = the function, s = sequence) and the payload
// as p, typed JSON ({"_c":9,"_v":{"userId":{"_c":4,"_v":"..."}}}); the answer carries the code c,
// the message m (Base64) and the result r in the same typed form. Serves the single sign-on
// (VW.LOGIN: a session token for a known user (user id or client user id) who brings the gateway's token, or for the
// demo account with its token, when the verify code is the HMAC-SHA1 of user id + token + app id under the key of a
// registered app id (upper-case hex); VW.LOGOUT); every other function asks for a session token (tk) it gave, and the
// push link's address (VW.NOTIFICATION.GET_PROFILE: standin.backend.LegacyPushLink), the
// driving tips (VW.DVT.GET_CATEGORY_LIST, VW.DVT.SEARCH: the tips of a category, paged, from the
// stand-in's own list), the places functions (standin.backend.LegacyPoi), the ban list, meet-me requests and inbox counts (LegacyMeetMe), events (LegacyEvents), dealers (LegacyDealers); other functions answer code 404.
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormService {
    /** Driving-tip categories: code, name. */
    private static final String[][] TIP_CATEGORIES = {{"ECO", "Economical driving"}, {"SAFE", "Safe driving"}};
    /** Driving tips: id, category code, text. */
    private static final String[][] TIPS = {
        {"T1", "ECO", "Shift up early and keep the engine speed low."},
        {"T2", "ECO", "Check the tyre pressure once a month."},
        {"T3", "SAFE", "Keep two seconds of distance to the car ahead."},
    };

    /** The app id and verify-code key (Base64) the stand-in gives the legacy program, and its demo account. */
    public static final String APP_ID = "standin-legacy";
    public static final String APP_KEY = Base64.getEncoder().encodeToString("stand-in sign-on key".getBytes(StandardCharsets.UTF_8));
    public static final String DEMO_USER = "demo";
    public static final String DEMO_TOKEN = "demo-token";

    private final VehicleGateway gateway;
    /** Verify-code keys (Base64) by app id: the legacy program's, and the app's own sign-on as its code fixes it. */
    private final Map<String, String> appKeys = new LinkedHashMap<>();
    private final LegacyPushLink push;
    /** Session tokens given by VW.LOGIN, with the user they belong to. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final LegacyPoi places;
    private final LegacyMeetMe meetMe;
    private final LegacyEvents events;
    private final LegacyDealers dealers = new LegacyDealers();

    public FormService(VehicleGateway gateway, LegacyPushLink push) {
        this.gateway = gateway;
        this.push = push;
        this.places = new LegacyPoi(gateway);
        this.meetMe = new LegacyMeetMe(gateway, places);
        this.events = new LegacyEvents(gateway, places);
        appKeys.put(APP_ID, APP_KEY);
        appKeys.put("YOUR_APP_ID", "a2V5MDAx"); // com.qualatra.vw.net.business.sso.NISsoService
    }

    /** The legacy program's place functions. */
    public LegacyPoi places() {
        return places;
    }

    /** The legacy program's event functions. */
    public LegacyEvents events() {
        return events;
    }

    /** The legacy program's meet-me functions. */
    public LegacyMeetMe meetMe() {
        return meetMe;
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
            boolean demo = DEMO_USER.equals(user) && DEMO_TOKEN.equals(token);
            if (user == null || !(demo || gateway.hasAccount(user)) || token == null || token.isEmpty()) {
                return reply(params, 401, "unknown user or no token", null);
            }
            String key = appKeys.get(value(p, "appId"));
            if (key == null || !verifyCode(user + token + value(p, "appId"), key).equals(value(p, "verifyCode"))) {
                return reply(params, 403, "wrong verify code", null);
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            return reply(params, 0, null, "{\"token-id\":" + string(session) + "}");
        }
        if (!sessions.containsKey(params.get("tk"))) {
            return reply(params, 401, "not signed in", null);
        }
        if ("VW.LOGOUT".equals(fn)) {
            sessions.remove(params.get("tk"));
            return reply(params, 0, null, "{}");
        }
        if ("VW.NOTIFICATION.GET_PROFILE".equals(fn)) {
            return reply(params, 0, null, "{\"serverList\":{\"_c\":10,\"_v\":[{\"_c\":9,\"_v\":{\"ip\":" + string("127.0.0.1")
                    + ",\"port\":{\"_c\":1,\"_v\":" + push.port() + "}}}]},\"heartInterval\":{\"_c\":1,\"_v\":20}}");
        }
        if ("VW.DVT.GET_CATEGORY_LIST".equals(fn)) {
            List<String> items = new ArrayList<>();
            for (String[] c : TIP_CATEGORIES) {
                items.add("{\"_c\":9,\"_v\":{\"categoryCode\":" + string(c[0]) + ",\"categoryName\":" + bstr(c[1]) + "}}");
            }
            return reply(params, 0, null, page(items, p, "categoryList"));
        }
        if ("VW.DVT.SEARCH".equals(fn)) {
            String category = value(p, "categoryCode");
            List<String> items = new ArrayList<>();
            for (String[] t : TIPS) {
                if (category == null || category.equals(t[1])) {
                    items.add("{\"_c\":9,\"_v\":{\"tipId\":" + string(t[0]) + ",\"categoryCode\":" + string(t[1])
                            + ",\"content\":" + bstr(t[2]) + "}}");
                }
            }
            return reply(params, 0, null, page(items, p, "tipList"));
        }
        try {
            Map<String, Object> in = TypedJson.fields(TypedJson.parse(p));
            Map<String, Object> result = fn == null ? null : places.answer(fn, in);
            result = result != null || fn == null ? result : meetMe.answer(fn, in);
            result = result != null || fn == null ? result : events.answer(fn, in);
            result = result != null || fn == null ? result : dealers.answer(fn, in);
            if (result != null) {
                return reply(params, 0, null, TypedJson.write(result));
            }
        } catch (TypedJson.Refused e) {
            return reply(params, e.code, e.getMessage(), null);
        }
        return reply(params, 404, "no such function: " + fn, null);
    }

    /** A session token for the user, as VW.LOGIN gives one (for tests that start signed in). */
    public synchronized String signOn(String user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        return session;
    }

    /** The HMAC-SHA1 of the text under the Base64 key, as upper-case hex. */
    private static String verifyCode(String text, String base64Key) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(Base64.getMimeDecoder().decode(base64Key), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page the payload asks for (page from 0, size) as a typed list, with the total. */
    private static String page(List<String> items, String payload, String name) {
        int size = number(value(payload, "size"), items.size());
        int from = Math.min(items.size(), number(value(payload, "page"), 0) * Math.max(size, 1));
        List<String> shown = items.subList(from, Math.min(items.size(), from + Math.max(size, 0)));
        return "{\"" + name + "\":{\"_c\":10,\"_v\":[" + String.join(",", shown) + "]},\"total\":{\"_c\":1,\"_v\":"
                + items.size() + "}}";
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A typed Base64 string value ("_c":2). */
    static String bstr(String value) {
        return "{\"_c\":2,\"_v\":\"" + Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)) + "\"}";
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
