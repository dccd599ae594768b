/*
 * Groups the login-flow event types as static nested classes, and the outer class serves only as a
 * namespace. Marker events carry no data, so their type alone tells receivers what happened. The
 * vehicle-assignment events carry the vehicle metadata they refer to.
 */
package de.tellero.carnet.oldapp.login.event;

import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

public class LoginProcess {
    /**
     * The private constructor stops the holder class from being instantiated.
     */
    private LoginProcess(){}

    public static class LoginSuccessEvent {
    }

    public static class LoginErrorEvent {
    }

    public static class SingleVehicleAssignedEvent{
        private final VehicleMetadata vehicleMetadata;
        private final boolean loginProcess;

        public SingleVehicleAssignedEvent(VehicleMetadata vehicleMetadata, boolean loginProcess) {
            this.vehicleMetadata = vehicleMetadata;
            this.loginProcess = loginProcess;
        }
        public VehicleMetadata getVehicleMetadata() { return vehicleMetadata; }

        public boolean isLoginProcess() {
            return loginProcess;
        }
    }

    public static class MultipleVehiclesAssignedEvent {
        private List<VehicleMetadata> userVehicles;

        public MultipleVehiclesAssignedEvent(List<VehicleMetadata> vehicles) {
            // Keeps the caller's list reference as is, so later changes to that list show through
            // getUserVehicles.
            this.userVehicles = vehicles;
        }

        public List<VehicleMetadata> getUserVehicles() {
            return userVehicles;
        }
    }

    public static class VehicleSwitchedEvent {
    }

    public static class NoVehiclesAssignedEvent { }
}
