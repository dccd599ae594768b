// Stands in for a Samsung Gear watch paired with the phone and the accessory framework that links it (a
// device, not present here). Only a test's own call attaches one (none by default): while one is attached,
// initialising the SDK succeeds, and a moment after an app's agent comes up the watch asks it for a service
// connection; the socket the agent accepts is linked to the watch, which keeps what the app sends it and
// whose own sends reach the socket's onReceive, on a thread of their own.
package com.samsung.android.sdk.accessory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInWatch {
    /** How long the watch takes to ask an agent that came up for a connection (ms). */
    static final long REQUEST_DELAY = 500;
    /** The reason the app's sockets hear when the watch is unpaired. */
    static final int DETACHED = 1;
    private static final List<StandInWatch> ATTACHED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger PEERS = new AtomicInteger();

    final SAPeerAgent peer;
    private final List<SASocket> sockets = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    private StandInWatch(String name) {
        peer = new SAPeerAgent(name + "-" + PEERS.incrementAndGet());
    }

    /** Pairs a watch with the phone; it stays attached until detached. */
    public static StandInWatch attach(String name) {
        StandInWatch watch = new StandInWatch(name);
        ATTACHED.add(watch);
        return watch;
    }

    /** Unpairs the watch: its sockets lose their connection. */
    public void detach() {
        ATTACHED.remove(this);
        for (SASocket socket : sockets) {
            socket.onServiceConnectionLost(DETACHED);
        }
        sockets.clear();
    }

    static boolean anyAttached() {
        return !ATTACHED.isEmpty();
    }

    static List<StandInWatch> attached() {
        return new ArrayList<>(ATTACHED);
    }

    static StandInWatch of(SAPeerAgent peer) {
        for (StandInWatch watch : ATTACHED) {
            if (watch.peer == peer) {
                return watch;
            }
        }
        return null;
    }

    boolean isAttached() {
        return ATTACHED.contains(this);
    }

    void linked(SASocket socket) {
        sockets.add(socket);
    }

    void unlinked(SASocket socket) {
        sockets.remove(socket);
    }

    void keep(byte[] data) {
        received.add(new String(data));
    }

    /** What the app sent the watch, oldest first. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** Sends the app data on a channel: each linked socket hears it on a thread of its own (returned, started). */
    public List<Thread> send(final int channelId, String data) {
        final byte[] bytes = data.getBytes();
        List<Thread> threads = new ArrayList<>();
        for (final SASocket socket : sockets) {
            Thread thread = new Thread(() -> socket.onReceive(channelId, bytes), "SASocket");
            thread.start();
            threads.add(thread);
        }
        return threads;
    }
}
