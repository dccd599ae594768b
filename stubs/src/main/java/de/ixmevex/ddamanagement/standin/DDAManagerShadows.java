/*
 * Each manager, unit wrapper and error takes the next number from one counter, so a nativeRef
 * never names two things at once, and every later call on a proxy looks its object up by that
 * number. An observer is wrapped in a Listener stored under that observer, so removeObserver
 * detaches the same one. Each pairing or deletion result is followed by ddaStatesChanged. Units
 * are wrapped anew on each list or pairing callback, so two GeneratedDDA proxies for one unit
 * carry different handles.
 */
package de.ixmevex.ddamanagement.standin;

import de.ixmevex.ddamanagement.generated.GeneratedBleSystemPairingState;
import de.ixmevex.ddamanagement.generated.GeneratedDDA;
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapperObserver;
import de.ixmevex.ddamanagement.generated.GeneratedDeviceParameters;
import de.ixmevex.ddamanagement.generated.GeneratedManufacturerFilterPredicate;
import de.ixmevex.ddamanagement.generated.GeneratedPairingError;
import de.ixmevex.standin.SimulatedDDAManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The native half of the DDA manager's djinni classes on the host: Robolectric shadows of their
 * CppProxy classes (registered in robolectric.properties) backed by {@link SimulatedDDAManager}
 * beside it in stubs/. A manager proxy's nativeRef is the manager's handle, a DDA proxy's the handle of
 * one unit, a pairing error proxy's the handle of its description. The app makes a manager for each
 * park-assist screen it opens; all managers of one app process (on the host, of one test's application)
 * share its keychain, as the managers on a device share the device's.
 */
public final class DDAManagerShadows {

    private static final String GENERATED = "de.ixmevex.ddamanagement.generated.";
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, SimulatedDDAManager> managers = new ConcurrentHashMap<>();
    private static final Map<Long, SimulatedDDAManager.Unit> units = new ConcurrentHashMap<>();
    private static final Map<Long, String> errors = new ConcurrentHashMap<>();
    private static final Map<GeneratedDDAManagerWrapperObserver, SimulatedDDAManager.Listener> listeners =
            new ConcurrentHashMap<>();
    /**
     * WeakHashMap is not thread-safe, so create reads and fills it inside a synchronized block;
     * keying by the application object gives each application its own set, shared by all its
     * managers.
     */
    private static final Map<Object, Set<String>> keychains = new WeakHashMap<>();

    private DDAManagerShadows() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(String generatedClass, long handle) {
        try {
            Class<?> proxyClass = Class.forName(GENERATED + generatedClass + "$CppProxy");
            return (T) ReflectionHelpers.callConstructor(proxyClass, ClassParameter.from(long.class, handle));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static GeneratedDDA dda(SimulatedDDAManager.Unit unit) {
        long handle = nextHandle.getAndIncrement();
        units.put(handle, unit);
        return proxy("GeneratedDDA", handle);
    }

    private static ArrayList<GeneratedDDA> ddas(List<SimulatedDDAManager.Unit> list) {
        ArrayList<GeneratedDDA> result = new ArrayList<>();
        for (SimulatedDDAManager.Unit unit : list) {
            result.add(dda(unit));
        }
        return result;
    }

    @Implements(className = GENERATED + "GeneratedDDAManagerWrapper$CppProxy", isInAndroidSdk = false)
    public static class ManagerWrapper {
        @Implementation
        protected static Object create(GeneratedDeviceParameters deviceParams, String deviceListJson,
                GeneratedManufacturerFilterPredicate forManufacturer, boolean discoverSimulators) {
            long handle = nextHandle.getAndIncrement();
            Set<String> keychain;
            synchronized (keychains) {
                keychain = keychains.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> ConcurrentHashMap.newKeySet());
            }
            managers.put(handle, new SimulatedDDAManager(keychain));
            return proxy("GeneratedDDAManagerWrapper", handle);
        }

        @Implementation
        protected void native_addObserver(long ref, final GeneratedDDAManagerWrapperObserver observer) {
            SimulatedDDAManager.Listener listener = new SimulatedDDAManager.Listener() {
                @Override
                public void unitsInRangeChanged() {
                    observer.ddasInRangeChanged();
                }

                @Override
                public void displayPairingKey(String pairingKey) {
                    observer.displayPairingKey(pairingKey);
                }

                @Override
                public void pairingCompleted(SimulatedDDAManager.Unit unit, String errorDescription) {
                    GeneratedPairingError error = null;
                    if (errorDescription != null) {
                        long handle = nextHandle.getAndIncrement();
                        errors.put(handle, errorDescription);
                        error = proxy("GeneratedPairingError", handle);
                    }
                    observer.ddaPairingCompleted(unit == null ? null : dda(unit), error);
                    observer.ddaStatesChanged();
                }

                @Override
                public void deletionCompleted(boolean success, String deviceIdentifier) {
                    observer.ddaDeletionCompleted(success, deviceIdentifier);
                    observer.ddaStatesChanged();
                }
            };
            listeners.put(observer, listener);
            managers.get(ref).addListener(listener);
        }

        @Implementation
        protected void native_removeObserver(long ref, GeneratedDDAManagerWrapperObserver observer) {
            SimulatedDDAManager.Listener listener = listeners.remove(observer);
            if (listener != null) {
                managers.get(ref).removeListener(listener);
            }
        }

        @Implementation
        protected void native_startScanningForDDAs(long ref) {
            managers.get(ref).startScanning();
        }

        @Implementation
        protected void native_stopScanningForDDAs(long ref) {
            managers.get(ref).stopScanning();
        }

        @Implementation
        protected ArrayList<GeneratedDDA> native_ddasInRange(long ref) {
            return ddas(managers.get(ref).unitsInRange());
        }

        @Implementation
        protected ArrayList<GeneratedDDA> native_pairedDdas(long ref) {
            return ddas(managers.get(ref).pairedUnits());
        }

        @Implementation
        protected void native_pairToDDA(long ref, GeneratedDDA dda) {
            managers.get(ref).pair(dda.deviceIdentifier());
        }

        @Implementation
        protected void native_pairingKeyAknowledged(long ref, boolean correct) {
            managers.get(ref).pairingKeyAcknowledged(correct);
        }

        @Implementation
        protected void native_deleteDdaFromKeychain(long ref, String id) {
            managers.get(ref).delete(id);
        }
    }

    @Implements(className = GENERATED + "GeneratedDDA$CppProxy", isInAndroidSdk = false)
    public static class DDA {
        @Implementation
        protected String native_vin(long ref) {
            return units.get(ref).vin;
        }

        @Implementation
        protected String native_userFriendlyName(long ref) {
            return units.get(ref).userFriendlyName;
        }

        @Implementation
        protected String native_deviceIdentifier(long ref) {
            return units.get(ref).deviceIdentifier;
        }

        @Implementation
        protected boolean native_isInPairingMode(long ref) {
            return units.get(ref).isInPairingMode();
        }

        @Implementation
        protected boolean native_isPaired(long ref) {
            return units.get(ref).isPaired();
        }

        @Implementation
        protected boolean native_isInRange(long ref) {
            return units.get(ref).isInRange();
        }

        @Implementation
        protected boolean native_isMatchForVin(long ref, String vin) {
            return units.get(ref).vin.equals(vin);
        }
    }

    @Implements(className = GENERATED + "GeneratedPairingError$CppProxy", isInAndroidSdk = false)
    public static class PairingError {
        @Implementation
        protected GeneratedBleSystemPairingState native_blePairingState(long ref) {
            return GeneratedBleSystemPairingState.NOSYSTEMPAIRINGISSUE;
        }

        @Implementation
        protected String native_errorDescription(long ref) {
            return errors.get(ref);
        }
    }
}
