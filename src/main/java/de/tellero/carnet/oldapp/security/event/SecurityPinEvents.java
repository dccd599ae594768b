/*
 * Event types that carry an entered security PIN, with one subclass per vehicle service operation
 * so that subscribers can register for the operation they handle. create maps a ServiceOperation
 * to the matching subclass, and any other operation yields an unknown-event instance.
 */
package de.tellero.carnet.oldapp.security.event;

import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;

public class SecurityPinEvents {


    /**
     * Holds the PIN as an immutable string and is shared by every concrete event type.
     */
    public static abstract class SecurityPinEvent {
        private final String spin;

        public SecurityPinEvent(String spin) {
            this.spin = spin;
        }

        public String getSpin() {
            return spin;
        }
    }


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

    /**
     * Produced for operations outside the four known cases.
     */
    public static class UnknownSecuritypinEvent extends SecurityPinEvent {
        public UnknownSecuritypinEvent(String spin) {
            super(spin);
        }
    }

    public static SecurityPinEvent create(ServiceOperation serviceOperation, String spin) {
        switch (serviceOperation) {

            case RAH_START_HEATING:
                return new AuxHeatingStartEvent(spin);
            case RAH_ACTIVATE_TIMER:
                return new AuxHeatingTimerActivationEvent(spin);
            case VEHICLE_LOCK:
                return new LockVehicleEvent(spin);
            case VEHICLE_UNLOCK:
                return new UnlockVehicleEvent(spin);
        }

        // The unknown event always carries an empty PIN; the spin argument is dropped in this
        // case.
        return new UnknownSecuritypinEvent("");
    }
}
