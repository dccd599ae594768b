/*
 * Static helpers that turn the unit settings into a string resource id for the fuel or electric
 * consumption label. The private constructor stops the class from being instantiated.
 */
package de.tellero.carnet.app.tripstatistics;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;

@SuppressWarnings({ "PMD.FileTabsCheck", "PMD.UseLocaleWithCaseConversions" })
public class TripStatisticUtil {

    private TripStatisticUtil(){
        // do nothing
    }

    // Units measured as fuel per distance get the Consumption label, and any other unit gets the
    // Economy label.
    public static int getFuelConsumptionLabel(final UnitSpec unitSpec) {
        final boolean isFuelPerDistance = unitSpec.isConsumptionMeasuredInFuelUnitsPerDistance();
        if (isFuelPerDistance) {
            return R.string.RTS_Label_Fuel_Consumption;
        } else {
            return R.string.RTS_Label_Fuel_Economy;
        }
    }

    // Follows the same rule for energy: energy per distance gets E_Consumption, and anything else
    // gets E_Economy.
    public static int getEConsumptionLabel(final UnitSpec unitSpec) {
         final boolean isFuelPerDistance = unitSpec.isConsumptionMeasuredInEnergyPerDistance();
        if (isFuelPerDistance) {
            return R.string.RTS_Label_E_Consumption;
        } else {
            return R.string.RTS_Label_E_Economy;
        }
    }
}
