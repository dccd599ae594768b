// Stand-in for the back end's event functions of the legacy program (getjson, joined to FormService),
// not part of the app: the published (commercial) events from the stand-in's own short list, dated
// relative to when it started (VW.EVT.COM.GET_LIST: without the ended ones when expire is "1",
// soonest first, paged from page 0); private events users create (VW.EVT.PRI.ADD, with the friends
// invited and the place, sent back as the app gave it) and what each user sees of them: the ones
// created (VW.EVT.GET_MY_EVENTS), the ones invited to (VW.EVT.GET_INCOMING_EVENTS), answers to
// invitations (VW.EVT.HANDLE_EVENT: state "1" joins, "2" declines) and the ended events joined or
// created (VW.EVT.GET_HISTORY_EVENTS), each with its likes and the asking user's grade (kept by
// LegacyPoi's VW.RTC.RATE.ADD); the inbox of events forwarded by friends (VW.EVT.GET_INBOX_LIST) is
// kept per user. Each published event is at a place of the map stand-ins' list (sent as LegacyPoi sends
// a place).
package standin.backend;

import static standin.backend.TypedJson.bstr;
import static standin.backend.TypedJson.fields;
import static standin.backend.TypedJson.integer;
import static standin.backend.TypedJson.items;
import static standin.backend.TypedJson.list;
import static standin.backend.TypedJson.object;
import static standin.backend.TypedJson.str;
import static standin.backend.TypedJson.text;
import static standin.backend.TypedJson.time;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.maps.Places;

public class LegacyEvents {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    /** An event: published by the stand-in (creator "VW") or created by a user for invited friends. */
    private static final class Event {
        String id;
        String type;
        String name;
        String description;
        String creator;
        long start;
        long end;
        long created;
        /** The place (a published event's, or a private event's typed as the app sent it), or null. */
        Object poi;
        /** Invited users and their answer: "0" open, "1" joined, "2" declined. */
        final Map<String, String> invited = new LinkedHashMap<>();
    }

    private final VehicleGateway gateway;
    /** The grades users gave the events (VW.RTC.RATE.ADD, a like is grade 1). */
    private final LegacyPoi rates;
    private final List<Event> events = new ArrayList<>();
    private int nextId = 1;

    public LegacyEvents(VehicleGateway gateway, LegacyPoi rates) {
        this.gateway = gateway;
        this.rates = rates;
        long now = System.currentTimeMillis();
        publish("Spring test drive days", "Drive the new models at the dealers.", now + 3 * DAY, now + 5 * DAY, "SI0003");
        publish("Owners' club meeting", "Meet other owners and their cars.", now + 10 * DAY, now + 10 * DAY + 4 * HOUR, "SI0001");
        publish("Winter safety check", "Free check of tyres, lights and brakes.", now - 20 * DAY, now - 18 * DAY, "SI0002");
    }

    /** A published event at a place of the map stand-ins' list (by id), sent as LegacyPoi sends its places. */
    private void publish(String name, String description, long start, long end, String place) {
        Event e = new Event();
        e.id = "E" + nextId++;
        e.type = "0";
        e.name = name;
        e.description = description;
        e.creator = "VW";
        e.start = start;
        e.end = end;
        e.created = start - 30 * DAY;
        e.poi = LegacyPoi.poi(Places.byId(place));
        events.add(e);
    }

    /** The answer's fields for an event function, or null if fn is none. */
    public synchronized Map<String, Object> answer(String fn, Map<String, Object> in) {
        long now = System.currentTimeMillis();
        switch (fn) {
            case "VW.EVT.COM.GET_LIST": {
                List<Event> found = new ArrayList<>();
                for (Event e : events) {
                    if ("VW".equals(e.creator) && !("1".equals(text(in, "expire")) && e.end < now)) {
                        found.add(e);
                    }
                }
                return page(found, in, null);
            }
            case "VW.EVT.PRI.ADD": {
                String user = user(in);
                Map<String, Object> ev = fields(in.get("event"));
                Event e = new Event();
                e.id = "E" + nextId++;
                e.type = "1";
                e.name = text(ev, "name");
                e.description = text(ev, "description");
                e.creator = user;
                e.start = number(text(ev, "startTime"), now);
                e.end = number(text(ev, "endTime"), e.start);
                e.created = now;
                e.poi = ev.get("poi");
                if (e.name == null || e.name.isEmpty() || e.end < e.start) {
                    throw new TypedJson.Refused(400, "an event needs a name and must not end before it starts");
                }
                for (Object friend : items(in, "joinUsers")) {
                    String id = String.valueOf(text(fields(friend), "friendId"));
                    if (gateway.userId(id) != null) {
                        e.invited.put(gateway.userId(id), "0");
                    }
                }
                events.add(e);
                return LegacyPoi.result("eventId", str(e.id));
            }
            case "VW.EVT.GET_MY_EVENTS":
            case "VW.EVT.GET_INCOMING_EVENTS":
            case "VW.EVT.GET_HISTORY_EVENTS": {
                String user = user(in);
                List<Event> found = new ArrayList<>();
                for (Event e : events) {
                    boolean mine = user.equals(e.creator);
                    boolean invited = e.invited.containsKey(user) && !"2".equals(e.invited.get(user));
                    boolean ended = e.end < now;
                    if (fn.endsWith("MY_EVENTS") ? mine && !ended
                            : fn.endsWith("INCOMING_EVENTS") ? invited && !ended
                            : ended && (mine || "1".equals(e.invited.get(user)))) {
                        found.add(e);
                    }
                }
                return page(found, in, user);
            }
            case "VW.EVT.HANDLE_EVENT": {
                String user = user(in);
                String state = text(in, "state");
                for (Event e : events) {
                    if (e.id.equals(text(in, "eventId")) && e.invited.containsKey(user)) {
                        if (!"1".equals(state) && !"2".equals(state)) {
                            throw new TypedJson.Refused(400, "state must be 1 (join) or 2 (decline)");
                        }
                        e.invited.put(user, state);
                        return LegacyPoi.result();
                    }
                }
                throw new TypedJson.Refused(404, "no such invitation");
            }
            case "VW.EVT.GET_INBOX_LIST":
                user(in);
                return LegacyPoi.result("eventList", list(new ArrayList<>()), "total", integer(0));
            default:
                return null;
        }
    }

    /** The names of the events the user created. */
    public synchronized List<String> createdBy(String user) {
        List<String> names = new ArrayList<>();
        for (Event e : events) {
            if (e.creator.equals(gateway.userId(user))) {
                names.add(e.name);
            }
        }
        return names;
    }

    /** The page asked for (page from 0, size) of the events, soonest first, with the total. */
    private Map<String, Object> page(List<Event> found, Map<String, Object> in, String user) {
        found.sort((a, b) -> Long.compare(a.start, b.start));
        int size = (int) number(text(in, "size"), found.size());
        int from = Math.min(found.size(), (int) number(text(in, "page"), 0) * Math.max(size, 1));
        List<Object> out = new ArrayList<>();
        for (Event e : found.subList(from, Math.min(found.size(), from + Math.max(size, 0)))) {
            List<Object> joined = new ArrayList<>();
            for (Map.Entry<String, String> i : e.invited.entrySet()) {
                joined.add(object("memberUserId", str(i.getKey()), "memberUserName", bstr(i.getKey()), "state", str(i.getValue())));
            }
            Integer mine = rates.grade(e.id, String.valueOf(text(in, "userId")));
            Map<String, Object> event = object("eventId", str(e.id), "eventType", str(e.type), "name", bstr(e.name),
                    "description", bstr(e.description), "startTime", time(e.start), "endTime", time(e.end),
                    "creatorId", str(e.creator), "creator", bstr(e.creator), "createTime", time(e.created), "poi", e.poi,
                    "attendSum", integer(joined.size()), "likeSum", integer(rates.count(e.id, 1)),
                    "currentUserRate", integer(mine == null ? 0 : mine));
            out.add(user == null ? object("event", event) : object("event", event, "joinUsers", list(joined)));
        }
        return LegacyPoi.result("eventList", list(out), "total", integer(found.size()));
    }

    private static long number(String text, long otherwise) {
        try {
            return text == null ? otherwise : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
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
