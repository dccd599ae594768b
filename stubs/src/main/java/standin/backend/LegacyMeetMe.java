// Stand-in for the back end's meet-me functions of the legacy program (getjson, joined to FormService),
// not part of the app: each user's ban list of friends who may not send meet-me requests
// (VW.BAN.ADD/GET_LIST/DELETE, by phone number with the name given).
package standin.backend;

import static standin.backend.TypedJson.bstr;
import static standin.backend.TypedJson.fields;
import static standin.backend.TypedJson.items;
import static standin.backend.TypedJson.list;
import static standin.backend.TypedJson.object;
import static standin.backend.TypedJson.str;
import static standin.backend.TypedJson.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LegacyMeetMe {
    private final VehicleGateway gateway;
    /** Ban lists by user id: phone number to name. */
    private final Map<String, Map<String, String>> bans = new LinkedHashMap<>();

    public LegacyMeetMe(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The answer's fields for a meet-me function, or null if fn is none. */
    public synchronized Map<String, Object> answer(String fn, Map<String, Object> in) {
        switch (fn) {
            case "VW.BAN.GET_LIST": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, String> b : bans.getOrDefault(user(in), new LinkedHashMap<>()).entrySet()) {
                    out.add(object("banNumber", str(b.getKey()), "banName", bstr(b.getValue())));
                }
                return LegacyPoi.result("banList", list(out));
            }
            case "VW.BAN.ADD":
            case "VW.BAN.DELETE": {
                Map<String, String> mine = bans.computeIfAbsent(user(in), u -> new LinkedHashMap<>());
                List<Object> entries = new ArrayList<>(items(in, "banList"));
                if (text(in, "banNumber") != null) {
                    entries.add(object("banNumber", in.get("banNumber"), "banName", in.get("banName")));
                }
                for (Object entry : entries) {
                    String number = text(fields(entry), "banNumber");
                    if (number == null || number.isEmpty()) {
                        throw new TypedJson.Refused(400, "no phone number");
                    }
                    if (fn.endsWith("ADD")) {
                        mine.put(number, text(fields(entry), "banName"));
                    } else if (mine.remove(number) == null) {
                        throw new TypedJson.Refused(404, "not on the ban list: " + number);
                    }
                }
                return LegacyPoi.result();
            }
            default:
                return null;
        }
    }

    /** Puts a number on the user's (user id, client user id or e-mail) ban list, as VW.BAN.ADD does. */
    public synchronized void ban(String user, String number, String name) {
        bans.computeIfAbsent(gateway.userId(user), u -> new LinkedHashMap<>()).put(number, name);
    }

    /** The numbers on the user's ban list. */
    public synchronized List<String> banned(String user) {
        return new ArrayList<>(bans.getOrDefault(gateway.userId(user), new LinkedHashMap<>()).keySet());
    }

    /** The user (user id) the request is for; unknown users are refused. */
    private String user(Map<String, Object> in) {
        String user = gateway.userId(String.valueOf(text(in, "userId")));
        if (user == null) {
            throw new TypedJson.Refused(401, "unknown user");
        }
        return user;
    }
}
