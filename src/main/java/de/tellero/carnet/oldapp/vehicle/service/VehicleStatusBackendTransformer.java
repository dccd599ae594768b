/*
 * Turns the data entries of a stored status reply into a VehicleStatus. Each value is looked up by
 * field id across all entries, with the first match winning, and read as an integer. Missing or
 * unparsable fields become 0 in one helper and null in the other, and callers turn null into
 * Integer.MAX_VALUE or a fixed status. The body status folds the lock fields into one central lock
 * value and lists the doors, bonnet, trunk, optional sunroof, parking lights and windows as
 * components. The timestamp is the newest car-sent UTC time among all fields.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.model.CentralLockStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleBodyStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponent;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentType;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import java.util.ArrayList;
import java.util.List;

public class VehicleStatusBackendTransformer {

    /**
     * Ids of the lock and open-state fields per door and of the window fields; lookups compare
     * them without regard to letter case.
     */
    public final static String DOOR_LOCKED_FL = "0x0301040001";

    public final static String DOOR_FL = "0x0301040002";
    public static final String DOOR_LOCKED_RL = "0x0301040004";
    public static final String DOOR_RL = "0x0301040005";

    public final static String DOOR_LOCKED_FR = "0x0301040007";

    public final static String DOOR_FR = "0x0301040008";


    public final static String DOOR_LOCKED_RR = "0x030104000A";
    public static final String DOOR_RR = "0x030104000B";
    public static final String WINDOW_FL = "0x0301050001";
    public static final String WINDOW_RL = "0x0301050003";

    public static final String WINDOW_FR = "0x0301050005";

    public static final String WINDOW_RR = "0x0301050007";

    /**
     * Fields that may be missing are stored as Integer.MAX_VALUE, while fuel level and combined
     * range fall back to 0.
     */
    public static VehicleStatus convertToVehicleStatus(List<Data> vehicleData) {

        VehicleStatus status = new VehicleStatus();

        status.setTimestamp(getNewestTimeStamp(vehicleData));
        status.setBodyStatus(getBodyStatus(vehicleData));
        status.setFuelLevel(getIntValueForId(vehicleData, "0x030103000A"));
        {
            Integer value = getIntegerValueForId(vehicleData, "0x0101010002");
            status.setMileage(value != null ? value : Integer.MAX_VALUE);
        }

        {
            // Service values are negated, so a backend value of -30 is stored as 30; a missing
            // value is stored as Integer.MAX_VALUE instead.
            Integer value = getIntegerValueForId(vehicleData, "0x0203010002");
            if (value != null) status.setNextOilServiceInDays(value * -1);
            else                status.setNextOilServiceInDays(Integer.MAX_VALUE);
        }

        {
            Integer value = getIntegerValueForId(vehicleData, "0x0203010001");
            if (value != null) status.setNextOilServiceInKm(value * -1);
            else                status.setNextOilServiceInKm(Integer.MAX_VALUE);
        }

        {
            Integer value = getIntegerValueForId(vehicleData, "0x0203010004");
            if (value != null) status.setNextServiceInDays(value * -1);
            else                status.setNextServiceInDays(Integer.MAX_VALUE);
        }

        {
            Integer value = getIntegerValueForId(vehicleData, "0x0203010003");
            if (value != null) status.setNextServiceInKm(value * -1);
            else                status.setNextServiceInKm(Integer.MAX_VALUE);
        }

        {
            status.setCombinedRange(getIntValueForId(vehicleData, "0x0301030005"));

            // The engine type integers, possibly null, are passed straight to EngineType.valueOf,
            // which decides their mapping.
            Integer type = getIntegerValueForId(vehicleData, "0x0301030007");
            status.setPrimaryEngineType(VehicleStatus.EngineType.valueOf(type));

            Integer value = getIntegerValueForId(vehicleData, "0x0301030006");
            status.setPrimaryEngineRange(value != null ? value : Integer.MAX_VALUE);

            type = getIntegerValueForId(vehicleData, "0x0301030009");
            status.setSecondaryEngineType(VehicleStatus.EngineType.valueOf(type));

            value = getIntegerValueForId(vehicleData, "0x0301030008");
            status.setSecondaryEngineRange(value != null ? value : Integer.MAX_VALUE);
        }


        return status;
    }

    /**
     * A missing or unparsable field falls back to 1 and thus INVALID; 0 gives NOT_SUPPORTED, 2
     * OPEN, 3 CLOSED and any other number INVALID.
     */
    private static VehicleComponentStatus createDoorOrWindowStatusById(List<Data> list, String id) {

        Integer dataFromField = getIntegerValueForId(list, id);
        int cmpValue = dataFromField != null ? dataFromField : 1;

        VehicleComponentStatus result;
        switch (cmpValue) {
            case 0:
                result = VehicleComponentStatus.NOT_SUPPORTED;
                break;
            case 1:
                result = VehicleComponentStatus.INVALID;
                break;
            case 2:
                result = VehicleComponentStatus.OPEN;
                break;
            case 3:
                result = VehicleComponentStatus.CLOSED;
                break;
            default:
                result = VehicleComponentStatus.INVALID;
                break;
        }
        return result;
    }

    /**
     * Starts from 0 and keeps the largest epoch time of any field's tsCarSentUtc, so an empty list
     * yields 0.
     */
    private static long getNewestTimeStamp(List<Data> vehicleData) {
        long result = 0;
        for(Data data:vehicleData) {
            for (Field field:data.getFields()){
                long temp = FormatUtils.getUTCDateStringAsDate(field.getTsCarSentUtc()).getTime();
                if (temp>result)
                    result = temp;
            }
        }
        return result;
    }

    /**
     * Returns 0 when the id is null, no field matches, or the value is not a number; parse errors
     * are logged.
     */
    private static int getIntValueForId(List<Data> vehicleData, String identifier){
        int result = 0;
        if (identifier!= null) {
            Field field = getFieldForId(vehicleData, identifier);
            if(field!=null)
                try {
                    Integer integer = Integer.valueOf(field.getValue());
                    if(integer!=null)
                        result = integer;
                } catch (Exception ex) {
                    L.e(ex);
                }
        }
        return result;
    }

    /**
     * Like getIntValueForId but returns null instead of 0, so callers can tell a missing value
     * from a real zero.
     */
    private static Integer getIntegerValueForId(List<Data> vehicleData, String identifier){
        Integer result = null;
        if (identifier!= null) {
            Field field = getFieldForId(vehicleData, identifier);
            if(field!=null)
                try {
                    result = Integer.valueOf(field.getValue());
                } catch (Exception ex) {
                    L.e(ex);
                }
        }
        return result;
    }

    /**
     * Scans entries in list order and their fields in order, comparing ids without case; the first
     * match wins and null means none matched.
     */
    private static Field getFieldForId(List<Data> dataList, String id){
        for(Data data:dataList) {
            for (Field f : data.getFields()) {
                if(f.getId().equalsIgnoreCase(id)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static VehicleBodyStatus getBodyStatus(List<Data> vehicleData) {
        VehicleBodyStatus bodyStatus = new VehicleBodyStatus();

        // isLocked reads a missing field as 0, which counts as locked.
        boolean leftSideLocked = isLocked(vehicleData, DOOR_LOCKED_FL);
        boolean rearLeftLocked = isLocked(vehicleData, DOOR_LOCKED_RL);

        boolean rightSideLocked = isLocked(vehicleData, DOOR_LOCKED_FR);
        boolean rearRightLocked = isLocked(vehicleData, DOOR_LOCKED_RR);
        boolean trunkLocked = isLocked(vehicleData, "0x030104000D");

        // LOCKED only when all five lock fields report locked; a single unlocked door or trunk
        // gives UNLOCKED.
        if (leftSideLocked && rightSideLocked && rearLeftLocked && rearRightLocked && trunkLocked) {
            bodyStatus.setCentralLockStatus(CentralLockStatus.LOCKED);
        } else {
            bodyStatus.setCentralLockStatus(CentralLockStatus.UNLOCKED);
        }


        List<VehicleComponent> vehicleComponentList = new ArrayList<>();
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.FRONTLEFT, createDoorOrWindowStatusById(vehicleData, DOOR_FL)));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.FRONTRIGHT, createDoorOrWindowStatusById(vehicleData, DOOR_FR)));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.REARLEFT, createDoorOrWindowStatusById(vehicleData, DOOR_RL)));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.REARRIGHT, createDoorOrWindowStatusById(vehicleData, DOOR_RR)));

        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.BONNET, VehicleComponentPosition.NONE, createDoorOrWindowStatusById(vehicleData, "0x0301040011")));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.TRUNK, VehicleComponentPosition.NONE, createDoorOrWindowStatusById(vehicleData, "0x030104000E")));

        // Listed unless the field reports NOT_SUPPORTED; a missing field yields INVALID and is
        // still listed.
        VehicleComponentStatus sunroofStatus = createDoorOrWindowStatusById(vehicleData, "0x030105000B");
        if (sunroofStatus != VehicleComponentStatus.NOT_SUPPORTED) {
            vehicleComponentList.add(new VehicleComponent(VehicleComponentType.SUNROOF, VehicleComponentPosition.NONE, sunroofStatus));
        }


        boolean leftLighOn = false;
        boolean rightLightOn = false;
        // A missing field reads as 0 and so adds no parking light; 3 turns on the left, 4 the
        // right and 5 both.
        int lightStatus = getIntValueForId(vehicleData, "0x0301010001");
        switch (lightStatus) {
            case 3:
                leftLighOn = true;
                break;
            case 4:
                rightLightOn = true;
                break;
            case 5:
                leftLighOn = true;
                rightLightOn = true;
                break;
        }

        if (leftLighOn) {
            vehicleComponentList.add(new VehicleComponent(VehicleComponentType.PARKING_LIGHTS, VehicleComponentPosition.LEFT, VehicleComponentStatus.ON));
        }

        if (rightLightOn) {
            vehicleComponentList.add(new VehicleComponent(VehicleComponentType.PARKING_LIGHTS, VehicleComponentPosition.RIGHT, VehicleComponentStatus.ON));
        }

        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.FRONTLEFT, createDoorOrWindowStatusById(vehicleData, WINDOW_FL)));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.FRONTRIGHT, createDoorOrWindowStatusById(vehicleData, WINDOW_FR)));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.REARLEFT, createDoorOrWindowStatusById(vehicleData, WINDOW_RL)));
        vehicleComponentList.add(new VehicleComponent(VehicleComponentType.WINDOW, VehicleComponentPosition.REARRIGHT, createDoorOrWindowStatusById(vehicleData, WINDOW_RR)));

        bodyStatus.setVehicleComponents(vehicleComponentList);
        return bodyStatus;
    }

    /**
     * Values 0 and 2 count as locked, and every other value as unlocked.
     */
    private static boolean isLocked(List<Data> vehicleData, String id) {
        int ret = getIntValueForId(vehicleData, id);
        return ret == 0 || ret == 2;
    }
}
