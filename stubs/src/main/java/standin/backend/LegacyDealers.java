// Stand-in for the back end's dealer search of the legacy program (getjson, joined to FormService),
// not part of the app: the stand-in's own short list of dealers, searched (VW.DEALER.SEARCH) by
// position (within the radius in metres, nearest first, with distance and bearing), by city and by
// words of the name or address, paged (page from 0, size); one dealer by id (VW.DEALER.GET).
package standin.backend;

import static standin.backend.TypedJson.bstr;
import static standin.backend.TypedJson.flt;
import static standin.backend.TypedJson.integer;
import static standin.backend.TypedJson.list;
import static standin.backend.TypedJson.object;
import static standin.backend.TypedJson.str;
import static standin.backend.TypedJson.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.maps.Geo;

public class LegacyDealers {
    /** Dealers: id, name, street, city, postcode, phone, latitude, longitude. */
    private static final String[][] DEALERS = {
        {"D001", "Dongcheng Auto Service", "Chaoyangmennei Street 8", "Beijing", "100010", "010-65550101", "39.9250", "116.4170"},
        {"D002", "Chaoyang Car Centre", "Jianguo Road 77", "Beijing", "100022", "010-65550202", "39.9080", "116.4700"},
        {"D003", "Haidian Motors", "Zhongguancun Street 15", "Beijing", "100080", "010-65550303", "39.9830", "116.3160"},
        {"D004", "Pudong Auto Service", "Century Avenue 100", "Shanghai", "200120", "021-55550404", "31.2350", "121.5050"},
    };

    /** The answer's fields for a dealer function, or null if fn is none. */
    public Map<String, Object> answer(String fn, Map<String, Object> in) {
        switch (fn) {
            case "VW.DEALER.SEARCH":
                return search(in);
            case "VW.DEALER.GET":
                for (String[] d : DEALERS) {
                    if (d[0].equals(text(in, "dealerId"))) {
                        return LegacyPoi.result("dealer", dealer(d));
                    }
                }
                throw new TypedJson.Refused(404, "no such dealer");
            default:
                return null;
        }
    }

    private Map<String, Object> search(Map<String, Object> in) {
        double lat = number(text(in, "lat"), Double.NaN);
        double lon = number(text(in, "lon"), Double.NaN);
        double radius = number(text(in, "radius"), 0);
        String city = text(in, "cityCode");
        String keyword = text(in, "keyword");
        List<String[]> found = new ArrayList<>();
        for (String[] d : DEALERS) {
            if (city != null && !city.isEmpty() && !d[3].equalsIgnoreCase(city)) {
                continue;
            }
            if (keyword != null && !keyword.trim().isEmpty() && !matches(d, keyword)) {
                continue;
            }
            if (!Double.isNaN(lat) && !Double.isNaN(lon) && radius > 0 && distance(d, lat, lon) > radius) {
                continue;
            }
            found.add(d);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            found.sort(Comparator.comparingDouble(d -> distance(d, lat, lon)));
        }
        int size = (int) number(text(in, "size"), found.size());
        int from = Math.min(found.size(), (int) number(text(in, "page"), 0) * Math.max(size, 1));
        List<Object> out = new ArrayList<>();
        for (String[] d : found.subList(from, Math.min(found.size(), from + Math.max(size, 0)))) {
            if (Double.isNaN(lat) || Double.isNaN(lon)) {
                out.add(object("dealer", dealer(d)));
            } else {
                out.add(object("dealer", dealer(d), "distance", integer(Math.round(distance(d, lat, lon))), "angle",
                        integer(Math.round(bearing(lat, lon, Double.parseDouble(d[6]), Double.parseDouble(d[7]))))));
            }
        }
        return LegacyPoi.result("dealerList", list(out), "total", integer(found.size()));
    }

    private static boolean matches(String[] d, String keyword) {
        String text = (d[1] + " " + d[2] + " " + d[3]).toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> dealer(String[] d) {
        return object("dealerId", str(d[0]), "legalName", bstr(d[1]), "tradingName", bstr(d[1]),
                "geoPosition", object("geoLocationLongitude", flt(Float.parseFloat(d[7])),
                        "geoLocationLatitude", flt(Float.parseFloat(d[6]))),
                "addresses", list(List.of(object("address", object("street", bstr(d[2]), "city", bstr(d[3]),
                        "postalCode", bstr(d[4]))))),
                "phones", list(List.of(object("phone", object("type", bstr("phone"), "number", bstr(d[5]))))));
    }

    private static double distance(String[] d, double lat, double lon) {
        return Geo.distance(lat, lon, Double.parseDouble(d[6]), Double.parseDouble(d[7]));
    }

    /** The compass bearing from the first point to the second, 0 to 360 degrees. */
    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static double number(String text, double otherwise) {
        try {
            return text == null ? otherwise : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
