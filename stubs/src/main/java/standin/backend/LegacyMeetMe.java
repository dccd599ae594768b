// Stand-in for the back end's meet-me functions of the legacy program (getjson, joined to FormService),
// not part of the app: each user's ban list of friends who may not send meet-me requests
// (VW.BAN.ADD/GET_LIST/DELETE, by phone number with the name given); meet-me requests a user sends a
// friend (VW.MMF.REQUEST_MMF: refused to a friend who banned the sender's number), kept unread until
// the friend reads them (VW.MMF.INBOX.MARK_READ); and the counts of each user's inbox
// (VW.COMM.COUNT_INBOX: meet-me requests to the user, places sent to the user (LegacyPoi), both with
// the unread ones); a pushed notice's details by id (VW.NOTIFICATION.GET: the meet-me request it tells of).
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
    /** A meet-me request. */
    private static final class Meet {
        String id;
        String from;
        String to;
        String text;
        long time;
        boolean read;
    }

    private final VehicleGateway gateway;
    private final LegacyPoi places;
    private final List<Meet> meets = new ArrayList<>();
    private int nextId = 1;
    /** Ban lists by user id: phone number to name. */
    private final Map<String, Map<String, String>> bans = new LinkedHashMap<>();

    public LegacyMeetMe(VehicleGateway gateway, LegacyPoi places) {
        this.gateway = gateway;
        this.places = places;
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
            case "VW.MMF.REQUEST_MMF": {
                String id = request(user(in), String.valueOf(text(in, "friendId")), text(in, "requestDesc"));
                return LegacyPoi.result("MMFId", str(id), "createTime", TypedJson.time(meets.get(meets.size() - 1).time));
            }
            case "VW.MMF.INBOX.MARK_READ": {
                String user = user(in);
                List<String> ids = new ArrayList<>();
                for (Object item : items(in, "idList")) {
                    ids.add(text(fields(item), "MMFId"));
                }
                ids.add(text(in, "MMFId"));
                for (Meet m : meets) {
                    if (m.to.equals(user) && ids.contains(m.id)) {
                        m.read = true;
                    }
                }
                return LegacyPoi.result();
            }
            case "VW.NOTIFICATION.GET": {
                // a pushed notice's details by its id: the meet-me request (event 1000) it tells of
                for (Meet m : meets) {
                    if (m.id.equals(text(in, "notificationId"))) {
                        return LegacyPoi.result("notificationId", str(m.id), "eventCode", str("1000"),
                                "readFlag", str(m.read ? "1" : "0"), "createTime", TypedJson.time(m.time),
                                "eventData", object("mmfId", str(m.id), "type", str("1"), "title", bstr(m.text),
                                        "requestUserId", str(m.from), "createTime", TypedJson.time(m.time),
                                        "readFlag", str(m.read ? "1" : "0")));
                    }
                }
                throw new TypedJson.Refused(404, "no such notification");
            }
            case "VW.COMM.COUNT_INBOX": {
                String user = user(in);
                int sum = 0;
                int unread = 0;
                for (Meet m : meets) {
                    if (m.to.equals(user)) {
                        sum++;
                        unread += m.read ? 0 : 1;
                    }
                }
                int poi = places.inboxCount(user);
                return LegacyPoi.result("poiSum", TypedJson.integer(poi), "unreadPoiSum", TypedJson.integer(poi),
                        "eventSum", TypedJson.integer(0), "unreadEventSum", TypedJson.integer(0),
                        "mmfSum", TypedJson.integer(sum), "unreadMmfSum", TypedJson.integer(unread));
            }
            default:
                return null;
        }
    }

    /** Keeps a meet-me request from one user to another (user ids, client user ids or e-mails), as VW.MMF.REQUEST_MMF does. */
    public synchronized String request(String fromUser, String toUser, String text) {
        String from = gateway.userId(fromUser);
        String to = gateway.userId(toUser);
        if (from == null || to == null) {
            throw new TypedJson.Refused(404, "unknown friend");
        }
        for (String number : bans.getOrDefault(to, new LinkedHashMap<>()).keySet()) {
            if (from.equals(gateway.userByPhone(number))) {
                throw new TypedJson.Refused(403, "the friend does not take meet-me requests from this user");
            }
        }
        Meet m = new Meet();
        m.id = "M" + nextId++;
        m.from = from;
        m.to = to;
        m.text = text;
        m.time = System.currentTimeMillis();
        meets.add(m);
        return m.id;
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
