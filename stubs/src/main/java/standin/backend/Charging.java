// Stand-in for the vehicle back-end's remote battery charging service on the app's REST stage
// (/bs/batterycharge/v1), not part of the app: each car's charger (plug, charging state and the
// battery's charge, as VehicleGateway's cars keep them; the maximum charging current) and the
// actions that start or stop charging or change the settings, with their action status. Charging
// only starts while the car is plugged in.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Charging {
    private static final Pattern CHARGER = Pattern.compile("/bs/batterycharge/v1/[^/]+/[^/]+/vehicles/([^/]+)/charger(?:/actions(?:/([^/]+))?)?$");

    /** The error code of a start while the car isn't plugged in. */
    private static final String PLUG_NOT_CONNECTED = "6";

    private final VehicleGateway gateway;
    /** Maximum charging current in ampere, by vin. */
    private final Map<String, Integer> maxCurrent = new LinkedHashMap<>();
    /** Cars plugged in, by vin. */
    private final Map<String, Boolean> plugged = new LinkedHashMap<>();
    /** Actions by id: vin, type and final state. */
    private final Map<String, String[]> actions = new LinkedHashMap<>();

    public Charging(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    public synchronized int maxCurrent(String vin) {
        return maxCurrent.getOrDefault(vin, 16);
    }

    public synchronized void plugIn(String vin, boolean in) {
        plugged.put(vin, in);
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, String body) {
        Matcher m = CHARGER.matcher(path);
        if (!m.find()) {
            return null;
        }
        VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(1));
        if (vehicle == null) {
            return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
        }
        boolean in = plugged.getOrDefault(vehicle.vin, false);
        if (m.group(2) != null) {
            String[] action = actions.get(m.group(2));
            if (action == null || !action[0].equals(vehicle.vin)) {
                return MbbRest.error(404, "4040", "no such action");
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<action><type>" + action[1] + "</type><actionId>" + m.group(2)
                    + "</actionId><actionState>" + action[2] + "</actionState>"
                    + ("failed".equals(action[2]) ? "<errorCode>" + PLUG_NOT_CONNECTED + "</errorCode>" : "") + "</action>");
        }
        if (!path.endsWith("/actions")) {
            return new MbbRest.Reply(200, MbbRest.XML, "<charger><settings><maxChargeCurrent>" + maxCurrent(vehicle.vin)
                    + "</maxChargeCurrent></settings><status><batteryStatusData><stateOfCharge>" + vehicle.stateOfCharge
                    + "</stateOfCharge><remainingChargingTime>" + (vehicle.charging ? (100 - vehicle.stateOfCharge) * 3 : 0)
                    + "</remainingChargingTime></batteryStatusData><chargingStatusData><chargingMode>" + (vehicle.charging ? "AC" : "off")
                    + "</chargingMode><chargingState>" + (vehicle.charging ? "charging" : "off")
                    + "</chargingState><externalPowerSupplyState>" + (in ? "available" : "unavailable")
                    + "</externalPowerSupplyState></chargingStatusData><plugStatusData><plugState>" + (in ? "connected" : "disconnected")
                    + "</plugState><lockState>" + (in ? "locked" : "unlocked") + "</lockState></plugStatusData>"
                    + "<cruisingRangeStatusData><engineTypeFirstEngine>typeIsElectric</engineTypeFirstEngine><primaryEngineRange>"
                    + vehicle.rangeKm() + "</primaryEngineRange><hybridRange>" + vehicle.rangeKm()
                    + "</hybridRange></cruisingRangeStatusData></status></charger>");
        }
        if (!"POST".equals(method)) {
            return null;
        }
        String type = element(body, "type");
        String state = "succeeded";
        switch (type == null ? "" : type) {
            case "start":
                if (in) {
                    vehicle.charging = true;
                } else {
                    state = "failed";
                }
                break;
            case "stop":
                vehicle.charging = false;
                break;
            case "setSettings":
                break;
            default:
                return MbbRest.error(400, "4000", "unknown charger action " + type);
        }
        String current = element(body, "maxChargeCurrent");
        if (current != null && "succeeded".equals(state)) {
            maxCurrent.put(vehicle.vin, Integer.parseInt(current));
        }
        String id = String.valueOf(actions.size() + 1);
        actions.put(id, new String[]{vehicle.vin, type, state});
        return new MbbRest.Reply(200, MbbRest.XML, "<action><type>" + type + "</type><actionId>" + id
                + "</actionId><actionState>queued</actionState></action>");
    }

    private static String element(String body, String name) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + name + ">\\s*([^<]*?)\\s*</").matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
