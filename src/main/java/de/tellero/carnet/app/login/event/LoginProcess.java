/*
 * Groups the event types posted during login as nested classes, so each login step is identified
 * by the class of the posted object. The empty events carry no data, while the vehicle-assignment
 * events carry the vehicle metadata a receiver needs.
 */
package de.tellero.carnet.app.login.event;

import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

/**
 * Events are posted to trigger the various steps when the user logs in
 */
@SuppressWarnings("WeakerAccess")
public class LoginProcess {

    public static class LoginSuccessEvent {
    }

    public static class LoginErrorEvent {
    }

    /**
     * The private constructor keeps the outer class a pure namespace; only the nested event types
     * are ever instantiated.
     */
    private LoginProcess() {
    }

    public static class NoVehiclesAssignedEvent {
    }

    public static class VehicleSwitchedEvent {
    }

    public static class MultipleVehiclesAssignedEvent {
        private List<VehicleMetadata> userVehicles;

        public MultipleVehiclesAssignedEvent(List<VehicleMetadata> userVehicles) {
            this.userVehicles = userVehicles;
        }

        public List<VehicleMetadata> getUserVehicles() {
            return userVehicles;
        }
    }

    public static class SingleVehicleAssignedEvent {
        private final VehicleMetadata vehicleMetadata;
        /**
         * Set by whoever posts the event to mark whether this assignment happens inside the login
         * flow; receivers read it through isLoginProcess.
         */
        private final boolean loginProcess;

        public SingleVehicleAssignedEvent(VehicleMetadata vehicleMetadata, boolean loginProcess) {
            this.vehicleMetadata = vehicleMetadata;
            this.loginProcess = loginProcess;
        }

        public VehicleMetadata getVehicleMetadata() {
            return vehicleMetadata;
        }

        public boolean isLoginProcess() {
            return loginProcess;
        }
    }
}
