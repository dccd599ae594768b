/*
 * Groups the EventBus event types of the login flow as static nested classes inside a holder that
 * cannot be instantiated. Most are empty markers whose type alone is the message. The others carry
 * data for their step, such as an authorization code with a stage, the user's vehicles, a trigger,
 * a position or a loaded profile. Payload fields are set in constructors, except for
 * LoginErrorEvent, whose flag uses a chainable setter.
 */
package de.tellero.carnet.app.account.login.event;

import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

public class LoginProcess {

    private LoginProcess() {
        /** protect instantiation **/
    }

    /**
     * Login started with an authorization code for the selected stage
     */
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

    /**
     * The user successfully logged in
     */
    public static class LoginSuccessEvent {

    }

    /**
     * The logout process was successfully
     */
    public static class LogoutSuccessEvent {

    }

    /**
     * The user wants to log out
     */
    public static class LogoutEvent {

    }


    /**
     * A separate type from NoVehiclesAssignedEvent further down; subscribers receive only the
     * exact type they declare.
     */
    public static class NoVehicleAssignedEvent {

    }

    public static class LoginError400Event {

    }

    public static class LoginErrorEvent {
        /**
         * Boxed Boolean that defaults to false. setNoVehicels accepts null, so getNoVehicels can
         * return null, and unboxing that value throws.
         */
        Boolean isNoVehicels = false;

        public Boolean getNoVehicels() {
            return isNoVehicels;
        }

        /**
         * Returns this, so it can be chained onto construction, as in new
         * LoginErrorEvent().setNoVehicels(true).
         */
        public LoginErrorEvent setNoVehicels(Boolean noVehicels) {
            isNoVehicels = noVehicels;
            return this;
        }
    }

    public static class LoginImportEvent {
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

        private VehicleMetadata vehicleMetadata;

        public SingleVehicleAssignedEvent(VehicleMetadata vehicleMetadata) {
            this.vehicleMetadata = vehicleMetadata;
        }

        public VehicleMetadata getVehicleMetadata() {
            return vehicleMetadata;
        }

    }

    public static class VehicleMetadataLoadedEvent {

        private final VehicleMetadata vehicleMetadata;

        public VehicleMetadataLoadedEvent(VehicleMetadata vehicleMetadata) {
            this.vehicleMetadata = vehicleMetadata;
        }

        public VehicleMetadata getVehicleMetadata() {
            return vehicleMetadata;
        }

    }

    public static class VehicleSwitchedEvent {

        /**
         * Names the part of the app that caused the vehicle switch, so subscribers can react
         * differently to each one.
         */
        public enum Trigger {
            ENROLLMENT, LOGIN, GARAGE
        }

        private final Trigger trigger;

        public VehicleSwitchedEvent(Trigger trigger) {
            this.trigger = trigger;
        }

        public Trigger getTrigger() {
            return trigger;
        }
    }

    public static class UserProfileLoadedEvent {
    }

    public static class FinishActivityEvent {

    }

    /**
     * Received as a sticky event by VWProfileSummaryScreen, which removes it after handling.
     */
    public static class UserProfileUpdateSuccessful {
    }

    /**
     * Received as a sticky event by VWProfileSummaryScreen, which removes it, clears its
     * checkboxes and rebuilds its toolbar.
     */
    public static class UserProfileUpdateFailure {
    }

    /**
     * A separate type from NoVehicleAssignedEvent; the two are not interchangeable for
     * subscribers.
     */
    public static class NoVehiclesAssignedEvent {
    }

    public static class loginDemoEvent {
        /**
         * Stored as given, with no range check.
         */
        int position;

        public loginDemoEvent(int position) {

            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class loadUserProfileEvent {
        public loadUserProfileEvent() {
        }
    }

    public static class loadUserProfileOKEvent {
        /**
         * The loaded profile, set once through the constructor.
         */
        UserProfile userProfile;

        public UserProfile getUserProfile() {
            return userProfile;
        }

        public loadUserProfileOKEvent(UserProfile userProfile) {

            this.userProfile = userProfile;
        }
    }
}
