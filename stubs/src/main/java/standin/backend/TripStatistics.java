// Stand-in for the vehicle back-end's trip statistics service on the app's REST stage
// (/bs/tripstatistics/v1), not part of the app: each car's trips by type (shortTerm: single trips
// ended at ignition off; longTerm: the totals since the last user reset; cyclic: the totals of each
// refuelling/charging cycle), with ids. A car starts with the trips the gateway reports for it (its
// trips, its totals since the user reset); a trip a test drives (drive) is added as a short-term
// trip and counted into the long-term and cyclic totals, distance-weighted. The app deletes one trip
// by id or all trips of a type; deleting the long-term totals is a user reset (the next trip starts
// new totals).
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TripStatistics {
    private static final Pattern PATH = Pattern.compile("/bs/tripstatistics/v1/[^/]+/[^/]+/vehicles/([^/]+)/tripdata/(shortTerm|longTerm|cyclic)(?:/tripid/(\\d+))?$");
    public static final String SHORT_TERM = "shortTerm";
    public static final String LONG_TERM = "longTerm";
    public static final String CYCLIC = "cyclic";

    /** One trip record: distances in km, time in minutes, consumptions per 100 km times ten. */
    public static final class Trip {
        public final long id;
        public final String type;
        public String timestamp;
        public int startMileage;
        public int mileage;
        public int traveltime;
        public int averageFuelConsumption;
        public int averageElectricEngineConsumption;
        public String reportReason;

        Trip(long id, String type) {
            this.id = id;
            this.type = type;
        }

        public int averageSpeed() {
            return traveltime == 0 ? 0 : Math.round(mileage * 60f / traveltime);
        }

        /** Counts another trip into these totals. */
        void add(Trip trip) {
            int distance = mileage + trip.mileage;
            if (distance > 0) {
                averageFuelConsumption = (averageFuelConsumption * mileage + trip.averageFuelConsumption * trip.mileage) / distance;
                averageElectricEngineConsumption = (averageElectricEngineConsumption * mileage
                        + trip.averageElectricEngineConsumption * trip.mileage) / distance;
            }
            mileage = distance;
            traveltime += trip.traveltime;
            timestamp = trip.timestamp;
        }
    }

    private final VehicleGateway gateway;
    /** By vin: the car's trips, oldest first. */
    private final Map<String, List<Trip>> trips = new LinkedHashMap<>();
    private long nextId = 1;

    public TripStatistics(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The car's trips of a type, oldest first. */
    public synchronized List<Trip> trips(String vin, String type) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : car(vin)) {
            if (trip.type.equals(type)) {
                list.add(trip);
            }
        }
        return list;
    }

    /** The car ends a trip (km, minutes, consumptions per 100 km times ten): its mileage moves on. */
    public synchronized Trip drive(String vin, int distanceKm, int minutes, int fuel, int electric) {
        VehicleGateway.Vehicle vehicle = gateway.vehicle(vin);
        Trip trip = new Trip(nextId++, SHORT_TERM);
        trip.timestamp = utc(new Date());
        trip.startMileage = vehicle.mileageKm;
        trip.mileage = distanceKm;
        trip.traveltime = minutes;
        trip.averageFuelConsumption = fuel;
        trip.averageElectricEngineConsumption = electric;
        trip.reportReason = "clamp15off";
        vehicle.mileageKm += distanceKm;
        List<Trip> car = car(vin);
        car.add(trip);
        for (String total : new String[]{LONG_TERM, CYCLIC}) {
            List<Trip> totals = trips(vin, total);
            Trip current = totals.isEmpty() ? null : totals.get(totals.size() - 1);
            if (current == null) {
                current = new Trip(nextId++, total);
                current.startMileage = trip.startMileage;
                current.reportReason = "userReset";
                car.add(current);
            }
            current.add(trip);
        }
        return trip;
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path) {
        Matcher m = PATH.matcher(path);
        if (!m.find()) {
            return null;
        }
        VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(1));
        if (vehicle == null) {
            return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
        }
        List<Trip> car = car(vehicle.vin);
        if ("DELETE".equals(method)) {
            if (m.group(3) == null) {
                car.removeIf(t -> t.type.equals(m.group(2)));
                return new MbbRest.Reply(204, MbbRest.XML, "");
            }
            long id = Long.parseLong(m.group(3));
            if (!car.removeIf(t -> t.id == id && t.type.equals(m.group(2)))) {
                return MbbRest.error(404, "4040", "no " + m.group(2) + " trip " + id);
            }
            return new MbbRest.Reply(204, MbbRest.XML, "");
        }
        if (!"GET".equals(method) || m.group(3) != null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<tripDataList>");
        for (Trip t : trips(vehicle.vin, m.group(2))) {
            sb.append("<tripData><tripID>").append(t.id).append("</tripID><tripType>").append(t.type)
                    .append("</tripType><averageElectricEngineConsumption>").append(t.averageElectricEngineConsumption)
                    .append("</averageElectricEngineConsumption><averageFuelConsumption>").append(t.averageFuelConsumption)
                    .append("</averageFuelConsumption><averageSpeed>").append(t.averageSpeed()).append("</averageSpeed><mileage>")
                    .append(t.mileage).append("</mileage><startMileage>").append(t.startMileage).append("</startMileage><traveltime>")
                    .append(t.traveltime).append("</traveltime><timestamp>").append(t.timestamp).append("</timestamp><reportReason>")
                    .append(t.reportReason).append("</reportReason><overallMileage>").append(t.startMileage + t.mileage)
                    .append("</overallMileage></tripData>");
        }
        return new MbbRest.Reply(200, MbbRest.XML, sb.append("</tripDataList>").toString());
    }

    /** The car's trips; at first those the gateway reports (its trips, its totals since the user reset). */
    private List<Trip> car(String vin) {
        return trips.computeIfAbsent(vin, v -> {
            List<Trip> list = new ArrayList<>();
            VehicleGateway.Vehicle vehicle = gateway.vehicle(v);
            if (vehicle != null) {
                for (Map<String, String> report : vehicle.trips.getOrDefault("LastTrip", new ArrayList<>())) {
                    add(list, report, SHORT_TERM, "clamp15off");
                }
                for (Map<String, String> report : vehicle.trips.getOrDefault("UserReset", new ArrayList<>())) {
                    add(list, report, LONG_TERM, "userReset");
                }
            }
            return list;
        });
    }

    private void add(List<Trip> list, Map<String, String> report, String type, String reason) {
        Trip trip = new Trip(nextId++, type);
        trip.timestamp = report.get("DateTime");
        trip.startMileage = Integer.parseInt(report.get("StartMileage"));
        trip.mileage = Integer.parseInt(report.get("Distance"));
        trip.traveltime = Integer.parseInt(report.get("TravelTime"));
        trip.averageFuelConsumption = Integer.parseInt(report.get("AvgFuelConsumption"));
        trip.averageElectricEngineConsumption = Integer.parseInt(report.get("AvgElecEngnCnsmptn"));
        trip.reportReason = reason;
        list.add(trip);
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
