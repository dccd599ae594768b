/*
 * Java side of a native engine instance, held as a long handle. Every call that creates, extends
 * or destroys that instance is posted to one LooperThread. The thread's queue therefore runs
 * creation from the constructor first, then scene additions in call order, then destruction from
 * finalize.
 */
package de.ixmevex.mangocracker;

import android.content.Context;

import de.ixmevex.mangocracker.threading.LooperThread;

import java.lang.ref.WeakReference;

public class Engine {
    /**
     * This handle is written on the engine thread. Any read made before the posted creation has
     * run sees 0.
     */
    private long proxy;
    private Context context;

    protected LooperThread engineThread;

    public Engine(final Context context, final Configuration configuration) {
        this.context = context;
        engineThread = new LooperThread("Mangocracker Android Thread");
        this.engineThread.start();

        // wait for engineThread to initialize
        try {
            // The handler must exist before anything is posted, so the constructor blocks until
            // the thread signals readiness through the latch.
            engineThread.initializedLatch.await();
        } catch (final Exception e) {
            // do nothing
        }

        // Creation is posted, not run inline, so the constructor returns before the native
        // instance exists. Work posted later queues behind it and sees the handle.
        engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                proxy = _createEngineInstance(context, configuration.basePath, configuration.isRunningContiniously, configuration.showDebugInformation);
            }
        });
    }

    public void addScene(final Scene scene) {
        // The scene receives a weak reference, so holding it does not by itself keep this Engine
        // reachable.
        final WeakReference<Engine> selfReference = new WeakReference<>(this);

        engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                scene.initialize(selfReference);
                _addScene(proxy, scene.getProxy());
            }
        });
    }

    public long createNativeWeakReference() {
        return _createNativeWeakReference();
    }

    protected long getProxy() {
        return proxy;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                _destroyEngineInstance(proxy);
            }
        });
        // quitSafely still delivers messages already queued, so the destroy posted just above runs
        // before the loop stops.
        engineThread.handler.getLooper().quitSafely();
    }

    private native long _createEngineInstance(final Context context, final String basePath, final boolean isRunningContiniously, final boolean showDebugInformation);
    private native long _createNativeWeakReference();
    private native void _destroyEngineInstance(final long engineProxy);
    private native void _addScene(final long engineInstance, final long shapeInstance);
}
