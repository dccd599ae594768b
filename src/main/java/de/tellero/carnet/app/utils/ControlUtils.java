/*
 * Decides whether public charging applies to the last known engine type. It returns true only for
 * BEV, PHEV1 and PHEV2, and false for null or any other type.
 */
package de.tellero.carnet.app.utils;

import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;

public class ControlUtils {

    public static boolean openPublicCharging(RemoteVehicleStatusFeature.EngineType pvLastEngineType) {
        if (pvLastEngineType == null) {
            return false;
        } else {
            return RemoteVehicleStatusFeature.EngineType.BEV.equals(pvLastEngineType)
                    || RemoteVehicleStatusFeature.EngineType.PHEV1.equals(pvLastEngineType)
                    || RemoteVehicleStatusFeature.EngineType.PHEV2.equals(pvLastEngineType);
        }
    }

}
