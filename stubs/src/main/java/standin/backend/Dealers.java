// Stand-in for the app back-end's dealer service (POST /CarNet/sys/vwdealerinfo/search, saveSearch,
// updateOrDeleteCollect; JSON), not part of the app. Holds a short list of dealers and each user's
// favourite dealer: a search filters by city and by words of the name or address (or gives the
// user's favourite), marking it is_collect "1"; saveSearch sets the favourite, updateOrDeleteCollect
// with cmdType "0" removes it and "1" replaces it. Answers {code, msg, data}, code "0" for success.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Dealers {
    private static final String PATH = "/CarNet/sys/vwdealerinfo/";
    private static final String[][] DEALERS = {
            // dealer_code, city_chinese, city_english, province_chinese, province_english, full name (zh), full name (en),
            // address (zh), address (en), sales hotline, after-sales hotline, latitude, longitude
            {"BJ001", "北京", "Beijing", "北京", "Beijing", "北京东城大众汽车销售服务", "Beijing Dongcheng VW Sales and Service",
                    "北京市东城区东直门南大街 10 号", "Dongzhimen South Street 10, Dongcheng, Beijing", "010-64001000", "010-64002000",
                    "39.938000", "116.432000"},
            {"BJ002", "北京", "Beijing", "北京", "Beijing", "北京朝阳大众汽车销售服务", "Beijing Chaoyang VW Sales and Service",
                    "北京市朝阳区东三环北路 5 号", "East 3rd Ring North Road 5, Chaoyang, Beijing", "010-65003000", "",
                    "39.923000", "116.461000"},
            {"SH001", "上海", "Shanghai", "上海", "Shanghai", "上海浦东大众汽车销售服务", "Shanghai Pudong VW Sales and Service",
                    "上海市浦东新区世纪大道 200 号", "Century Avenue 200, Pudong, Shanghai", "021-58001000", "021-58002000",
                    "31.235000", "121.515000"},
            {"GZ001", "广州", "Guangzhou", "广东", "Guangdong", "广州天河大众汽车销售服务", "Guangzhou Tianhe VW Sales and Service",
                    "广州市天河区天河路 300 号", "Tianhe Road 300, Tianhe, Guangzhou", "020-38001000", "",
                    "23.132000", "113.327000"},
    };

    private final Gson gson = new Gson();
    /** Favourite dealer code by user id. */
    private final Map<String, String> favourites = new HashMap<>();

    /** The reply to a dealer request, or null for a path this stand-in doesn't serve. */
    public synchronized String answer(String method, String path, String body) {
        if (!"POST".equals(method) || !path.startsWith(PATH)) {
            return null;
        }
        JsonObject request = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String user = string(request, "userId");
        String code = string(request, "dealerCode");
        switch (path.substring(PATH.length())) {
            case "search":
                return reply("0", "ok", search(user, string(request, "city"), string(request, "isCollect"), string(request, "key")));
            case "saveSearch":
                if (find(code) == null) {
                    return reply("1", "no such dealer", null);
                }
                if (favourites.containsKey(user)) {
                    return reply("2", "a favourite dealer is set", null);
                }
                favourites.put(user, code);
                return reply("0", "ok", null);
            case "updateOrDeleteCollect":
                String cmd = string(request, "cmdType");
                if ("0".equals(cmd) && code.equals(favourites.get(user))) {
                    favourites.remove(user);
                    return reply("0", "ok", null);
                }
                if ("1".equals(cmd) && find(code) != null) {
                    favourites.put(user, code);
                    return reply("0", "ok", null);
                }
                return reply("1", "nothing to change", null);
            default:
                return null;
        }
    }

    /** The user's favourite dealer code, or null. */
    public synchronized String favourite(String user) {
        return favourites.get(user);
    }

    private List<Map<String, String>> search(String user, String city, String isCollect, String key) {
        List<Map<String, String>> found = new ArrayList<>();
        String favourite = favourites.get(user);
        String c = city.trim().toLowerCase(Locale.ROOT);
        String[] words = key.trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (String[] d : DEALERS) {
            if ("1".equals(isCollect) && !d[0].equals(favourite)) {
                continue;
            }
            if (!c.isEmpty() && !d[1].contains(c) && !c.contains(d[1]) && !d[2].toLowerCase(Locale.ROOT).contains(c)) {
                continue;
            }
            String text = (d[5] + " " + d[6] + " " + d[7] + " " + d[8] + " " + d[2]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                found.add(json(d, d[0].equals(favourite)));
            }
        }
        return found;
    }

    private static String[] find(String code) {
        for (String[] d : DEALERS) {
            if (d[0].equals(code)) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, String> json(String[] d, boolean favourite) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", d[0]);
        m.put("dealer_code", d[0]);
        m.put("city_chinese", d[1]);
        m.put("city_english", d[2]);
        m.put("province_chinese", d[3]);
        m.put("province_english", d[4]);
        m.put("dealer_full_name_in_chinese", d[5]);
        m.put("dealer_full_name_in_english", d[6]);
        m.put("address_chinese", d[7]);
        m.put("address_english", d[8]);
        m.put("sales_hotline", d[9]);
        m.put("after_sales_hotline", d[10]);
        m.put("latitude", d[11]);
        m.put("longitude", d[12]);
        m.put("is_collect", favourite ? "1" : "0");
        return m;
    }

    private String reply(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return gson.toJson(m);
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
