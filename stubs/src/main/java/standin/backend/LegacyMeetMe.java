// Stand-in for the back end's meet-me functions of the legacy program (getjson, joined to FormService),
// not part of the app: each user's ban list of friends who may not send meet-me requests
// (VW.BAN.ADD/GET_LIST/DELETE, by the number the app gives, a friend's user id or phone number, with the
// name given); meet-me requests a user sends a friend (VW.MMF.REQUEST_MMF: refused to a friend who banned
// the sender's user id or number), kept unread until
// the friend reads them (VW.MMF.INBOX.MARK_READ); meet-me-here requests with a place and a time to live
// (VW.MMF.REQUEST_MMH); the list of the meets a user sent or got, flagged expired once their time to
// live has passed (VW.MMF.GET_LIST.ABOUT_ME); answers (VW.MMF.RESPONSE_MMF/MMH: accept, decline, ignore,
// only by the friend asked and only once) and deletion by a party (VW.MMF.DELETE); and the counts of each user's inbox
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
        /** "0" meet me here (with a place), "1" a question for the friend's position. */
        String type = "1";
        String fromName;
        Object poi;
        long lifeTime;
        long answered;
        String state = "0";
        String answer;

        boolean expired(long now) {
            return lifeTime > 0 && (answered > 0 ? answered : time) + lifeTime * 1000 < now;
        }
    }

    private final VehicleGateway gateway;
    private final LegacyPoi places;
    private final List<Meet> meets = new ArrayList<>();
    private int nextId = 1;
    /** Requests refused because the friend banned the sender: "sender to friend" (user ids). */
    private final List<String> refusals = new ArrayList<>();
    /** Ban lists by user id: the banned friend's user id or phone number to name. */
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
                        throw new TypedJson.Refused(400, "no user id or phone number");
                    }
                    if (fn.endsWith("ADD")) {
                        mine.put(number, text(fields(entry), "banName"));
                    } else if (mine.remove(number) == null) {
                        throw new TypedJson.Refused(404, "not on the ban list: " + number);
                    }
                }
                return LegacyPoi.result();
            }
            case "VW.MMF.REQUEST_MMF":
            case "VW.MMF.REQUEST_MMH": {
                String id = request(user(in), String.valueOf(text(in, "friendId")), text(in, "requestDesc"));
                Meet m = meets.get(meets.size() - 1);
                m.fromName = text(in, "userName");
                if (fn.endsWith("MMH")) {
                    m.type = "0";
                    m.poi = in.get("poi");
                    m.lifeTime = Long.parseLong(String.valueOf(text(in, "lifeTime")));
                }
                return LegacyPoi.result("MMFId", str(id), "createTime", TypedJson.time(m.time));
            }
            case "VW.MMF.GET_LIST.ABOUT_ME": {
                String user = user(in);
                long now = System.currentTimeMillis();
                List<Object> out = new ArrayList<>();
                for (int i = meets.size() - 1; i >= 0; i--) {
                    Meet m = meets.get(i);
                    if ((m.from.equals(user) || m.to.equals(user))
                            && (text(in, "type") == null || text(in, "type").equals(m.type))
                            && (text(in, "responseState") == null || text(in, "responseState").equals(m.state))) {
                        out.add(info(m, user, now));
                    }
                }
                int size = text(in, "size") == null ? out.size() : Integer.parseInt(text(in, "size"));
                int from = text(in, "page") == null ? 0 : Integer.parseInt(text(in, "page")) * size;
                List<Object> page = out.subList(Math.min(from, out.size()), Math.min(from + size, out.size()));
                return LegacyPoi.result("MMFList", list(new ArrayList<>(page)), "total", TypedJson.integer(out.size()));
            }
            case "VW.MMF.RESPONSE_MMF":
            case "VW.MMF.RESPONSE_MMH": {
                Meet m = meet(text(in, "MMFId"));
                if (!m.to.equals(user(in))) {
                    throw new TypedJson.Refused(403, "only the friend asked answers a meet-me request");
                }
                if (!"0".equals(m.state)) {
                    throw new TypedJson.Refused(409, "already answered");
                }
                if (fn.endsWith("MMH") != "0".equals(m.type)) {
                    throw new TypedJson.Refused(400, "not a request of this kind");
                }
                m.state = String.valueOf(text(in, "state"));
                m.answer = text(in, "responseDesc");
                m.answered = System.currentTimeMillis();
                if (in.get("poi") != null) {
                    m.poi = in.get("poi");
                    m.lifeTime = Long.parseLong(String.valueOf(text(in, "lifeTime")));
                }
                return LegacyPoi.result();
            }
            case "VW.MMF.DELETE": {
                String user = user(in);
                for (Object item : items(in, "MMFList")) {
                    Meet m = meet(text(fields(item), "MMFId"));
                    if (!m.from.equals(user) && !m.to.equals(user)) {
                        throw new TypedJson.Refused(403, "not the user's meet");
                    }
                    meets.remove(m);
                }
                return LegacyPoi.result();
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
            if (from.equals(gateway.userByPhone(number)) || from.equals(gateway.userId(number))) {
                refusals.add(from + " to " + to);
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

    /**
     * Keeps a meet-me-here request (a place by name and position, a time to live in seconds) from
     * one user to another, as VW.MMF.REQUEST_MMH does.
     */
    public synchronized String meetHere(String fromUser, String toUser, String text, String place, double lat,
            double lon, long lifeTime) {
        String id = request(fromUser, toUser, text);
        Meet m = meets.get(meets.size() - 1);
        m.type = "0";
        m.poi = object("poiName", str(place), "lon", TypedJson.flt((float) lon), "lat", TypedJson.flt((float) lat));
        m.lifeTime = lifeTime;
        return id;
    }

    /** A meet's answer state ("0" open, "1" accepted, "2" declined, "3" ignored) and the answer's text. */
    public synchronized List<String> answerOf(String id) {
        Meet m = meet(id);
        List<String> out = new ArrayList<>();
        out.add(m.state);
        out.add(m.answer);
        return out;
    }

    /** The requests refused because the friend banned the sender, as "sender to friend" (user ids). */
    public synchronized List<String> refusals() {
        return new ArrayList<>(refusals);
    }

    /** The meets a user (user id, client user id or e-mail) sent, by id: friend and text. */
    public synchronized Map<String, List<String>> sentBy(String user) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (Meet m : meets) {
            if (m.from.equals(gateway.userId(user))) {
                List<String> v = new ArrayList<>();
                v.add(m.to);
                v.add(m.text);
                out.put(m.id, v);
            }
        }
        return out;
    }

    private Meet meet(String id) {
        for (Meet m : meets) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new TypedJson.Refused(404, "no such meet: " + id);
    }

    /** A meet as the list shows it to the user. */
    private Map<String, Object> info(Meet m, String user, long now) {
        return object("MMFId", str(m.id), "type", str(m.type), "requestUserId", str(m.from),
                "requestUserName", bstr(m.fromName), "receiveUserId", str(m.to), "createTime", TypedJson.time(m.time),
                "lifeTime", TypedJson.lng(m.lifeTime), "responseState", str(m.state), "poi", m.poi,
                "requestDesc", bstr(m.text), "responseDesc", bstr(m.answer),
                "expireFlag", str(m.expired(now) ? "2" : "1"), "readFlag", str(m.to.equals(user) && !m.read ? "0" : "1"));
    }

    /** Puts a friend's user id or number on the user's (user id, client user id or e-mail) ban list, as VW.BAN.ADD does. */
    public synchronized void ban(String user, String number, String name) {
        bans.computeIfAbsent(gateway.userId(user), u -> new LinkedHashMap<>()).put(number, name);
    }

    /** The user ids and numbers on the user's ban list. */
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
