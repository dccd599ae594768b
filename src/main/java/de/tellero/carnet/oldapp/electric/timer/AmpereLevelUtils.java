package de.tellero.carnet.oldapp.electric.timer;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

/**
 * Maps the maximum charging current (amperes) to the positions of the settings slider: one
 * position per level of {@link EVChargingUtils#DEFAULT_PROGRESS_VALUE}; the last level means
 * "maximum" and is shown as text without a unit.
 */
public final class AmpereLevelUtils {

    private AmpereLevelUtils() {
    }

    public static int getMaxAmpereLevelSliderValue() {
        return EVChargingUtils.DEFAULT_PROGRESS_VALUE.length - 1;
    }

    /**
     * The slider position of the level nearest to the current; currents above the top level give
     * the top position.
     */
    public static int getAmpereLevelSliderValue(int ampere) {
        float[] levels = EVChargingUtils.DEFAULT_PROGRESS_VALUE;
        int nearest = 0;
        for (int i = 1; i < levels.length; i++) {
            if (Math.abs(levels[i] - ampere) < Math.abs(levels[nearest] - ampere)) {
                nearest = i;
            }
        }
        return nearest;
    }

    public static String getAmpereLevelSliderText(Context context, int sliderValue) {
        if (sliderValue >= getMaxAmpereLevelSliderValue()) {
            return context.getString(R.string.ev_charging_max_power);
        }
        return String.valueOf((int) EVChargingUtils.DEFAULT_PROGRESS_VALUE[Math.max(0, sliderValue)]);
    }

    /**
     * The current in amperes for a slider position; the vehicle has no levels of its own.
     */
    public static int getAmpereLevelFromSliderValue(VehicleMetadata vehicleMetadata, int sliderValue) {
        int index = Math.max(0, Math.min(sliderValue, getMaxAmpereLevelSliderValue()));
        return (int) EVChargingUtils.DEFAULT_PROGRESS_VALUE[index];
    }

    /**
     * Whether the current reaches the top level, the one shown as "maximum".
     */
    public static boolean isMaxAmpereLevel(VehicleMetadata vehicleMetadata, int ampere) {
        return ampere >= EVChargingUtils.DEFAULT_PROGRESS_VALUE[getMaxAmpereLevelSliderValue()];
    }
}
