/*
 * Builds a car status picture with four side doors by reading the latest vehicle status from
 * CarInfoStaticDataManager and stacking overlays onto the CarViewGroup base through addImage.
 * setUpCarImage first scans the door list, adding the trunk overlay directly and noting which of
 * the four side doors are open. It then scans the window list for the sunroof, the bonnet and the
 * four side windows. Each corner then gets either an open-door image or a closed-door image, with
 * an open-window image added only for a closed door. Front parking lights come last, chosen by the
 * status string.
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

public class GolfLayout extends CarViewGroup {

	/**
	 * Context passed to the constructor, used only to fetch the CarInfoStaticDataManager instance
	 * that holds the vehicle data.
	 */
	private Context mContext;

	public GolfLayout(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only an explicit Open status marks a part as open in this method, so any other status, or no
	 * entry at all, is drawn as closed. Each matching list entry adds its own image.
	 */
	@Override
	void setUpCarImage() {
		NIGetRecentVehicleStatusDataResponseData carData = CarInfoStaticDataManager
				.getInstance(mContext).getVehicleData();

		// Each of the eight flags starts true and is cleared when its door or window is reported
		// Open, so true means "not reported open" for all of them, isDoorULOpen included. A null
		// or empty list leaves every corner drawn closed.
		boolean isDoorULOpen = true;
		boolean isDoorURClosed = true;
		boolean isDoorLLClosed = true;
		boolean isDoorLRClosed = true;

		boolean isWindowULClosed = true;
		boolean isWindowURClosed = true;
		boolean isWindowLLClosed = true;
		boolean isWindowLRClosed = true;

		// Doors and windows are read in separate loops that do not depend on each other, because
		// the flags are combined only after both loops finish.
		if (carData.getDoorStateList() != null) {
			for (NIDoorState state : carData.getDoorStateList()) {
				if (NIDoorStateDoorIdEnum.FrontLeftDoor == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.Open == state.getDoorStatus()) {
						isDoorULOpen = false;
					}
				}
				if (NIDoorStateDoorIdEnum.FrontRightDoor == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.Open == state.getDoorStatus()) {
						isDoorURClosed = false;
					}
				}
				if (NIDoorStateDoorIdEnum.RearLeftDoor == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.Open == state.getDoorStatus()) {
						isDoorLLClosed = false;
					}
				}
				if (NIDoorStateDoorIdEnum.RearRightDoor == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.Open == state.getDoorStatus()) {
						isDoorLRClosed = false;
					}
				}
				if (NIDoorStateDoorIdEnum.RearFlap == state.getDoorId()) {
					System.out.println("#### Golf RearFlap " + state.getDoorStatus() );
				}
				// Trunk-open is the only rear flap picture, so a rear flap not reported Open adds
				// nothing.
				if (NIDoorStateDoorIdEnum.RearFlap == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.Open == state.getDoorStatus()) {
						ImagePosition trunkMargin = ImagePosition
								.createImagePosition(context,
										"Trunk-open.png", 4,
										R.dimen.carinfo_dnl_golf_trunkopen_rear);
						addImage(trunkMargin);
					}
				}
			}
		}
		if (carData.getWindowStateList() != null) {
			for (NIWindowState state : carData.getWindowStateList()) {
				// A listed sunroof always draws one image: Open selects the open picture and every
				// other status selects the closed one.
				if (NIWindowStateWindowIdEnum.SunRoof == state.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == state
							.getWindowStatus()) {
						ImagePosition sunRoofMargin = ImagePosition
								.createImagePosition(context,
										"Sunroof-open.png", 8,
										R.dimen.carinfo_dnl_golf_sunroofopen_front);
						addImage(sunRoofMargin);
					} else {
						ImagePosition sunRoofMargin = ImagePosition
								.createImagePosition(context,
										"Sunroof-closed.png",
										8,
										R.dimen.carinfo_dnl_golf_sunroofclosed_front);
						addImage(sunRoofMargin);
					}
				}
				// The bonnet, like the trunk, has only an open picture.
				if (NIWindowStateWindowIdEnum.EngineHood == state.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == state
							.getWindowStatus()) {
						ImagePosition sunRoofMargin = ImagePosition
								.createImagePosition(context,
										"Bonnet.png", 8,
										R.dimen.carinfo_dnl_golf_bonnet_front);
						addImage(sunRoofMargin);
					}
				}
				if (NIWindowStateWindowIdEnum.LeftWindow == state.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == state
							.getWindowStatus()) {
						isWindowULClosed = false;
					}
				}
				if (NIWindowStateWindowIdEnum.RightWindow == state
						.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == state
							.getWindowStatus()) {
						isWindowURClosed = false;
					}
				}
				if (NIWindowStateWindowIdEnum.RearLeftWindow == state
						.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == state
							.getWindowStatus()) {
						isWindowLLClosed = false;
					}
				}
				if (NIWindowStateWindowIdEnum.RearRightWindow == state
						.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == state
							.getWindowStatus()) {
						isWindowLRClosed = false;
					}
				}
			}
		}

		// The door state takes precedence over the window. An open door is drawn without any
		// window image. The open-window image is added only after the closed-door image, so an
		// open window behind an open door is never shown. The other three corners repeat this
		// pattern.
		if (isDoorULOpen == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UL-open.png", 8,
					R.dimen.carinfo_dnl_golf_doorulopen_front,
					2,
					R.dimen.carinfo_dnl_golf_doorulopen_left);
			addImage(mirrorMargin);
		} else {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UL-closed.png", 8,
					R.dimen.carinfo_dnl_golf_doorulclosed_front,
					2,
					R.dimen.carinfo_dnl_golf_doorulclosed_left);
			addImage(mirrorMargin);
			if (isWindowULClosed == false) {
				mirrorMargin = ImagePosition.createImagePosition(context,
						"Window-UL-open.png", 8,
						R.dimen.carinfo_dnl_golf_windowulopen_front,
						2,
						R.dimen.carinfo_dnl_golf_windowulopen_left);
				addImage(mirrorMargin);
			}
		}
		if (isDoorURClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UR-open.png", 8,
					R.dimen.carinfo_dnl_golf_dooruropen_front,
					1,
					R.dimen.carinfo_dnl_golf_dooruropen_right);
			addImage(mirrorMargin);
		} else {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UR-closed.png", 8,
					R.dimen.carinfo_dnl_golf_doorurclosed_front,
					1,
					R.dimen.carinfo_dnl_golf_doorurclosed_right);
			addImage(mirrorMargin);
			if (isWindowURClosed == false) {
				mirrorMargin = ImagePosition.createImagePosition(context,
						"Window-UR-open.png", 8,
						R.dimen.carinfo_dnl_golf_windowuropen_front,
						1,
						R.dimen.carinfo_dnl_golf_windowuropen_right);
				addImage(mirrorMargin);
			}
		}

		// The rear corners use rear image names and rear dimension resources but follow the same
		// rules as the front doors.
		if (isDoorLLClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-LL-open.png", 4,
					R.dimen.carinfo_dnl_golf_doorllopen_rear,
					2,
					R.dimen.carinfo_dnl_golf_doorllopen_left);
			addImage(mirrorMargin);
		} else {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-LL-closed.png", 4,
					R.dimen.carinfo_dnl_golf_doorllclosed_rear,
					2,
					R.dimen.carinfo_dnl_golf_doorllclosed_left);
			addImage(mirrorMargin);
			if (isWindowLLClosed == false) {
				mirrorMargin = ImagePosition.createImagePosition(context,
						"Window-LL-open.png", 4,
						R.dimen.carinfo_dnl_golf_windowllopen_rear,
						2,
						R.dimen.carinfo_dnl_golf_windowllopen_left);
				addImage(mirrorMargin);
			}
		}

		if (isDoorLRClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-LR-open.png", 4,
					R.dimen.carinfo_dnl_golf_doorlropen_rear,
					1,
					R.dimen.carinfo_dnl_golf_doorlropen_right);
			addImage(mirrorMargin);
		} else {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-LR-closed.png", 4,
					R.dimen.carinfo_dnl_golf_doorlrclosed_rear,
					1,
					R.dimen.carinfo_dnl_golf_doorlrclosed_right);
			addImage(mirrorMargin);
			if (isWindowLRClosed == false) {
				mirrorMargin = ImagePosition.createImagePosition(context,
						"Window-LR-open.png", 4,
						R.dimen.carinfo_dnl_golf_windowlropen_rear,
						1,
						R.dimen.carinfo_dnl_golf_windowlropen_right);
				addImage(mirrorMargin);
			}
		}

		// If parking-light data is missing at either level, no light image is added.
		if (carData.getParkingLights() != null) {
			if (carData.getParkingLights().getParkingLight() != null) {
				// Lowercasing makes the match case-insensitive. For example, "Left" becomes "left"
				// and adds only the front-left light, "both" adds front-left and front-right, and
				// any other value adds nothing. Only front light images are drawn here.
				String parking = carData.getParkingLights().getParkingLight().toLowerCase();
				if ("both".equals(parking) || "left".equals(parking) || "right".equals(parking)) {
					if ("left".equals(parking) || "both".equals(parking)) {
						ImagePosition mirrorMargin = ImagePosition.createImagePosition(
								context, "Parking-lights-UL.png", 8,
								R.dimen.carinfo_dnl_golf_parkinglightsul_front,
								2,
								R.dimen.carinfo_dnl_golf_parkinglightsul_left);
						addImage(mirrorMargin);
					}

					if ("right".equals(parking) || "both".equals(parking)) {
						ImagePosition mirrorMargin = ImagePosition.createImagePosition(
								context, "Parking-lights-UR.png", 8,
								R.dimen.carinfo_dnl_golf_parkinglightsur_front,
								1,
								R.dimen.carinfo_dnl_golf_parkinglightsur_right);
						addImage(mirrorMargin);
					}
				}
			}
		}
	}

}
