package de.ixmevex.arcbleconnection.standin;

import de.ixmevex.arcbleconnection.generated.GeneratedARCBLEAdapter;
import de.ixmevex.arcbleconnection.generated.GeneratedARCKeyStoreAdapter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The native half of the shared BLE manager on the host (a Robolectric shadow of its CppProxy,
 * registered in robolectric.properties): one shared manager that keeps the platform adapter and
 * key store handed to it. The simulated vehicle units of the DDA stand-in need no radio.
 */
@Implements(className = "de.ixmevex.arcbleconnection.generated.GeneratedBLEManager$CppProxy", isInAndroidSdk = false)
public class BLEManagerShadow {
    private static Object shared;
    static GeneratedARCBLEAdapter adapter;
    static GeneratedARCKeyStoreAdapter keyStore;

    @Implementation
    protected static synchronized Object sharedBLEManager() throws ClassNotFoundException {
        if (shared == null) {
            Class<?> proxyClass = Class.forName("de.ixmevex.arcbleconnection.generated.GeneratedBLEManager$CppProxy");
            shared = ReflectionHelpers.callConstructor(proxyClass, ClassParameter.from(long.class, 1L));
        }
        return shared;
    }

    @Implementation
    protected void native_registerBLEAdapter(long ref, GeneratedARCBLEAdapter bleAdapter) {
        adapter = bleAdapter;
    }

    @Implementation
    protected void native_registerKeyStore(long ref, GeneratedARCKeyStoreAdapter keyStoreAdapter) {
        keyStore = keyStoreAdapter;
    }
}
