/*
 * Tells whether a device identifier is one of two fixed demo identifiers.
 */
package de.ixmevex.ddamanagement;

/**
 * Helper class for device identifier comparison
 */
public class DDAUtil
{
    private static final String demoModeParkingVIN = "WAUZZZD3M0PARK1NG";
    private static final String demoModePulloutVIN = "WAUZZZD3M0PU110UT";

    private static final String demoModeParkingDeviceIdentifier = "DemoParking";
    private static final String demoModePulloutDeviceIdentifier = "DemoPullout";

    public static boolean isDemoDevice(String deviceIdentifier)
    {
        // Calling equals on the constants makes a null argument return false instead of throwing.
        return demoModeParkingDeviceIdentifier.equals(deviceIdentifier) || demoModePulloutDeviceIdentifier.equals(deviceIdentifier);
    }
}
