/*
 * Public static limits, grouped by the commented model areas, for vehicle values: fuel level,
 * mileage, remaining charging time, state of charge, position, heading and outdoor and target
 * temperatures. There is no logic; callers compare their values against these constants.
 */
package de.tellero.carnet.app.smartwatch.transform;

public class BoundaryValues {

    //VehicleDetails
    public static final int maxFuelLevel = 100;
    public static final int minFuelLevel = 0;

    public static final int minMilage = 0;

    //ChargeState
    public static final int minRemainingChargingTime = 0;
    public static final int maxRemainingChargingTime = 1500;

    public static final int minSOC = 0;
    public static final int maxSOC = 100;

    //Position
    public static final double minLatitude = -90;
    /**
     * Latitude limits are doubles, but the longitude limits below are ints.
     */
    public static final double maxLatidude = 90;

    public static final int minLongitude = -180;
    public static final int maxLongitude = 180;

    public static final int minLppHeading = 0;
    /**
     * The heading range is 0 to 359 inclusive, so 360 lies outside it.
     */
    public static final int maxLppHeading = 359;

    //users of getter must decide which temperature scale is meant
    public static final double minOutdoorTemperatureCelsius = -75;
    /**
     * The outdoor Fahrenheit limits are exact conversions of the Celsius ones: -75 * 9/5 + 32 =
     * -103 and 75 * 9/5 + 32 = 167.
     */
    public static final double maxOutdoorTemperatureCelsius = 75;
    public static final double minOutdoorTemperatureFahrenheit = -103;
    public static final double maxOutdoorTemperatureFahrenheit = 167;

    public static final double minTargetTemperatureCelsius = 15.5;
    public static final double maxTargetTemperatureCelsius = 30;
    public static final double minTargetTemperatureFahrenheit = 59;
    public static final double maxTargetTemperatureFahrenheit = 88;
}
