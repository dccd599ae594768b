/*
 * Builds the overlay images for a Sharan car picture from the latest vehicle status that
 * CarInfoStaticDataManager holds. setUpCarImage reads the door list first, setting flags for four
 * doors and adding the trunk image, then the window list, setting flags for four windows and
 * adding sunroof and bonnet images. It then picks exactly one image per door (door open, else
 * window open, else door closed) and adds parking-light images last. Each image is placed by one
 * or two pairs of a direction code (8 front, 4 rear, 2 left, 1 right) and a dimension resource,
 * and is handed to addImage.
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

/**
 * Sharan车图片动态布局
 */
public class SharanLayout extends CarViewGroup {
	/**
	 * Used only to reach CarInfoStaticDataManager; image creation passes the inherited context
	 * instead.
	 */
	private Context mContext;

	public SharanLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	// 位置参数：8 前，4 后，2 左，1 右
	@Override
	void setUpCarImage() {

		// The returned data is used without a null check, so vehicle data must already be loaded
		// before this runs.
		NIGetRecentVehicleStatusDataResponseData niGetRecentVehicleStatusDataResponseData = CarInfoStaticDataManager.getInstance(mContext).getVehicleData();
		// Every flag starts as closed, so a missing list or a missing entry leaves that door or
		// window drawn closed.
		boolean isULDoorClosed = true;
		boolean isURDoorClosed = true;
		boolean isLLDoorClosed = true;
		boolean isLRDoorClosed = true;
		boolean isULWindowClosed = true;
		boolean isURWindowClosed = true;
		boolean isLLWindowClosed = true;
		boolean isLRWindowClosed = true;
		// A door counts as open if any of its entries is Open; a later Closed entry for the same
		// door does not reset the flag.
		if (niGetRecentVehicleStatusDataResponseData.getDoorStateList() != null) {
			for (NIDoorState niDoorState : niGetRecentVehicleStatusDataResponseData.getDoorStateList()) {
				if (NIDoorStateDoorIdEnum.FrontLeftDoor == niDoorState.getDoorId() && NIDoorStateDoorStatusEnum.Open == niDoorState.getDoorStatus()) {
					isULDoorClosed = false;
				}
				if (NIDoorStateDoorIdEnum.FrontRightDoor == niDoorState.getDoorId() && NIDoorStateDoorStatusEnum.Open == niDoorState.getDoorStatus()) {
					isURDoorClosed = false;
				}
				if (NIDoorStateDoorIdEnum.RearLeftDoor == niDoorState.getDoorId() && NIDoorStateDoorStatusEnum.Open == niDoorState.getDoorStatus()) {
					isLLDoorClosed = false;
				}
				if (NIDoorStateDoorIdEnum.RearRightDoor == niDoorState.getDoorId() && NIDoorStateDoorStatusEnum.Open == niDoorState.getDoorStatus()) {
					isLRDoorClosed = false;
				}
				// The trunk comes from the RearFlap door entry, is drawn only when open, and is
				// anchored by the rear code 4.
				if (NIDoorStateDoorIdEnum.RearFlap == niDoorState.getDoorId() && NIDoorStateDoorStatusEnum.Open == niDoorState.getDoorStatus()) {
					ImagePosition rearFlap = ImagePosition.createImagePosition(context, "Trunk-open.png", 4,R.dimen.carinfo_dnl_sharan_trunkopen_rear);
					addImage(rearFlap);
				}
			}
		}
		// Besides the four side windows, this list also carries the sunroof and the engine hood.
		if (niGetRecentVehicleStatusDataResponseData.getWindowStateList() != null) {
			for (NIWindowState niWindowState : niGetRecentVehicleStatusDataResponseData.getWindowStateList()) {
				// Any SunRoof entry adds one image, open or closed; with no SunRoof entry no
				// sunroof is drawn, and each repeated entry adds another image.
				if (NIWindowStateWindowIdEnum.SunRoof == niWindowState.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == niWindowState.getWindowStatus()) {
						ImagePosition sunroof = ImagePosition.createImagePosition(context, "Sunroof-open.png", 4,R.dimen.carinfo_dnl_sharan_sunroofopen_rear);
						addImage(sunroof);
					} else {
						ImagePosition sunroof = ImagePosition.createImagePosition(context, "Sunroof-closed.png", 4,R.dimen.carinfo_dnl_sharan_sunroofclosed_rear);
						addImage(sunroof);
					}
				}
				// A closed or absent hood adds nothing; only an Open EngineHood entry draws the
				// bonnet.
				if (NIWindowStateWindowIdEnum.EngineHood == niWindowState.getWindowId() && NIWindowStateWindowStatusEnum.Open == niWindowState.getWindowStatus()) {
					ImagePosition bonnet = ImagePosition.createImagePosition(context, "Bonnet.png", 8,R.dimen.carinfo_dnl_sharan_bonnet_front);
					addImage(bonnet);
				}
				// Window flags are set whatever the door state; the door-over-window precedence is
				// applied only in the image choice below.
				if (NIWindowStateWindowIdEnum.LeftWindow == niWindowState.getWindowId() && NIWindowStateWindowStatusEnum.Open == niWindowState.getWindowStatus()) {
					isULWindowClosed = false;
				}
				if (NIWindowStateWindowIdEnum.RightWindow == niWindowState.getWindowId() && NIWindowStateWindowStatusEnum.Open == niWindowState.getWindowStatus()) {
					isURWindowClosed = false;
				}
				if (NIWindowStateWindowIdEnum.RearLeftWindow == niWindowState.getWindowId() && NIWindowStateWindowStatusEnum.Open == niWindowState.getWindowStatus()) {
					isLLWindowClosed = false;
				}
				if (NIWindowStateWindowIdEnum.RearRightWindow == niWindowState.getWindowId() && NIWindowStateWindowStatusEnum.Open == niWindowState.getWindowStatus()) {
					isLRWindowClosed = false;
				}
			}
		}
		// Example: front-left door Open and left window Open gives only Door-UL-open.png; door
		// closed with window Open gives Window-UL-open.png; both closed gives Door-UL-closed.png.
		if (!isULDoorClosed) {
			ImagePosition lf = ImagePosition.createImagePosition(context, "Door-UL-open.png", 8,R.dimen.carinfo_dnl_sharan_doorulopen_front, 2, R.dimen.carinfo_dnl_sharan_doorulopen_left);
			addImage(lf);
		} else {
			if (!isULWindowClosed) {
				ImagePosition window = ImagePosition.createImagePosition(context, "Window-UL-open.png", 8,R.dimen.carinfo_dnl_sharan_windowulopen_front, 2, R.dimen.carinfo_dnl_sharan_windowulopen_left);
				addImage(window);
			} else {
				ImagePosition lf = ImagePosition.createImagePosition(context, "Door-UL-closed.png", 8,R.dimen.carinfo_dnl_sharan_doorulclosed_front, 2,  R.dimen.carinfo_dnl_sharan_doorulclosed_left);
				addImage(lf);
			}
		}
		// The same three-way choice for the front-right door, anchored front (8) and right (1).
		if (!isURDoorClosed) {
			ImagePosition rf = ImagePosition.createImagePosition(context, "Door-UR-open.png", 8,R.dimen.carinfo_dnl_sharan_dooruropen_front, 1, R.dimen.carinfo_dnl_sharan_dooruropen_right);
			addImage(rf);
		} else {
			if (!isURWindowClosed) {
				ImagePosition window = ImagePosition.createImagePosition(context, "Window-UR-open.png", 8, R.dimen.carinfo_dnl_sharan_windowuropen_front, 1,R.dimen.carinfo_dnl_sharan_windowuropen_right);
				addImage(window);
			} else {
				ImagePosition rf = ImagePosition.createImagePosition(context, "Door-UR-closed.png", 8,R.dimen.carinfo_dnl_sharan_doorurclosed_front, 1, R.dimen.carinfo_dnl_sharan_doorurclosed_right);
				addImage(rf);
			}
		}
		// Rear doors use the same three-way choice but are anchored from the rear (4) instead of
		// the front; this one also uses left (2).
		if (!isLLDoorClosed) {
			ImagePosition lf = ImagePosition.createImagePosition(context, "Door-LL-open.png", 4,R.dimen.carinfo_dnl_sharan_doorllopen_rear, 2, R.dimen.carinfo_dnl_sharan_doorllopen_left);
			addImage(lf);
		} else {
			if (!isLLWindowClosed) {
				ImagePosition window = ImagePosition.createImagePosition(context, "Window-LL-open.png", 4,R.dimen.carinfo_dnl_sharan_windowllopen_rear, 2, R.dimen.carinfo_dnl_sharan_windowllopen_left);
				addImage(window);
			} else {
				ImagePosition lf = ImagePosition.createImagePosition(context, "Door-LL-closed.png", 4,R.dimen.carinfo_dnl_sharan_doorllclosed_rear, 2, R.dimen.carinfo_dnl_sharan_doorllclosed_left);
				addImage(lf);
			}
		}
		// Rear-right door: rear code 4 with right code 1, choosing door-open, window-open or
		// door-closed in that order.
		if (!isLRDoorClosed) {
			ImagePosition rf = ImagePosition.createImagePosition(context, "Door-LR-open.png", 4,R.dimen.carinfo_dnl_sharan_doorlropen_rear, 1, R.dimen.carinfo_dnl_sharan_doorlropen_right);
			addImage(rf);
		} else {
			if (!isLRWindowClosed) {
				ImagePosition window = ImagePosition.createImagePosition(context, "Window-LR-open.png", 4,R.dimen.carinfo_dnl_sharan_windowlropen_rear, 1, R.dimen.carinfo_dnl_sharan_windowlropen_right);
				addImage(window);
			} else {
				ImagePosition rf = ImagePosition.createImagePosition(context, "Door-LR-closed.png", 4,R.dimen.carinfo_dnl_sharan_doorlrclosed_rear, 1, R.dimen.carinfo_dnl_sharan_doorlrclosed_right);
				addImage(rf);
			}
		}
		// parking light
		if (niGetRecentVehicleStatusDataResponseData.getParkingLights() != null) {
			// Both the parking-lights object and its string may be null; either one skips all
			// parking-light images.
			if (niGetRecentVehicleStatusDataResponseData.getParkingLights().getParkingLight() != null) {
				// Lowercased with the device default locale before matching against "left",
				// "right" and "both".
				String parkingLight = niGetRecentVehicleStatusDataResponseData.getParkingLights().getParkingLight().toLowerCase();
				// "both" passes this test and the next one, so it adds four images: UL and LL
				// here, UR and LR below; any other value adds none.
				if ("left".equals(parkingLight) || "both".equals(parkingLight)) { //$NON-NLS-1$ //$NON-NLS-2$
					ImagePosition ulParkingLight = ImagePosition.createImagePosition(context, "Parking-lights-UL.png", 8,R.dimen.carinfo_dnl_sharan_parkinglightsul_front, 2, R.dimen.carinfo_dnl_sharan_parkinglightsul_left);
					ImagePosition llParkingLight = ImagePosition.createImagePosition(context, "Parking-lights-LL.png", 4,R.dimen.carinfo_dnl_sharan_parkinglightsll_rear, 2, R.dimen.carinfo_dnl_sharan_parkinglightsll_left);
					addImage(ulParkingLight);
					addImage(llParkingLight);
				}

				// The right side pairs a front (8) and a rear (4) image, each anchored with the
				// right code 1.
				if ("right".equals(parkingLight) || "both".equals(parkingLight)) { //$NON-NLS-1$ //$NON-NLS-2$
					ImagePosition urParkingLight = ImagePosition.createImagePosition(context, "Parking-lights-UR.png", 8,R.dimen.carinfo_dnl_sharan_parkinglightsur_front, 1, R.dimen.carinfo_dnl_sharan_parkinglightsur_right);
					ImagePosition lrParkingLight = ImagePosition.createImagePosition(context, "Parking-lights-LR.png", 4,R.dimen.carinfo_dnl_sharan_parkinglightslr_rear, 1, R.dimen.carinfo_dnl_sharan_parkinglightslr_right);
					addImage(urParkingLight);
					addImage(lrParkingLight);
				}
			}
		}
	}
}
