// Stand-in for the vehicle back-end's departure timer service on the app's REST stage
// (/bs/departuretimer/v1), not part of the app: each car's timers, location profiles and basic
// setting (minimum charge level, climatisation temperature) as the app last set them (a car starts
// with one profile and three unprogrammed timers), the timers' expiry status and the actions with
// their status; the reminder to plug in before a timer (backend settings, 180 minutes until set).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DepartureTimerRest {
    private static final Pattern TIMER = Pattern.compile("/bs/departuretimer/v1/[^/]+/[^/]+/vehicles/([^/]+)/timer(?:/actions(?:/([^/]+))?)?$");
    private static final Pattern TIMERS_AND_PROFILES = Pattern.compile("<(?:[\\w-]+:)?timersAndProfiles>.*</(?:[\\w-]+:)?timersAndProfiles>", Pattern.DOTALL);
    private static final Pattern TIMER_ID = Pattern.compile("<(?:[\\w-]+:)?timerID>\\s*(\\d+)\\s*<");
    private static final Pattern CHARGE_MIN_LIMIT = Pattern.compile("<(?:[\\w-]+:)?chargeMinLimit>\\s*(\\d+)\\s*<");
    private static final Pattern BACKEND_SETTINGS = Pattern.compile("/bs/departuretimer/v1/[^/]+/[^/]+/vehicles/([^/]+)/timerbackendsettings$");
    private static final Pattern PLUG_REMINDER = Pattern.compile("<(?:[\\w-]+:)?connectPlugTimerNotify>\\s*(\\d+)\\s*<");

    private final VehicleGateway gateway;
    /** Timers and profiles by vin: the timersAndProfiles element as last set. */
    private final Map<String, String> documents = new LinkedHashMap<>();
    /** The reminder to plug in before a timer (minutes) by vin, as last set. */
    private final Map<String, String> reminders = new LinkedHashMap<>();
    /** Actions by id: vin and type. */
    private final Map<String, String[]> actions = new LinkedHashMap<>();

    public DepartureTimerRest(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The car's timers, profiles and basic setting (the timersAndProfiles element). */
    public synchronized String timersAndProfiles(String vin) {
        return documents.computeIfAbsent(vin, v -> initial());
    }

    /** The reminder to plug in before the car's timers, in minutes. */
    public synchronized String reminder(String vin) {
        return reminders.getOrDefault(vin, "180");
    }

    /** The reply to a request, or null for a path this stand-in doesn't serve. */
    public synchronized MbbRest.Reply answer(String method, String path, String body) {
        Matcher settings = BACKEND_SETTINGS.matcher(path);
        if (settings.find()) {
            if (gateway.vehicle(settings.group(1)) == null) {
                return MbbRest.error(404, "4041", "unknown vehicle " + settings.group(1));
            }
            if ("PUT".equals(method)) {
                Matcher reminder = PLUG_REMINDER.matcher(body);
                if (!reminder.find()) {
                    return MbbRest.error(400, "4000", "no reminder");
                }
                reminders.put(settings.group(1), reminder.group(1));
                return new MbbRest.Reply(204, MbbRest.XML, "");
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<timerBackendSettings><connectPlugTimerNotify>"
                    + reminder(settings.group(1)) + "</connectPlugTimerNotify></timerBackendSettings>");
        }
        Matcher m = TIMER.matcher(path);
        if (!m.find()) {
            return null;
        }
        VehicleGateway.Vehicle vehicle = gateway.vehicle(m.group(1));
        if (vehicle == null) {
            return MbbRest.error(404, "4041", "unknown vehicle " + m.group(1));
        }
        String document = timersAndProfiles(vehicle.vin);
        if (m.group(2) != null) {
            String[] action = actions.get(m.group(2));
            if (action == null || !action[0].equals(vehicle.vin)) {
                return MbbRest.error(404, "4040", "no such action");
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<action><type>" + action[1] + "</type><actionId>" + m.group(2)
                    + "</actionId><actionState>succeeded</actionState></action>");
        }
        if (!path.endsWith("/actions")) {
            StringBuilder status = new StringBuilder("<status>");
            Matcher id = TIMER_ID.matcher(document);
            while (id.find()) {
                status.append("<timer><timerID>").append(id.group(1)).append("</timerID><timerExpiredStatus>notExpired</timerExpiredStatus></timer>");
            }
            return new MbbRest.Reply(200, MbbRest.XML, "<timer>" + document + status.append("</status>") + "</timer>");
        }
        if (!"POST".equals(method)) {
            return null;
        }
        Matcher type = Pattern.compile("<(?:[\\w-]+:)?type>\\s*([^<]*?)\\s*</").matcher(body);
        String actionType = type.find() ? type.group(1) : "";
        Matcher sent = TIMERS_AND_PROFILES.matcher(body);
        if ("setTimersAndProfiles".equals(actionType) && sent.find()) {
            documents.put(vehicle.vin, sent.group().replaceAll("<(/?)[\\w-]+:", "<$1"));
        } else if ("setChargeMinLimit".equals(actionType)) {
            Matcher limit = CHARGE_MIN_LIMIT.matcher(body);
            if (!limit.find()) {
                return MbbRest.error(400, "4000", "no minimum charge level");
            }
            documents.put(vehicle.vin, CHARGE_MIN_LIMIT.matcher(document).replaceFirst("<chargeMinLimit>" + limit.group(1) + "<"));
        } else {
            return MbbRest.error(400, "4000", "unknown timer action " + actionType);
        }
        String id = String.valueOf(actions.size() + 1);
        actions.put(id, new String[]{vehicle.vin, actionType});
        return new MbbRest.Reply(200, MbbRest.XML, "<action><type>" + actionType + "</type><actionId>" + id
                + "</actionId><actionState>queued</actionState></action>");
    }

    private static String initial() {
        StringBuilder sb = new StringBuilder("<timersAndProfiles><timerProfileList><timerProfile><profileName>Home</profileName>"
                + "<profileID>1</profileID><operationCharging>true</operationCharging><operationClimatisation>false</operationClimatisation>"
                + "<targetChargeLevel>100</targetChargeLevel><nightRateActive>false</nightRateActive><nightRateTimeStart>22:00</nightRateTimeStart>"
                + "<nightRateTimeEnd>06:00</nightRateTimeEnd><chargeMaxCurrent>16</chargeMaxCurrent><heaterSource>electric</heaterSource>"
                + "</timerProfile></timerProfileList><timerList>");
        for (int i = 1; i <= 3; i++) {
            sb.append("<timer><timerID>").append(i).append("</timerID><profileID>1</profileID><timerProgrammedStatus>notProgrammed")
                    .append("</timerProgrammedStatus><timerFrequency>cyclic</timerFrequency><departureTimeOfDay>07:00</departureTimeOfDay>")
                    .append("<departureWeekdayMask>nnnnnnn</departureWeekdayMask></timer>");
        }
        return sb.append("</timerList><timerBasicSetting><chargeMinLimit>20</chargeMinLimit><targetTemperature>2955</targetTemperature>"
                + "<heaterSource>electric</heaterSource></timerBasicSetting></timersAndProfiles>").toString();
    }
}
