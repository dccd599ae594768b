package de.tellero.carnet.oldapp.smartwatch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum definition of the various action types that can be triggered by the
 *   wearable application. Some types actions might have additional data
 *   attached. See: {@link Action#getActionData()}.
 */
public enum ActionTypeEnum {

	ActionTypeLoadVehicleStatus(1),
	ActionTypeStartClima(4),
	ActionTypeStopClima(5),
	ActionTypeStartCharging(6),
	ActionTypeStopCharging(7),
	ActionTypeGetRecentVehicleStatus(9),
	ActionTypeRemoteUnlock(10),
	ActionTypeRemoteLock(11),
	ActionTypeLoadMapForLPP(13),
	ActionTypeStartAuxHeating(15),
	ActionTypeStopAuxHeating(16),
	ActionTypeGetCertificate(19),
	ActionTypeCheckVersionCompatibility(20);

	private final int value;
	/**
	 * Filled after all constants exist; if two constants shared a value, the later one would win.
	 */
	private static Map<Integer, ActionTypeEnum> map = new HashMap<>();

	static {
		for (ActionTypeEnum ate : ActionTypeEnum.values()) {
			map.put(ate.value, ate);
		}
	}

	/**
	 * Overloads the built-in valueOf(String); an id with no constant, e.g. 2, returns null.
	 */
	public static ActionTypeEnum valueOf(int value) {
		return map.get(value);
	}

	private ActionTypeEnum(int value) {
		this.value = value;
	}

	/**
	 * Gets the actionTypeId used to uniquely identify the type of
	 *   action.
	 * 
	 * @return
	 */
	public int getActionTypeID() {
		return value;
	}
}
