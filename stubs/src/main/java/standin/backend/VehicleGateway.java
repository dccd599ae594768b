// Stand-in for the vehicle back-end's SOAP gateway (FAL: HTIWebGateway/GateWay/...,
// HTIWebGateway/EnterpriseGatewayServices/...), not part of the app. Keeps the accounts and the
// state of the vehicles in memory: a lock, charging or climatisation command changes the vehicle,
// the next status or details read shows it; speed alerts (by name) and geofences (by row id) are
// kept per vehicle, and so are the places sent to the car (PoiSubmit) and the status reports asked of it; the car's
// maximum charging current (GetMaxCurrent) and climatisation target (GetPreTripClimztSetting) are read back. The China home's
// phone pairing: a registration code sent to the account's e-mail or phone (Registration), a cert id (GetCertID), and the
// code checked with the phone's certificate request certified by the stand-in's own CA (ValidateRegistration), and the user's details (GetAssetDetails). Served by
// standin.vzt.VztBackend, which the app reaches through NIFALCommonInfo.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VehicleGateway {
    /** One car of the test data. */
    public static final class Vehicle {
        public final String vin;
        /** Model and telematics unit type as the user's vehicle list reports them. */
        public final String model;
        public final String deviceType;
        public boolean locked = true;
        public boolean doorsClosed = true;
        public boolean charging;
        public boolean climatising;
        public boolean windowHeating;
        /** Whether the auxiliary heater runs (started by a quick start on the REST stage). */
        public boolean auxHeating;
        public int stateOfCharge = 80;

        /** The electric range the charge gives: 4 km a percent. */
        public int rangeKm() {
            return stateOfCharge * 4;
        }
        public int mileageKm = 12345;
        /** Speed alerts by name: their fields as the app sent them (maximumSpeed, enabled, requestType...). */
        public final Map<String, Map<String, String>> speedAlerts = new LinkedHashMap<>();
        /** Geofences by row id: each record's elements as the app sent them, with its dbRowId. */
        public final Map<String, String> geofences = new LinkedHashMap<>();
        int nextGeofenceRow = 1;
        /**
         * Trip statistics by trip type ("LastTrip": the car's trips, "UserReset": its totals since the user reset), each
         * type's records oldest first: each record's elements.
         */
        public final Map<String, List<Map<String, String>>> trips = new LinkedHashMap<>();
        private int tripIds;
        public double latitude = 39.9087;
        public double longitude = 116.3975;
        /** Which parking lights are on, as the gateway reports them: "left", "right", "both" or "off". */
        public String parkingLights = "off";
        /** Honk-and-flash commands the car carried out, in order ("HonkAndFlash" or "FlashOnly"). */
        public final List<String> lightSignals = new ArrayList<>();
        /**
         * Alert-notification recipients (the vehicle settings) as last saved, in order: each one's EmailAddress,
         * Phone or MobileApp and its NotificationIndicatorType (On/Off).
         */
        public final List<Map<String, String>> recipients = new ArrayList<>();
        /** Whether the account's own notifications are on, as last saved. */
        public String accountNotification = "true";
        /** Climatisation target, in tenths of a kelvin as the gateway reports temperatures. */
        public int targetTemperature = 2950;
        public int maxCurrentAmp = 16;
        /**
         * Minimum battery charge in % (GetMinBatteryCharging answers it). The legacy platform sends it, as its maximum
         * current, in setRbc's chargeMaxCurrent, so a setRbc sets both.
         */
        public int minBatteryPct;
        /** Places sent to the car (PoiSubmit), by name, in the order they came. */
        public final List<String> destinations = new ArrayList<>();
        /** Fresh status reports asked of the car (GetVehicleStatusReport), by the request's transaction id, in order. */
        public final List<String> statusReports = new ArrayList<>();

        Vehicle(String vin, String model, String deviceType) {
            this.vin = vin;
            this.model = model;
            this.deviceType = deviceType;
            trip("LastTrip", "2026-12-14T08:30:00.000+01:00", 12300, 12345, 45, 48, 56, 0, 152);
            trip("UserReset", "2026-12-01T07:00:00.000+01:00", 11000, 12345, 1345, 52, 1552, 17, 148);
        }

        /** Keeps a trip of this type: mileage in km, speed in km/h, time in minutes, consumption per 100 km (x10). */
        void trip(String type, String dateTime, int start, int end, int distance, int speed, int minutes,
                int fuel, int electric) {
            Map<String, String> t = new LinkedHashMap<>();
            t.put("DateTime", dateTime);
            t.put("StartMileage", String.valueOf(start));
            t.put("EndMileage", String.valueOf(end));
            t.put("Distance", String.valueOf(distance));
            t.put("AverageSpeed", String.valueOf(speed));
            t.put("TravelTime", String.valueOf(minutes));
            t.put("AvgFuelConsumption", String.valueOf(fuel));
            t.put("AvgElecEngnCnsmptn", String.valueOf(electric));
            t.put("AvgRecuperation", "0");
            t.put("AuxConsumerCnsmptn", "0");
            t.put("VehicleStatisticsId", type + "-" + (++tripIds));
            // kept in time order (the records' times share one format and offset)
            List<Map<String, String>> kept = trips.computeIfAbsent(type, k -> new ArrayList<>());
            int at = kept.size();
            while (at > 0 && kept.get(at - 1).get("DateTime").compareTo(dateTime) > 0) {
                at--;
            }
            kept.add(at, t);
        }
    }

    private static final class Account {
        final String pin;
        final String clientUserId;
        final String email;
        final String phone;
        /** VINs of the account's cars. */
        final List<String> vins = new ArrayList<>();
        /** Names of the phones paired with a registration code. */
        final List<String> pairedDevices = new ArrayList<>();
        /** The registration code last sent to the account's e-mail or phone (China home pairing), or null. */
        String sentCode;
        /** The cert id handed out for the pairing, or null. */
        String certId;

        Account(String pin, String clientUserId, String email, String phone) {
            this.pin = pin;
            this.clientUserId = clientUserId;
            this.email = email;
            this.phone = phone;
        }
    }

    /** Test data: the account and the car the stand-in accepts. */
    public static final String USER = "testuser";
    public static final String PIN = "1234";
    public static final String VIN = "WVWZZZ00000000001";
    /** The registration code that pairs a phone with the test car. */
    public static final String REGISTRATION_CODE = "REG-0001";
    /** A second account: a friend of the test user, with no car enrolled. */
    public static final String FRIEND = "frienduser";
    public static final String FRIEND_PIN = "5678";
    public static final String FRIEND_PHONE = "10000000002";
    /** A user of the legacy platform (de.tellero.carnet.oldapp) with its own plug-in hybrid, typed as that platform knows it. */
    public static final String LEGACY_USER = "legacyuser";
    public static final String LEGACY_PIN = "2468";
    public static final String LEGACY_VIN = "WVWZZZ00000000003";

    private static final Pattern BODY_OP = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?([\\w-]+)");
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private int transactions;
    /** Each door, honk-and-flash, climatisation and charging command (its outcome or type), by the transaction id the app gave it. */
    private final Map<String, String> commands = new LinkedHashMap<>();
    /** The user each pairing session token (from Registration) was given to. */
    private final Map<String, String> pairingSessions = new LinkedHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** The stand-in's CA that certifies paired phones (made at the first pairing). */
    private java.security.KeyPair ca;

    public VehicleGateway() {
        accounts.put(USER, new Account(PIN, "CU-0001", "testuser@example.com", "10000000000"));
        accounts.put(FRIEND, new Account(FRIEND_PIN, "CU-0002", "friend@example.com", FRIEND_PHONE));
        accounts.put(LEGACY_USER, new Account(LEGACY_PIN, "CU-0003", "legacyuser@example.com", "10000000003"));
        vehicles.put(VIN, new Vehicle(VIN, "Golf GTE", "OCU"));
        vehicles.put(LEGACY_VIN, new Vehicle(LEGACY_VIN, "Golf 1.4 GTEBM HY 110TSI D6F", "MIBOCU_MQB"));
        // the legacy car's trip the day before its last one
        vehicles.get(LEGACY_VIN).trip("LastTrip", "2026-12-13T12:10:00.000+01:00", 12270, 12300, 30, 40, 45, 0, 171);
        accounts.get(USER).vins.add(VIN);
        accounts.get(LEGACY_USER).vins.add(LEGACY_VIN);
        for (Account account : accounts.values()) {
            for (String vin : account.vins) {
                vehicles.get(vin).recipients.add(recipient("EmailAddress", account.email, "On"));
                vehicles.get(vin).recipients.add(recipient("Phone", account.phone, "On"));
            }
        }
    }

    private static Map<String, String> recipient(String kind, String address, String indicator) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put(kind, address);
        r.put("NotificationIndicatorType", indicator);
        return r;
    }

    /** Whether the account (by user id or e-mail) exists and the password is its PIN. */
    public synchronized boolean checkPassword(String login, String password) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) {
            if ((e.getKey().equals(login) || e.getValue().email.equals(login)) && e.getValue().pin.equals(password)) {
                return true;
            }
        }
        return false;
    }

    /** Whether an account has this user id or client user id (the ids the single sign-on names users by). */
    public synchronized boolean hasAccount(String id) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) {
            if (e.getKey().equals(id) || e.getValue().clientUserId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the id is an account's user id, client user id or e-mail. */
    public boolean knowsUser(String id) {
        return userId(id) != null;
    }

    /** The user id of the account with this user id, client user id or e-mail, or null. */
    public synchronized String userId(String id) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) {
            if (e.getKey().equals(id) || e.getValue().clientUserId.equals(id) || e.getValue().email.equals(id)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The e-mail of the account with this user id, or null. */
    public synchronized String email(String user) {
        Account account = accounts.get(user);
        return account == null ? null : account.email;
    }

    /** The user id of the account with this mobile number, or null. */
    public synchronized String userByPhone(String phone) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) {
            if (e.getValue().phone.equals(phone)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A further car of the account (a test's own setup adds it). */
    public synchronized Vehicle addVehicle(String user, String vin, String model) {
        Vehicle vehicle = new Vehicle(vin, model, "OCU");
        vehicles.put(vin, vehicle);
        accounts.get(user).vins.add(vin);
        return vehicle;
    }

    /** The registration code last sent to the user (as the e-mail or SMS carries it), or null. */
    public synchronized String sentRegistrationCode(String user) {
        return accounts.get(user).sentCode;
    }

    /** The names of the phones the user paired with a registration code, in order. */
    public synchronized List<String> pairedDevices(String user) {
        return new ArrayList<>(accounts.get(user).pairedDevices);
    }

    /** The VINs of the user's cars (none for an unknown user). */
    public synchronized List<String> vins(String user) {
        return accounts.containsKey(user) ? new ArrayList<>(accounts.get(user).vins) : new ArrayList<>();
    }

    public synchronized Vehicle vehicle(String vin) {
        return vehicles.get(vin);
    }

    /** The SOAP reply to a request envelope, or null for an operation this stand-in doesn't know. */
    public synchronized String answer(String request) {
        Matcher m = BODY_OP.matcher(request);
        if (!m.find()) {
            return null;
        }
        String op = m.group(1);
        String header = "<Header><TransactionId>T-" + (++transactions) + "</TransactionId>"
                + "<Timestamp>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date())
                + "</Timestamp></Header>";
        switch (op) {
            case "AuthenticateV2": {
                Account account = accounts.get(field(request, "UserId"));
                if (account == null || !account.pin.equals(field(request, "PIN"))) {
                    // the gateway's codes for an unknown account and a wrong PIN
                    return envelope(op, header + response(account == null ? "1010" : "1025", "Failure", "wrong user or PIN"));
                }
                return envelope(op, header + response("2000", "Success", null) + "<DataArea><email>" + account.email
                        + "</email><phone>" + account.phone + "</phone><ClientUserId>" + account.clientUserId
                        + "</ClientUserId></DataArea>");
            }
            case "Authenticate": {
                // the China home's sign-in: the user name and PIN come as a WS-Security user name token,
                // a session token goes back in the reply's Security header
                Account account = accounts.get(field(request, "Username"));
                if (account == null || !account.pin.equals(field(request, "Password"))) {
                    return envelope(op, header + response("4003", "Failure", "wrong user or PIN"));
                }
                return secured(envelope(op, header + response("2000", "Success", null)));
            }
            case "GetDeliveryMethods": {
                // the signed-in user's e-mail and phone, with the tokens that confirm them
                Account account = accounts.get(field(request, "UserID"));
                if (account == null) {
                    return envelope(op, header + response("4003", "Failure", "unknown user"));
                }
                return secured(envelope(op, header + response("2000", "Success", null) + "<Data><Emails><Email><Address>"
                        + account.email + "</Address><CommunicationToken>E-" + account.clientUserId
                        + "</CommunicationToken></Email></Emails><Phones><Phone><Number>" + account.phone
                        + "</Number><CommunicationToken>P-" + account.clientUserId + "</CommunicationToken></Phone></Phones></Data>"));
            }
            case "GetAssetDetails": {
                // the signed-in user's client user id, e-mail and phone
                Account account = accounts.get(field(request, "UserID"));
                if (account == null) {
                    return envelope(op, header + response("4003", "Failure", "unknown user"));
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data><ClientUserID>" + account.clientUserId
                        + "</ClientUserID><Emails><Email><Address>" + account.email + "</Address></Email></Emails><Phones><Phone><Number>"
                        + account.phone + "</Number></Phone></Phones></Data>");
            }
            case "GetUserVehicles": {
                String user = field(request, "UserID");
                Account account = accounts.get(user != null ? user : field(request, "UserId"));
                if (account == null) {
                    return envelope(op, header + response("4003", "Failure", "unknown user"));
                }
                StringBuilder sb = new StringBuilder("<Data>");
                for (String vin : account.vins) {
                    Vehicle vehicle = vehicles.get(vin);
                    sb.append("<Account><AccountInfo><AccountID>").append(account.clientUserId)
                            .append("</AccountID><OwnerType>Primary</OwnerType><VIN>").append(vehicle.vin)
                            .append("</VIN><TCUID>TCU-").append(vehicle.vin.substring(vehicle.vin.length() - 4))
                            .append("</TCUID><Alias>Test car</Alias><termsSignedFlag>Y</termsSignedFlag></AccountInfo>")
                            .append("<VehicleDetails><Make>VW</Make><Model>").append(vehicle.model).append("</Model><ModelYear>2016</ModelYear>")
                            .append("<POISupport>Y</POISupport><DeviceType>").append(vehicle.deviceType)
                            .append("</DeviceType><VehicleCategory>2</VehicleCategory>")
                            .append("<VehicleLicencePlate>TEST-1</VehicleLicencePlate></VehicleDetails></Account>");
                }
                return envelope(op, header + response("2000", "Success", null) + sb.append("</Data>"));
            }
            case "Pairing": {
                Account account = accounts.get(field(request, "userId"));
                if (account == null || !account.pin.equals(field(request, "pin"))
                        || !REGISTRATION_CODE.equals(field(request, "registrationCode"))) {
                    return envelope(op, header + response("4005", "Failure", "wrong user, PIN or registration code"));
                }
                // the pairing service reports a paired phone with its own code 105, not the gateway's 2000
                account.pairedDevices.add(String.valueOf(field(request, "deviceName")));
                return envelope(op, header + response("105", "Success", null) + "<DataArea><HTDID>HTDID-"
                        + account.clientUserId + "</HTDID></DataArea>");
            }
            case "Registration": {
                if (field(request, "userId") != null) {
                    // the legacy platform's request for the registration code, to the account's e-mail or phone:
                    // the code it pairs with is the account's registration code
                    Account legacy = accounts.get(field(request, "userId"));
                    boolean known = legacy != null && (legacy.email.equals(field(request, "email")) || legacy.phone.equals(field(request, "phone")));
                    return envelope(op, header + (known ? response("2000", "Success", null) : response("4003", "Failure", "unknown user or address")));
                }
                // the China home's pairing: a fresh code to the account's e-mail or phone, by the token GetDeliveryMethods gave
                Account account = accounts.get(field(request, "UserId"));
                String token = field(request, "CommunicationToken");
                if (account == null || !(("E-" + account.clientUserId).equals(token) || ("P-" + account.clientUserId).equals(token))) {
                    return envelope(op, header + response("4003", "Failure", "unknown user or delivery method"));
                }
                account.sentCode = String.format(Locale.US, "%06d", random.nextInt(1000000));
                String session = UUID.randomUUID().toString();
                pairingSessions.put(session, field(request, "UserId"));
                return secured(envelope(op, header + response("2000", "Success", null)), session);
            }
            case "GetCertID": {
                String user = pairingSessions.get(field(request, "BinarySecurityToken"));
                if (user == null) {
                    return envelope(op, header + response("4003", "Failure", "no pairing session"));
                }
                accounts.get(user).certId = "CERT-" + UUID.randomUUID();
                return envelope(op, header + response("2000", "Success", null) + "<CertId>" + accounts.get(user).certId + "</CertId>");
            }
            case "ValidateRegistration": {
                Account account = accounts.get(field(request, "UserID"));
                String code = field(request, "RegistrationCode");
                // a phone paired by the legacy pairing (its registration code) asks for its certificate with that code
                boolean legacyPaired = account != null && REGISTRATION_CODE.equals(code) && !account.pairedDevices.isEmpty();
                if (account == null || !legacyPaired && (account.sentCode == null || !account.sentCode.equals(code))) {
                    return envelope(op, header + response("4005", "Failure", "wrong registration code"));
                }
                String cert = certify(field(request, "CSR"));
                if (cert == null) {
                    return envelope(op, header + response("4006", "Failure", "bad certificate request"));
                }
                if (!legacyPaired) {
                    account.sentCode = null;
                    account.pairedDevices.add(String.valueOf(field(request, "DeviceName")));
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data><Cert>" + cert
                        + "</Cert><UniqueDeviceID>HTDID-" + account.clientUserId + "</UniqueDeviceID></Data>");
            }
            case "GetVehicleSettingsV2": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                StringBuilder sb = new StringBuilder("<Data><VIN>").append(vehicle.vin).append("</VIN><AccountNotification>")
                        .append(vehicle.accountNotification).append("</AccountNotification><NotificationSettings>");
                for (Map<String, String> r : vehicle.recipients) {
                    String kind = r.keySet().iterator().next();
                    String element = kind.equals("EmailAddress") ? "EmailNotification" : kind + "Notification";
                    sb.append('<').append(element).append('>');
                    for (Map.Entry<String, String> e : r.entrySet()) {
                        sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
                    }
                    sb.append("</").append(element).append('>');
                }
                return envelope(op, header + response("2000", "Success", null) + sb.append("</NotificationSettings></Data>"));
            }
            case "GetMaxCurrent": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data><chargeMaxCurrent>"
                        + vehicle.maxCurrentAmp + "</chargeMaxCurrent></Data>");
            }
            case "GetPreTripClimztSetting": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data><climatisationSettings><targetTemperature>"
                        + "<measurementValue>" + vehicle.targetTemperature + "</measurementValue></targetTemperature></climatisationSettings></Data>");
            }
            case "UpdateVehicleSettingsV2": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                String plainRequest = plain(request);
                Matcher settings = Pattern.compile("<NotificationSettings>(.*?)</NotificationSettings>", Pattern.DOTALL).matcher(plainRequest);
                vehicle.recipients.clear();
                Matcher r = Pattern.compile("<(\\w+)Notification>(.*?)</\\1Notification>", Pattern.DOTALL)
                        .matcher(settings.find() ? settings.group(1) : "");
                while (r.find()) {
                    String kind = r.group(1).equals("Email") ? "EmailAddress" : r.group(1);
                    vehicle.recipients.add(recipient(kind, field(r.group(2), kind), field(r.group(2), "NotificationIndicatorType")));
                }
                String accountNotification = field(request, "AccountNotification");
                if (accountNotification != null) {
                    vehicle.accountNotification = accountNotification;
                }
                return envelope(op, header + response("2000", "Success", null));
            }
            case "GetLastTripReport": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                // every record the car holds of the type asked, oldest first
                StringBuilder sb = new StringBuilder();
                for (Map<String, String> trip : vehicle.trips.getOrDefault(field(request, "TripType"), new ArrayList<>())) {
                    sb.append("<TripStatistics>");
                    for (Map.Entry<String, String> e : trip.entrySet()) {
                        sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
                    }
                    sb.append("</TripStatistics>");
                }
                return envelope(op, header + response("2000", "Success", null) + sb);
            }
            case "DoorLockUnlock": {
                Vehicle vehicle = vehicles.get(field(request, "vin"));
                String type = field(request, "doorTypeParam");
                if (vehicle == null || !("Door Lock".equals(type) || "Door Unlock".equals(type))) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle or command"));
                }
                vehicle.locked = "Door Lock".equals(type);
                commands.put(field(request, "TransactionId"), "Door Lock".equals(type) ? "rdlsuccess" : "rdusuccess");
                return envelope(op, header + response("2000", "Success", null) + "<Data><startDate>"
                        + new SimpleDateFormat("MM/dd/yy hh:mm:ss", Locale.US).format(new Date()) + "</startDate></Data>");
            }
            case "GetDoorLockUnlockStatus": {
                String status = commands.get(field(request, "RDLUEventTransactionId"));
                if (status == null) {
                    status = "Door Lock".equals(field(request, "serviceOperationCode")) ? "rdlfailed" : "rdufailed";
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data><status>" + status + "</status></Data>");
            }
            case "InvokeFlashLightsSync": {
                Vehicle vehicle = vehicles.get(vin(request));
                String type = field(request, "serviceOperationCode");
                if (vehicle == null || !("HonkAndFlash".equals(type) || "FlashOnly".equals(type))) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle or command"));
                }
                vehicle.lightSignals.add(type);
                // the callers' success: the legacy program and platform take ActivationOk (or Success), the China home any
                // status but its failures
                commands.put(field(request, "TransactionId"), "ActivationOk");
                return envelope(op, header + response("2000", "Success", null));
            }
            case "GetHonkFlashStatus": {
                String status = commands.get(field(request, "HonkFlashEventTransactionId"));
                return envelope(op, header + response("2000", "Success", null) + "<Data><status>"
                        + (status == null ? "activationfailed" : status) + "</status></Data>");
            }
            case "InvokeBatteryChargingJob": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                String type = field(request, "requestType");
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                if ("startRbc".equals(type) || "stopRbc".equals(type)) {
                    vehicle.charging = "startRbc".equals(type);
                    commands.put(field(request, "TransactionId"), type);
                    commands.put(field(header, "TransactionId"), type);
                } else if ("setRbc".equals(type) && field(request, "chargeMaxCurrent") != null) {
                    vehicle.maxCurrentAmp = Integer.parseInt(field(request, "chargeMaxCurrent"));
                    vehicle.minBatteryPct = vehicle.maxCurrentAmp;
                    commands.put(field(request, "TransactionId"), type);
                    // the legacy platform asks for the job by the transaction id of this answer
                    commands.put(field(header, "TransactionId"), type);
                }
                return envelope(op, header + response("2000", "Success", null));
            }
            case "ConfigurePreTripClimatisation": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                String type = field(request, "requestType");
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                if ("startRpc".equals(type) || "stopRpc".equals(type)) {
                    vehicle.climatising = "startRpc".equals(type);
                } else if ("startWindowHeating".equals(type) || "stopWindowHeating".equals(type)) {
                    vehicle.windowHeating = "startWindowHeating".equals(type);
                }
                commands.put(field(request, "TransactionId"), type);
                return envelope(op, header + response("2000", "Success", null));
            }
            case "GetJobStatus": {
                // a climatisation or charging job this gateway carried out; other jobs are the departure times'
                String job = commands.get(field(request, "EventTransId"));
                if (job == null || !job.equals(field(request, "requestType"))) {
                    return null;
                }
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                // a start or stop of charging reports it done, as the legacy program checks it
                if ("startRbc".equals(job) || "stopRbc".equals(job)) {
                    return envelope(op, header + response("2000", "Success", null) + "<Data><ResponseStatusCode>"
                            + ("startRbc".equals(job) ? "StartChargingOK" : "StopChargingOK") + "</ResponseStatusCode></Data>");
                }
                // a settings job reports the car's taken setting, as the legacy platform reads it
                return envelope(op, header + response("2000", "Success", null) + (!"setRbc".equals(job) || vehicle == null ? "<Data/>"
                        : "<Data><ResponseStatusCode>ChangeSettingsOK</ResponseStatusCode><chargeMaxCurrent>" + vehicle.maxCurrentAmp
                        + "</chargeMaxCurrent></Data>"));
            }
            case "GetClimatisationDetails": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                String heating = vehicle.windowHeating ? "on" : "off";
                return envelope(op, header + response("2000", "Success", null) + "<Data><CabinTemp>2930</CabinTemp>"
                        + "<OutdoorTemp>2880</OutdoorTemp><ClimatisationState>" + (vehicle.climatising ? "heating" : "off")
                        + "</ClimatisationState><TriggerSource>remote</TriggerSource><FrontWindowHeatingState>" + heating
                        + "</FrontWindowHeatingState><RearWindowHeatingState>" + heating + "</RearWindowHeatingState></Data>");
            }
            case "GetBatteryChargingDetails": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data><PlugConnectionState>connected"
                        + "</PlugConnectionState><ExtPowerSupplyState>available</ExtPowerSupplyState><BatteryChargeState>"
                        + (vehicle.charging ? "charging" : "off") + "</BatteryChargeState><PlugLockState>locked</PlugLockState>"
                        + "<StateOfCharge>" + vehicle.stateOfCharge + "</StateOfCharge><CruisingRange>"
                        + vehicle.rangeKm() + "</CruisingRange><RemainingChargingTime>"
                        + (vehicle.charging ? (100 - vehicle.stateOfCharge) * 3 : 0) + "</RemainingChargingTime></Data>");
            }
            case "SaveOrUpdateActiveSpeedAlertMethod":
            case "DeleteSpeedAlertMethod":
            case "GetActiveSpeedAlertMethod": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + speedAlert(vehicle, op, request));
            }
            case "CreateGeofence":
            case "GetGeofenceRecords":
            case "DeleteGeofenceRecords": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + geofence(vehicle, op, request));
            }
            case "PoiSubmit": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                Matcher poi = Pattern.compile("<(?:[\\w-]+:)?POIName(?:\\s[^>]*)?>([^<]*)</").matcher(request);
                while (poi.find()) {
                    vehicle.destinations.add(poi.group(1).trim());
                }
                return envelope(op, header + response("2000", "Success", null));
            }
            case "GetRecentDoorLockUnlockStatus": {
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + "<Data>"
                        + door("CentralLock", vehicle.locked ? "closed-locked" : "closed-unlocked") + "</Data>");
            }
            case "GetVehicleStatusReport": {
                // the car is asked to send its status; it answers with the status it keeps, read by this transaction id
                Vehicle vehicle = vehicles.get(vin(request));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                vehicle.statusReports.add(field(request, "TransactionId"));
                return envelope(op, header + response("2000", "Success", null));
            }
            case "GetRecentVehicleStatusData":
            case "GetRecentVehicleStatusDataWithOpenConnection":
            case "GetRecentVehicleStatusDataWithTranID": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                return envelope(op, header + response("2000", "Success", null) + status(vehicle));
            }
            case "GetUnifiedVehicleStatusData": {
                Vehicle vehicle = vehicles.get(field(request, "VIN"));
                if (vehicle == null) {
                    return envelope(op, header + response("4004", "Failure", "unknown vehicle"));
                }
                // the unified status names the time of the car's status RVSTimestamp, and keeps mileage, service and fuel
                // in ServiceData (charge level and range are ChargingData's)
                return envelope(op, header + response("2000", "Success", null)
                        + status(vehicle).replaceFirst("<Data>", "<Data>" + Matcher.quoteReplacement(chargingAndClimate(vehicle)))
                        .replace("StatusReceived>", "RVSTimestamp>").replace("VehicleStatusChange>", "ServiceData>")
                        .replaceAll("<StateOfChargeLevel>[^<]*</StateOfChargeLevel><EstimatedCruiseRange>[^<]*</EstimatedCruiseRange>", ""));
            }
            default:
                return null;
        }
    }

    /** The charging and climatisation parts of the unified status: plug, charge, range, the time left charging, temperatures, settings. */
    private static String chargingAndClimate(Vehicle vehicle) {
        String heating = vehicle.windowHeating ? "on" : "off";
        return "<ChargingData><PlugConnectionState>connected</PlugConnectionState><ExtPowerSupplyState>available"
                + "</ExtPowerSupplyState><BatteryChargeState>" + (vehicle.charging ? "charging" : "off")
                + "</BatteryChargeState><PlugLockState>locked</PlugLockState><StateOfCharge>" + vehicle.stateOfCharge
                + "</StateOfCharge><CruisingRange>" + vehicle.rangeKm() + "</CruisingRange><RemainingChargingTime>"
                + (vehicle.charging ? (100 - vehicle.stateOfCharge) * 3 : 0) + "</RemainingChargingTime>"
                + "<ChargingMaxCurrentAmp>" + vehicle.maxCurrentAmp + "</ChargingMaxCurrentAmp></ChargingData>"
                + "<ClimatisationData><InCabinTemp><measurementState>valid</measurementState><measurementValue>2930"
                + "</measurementValue></InCabinTemp><OutTemp><measurementState>valid</measurementState><measurementValue>2880"
                + "</measurementValue></OutTemp><ClimatisationState>" + (vehicle.climatising ? "heating" : "off")
                + "</ClimatisationState><TriggerSource>remote</TriggerSource><ClimatisationSettings><frontWindowHeatingState>"
                + heating + "</frontWindowHeatingState><rearWindowHeatingState>" + heating + "</rearWindowHeatingState>"
                + "<climatisationDuration>30</climatisationDuration><climatisationFollowupTime>0</climatisationFollowupTime>"
                + "<climatisationFollowupTimeBattery>0</climatisationFollowupTimeBattery><climatisationWithoutHVPower>false"
                + "</climatisationWithoutHVPower><targetTemperature><measurementState>valid</measurementState><measurementValue>"
                + vehicle.targetTemperature + "</measurementValue></targetTemperature></ClimatisationSettings></ClimatisationData>";
    }

    /** Saves, deletes or reads the vehicle's speed alert; a read answers the active one (or the last). */
    private static String speedAlert(Vehicle vehicle, String op, String request) {
        String name = field(request, "name");
        if ("SaveOrUpdateActiveSpeedAlertMethod".equals(op)) {
            Map<String, String> alert = new LinkedHashMap<>();
            for (String key : new String[] {"name", "maximumSpeed", "requestType", "deleted"}) {
                alert.put(key, field(request, key));
            }
            alert.put("enabled", String.valueOf(!"DEACTIVATE".equals(alert.get("requestType"))));
            alert.put("speedId", String.valueOf(name == null ? 0 : Math.abs(name.hashCode())));
            vehicle.speedAlerts.put(name, alert);
            return "";
        }
        if ("DeleteSpeedAlertMethod".equals(op)) {
            if (name == null) {
                vehicle.speedAlerts.clear();
            } else {
                vehicle.speedAlerts.remove(name);
            }
            return "";
        }
        Map<String, String> shown = null;
        for (Map<String, String> alert : vehicle.speedAlerts.values()) {
            if (shown == null || !"true".equals(shown.get("enabled"))) {
                shown = alert;
            }
        }
        if (shown == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<speedAlert>");
        for (Map.Entry<String, String> e : shown.entrySet()) {
            if (e.getValue() != null) {
                sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
            }
        }
        return sb.append("</speedAlert>").toString();
    }

    /** Creates (or, with a dbRowId, replaces that geofence if the car has it), deletes by rowId, or lists the vehicle's geofences. */
    private static String geofence(Vehicle vehicle, String op, String request) {
        if ("CreateGeofence".equals(op)) {
            Matcher m = Pattern.compile("<GeofenceData>(.*)</GeofenceData>", Pattern.DOTALL).matcher(plain(request));
            if (!m.find()) {
                return "";
            }
            String record = m.group(1);
            String row = field(record, "dbRowId");
            if (row != null && !vehicle.geofences.containsKey(row)) {
                // an update of a geofence the car no longer has changes nothing
                return "";
            }
            if (row == null) {
                while (vehicle.geofences.containsKey(String.valueOf(vehicle.nextGeofenceRow))) {
                    vehicle.nextGeofenceRow++;
                }
                row = String.valueOf(vehicle.nextGeofenceRow++);
            }
            record = record.replaceAll("<dbRowId>[^<]*</dbRowId>", "") + "<dbRowId>" + row + "</dbRowId>";
            vehicle.geofences.put(row, record);
            return "<Data><dbRowId>" + row + "</dbRowId></Data>";
        }
        if ("DeleteGeofenceRecords".equals(op)) {
            vehicle.geofences.remove(field(request, "rowId"));
            return "";
        }
        if (vehicle.geofences.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<Data>");
        for (String record : vehicle.geofences.values()) {
            sb.append("<GeofenceRecord>").append(record).append("</GeofenceRecord>");
        }
        return sb.append("</Data>").toString();
    }

    /** The XML without namespace prefixes, attributes and empty elements. */
    private static String plain(String xml) {
        String s = xml.replaceAll("<(/?)[\\w-]+:", "<$1").replaceAll("<([\\w-]+)\\s[^>]*?(/?)>", "<$1$2>");
        String before;
        do {
            before = s;
            s = s.replaceAll("<([\\w-]+)/>", "").replaceAll("<([\\w-]+)>\\s*</\\1>", "");
        } while (!s.equals(before));
        return s;
    }

    private static String status(Vehicle vehicle) {
        StringBuilder sb = new StringBuilder("<Data>");
        sb.append(door("CentralLock", vehicle.locked ? "closed-locked" : "closed-unlocked"));
        String door = !vehicle.doorsClosed ? "open" : vehicle.locked ? "closed-locked" : "closed-unlocked";
        for (String id : new String[] {"FrontLeftDoor", "FrontRightDoor", "RearLeftDoor", "RearRightDoor", "RearFlap"}) {
            sb.append(door(id, door));
        }
        sb.append("<VehicleStatusChange><OverallMileage>").append(vehicle.mileageKm)
                .append("</OverallMileage><ServiceIntervalDays>200</ServiceIntervalDays><ServiceIntervalKilometer>15000</ServiceIntervalKilometer><StateOfChargeLevel>")
                .append(vehicle.stateOfCharge).append("</StateOfChargeLevel><EstimatedCruiseRange>")
                .append(vehicle.rangeKm()).append("</EstimatedCruiseRange><FuelLevel>0</FuelLevel>"
                + "<FuelCapacity>0</FuelCapacity></VehicleStatusChange>");
        sb.append("<ChargingState>").append(vehicle.charging ? "Charging" : "NotCharging").append("</ChargingState>");
        for (String id : new String[] {"LeftWindow", "RightWindow", "RearLeftWindow", "RearRightWindow", "SunRoof"}) {
            sb.append("<WindowState><WindowId>").append(id).append("</WindowId><WindowStatus>closed</WindowStatus></WindowState>");
        }
        sb.append("<ParkingLights><ParkingLight>").append(vehicle.parkingLights)
                .append("</ParkingLight><Description>parking lights</Description></ParkingLights>");
        sb.append("<VehicleLocation><Latitude>").append(vehicle.latitude).append("</Latitude><Longitude>")
                .append(vehicle.longitude).append("</Longitude><Altitude>50</Altitude><Course>90</Course></VehicleLocation>");
        sb.append("<StatusReceived>").append(java.time.OffsetDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx"))).append("</StatusReceived>");
        return sb.append("</Data>").toString();
    }

    private static String door(String id, String status) {
        return "<DoorState><DoorId>" + id + "</DoorId><DoorStatus>" + status + "</DoorStatus></DoorState>";
    }

    private static String response(String code, String status, String description) {
        return "<Response><ResponseCode>" + code + "</ResponseCode><ResponseStatus>" + status + "</ResponseStatus>"
                + (description == null ? "" : "<ResponseDescription>" + description + "</ResponseDescription>")
                + "</Response>";
    }

    /** The reply with a fresh session token in its Security header, as the China home's sign-in steps answer. */
    private static String secured(String soap) {
        return secured(soap, UUID.randomUUID().toString());
    }

    private static String secured(String soap, String token) {
        return soap.replace("<soapenv:Body>", "<soapenv:Header><wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/"
                + "oasis-200401-wss-wssecurity-secext-1.0.xsd\"><wsse:BinarySecurityToken>" + token
                + "</wsse:BinarySecurityToken></wsse:Security></soapenv:Header><soapenv:Body>");
    }

    /**
     * The phone's certificate request (Base64 of PEM), certified by the stand-in's CA for a year: the certificate as
     * Base64 of PEM, or null when the request isn't a validly signed one.
     */
    private String certify(String csrBase64) {
        try {
            String pem = new String(java.util.Base64.getDecoder().decode(csrBase64), "UTF-8");
            org.spongycastle.pkcs.PKCS10CertificationRequest csr = (org.spongycastle.pkcs.PKCS10CertificationRequest)
                    new org.spongycastle.openssl.PEMParser(new java.io.StringReader(pem)).readObject();
            if (!csr.isSignatureValid(new org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder()
                    .build(csr.getSubjectPublicKeyInfo()))) {
                return null;
            }
            if (ca == null) {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                ca = generator.generateKeyPair();
            }
            long now = System.currentTimeMillis();
            org.spongycastle.cert.X509CertificateHolder cert = new org.spongycastle.cert.X509v3CertificateBuilder(
                    new org.spongycastle.asn1.x500.X500Name("CN=Stand-in pairing CA"), java.math.BigInteger.valueOf(now),
                    new Date(now - 86400000L), new Date(now + 365L * 86400000L), csr.getSubject(), csr.getSubjectPublicKeyInfo())
                    .build(new org.spongycastle.operator.jcajce.JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate()));
            java.io.StringWriter out = new java.io.StringWriter();
            org.spongycastle.util.io.pem.PemWriter writer = new org.spongycastle.util.io.pem.PemWriter(out);
            writer.writeObject(new org.spongycastle.util.io.pem.PemObject("CERTIFICATE", cert.getEncoded()));
            writer.close();
            return java.util.Base64.getEncoder().encodeToString(out.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String envelope(String op, String content) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><"
                + op + "Response>" + content + "</" + op + "Response></soapenv:Body></soapenv:Envelope>";
    }

    /** The names of the places sent to the car, in the order they came. */
    public synchronized List<String> destinations(String vin) {
        return new ArrayList<>(vehicles.get(vin).destinations);
    }

    /** The VIN a request names (its services spell the element VIN, Vin or vin). */
    private static String vin(String request) {
        String vin = field(request, "VIN");
        if (vin == null) {
            vin = field(request, "Vin");
        }
        return vin != null ? vin : field(request, "vin");
    }

    /** Text of the first element with this local name, or null. */
    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }
}
