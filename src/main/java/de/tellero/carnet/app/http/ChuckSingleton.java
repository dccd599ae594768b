/*
 * Provides one shared ChuckInterceptor built with the application instance, created lazily by a
 * nested holder class.
 */
package de.tellero.carnet.app.http;

import com.readystatesoftware.chuck.ChuckInterceptor;

import de.tellero.carnet.app.ModApp_;

public class ChuckSingleton {
    private ChuckSingleton() {
    }

    public static ChuckInterceptor getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so no locking is
     * needed.
     */
    private static class SingletonClassInstance {
        private static final ChuckInterceptor instance = new ChuckInterceptor(ModApp_.getInstance());
    }
}
