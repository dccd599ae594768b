// Stand-in for the charging service's invoicing stages (orders, invoice, invoices under the
// INVOICE host), not part of the app: the orders a user can have invoiced are the user's settled
// charging orders (standin.vzt.ChargingOperator) that are paid and not invoiced yet; a request
// makes an invoice of the orders named (state 0, in progress) and the history lists the user's
// invoices, newest first; the e-mail addresses saved for a user (comma-separated) are read back.
// Replies are {respCode, respMsg, data}.
package standin.vzt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Invoicing {
    private final ChargingOperator operator;
    private final Predicate<String> paid;
    private final List<JsonObject> invoices = new ArrayList<>();
    private final Set<String> invoiced = new HashSet<>();
    private final java.util.Map<String, List<String>> emails = new java.util.HashMap<>();
    private int nextInvoice = 1;

    public Invoicing(ChargingOperator operator, Predicate<String> paid) {
        this.operator = operator;
        this.paid = paid;
    }

    /** The reply to a request of the invoicing stages, or null when the request is none of them. */
    public synchronized String answer(String method, String path, Map<String, String> params) {
        String userId = params.get("userId");
        if (path.endsWith("/emails") && "PUT".equals(method)) {
            String list = params.get("emails");
            emails.put(userId, list == null || list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(",")));
            JsonObject reply = new JsonObject();
            reply.addProperty("respCode", "0");
            reply.addProperty("respMsg", "ok");
            reply.addProperty("data", "saved");
            return reply.toString();
        }
        if (path.endsWith("/emails") && "GET".equals(method)) {
            JsonArray list = new JsonArray();
            for (String email : emails.containsKey(userId) ? emails.get(userId) : new ArrayList<String>()) {
                list.add(email);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("respCode", "0");
            reply.addProperty("respMsg", "ok");
            reply.add("data", list);
            return reply.toString();
        }
        if ("GET".equals(method) && path.endsWith("/orders")) {
            JsonArray list = new JsonArray();
            for (JsonObject order : operator.settled(userId)) {
                String id = order.get("orderId").getAsString();
                if (paid.test(id) && !invoiced.contains(id)) {
                    order.addProperty("reserve", id);
                    list.add(order);
                }
            }
            return ok(page(list));
        }
        if ("POST".equals(method) && path.endsWith("/invoice")) {
            String orders = params.get("orders");
            List<String> ids = orders == null ? new ArrayList<String>() : Arrays.asList(orders.split(","));
            int amount = 0;
            for (JsonObject order : operator.settled(userId)) {
                String id = order.get("orderId").getAsString();
                if (ids.contains(id)) {
                    if (!paid.test(id) || invoiced.contains(id)) {
                        return error("order " + id + " cannot be invoiced");
                    }
                    amount += order.get("totalAmount").getAsInt();
                }
            }
            if (ids.isEmpty() || params.get("invoiceTitle") == null) {
                return error("no orders or no title");
            }
            invoiced.addAll(ids);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoiceId", "INV-" + nextInvoice++);
            invoice.addProperty("userId", userId);
            invoice.addProperty("invoiceAmount", String.valueOf(amount));
            invoice.addProperty("titleType", params.get("titleType"));
            invoice.addProperty("invoiceTitle", params.get("invoiceTitle"));
            invoice.addProperty("taxId", params.get("taxId"));
            invoice.addProperty("customerEmail", params.get("customerEmail"));
            invoice.addProperty("remark", params.get("remark"));
            invoice.addProperty("reserve", params.get("reserves"));
            // An invoice is created in state 0, and nothing here ever moves it to another state.
            invoice.addProperty("state", "0");
            invoice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            invoices.add(0, invoice);
            return ok(invoice);
        }
        if ("GET".equals(method) && path.endsWith("/invoices")) {
            JsonArray list = new JsonArray();
            for (JsonObject invoice : invoices) {
                if (userId != null && userId.equals(invoice.get("userId").getAsString())) {
                    list.add(invoice);
                }
            }
            return ok(page(list));
        }
        return null;
    }

    /**
     * No paging is done: the whole list comes back as one page, with pageNum and pageCount fixed
     * at 1.
     */
    private static JsonObject page(JsonArray list) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", "1");
        page.addProperty("pageCount", "1");
        page.addProperty("totalCount", String.valueOf(list.size()));
        return page;
    }

    private static String ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", "0");
        reply.addProperty("respMsg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    private static String error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", "1");
        reply.addProperty("respMsg", message);
        return reply.toString();
    }
}
