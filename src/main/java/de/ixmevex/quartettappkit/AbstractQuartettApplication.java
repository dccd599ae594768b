/*
 * Keeps the application context in a static field once the app is created, and passes the create
 * and terminate callbacks on to registered listeners. The listeners sit in one static Observers
 * list, so they can register before onCreate runs. onCreate stores the context before it notifies
 * them, and onTerminate notifies them before it clears the list.
 */
package de.ixmevex.quartettappkit;

import android.app.Application;
import android.content.Context;

import de.ixmevex.observing.Observers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public abstract class AbstractQuartettApplication extends Application {
    /**
     * Null until onCreate has run, so callers that read it earlier get null.
     */
    private static Context appContext;
    private static final Observers<Listener> listeners = new Observers<>();

    @SuppressWarnings("WeakerAccess")
    public static void addListener(final Listener listener) {
        addListener(null, listener);
    }

    @SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
    public static void addListener(final CoroutineScope scope,
            final Listener listener) {
        listeners.addObserver(scope, listener);
    }

    @SuppressWarnings("WeakerAccess")
    public static Context getAppContext() {
        return appContext;
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void removeListener(final Listener listener) {
        listeners.removeObserver(listener);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the listeners are notified, so a listener's onCreate can already call
        // getAppContext().
        AbstractQuartettApplication.appContext = getApplicationContext();
        listeners.notifyObservers(new Function1<Listener, Unit>() {
            @Override
            public Unit invoke(final Listener listener) {
                listener.onCreate();
                return Unit.INSTANCE;
            }
        });
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onTerminate() {
        listeners.notifyObservers(new Function1<Listener, Unit>() {
            @Override
            public Unit invoke(final Listener listener) {
                listener.onTerminate();
                return Unit.INSTANCE;
            }
        });
        // Cleared after the notification so the listeners still receive onTerminate; they must
        // register again to hear later events.
        listeners.removeAllObservers();
        super.onTerminate();
    }

    public interface Listener {
        void onCreate();
        void onTerminate();
    }
}
