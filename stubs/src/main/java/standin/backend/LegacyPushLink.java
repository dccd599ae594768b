// Stand-in for the back end's TCP push link of the legacy program (its message connector), not
// part of the app. Text lines ended by CRLF, fields split by '|': a request REQ|v|fn|fv|s|tk|i18n|tt|{params}
// is answered RSP|v|fn|fv|s|c|m|e|{params}. VW.TCP.HEARTBEAT is answered with code 0;
// VW.TCP.LOGIN with code 0 and the server time for a known user (user id or client user id) that brings a token
// (code 1 otherwise); VW.TCP.LOGOUT ends the session. meetRequest() pushes a meet-me request as
// APO|id|VW.TCP.NOTIFY|true|time|{notificationList} to the connections logged in as that user;
// their APA acknowledgements are kept.
package standin.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LegacyPushLink {
    private final VehicleGateway gateway;
    private ServerSocket server;
    /** Open connections with the user id they logged in as (null until then). */
    private final Map<Socket, String> sessions = new LinkedHashMap<>();
    private final List<String> acknowledged = new ArrayList<>();
    private int nextId = 1;

    public LegacyPushLink(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    public LegacyPushLink start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (this) {
                        sessions.put(socket, null);
                    }
                    Thread reader = new Thread(() -> serve(socket), "legacy-push-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "legacy-push");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
            synchronized (this) {
                for (Socket socket : sessions.keySet()) {
                    socket.close();
                }
                sessions.clear();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** Whether a connection is logged in as this user id. */
    public synchronized boolean loggedIn(String userId) {
        return sessions.containsValue(userId);
    }

    /** The ids of the pushes the app acknowledged. */
    public synchronized List<String> acknowledged() {
        return new ArrayList<>(acknowledged);
    }

    /**
     * Pushes a meet-me request (event 1000) from another user to the connections of this
     * user; returns the push's id, or null when the user isn't connected.
     */
    public String meetRequest(String userId, String fromUserId, String fromName) {
        long now = System.currentTimeMillis();
        String item = "{\"_c\":9,\"_v\":{\"eventCode\":" + FormService.string("1000") + ",\"createTime\":" + time(now)
                + ",\"eventData\":{\"_c\":9,\"_v\":{\"type\":" + FormService.string("1") + ",\"requestUserId\":"
                + FormService.string(fromUserId) + ",\"requestUserName\":" + FormService.bstr(fromName)
                + ",\"receiveUserId\":" + FormService.string(userId) + ",\"createTime\":" + time(now)
                + ",\"lifeTime\":{\"_c\":3,\"_v\":3600}}}}}";
        return push(userId, item, now);
    }

    /**
     * Pushes a place shared by another user (event 1030) to the connections of this user; returns
     * the push's id, or null when the user isn't connected.
     */
    public String forwardPoi(String userId, String fromUserId, String fromName, String poiName) {
        long now = System.currentTimeMillis();
        String item = "{\"_c\":9,\"_v\":{\"eventCode\":" + FormService.string("1030") + ",\"createTime\":" + time(now)
                + ",\"eventData\":{\"_c\":9,\"_v\":{\"shareUserId\":" + FormService.string(fromUserId)
                + ",\"shareUserName\":" + FormService.bstr(fromName) + ",\"createTime\":" + time(now)
                + ",\"poi\":{\"_c\":9,\"_v\":{\"poiName\":" + FormService.string(poiName) + "}}}}}}";
        return push(userId, item, now);
    }

    private String push(String userId, String item, long now) {
        String params = "{\"_c\":9,\"_v\":{\"notificationList\":{\"_c\":10,\"_v\":[" + item + "]},\"serverTime\":" + time(now) + "}}";
        String id;
        List<Socket> targets = new ArrayList<>();
        synchronized (this) {
            id = "N" + nextId++;
            for (Map.Entry<Socket, String> e : sessions.entrySet()) {
                if (userId.equals(e.getValue())) {
                    targets.add(e.getKey());
                }
            }
        }
        for (Socket socket : targets) {
            send(socket, "APO|" + id + "|VW.TCP.NOTIFY|true|" + now + "|" + params);
        }
        return targets.isEmpty() ? null : id;
    }

    private void serve(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\\|", 9);
                if (line.startsWith("APA") && f.length > 1) {
                    synchronized (this) {
                        acknowledged.add(f[1]);
                    }
                } else if (line.startsWith("REQ") && f.length >= 8) {
                    String params = f.length > 8 ? f[8] : "{}";
                    String fn = f[2];
                    int code = 0;
                    String answer = "{\"_c\":9,\"_v\":{}}";
                    if ("VW.TCP.LOGIN".equals(fn)) {
                        String user = FormService.value(params, "userId");
                        String token = FormService.value(params, "vwTokenId");
                        if (user != null && gateway.hasAccount(user) && token != null && !token.isEmpty()) {
                            synchronized (this) {
                                sessions.put(socket, user);
                            }
                            answer = "{\"_c\":9,\"_v\":{\"serverTime\":" + time(System.currentTimeMillis()) + "}}";
                        } else {
                            code = 1;
                        }
                    } else if ("VW.TCP.LOGOUT".equals(fn)) {
                        synchronized (this) {
                            sessions.put(socket, null);
                        }
                    }
                    send(socket, "RSP|" + f[1] + "|" + fn + "|" + f[3] + "|" + f[4] + "|" + code + "|" + (code == 0 ? "ok" : "refused")
                            + "||" + answer);
                }
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            synchronized (this) {
                sessions.remove(socket);
            }
        }
    }

    private static void send(Socket socket, String line) {
        try {
            OutputStream out = socket.getOutputStream();
            synchronized (socket) {
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // the connection ended; its reader removes it
        }
    }

    private static String time(long millis) {
        return "{\"_c\":5,\"_v\":\"" + millis + "\"}";
    }
}
