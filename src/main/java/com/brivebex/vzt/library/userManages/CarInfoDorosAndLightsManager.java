/*
 * Turns the vehicle status lists of door and window states, plus the parking-light bean, into
 * yes/no answers for display. Each per-part getter delegates to one of two lookup helpers. Each
 * helper scans a list for the first entry with a given id and compares its status, so a part
 * missing from the list reads as not open. lockStatus instead scans every entry and combines the
 * four side doors. A single lazily created instance is shared through getInstance, and no method
 * keeps state between calls.
 */
package com.brivebex.vzt.library.userManages;

import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;

import java.util.List;

/**
 * 根据全车状态来判断车门状态
 */

public class CarInfoDorosAndLightsManager {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static CarInfoDorosAndLightsManager carInfoDorosAndLightsManager;

    private CarInfoDorosAndLightsManager() {
    }

    public static CarInfoDorosAndLightsManager getInstance() {
        if (carInfoDorosAndLightsManager == null)
            carInfoDorosAndLightsManager = new CarInfoDorosAndLightsManager();
        return carInfoDorosAndLightsManager;
    }

    /**
     * 判断是否锁车
     */
    public boolean lockStatus(List<NIDoorState> doors) {
        // Starts as locked and can only flip to false, so an empty list yields true; a null list
        // throws NullPointerException in the for-each loop.
        boolean isLock = true;
        // Every entry is checked, so if a door appears twice, either copy being OPEN or
        // CLOSED_UNLOCKED marks the car unlocked. Ids other than the four side doors, such as
        // REAR_FLAP, never affect the result, and other statuses leave the flag unchanged. For
        // example, front-left CLOSED_UNLOCKED with three doors in any other status gives false.
        for (NIDoorState doorState : doors) {

            if (doorState.getDoorId() == NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR) {//左前门
                if (doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.OPEN || doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED)
                    isLock = false;
            }
            if (doorState.getDoorId() == NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR) {//右前门
                if (doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.OPEN || doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED)
                    isLock = false;
            }
            if (doorState.getDoorId() == NIDoorStateDoorIdEnum.REAR_LEFT_DOOR) {//左后门
                if (doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.OPEN || doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED)
                    isLock = false;
            }
            if (doorState.getDoorId() == NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR) {//右后门
                if (doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.OPEN || doorState.getDoorStatus() == NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED)
                    isLock = false;
            }
        }

        return isLock;
    }

    /**
     * 获取左前门状态
     */
    public boolean frontLeftDoorStatus(List<NIDoorState> doors) {
        return checkDoorStatusOpen(doors, NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR);
    }

    /**
     * 获取右前门状态
     */
    public boolean frontRightDoorStatus(List<NIDoorState> doors) {
        return checkDoorStatusOpen(doors, NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR);
    }

    /**
     * 获取左后门状态
     */
    public boolean rearLeftDoorStatus(List<NIDoorState> doors) {
        return checkDoorStatusOpen(doors, NIDoorStateDoorIdEnum.REAR_LEFT_DOOR);
    }

    /**
     * 获取右后门状态
     */
    public boolean rearRightDoorStatus(List<NIDoorState> doors) {
        return checkDoorStatusOpen(doors, NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR);
    }

    /**
     * 获取尾门状态
     */
    public boolean rearFlapStatus(List<NIDoorState> doors) {
        // Same first-match lookup as the side doors; the REAR_FLAP entry plays no part in
        // lockStatus.
        return checkDoorStatusOpen(doors, NIDoorStateDoorIdEnum.REAR_FLAP);
    }

    /**
     * 判断是否支持天窗
     */
    public boolean sunroofSupport(List<NIWindowState> windows) {
        // True unless the first SUN_ROOF entry has a null status or UNSUPPORTED. When the list has
        // no SUN_ROOF entry, both lookups return false, so the result is true; an empty list, for
        // example, reports the sunroof as supported.
        return !checkWindowStatus(windows, NIWindowStateWindowIdEnum.SUN_ROOF, null) && !checkWindowStatus(windows, NIWindowStateWindowIdEnum.SUN_ROOF, NIWindowStateWindowStatusEnum.UNSUPPORTED);
    }

    /**
     * 获取天窗状态
     */
    public boolean sunroofStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.SUN_ROOF);
    }

    /**
     * 获取敞篷顶状态
     */
    public boolean convertibleTopStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.CONVERTIBLE_TOP);
    }

    /**
     * 获取发动机盖状态
     */
    public boolean engineHoodStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.ENGINE_HOOD);
    }

    /**
     * 获取左前窗状态
     */
    public boolean frontLeftWindowStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.LEFT_WINDOW);
    }

    /**
     * 获取右前窗状态
     */
    public boolean frontRightWindowStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.RIGHT_WINDOW);
    }

    /**
     * 获取左后窗状态
     */
    public boolean rearLeftWindowStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.REAR_LEFT_WINDOW);
    }

    /**
     * 获取右后窗状态
     */
    public boolean rearRightWindowStatus(List<NIWindowState> windows) {
        return checkWindowStatusOpen(windows, NIWindowStateWindowIdEnum.REAR_RIGHT_WINDOW);
    }

    /**
     * 左车灯状态
     */
    public boolean leftParkingLightStatus(NIParkingLights parkingLights) {
        // A null bean gives false. Otherwise the value is compared case-insensitively, so "LEFT"
        // and "Both" both count as lit on the left, and a null value matches neither literal and
        // gives false.
        return parkingLights != null && ("left".equalsIgnoreCase(parkingLights.getParkingLight()) || "both".equalsIgnoreCase(parkingLights.getParkingLight()));
    }

    /**
     * 右车灯状态
     */
    public boolean rightParkingLightStatus(NIParkingLights parkingLights) {
        // Mirror of the left check: "both" counts for both sides, so left and right can be true
        // together.
        return parkingLights != null && ("right".equalsIgnoreCase(parkingLights.getParkingLight()) || "both".equalsIgnoreCase(parkingLights.getParkingLight()));
    }

    /**
     * 判断车门状态
     */
    public boolean checkDoorStatus(List<NIDoorState> doors, NIDoorStateDoorIdEnum doorIdEnum, NIDoorStateDoorStatusEnum doorStatusEnum) {
        // Returns at the first entry whose id matches, so later duplicates are ignored; with no
        // matching entry, or an empty list, the answer is false whatever status was asked for.
        for (NIDoorState doorState : doors)
            if (doorIdEnum == doorState.getDoorId())
                return doorStatusEnum == doorState.getDoorStatus();
        return false;
    }

    /**
     * 判断车门状态是否open
     */
    public boolean checkDoorStatusOpen(List<NIDoorState> doors, NIDoorStateDoorIdEnum doorIdEnum) {
        return checkDoorStatus(doors, doorIdEnum, NIDoorStateDoorStatusEnum.OPEN);
    }

    /**
     * 判断车窗状态
     */
    private boolean checkWindowStatus(List<NIWindowState> windows, NIWindowStateWindowIdEnum windowIdEnum, NIWindowStateWindowStatusEnum windowStatusEnum) {
        // Same first-match rule as checkDoorStatus; passing a null status asks whether the entry's
        // status is null, which sunroofSupport relies on.
        for (NIWindowState windowState : windows)
            if (windowIdEnum == windowState.getWindowId())
                return windowStatusEnum == windowState.getWindowStatus();
        return false;
    }

    /**
     * 判断车窗状态是否open
     */
    private boolean checkWindowStatusOpen(List<NIWindowState> windows, NIWindowStateWindowIdEnum windowIdEnum) {
        // Any status other than OPEN, including null, reads as not open.
        return checkWindowStatus(windows, windowIdEnum, NIWindowStateWindowStatusEnum.OPEN);
    }
}
