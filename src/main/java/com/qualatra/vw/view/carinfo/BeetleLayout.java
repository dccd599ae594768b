/*
 * Builds the car status picture for this model from the latest vehicle data, stacking images
 * through addImage. setUpCarImage reads window states (sunroof, engine hood, front windows), then
 * door states (front doors, rear flap). Along the way it records front door and window open flags.
 * It then adds exactly one image per front side, where an open door beats an open window. Parking
 * light images come last, chosen from the parking light string. Images are added in this scan
 * order.
 */
package com.qualatra.vw.view.carinfo;

import android.content.Context;

import com.qualatra.vw.R;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;

public class BeetleLayout extends CarViewGroup {
    /**
     * Used both for the data manager lookup and for creating each ImagePosition.
     */
    private Context mContext;

    public BeetleLayout(Context context) {
        super(context);
        this.mContext = context;
    }
    

    @Override
    public void setUpCarImage() {
        // carInfoData is used without a null check, so getVehicleData must return an object here;
        // either state list may be null and is then skipped.
        NIGetRecentVehicleStatusDataResponseData carInfoData = CarInfoStaticDataManager.getInstance(mContext)
                .getVehicleData();
        // Flags start true and become false only when an Open state is seen, so a side with no
        // entry counts as closed and gets the closed-door image.
        boolean bDoorUL = true;
        boolean bDoorUR = true;
        boolean bWindowUL = true;
        boolean bWindowUR = true;
        /* 窗口和车顶盖 */
        if (carInfoData.getWindowStateList() != null) {
            for (NIWindowState windowState : carInfoData.getWindowStateList()) {
                /* 车顶盖 */
                if (NIWindowStateWindowIdEnum.SunRoof == windowState.getWindowId()) {
                    if ((NIWindowStateWindowStatusEnum.Open == windowState.getWindowStatus())) {
                        ImagePosition sunroofOpen = ImagePosition.createImagePosition(mContext, "Sunroof-open.png",
                                4, R.dimen.carinfo_dnl_beetle_sunroofopen_rear);
                        addImage(sunroofOpen);
                    } else {
                        ImagePosition sunroofOpen = ImagePosition.createImagePosition(mContext, "Sunroof-closed.png",
                                4, R.dimen.carinfo_dnl_beetle_sunroofclosed_rear);
                        addImage(sunroofOpen);
                    }
                }
                /* 引擎盖 */
                if (NIWindowStateWindowIdEnum.EngineHood == windowState.getWindowId()) {
                    // Only an open hood adds an image; a closed hood adds nothing.
                    if ((NIWindowStateWindowStatusEnum.Open == windowState.getWindowStatus())) {
                        ImagePosition bonnet = ImagePosition.createImagePosition(mContext, "Bonnet.png",
                                8, R.dimen.carinfo_dnl_beetle_bonnet_front);
                        addImage(bonnet);
                    }
                }
                // The door loop runs after this one, so bDoorUL is still true here and the window
                // flag is always recorded; door-over-window priority is applied later by the
                // if/else chain.
                if (bDoorUL) {/* 判断左前门是否关闭 */
                    if ((NIWindowStateWindowIdEnum.LeftWindow == windowState.getWindowId())) {
                        if ((NIWindowStateWindowStatusEnum.Open == windowState.getWindowStatus())) {
                            bWindowUL = false;
                        }
                    }
                }
                // As above for the right side: bDoorUR is still true at this point.
                if (bDoorUR) {/* 判断右前门是否关闭 */
                    if ((NIWindowStateWindowIdEnum.RightWindow == windowState.getWindowId())) {
                        if ((NIWindowStateWindowStatusEnum.Open == windowState.getWindowStatus())) {
                            bWindowUR = false;
                        }
                    }
                }
            }
        }
        /* 车门 */
        if (carInfoData.getDoorStateList() != null) {
            // Door states only set flags, except the rear flap, which adds its image directly.
            for (NIDoorState doorState : carInfoData.getDoorStateList()) {
                if ((NIDoorStateDoorIdEnum.FrontLeftDoor == doorState.getDoorId())) {
                    if ((NIDoorStateDoorStatusEnum.Open == doorState.getDoorStatus())) {
                        bDoorUL = false;
                    }
                }
                if ((NIDoorStateDoorIdEnum.FrontRightDoor == doorState.getDoorId())) {
                    if ((NIDoorStateDoorStatusEnum.Open == doorState.getDoorStatus())) {
                        bDoorUR = false;
                    }
                }
                // Only an open rear flap adds an image; a closed one draws nothing.
                if ((NIDoorStateDoorIdEnum.RearFlap == doorState.getDoorId())) {/* 后门盖 */
                    if ((NIDoorStateDoorStatusEnum.Open == doorState.getDoorStatus())) {
                        ImagePosition trunkOpen = ImagePosition.createImagePosition(mContext, "Trunk-open.png",
                                4, R.dimen.carinfo_dnl_beetle_trunkopen_rear);
                        addImage(trunkOpen);
                    }
                }
            }
        }

        /* 车门 窗 处理 */
        if (!bDoorUL) {
            // Example: door open and window open gives only Door-UL-open; door closed and window
            // open gives Window-UL-open; both closed gives Door-UL-closed.
            ImagePosition doorULOpen = ImagePosition.createImagePosition(mContext, "Door-UL-open.png",
                    8, R.dimen.carinfo_dnl_beetle_doorulopen_front,
                    2, R.dimen.carinfo_dnl_beetle_doorulopen_left);
            addImage(doorULOpen);
        } else if (!bWindowUL) {/* 左前窗是否关闭 */
            ImagePosition windowULOpen = ImagePosition.createImagePosition(mContext, "Window-UL-open.png",
                    8, R.dimen.carinfo_dnl_beetle_windowulopen_front,
                    2, R.dimen.carinfo_dnl_beetle_windowulopen_left);
            addImage(windowULOpen);
        } else {
            ImagePosition doorULClosed = ImagePosition.createImagePosition(mContext, "Door-UL-closed.png",
                    8, R.dimen.carinfo_dnl_beetle_doorulclosed_front,
                    2, R.dimen.carinfo_dnl_beetle_doorulclosed_left);
            addImage(doorULClosed);
        }
        if (!bDoorUR) {
            // Same priority as the left side, using the right-side dimensions.
            ImagePosition doorUROpen = ImagePosition.createImagePosition(mContext, "Door-UR-open.png",
                    8, R.dimen.carinfo_dnl_beetle_dooruropen_front,
                    1, R.dimen.carinfo_dnl_beetle_dooruropen_right);
            addImage(doorUROpen);
        } else if (!bWindowUR) {/* 右前窗是否关闭 */
            ImagePosition windowUROpen = ImagePosition.createImagePosition(mContext, "Window-UR-open.png",
                    8, R.dimen.carinfo_dnl_beetle_windowuropen_front,
                    1, R.dimen.carinfo_dnl_beetle_windowuropen_right);
            addImage(windowUROpen);
        } else {
            ImagePosition doorURClosed = ImagePosition.createImagePosition(mContext, "Door-UR-closed.png",
                    8, R.dimen.carinfo_dnl_beetle_doorurclosed_front,
                    1, R.dimen.carinfo_dnl_beetle_doorurclosed_right);
            addImage(doorURClosed);
        }

        /* 尾灯 */
        if (carInfoData.getParkingLights() != null && carInfoData.getParkingLights().getParkingLight() != null) {
            // Lower-casing lets "Both" or "LEFT" match; any other value adds no light images.
            String plr = carInfoData.getParkingLights().getParkingLight().toLowerCase();
            // "both" passes this test and the next, adding all four light images.
            if (plr.equals("left") || plr.equals("both")) {
                ImagePosition parkingLightsUL = ImagePosition.createImagePosition(mContext, "Parking-lights-UL.png",
                        8, R.dimen.carinfo_dnl_beetle_parkinglightsul_front,
                        2, R.dimen.carinfo_dnl_beetle_parkinglightsul_left);
                addImage(parkingLightsUL);
                ImagePosition parkingLightsLL = ImagePosition.createImagePosition(mContext, "Parking-lights-LL.png",
                        4, R.dimen.carinfo_dnl_beetle_parkinglightsll_rear,
                        2, R.dimen.carinfo_dnl_beetle_parkinglightsll_left);
                addImage(parkingLightsLL);
            }
            // The right branch adds the front and rear right images, mirroring the left branch.
            if (plr.equals("right") || plr.equals("both")) {
                ImagePosition parkingLightsUR = ImagePosition.createImagePosition(mContext, "Parking-lights-UR.png",
                        8, R.dimen.carinfo_dnl_beetle_parkinglightsur_front,
                        1, R.dimen.carinfo_dnl_beetle_parkinglightsur_right);
                addImage(parkingLightsUR);
                ImagePosition parkingLightsLR = ImagePosition.createImagePosition(mContext, "Parking-lights-LR.png",
                        4, R.dimen.carinfo_dnl_beetle_parkinglightslr_rear,
                        1, R.dimen.carinfo_dnl_beetle_parkinglightslr_right);
                addImage(parkingLightsLR);
            }
        }
    }
}
