// Stand-in for the back end's place functions of the legacy program (getjson, joined to FormService),
// not part of the app: the place search (VW.POI.SEARCH_PHONE_V3: the map stand-ins' place list
// standin/maps/places.tsv and the places users created, matched by words, in a circle when given,
// paged), the places near a point (VW.POI.GET_NEARBY_POI, within 5 km, nearest first), places created and shared
// with the community (VW.POI.CREATE_AND_SHARE), each user's
// favourites (VW.POI.FAVORITE.ADD/GET_LIST/UPDATE/DELETE), places sent to friends
// (VW.POI.FORWARD_FRIEND: kept in the sender's share history (VW.POI.GET_SHARED_HISTORY,
// VW.POI.DELETE_SHARED_HISTORY) and each friend's inbox (VW.POI.GET_INBOX_LIST)) and ratings
// (VW.RTC.RATE.ADD: one grade per user and place or event, answered as VW.RTC.RATE.GET answers: the average and
// how many users gave each grade).
package standin.backend;

import static standin.backend.TypedJson.bstr;
import static standin.backend.TypedJson.dbl;
import static standin.backend.TypedJson.fields;
import static standin.backend.TypedJson.flt;
import static standin.backend.TypedJson.integer;
import static standin.backend.TypedJson.items;
import static standin.backend.TypedJson.list;
import static standin.backend.TypedJson.object;
import static standin.backend.TypedJson.str;
import static standin.backend.TypedJson.text;
import static standin.backend.TypedJson.time;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.maps.Places;

public class LegacyPoi {
    /** A favourite: the place as the app sent it, when and as what type it was kept. */
    private static final class Favourite {
        Map<String, Object> poi;
        String type;
        long time;
    }

    /** A place sent to a friend. */
    private static final class Share {
        String id;
        String from;
        String friendId;
        String friendName;
        Map<String, Object> poi;
        long time;
    }

    /** How far places count as nearby (VW.POI.GET_NEARBY_POI), in metres. */
    private static final double NEARBY_METRES = 5000;

    private final VehicleGateway gateway;
    private final Map<String, List<Favourite>> favourites = new LinkedHashMap<>();
    /** Places users created, by id. */
    private final Map<String, Map<String, Object>> created = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    /** Grades by place id, then user. */
    private final Map<String, Map<String, Integer>> grades = new LinkedHashMap<>();
    private int nextId = 1;

    public LegacyPoi(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The answer's fields for a place function, or null if fn is none. */
    public synchronized Map<String, Object> answer(String fn, Map<String, Object> in) {
        switch (fn) {
            case "VW.POI.SEARCH_PHONE_V3":
                return search(in);
            case "VW.POI.CREATE_AND_SHARE": {
                Map<String, Object> poi = withId(in.get("poi"), "P");
                created.put(text(fields(poi), "poiId"), poi);
                return result("poiId", str(text(fields(poi), "poiId")));
            }
            case "VW.POI.GET_NEARBY_POI": {
                double lat = Double.parseDouble(String.valueOf(text(in, "lat")));
                double lon = Double.parseDouble(String.valueOf(text(in, "lon")));
                List<Object> out = new ArrayList<>();
                for (Places.Place p : Places.search(null, null, lat, lon, NEARBY_METRES, true)) {
                    out.add(object("poi", poi(p), "distance", dbl(p.distanceTo(lat, lon)), "angle", integer(0)));
                }
                return page(out, in, "poiList");
            }
            case "VW.POI.FAVORITE.ADD": {
                List<Favourite> mine = favourites.computeIfAbsent(user(in), u -> new ArrayList<>());
                List<Object> ids = new ArrayList<>();
                for (Object item : items(in, "poiList")) {
                    Favourite f = new Favourite();
                    f.poi = withId(fields(item).get("poi"), "F");
                    f.type = text(fields(item), "type");
                    f.time = System.currentTimeMillis();
                    mine.removeIf(old -> text(fields(old.poi), "poiId").equals(text(fields(f.poi), "poiId")));
                    mine.add(f);
                    ids.add(object("poiId", str(text(fields(f.poi), "poiId"))));
                }
                return result("idList", list(ids));
            }
            case "VW.POI.FAVORITE.UPDATE": {
                Map<String, Object> poi = fields(in.get("poi"));
                for (Favourite f : favourites.getOrDefault(user(in), new ArrayList<>())) {
                    if (text(fields(f.poi), "poiId").equals(text(poi, "poiId"))) {
                        fields(f.poi).putAll(poi);
                        return result();
                    }
                }
                throw new TypedJson.Refused(404, "no such favourite");
            }
            case "VW.POI.FAVORITE.DELETE": {
                List<String> ids = new ArrayList<>();
                for (Object item : items(in, "poiIdList")) {
                    ids.add(text(fields(item), "poiId"));
                }
                if (text(in, "poiId") != null) {
                    ids.add(text(in, "poiId"));
                }
                List<Favourite> mine = favourites.getOrDefault(user(in), new ArrayList<>());
                if (!mine.removeIf(f -> ids.contains(text(fields(f.poi), "poiId")))) {
                    throw new TypedJson.Refused(404, "no such favourite");
                }
                return result();
            }
            case "VW.POI.FAVORITE.GET_LIST": {
                List<Favourite> mine = new ArrayList<>(favourites.getOrDefault(user(in), new ArrayList<>()));
                if (!"1".equals(text(in, "sortType"))) {
                    mine.sort((a, b) -> Long.compare(b.time, a.time));
                }
                List<Object> out = new ArrayList<>();
                for (Favourite f : mine) {
                    out.add(object("poi", f.poi, "favTime", time(f.time), "type", str(f.type)));
                }
                return result("poiList", list(out), "total", integer(out.size()));
            }
            case "VW.POI.FORWARD_FRIEND": {
                String from = user(in);
                List<String> friends = new ArrayList<>();
                for (Object item : items(in, "friendIdList")) {
                    friends.add(fields(item).containsKey("friendId") ? text(fields(item), "friendId") : String.valueOf(fields(item)));
                }
                if (text(in, "friendId") != null) {
                    friends.add(text(in, "friendId"));
                }
                if (friends.isEmpty()) {
                    throw new TypedJson.Refused(400, "no friend to send to");
                }
                for (String friend : friends) {
                    Share s = new Share();
                    s.id = "S" + nextId++;
                    s.from = from;
                    s.friendId = friend;
                    s.friendName = text(in, "friendName") != null ? text(in, "friendName") : friend;
                    s.poi = withId(in.get("poi"), "P");
                    s.time = System.currentTimeMillis();
                    shares.add(0, s);
                }
                return result();
            }
            case "VW.POI.GET_SHARED_HISTORY":
            case "VW.POI.GET_INBOX_LIST": {
                boolean inbox = fn.endsWith("INBOX_LIST");
                List<Object> out = new ArrayList<>();
                for (Share s : shares) {
                    if (user(in).equals(inbox ? s.friendId : s.from)) {
                        out.add(object("infoId", str(s.id), "poi", s.poi, "friendId", str(inbox ? s.from : s.friendId),
                                "friendName", bstr(inbox ? s.from : s.friendName), "sendTime", time(s.time)));
                    }
                }
                return page(out, in, "infoList");
            }
            case "VW.POI.DELETE_SHARED_HISTORY": {
                List<String> ids = new ArrayList<>();
                for (Object item : items(in, "infoIdList")) {
                    ids.add(text(fields(item), "infoId"));
                }
                ids.add(text(in, "infoId"));
                shares.removeIf(s -> s.from.equals(user(in)) && ids.contains(s.id));
                return result();
            }
            case "VW.RTC.RATE.ADD": {
                String dataId = text(in, "dataId");
                int grade = Integer.parseInt(text(in, "grade"));
                if (dataId == null || grade < 1 || grade > 5) {
                    throw new TypedJson.Refused(400, "a grade from 1 to 5 for a place");
                }
                grades.computeIfAbsent(dataId, d -> new LinkedHashMap<>()).put(user(in), grade);
                return rates(dataId);
            }
            case "VW.RTC.RATE.GET": {
                List<String> ids = new ArrayList<>();
                for (Object item : items(in, "idList")) {
                    ids.add(fields(item).containsKey("dataId") ? text(fields(item), "dataId") : null);
                }
                if (text(in, "dataId") != null) {
                    ids.add(text(in, "dataId"));
                }
                List<Object> out = new ArrayList<>();
                for (String id : ids) {
                    if (id == null) {
                        continue;
                    }
                    List<Object> friendRates = new ArrayList<>();
                    for (Map.Entry<String, Integer> g : grades.getOrDefault(id, new LinkedHashMap<>()).entrySet()) {
                        friendRates.add(object("userId", str(g.getKey()), "grade", str(String.valueOf(g.getValue()))));
                    }
                    Map<String, Object> rate = object("dataType", str(text(in, "dataType") != null ? text(in, "dataType") : "POI"), "dataId", str(id),
                            "friendRateList", list(friendRates));
                    fields(rate).putAll(rates(id));
                    out.add(rate);
                }
                return result("rateList", list(out));
            }
            default:
                return null;
        }
    }

    /** The user (user id) the request is for; unknown users are refused. */
    private String user(Map<String, Object> in) {
        String user = gateway.userId(String.valueOf(text(in, "userId")));
        if (user == null) {
            throw new TypedJson.Refused(401, "unknown user");
        }
        return user;
    }

    /** Keeps a favourite place for the user (user id, client user id or e-mail), as VW.POI.FAVORITE.ADD does. */
    public synchronized void favourite(String user, String name, double lat, double lon) {
        Favourite f = new Favourite();
        f.poi = withId(object("poiName", str(name), "lon", flt((float) lon), "lat", flt((float) lat)), "F");
        f.time = System.currentTimeMillis();
        favourites.computeIfAbsent(gateway.userId(user), u -> new ArrayList<>()).add(f);
    }

    /** How many places were sent to the user (user id). */
    synchronized int inboxCount(String user) {
        int n = 0;
        for (Share s : shares) {
            n += user.equals(s.friendId) || user.equals(gateway.userId(s.friendId)) ? 1 : 0;
        }
        return n;
    }

    /** The names of the places sent to the user (user id, client user id or e-mail), latest first. */
    public synchronized List<String> sentTo(String user) {
        List<String> names = new ArrayList<>();
        for (Share s : shares) {
            if (gateway.userId(user).equals(gateway.userId(s.friendId))) {
                names.add(text(fields(s.poi), "poiName"));
            }
        }
        return names;
    }

    /** The grade the user gave the place, or null. */
    public synchronized Integer grade(String placeId, String user) {
        return grades.getOrDefault(placeId, new LinkedHashMap<>()).get(gateway.userId(user));
    }

    /** The names of the user's favourite places. */
    public synchronized List<String> favouriteNames(String user) {
        List<String> names = new ArrayList<>();
        for (Favourite f : favourites.getOrDefault(gateway.userId(user), new ArrayList<>())) {
            names.add(text(fields(f.poi), "poiName"));
        }
        return names;
    }

    private Map<String, Object> search(Map<String, Object> in) {
        String keyword = text(in, "keyword");
        double lat = 0;
        double lon = 0;
        double radius = 0;
        Matcher area = Pattern.compile("CIRCLE\\(([-\\d.]+) ([-\\d.]+) ([-\\d.]+)\\)").matcher(String.valueOf(text(in, "area")));
        if (area.find()) {
            lon = Double.parseDouble(area.group(1));
            lat = Double.parseDouble(area.group(2));
            radius = Double.parseDouble(area.group(3));
        }
        List<Object> out = new ArrayList<>();
        for (Places.Place p : Places.search(keyword, text(in, "city"), lat, lon, radius, false)) {
            Map<String, Object> poi = object("poiId", str(p.id), "poiName", str(p.name), "address", str(p.address),
                    "provinceName", str(p.province), "cityName", str(p.city), "regionName", str(p.district),
                    "postCode", str(p.postcode), "conatctsNumber", str(p.tel), "kind", str(p.type),
                    "lon", flt((float) p.lon), "lat", flt((float) p.lat), "rateArg", integer(average(p.id)));
            out.add(object("poi", poi, "poiSrc", str("NAV"), "distance", dbl(area.find(0) ? p.distanceTo(lat, lon) : 0)));
        }
        String[] words = keyword == null ? new String[0] : keyword.toLowerCase().split("\\s+");
        for (Map<String, Object> poi : created.values()) {
            String name = String.valueOf(text(fields(poi), "poiName")).toLowerCase();
            for (String w : words) {
                if (!w.isEmpty() && name.contains(w)) {
                    out.add(object("poi", poi, "poiSrc", str("VW")));
                    break;
                }
            }
        }
        int size = text(in, "navPageSize") != null ? Integer.parseInt(text(in, "navPageSize")) : out.size();
        int page = text(in, "page") != null ? Integer.parseInt(text(in, "page")) : 1;
        int from = Math.min(out.size(), Math.max(page - 1, 0) * Math.max(size, 1));
        return result("poiList", list(out.subList(from, Math.min(out.size(), from + Math.max(size, 0)))), "total",
                integer(out.size()));
    }

    /** The page asked for (page from 1, size) of the items, with the total. */
    private static Map<String, Object> page(List<Object> items, Map<String, Object> in, String name) {
        int size = text(in, "size") != null ? Integer.parseInt(text(in, "size")) : items.size();
        int page = text(in, "page") != null ? Integer.parseInt(text(in, "page")) : 1;
        int from = Math.min(items.size(), Math.max(page - 1, 0) * Math.max(size, 1));
        return result(name, list(items.subList(from, Math.min(items.size(), from + Math.max(size, 0)))), "total",
                integer(items.size()));
    }

    /** The place's (or event's) average grade and how many users gave each grade (rate1Sum to rate5Sum). */
    private Map<String, Object> rates(String dataId) {
        Map<String, Object> out = result("rateArg", integer(average(dataId)));
        for (int grade = 1; grade <= 5; grade++) {
            out.put("rate" + grade + "Sum", integer(count(dataId, grade)));
        }
        return out;
    }

    /** How many users gave the place (or event) this grade. */
    synchronized int count(String dataId, int grade) {
        return (int) grades.getOrDefault(dataId, new LinkedHashMap<>()).values().stream().filter(g -> g == grade).count();
    }

    private int average(String dataId) {
        Map<String, Integer> g = grades.getOrDefault(dataId, new LinkedHashMap<>());
        return g.isEmpty() ? 0 : (int) Math.round(g.values().stream().mapToInt(Integer::intValue).average().getAsDouble());
    }

    /** The typed place, given an id if it has none. */
    private Map<String, Object> withId(Object poi, String prefix) {
        if (!(poi instanceof Map)) {
            throw new TypedJson.Refused(400, "no place");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> typed = (Map<String, Object>) poi;
        if (text(fields(typed), "poiId") == null || text(fields(typed), "poiId").isEmpty()) {
            fields(typed).put("poiId", str(prefix + nextId++));
        }
        return typed;
    }

    /** The place of the map stand-ins' list, typed as the app reads a place. */
    static Map<String, Object> poi(Places.Place p) {
        return object("poiId", str(p.id), "poiName", str(p.name), "address", str(p.address), "provinceName", str(p.province),
                "cityName", str(p.city), "regionName", str(p.district), "lon", flt((float) p.lon), "lat", flt((float) p.lat));
    }

    static Map<String, Object> result(Object... keyValues) {
        return fields(object(keyValues));
    }
}
