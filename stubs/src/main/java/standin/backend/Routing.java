// Stand-in for the routing service the app asks for travel times (TomTom's calculateRoute,
// GET /routing/1/calculateRoute/{lat,lon:lat,lon[:...]}/json/ with departAt or arriveAt and travelMode;
// JSON), not part of the app. A route is straight legs between the points given, each as long as
// their great-circle distance and driven at a steady speed by travel mode (car 50 km/h, pedestrian
// 5 km/h, bicycle 15 km/h); departure and arrival follow from "now", departAt or arriveAt. Keeps the
// routes it computed. Answers {formatVersion, routes: [{summary, legs: [{summary, points}]}]}.
package standin.backend;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.maps.Geo;

public class Routing {
    private static final String PATH = "/routing/1/calculateRoute/";
    private static final String JSON = "application/json;charset=UTF-8";
    private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** One route computed: its points and what it took. */
    public static final class Route {
        public final List<double[]> points;
        public final String travelMode;
        public final long lengthInMeters;
        public final long travelTimeInSeconds;

        Route(List<double[]> points, String travelMode, long lengthInMeters, long travelTimeInSeconds) {
            this.points = points;
            this.travelMode = travelMode;
            this.lengthInMeters = lengthInMeters;
            this.travelTimeInSeconds = travelTimeInSeconds;
        }
    }

    private final Gson gson = new Gson();
    private final List<Route> routes = Collections.synchronizedList(new ArrayList<Route>());

    /** The routes computed so far, oldest first. */
    public List<Route> routes() {
        return new ArrayList<>(routes);
    }

    /** The reply to a route request, or null for a path this stand-in doesn't serve. */
    public MbbRest.Reply answer(String method, String path, Map<String, String> params) {
        if (!"GET".equals(method) || !path.startsWith(PATH) || !path.matches(".*/json/?$")) {
            return null;
        }
        String coordinates = path.substring(PATH.length(), path.lastIndexOf("/json"));
        List<double[]> points = new ArrayList<>();
        for (String point : coordinates.split(":")) {
            String[] latLon = point.split(",");
            if (latLon.length != 2) {
                return error("Invalid location: " + point);
            }
            try {
                points.add(new double[]{Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])});
            } catch (NumberFormatException e) {
                return error("Invalid location: " + point);
            }
        }
        if (points.size() < 2) {
            return error("At least two locations are needed");
        }
        String travelMode = params.get("travelMode") == null ? "car" : params.get("travelMode");
        double metresPerSecond = speedKmh(travelMode) / 3.6;
        long[] legLengths = new long[points.size() - 1];
        long[] legSeconds = new long[legLengths.length];
        long length = 0;
        long seconds = 0;
        for (int i = 0; i < legLengths.length; i++) {
            double[] from = points.get(i);
            double[] to = points.get(i + 1);
            legLengths[i] = Math.round(Geo.distance(from[0], from[1], to[0], to[1]));
            legSeconds[i] = Math.round(legLengths[i] / metresPerSecond);
            length += legLengths[i];
            seconds += legSeconds[i];
        }
        long start;
        try {
            start = start(params, seconds);
        } catch (ParseException e) {
            return error("Invalid time: " + e.getMessage());
        }
        List<Object> legs = new ArrayList<>();
        long departure = start;
        for (int i = 0; i < legLengths.length; i++) {
            List<Object> legPoints = new ArrayList<>();
            legPoints.add(point(points.get(i)));
            legPoints.add(point(points.get(i + 1)));
            Map<String, Object> leg = new LinkedHashMap<>();
            leg.put("summary", summary(legLengths[i], legSeconds[i], departure));
            leg.put("points", legPoints);
            legs.add(leg);
            departure += legSeconds[i] * 1000;
        }
        routes.add(new Route(points, travelMode, length, seconds));
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("summary", summary(length, seconds, start));
        route.put("legs", legs);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("formatVersion", "0.0.12");
        reply.put("copyright", "");
        reply.put("privacy", "");
        reply.put("routes", Collections.singletonList(route));
        return new MbbRest.Reply(200, JSON, gson.toJson(reply));
    }

    private static double speedKmh(String travelMode) {
        switch (travelMode) {
            case "pedestrian":
                return 5;
            case "bicycle":
                return 15;
            default:
                return 50;
        }
    }

    /** The departure in milliseconds: now, departAt, or arriveAt less the whole route's time. */
    private static long start(Map<String, String> params, long travelTimeInSeconds) throws ParseException {
        String departAt = params.get("departAt");
        String arriveAt = params.get("arriveAt");
        if (departAt != null && !"now".equals(departAt)) {
            return format().parse(departAt).getTime();
        }
        if (arriveAt != null) {
            return format().parse(arriveAt).getTime() - travelTimeInSeconds * 1000;
        }
        return System.currentTimeMillis();
    }

    private static Map<String, Object> summary(long lengthInMeters, long travelTimeInSeconds, long departure) {
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("lengthInMeters", lengthInMeters);
        summary.put("travelTimeInSeconds", travelTimeInSeconds);
        summary.put("trafficDelayInSeconds", 0);
        summary.put("departureTime", format().format(new java.util.Date(departure)));
        summary.put("arrivalTime", format().format(new java.util.Date(departure + travelTimeInSeconds * 1000)));
        return summary;
    }

    private static Map<String, Object> point(double[] latLon) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("latitude", latLon[0]);
        point.put("longitude", latLon[1]);
        return point;
    }

    private MbbRest.Reply error(String description) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("formatVersion", "0.0.12");
        reply.put("error", Collections.singletonMap("description", description));
        return new MbbRest.Reply(400, JSON, gson.toJson(reply));
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
    }
}
