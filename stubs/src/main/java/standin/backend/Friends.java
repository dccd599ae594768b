// Stand-in for the back end's friends-list service (POST .../synchronizeFriendslist/{apptoken},
// GET .../getFriendslist/{apptoken}/{vwId}), not part of the app. Keeps each user's uploaded
// phone contacts (action NEW adds or replaces, DELETE removes) and lists those of them who have an
// account here, in the XML the app's friend protocol handlers read (with the contact's first and last
// name as the real name). Names stay URL-encoded as sent.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Friends {
    private static final Pattern ROOT = Pattern.compile("<syncfriendslist[^>]*\\bvwId=\"([^\"]*)\"");
    private static final Pattern CONTACT = Pattern.compile("<contact\\b([^>]*)>(.*?)</contact>", Pattern.DOTALL);
    private static final Pattern ACTION = Pattern.compile("action=\"([^\"]*)\"");
    private static final Pattern ELEMENT = Pattern.compile("<(mobilephone|firstname|lastname|nickname)>([^<]*)</");

    private final VehicleGateway gateway;
    /** Contacts by user, then by mobile number: their elements as sent. */
    private final Map<String, Map<String, Map<String, String>>> contacts = new LinkedHashMap<>();

    public Friends(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** The reply to a friends request, or null for a path this stand-in doesn't serve. */
    public synchronized String answer(String method, String path, String body) {
        String[] parts = path.split("/");
        int at = indexOf(parts, "POST".equals(method) ? "synchronizeFriendslist" : "getFriendslist");
        if (at < 0 || parts.length <= at + 1 || parts[at + 1].isEmpty()) {
            return null;
        }
        if ("POST".equals(method)) {
            Matcher root = ROOT.matcher(body);
            String user = root.find() ? root.group(1) : "";
            if (!gateway.knowsUser(user)) {
                return "<syncfriendslistresponse vwId=\"" + user + "\"></syncfriendslistresponse>";
            }
            Map<String, Map<String, String>> mine = contacts.computeIfAbsent(user, k -> new LinkedHashMap<>());
            StringBuilder sb = new StringBuilder("<syncfriendslistresponse vwId=\"" + user + "\">");
            Matcher c = CONTACT.matcher(body);
            while (c.find()) {
                Matcher a = ACTION.matcher(c.group(1));
                String action = a.find() ? a.group(1) : "";
                Map<String, String> elements = new LinkedHashMap<>();
                Matcher e = ELEMENT.matcher(c.group(2));
                while (e.find()) {
                    elements.put(e.group(1), e.group(2));
                }
                String phone = elements.get("mobilephone");
                String error = null;
                if (phone == null || phone.isEmpty()) {
                    error = "<error number=\"401\">no mobile phone</error>";
                } else if ("NEW".equals(action)) {
                    mine.put(phone, elements);
                } else if (!"DELETE".equals(action) || mine.remove(phone) == null) {
                    error = "<error number=\"404\">no such contact</error>";
                }
                sb.append("<contact action=\"").append(action).append("\"><mobilephone>").append(phone)
                        .append("</mobilephone><isError>").append(error != null).append("</isError>")
                        .append(error == null ? "" : error).append("</contact>");
            }
            return sb.append("</syncfriendslistresponse>").toString();
        }
        String user = parts.length > at + 2 ? parts[at + 2] : "";
        if (!gateway.knowsUser(user)) {
            return "<searchfriendslist vwId=\"" + user + "\" isError=\"true\"><error number=\"404\">unknown user</error></searchfriendslist>";
        }
        StringBuilder sb = new StringBuilder("<searchfriendslist vwId=\"" + user + "\" isError=\"false\">");
        for (Map<String, String> contact : contacts.getOrDefault(user, new LinkedHashMap<>()).values()) {
            String friend = gateway.userByPhone(contact.get("mobilephone"));
            if (friend == null) {
                continue;
            }
            sb.append("<contact>");
            for (Map.Entry<String, String> e : contact.entrySet()) {
                if (!"nickname".equals(e.getKey())) {
                    sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
                }
            }
            String realName = (contact.getOrDefault("firstname", "") + " " + contact.getOrDefault("lastname", "")).trim();
            if (!realName.isEmpty()) {
                sb.append("<realname>").append(realName).append("</realname>");
            }
            sb.append("<vwIdContact>").append(friend).append("</vwIdContact></contact>");
        }
        return sb.append("</searchfriendslist>").toString();
    }

    /** Keeps a phone contact the user (as the app names the user) uploaded, as synchronizeFriendslist with NEW does. */
    public synchronized void contact(String user, String phone, String firstName) {
        Map<String, String> elements = new LinkedHashMap<>();
        elements.put("mobilephone", phone);
        elements.put("firstname", firstName);
        contacts.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(phone, elements);
    }

    private static int indexOf(String[] parts, String name) {
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
