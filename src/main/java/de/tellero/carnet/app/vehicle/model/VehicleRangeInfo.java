/*
 * Derives electric, combustion and hybrid ranges from a VehicleStatus or from a charger's cruising
 * range data, using Integer.MAX_VALUE to mean no range. Each engine slot is routed by its
 * SimpleEngineType, and ranges outside 0 to 9999 become Integer.MAX_VALUE.
 */
package de.tellero.carnet.app.vehicle.model;

import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.CruisingRangeStatusData;

public class VehicleRangeInfo {

	/**
	 * These initial values matter only for the data constructors; the no-arg constructor
	 * overwrites both with 0.
	 */
	private int combustionRange = Integer.MAX_VALUE;
	private int electricRange = Integer.MAX_VALUE;
    private int hybridRange;

	/**
	 * Every has*Range check is true for this instance, since all three ranges are 0.
	 */
	public VehicleRangeInfo() {
		combustionRange = 0;
		electricRange = 0;
	}

	public VehicleRangeInfo(VehicleStatus vehicleStatus) {
		evaluateEngineRange(vehicleStatus.getPrimarySimpleEngineType(), vehicleStatus.getPrimaryEngineRange());
		// If both slots have the same engine type, the secondary range overwrites the primary one.
		evaluateEngineRange(vehicleStatus.getSecondarySimpleEngineType(), vehicleStatus.getSecondaryEngineRange());
		// The combined range is copied without the 0 to 9999 check, so only Integer.MAX_VALUE
		// marks it missing.
		hybridRange = vehicleStatus.getCombinedRange();
	}

	public VehicleRangeInfo(Charger charger) {
		CruisingRangeStatusData cruisingRange = charger.getStatus().getCruisingRangeStatusData();
		evaluateEngineRange(cruisingRange.getPrimarySimpleEngineType(), cruisingRange.getPrimaryEngineRange());
		evaluateEngineRange(cruisingRange.getSecondarySimpleEngineType(), cruisingRange.getSecondaryEngineRange());
		hybridRange = cruisingRange.getHybridRange();
	}

	private void evaluateEngineRange(SimpleEngineType engineType, int engineRange) {

		switch (engineType) {
			case ELECTRIC:
				electricRange = isValidEngineRange(engineRange) ? engineRange : Integer.MAX_VALUE;
				break;

			case COMBUSTION:
				combustionRange = isValidEngineRange(engineRange) ? engineRange : Integer.MAX_VALUE;
				break;

			// UNKNOWN and CNG leave the matching range at Integer.MAX_VALUE.
			default:
				break;
		}
	}

	private boolean isValidEngineRange(int engineRange) {
		// Example: 9999 is kept, while 10000 or -1 become Integer.MAX_VALUE in
		// evaluateEngineRange.
		return engineRange >= 0 && engineRange < 10000;
	}

	public boolean hasElectricRange() {
		return electricRange != Integer.MAX_VALUE;
	}

	public boolean hasCombustionRange() {
		return combustionRange != Integer.MAX_VALUE;
	}

	public boolean hasHybridRange() {
		return hybridRange != Integer.MAX_VALUE;
	}

	public int getCombustionRange() {
		return combustionRange;
	}

	public int getElectricRange() {
		return electricRange;
	}

	public int getHybridRange() {
		return hybridRange;
	}
}
