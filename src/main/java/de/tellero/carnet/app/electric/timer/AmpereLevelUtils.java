package de.tellero.carnet.app.electric.timer;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

/**
 * Maps the maximum charge current (in ampere) to the positions of the settings slider. The top
 * position stands for the vehicle's maximum, shown as text instead of a number.
 */
public class AmpereLevelUtils {

    /** Selectable currents, one per slider position; the last one is the maximum. */
    static final int[] AMPERE_LEVELS = {5, 10, 13, 16};

    public static int getMaxAmpereLevelSliderValue() {
        return AMPERE_LEVELS.length - 1;
    }

    /**
     * The slider position for a current: the highest level not above it, the lowest for smaller
     * values.
     */
    public static int getAmpereLevelSliderValue(int ampere) {
        int sliderValue = 0;
        for (int i = 0; i < AMPERE_LEVELS.length; i++) {
            if (AMPERE_LEVELS[i] <= ampere) {
                sliderValue = i;
            }
        }
        return sliderValue;
    }

    public static int getAmpereLevelFromSliderValue(VehicleMetadata vehicleMetadata, int sliderValue) {
        int index = Math.max(0, Math.min(sliderValue, getMaxAmpereLevelSliderValue()));
        return AMPERE_LEVELS[index];
    }

    public static String getAmpereLevelSliderText(Context context, int sliderValue) {
        if (sliderValue >= getMaxAmpereLevelSliderValue()) {
            return context.getString(R.string.Settings_EV_Label_Max);
        }
        return String.valueOf(AMPERE_LEVELS[Math.max(0, sliderValue)]);
    }

    public static boolean isMaxAmpereLevel(VehicleMetadata vehicleMetadata, int ampere) {
        return ampere >= AMPERE_LEVELS[getMaxAmpereLevelSliderValue()];
    }
}
