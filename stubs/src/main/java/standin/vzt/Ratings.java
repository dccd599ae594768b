// Stand-in for the charging service's ratings (v1/charging/vehicle/external/rating/...), not part
// of the app: the pile and station rating (1 to 5) a user gives a settled order of the charging
// operator's piles (submitPoint, submitStation; a new rating of the same order replaces it), read
// back per order (myrating) and averaged per station (station/summaries) and per pile of a station
// (station/summaryOfCP). Replies are {respCode, respMsg, data}.
package standin.vzt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Ratings {
    private static final class Rating {
        String uid;
        String maid;
        String cpId;
        int pileRate;
        int stationRate;
    }

    private final ChargingOperator operator;
    private final Map<String, Rating> byOrder = new LinkedHashMap<>();

    public Ratings(ChargingOperator operator) {
        this.operator = operator;
    }

    /** The pile and station rating given to an order ([pile, station], 0 where not rated), or null. */
    public synchronized int[] of(String orderId) {
        Rating r = byOrder.get(orderId);
        return r == null ? null : new int[] {r.pileRate, r.stationRate};
    }

    /** The reply to a rating request, or null when the path isn't one. */
    public synchronized String answer(String path, Map<String, String> params) {
        if (!path.contains("/rating/")) {
            return null;
        }
        if (path.endsWith("/rating/submitPoint") || path.endsWith("/rating/submitStation")) {
            String orderId = params.get("orderId");
            int rate = number(params.get("rate"));
            if (!"600".equals(operator.orderStatus(orderId))) {
                return error("1", "order is not settled");
            }
            if (rate < 1 || rate > 5) {
                return error("2", "rate must be 1 to 5");
            }
            Rating r = byOrder.computeIfAbsent(orderId, id -> new Rating());
            r.uid = params.get("Uid");
            r.maid = params.get("maid");
            if (path.endsWith("/submitPoint")) {
                r.cpId = params.get("CP_id");
                r.pileRate = rate;
            } else {
                r.stationRate = rate;
            }
            return ok(null);
        }
        if (path.endsWith("/rating/myrating")) {
            Rating r = byOrder.get(params.get("orderID"));
            if (r == null || !r.uid.equals(params.get("uid"))) {
                return error("1", "order not rated");
            }
            JsonObject o = new JsonObject();
            o.addProperty("maid", r.maid);
            o.addProperty("CP_id", r.cpId);
            o.addProperty("avegrageRate", String.valueOf(r.stationRate));
            o.addProperty("pole_rate", String.valueOf(r.pileRate));
            o.addProperty("totalComNum", "1");
            return ok(o);
        }
        if (path.endsWith("/rating/station/summaries")) {
            JsonArray list = new JsonArray();
            String maids = params.get("maids");
            for (String maid : (maids == null ? "" : maids).split(",")) {
                int sum = 0;
                int count = 0;
                for (Rating r : byOrder.values()) {
                    if (maid.equals(r.maid) && r.stationRate > 0) {
                        sum += r.stationRate;
                        count++;
                    }
                }
                if (count > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("maid", maid);
                    o.addProperty("avegrageRate", String.format(Locale.US, "%.1f", sum / (double) count));
                    o.addProperty("totalComNum", String.valueOf(count));
                    list.add(o);
                }
            }
            return ok(list);
        }
        if (path.endsWith("/rating/station/summaryOfCP")) {
            String maid = params.get("maid");
            Map<String, int[]> piles = new LinkedHashMap<>();
            for (Rating r : byOrder.values()) {
                if (r.maid != null && r.maid.equals(maid) && r.pileRate > 0) {
                    int[] sumCount = piles.computeIfAbsent(r.cpId, id -> new int[2]);
                    sumCount[0] += r.pileRate;
                    sumCount[1]++;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> e : piles.entrySet()) {
                double average = e.getValue()[0] / (double) e.getValue()[1];
                JsonObject o = new JsonObject();
                o.addProperty("maid", maid);
                o.addProperty("CP_id", e.getKey());
                o.addProperty("avegrageRate", String.format(Locale.US, "%.1f", average));
                o.addProperty("pole_rate", String.valueOf(Math.round(average)));
                o.addProperty("totalComNum", String.valueOf(e.getValue()[1]));
                list.add(o);
            }
            return ok(list);
        }
        return null;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String ok(com.google.gson.JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", "0");
        reply.addProperty("respMsg", "ok");
        if (data != null) {
            reply.add("data", data);
        }
        return reply.toString();
    }

    private static String error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", code);
        reply.addProperty("respMsg", message);
        return reply.toString();
    }
}
