/*
 * Holds empty marker classes for user actions on the login screens; each type is the event itself
 * and carries no payload.
 */
package de.tellero.carnet.oldapp.login.event;

public class LoginUserInterface {
    public static class StartLoginProcess{}
    public static class LogoutFromVehicleSelectDialog{}
    public static class EditPersistentUserOkEvent {
    }

    public static class EditPersistentUserCancelEvent {
    }

    public static class EditPersistentUserDismissEvent {
    }

    public static class AddNewAccountEvent {
    }

    public static class OpenSecureSettingsEvent {
    }
}
