/*
 * Groups the message types of the login, vehicle-assignment and logout flow as static nested
 * classes inside a holder that cannot be instantiated. Most of them are empty, so the class alone
 * is the whole message. The others carry what a receiver needs: vehicle metadata, a list of
 * vehicles, a switch trigger, or an authorization code with a chosen Stage. Each data-carrying
 * type only stores its constructor arguments and returns them through getters.
 */
package de.tellero.carnet.oldapp.account.login.event;

import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

public class AccountLoginProcess {

    /**
     * The private constructor keeps the outer class a pure namespace; only the nested types are
     * meant to be created.
     */
    private AccountLoginProcess() {
    }

    public static class LoginImportEvent {
    }

    public static class UserProfileUpdateFailure {
    }

    public static class UserProfileUpdateSuccessful {
    }

    public static class UserProfileLoadedEvent {
    }

    public static class VehicleSwitchedEvent {
        /**
         * Set once in the constructor; a null trigger is stored and returned unchanged.
         */
        private final Trigger trigger;

        public VehicleSwitchedEvent(Trigger trigger) {
            this.trigger = trigger;
        }

        public Trigger getTrigger() {
            return trigger;
        }

        /**
         * Lets one event type tell apart three causes of a switch, so receivers branch on the
         * constant instead of on separate event classes.
         */
        public enum Trigger {
            ENROLLMENT,
            LOGIN,
            GARAGE
        }
    }

    public static class VehicleMetadataLoadedEvent {
        private final VehicleMetadata vehicleMetadata;

        public VehicleMetadataLoadedEvent(
                VehicleMetadata vehicleMetadata) {
            this.vehicleMetadata = vehicleMetadata;
        }

        public VehicleMetadata getVehicleMetadata() {
            return vehicleMetadata;
        }
    }

    public static class MultipleVehiclesAssignedEvent {
        /**
         * Holds the caller's list reference, not a copy, so later changes to that list show
         * through getUserVehicles.
         */
        private List<VehicleMetadata> userVehicles;

        public MultipleVehiclesAssignedEvent(
                List<VehicleMetadata> userVehicles) {
            this.userVehicles = userVehicles;
        }

        public List<VehicleMetadata> getUserVehicles() {
            return userVehicles;
        }
    }

    public static class SingleVehicleAssignedEvent {
        private VehicleMetadata vehicleMetadata;

        public SingleVehicleAssignedEvent(VehicleMetadata vehicleMetadata) {
            this.vehicleMetadata = vehicleMetadata;
        }

        public VehicleMetadata getVehicleMetadata() {
            return vehicleMetadata;
        }
    }

    public static class LoginSuccessOver {
    }


    public static class LoginSuccessEvent {
    }

    public static class LogoutSuccessEvent {
    }

    public static class LogoutEvent {
    }

    public static class NoVehicleAssignedEvent {
    }

    public static class LoginErrorEvent {
    }

    public static class LoginStartEvent {
        private final String authorizationCode;
        private final Stage selectedStage;


        public LoginStartEvent(String authorizationCode, Stage selectedStage) {
            this.authorizationCode = authorizationCode;
            this.selectedStage = selectedStage;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }

        public Stage getSelectedStage() {
            return selectedStage;
        }
    }
}
