/*
 * Groups the login screen's user-interface events as static nested classes. They cover selecting a
 * stored user or one of its vehicles, refreshing the user list, and the OK, cancel and dismiss
 * outcomes of editing a persistent user. Payloads are set only through constructors.
 */
package de.tellero.carnet.app.account.login.event;

import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;

public class LoginUserInterface {

    /**
     * select a vehicle of a known user
     */
    public static class LoginKnownUserEvent {
        /**
         * Only the vehicle metadata is stored; getUser and getVIN read from it on each call, so
         * null metadata makes both of them throw.
         */
        private final PersistentVehicleMetadata vehicleMetadata;

        public PersistentVehicleMetadata getVehicleMetadata() {
            return vehicleMetadata;
        }

        public LoginKnownUserEvent(PersistentVehicleMetadata vehicleMetadata) {
            this.vehicleMetadata = vehicleMetadata;
        }

        public PersistentUser getUser() {
            return vehicleMetadata.getUser();
        }

        public String getVIN() {
            return vehicleMetadata.getVin();
        }
    }

    public static class LoginKnownUserNameEvent {
        private PersistentUser user;

        public PersistentUser getUser() {
            return user;
        }

        public LoginKnownUserNameEvent(PersistentUser user) {

            this.user = user;
        }
    }


    public static class UpdateUserListEvent {
        private PersistentUser user;

        public PersistentUser getUser() {
            return user;
        }

        public UpdateUserListEvent(PersistentUser user) {

            this.user = user;
        }
    }

    /**
     * Click on "OK"
     */
    public static class EditPersistentUserOkEvent {
    }

    /**
     * Click on "Cancel"
     */
    public static class EditPersistentUserCancelEvent {
    }


    /**
     * Kept separate from the cancel event, so receivers can tell a dismissal apart from an
     * explicit cancel.
     */
    public static class EditPersistentUserDismissEvent {
    }
}
