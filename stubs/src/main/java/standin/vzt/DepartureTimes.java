// Stand-in for the gateway's remote departure-time service (RemoteDepartureTimeServiceV6_0), not
// part of the app: keeps each car's three departure timers and its charging profile in memory.
// GetRemoteDepartureTime lists them (Data/rdtProfilesReport), ConfigureRemoteDepartureTimer and
// ConfigureRemoteDepartureProfile replace one as the app sent it, less its empty elements (a car
// leaves out what a timer doesn't use; a profile added without an id gets the first free one), and
// record the request's transaction as a finished job; GetJobStatus answers 2000 for a recorded job.
// The car's minimum battery charge (GetMinBatteryCharging) is the one VehicleGateway's car keeps.
// Replies are in the gateway's shape (Body/OpResponse/Header with the request's TransactionId, Response, Data);
// standin.vzt.VztBackend serves them.
package standin.vzt;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.VehicleGateway;

public class DepartureTimes {
    private static final Pattern BODY_OP = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?([\\w-]+)");

    private static final class Car {
        final Map<String, String> timers = new LinkedHashMap<>();
        final Map<String, String> profiles = new LinkedHashMap<>();
    }

    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final Set<String> jobs = new HashSet<>();
    private final VehicleGateway gateway;

    public DepartureTimes(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** A timer of the car as last sent (its elements without prefixes), or null. */
    public synchronized String timer(String vin, String timerId) {
        Car car = cars.get(vin);
        return car == null ? null : car.timers.get(timerId);
    }

    /** A profile of the car as last sent (its elements without prefixes), or null. */
    public synchronized String profile(String vin, String profileId) {
        Car car = cars.get(vin);
        return car == null ? null : car.profiles.get(profileId);
    }

    /** The reply to a departure-time request, or null when the request is none of them. */
    public synchronized String answer(String request) {
        Matcher m = BODY_OP.matcher(request);
        if (!m.find()) {
            return null;
        }
        String op = m.group(1);
        String plain = plain(request);
        String transaction = field(plain, "TransactionId");
        switch (op) {
            case "GetMinBatteryCharging": {
                VehicleGateway.Vehicle vehicle = gateway.vehicle(field(plain, "vin"));
                if (vehicle == null) {
                    return envelope(op, transaction, "4004", "");
                }
                return envelope(op, transaction, "2000", "<Data><minBatteryChargingPct>" + vehicle.minBatteryPct
                        + "</minBatteryChargingPct></Data>");
            }
            case "GetRemoteDepartureTime": {
                Car car = car(field(plain, "vin"));
                StringBuilder sb = new StringBuilder("<Data><rdtProfilesReport>");
                for (String timer : car.timers.values()) {
                    sb.append("<departureTimer>").append(timer).append("</departureTimer>");
                }
                for (String profile : car.profiles.values()) {
                    sb.append("<departureProfile>").append(profile).append("</departureProfile>");
                }
                return envelope(op, transaction, "2000", sb.append("</rdtProfilesReport></Data>").toString());
            }
            case "ConfigureRemoteDepartureTimer":
            case "ConfigureRemoteDepartureProfile": {
                boolean timer = op.endsWith("Timer");
                String element = timer ? "departureTimer" : "departureProfile";
                Matcher record = Pattern.compile("<" + element + ">(.*)</" + element + ">", Pattern.DOTALL).matcher(plain);
                String kept = record.find() ? withoutEmpty(record.group(1)) : "";
                String id = field(kept, timer ? "timerID" : "profileID");
                Car car = car(field(plain, "vin"));
                if (id == null && "ADD_PROFILE".equals(field(kept, "ProfileOperation"))) {
                    // a new profile comes without an id: it gets the car's first free one
                    int free = 1;
                    while (car.profiles.containsKey(String.valueOf(free))) {
                        free++;
                    }
                    id = String.valueOf(free);
                    kept += "<profileID>" + id + "</profileID>";
                }
                if (id == null) {
                    return envelope(op, transaction, "4000", "");
                }
                (timer ? car.timers : car.profiles).put(id, kept);
                jobs.add(transaction);
                return envelope(op, transaction, "2000", "");
            }
            case "GetJobStatus": {
                String job = field(plain, "EventTransId");
                if (job == null || !"setRDTProfiles".equals(field(plain, "requestType"))) {
                    return null;
                }
                return envelope(op, transaction, jobs.contains(job) ? "2000" : "4004",
                        "<Data><niGetTimerJobStatusResponse>" + (jobs.contains(job) ? "opSuccess" : "unknown")
                                + "</niGetTimerJobStatusResponse></Data>");
            }
            default:
                return null;
        }
    }

    /** The car's timers and profile; a car seen first has three unset single timers and one profile. */
    private Car car(String vin) {
        Car car = cars.get(vin);
        if (car == null) {
            car = new Car();
            long minute = System.currentTimeMillis() / 60000L * 60000L;
            for (int id = 1; id <= 3; id++) {
                car.timers.put(String.valueOf(id), "<timerExpiredStatus>NotExpired</timerExpiredStatus>"
                        + "<timerProgrammedStatus>not_programmed</timerProgrammedStatus><timerID>" + id
                        + "</timerID><timerType>Single</timerType><singleTimer><departureTime>" + (minute + id * 86400000L)
                        + "</departureTime></singleTimer><profileID>1</profileID>");
            }
            car.profiles.put("1", "<nightTariff><startTime>22:00</startTime><endTime>06:00</endTime></nightTariff>"
                    + "<operation><charge>true</charge><climate>false</climate><windowHeating>false</windowHeating>"
                    + "<nightTariffFlag>false</nightTariffFlag></operation><chargeMaxCurrent>16</chargeMaxCurrent>"
                    + "<profileID>1</profileID><profileName>Home</profileName><targetChargeLevel>100</targetChargeLevel>");
            cars.put(vin, car);
        }
        return car;
    }

    private static String envelope(String op, String transaction, String code, String data) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><" + op
                + "Response><Header><TransactionId>" + transaction + "</TransactionId></Header><Response><ResponseCode>" + code + "</ResponseCode></Response>" + data + "</" + op
                + "Response></soapenv:Body></soapenv:Envelope>";
    }

    /** The XML without namespace prefixes and attributes. */
    private static String plain(String xml) {
        return xml.replaceAll("<(/?)[\\w-]+:", "<$1").replaceAll("<([\\w-]+)\\s[^>]*?(/?)>", "<$1$2>");
    }

    /** The XML without its empty elements. */
    private static String withoutEmpty(String xml) {
        for (String last = null; !xml.equals(last); ) {
            last = xml;
            xml = xml.replaceAll("<([\\w-]+)/>|<([\\w-]+)>\\s*</\\2>", "");
        }
        return xml;
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }
}
