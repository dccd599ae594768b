package de.tellero.carnet.oldapp.utils;

/**
 * Answers whether the network is available through the check the application sets at start.
 * Until a check is set, the network counts as available.
 */
public class NetworkAvailabilityUtil {

    public interface NetworkAvailabilityCheck {
        boolean isNetworkAvailable();
    }

    private static NetworkAvailabilityCheck networkAvailabilityCheck;

    public static void setNetworkAvailabilityCheck(NetworkAvailabilityCheck check) {
        networkAvailabilityCheck = check;
    }

    public static boolean isNetworkAvailable() {
        return networkAvailabilityCheck == null || networkAvailabilityCheck.isNetworkAvailable();
    }
}
