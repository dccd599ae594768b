package de.ixmevex.mangocracker.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A thread running its own Looper. Once it runs, handler posts to it and initializedLatch is
 * counted down.
 */
public class LooperThread extends Thread {
    public final CountDownLatch initializedLatch = new CountDownLatch(1);
    public Handler handler;

    public LooperThread(final String name) {
        super(name);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        initializedLatch.countDown();
        Looper.loop();
    }
}
