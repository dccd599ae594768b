/*
 * Holds one vehicle status snapshot: timestamp, validity flag, engine types and ranges, mileage,
 * service intervals, fill levels and body status. Integer fields start at Integer.MAX_VALUE, which
 * VehicleRangeInfo reads as no range. clone gives a copy whose BodyStatus is deep-copied, and the
 * nested EngineType enum maps integer codes to engine types and each engine type to a
 * SimpleEngineType.
 */
package de.tellero.carnet.app.vehicle.model;

import de.tellero.carnet.app.utils.L;

import java.util.HashMap;
import java.util.Map;

public class VehicleStatus implements Cloneable {

	private long timestamp;
	private boolean invalid;

	/**
	 * engine_type_invalid maps to UNKNOWN, so an unset engine contributes no range to
	 * VehicleRangeInfo.
	 */
	private EngineType primaryEngineType = EngineType.engine_type_invalid;
	private EngineType secondaryEngineType = EngineType.engine_type_invalid;

	private int primaryEngineRange = Integer.MAX_VALUE;
	private int secondaryEngineRange = Integer.MAX_VALUE;
	private int combinedRange = Integer.MAX_VALUE;

	/**
	 * Like the ranges, these start at Integer.MAX_VALUE, so a value that was never set reads as
	 * that number.
	 */
	private int mileage = Integer.MAX_VALUE;
	private int nextServiceInKm = Integer.MAX_VALUE;
	private int nextServiceInDays = Integer.MAX_VALUE;
	private int nextOilServiceInKm = Integer.MAX_VALUE;
	private int nextOilServiceInDays = Integer.MAX_VALUE;
	private int fuelLevel = Integer.MAX_VALUE;
	private int electricLevel = Integer.MAX_VALUE;

	private BodyStatus bodyStatus = new BodyStatus();

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getCombinedRange() {
		return combinedRange;
	}

	public void setCombinedRange(int combinedRange) {
		this.combinedRange = combinedRange;
	}

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public int getNextServiceInKm() {
		return nextServiceInKm;
	}

	public void setNextServiceInKm(int nextServiceInKm) {
		this.nextServiceInKm = nextServiceInKm;
	}

	public int getNextServiceInDays() {
		return nextServiceInDays;
	}

	public void setNextServiceInDays(int nextServiceInDays) {
		this.nextServiceInDays = nextServiceInDays;
	}

	public int getNextOilServiceInKm() {
		return nextOilServiceInKm;
	}

	public void setNextOilServiceInKm(int nextOilServiceInKm) {
		this.nextOilServiceInKm = nextOilServiceInKm;
	}

	public int getNextOilServiceInDays() {
		return nextOilServiceInDays;
	}

	public void setNextOilServiceInDays(int nextOilServiceInDays) {
		this.nextOilServiceInDays = nextOilServiceInDays;
	}

	public int getFuelLevel() {
		return fuelLevel;
	}

	public void setFuelLevel(int fuelLevel) {
		this.fuelLevel = fuelLevel;
	}

	public int getElectricLevel() {
		return electricLevel;
	}

	public void setElectricLevel(int electricLevel) {
		this.electricLevel = electricLevel;
	}

	public BodyStatus getBodyStatus() {
		// A null body status yields a fresh empty BodyStatus that is not stored, so changes made
		// to it are lost.
		return bodyStatus != null ? bodyStatus : new BodyStatus();
	}

	public void setBodyStatus(BodyStatus bodyStatus) {
		this.bodyStatus = bodyStatus;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void setPrimaryEngineType(EngineType engineType) {
		primaryEngineType = engineType;
	}

	public void setSecondaryEngineType(EngineType engineType) {
		secondaryEngineType = engineType;
	}

	public void setPrimaryEngineRange(int engineRange) {
		primaryEngineRange = engineRange;
	}

	public void setSecondaryEngineRange(int engineRange) {
		secondaryEngineRange = engineRange;
	}

	public SimpleEngineType getPrimarySimpleEngineType() {
		// The engine type must not be null, as it is dereferenced here.
		return primaryEngineType.getSimpleEngineType();
	}

	public SimpleEngineType getSecondarySimpleEngineType() {
		return secondaryEngineType.getSimpleEngineType();
	}

	public int getPrimaryEngineRange() {
		return primaryEngineRange;
	}

	public int getSecondaryEngineRange() {
		return secondaryEngineRange;
	}

	@Override
	public VehicleStatus clone() {
		VehicleStatus cloned;

		try {
			// super.clone copies every primitive and enum field; only bodyStatus needs its own
			// copy below.
			cloned = (VehicleStatus) super.clone();
		} catch (Exception e) {
			// This fallback copies each field by hand, so any field added to the class must be
			// added here too.
			cloned = new VehicleStatus();
			cloned.timestamp = this.timestamp;
			cloned.invalid = this.invalid;
			cloned.primaryEngineType = this.primaryEngineType;
			cloned.secondaryEngineType = this.secondaryEngineType;
			cloned.primaryEngineRange = this.primaryEngineRange;
			cloned.secondaryEngineRange = this.secondaryEngineRange;
			cloned.combinedRange = this.combinedRange;
			cloned.mileage = this.mileage;
			cloned.nextServiceInKm = this.nextServiceInKm;
			cloned.nextServiceInDays = this.nextServiceInDays;
			cloned.nextOilServiceInKm = this.nextOilServiceInKm;
			cloned.nextOilServiceInDays = this.nextOilServiceInDays;
			cloned.fuelLevel = this.fuelLevel;
			cloned.electricLevel = this.electricLevel;

			L.e(e);
		}

		if (bodyStatus != null) {
			// Deep-copies the components so the copy's body state can change alone; after
			// super.clone a null body status stays null.
			cloned.bodyStatus = bodyStatus.clone();
		}

		return cloned;
	}

	/**
	 * Detailed engine types with an integer code and a SimpleEngineType; petrol, gas, diesel,
	 * gasoline, cng and lpg all map to COMBUSTION, so no constant maps to SimpleEngineType.CNG.
	 */
	public enum EngineType {
		engine_type_unsupported(0, SimpleEngineType.UNKNOWN),
		engine_type_invalid(1, SimpleEngineType.UNKNOWN),
		engine_type_petrol(2, SimpleEngineType.COMBUSTION),
		engine_type_electric(3, SimpleEngineType.ELECTRIC),
		engine_type_gas(4, SimpleEngineType.COMBUSTION),
		engine_type_diesel(5, SimpleEngineType.COMBUSTION),
		engine_type_gasoline(6, SimpleEngineType.COMBUSTION),
		engine_type_cng(7, SimpleEngineType.COMBUSTION),
		engine_type_lpg(8, SimpleEngineType.COMBUSTION);

		/**
		 * Filled once when the enum class is initialized, after all constants exist, keyed by each
		 * code from 0 to 8.
		 */
		private static Map<Integer, EngineType> map = new HashMap<Integer, EngineType>();

		static {
			for (EngineType legEnum : EngineType.values()) {
				map.put(legEnum.value, legEnum);
			}
		}

		private final int value;
		private final SimpleEngineType simpleEngineType;

		private EngineType(int value, SimpleEngineType simpleEngineType) {
			this.value = value;
			this.simpleEngineType = simpleEngineType;
		}

		public int value() {
			return value;
		}

		/**
		 * Overloads the generated valueOf(String); null and unknown codes both fall back to code
		 * 0. Example: valueOf(5) gives engine_type_diesel, while valueOf(42) gives
		 * engine_type_unsupported.
		 */
		public static EngineType valueOf(Integer legEnum) {
			if (legEnum == null) {
				legEnum = 0;
			}
			EngineType result = map.get(legEnum);
			if (result == null) {
				result = map.get(0);
			}
			return result;
		}

		public SimpleEngineType getSimpleEngineType() {
			return simpleEngineType;
		}
	}
}
