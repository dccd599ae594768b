// Stand-in for the vehicle back-end's user and vehicle services on the app's REST stage, not part
// of the app: the user profile (ap-webdb-webapp: ShowMe, the profile document kept as saved),
// enrolment (/ice/v1: allocation, owner verification by code or mileage, status), user management
// (/usermanagement: the user's allocated vehicles, pairing, portal user), vehicle data (/vehicleMgmt), the
// operation list (/rolesrights/operationlist: the car's services, the user's role by enrolment), push
// registration (pns; notices pushed to the registered devices through the push service or, for a token that
// InstanceID gave out, its host), vehicle
// health reports (/vehiclehealthreport, with its creation limit in headers), destinations sent to a
// car (/destinationfeedservice) and car pictures (media/info).
// Profiles, enrolments, registrations, report counts and destinations live in memory; the test
// user's car starts enrolled. Users come from the Authorization header (the token MbbRest issued)
// or the path.
package standin.backend;

import com.baidu.android.pushservice.PushManager;
import com.google.android.gms.gcm.GcmListenerService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MbbUserServices {
    private static final String JSON = "application/json;charset=UTF-8";
    private static final String XML = MbbRest.XML;
    /** Health reports a car may have made; each creation uses one. */
    public static final int REPORT_LIMIT = 3;

    private static final Pattern ICE = Pattern.compile("/ice/v1/[^/]+/[^/]+/users/([^/]+)/vehicles/([^/]+)(/pairing)?$");
    private static final Pattern USER_VEHICLES = Pattern.compile("/usermanagement/users/v1/[^/]+/[^/]+/vehicles(?:/([^/]+)/pairing)?$");
    private static final Pattern PORTAL_USER = Pattern.compile("/usermanagement/users/v1/[^/]+/([^/]+)/portals/[^/]+/users/([^/]*)$");
    private static final Pattern VEHICLE_DATA = Pattern.compile("/vehicleMgmt/vehicledata/v2/([^/]+)/([^/]+)/vehicles/([^/]+)$");
    private static final Pattern PNS = Pattern.compile("/pns/client/v1/[^/]+/[^/]+/(register|unregister)/([^/]+)/([^/]+)/([^/]+)$");
    private static final Pattern VHR = Pattern.compile("/vehiclehealthreport/myreports/v1/[^/]+/[^/]+/vehicles/([^/]+)/vehicleHealthReports/creationTask(/limits)?$");
    private static final Pattern DESTINATIONS = Pattern.compile("/destinationfeedservice/mydestinations/v1/[^/]+/[^/]+/vehicles/([^/]+)/destinations(?:/(\\d+))?$");
    private static final Pattern DESTINATION = Pattern.compile("<destination\\b[^>]*?(/>|>.*</destination>)", Pattern.DOTALL);
    private static final Pattern PROFILE = Pattern.compile("/ap-webdb-webapp/webapi/[^/]+/[^/]+/Users/([^/]+)/[^/]+/[^/]+$");
    private static final Pattern MEDIA = Pattern.compile("/media/info/v1/[^/]+/[^/]+/vehicles/([^/]+)$");
    private static final Pattern OPERATIONS = Pattern.compile("/rolesrights/operationlist/v2/[^/]+/[^/]+/+vehicles/([^/]+)/operations$");
    /** The services the test cars (plug-in hybrids) offer: service id, its parameters (name=value) and operations. */
    private static final String[][] SERVICES = {{"rlu_v1", "LOCK", "UNLOCK"}, {"rhonk_v1"}, {"statusreport_v1", "vehicletype=PHEV1", "doors=4"},
            {"carfinder_v1"}, {"trip_statistic_v1", "triptype_short=true", "triptype_long=true", "triptype_cyclic=true",
            "electric_overall_consumption=true", "fuel_overall_consumption=true"}, {"rbatterycharge_v1", "max_current=16"}, {"rclima_v1", "P_START_WND", "P_STOP_WND"},
            {"timerprogramming_v1", "loudpush=true"}, {"speedalert_v1"}, {"geofence_v1"}, {"vehiclehealth_v1", "P_IVHR"}, {"zieleinspeisung_v2"}};

    private final VehicleGateway gateway;
    private final MbbRest rest;
    /** Enrolments by "user|vin": status and enrolment code. */
    private final Map<String, String[]> enrolments = new LinkedHashMap<>();
    /** Push registrations by "platform|appId|token": the user. */
    private final Map<String, String> registrations = new LinkedHashMap<>();
    private final Map<String, Integer> reportsMade = new LinkedHashMap<>();
    /** Profiles by user: the JSON document as last saved. */
    private final Map<String, String> profiles = new LinkedHashMap<>();
    /** Destinations by vin, then by id: the element as the app sent it, with its id. */
    private final Map<String, Map<Integer, String>> destinations = new LinkedHashMap<>();
    private int nextDestination;
    private int nextCode = 1000;

    public MbbUserServices(VehicleGateway gateway, MbbRest rest) {
        this.gateway = gateway;
        this.rest = rest;
        enrolments.put(VehicleGateway.USER + "|" + VehicleGateway.VIN, new String[]{"ENROLLMENTCOMPLETE", null});
    }

    /**
     * Pushes a notice of the service about the car (message: the push service's JSON) to each device a user of the car
     * registered, where the user has the service's notices on (MbbRest's push subscriptions).
     */
    public synchronized void push(String vin, String service, String message) {
        for (Map.Entry<String, String> registration : registrations.entrySet()) {
            String[] key = registration.getKey().split("\\|");
            if ("Baidu".equals(key[0]) && gateway.vins(registration.getValue()).contains(vin)
                    && rest.notifies(registration.getValue(), vin, service)) {
                deliver(key[2], message);
            }
        }
    }

    /**
     * Pushes a message about the car (the push service's JSON) to each device a user of the car registered, whatever
     * the user's subscriptions: the legacy platform's user has none to set. Returns the devices it reached.
     */
    public synchronized int pushToCar(String vin, String message) {
        int reached = 0;
        for (Map.Entry<String, String> registration : registrations.entrySet()) {
            if (gateway.vins(registration.getValue()).contains(vin) && deliver(registration.getKey().split("\\|")[2], message)) {
                reached++;
            }
        }
        return reached;
    }

    /** To the push service's channel, or the token InstanceID gave out (the legacy platform's). */
    private static boolean deliver(String token, String message) {
        try {
            return PushManager.sendToChannel(token, message) || GcmListenerService.send(token, message);
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The push registrations: "platform|appId|token" to user. */
    public synchronized Map<String, String> registrations() {
        return new LinkedHashMap<>(registrations);
    }

    /** The health reports a car has made. */
    public synchronized int reportsMade(String vin) {
        return reportsMade.getOrDefault(vin, 0);
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, Map<String, String> query, String body,
                                             String authorization, String baseUrl) {
        Matcher m = ICE.matcher(path);
        if (m.find()) {
            return enrolment(method, gateway.userId(m.group(1)), m.group(2), m.group(3) != null, query, baseUrl);
        }
        String user = rest.userOf(authorization);
        m = USER_VEHICLES.matcher(path);
        if (m.find()) {
            if (user == null) {
                return MbbRest.error(401, "4010", "no valid token");
            }
            if (m.group(1) == null) {
                // the cars allocated to the user (enrolled or not yet: the app asks a guest to finish the
                // enrolment)
                StringBuilder sb = new StringBuilder("{\"userVehicles\":{\"vehicle\":[");
                for (Map.Entry<String, String[]> e : enrolments.entrySet()) {
                    if (e.getKey().startsWith(user + "|")) {
                        sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append('"').append(e.getKey().substring(user.length() + 1)).append('"');
                    }
                }
                return new MbbRest.Reply(200, JSON, sb.append("]}}").toString());
            }
            String[] enrolment = enrolments.get(user + "|" + m.group(1));
            String status = enrolment == null ? "UNPAIRED" : "ENROLLMENTCOMPLETE".equals(enrolment[0]) ? "PAIRINGCOMPLETE" : "INPROCESS";
            return new MbbRest.Reply(200, JSON, "{\"pairingInfo\":{\"vehicle\":\"" + m.group(1) + "\",\"pairingStatus\":\"" + status
                    + "\"" + (enrolment == null || enrolment[1] == null ? "" : ",\"pairingCode\":\"" + enrolment[1] + "\"") + "}}");
        }
        m = PORTAL_USER.matcher(path);
        if (m.find()) {
            // without a profile id: the token's user
            String portalUser = m.group(2).isEmpty() ? user : gateway.userId(m.group(2));
            return portalUser == null ? MbbRest.error(404, "4040", "unknown user")
                    : new MbbRest.Reply(200, XML, "<user><userId>" + portalUser + "</userId><homeCountry>" + m.group(1)
                    + "</homeCountry><alias>" + portalUser + "</alias></user>");
        }
        m = VEHICLE_DATA.matcher(path);
        if (m.find()) {
            VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(3));
            if (vehicle == null || user == null || !enrolments.containsKey(user + "|" + vehicle.vin)) {
                return MbbRest.error(vehicle == null ? 404 : 403, "4030", "not a vehicle of this user");
            }
            return new MbbRest.Reply(200, XML, "<vehicleDataDetail><vin>" + vehicle.vin + "</vin><brand>" + m.group(1)
                    + "</brand><country>" + m.group(2) + "</country><carportData><modelCode>e-GOLF COMFO 85 E1F</modelCode>"
                    + "<modelName>e-Golf</modelName><modelYear>2016</modelYear><color>white</color><countryCode>" + m.group(2)
                    + "</countryCode></carportData><isConnect>true</isConnect></vehicleDataDetail>");
        }
        m = OPERATIONS.matcher(path);
        if (m.find()) {
            VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(1));
            String[] enrolment = user == null ? null : enrolments.get(user + "|" + m.group(1));
            if (vehicle == null || enrolment == null) {
                return MbbRest.error(vehicle == null ? 404 : 403, "4030", "not a vehicle of this user");
            }
            StringBuilder sb = new StringBuilder("<operationList vin=\"" + vehicle.vin + "\" role=\""
                    + ("ENROLLMENTCOMPLETE".equals(enrolment[0]) ? "PRIMARY_USER" : "GUEST_USER") + "\" userId=\"" + user
                    + "\" securityLevel=\"HG_2\">");
            for (String[] service : SERVICES) {
                sb.append("<serviceInfo serviceId=\"").append(service[0]).append("\"><serviceStatus status=\"Enabled\"/><parameters>");
                for (int i = 1; i < service.length; i++) {
                    if (service[i].contains("=")) {
                        sb.append("<parameter name=\"").append(service[i].split("=")[0]).append("\">").append(service[i].split("=")[1]).append("</parameter>");
                    }
                }
                sb.append("</parameters>");
                for (int i = 1; i < service.length; i++) {
                    if (!service[i].contains("=")) {
                        sb.append("<operation id=\"").append(service[i])
                                .append("\"><permission>granted</permission><requiredSecurityLevel>HG_2</requiredSecurityLevel></operation>");
                    }
                }
                sb.append("</serviceInfo>");
            }
            return new MbbRest.Reply(200, XML, sb.append("</operationList>").toString());
        }
        m = PNS.matcher(path);
        if (m.find()) {
            if (user == null) {
                return MbbRest.error(401, "4010", "no valid token");
            }
            String key = m.group(2) + "|" + m.group(3) + "|" + m.group(4);
            if ("register".equals(m.group(1)) && "POST".equals(method)) {
                registrations.put(key, user);
                return new MbbRest.Reply(201, JSON, "");
            }
            if ("unregister".equals(m.group(1)) && "DELETE".equals(method)) {
                return user.equals(registrations.get(key)) && registrations.remove(key) != null
                        ? new MbbRest.Reply(204, JSON, "") : MbbRest.error(404, "4040", "not registered");
            }
            return null;
        }
        m = VHR.matcher(path);
        if (m.find()) {
            if (gateway.vehicle(m.group(1)) == null) {
                return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
            }
            int made = reportsMade.getOrDefault(m.group(1), 0);
            MbbRest.Reply reply;
            if (m.group(2) != null) {
                reply = new MbbRest.Reply(204, XML, "");
            } else if (!"PUT".equals(method)) {
                return null;
            } else if (made >= REPORT_LIMIT) {
                reply = MbbRest.error(429, "vhr.bl.limit", "report limit reached");
            } else {
                reportsMade.put(m.group(1), ++made);
                reply = new MbbRest.Reply(200, XML, "");
            }
            reply.headers.put("X-RateLimit-CreationTask-Limit", String.valueOf(REPORT_LIMIT));
            reply.headers.put("X-RateLimit-CreationTask-Remaining", String.valueOf(REPORT_LIMIT - made));
            return reply;
        }
        m = DESTINATIONS.matcher(path);
        if (m.find()) {
            if (gateway.vehicle(m.group(1)) == null) {
                return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
            }
            Map<Integer, String> mine = destinations.computeIfAbsent(m.group(1), k -> new LinkedHashMap<>());
            if (m.group(2) == null && "GET".equals(method)) {
                StringBuilder sb = new StringBuilder("<destinationsList>");
                for (String d : mine.values()) {
                    sb.append(d);
                }
                return new MbbRest.Reply(200, XML, sb.append("</destinationsList>").toString());
            }
            Integer id = m.group(2) == null ? Integer.valueOf(++nextDestination) : Integer.valueOf(m.group(2));
            if (m.group(2) != null && !mine.containsKey(id)) {
                return MbbRest.error(404, "4042", "no such destination");
            }
            if ("POST".equals(method) || "PUT".equals(method)) {
                Matcher d = DESTINATION.matcher(body);
                if (!d.find()) {
                    return MbbRest.error(400, "4000", "no destination");
                }
                String element = d.group();
                int end = element.indexOf('>');
                String start = element.substring("<destination".length(), end).replaceAll("\\s+(id|lastChange)=\"[^\"]*\"", "");
                // the back end stamps the time of the change, as it answers times (offset +0000)
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                mine.put(id, "<destination id=\"" + id + "\" lastChange=\"" + utc.format(new Date()) + "\"" + start + element.substring(end));
            }
            return new MbbRest.Reply(200, XML, mine.get(id));
        }
        if (path.endsWith("/ap-webdb-webapp/webapi/ShowMe")) {
            return user == null ? MbbRest.error(401, "4010", "no valid token")
                    : new MbbRest.Reply(200, JSON, "{\"access_token\":{\"vw_id\":\"" + user + "\"}}");
        }
        m = PROFILE.matcher(path);
        if (m.find()) {
            String owner = gateway.userId(m.group(1));
            if (owner == null) {
                return new MbbRest.Reply(404, JSON, "{\"error\":\"unknown profile\"}");
            }
            if ("PUT".equals(method)) {
                if (!body.trim().startsWith("{")) {
                    return new MbbRest.Reply(400, JSON, "{\"error\":\"no profile document\"}");
                }
                profiles.put(owner, body);
            }
            return new MbbRest.Reply(200, JSON, profiles.getOrDefault(owner, "{\"vwResponse\":{\"vwId\":\"" + owner
                    + "\",\"IdentityData\":{\"vwEmail\":\"" + gateway.email(owner) + "\"},\"GroupLayer\":{\"user\":{}},"
                    + "\"BrandLayerV\":{\"legalPermissions\":{}},\"CarNetApp\":{}}}"));
        }
        m = MEDIA.matcher(path);
        if (m.find()) {
            if (gateway.vehicle(m.group(1)) == null) {
                return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
            }
            String object = query.getOrDefault("object", "side");
            String size = query.getOrDefault("size", "M");
            return new MbbRest.Reply(200, XML, "<GetMediaURLResponse><Pictures><Picture><URL>" + baseUrl + "media/images/"
                    + m.group(1) + "-" + object + "-" + size + ".png</URL><Size>" + size + "</Size></Picture>"
                    + "</Pictures></GetMediaURLResponse>");
        }
        return null;
    }

    private MbbRest.Reply enrolment(String method, String user, String vin, boolean pairing, Map<String, String> query,
                                    String baseUrl) {
        VehicleGateway.Vehicle vehicle = gateway.vehicle(vin);
        if (user == null || vehicle == null) {
            return new MbbRest.Reply(404, JSON, "{\"error\":{\"errorCode\":\"4041\",\"description\":\"unknown user or vehicle\"}}");
        }
        String key = user + "|" + vin;
        String[] enrolment = enrolments.get(key);
        if ("POST".equals(method) && !pairing) {
            if (enrolment == null) {
                enrolments.put(key, enrolment = new String[]{"UNENROLLED", null});
            }
            return new MbbRest.Reply(200, JSON, "{\"vwUserID\":\"" + user + "\",\"vin\":\"" + vin
                    + "\",\"verificationMode\":\"P_MILAGEENROLLMENT\",\"articles\":[{\"name\":\"Connect\",\"expires_in\":\"2030-12-31\","
                    + "\"price\":\"0\",\"currency\":\"EUR\"}],\"legalText\":[{\"type\":\"TermsOfUse\",\"version\":\"1\","
                    + "\"url\":\"" + baseUrl + "legal/RPA/de/en/termsofUse/latest/html\"}]}");
        }
        if ("PUT".equals(method) && !pairing && "1".equals(query.get("Confirmation"))) {
            if (enrolment == null) {
                return new MbbRest.Reply(409, JSON, "{\"error\":{\"errorCode\":\"4090\",\"description\":\"no allocation\"}}");
            }
            String odom = query.get("Odom");
            if (odom == null) {
                // code based: the owner enters the code in the car (enterCodeInVehicle)
                enrolment[0] = "INPROCESS";
                enrolment[1] = String.valueOf(++nextCode);
            } else if (Math.abs(parse(odom) - vehicle.mileageKm) <= 50) {
                enrolment[0] = "ENROLLMENTCOMPLETE";
            } else {
                return new MbbRest.Reply(400, JSON, "{\"error\":{\"errorCode\":\"4001\",\"description\":\"mileage does not match\"}}");
            }
        }
        return new MbbRest.Reply(200, JSON, "{\"vwUserID\":\"" + user + "\",\"VIN\":\"" + vin + "\",\"enrollmentStatus\":\""
                + (enrolment == null ? "UNENROLLED" : enrolment[0]) + "\""
                + (enrolment == null || enrolment[1] == null ? "" : ",\"enrollmentCode\":\"" + enrolment[1] + "\"") + "}");
    }

    /** A further car of the user, enrolled (a test's own setup adds it). */
    public synchronized VehicleGateway.Vehicle addEnrolledVehicle(String user, String vin, String model) {
        VehicleGateway.Vehicle vehicle = gateway.addVehicle(user, vin, model);
        enrolments.put(user + "|" + vin, new String[]{"ENROLLMENTCOMPLETE", null});
        return vehicle;
    }

    /** The car's side of code-based verification: true if the code is the one handed out for this user's enrolment. */
    public synchronized boolean enterCodeInVehicle(String user, String vin, String code) {
        String[] enrolment = enrolments.get(user + "|" + vin);
        if (enrolment == null || !"INPROCESS".equals(enrolment[0]) || !code.equals(enrolment[1])) {
            return false;
        }
        enrolment[0] = "ENROLLMENTCOMPLETE";
        enrolment[1] = null;
        return true;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE / 2;
        }
    }
}
