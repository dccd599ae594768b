package de.ixmevex.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native DDA manager (libraries DDABluetooth and DDAManagement): the vehicle
 * units (DDAs) a Bluetooth LE scan finds, their pairing with a displayed six-digit key the user
 * confirms, and their removal from the keychain. One simulated unit, in pairing mode, is in range
 * while scanning. The keychain (the identifiers of the paired units) is the device's: every manager
 * of one app process is handed the same, so a pairing outlives the manager that made it.
 */
public final class SimulatedDDAManager {

    /** A simulated vehicle unit. */
    public static final class Unit {
        public final String deviceIdentifier;
        public final String vin;
        public final String userFriendlyName;
        volatile boolean inRange;
        private final Set<String> keychain;

        Unit(String deviceIdentifier, String vin, String userFriendlyName, Set<String> keychain) {
            this.deviceIdentifier = deviceIdentifier;
            this.vin = vin;
            this.userFriendlyName = userFriendlyName;
            this.keychain = keychain;
        }

        public boolean isInRange() {
            return inRange;
        }

        public boolean isPaired() {
            return keychain.contains(deviceIdentifier);
        }

        /** A unit offers pairing while it is in range and not yet paired. */
        public boolean isInPairingMode() {
            return inRange && !isPaired();
        }
    }

    /** Told what the manager does, in the order the native manager reports it. */
    public interface Listener {
        void unitsInRangeChanged();

        void displayPairingKey(String pairingKey);

        void pairingCompleted(Unit unit, String errorDescription);

        void deletionCompleted(boolean success, String deviceIdentifier);
    }

    private final List<Unit> units = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private Unit unitBeingPaired;

    /** @param keychain the device's keychain: the identifiers of the paired units, kept by the caller (thread-safe) */
    public SimulatedDDAManager(Set<String> keychain) {
        units.add(new Unit("SIM-DDA-0001", "WVWZZZSIMULATED01", "Simulated vehicle", keychain));
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void startScanning() {
        boolean changed = false;
        for (Unit unit : units) {
            changed |= !unit.inRange;
            unit.inRange = true;
        }
        if (changed) {
            for (Listener listener : listeners) {
                listener.unitsInRangeChanged();
            }
        }
    }

    public void stopScanning() {
    }

    public synchronized List<Unit> unitsInRange() {
        List<Unit> result = new ArrayList<>();
        for (Unit unit : units) {
            if (unit.inRange) {
                result.add(unit);
            }
        }
        return result;
    }

    public synchronized List<Unit> pairedUnits() {
        List<Unit> result = new ArrayList<>();
        for (Unit unit : units) {
            if (unit.isPaired()) {
                result.add(unit);
            }
        }
        return result;
    }

    public synchronized Unit unit(String deviceIdentifier) {
        for (Unit unit : units) {
            if (unit.deviceIdentifier.equals(deviceIdentifier)) {
                return unit;
            }
        }
        return null;
    }

    /** Starts pairing: the unit shows a key that the user has to confirm in the app. */
    public void pair(String deviceIdentifier) {
        Unit unit = unit(deviceIdentifier);
        if (unit == null || !unit.isInPairingMode()) {
            for (Listener listener : listeners) {
                listener.pairingCompleted(unit, "Vehicle unit " + deviceIdentifier + " is not in pairing mode.");
            }
            return;
        }
        synchronized (this) {
            unitBeingPaired = unit;
        }
        String key = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        for (Listener listener : listeners) {
            listener.displayPairingKey(key);
        }
    }

    /** The user's answer to the displayed key: confirmed pairs the unit, rejected fails the pairing. */
    public void pairingKeyAcknowledged(boolean correct) {
        Unit unit;
        synchronized (this) {
            unit = unitBeingPaired;
            unitBeingPaired = null;
        }
        if (unit == null) {
            return;
        }
        if (correct) {
            unit.keychain.add(unit.deviceIdentifier);
        }
        for (Listener listener : listeners) {
            listener.pairingCompleted(unit, correct ? null : "The pairing key was not confirmed.");
        }
    }

    /** Removes the unit's pairing (its keys in the keychain). */
    public void delete(String deviceIdentifier) {
        Unit unit = unit(deviceIdentifier);
        boolean success = unit != null && unit.keychain.remove(deviceIdentifier);
        for (Listener listener : listeners) {
            listener.deletionCompleted(success, deviceIdentifier);
        }
    }
}
