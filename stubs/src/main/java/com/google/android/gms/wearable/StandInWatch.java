// Stands in for a watch paired with the phone and the phone's Wear service that links it (a device,
// not present here). Only a test's own call attaches one (none by default): while one is attached the
// Wearable API connects and lists it as a connected node; it keeps the messages the app sends it, and
// what it sends reaches the app's listener service (the service the app declares for BIND_LISTENER),
// on a thread of its own, as the Wear service delivers.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInWatch implements Node {
    private static final List<StandInWatch> ATTACHED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NODES = new AtomicInteger();
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private final String id;
    private final String displayName;
    private final List<MessageEvent> received = new CopyOnWriteArrayList<>();

    private StandInWatch(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** Pairs a watch with the phone; it stays connected until detached. */
    public static StandInWatch attach(String displayName) {
        StandInWatch watch = new StandInWatch("node" + NODES.incrementAndGet(), displayName);
        ATTACHED.add(watch);
        return watch;
    }

    public void detach() {
        ATTACHED.remove(this);
    }

    static boolean anyAttached() {
        return !ATTACHED.isEmpty();
    }

    static List<Node> connectedNodes() {
        return new ArrayList<Node>(ATTACHED);
    }

    /** A message to the node with this id: kept by that watch (its request id), or -1 if none is connected. */
    static int deliver(String nodeId, String path) {
        for (StandInWatch watch : ATTACHED) {
            if (watch.id.equals(nodeId)) {
                watch.received.add(new Event(path));
                return REQUESTS.incrementAndGet();
            }
        }
        return -1;
    }

    /** The messages the app sent this watch, oldest first. */
    public List<MessageEvent> received() {
        return new ArrayList<>(received);
    }

    /** Sends the app a message: each of its listener services hears it on a thread of its own (returned, started). */
    public List<Thread> send(final Context context, String path) throws ReflectiveOperationException {
        Intent bind = new Intent("com.google.android.gms.wearable.BIND_LISTENER").setPackage(context.getPackageName());
        final Event event = new Event(path);
        List<Thread> threads = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(bind, 0)) {
            final WearableListenerService service = (WearableListenerService) Class.forName(info.serviceInfo.name, true,
                    context.getClassLoader()).getDeclaredConstructor().newInstance();
            Thread thread = new Thread(() -> service.deliver(context.getApplicationContext(), event), "WearableListenerService");
            thread.start();
            threads.add(thread);
        }
        return threads;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isNearby() {
        return true;
    }

    private static final class Event implements MessageEvent {
        private final String path;

        Event(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
