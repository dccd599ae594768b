package de.tellero.carnet.app.login.event;

/**
 * Events that are send to trigger some action in the Login page UI
 */
public class LoginUserInterface {

    /**
     * Carries no data. The event type alone tells the login UI which action to run.
     */
    public static class StartLoginProcess {
    }

    public static class LogoutFromVehicleSelectDialog {
    }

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
