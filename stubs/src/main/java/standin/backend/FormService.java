// Stand-in for the back end's JSON-over-form service (POST .../getjson), not part of the app. The
// app sends its header fields as form parameters (fn = the function, s = sequence) and the payload
// as p, typed JSON ({"_c":9,"_v":{"userId":{"_c":4,"_v":"..."}}}); the answer carries the code c,
// the message m (Base64) and the result r in the same typed form. Serves the single sign-on
// (VW.LOGIN: a session token for a known user (user id or client user id) who brings the gateway's token, VW.LOGOUT) and the
// push link's address (VW.NOTIFICATION.GET_PROFILE: standin.backend.LegacyPushLink), the
// driving tips (VW.DVT.GET_CATEGORY_LIST, VW.DVT.SEARCH: the tips of a category, paged, from the
// stand-in's own list), the favourite places (VW.POI.FAVORITE.*: Favourites); other functions answer code 404.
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

    private final VehicleGateway gateway;
    private final LegacyPushLink push;
    /** Session tokens given by VW.LOGIN, with the user they belong to. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Favourites favourites = new Favourites();

    public FormService(VehicleGateway gateway, LegacyPushLink push) {
        this.gateway = gateway;
        this.push = push;
    }

    /** The users' favourite places (VW.POI.FAVORITE.*). */
    public Favourites favourites() {
        return favourites;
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
            if (user == null || !gateway.hasAccount(user) || token == null || token.isEmpty()) {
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
            String favourite = favourites.answer(fn, p);
            if (favourite != null) {
                return reply(params, 0, null, favourite);
            }
        } catch (RuntimeException e) {
            return reply(params, 401, "bad request: " + e.getMessage(), null);
        }
        return reply(params, 404, "no such function: " + fn, null);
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
