/*
 * Holder that cannot be instantiated from outside, grouping three empty nested classes that carry
 * no data.
 */
package de.tellero.carnet.oldapp.backend.events;

public class LogoutProcess {
    private LogoutProcess(){}

    public static class LogoutWithoutUsers{

    }

    public static class LogoutWithUsersLoggedIn {

    }

    public static class LogoutWithUsers {

    }
}
