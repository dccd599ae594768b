package de.tellero.carnet.app.backend.events;

public class LogoutProcess {
    // Used as wrapper only, so it does not need to be instantiated at any time.
    private LogoutProcess() {
    }

    public static class LogoutWithUsersLoggedIn {
    }

    public static class LogoutWithUsers {
    }

    public static class LogoutWithoutUsers {
    }


}
