// Stand-in for the vehicle back-end's remote climatisation service on the app's REST stage
// (/bs/climatisation/v1), not part of the app: each car's climater (target temperature, running
// climatisation and window heating, as VehicleGateway's cars keep them) and the actions that
// start or stop them or change the settings, with their action status.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Climatisation {
    private static final Pattern CLIMATER = Pattern.compile("/bs/climatisation/v1/[^/]+/[^/]+/vehicles/([^/]+)/climater(?:/actions(?:/([^/]+))?)?$");

    private final VehicleGateway gateway;
    /** Settings by vin: target temperature (deci-Kelvin), climatisation without the plug, heater source. */
    private final Map<String, String[]> settings = new LinkedHashMap<>();
    /** Actions by id: vin and type. */
    private final Map<String, String[]> actions = new LinkedHashMap<>();

    public Climatisation(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The car's settings: target temperature in deci-Kelvin, climatisation without HV power, heater source. */
    public synchronized String[] settings(String vin) {
        return settings.computeIfAbsent(vin, v -> new String[]{"2955", "false", "electric"}).clone();
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, String body) {
        Matcher m = CLIMATER.matcher(path);
        if (!m.find()) {
            return null;
        }
        VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(1));
        if (vehicle == null) {
            return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
        }
        String[] carSettings = settings.computeIfAbsent(vehicle.vin, v -> new String[]{"2955", "false", "electric"});
        if (m.group(2) != null) {
            String[] action = actions.get(m.group(2));
            if (action == null || !action[0].equals(vehicle.vin)) {
                return MbbRest.error(404, "4040", "no such action");
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<action><type>" + action[1] + "</type><actionId>" + m.group(2)
                    + "</actionId><actionState>succeeded</actionState></action>");
        }
        if (!path.endsWith("/actions")) {
            String state = vehicle.climatising ? "heating" : "off";
            String window = vehicle.windowHeating ? "on" : "off";
            return new MbbRest.Reply(200, MbbRest.XML, "<climater><settings><targetTemperature>" + carSettings[0]
                    + "</targetTemperature><climatisationWithoutHVpower>" + carSettings[1] + "</climatisationWithoutHVpower><heaterSource>"
                    + carSettings[2] + "</heaterSource></settings><status><climatisationStatusData><climatisationState>" + state
                    + "</climatisationState><remainingClimatisationTime>" + (vehicle.climatising ? 30 : 0)
                    + "</remainingClimatisationTime><climatisationReason>" + (vehicle.climatising ? "immediate" : "unsupported")
                    + "</climatisationReason></climatisationStatusData><windowHeatingStatusData><windowHeatingStateFront>" + window
                    + "</windowHeatingStateFront><windowHeatingStateRear>" + window
                    + "</windowHeatingStateRear></windowHeatingStatusData></status></climater>");
        }
        if (!"POST".equals(method)) {
            return null;
        }
        String type = element(body, "type");
        switch (type == null ? "" : type) {
            case "startClimatisation":
                vehicle.climatising = true;
                break;
            case "stopClimatisation":
                vehicle.climatising = false;
                break;
            case "startWindowHeating":
                vehicle.windowHeating = true;
                break;
            case "stopWindowHeating":
                vehicle.windowHeating = false;
                break;
            case "setSettings":
                break;
            default:
                return MbbRest.error(400, "4000", "unknown climater action " + type);
        }
        // settings sent with the action are the car's from now on
        String temperature = element(body, "targetTemperature");
        if (temperature != null) {
            carSettings[0] = String.valueOf(Math.round(Float.parseFloat(temperature)));
        }
        String withoutHvPower = element(body, "climatisationWithoutHVpower");
        if (withoutHvPower != null) {
            carSettings[1] = withoutHvPower;
        }
        String heaterSource = element(body, "heaterSource");
        if (heaterSource != null) {
            carSettings[2] = heaterSource;
        }
        String id = String.valueOf(actions.size() + 1);
        actions.put(id, new String[]{vehicle.vin, type});
        return new MbbRest.Reply(200, MbbRest.XML, "<action><type>" + type + "</type><actionId>" + id
                + "</actionId><actionState>queued</actionState></action>");
    }

    private static String element(String body, String name) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + name + ">\\s*([^<]*?)\\s*</").matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
