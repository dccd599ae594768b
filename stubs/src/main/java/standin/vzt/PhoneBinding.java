// Stand-in for the accounting service's phone binding (v1/accounting/vehicle/external/user/...),
// not part of the app: sends (keeps) a six-digit code per phone number, binds the number to the
// user when the right code comes back, answers the bound number and unbinds it. Replies are
// {respCode, respMsg, data: {errorCode, userId, mobilePhoneNo}} with the service's error codes
// (031001 invalid number, 031000 bound to another user, 037000 wrong code).
package standin.vzt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class PhoneBinding {
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> phones = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The code last sent to this phone (what the user reads in the SMS), or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** The phone bound to the user, or null. */
    public synchronized String phone(String userId) {
        return phones.get(userId);
    }

    /** The reply to a request of the phone-binding service, or null when the path isn't one. */
    public synchronized String answer(String path, String body) {
        if (!path.contains("/accounting/vehicle/external/user/")) {
            return null;
        }
        JsonObject request = object(body);
        String phone = string(request, "mobilePhoneNo");
        String userId = string(request.has("userInfo") ? request.getAsJsonObject("userInfo") : request, "userId");
        if (path.endsWith("/verificationcode/send")) {
            if (phone == null || !phone.matches("\\d{11}")) {
                return reply("031001", userId, null);
            }
            if (boundElsewhere(phone, userId)) {
                return reply("031000", userId, null);
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return reply(SUCCESS, userId, phone);
        }
        if (path.endsWith("/verificationcode/checkandsave")) {
            String code = codes.get(phone);
            if (code == null || !code.equals(string(request, "verificationCode"))) {
                return reply("037000", userId, null);
            }
            codes.remove(phone);
            phones.put(userId, phone);
            return reply(SUCCESS, userId, phone);
        }
        if (path.endsWith("/querybyuserId")) {
            return reply(SUCCESS, userId, phones.get(userId));
        }
        if (path.endsWith("/phone/unbind")) {
            phones.remove(userId);
            return "{\"respCode\":\"0\",\"respMsg\":\"ok\"}";
        }
        return null;
    }

    private static final String SUCCESS = "000000";

    private boolean boundElsewhere(String phone, String userId) {
        for (Map.Entry<String, String> e : phones.entrySet()) {
            if (phone.equals(e.getValue()) && !e.getKey().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static String reply(String errorCode, String userId, String phone) {
        JsonObject data = new JsonObject();
        data.addProperty("errorCode", errorCode);
        data.addProperty("userId", userId);
        data.addProperty("mobilePhoneNo", phone);
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", "0");
        reply.addProperty("respMsg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    static JsonObject object(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
