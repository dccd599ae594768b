// Stand-in for the favourites of the back end's JSON-over-form service (VW.POI.FAVORITE.ADD,
// GET_LIST, DELETE), not part of the app: keeps each user's favourite places (the poi as the app
// sent it, under an id the service gives), lists them newest first, paged, and deletes them by id.
// Payloads and results are the service's typed JSON ({"_c":9,"_v":{...}}, lists "_c":10).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Favourites {
    /** Per user: favourite id to the typed favourite entry ({"poi":..., "type":...}). */
    private final Map<String, LinkedHashMap<String, JsonObject>> byUser = new LinkedHashMap<>();
    private int nextId = 1;

    /** The names of the user's favourite places, oldest first. */
    public synchronized List<String> names(String userId) {
        List<String> names = new ArrayList<>();
        for (JsonObject entry : favourites(userId).values()) {
            JsonObject poi = entry.getAsJsonObject("poi").getAsJsonObject("_v");
            names.add(poi.has("poiName") ? plain(poi.getAsJsonObject("poiName")) : null);
        }
        return names;
    }

    /**
     * The result ("r" value) of a favourites function, null when fn is none of them; a payload
     * without a user gives an IllegalArgumentException.
     */
    public synchronized String answer(String fn, String payload) {
        if (fn == null || !fn.startsWith("VW.POI.FAVORITE.")) {
            return null;
        }
        JsonObject p = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("_v");
        String user = p.has("userId") ? plain(p.getAsJsonObject("userId")) : null;
        if (user == null || user.isEmpty()) {
            throw new IllegalArgumentException("no user");
        }
        LinkedHashMap<String, JsonObject> mine = favourites(user);
        if ("VW.POI.FAVORITE.ADD".equals(fn)) {
            JsonArray ids = new JsonArray();
            for (JsonElement item : list(p, "poiList")) {
                JsonObject entry = item.getAsJsonObject().getAsJsonObject("_v").deepCopy();
                String id = "FAV" + (nextId++);
                entry.getAsJsonObject("poi").getAsJsonObject("_v").add("poiId", typed(4, id));
                mine.put(id, entry);
                JsonObject idNode = new JsonObject();
                idNode.add("poiId", typed(4, id));
                ids.add(typed(9, idNode));
            }
            JsonObject r = new JsonObject();
            r.add("idList", typed(10, ids));
            return r.toString();
        }
        if ("VW.POI.FAVORITE.DELETE".equals(fn)) {
            for (JsonElement item : list(p, "poiIdList")) {
                mine.remove(plain(item.getAsJsonObject().getAsJsonObject("_v").getAsJsonObject("poiId")));
            }
            return "{}";
        }
        if ("VW.POI.FAVORITE.GET_LIST".equals(fn)) {
            List<JsonObject> entries = new ArrayList<>(mine.values());
            java.util.Collections.reverse(entries);
            int size = p.has("size") ? p.getAsJsonObject("size").get("_v").getAsInt() : entries.size();
            int page = p.has("page") ? p.getAsJsonObject("page").get("_v").getAsInt() : 0;
            long from = Math.min((long) entries.size(), (long) page * Math.max(size, 1));
            long to = Math.min((long) entries.size(), from + Math.max(size, 0));
            JsonArray shown = new JsonArray();
            for (JsonObject entry : entries.subList((int) from, (int) to)) {
                shown.add(typed(9, entry));
            }
            JsonObject r = new JsonObject();
            r.add("poiList", typed(10, shown));
            r.add("total", typed(1, new com.google.gson.JsonPrimitive(entries.size())));
            return r.toString();
        }
        throw new IllegalArgumentException("no such function: " + fn);
    }

    private LinkedHashMap<String, JsonObject> favourites(String userId) {
        return byUser.computeIfAbsent(userId, u -> new LinkedHashMap<>());
    }

    private static JsonArray list(JsonObject p, String key) {
        return p.has(key) ? p.getAsJsonObject(key).getAsJsonArray("_v") : new JsonArray();
    }

    private static JsonObject typed(int c, String value) {
        return typed(c, new com.google.gson.JsonPrimitive(value));
    }

    private static JsonObject typed(int c, JsonElement value) {
        JsonObject node = new JsonObject();
        node.addProperty("_c", c);
        node.add("_v", value);
        return node;
    }

    /** A typed string's text (plain "_c":4, or Base64 "_c":2). */
    private static String plain(JsonObject node) {
        String v = node.get("_v").getAsString();
        return node.get("_c").getAsInt() == 2
                ? new String(java.util.Base64.getDecoder().decode(v), java.nio.charset.StandardCharsets.UTF_8) : v;
    }
}
