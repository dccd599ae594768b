/*
 * Reads the cached vehicle status for the doors, windows and lights screen and provides the
 * broadcast that tells that screen to refresh. A receiver registered for the
 * "DOROS_AND_LIGHTS_UPDATE_LAYOUT" action gets the vehicle type name and download result that
 * sendUpdateDALBroadcast puts in the intent. hasVehicleStatusData and getVSDataRefreshDateText
 * read the shared CarInfoStaticDataManager cache obtained in the constructor. The per-part status
 * methods work on lists the caller passes in, and each one reduces its list to a boolean through
 * the generic door and window checks at the end of the class.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarInfoDorosAndLightsManager {

    /**
     * Shared cache fetched once through getInstance. The vehicle data and refresh date are read
     * from it again on every call.
     */
    private CarInfoStaticDataManager carInfoStaticDataManager;

    public CarInfoDorosAndLightsManager(Context context) {
        this.carInfoStaticDataManager = CarInfoStaticDataManager.getInstance(context);
    }

    /**
     * Unregister the receiver through the same context. Android throws IllegalArgumentException
     * when asked to unregister a receiver that is not registered.
     */
    public void registerUpdateDALBroadcast(Context context, BroadcastReceiver receiver) {
        IntentFilter updateIntentFilter = new IntentFilter("DOROS_AND_LIGHTS_UPDATE_LAYOUT");
        context.registerReceiver(receiver, updateIntentFilter);
    }

    public void unregisterUpdateDALBroadcast(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public void sendUpdateDALBroadcast(Context context, String vehicleTypeName, int downloadResult) {
        // The action string must match the filter in registerUpdateDALBroadcast exactly, or no
        // registered receiver will be called.
        Intent intent = new Intent("DOROS_AND_LIGHTS_UPDATE_LAYOUT");
        intent.putExtra("VEHICLE_TYPE_NAME", vehicleTypeName);
        intent.putExtra("DOWNLOAD_RESULT", downloadResult);
        context.sendBroadcast(intent);
    }

    public boolean hasVehicleStatusData(String vin) {
        // Returns true only if the vehicle data, its door list, its status change and that
        // change's estimated cruise range are all non-null. Each null check reads the cache again.
        return null == carInfoStaticDataManager.getVehicleData() || null == carInfoStaticDataManager.getVehicleData()
                .getDoorStateList() || null == carInfoStaticDataManager.getVehicleData().getVehicleStatusChange()
                ||
                null == carInfoStaticDataManager.getVehicleData().getVehicleStatusChange().getEstimatedCruiseRange() ?
                false : true;
    }

    public String getVSDataRefreshDateText(Context context, String vin) {
        // Shown when there is no status data or no refresh date.
        String dateText = "---";
        if (hasVehicleStatusData(vin)) {
            Date date = carInfoStaticDataManager.getRefreshDate();
            if (null != date) {
                Calendar calendar = OldTimeUtils.getCalendar();
                calendar.setTime(date);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // Sunday is moved to the end so that Monday maps to index 0
                if (dayOfWeek == 1) {
                    dayOfWeek = 8;
                }
                String[] dateTextWeeks = context.getResources().getStringArray(R.array.date_text_week_info_item);
                // Calendar numbers Sunday as 1 and Saturday as 7. After the remap, Wednesday (4)
                // gives index 2 and Sunday (8) gives index 6, so the resource array needs seven
                // entries, starting with Monday.
                dateText = dateTextWeeks[dayOfWeek - 2] + " " + OldTimeUtils.formatDateToString(date,
                        OldTimeUtils.getTripDateFormat());
            }
        }
        return dateText;
    }

    public boolean lockStatus(List<NIDoorState> doorStateList) {
        // The car stays "closed" unless a door other than the rear flap and central lock has a
        // non-null status that is neither CLOSED_LOCKED nor UNSUPPORTED. An empty list gives true.
        // Example: FRONT_LEFT_DOOR with status OPEN stops the loop and returns false.
        boolean closed = true;
        for (NIDoorState doorState : doorStateList) {
            if (NIDoorStateDoorIdEnum.REAR_FLAP != doorState.getDoorId()) {
                if (NIDoorStateDoorIdEnum.CENTRAL_LOCK != doorState.getDoorId()) {
                    if (null != doorState.getDoorStatus()) {
                        if (NIDoorStateDoorStatusEnum.CLOSED_LOCKED != doorState.getDoorStatus()) {
                            if (NIDoorStateDoorStatusEnum.UNSUPPORTED != doorState.getDoorStatus()) {
                                closed = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return closed;
    }

    public boolean frontLeftDoorStatus(List<NIDoorState> doorStateList) {

        // In demo mode both front doors report open, whatever the list says.
        if (ModApp.getInstance().getDemo()) {
            return true;
        } else {
            return checkDoorStatusOpen(doorStateList, NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR);
        }
    }

    public boolean frontRightDoorStatus(List<NIDoorState> doorStateList) {
        if (ModApp.getInstance().getDemo()) {
            return true;
        } else {
            return checkDoorStatusOpen(doorStateList, NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR);
        }
    }

    public boolean rearLeftDoorStatus(List<NIDoorState> doorStateList) {
        return checkDoorStatusOpen(doorStateList, NIDoorStateDoorIdEnum.REAR_LEFT_DOOR);
    }

    public boolean rearRightDoorStatus(List<NIDoorState> doorStateList) {
        return checkDoorStatusOpen(doorStateList, NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR);
    }

    public boolean rearFlapStatus(List<NIDoorState> doorStateList) {
        return checkDoorStatusOpen(doorStateList, NIDoorStateDoorIdEnum.REAR_FLAP);
    }

    public boolean sunroofSupport(List<NIWindowState> windowStateList) {
        // The first check is true when the SUN_ROOF entry has a null status. The second is true
        // when its status is UNSUPPORTED. If the list has no SUN_ROOF entry, both checks are
        // false, so the result reports support.
        return !checkWindowStatus(windowStateList, NIWindowStateWindowIdEnum.SUN_ROOF, null)
                && !checkWindowStatus(windowStateList, NIWindowStateWindowIdEnum.SUN_ROOF,
                NIWindowStateWindowStatusEnum.UNSUPPORTED);
    }

    public boolean sunroofStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.SUN_ROOF);
    }

    public boolean convertibleTopStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.CONVERTIBLE_TOP);
    }

    public boolean engineHoodStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.ENGINE_HOOD);
    }

    public boolean frontLeftWindowStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.LEFT_WINDOW);
    }

    public boolean frontRightWindowStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.RIGHT_WINDOW);
    }

    public boolean rearLeftWindowStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.REAR_LEFT_WINDOW);
    }

    public boolean rearRightWindowStatus(List<NIWindowState> windowStateList) {
        return checkWindowStatusOpen(windowStateList, NIWindowStateWindowIdEnum.REAR_RIGHT_WINDOW);
    }

    public boolean leftParkingLightStatus(NIParkingLights parkingLights) {
        // The comparison ignores case, and "both" turns on each side. A null lights object gives
        // false, and so does a null light string, because equalsIgnoreCase(null) returns false.
        return null != parkingLights
                && ("left".equalsIgnoreCase(parkingLights.getParkingLight())
                || "both".equalsIgnoreCase(parkingLights.getParkingLight()));
    }

    public boolean rightParkingLightStatus(NIParkingLights parkingLights) {
        return null != parkingLights
                && ("right".equalsIgnoreCase(parkingLights.getParkingLight())
                || "both".equalsIgnoreCase(parkingLights.getParkingLight()));
    }

    // generic checks

    public boolean checkDoorStatus(List<NIDoorState> doorStateList, NIDoorStateDoorIdEnum doorIdEnum,
                                   NIDoorStateDoorStatusEnum doorStatusEnum) {
        // The first entry whose id matches decides. If no entry matches, the result is false, so a
        // missing door can never match any status.
        for (NIDoorState doorState : doorStateList) {
            if (doorIdEnum == doorState.getDoorId()) {
                return doorStatusEnum == doorState.getDoorStatus();
            }
        }
        return false;
    }

    public boolean checkDoorStatusOpen(List<NIDoorState> doorStateList, NIDoorStateDoorIdEnum doorIdEnum) {
        // Only OPEN counts as open. CLOSED, locked, UNSUPPORTED, a null status or a missing entry
        // all give false.
        return checkDoorStatus(doorStateList, doorIdEnum, NIDoorStateDoorStatusEnum.OPEN);
    }

    private boolean checkWindowStatus(List<NIWindowState> windowStateList, NIWindowStateWindowIdEnum windowIdEnum,
                                      NIWindowStateWindowStatusEnum windowStatusEnum) {
        // Same first-match rule as the door check. Passing a null status lets a caller test for an
        // entry whose status is absent.
        for (NIWindowState windowState : windowStateList) {
            if (windowIdEnum == windowState.getWindowId()) {
                return windowStatusEnum == windowState.getWindowStatus();
            }
        }
        return false;
    }

    private boolean checkWindowStatusOpen(List<NIWindowState> windowStateList, NIWindowStateWindowIdEnum windowIdEnum) {
        return checkWindowStatus(windowStateList, windowIdEnum, NIWindowStateWindowStatusEnum.OPEN);
    }

}
