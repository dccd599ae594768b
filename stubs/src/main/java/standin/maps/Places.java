// Stand-in helper shared by the AMap search, geocoding and location stand-ins (not part of the SDK):
// the small place list in places.tsv beside this class, matched by the words of a query and by distance.
package standin.maps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class Places {

    /** One place of the list. */
    public static final class Place {
        public String id, name, typeCode, type, address, province, city, district, adCode, township, street, number,
                postcode, tel, website, rating, openTime;
        public double lat, lon;

        /** Province, city (when it is not the province itself) and district. */
        public String region() {
            return province + (city.equals(province) ? "" : " " + city) + " " + district;
        }

        /** Address as one line, from the province down to the street number. */
        public String formatted() {
            return region() + " " + township + " " + street + " " + number;
        }

        public double distanceTo(double pLat, double pLon) {
            return Geo.distance(lat, lon, pLat, pLon);
        }

        private String text() {
            return (name + " " + address + " " + type + " " + province + " " + city + " " + district + " " + township).toLowerCase(Locale.ROOT);
        }
    }

    private static List<Place> all;

    private Places() {}

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\t", -1);
                    Place p = new Place();
                    p.id = f[0]; p.name = f[1]; p.typeCode = f[2]; p.type = f[3]; p.address = f[4]; p.province = f[5];
                    p.city = f[6]; p.district = f[7]; p.adCode = f[8]; p.township = f[9]; p.street = f[10]; p.number = f[11];
                    p.postcode = f[12]; p.tel = f[13]; p.website = f[14]; p.rating = f[15]; p.openTime = f[16];
                    p.lat = Double.parseDouble(f[17]); p.lon = Double.parseDouble(f[18]);
                    list.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("place list unreadable", e);
            }
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    private static String[] words(String query) {
        if (query == null) return new String[0];
        String q = query.toLowerCase(Locale.ROOT).trim();
        return q.isEmpty() ? new String[0] : q.split("[^\\p{L}\\p{N}]+");
    }

    private static int score(Place p, String[] words) {
        String t = p.text();
        int s = 0;
        for (String w : words) if (!w.isEmpty() && t.contains(w)) s++;
        return s;
    }

    private static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim().toLowerCase(Locale.ROOT);
        return p.city.toLowerCase(Locale.ROOT).contains(c) || c.contains(p.city.toLowerCase(Locale.ROOT)) || p.adCode.startsWith(c);
    }

    /**
     * Places whose name, address, type or region hold the query's words (best match first), limited to a city when
     * given and to a circle when radius > 0; with sortByDistance they are ordered by distance from the centre.
     */
    public static List<Place> search(String query, String city, double centreLat, double centreLon, double radius, boolean sortByDistance) {
        final String[] words = words(query);
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (words.length > 0 && score(p, words) == 0) continue;
            if (!inCity(p, city)) continue;
            if (radius > 0 && p.distanceTo(centreLat, centreLon) > radius) continue;
            found.add(p);
        }
        Comparator<Place> byScore = (a, b) -> score(b, words) - score(a, words);
        Comparator<Place> byDistance = Comparator.comparingDouble(p -> p.distanceTo(centreLat, centreLon));
        boolean hasCentre = radius > 0 || sortByDistance;
        found.sort(sortByDistance ? byDistance : hasCentre ? byScore.thenComparing(byDistance) : byScore);
        return found;
    }

    /** The places that hold the most of the query's words (none when no place holds any). */
    public static List<Place> best(String query, String city) {
        String[] words = words(query);
        List<Place> found = search(query, city, 0, 0, 0, false);
        List<Place> best = new ArrayList<>();
        for (Place p : found) if (score(p, words) == score(found.get(0), words)) best.add(p);
        return words.length == 0 ? new ArrayList<>() : best;
    }

    public static Place byId(String id) {
        for (Place p : all()) if (p.id.equals(id)) return p;
        return null;
    }

    /** The place nearest to a point, or null when none is within maxDistance metres. */
    public static Place nearest(double lat, double lon, double maxDistance) {
        Place best = null;
        for (Place p : all()) {
            if (p.distanceTo(lat, lon) <= maxDistance && (best == null || p.distanceTo(lat, lon) < best.distanceTo(lat, lon))) best = p;
        }
        return best;
    }

    /** Compass direction (North, NorthEast, ...) from one point towards another. */
    public static String direction(double fromLat, double fromLon, double toLat, double toLon) {
        double dy = toLat - fromLat, dx = (toLon - fromLon) * Math.cos(Math.toRadians(fromLat));
        if (dx == 0 && dy == 0) return "";
        String[] names = {"North", "NorthEast", "East", "SouthEast", "South", "SouthWest", "West", "NorthWest"};
        double deg = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        return names[(int) Math.round(deg / 45) % 8];
    }

    /** Places within a radius of a point, nearest first. */
    public static List<Place> around(double lat, double lon, double radius) {
        return search(null, null, lat, lon, radius, true);
    }
}
