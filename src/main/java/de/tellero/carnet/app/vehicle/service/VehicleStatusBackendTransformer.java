/*
 * Turns the backend's list of Data groups into a VehicleStatus by looking up Field entries by hex
 * id strings. convertToVehicleStatus sets the newest send time, body status, levels, mileage,
 * service intervals and ranges. Each value comes from getIntValueForId, which gives 0 on any
 * failure, or getIntegerValueForId, which gives Integer.MAX_VALUE on any failure. getBodyStatus
 * derives the central lock state from five lock fields and builds the list of doors, bonnet,
 * trunk, sunroof, parking lights and windows. Every lookup scans all groups linearly and takes the
 * first field whose id matches, ignoring case.
 */
package de.tellero.carnet.app.vehicle.service;

import android.text.TextUtils;

import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.model.BodyStatus;
import de.tellero.carnet.app.vehicle.model.CentralLockStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponent;
import de.tellero.carnet.app.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponentType;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;

import java.util.ArrayList;
import java.util.List;

public class VehicleStatusBackendTransformer {

    /**
     * Each door has a lock field and a state field: the lock ids go to isLocked and the state ids
     * go to createDoorOrWindowStatusById.
     */
    public static final String DOOR_LOCKED_FL = "0x0301040001";
    public static final String DOOR_FL = "0x0301040002";

    public static final String DOOR_LOCKED_RL = "0x0301040004";
    public static final String DOOR_RL = "0x0301040005";

    public static final String DOOR_LOCKED_FR = "0x0301040007";
    public static final String DOOR_FR = "0x0301040008";

    public static final String DOOR_LOCKED_RR = "0x030104000A";
    public static final String DOOR_RR = "0x030104000B";

    /**
     * Window state fields, decoded with the same codes as doors.
     */
    public static final String WINDOW_FL = "0x0301050001";
    public static final String WINDOW_RL = "0x0301050003";
    public static final String WINDOW_FR = "0x0301050005";
    public static final String WINDOW_RR = "0x0301050007";

    /**
     * Expects a non-null list; getNewestTimeStamp calls getTime directly on the parsed send time
     * of every field, so each field needs a send time the parser turns into a date.
     */
    public static VehicleStatus convertToVehicleStatus(List<Data> vehicleData) {
        VehicleStatus vehicleStatus = new VehicleStatus();
        vehicleStatus.setTimestamp(getNewestTimeStamp(vehicleData));

        vehicleStatus.setBodyStatus(getBodyStatus(vehicleData));
        // Levels use getIntValueForId, so a missing or unparsable level becomes 0 rather than
        // MAX_VALUE.
        vehicleStatus.setFuelLevel(getIntValueForId(vehicleData, "0x030103000A"));
        vehicleStatus.setElectricLevel(getIntValueForId(vehicleData, "0x0301030002"));
        Integer mileageCandidate = getIntegerValueForId(vehicleData, "0x0101010002");
        // getIntegerValueForId never returns null, so the check only guards the fallback;
        // MAX_VALUE marks an unknown mileage.
        vehicleStatus.setMileage(mileageCandidate != null ? mileageCandidate : Integer.MAX_VALUE);

        Integer nextOilInDays = getIntegerValueForId(vehicleData, "0x0203010002");
        // The sign is flipped, so a field value of -30 becomes 30. MAX_VALUE is passed through
        // unchanged so it keeps meaning unknown instead of becoming -MAX_VALUE. Integer.MIN_VALUE
        // would stay MIN_VALUE after negation because of overflow.
        if (nextOilInDays != null && nextOilInDays != Integer.MAX_VALUE) {
            vehicleStatus.setNextOilServiceInDays(nextOilInDays * -1);
        } else {
            vehicleStatus.setNextOilServiceInDays(Integer.MAX_VALUE);
        }

        Integer nextOilInKm = getIntegerValueForId(vehicleData, "0x0203010001");
        // Same negation and MAX_VALUE passthrough as the day interval, here for kilometres: -1500
        // becomes 1500.
        if (nextOilInKm != null && nextOilInKm != Integer.MAX_VALUE) {
            vehicleStatus.setNextOilServiceInKm(nextOilInKm * -1);
        } else {
            vehicleStatus.setNextOilServiceInKm(Integer.MAX_VALUE);
        }

        Integer nextServiceInDays = getIntegerValueForId(vehicleData, "0x0203010004");
        // Same rule for the general service interval in days.
        if (nextServiceInDays != null && nextServiceInDays != Integer.MAX_VALUE) {
            vehicleStatus.setNextServiceInDays(nextServiceInDays * -1);
        } else {
            vehicleStatus.setNextServiceInDays(Integer.MAX_VALUE);
        }

        Integer nextServiceInKm = getIntegerValueForId(vehicleData, "0x0203010003");
        // Same rule for the general service interval in kilometres.
        if (nextServiceInKm != null && nextServiceInKm != Integer.MAX_VALUE) {
            vehicleStatus.setNextServiceInKm(nextServiceInKm * -1);
        } else {
            vehicleStatus.setNextServiceInKm(Integer.MAX_VALUE);
        }

        // Ranges
        vehicleStatus.setCombinedRange(getIntValueForId(vehicleData, "0x0301030005"));
        // The raw code, or MAX_VALUE when the field is missing or unparsable, goes to
        // EngineType.valueOf(Integer) for mapping.
        vehicleStatus.setPrimaryEngineType(VehicleStatus.EngineType.valueOf(getIntegerValueForId(vehicleData, "0x0301030007")));

        final Integer primaryEngineRange = getIntegerValueForId(vehicleData, "0x0301030006");
        // Engine ranges keep MAX_VALUE as unknown, like mileage, while the combined range above
        // falls back to 0.
        vehicleStatus.setPrimaryEngineRange(primaryEngineRange != null ? primaryEngineRange : Integer.MAX_VALUE);
        vehicleStatus.setSecondaryEngineType(VehicleStatus.EngineType.valueOf(getIntegerValueForId(vehicleData, "0x0301030009")));

        final Integer secondaryEngineRange = getIntegerValueForId(vehicleData, "0x0301030008");
        vehicleStatus.setSecondaryEngineRange(secondaryEngineRange != null ? secondaryEngineRange : Integer.MAX_VALUE);
        return vehicleStatus;
    }

    /**
     * Maps the raw state code: 0 gives NOT_SUPPORTED, 2 gives OPEN and 3 gives CLOSED. Any other
     * code becomes INVALID, including the MAX_VALUE returned for a missing, empty or unparsable
     * field. For example, value "3" gives CLOSED and an absent field gives INVALID.
     */
    private static VehicleComponentStatus createDoorOrWindowStatusById(List<Data> vehicleData, String id) {
        Integer doorCandidate = getIntegerValueForId(vehicleData, id);
        int doorStatus = doorCandidate != null ? doorCandidate : 1;

        VehicleComponentStatus status;
        switch (doorStatus) {
            case 0:
                status = VehicleComponentStatus.NOT_SUPPORTED;
                break;
            case 2:
                status = VehicleComponentStatus.OPEN;
                break;
            case 3:
                status = VehicleComponentStatus.CLOSED;
                break;
            default:
                status = VehicleComponentStatus.INVALID;
        }
        return status;
    }


    /**
     * Keeps the largest send time in epoch milliseconds across all fields; an empty list, or
     * groups without fields, give 0.
     */
    private static long getNewestTimeStamp(List<Data> vehicleData) {
        long newestTimeStamp = 0L;
        for (Data data : vehicleData) {
            for (Field field : data.getFields()) {
                long newTimeStamp = FormatUtils.getUTCDateStringAsDate(field.getTsCarSentUtc()).getTime();
                if (newTimeStamp > newestTimeStamp) {
                    newestTimeStamp = newTimeStamp;
                }
            }
        }
        return newestTimeStamp;
    }

    /**
     * Returns 0 when id is null, when no field matches, or when parsing fails; a null value also
     * makes Integer.valueOf throw, and the exception is logged. A real 0 and a missing field
     * therefore look the same to callers.
     */
    private static int getIntValueForId(List<Data> vehicleData, String id) {
        int returnValue = 0;
        if (id != null) {
            Field field = getFieldForId(vehicleData, id);
            if (field != null) {
                try {
                    final Integer fieldInteger = Integer.valueOf(field.getValue());
                    returnValue = fieldInteger != null ? fieldInteger : 0;
                } catch (Exception ex) {
                    L.e(ex);
                }
            }
        }
        return returnValue;
    }

    // Falls back to Integer.MAX_VALUE when the field is missing, empty or not a number
    private static Integer getIntegerValueForId(List<Data> vehicleData, String id) {
        Integer returnValue = Integer.MAX_VALUE;
        if (id != null) {
            Field field = getFieldForId(vehicleData, id);
            if (field != null) {
                try {
                    if (!TextUtils.isEmpty(field.getValue())) {
                        // "-30" parses to -30, while "abc" throws; the exception is logged and the
                        // result stays MAX_VALUE.
                        returnValue = Integer.valueOf(field.getValue());
                    } else {
                        returnValue = Integer.MAX_VALUE;
                    }
                } catch (Exception ex) {
                    L.e(ex);
                }
            }
        }
        return returnValue;
    }

    /**
     * The first match wins when several groups share an id. Matching ignores case, so a lowercase
     * "a" in the backend id still matches the constants. Returns null when nothing matches.
     */
    private static Field getFieldForId(List<Data> vehicleData, String id) {
        for (Data data : vehicleData) {
            for (Field field : data.getFields()) {
                if (field.getId().equalsIgnoreCase(id)) {
                    return field;
                }
            }
        }
        return null;
    }


    private static BodyStatus getBodyStatus(List<Data> vehicleData) {
        BodyStatus bodyStatus = new BodyStatus();
        boolean isDoorFLLocked = isLocked(vehicleData, DOOR_LOCKED_FL);
        boolean isDoorRLLocked = isLocked(vehicleData, DOOR_LOCKED_RL);

        boolean isDoorFRLocked = isLocked(vehicleData, DOOR_LOCKED_FR);
        boolean isDoorRRLocked = isLocked(vehicleData, DOOR_LOCKED_RR);

        boolean isTrunkLocked = isLocked(vehicleData, "0x030104000D");

        // Central lock is LOCKED only when all four doors and the trunk lock field count as
        // locked; any other lock code on one of them gives UNLOCKED.
        if (isDoorFLLocked && isDoorFRLocked && isDoorRLLocked && isDoorRRLocked && isTrunkLocked) {
            bodyStatus.setCentralLockStatus(CentralLockStatus.LOCKED);
        } else {
            bodyStatus.setCentralLockStatus(CentralLockStatus.UNLOCKED);
        }

        // List order is four doors, bonnet, trunk, an optional sunroof, parking lights, then four
        // windows.
        List<VehicleComponent> vehicleComponents = new ArrayList<>();

        vehicleComponents.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.FRONTLEFT, createDoorOrWindowStatusById(vehicleData, DOOR_FL)));
        vehicleComponents.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.FRONTRIGHT, createDoorOrWindowStatusById(vehicleData, DOOR_FR)));

        vehicleComponents.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.REARLEFT, createDoorOrWindowStatusById(vehicleData, DOOR_RL)));
        vehicleComponents.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.REARRIGHT, createDoorOrWindowStatusById(vehicleData, DOOR_RR)));

        vehicleComponents.add(new VehicleComponent(VehicleComponentType.BONNET, VehicleComponentPosition.NONE, createDoorOrWindowStatusById(vehicleData, "0x0301040011")));
        vehicleComponents.add(new VehicleComponent(VehicleComponentType.TRUNK, VehicleComponentPosition.NONE, createDoorOrWindowStatusById(vehicleData, "0x030104000E")));
        VehicleComponentStatus sunroofStatus = createDoorOrWindowStatusById(vehicleData, "0x030105000B");
        // Only a NOT_SUPPORTED sunroof (code 0) is left out; a missing sunroof field yields
        // INVALID and is still added.
        if (sunroofStatus != VehicleComponentStatus.NOT_SUPPORTED) {
            vehicleComponents.add(new VehicleComponent(VehicleComponentType.SUNROOF, VehicleComponentPosition.NONE, sunroofStatus));
        }

        // A missing or unparsable field reads as 0, which lights nothing.
        final int parkingLightStatus = getIntValueForId(vehicleData, "0x0301010001");

        boolean isLeftParkingLightOn = false;
        boolean isRightParkingLightOn = false;

        // Codes 3, 4 and 5 mean left, right and both on; 0 to 2 and any other code leave both off,
        // so at most two parking light entries are added.
        switch (parkingLightStatus) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                isLeftParkingLightOn = true;
                isRightParkingLightOn = false;
                break;
            case 4:
                isLeftParkingLightOn = false;
                isRightParkingLightOn = true;
                break;
            case 5:
                isLeftParkingLightOn = true;
                isRightParkingLightOn = true;
                break;
            default:
                break;

        }

        if (isLeftParkingLightOn) {
            vehicleComponents.add(new VehicleComponent(VehicleComponentType.PARKING_LIGHTS, VehicleComponentPosition.LEFT, VehicleComponentStatus.ON));
        }
        if (isRightParkingLightOn) {
            vehicleComponents.add(new VehicleComponent(VehicleComponentType.PARKING_LIGHTS, VehicleComponentPosition.RIGHT, VehicleComponentStatus.ON));
        }

        vehicleComponents.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.FRONTLEFT, createDoorOrWindowStatusById(vehicleData, WINDOW_FL)));
        vehicleComponents.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.FRONTRIGHT, createDoorOrWindowStatusById(vehicleData, WINDOW_FR)));

        vehicleComponents.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.REARLEFT, createDoorOrWindowStatusById(vehicleData, WINDOW_RL)));
        vehicleComponents.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.REARRIGHT, createDoorOrWindowStatusById(vehicleData, WINDOW_RR)));

        bodyStatus.setVehicleComponents(vehicleComponents);
        return bodyStatus;
    }

    /**
     * Codes 0 and 2 count as locked. A missing or unparsable lock field reads as 0 through
     * getIntValueForId and therefore also counts as locked.
     */
    private static boolean isLocked(List<Data> vehicleData, String lockId) {
        int lockStatus = getIntValueForId(vehicleData, lockId);
        return lockStatus == 0 || lockStatus == 2;
    }

}
