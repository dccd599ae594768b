// Stand-in for the vehicle back-end's speed alert and geofencing services on the app's REST stage
// (/bs/speedalert/v1, /bs/geofencing/v1), not part of the app: each car's definition list as the
// app last wrote it (ids given to new definitions, the list pending until the car takes it, which
// it does when the app first asks for the list's status; checked against the service's
// configuration), and the alerts the car raises: when a test reports the car's speed or position
// (drive), each active definition whose schedule covers the moment is checked, a speed limit
// crossed (START_/END_EXCEEDING) or a zone entered or left (ENTER_/EXIT_REDZONE for an on-entry
// zone, ENTER_/EXIT_GREENZONE for an on-exit one) is kept in the car's alert history (newest
// first, at most the configuration's number of entries). The start of speeding, an on-entry zone
// entered and an on-exit zone left are pushed as the back end's notices (MessageKey service_task,
// MessageArg1 the VIN, MessageArg2 the definition's name) to the users who have them on.
package standin.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleAlerts {
    private static final Pattern PATH = Pattern.compile("/bs/(speedalert|geofencing)/v1/[^/]+/[^/]+/vehicles/([^/]+)/"
            + "(speedAlertDefinitionList|speedAlertConfiguration|speedAlerts|geofencingDefinitionList|geofencingConfiguration|geofencingAlerts)"
            + "(?:/([^/]+)/status)?$");
    static final String SPEED = "speedalert";
    static final String GEOFENCING = "geofencing";
    /** Both services' limits: definitions, active definitions, history entries. */
    public static final int MAX_DEFINITIONS = 10;
    public static final int MAX_ACTIVE_DEFINITIONS = 3;
    public static final int MAX_HISTORY_ENTRIES = 30;
    /** The speed alert service's speed limits (km/h). */
    public static final int MIN_SPEED_LIMIT = 0;
    public static final int MAX_SPEED_LIMIT = 160;

    /** A definition list: its id, status, time and definitions (each element as written, with its id). */
    public static final class DefinitionList {
        public final String id;
        public String status = "PENDING";
        public final String lastUpdated;
        public final List<String> definitions;

        DefinitionList(String id, List<String> definitions) {
            this.id = id;
            this.definitions = definitions;
            this.lastUpdated = utc(new Date());
        }
    }

    /** One service's state for one car. */
    private static final class Lists {
        DefinitionList pending;
        DefinitionList acknowledged;
        /** Alert elements, newest first. */
        final List<String> alerts = new ArrayList<>();
        /** By definition id: the speed limit exceeded, or the car inside the zone. */
        final Map<String, Boolean> state = new LinkedHashMap<>();
    }

    private final VehicleGateway gateway;
    private final MbbUserServices users;
    private final Map<String, Lists> lists = new LinkedHashMap<>();
    private int nextId = 1;

    public VehicleAlerts(VehicleGateway gateway, MbbUserServices users) {
        this.gateway = gateway;
        this.users = users;
    }

    /** The car's speed alert list as the car has it (null before the first one arrived). */
    public synchronized DefinitionList speedAlerts(String vin) {
        return lists(SPEED, vin).acknowledged;
    }

    /** The car's geofence list as the car has it (null before the first one arrived). */
    public synchronized DefinitionList geofences(String vin) {
        return lists(GEOFENCING, vin).acknowledged;
    }

    /** Gives the car an active speed alert (no schedule) as if the app had written it: a test's starting point. */
    public synchronized void defineSpeedAlert(String vin, String name, int limitKmh) {
        define(SPEED, vin, "<speedAlertDefinition><id>" + (nextId++) + "</id><definitionName>" + name
                + "</definitionName><isActive>true</isActive><speedLimit>" + limitKmh + "</speedLimit></speedAlertDefinition>");
    }

    /** Gives the car an active circular zone (on entry, or on exit) as if the app had written it. */
    public synchronized void defineGeofence(String vin, String name, double latitude, double longitude, long radius, boolean onExit) {
        define(GEOFENCING, vin, "<geofencingDefinition><id>" + (nextId++) + "</id><area><zoneType>" + (onExit ? "green" : "red")
                + "</zoneType><ellipse><latitude>" + Math.round(latitude * 1e6) + "</latitude><longitude>" + Math.round(longitude * 1e6)
                + "</longitude><rotationAngle>0</rotationAngle><firstRadius>" + radius + "</firstRadius><secondRadius>" + radius
                + "</secondRadius></ellipse></area><definitionName>" + name + "</definitionName><isActive>true</isActive></geofencingDefinition>");
    }

    private void define(String service, String vin, String definition) {
        Lists car = lists(service, vin);
        List<String> definitions = new ArrayList<>(car.acknowledged == null ? new ArrayList<>() : car.acknowledged.definitions);
        definitions.add(definition);
        car.acknowledged = new DefinitionList(String.valueOf(nextId++), definitions);
        car.acknowledged.status = "ACKNOWLEDGED";
    }

    /** The car reports its speed (km/h) and position: active definitions raise their alerts, the car's position moves. */
    public synchronized void drive(String vin, int speedKmh, double latitude, double longitude) {
        VehicleGateway.Vehicle vehicle = gateway.vehicle(vin);
        Date now = new Date();
        Lists speed = lists(SPEED, vin);
        if (speed.acknowledged != null) {
            for (String definition : speed.acknowledged.definitions) {
                if (applies(definition, now)) {
                    int limit = Integer.parseInt(field(definition, "speedLimit"));
                    boolean exceeding = speedKmh > limit;
                    if (exceeding != speed.state.getOrDefault(field(definition, "id"), false)) {
                        speed.state.put(field(definition, "id"), exceeding);
                        alert(speed, "<speedAlert><alertType>" + (exceeding ? "START_EXCEEDING" : "END_EXCEEDING")
                                + "</alertType><definitionName>" + field(definition, "definitionName") + "</definitionName><occurenceDateTime>"
                                + utc(now) + "</occurenceDateTime><speedLimit>" + limit + "</speedLimit></speedAlert>");
                        if (exceeding) {
                            push(vin, "speedalert_v1", "vehicle_start_speed_exeed", field(definition, "definitionName"));
                        }
                    }
                }
            }
        }
        Lists zones = lists(GEOFENCING, vin);
        if (zones.acknowledged != null) {
            for (String definition : zones.acknowledged.definitions) {
                if (applies(definition, now)) {
                    boolean wasInside = inside(definition, vehicle.latitude, vehicle.longitude);
                    boolean isInside = inside(definition, latitude, longitude);
                    if (wasInside != isInside) {
                        String zone = "green".equals(field(definition, "zoneType")) ? "GREENZONE" : "REDZONE";
                        alert(zones, "<geofencingAlert><alertType>" + (isInside ? "ENTER_" : "EXIT_") + zone
                                + "</alertType><occurenceDateTime>" + utc(now) + "</occurenceDateTime><definitionName>"
                                + field(definition, "definitionName") + "</definitionName></geofencingAlert>");
                        // an on-entry zone is told when entered, an on-exit one when left
                        if (isInside == "REDZONE".equals(zone)) {
                            push(vin, "geofence_v1", isInside ? "vehicle_enters_red_zone" : "vehicle_exits_green_zone",
                                    field(definition, "definitionName"));
                        }
                    }
                }
            }
        }
        vehicle.latitude = latitude;
        vehicle.longitude = longitude;
    }

    /** The back end's push notice of the service's task about the car, in the push service's JSON. */
    private void push(String vin, String service, String task, String name) {
        users.push(vin, service, "{\"MessageKey\":\"" + service + "_" + task + "\",\"MessageArg1\":\"" + vin
                + "\",\"MessageArg2\":\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, Map<String, String> params, String body) {
        Matcher m = PATH.matcher(path);
        if (!m.find()) {
            return null;
        }
        String service = m.group(1);
        String resource = m.group(3);
        if (!resource.startsWith(service.equals(SPEED) ? "speedAlert" : GEOFENCING)) {
            return null;
        }
        VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(2));
        if (vehicle == null) {
            return MbbRest.error(404, "4041", "unknown vehicle " + m.group(2));
        }
        Lists car = lists(service, vehicle.vin);
        String root = service.equals(SPEED) ? "speedAlertDefinitionList" : "geofencingDefinitionList";
        if (m.group(4) != null) {
            DefinitionList list = car.pending != null && car.pending.id.equals(m.group(4)) ? car.pending
                    : car.acknowledged != null && car.acknowledged.id.equals(m.group(4)) ? car.acknowledged : null;
            if (list == null) {
                return MbbRest.error(404, "4040", "no such definition list");
            }
            if (list == car.pending) {
                // the car takes the list: it replaces what it had, the definitions start afresh
                list.status = "ACKNOWLEDGED";
                car.acknowledged = list;
                car.pending = null;
                car.state.clear();
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<" + root + "Status>" + list.status + "</" + root + "Status>");
        }
        if (resource.endsWith("Configuration")) {
            return new MbbRest.Reply(200, MbbRest.XML, service.equals(SPEED) ? "<speedAlertConfiguration><maximalNumberActiveDefinitions>"
                    + MAX_ACTIVE_DEFINITIONS + "</maximalNumberActiveDefinitions><maximalNumberDefinitions>" + MAX_DEFINITIONS
                    + "</maximalNumberDefinitions><maximumSpeedLimit>" + MAX_SPEED_LIMIT + "</maximumSpeedLimit><minimumSpeedLimit>"
                    + MIN_SPEED_LIMIT + "</minimumSpeedLimit><persistenceTimeHistoryEntries>30</persistenceTimeHistoryEntries>"
                    + "<maximalNumberHistoryEntries>" + MAX_HISTORY_ENTRIES + "</maximalNumberHistoryEntries><debouncePreTime>5"
                    + "</debouncePreTime><debouncePostTime>5</debouncePostTime><timeoutJobProcessing>60</timeoutJobProcessing>"
                    + "<timeoutJobDelivery>60</timeoutJobDelivery><reviewLocation>false</reviewLocation></speedAlertConfiguration>"
                    : "<geofencingConfiguration><maximalNumberActiveDefinitions>" + MAX_ACTIVE_DEFINITIONS
                    + "</maximalNumberActiveDefinitions><maximalNumberDefinitions>" + MAX_DEFINITIONS
                    + "</maximalNumberDefinitions></geofencingConfiguration>");
        }
        if (resource.endsWith("Alerts")) {
            StringBuilder sb = new StringBuilder("<" + resource + ">");
            car.alerts.forEach(sb::append);
            return new MbbRest.Reply(200, MbbRest.XML, sb.append("</").append(resource).append(">").toString());
        }
        if ("GET".equals(method)) {
            DefinitionList list = "PENDING".equals(params.get("status")) ? car.pending
                    : "ACKNOWLEDGED".equals(params.get("status")) ? car.acknowledged : null;
            if (list == null) {
                return MbbRest.error(404, "4040", "no " + params.get("status") + " definition list");
            }
            return new MbbRest.Reply(200, MbbRest.XML, document(root, list));
        }
        if (!"POST".equals(method)) {
            return null;
        }
        String element = service.equals(SPEED) ? "speedAlertDefinition" : "geofencingDefinition";
        List<String> definitions = new ArrayList<>();
        Matcher d = Pattern.compile("<" + element + ">.*?</" + element + ">", Pattern.DOTALL).matcher(body);
        int active = 0;
        while (d.find()) {
            String definition = d.group();
            if (field(definition, "id") == null) {
                definition = definition.replaceFirst("<" + element + ">", "<" + element + "><id>" + (nextId++) + "</id>");
            }
            if ("true".equals(field(definition, "isActive"))) {
                active++;
            }
            if (service.equals(SPEED)) {
                String limit = field(definition, "speedLimit");
                if (limit == null || Integer.parseInt(limit) < MIN_SPEED_LIMIT || Integer.parseInt(limit) > MAX_SPEED_LIMIT) {
                    return MbbRest.error(400, "4000", "speed limit out of range: " + limit);
                }
            }
            definitions.add(definition);
        }
        if (definitions.size() > MAX_DEFINITIONS || active > MAX_ACTIVE_DEFINITIONS) {
            return MbbRest.error(400, "4000", "too many definitions: " + definitions.size() + ", active " + active);
        }
        car.pending = new DefinitionList(String.valueOf(nextId++), definitions);
        return new MbbRest.Reply(200, MbbRest.XML, document(root, car.pending));
    }

    private static String document(String root, DefinitionList list) {
        StringBuilder sb = new StringBuilder("<" + root + "><id>" + list.id + "</id><"
                + (root.startsWith("speed") ? "speedAlertDefinitions" : "geofencingDefinitions") + ">");
        list.definitions.forEach(sb::append);
        return sb.append("</").append(root.startsWith("speed") ? "speedAlertDefinitions" : "geofencingDefinitions")
                .append("><type>setList</type><status>").append(list.status).append("</status><lastUpdated>")
                .append(list.lastUpdated).append("</lastUpdated></").append(root).append(">").toString();
    }

    private Lists lists(String service, String vin) {
        return lists.computeIfAbsent(service + "/" + vin, k -> new Lists());
    }

    private static void alert(Lists car, String alert) {
        car.alerts.add(0, alert);
        while (car.alerts.size() > MAX_HISTORY_ENTRIES) {
            car.alerts.remove(car.alerts.size() - 1);
        }
    }

    /** Whether an active definition watches at this moment (no schedule: always; times in UTC). */
    private static boolean applies(String definition, Date now) {
        if (!"true".equals(field(definition, "isActive"))) {
            return false;
        }
        String start = field(definition, "startTime");
        String end = field(definition, "endTime");
        if (start == null || end == null) {
            return true;
        }
        if (now.before(parse(start)) || !now.before(parse(end))) {
            return false;
        }
        String fromTime = field(definition, "startTimeOfDay");
        if (fromTime == null) {
            return true; // a simple schedule: the whole interval
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        utc.setTime(now);
        String day = String.format(Locale.US, "%ta", utc);
        boolean onDay = Pattern.compile("<day>" + day + "</day>").matcher(definition).find();
        String interval = field(definition, "weekInterval");
        long weeks = (now.getTime() - parse(start).getTime()) / (7L * 24 * 3600 * 1000);
        if (!onDay || interval != null && Integer.parseInt(interval) > 1 && weeks % Integer.parseInt(interval) != 0) {
            return false;
        }
        String time = String.format(Locale.US, "%tT", utc);
        String toTime = field(definition, "endTimeOfDay");
        // a span that ends where it starts is the whole day, as the app writes "All day"
        return fromTime.compareTo(toTime) < 0 ? time.compareTo(fromTime) >= 0 && time.compareTo(toTime) < 0
                : time.compareTo(fromTime) >= 0 || time.compareTo(toTime) < 0;
    }

    /** Whether a position lies in the definition's zone (a circle by its larger radius, or a rectangle; metres). */
    public static boolean inside(String definition, double latitude, double longitude) {
        double centreLat = Long.parseLong(field(definition, "latitude")) / 1e6;
        double centreLon = Long.parseLong(field(definition, "longitude")) / 1e6;
        double north = Math.toRadians(latitude - centreLat) * 6371000;
        double east = Math.toRadians(longitude - centreLon) * 6371000 * Math.cos(Math.toRadians(centreLat));
        if (field(definition, "firstRadius") != null) {
            double radius = Math.max(Long.parseLong(field(definition, "firstRadius")), Long.parseLong(field(definition, "secondRadius")));
            return Math.hypot(north, east) <= radius;
        }
        return Math.abs(east) <= Long.parseLong(field(definition, "width")) / 2.0
                && Math.abs(north) <= Long.parseLong(field(definition, "height")) / 2.0;
    }

    /** The first element of this name in a definition, or null. */
    public static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Date parse(String utc) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utc);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a UTC time: " + utc, e);
        }
    }
}
