/*
 * Picks string resource ids for consumption labels from the unit settings: a consumption label for
 * amount-per-distance units, an economy label otherwise.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;

public class TripStatisticUtil {

	private TripStatisticUtil() {
		// utility class, do nothing
	}
	
	/**
	 * Returns a resource id, not text. A null unitSpec throws NullPointerException.
	 */
	public static int getFuelConsumptionLabel(UnitSpec unitSpec) {
		if (unitSpec.isConsumptionMeasuredInFuelUnitsPerDistance()) {
			return R.string.RTS_Label_Fuel_Consumption;
		} else {
			return R.string.RTS_Label_Fuel_Economy;
		}
	}

	public static int getEConsumptionLabel(UnitSpec unitSpec) {
		if (unitSpec.isConsumptionMeasuredInEnergyPerDistance()) {
			return R.string.RTS_Label_E_Consumption;
		} else {
			return R.string.RTS_Label_E_Economy;
		}
	}

}
