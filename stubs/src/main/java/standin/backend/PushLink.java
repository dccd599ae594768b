// Stand-in for the back end's TCP push link (the legacy platform's long connection), not part of
// the app. Lines of JSON ended by CRLF, as the app's MINA text-line codec frames them: the
// heartbeat {"fn":"VW.TCP.HEARTBEAT"} is echoed, {"fn":"VW.TCP.LOGIN","userId","vwTokenId"} is
// answered with code 0 for a known user with a token (1 otherwise), and notify() sends a
// VW.TCP.NOTIFY with one notification to the connections logged in as that user.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushLink {
    private static final String HEARTBEAT = "{\"fn\":\"VW.TCP.HEARTBEAT\"}";
    private static final Pattern FN = Pattern.compile("\"fn\"\\s*:\\s*\"([^\"]*)\"");

    private final VehicleGateway gateway;
    private ServerSocket server;
    /** Open connections by the user they logged in as (null until logged in). */
    private final Map<Socket, String> sessions = new LinkedHashMap<>();
    private int nextNotification;

    public PushLink(VehicleGateway gateway) {
        this.gateway = gateway;
    }

    /** Listens on the port given (0: a free one) on the loopback address. */
    public PushLink start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (this) {
                        sessions.put(socket, null);
                    }
                    Thread reader = new Thread(() -> serve(socket), "push-link-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-link");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        synchronized (this) {
            for (Socket socket : sessions.keySet()) {
                socket.close();
            }
            sessions.clear();
        }
    }

    /** Sends one notification with this event code to the user's logged-in connections; returns how many got it. */
    public synchronized int notify(String userId, String eventCode) {
        return notify(userId, eventCode, "N-" + (++nextNotification));
    }

    /** Sends one notification with this event code and id (whose details the form service gives) to the user's logged-in connections. */
    public synchronized int notify(String userId, String eventCode, String notificationId) {
        userId = gateway.userId(userId);
        if (userId == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        String line = "{\"fn\":\"VW.TCP.NOTIFY\",\"serverTime\":" + now + ",\"notificationList\":[{\"notificationId\":\""
                + notificationId + "\",\"eventCode\":\"" + eventCode + "\",\"createTime\":" + now + "}]}";
        int sent = 0;
        for (Map.Entry<Socket, String> e : new ArrayList<>(sessions.entrySet())) {
            if (userId.equals(e.getValue()) && send(e.getKey(), line)) {
                sent++;
            }
        }
        return sent;
    }

    private void serve(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                Matcher fn = FN.matcher(line);
                if (HEARTBEAT.equals(line)) {
                    send(socket, HEARTBEAT);
                } else if (fn.find() && "VW.TCP.LOGIN".equals(fn.group(1))) {
                    String user = gateway.userId(value(line, "userId"));
                    String token = value(line, "vwTokenId");
                    boolean ok = user != null && token != null && !token.isEmpty();
                    synchronized (this) {
                        sessions.put(socket, ok ? user : null);
                    }
                    send(socket, "{\"fn\":\"VW.TCP.LOGIN\",\"code\":\"" + (ok ? "0" : "1") + "\"}");
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (this) {
                sessions.remove(socket);
            }
        }
    }

    private static boolean send(Socket socket, String line) {
        try {
            OutputStream out = socket.getOutputStream();
            synchronized (socket) {
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String value(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
