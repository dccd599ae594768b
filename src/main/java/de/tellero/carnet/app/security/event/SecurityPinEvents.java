/*
 * Maps a vehicle service operation and its S-PIN string to a typed event object, so each secured
 * operation can be told apart by its class while all of them share one spin accessor. create
 * switches over four operations, and every other operation yields an UnknownSecuritypinEvent.
 */
package de.tellero.carnet.app.security.event;

import de.tellero.carnet.app.state.vehicle.ServiceOperation;

public class SecurityPinEvents {

    public static SecurityPinEvent create(ServiceOperation serviceOperation, String spin) {
        switch (serviceOperation) {
            case RAH_ACTIVATE_TIMER:
                return new AuxHeatingTimerActivationEvent(spin);
            case RAH_START_HEATING:
                return new AuxHeatingStartEvent(spin);
            case VEHICLE_LOCK:
                return new LockVehicleEvent(spin);
            case VEHICLE_UNLOCK:
                return new UnlockVehicleEvent(spin);
        }
        // Reached for every operation without a case above; the given spin is not passed on, so
        // this event carries an empty string instead.
        return new UnknownSecuritypinEvent("");
    }
    
    /**
     * Common base of every event; the spin is fixed at construction and only read afterwards.
     */
    public abstract static class SecurityPinEvent {
        private final String spin;

        public SecurityPinEvent(String spin) {
            this.spin = spin;
        }

        public String getSpin() {
            return spin;
        }
    }

    /*
    Events for actual operations
     */

    public static class AuxHeatingStartEvent extends SecurityPinEvent {
        public AuxHeatingStartEvent(String spin) {
            super(spin);
        }
    }
    public static class AuxHeatingTimerActivationEvent extends SecurityPinEvent {
        public AuxHeatingTimerActivationEvent(String spin) {
            super(spin);
        }
    }
    public static class LockVehicleEvent extends SecurityPinEvent {
        public LockVehicleEvent(String spin) {
            super(spin);
        }
    }
    public static class UnlockVehicleEvent extends SecurityPinEvent {
        public UnlockVehicleEvent(String spin) {
            super(spin);
        }
    }
    public static class UnknownSecuritypinEvent extends SecurityPinEvent {
        public UnknownSecuritypinEvent(String spin) {
            super(spin);
        }
    }

}
