// Stand-in for the charging operators' pile services (v1/charging/operator/external/... and the
// order stages of v1/charging/vehicle/external/...), not part of the app: its own test piles,
// each at a station; asking for a pile's status by operator and pile number (or QR code) opens
// an order (100), start moves it to starting (400) and the next start call to charging (500),
// stop settles it (600, to be paid; asking to stop a settled order answers it again). The pile's connector shows occupied while it charges.
// A charging order's status reads as a pile reports it: current (A), voltage (V), energy (kWh) and amounts (yuan) to 0.01.
// The station query by maId also gives the live status of the station's connectors (ChargingStations).
// An order's details (order/ordersearch) and the user's order history (order/orderhistorysearch:
// settled orders started within the time window asked, newest first, paged) show a settled order
// as closed (900) once it is paid.
// Replies are {respCode, respMsg, data}.
package standin.vzt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.ChargingStations;

public class ChargingOperator {
    private static final class Pile {
        final String cpoId;
        final String cpId;
        final String stationId;
        final String stationName;
        final String address;
        Order order;

        Pile(String cpoId, String cpId, String stationId, String stationName, String address) {
            this.cpoId = cpoId;
            this.cpId = cpId;
            this.stationId = stationId;
            this.stationName = stationName;
            this.address = address;
        }
    }

    private static final class Order {
        final String id;
        final Pile pile;
        String status = "100";
        String userId;
        long started;
        long ended;
        double energy;

        Order(String id, Pile pile) {
            this.id = id;
            this.pile = pile;
        }
    }

    private static final String CPO_NAME = "Test CPO";
    private static final String ELECTRICITY_FEE = "时间段:00:00-12:00,电费:0.60;时间段:12:00-24:00,电费:1.10";
    private static final String SERVICE_FEE = "时间段:00:00-12:00,服务费:0.75;时间段:12:00-24:00,服务费:0.80";

    private final Map<String, Pile> piles = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;
    private final ChargingStations stations;
    private final java.util.function.Predicate<String> paid;

    public ChargingOperator(ChargingStations stations, java.util.function.Predicate<String> paid) {
        this.stations = stations;
        this.paid = paid;
        // Piles are fixed at these three test piles, two of operator 1 at one station and one of
        // operator 2 at another; nothing adds or removes a pile later.
        add(new Pile("1", "12345678", "ST-1", "Test Station North", "1 North Road"));
        add(new Pile("1", "12345679", "ST-1", "Test Station North", "1 North Road"));
        add(new Pile("2", "1234567890123", "ST-2", "Test Station East", "2 East Road"));
    }

    private void add(Pile pile) {
        piles.put(pile.cpId, pile);
    }

    /** Status of an order ("100" open, "400" starting, "500" charging, "600" settled), or null. */
    public synchronized String orderStatus(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : order.status;
    }

    /** The user's settled orders (600): id, station, pile, operator, energy (kWh), amount (fen), end time. */
    public synchronized java.util.List<JsonObject> settled(String userId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (Order order : orders.values()) {
            if ("600".equals(order.status) && userId != null && userId.equals(order.userId)) {
                JsonObject o = new JsonObject();
                o.addProperty("orderId", order.id);
                o.addProperty("stationName", order.pile.stationName);
                o.addProperty("connectorId", order.pile.cpId);
                o.addProperty("operatorId", order.pile.cpoId);
                o.addProperty("totalPowerConsumption", order.energy);
                // The amount is in fen at a flat 1.90 yuan per kWh, so 3.5 kWh gives round(665.0)
                // = 665.
                o.addProperty("totalAmount", (int) Math.round(order.energy * 190));
                o.addProperty("endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                        .format(new java.util.Date(order.ended)));
                list.add(o);
            }
        }
        return list;
    }

    /** The reply to a request of the pile and order stages, or null when the path isn't one. */
    public synchronized String answer(String path, Map<String, String> params, String body) {
        if (path.endsWith("/order/ordersearch")) {
            Order order = orders.get(params.get("orderid"));
            return order == null ? error("1", "unknown order") : ok(detail(order));
        }
        if (path.endsWith("/order/orderhistorysearch")) {
            return ok(history(params, body));
        }
        if (path.endsWith("/scan/chargingpolestatusbyqrcode")) {
            Pile pile = findPile(params);
            if (pile == null) {
                return error("1", "unknown charging pile");
            }
            Order order = pile.order;
            if (order == null) {
                order = new Order("O-" + nextOrder++, pile);
                order.userId = params.get("userId");
                orders.put(order.id, order);
                pile.order = order;
            }
            return ok(order(order));
        }
        if (path.endsWith("/startcharging")) {
            Order order = orders.get(params.get("orderId"));
            if (order == null || !order.pile.cpId.equals(params.get("CP_id"))) {
                return error("1", "unknown order");
            }
            if ("100".equals(order.status)) {
                order.status = "400";
            } else if ("400".equals(order.status)) {
                order.status = "500";
                order.started = System.currentTimeMillis();
            }
            return ok(order(order));
        }
        if (path.endsWith("/charging/syncstatus") || path.endsWith("/startcharging/checkstatus")) {
            Order order = orders.get(params.containsKey("order_Id") ? params.get("order_Id") : params.get("orderId"));
            if (order == null) {
                return error("1", "unknown order");
            }
            JsonObject data = order(order);
            if ("500".equals(order.status)) {
                // Energy is not metered. It grows with the time since charging began at a fixed 7
                // kW, so 30 minutes gives 0.5 h × 7 = 3.5 kWh. A settled order keeps the value set
                // when it was stopped.
                order.energy = (System.currentTimeMillis() - order.started) / 3600000.0 * 7.0;
            }
            data.addProperty("TotalPower", money(order.energy));
            // Amounts use the 12:00-24:00 rates at every hour, 1.10 for electricity plus 0.80 for
            // service, so 3.5 kWh gives 3.85 + 2.80 = 6.65 yuan.
            data.addProperty("ElecMoney", money(order.energy * 1.10));
            data.addProperty("ServiceMoney", money(order.energy * 0.80));
            data.addProperty("Totalmoney", money(order.energy * 1.90));
            // The readings are fixed, not measured: 32 A while charging and 0 otherwise, 220 V and
            // a state of charge of 50 at all times.
            data.addProperty("CurrentA", "500".equals(order.status) ? 32.0 : 0.0);
            data.addProperty("VoltageA", 220.0);
            data.addProperty("Soc", 50.0);
            data.addProperty("equipmentType", "1");
            java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
            data.addProperty("StartTime", time.format(new java.util.Date(order.started > 0 ? order.started : System.currentTimeMillis())));
            data.addProperty("SampleTime", time.format(new java.util.Date()));
            return ok(data);
        }
        if (path.endsWith("/charging/stopcharge")) {
            Order order = orders.get(params.get("orderId"));
            if (order == null || !("500".equals(order.status) || "600".equals(order.status))) {
                return error("1", "order is not charging");
            }
            if ("500".equals(order.status)) {
                order.status = "600";
                order.ended = System.currentTimeMillis();
                order.energy = (order.ended - order.started) / 3600000.0 * 7.0;
                order.pile.order = null;
            }
            return ok(order(order));
        }
        if (path.endsWith("/search/findbymaid")) {
            JsonObject data = new JsonObject();
            for (Pile pile : piles.values()) {
                if (("MA-" + pile.stationId).equals(params.get("maId"))) {
                    JsonObject station = new JsonObject();
                    station.addProperty("stationId", pile.stationId);
                    station.addProperty("maId", "MA-" + pile.stationId);
                    station.addProperty("stationName", pile.stationName);
                    station.addProperty("address", pile.address);
                    station.addProperty("CPO_Id", pile.cpoId);
                    station.addProperty("CPO_name", CPO_NAME);
                    JsonObject detail = new JsonObject();
                    detail.addProperty("electricityFee", ELECTRICITY_FEE);
                    detail.addProperty("serviceFee", SERVICE_FEE);
                    station.add("detail_info", detail);
                    data.add("stationInfos", station);
                    break;
                }
            }
            JsonObject status = stations.statusInfo(params.get("maId"));
            if (status != null) {
                data.add("stationStatusInfo", status);
            }
            return data.size() == 0 ? error("1", "unknown station") : ok(data);
        }
        if (path.endsWith("/search/getdynamicinfo")) {
            JsonArray connectors = new JsonArray();
            for (Pile pile : piles.values()) {
                if (pile.stationId.equals(params.get("stationId"))) {
                    JsonObject connector = new JsonObject();
                    connector.addProperty("ConnectorID", pile.cpId);
                    connector.addProperty("Status", pile.order != null && !"100".equals(pile.order.status) ? 3 : 1);
                    connectors.add(connector);
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("StationID", params.get("stationId"));
            status.add("ConnectorStatusInfos", connectors);
            JsonObject data = new JsonObject();
            data.add("stationStatusInfo", status);
            return ok(data);
        }
        return null;
    }

    /** An order's details: its pile, station, times, energy and amounts (yuan); closed (900) once paid. */
    private JsonObject detail(Order order) {
        JsonObject data = order(order);
        if ("600".equals(order.status) && paid.test(order.id)) {
            data.addProperty("orderStatus", "900");
        }
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        data.addProperty("StartTime", order.started > 0 ? time.format(new java.util.Date(order.started)) : "");
        data.addProperty("EndTime", order.ended > 0 ? time.format(new java.util.Date(order.ended)) : "");
        data.addProperty("TotalPower", money(order.energy));
        data.addProperty("TotalElecMoney", money(order.energy * 1.10));
        data.addProperty("TotalServiceMoney", money(order.energy * 0.80));
        data.addProperty("TotalAmount", money(order.energy * 1.90));
        data.addProperty("StopReason", "600".equals(order.status) ? "stopped by user" : "");
        return data;
    }

    /** The user's settled orders started between StartTime and EndTime, newest first, page pageNo of pageSize. */
    private JsonObject history(Map<String, String> params, String body) {
        String user = null;
        try {
            JsonObject info = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
            user = info.has("userId") && !info.get("userId").isJsonNull() ? info.get("userId").getAsString() : null;
        } catch (RuntimeException e) {
            // no user info sent
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        double power = 0;
        double amount = 0;
        for (Order order : orders.values()) {
            JsonObject d = detail(order);
            String start = d.get("StartTime").getAsString();
            if ("600".equals(order.status) && user != null && user.equals(order.userId)
                    && start.compareTo(text(params.get("StartTime"))) >= 0
                    && (params.get("EndTime") == null || start.compareTo(params.get("EndTime")) <= 0)) {
                found.add(0, d);
                power += order.energy;
                amount += order.energy * 1.90;
            }
        }
        int pageNo = Math.max(1, (int) number(params.get("pageNo"), 1));
        int pageSize = Math.max(1, (int) number(params.get("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Count", String.valueOf(found.size()));
        data.addProperty("TotalPower", money(power));
        data.addProperty("TotalMoney", money(amount));
        data.addProperty("pageCount", String.valueOf(Math.max(1, (found.size() + pageSize - 1) / pageSize)));
        data.addProperty("pageNo", String.valueOf(pageNo));
        data.add("orderList", list);
        return data;
    }

    private static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static double number(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Pile findPile(Map<String, String> params) {
        String qrCode = params.get("QRCode");
        if (qrCode != null) {
            for (Pile pile : piles.values()) {
                if (qrCode.endsWith(pile.cpId)) {
                    return pile;
                }
            }
            return null;
        }
        Pile pile = piles.get(params.get("CP_id"));
        return pile != null && pile.cpoId.equals(params.get("CPO")) ? pile : null;
    }

    private static JsonObject order(Order order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        data.addProperty("orderStatus", order.status);
        data.addProperty("CP_id", order.pile.cpId);
        data.addProperty("CPO_id", order.pile.cpoId);
        data.addProperty("CPO_name", CPO_NAME);
        data.addProperty("stationName", order.pile.stationName);
        data.addProperty("address", order.pile.address);
        data.addProperty("maId", "MA-" + order.pile.stationId);
        data.addProperty("EquipmentType", 1);
        return data;
    }

    private static String ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", "0");
        reply.addProperty("respMsg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    private static String error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", code);
        reply.addProperty("respMsg", message);
        return reply.toString();
    }
}
