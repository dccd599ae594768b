/*
 * Command types keyed by a numeric id, with a reverse lookup from id to constant; the ids are not
 * contiguous.
 */
package de.tellero.carnet.app.smartwatch.model;

import java.util.HashMap;
import java.util.Map;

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


    /**
     * Filled once in the static block below, which runs after every constant exists.
     */
    private static Map<Integer, ActionTypeEnum> map = new HashMap<>();

    static {
        for (ActionTypeEnum action : ActionTypeEnum.values()) {
            map.put(action.value, action);
        }
    }

    private final int value;

    /**
     * Returns null for an id with no constant, for example 2 or 8, unlike the built-in lookup by
     * name, which throws.
     */
    public static ActionTypeEnum valueOf(int pageType) {
        return map.get(pageType);
    }


    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getActionTypeID(){
        return value;
    }
}
