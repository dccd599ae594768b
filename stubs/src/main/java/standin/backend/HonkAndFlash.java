// Stand-in for the vehicle back-end's remote honk and flash service on the app's REST stage
// (/bs/rhf/v1), not part of the app: the service's configuration (durations, the distance the user
// may be from the car), honk/flash requests checked against the user's position and the car's
// (VehicleGateway), kept per car with their job status.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.maps.Geo;

public class HonkAndFlash {
    private static final Pattern CONFIGURATION = Pattern.compile("/bs/rhf/v1/[^/]+/[^/]+/configuration$");
    private static final Pattern REQUEST = Pattern.compile("/bs/rhf/v1/[^/]+/[^/]+/vehicles/([^/]+)/honkAndFlash(?:/([^/]+)/status)?$");

    /** One request as the car got it. */
    public static final class Signal {
        public final String vin;
        public final String type;
        public final int seconds;

        Signal(String vin, String type, int seconds) {
            this.vin = vin;
            this.type = type;
            this.seconds = seconds;
        }
    }

    private final VehicleGateway gateway;
    /** The configuration: seconds by default and at most, metres the user may be from the car. */
    public int defaultSeconds = 10;
    public int maximumSeconds = 30;
    public int maximumDistance = 500;
    private final Map<String, Signal> signals = new LinkedHashMap<>();

    public HonkAndFlash(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The requests the cars got, oldest first. */
    public synchronized List<Signal> signals() {
        return new ArrayList<>(signals.values());
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, String body) {
        if (CONFIGURATION.matcher(path).find()) {
            return new MbbRest.Reply(200, MbbRest.XML, "<honkAndFlashConfiguration><defaultServiceDuration>" + defaultSeconds
                    + "</defaultServiceDuration><flashForbidden>false</flashForbidden><honkForbidden>false</honkForbidden>"
                    + "<maximumDistanceToVehicle>" + maximumDistance + "</maximumDistanceToVehicle><maximumServiceDuration>"
                    + maximumSeconds + "</maximumServiceDuration></honkAndFlashConfiguration>");
        }
        Matcher m = REQUEST.matcher(path);
        if (!m.find()) {
            return null;
        }
        VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(1));
        if (vehicle == null) {
            return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
        }
        if (m.group(2) != null) {
            Signal signal = signals.get(m.group(2));
            if (signal == null || !signal.vin.equals(vehicle.vin)) {
                return MbbRest.error(404, "4040", "no such request");
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<status><statusCode>REQUEST_SUCCESSFUL</statusCode></status>");
        }
        if (!"POST".equals(method)) {
            return null;
        }
        String type = element(body, "serviceOperationCode");
        if (!"HONK_AND_FLASH".equals(type) && !"FLASH_ONLY".equals(type) && !"HONK_ONLY".equals(type)) {
            return MbbRest.error(400, "4000", "no honk or flash operation");
        }
        int seconds = Math.min(Integer.parseInt(element(body, "serviceDuration")), maximumSeconds);
        double latitude = Integer.parseInt(element(body, "latitude")) / 1e6;
        double longitude = Integer.parseInt(element(body, "longitude")) / 1e6;
        if (Geo.distance(latitude, longitude, vehicle.latitude, vehicle.longitude) > maximumDistance) {
            return MbbRest.error(400, "honkandflash.bs.outofrange", "the user is too far from the car");
        }
        String id = String.valueOf(signals.size() + 1);
        signals.put(id, new Signal(vehicle.vin, type, seconds));
        return new MbbRest.Reply(200, MbbRest.XML, "<action><id>" + id + "</id><status><statusCode>REQUEST_IN_PROGRESS</statusCode></status>"
                + "<serviceDuration>" + seconds + "</serviceDuration><serviceOperationCode>" + type + "</serviceOperationCode></action>");
    }

    private static String element(String body, String name) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + name + ">\\s*([^<]*?)\\s*</").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
