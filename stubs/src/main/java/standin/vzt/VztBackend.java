// Stand-in for the back-ends of the China home library (not part of the app): the charging
// service (invoices, orders, payment state and cashier page, which never takes a payment, ratings), the app back-end (versions, legal consent), the
// SOAP gateway with the vehicles (standin.backend.VehicleGateway), the app's REST stage
// (standin.backend.MbbRest, MbbUserServices, HonkAndFlash, Climatisation, Charging,
// DepartureTimerRest, VehicleAlerts, TripStatistics), the friends list (/mosc/rest/, Friends), the dealers (/CarNet/sys/vwdealerinfo/, Dealers), the routing
// service (/routing/, Routing), the car pictures (getVehicleImg, VehicleImages), the legal
// texts (/legal/, LegalTexts) and the TCP push link (PushLink). A loopback HTTP server
// that answers what the app sends and keeps what it writes;
// the app reaches it through its own settings (HttpCommonInfo.setBaseUrl,
// HeaderInterceptor.setAllHosts, RetrofitManager.setAppBaseUrl).
package standin.vzt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.Charging;
import standin.backend.ChargingStations;
import standin.backend.Climatisation;
import standin.backend.Dealers;
import standin.backend.Routing;
import standin.backend.DepartureTimerRest;
import standin.backend.FormService;
import standin.backend.HonkAndFlash;
import standin.backend.LegacyPushLink;
import standin.backend.Friends;
import standin.backend.IdentityServer;
import standin.backend.LegalTexts;
import standin.backend.MbbRest;
import standin.backend.MbbUserServices;
import standin.backend.PushLink;
import standin.backend.TripStatistics;
import standin.backend.VehicleAlerts;
import standin.backend.VehicleGateway;
import standin.backend.VehicleImages;

public class VztBackend {
    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Map<String, String>> titles = new LinkedHashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final Set<String> consented = new HashSet<>();
    private String latestVersion = "1.0";
    /** The size of the offered version's package, as the update prompt shows it. */
    private String latestSize = "25.3 MB";
    private final VehicleGateway gateway = new VehicleGateway();
    private final ChargingStations stations = new ChargingStations();
    private final MbbRest rest = new MbbRest(gateway);
    private final PhoneBinding phones = new PhoneBinding();
    private final ChargingOperator operator = new ChargingOperator(stations, this::isPaid);
    private final Ratings ratings = new Ratings(operator);
    private final DepartureTimes departures = new DepartureTimes(gateway);
    private final Invoicing invoicing = new Invoicing(operator, this::isPaid);
    private final LegacyPushLink legacyPush = new LegacyPushLink(gateway);
    private final FormService forms = new FormService(gateway, legacyPush);
    private final MbbUserServices users = new MbbUserServices(gateway, rest);
    private final HonkAndFlash honkAndFlash = new HonkAndFlash(gateway);
    private final Climatisation climatisation = new Climatisation(gateway);
    private final Charging charging = new Charging(gateway);
    private final DepartureTimerRest timers = new DepartureTimerRest(gateway);
    private final VehicleAlerts alerts = new VehicleAlerts(gateway, users);
    private final TripStatistics trips = new TripStatistics(gateway);
    private final Friends friends = new Friends(gateway);
    private final Dealers dealers = new Dealers();
    private final Routing routing = new Routing();
    private final PushLink pushLink = new PushLink(gateway);
    private final IdentityServer identity = new IdentityServer(gateway, rest);
    private boolean pushLinkStarted;

    /** Starts the stand-in alone, on the port given (default: a free one), until the process ends. */
    public static void main(String[] args) throws IOException {
        VztBackend backend = new VztBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0)
                .startPushLink(args.length > 1 ? Integer.parseInt(args[1]) : 8989);
        System.out.println("vehicle back-end stand-in at " + backend.url() + ", push link on port " + backend.pushLink().port());
    }

    public VztBackend start() throws IOException {
        return start(0);
    }

    public VztBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        legacyPush.start();
        return this;
    }

    /** Starts the TCP push link on the port given (0: a free one). */
    public VztBackend startPushLink(int port) throws IOException {
        pushLink.start(port);
        pushLinkStarted = true;
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        legacyPush.stop();
        if (pushLinkStarted) {
            try {
                pushLink.stop();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** The TCP push link: its port, and the notifications it sends to logged-in clients. */
    public PushLink pushLink() {
        return pushLink;
    }

    /** Honk and flash: the configuration and the requests the cars got. */
    public HonkAndFlash honkAndFlash() {
        return honkAndFlash;
    }

    /** Climatisation: each car's climater settings and actions. */
    public Climatisation climatisation() {
        return climatisation;
    }

    /** Battery charging: each car's plug, maximum current and charger actions. */
    public Charging charging() {
        return charging;
    }

    /** The app's departure timers: each car's timers, location profiles and basic setting. */
    public DepartureTimerRest timers() {
        return timers;
    }

    /** Speed alerts and geofences: each car's definition lists and the alerts it raised. */
    public VehicleAlerts alerts() {
        return alerts;
    }

    /** Trip statistics: each car's trips by type. */
    public TripStatistics trips() {
        return trips;
    }

    /** Enrolments, push registrations, health reports, destinations. */
    public MbbUserServices users() {
        return users;
    }

    /** The identity provider and MBB OAuth server (form logins, tokens). */
    public IdentityServer identity() {
        return identity;
    }

    /** Base URL of the server, ending with '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** "METHOD /path" of every request received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The legacy program's TCP push link. */
    public LegacyPushLink legacyPush() {
        return legacyPush;
    }

    /** The friends list (phone contacts uploaded per user). */
    public Friends friends() {
        return friends;
    }

    /** The JSON-over-form service (single sign-on, driving tips, push link address). */
    public FormService forms() {
        return forms;
    }

    /** The routing service (the routes it computed). */
    public Routing routing() {
        return routing;
    }

    /** The dealer service (each user's favourite dealer). */
    public Dealers dealers() {
        return dealers;
    }

    /** The charging stations and the live status of their piles. */
    public ChargingStations stations() {
        return stations;
    }

    /** The vehicle back-end's REST services (token, push subscriptions, S-PIN). */
    public MbbRest rest() {
        return rest;
    }

    /** The SOAP gateway with the vehicles' state. */
    public VehicleGateway gateway() {
        return gateway;
    }

    /** The accounting service's phone binding (the codes it sent, the bound numbers). */
    public PhoneBinding phones() {
        return phones;
    }

    /** The charging operators' piles and orders. */
    public ChargingOperator operator() {
        return operator;
    }

    /** The ratings users gave their charging orders. */
    public Ratings ratings() {
        return ratings;
    }

    /** The cars' departure timers and charging profiles. */
    public DepartureTimes departures() {
        return departures;
    }

    /** The version the app back-end offers. */
    public void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** Marks an order as paid (only a test calls this: payments are unpaid otherwise). */
    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public synchronized boolean isPaid(String orderId) {
        return paidOrders.contains(orderId);
    }

    public synchronized Map<String, String> title(String userId) {
        return titles.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        String soap = path.contains("/HTIWebGateway/") ? gateway.answer(body) : null;
        if (soap == null && path.contains("/HTIWebGateway/")) {
            soap = departures.answer(body);
        }
        if (soap != null && path.contains("/EnterpriseGatewayServices/")) {
            soap = enterpriseEnvelope(soap, path.substring(path.lastIndexOf('/') + 1));
        }
        String charging = phones.answer(path, body);
        if (charging == null) {
            charging = operator.answer(path, params, body);
        }
        if (charging == null) {
            charging = ratings.answer(path, params);
        }
        if (charging == null) {
            charging = invoicing.answer(method, path, params);
        }
        MbbRest.Reply reply = charging != null ? null : rest.answer(method, path, params, body, exchange.getRequestHeaders().getFirst("Authorization"));
        if (reply == null && charging == null) {
            reply = honkAndFlash.answer(method, path, body);
        }
        if (reply == null && charging == null) {
            reply = climatisation.answer(method, path, body);
        }
        if (reply == null && charging == null) {
            reply = this.charging.answer(method, path, body);
        }
        if (reply == null && charging == null) {
            reply = timers.answer(method, path, body);
        }
        if (reply == null && charging == null) {
            reply = alerts.answer(method, path, params, body);
        }
        if (reply == null && charging == null) {
            reply = trips.answer(method, path);
        }
        if (reply == null && charging == null) {
            reply = users.answer(method, path, params, body, exchange.getRequestHeaders().getFirst("Authorization"), url());
        }
        if (reply == null && charging == null) {
            reply = identity.answer(method, path, params);
        }
        if (reply == null && charging == null) {
            reply = routing.answer(method, path, params);
        }
        String friendsReply = path.startsWith("/mosc/rest/") ? friends.answer(method, path, body) : null;
        String legal = path.startsWith("/legal/") ? LegalTexts.page(path) : null;
        String dealer = dealers.answer(method, path, body);
        String answer;
        byte[] archive = path.endsWith("/getVehicleImg") ? VehicleImages.archive(params.get("vType"), params.get("res")) : null;
        String contentType = "application/json;charset=UTF-8";
        int status = 200;
        synchronized (this) {
            if (charging != null) {
                answer = charging;
            } else if (reply != null) {
                status = reply.status;
                contentType = reply.contentType;
                answer = reply.body;
                for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                    exchange.getResponseHeaders().set(h.getKey(), h.getValue());
                }
            } else if (friendsReply != null) {
                contentType = "application/xml;charset=UTF-8";
                answer = friendsReply;
            } else if (legal != null) {
                contentType = "text/html;charset=UTF-8";
                answer = legal;
            } else if (dealer != null) {
                answer = dealer;
            } else if (archive != null) {
                contentType = "application/zip";
                answer = "";
            } else if (path.endsWith("/getjson")) {
                answer = forms.answer(params);
            } else if (path.endsWith("/CarNet/app/getVersions")) {
                answer = "{\"code\":\"0\",\"data\":[{\"lastVersion\":\"" + latestVersion
                        + "\",\"sts\":\"0\",\"os\":\"android\",\"size\":\"" + latestSize
                        + "\",\"changeLogEn\":\"Fixes and improvements.\",\"changeLogZh\":\"问题修复与改进。\""
                        + ",\"isForceUpdating\":\"1\",\"url\":[]}]}";
            } else if (path.endsWith("/search/findbylocation") || path.endsWith("/search/findbypoiname")) {
                answer = "{\"respCode\":\"0\",\"respMsg\":\"ok\",\"data\":"
                        + stations.search(params, path.endsWith("/findbypoiname")) + "}";
            } else if (path.endsWith("/query/queryStation")) {
                answer = stations.query(params);
            } else if (path.endsWith("/getCompanyInfo")) {
                String user = params.get("userId");
                if ("1".equals(params.get("status"))) {
                    consented.add(user);
                }
                answer = "{\"code\":\"0\",\"status\":\"" + (consented.contains(user) ? "1" : "0") + "\",\"data\":{}}";
            } else if (path.endsWith("/title") && ("POST".equals(method) || "PUT".equals(method))) {
                Map<String, String> title = new LinkedHashMap<>();
                title.put("title", params.get("invoiceTitle"));
                title.put("taxId", params.get("taxId"));
                title.put("email", params.get("email"));
                titles.put(params.get("userId"), title);
                answer = "{\"respCode\":\"0\",\"respMsg\":\"ok\",\"data\":\"saved\"}";
            } else if (path.endsWith("/titles")) {
                Map<String, String> title = titles.get(params.get("userId"));
                answer = "{\"respCode\":\"0\",\"data\":[" + (title == null ? "" : json(title)) + "]}";
            } else if (path.endsWith("/order/paymentresultquery")) {
                String orderId = params.get("orderid") != null ? params.get("orderid") : params.get("orderId");
                answer = "{\"respCode\":\"0\",\"data\":{\"orderId\":\"" + orderId + "\",\"payStatus\":\""
                        + (paidOrders.contains(orderId) ? "PAID" : "UNPAID") + "\"}}";
            } else if (path.endsWith("/payment/3rdparty/url")) {
                // the cashier page of a settled order not paid yet; the page takes no payment
                String orderId = params.get("orderId");
                answer = "600".equals(operator.orderStatus(orderId)) && !paidOrders.contains(orderId)
                        ? "{\"respCode\":\"0\",\"data\":{\"PayParams\":\"" + url() + "cashier?orderId=" + orderId
                                + "\",\"TradeNo\":\"T-" + orderId + "\"}}"
                        : "{\"respCode\":\"1\",\"respMsg\":\"order " + orderId + " is not to be paid\"}";
            } else if (path.endsWith("/cashier")) {
                contentType = "text/html;charset=UTF-8";
                answer = "<html><body>Order " + params.get("orderId") + ": not paid</body></html>";
            } else if (soap != null) {
                contentType = "text/xml;charset=UTF-8";
                answer = soap;
            } else if (path.contains("/HTIWebGateway/")) {
                String action = exchange.getRequestHeaders().getFirst("SOAPAction");
                String op = action == null ? "Unknown" : action.replace("\"", "");
                contentType = "text/xml;charset=UTF-8";
                answer = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><"
                        + op + "Response><ResponseCode>2000</ResponseCode></" + op
                        + "Response></soapenv:Body></soapenv:Envelope>";
            } else {
                status = 404;
                answer = "{\"respCode\":\"404\",\"respMsg\":\"no such service\"}";
            }
        }
        byte[] bytes = archive != null ? archive : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Inner element of each operation's reply in the enterprise services, by "service/op" or op (default: the reply's own name). */
    private static final Map<String, String> ENTERPRISE_INNER = new LinkedHashMap<>();

    static {
        ENTERPRISE_INNER.put("GetActiveSpeedAlertMethod", "SpeedAlertType");
        ENTERPRISE_INNER.put("SaveOrUpdateActiveSpeedAlertMethod", "ResponseType");
        ENTERPRISE_INNER.put("DeleteSpeedAlertMethod", "SpeedAlertType");
        ENTERPRISE_INNER.put("GetJobStatus", "GetJobStatus");
        ENTERPRISE_INNER.put("DoorLockUnlock", "RDLUResponseV5_0");
        ENTERPRISE_INNER.put("GetDoorLockUnlockStatus", "RDLUStatusResponseV2");
        ENTERPRISE_INNER.put("InvokeFlashLightsSync", "InvokeFlashLightsResponse");
        ENTERPRISE_INNER.put("GetHonkFlashStatus", "HonkFlashStatusResponse");
        ENTERPRISE_INNER.put("UpdateVehicleSettingsV2", "UpdateVehicleSettingsResponseV2");
        ENTERPRISE_INNER.put("GetLastTripReport", "GetTripStatisticsResponse");
        ENTERPRISE_INNER.put("ConfigurePreTripClimatisation", "PreTripClimatisationResponse");
        ENTERPRISE_INNER.put("GetClimatisationDetails", "PreTripClimatisationDetailsResponse");
        ENTERPRISE_INNER.put("InvokeBatteryChargingJob", "BatteryChargingJobResponse");
        ENTERPRISE_INNER.put("GetBatteryChargingDetails", "BatteryChargingDetailsResponse");
        ENTERPRISE_INNER.put("GetMinBatteryCharging", "GetMinBatteryChargingResponseV2");
        ENTERPRISE_INNER.put("BatteryChargingServiceV6_0/GetJobStatus", "GetJobStatusRespons");
        ENTERPRISE_INNER.put("GetUserVehicles", "GetUserVehiclesV5_2");
        ENTERPRISE_INNER.put("GetUnifiedVehicleStatusData", "VehicleStatusType");
        ENTERPRISE_INNER.put("GetRecentVehicleStatusData", "VehicleStatusTypeV2");
        ENTERPRISE_INNER.put("GetRecentVehicleStatusDataWithTranID", "VehicleStatusTypeV2");
        ENTERPRISE_INNER.put("GetVehicleStatusReport", "VehicleStatusResponse");
        ENTERPRISE_INNER.put("Authenticate", ""); // the sign-in's reply isn't wrapped again
        ENTERPRISE_INNER.put("Registration", "RegistrationResponseV5");
        ENTERPRISE_INNER.put("GetCertID", "GetCertID");
        ENTERPRISE_INNER.put("ValidateRegistration", "PairingResponse");
    }

    /** Reply element of the operations the enterprise services answer under another name (default: OpResponse). */
    private static final Map<String, String> ENTERPRISE_OUTER = new LinkedHashMap<>();

    static {
        ENTERPRISE_OUTER.put("DeleteSpeedAlertMethod", "GetActiveSpeedAlertMethodResponse");
    }

    /**
     * The enterprise services (HTIWebGateway/EnterpriseGatewayServices/...) wrap a reply's
     * content once more, in the operation's reply type: Body/OpResponse/Inner/(Header, Response, data).
     */
    private static String enterpriseEnvelope(String soap, String service) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<soapenv:Body><(\\w+)Response>").matcher(soap);
        if (!m.find()) {
            return soap;
        }
        String op = m.group(1);
        String inner = ENTERPRISE_INNER.containsKey(service + "/" + op) ? ENTERPRISE_INNER.get(service + "/" + op)
                : ENTERPRISE_INNER.containsKey(op) ? ENTERPRISE_INNER.get(op) : op + "Response";
        if (inner.isEmpty()) {
            return soap;
        }
        String outer = ENTERPRISE_OUTER.containsKey(op) ? ENTERPRISE_OUTER.get(op) : op + "Response";
        return soap.replace("<" + op + "Response>", "<" + outer + "><" + inner + ">")
                .replace("</" + op + "Response>", "</" + inner + "></" + outer + ">");
    }

    /** Whether the user agreed to the charging terms. */
    public synchronized boolean hasConsented(String userId) {
        return consented.contains(userId);
    }

    /** Records that the user agreed to the charging terms. */
    public synchronized void consent(String userId) {
        consented.add(userId);
    }

    private static String json(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('"').append(e.getKey()).append("\":");
            sb.append(e.getValue() == null ? "null" : "\"" + e.getValue().replace("\"", "\\\"") + "\"");
        }
        return sb.append('}').toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                map.put(key, value);
            }
        }
        return map;
    }
}
