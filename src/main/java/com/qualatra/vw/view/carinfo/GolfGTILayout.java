/*
 * Builds a car status picture by reading the latest vehicle status from CarInfoStaticDataManager
 * and stacking image overlays onto the CarViewGroup base through addImage. setUpCarImage first
 * walks the window list and then the door list. As it meets their entries it adds the sunroof,
 * bonnet and trunk overlays, and it records the front-left and front-right states in local flags.
 * It then adds exactly one image for each front side from those flags, followed by parking-light
 * images for the sides named in the status data. Besides the context captured at construction, the
 * class keeps no state of its own.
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

public class GolfGTILayout extends CarViewGroup {

	/**
	 * Context passed to the constructor, used only to look up the CarInfoStaticDataManager
	 * instance that holds the vehicle data.
	 */
	private Context mContext;
	

	public GolfGTILayout(Context context) {
		super(context);
		mContext = context;
	}


	/**
	 * Overlays are added in a fixed order: sunroof, bonnet and trunk as their list entries appear,
	 * then the two front sides, then parking lights. Each matching list entry adds its own image,
	 * so two SunRoof entries would add two sunroof images.
	 */
	@Override
	public void setUpCarImage() {
	
		NIGetRecentVehicleStatusDataResponseData carData = CarInfoStaticDataManager
				.getInstance(mContext).getVehicleData();

		// All four flags start as closed, so a side with no list entry, or a null or empty list,
		// ends up with the closed-door image.
		boolean doorStateULClosed = true;
		boolean doorStateURClosed = true;
		boolean windowStateULClosed = true;
		boolean windowStateURClosed = true;
		if (carData.getWindowStateList() != null) {
			for (NIWindowState state : carData.getWindowStateList()) {
				// A listed sunroof always yields one image: any status other than closed, not only
				// an explicit open, selects the open picture.
				if (NIWindowStateWindowIdEnum.SunRoof == state.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.closed != state
							.getWindowStatus()) {
						ImagePosition sunRoofMargin = ImagePosition
								.createImagePosition(context,
										"Sunroof-open.png", 4,
										R.dimen.carinfo_dnl_golfgti_sunroofopen_rear);
						addImage(sunRoofMargin);
					} else {
						ImagePosition sunRoofMargin = ImagePosition
								.createImagePosition(context,
										"Sunroof-closed.png", 4,
										R.dimen.carinfo_dnl_golfgti_sunroofclosed_rear);
						addImage(sunRoofMargin);
					}
				}
				// The bonnet has no closed picture, so nothing is added unless its status differs
				// from closed.
				if (NIWindowStateWindowIdEnum.EngineHood == state.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.closed != state
							.getWindowStatus()) {
						ImagePosition bonnetMargin = ImagePosition
								.createImagePosition(context, "Bonnet.png",
										8,
										R.dimen.carinfo_dnl_golfgti_bonnet_front);
						addImage(bonnetMargin);
					}
				}
				if (doorStateULClosed
						&& NIWindowStateWindowIdEnum.LeftWindow == state
								.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.closed != state
							.getWindowStatus()) {
						windowStateULClosed = false;
					}
				}
				if (doorStateURClosed
						&& NIWindowStateWindowIdEnum.RightWindow == state
								.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.closed != state
							.getWindowStatus()) {
						windowStateURClosed = false;
					}
				}

			}
		}
		// A door counts as not closed for any status other than ClosedLocked, so a door reported
		// closed but unlocked is drawn as open.
		if (carData.getDoorStateList() != null) {
			for (NIDoorState state : carData.getDoorStateList()) {
				if (NIDoorStateDoorIdEnum.FrontLeftDoor == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.ClosedLocked != state
							.getDoorStatus()) {
						doorStateULClosed = false;
					}
				}
				if (NIDoorStateDoorIdEnum.FrontRightDoor == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.ClosedLocked != state
							.getDoorStatus()) {
						doorStateURClosed = false;
					}
				}
				// The trunk overlay follows the same rule and is added for any RearFlap status
				// other than ClosedLocked.
				if (NIDoorStateDoorIdEnum.RearFlap == state.getDoorId()) {
					if (NIDoorStateDoorStatusEnum.ClosedLocked != state
							.getDoorStatus()) {
						ImagePosition trunkMargin = ImagePosition
								.createImagePosition(context, "Trunk.png",
										4,
										R.dimen.carinfo_dnl_golfgti_trunkopen_rear);
						addImage(trunkMargin);
					}
				}
			}
		}

		// The door state takes precedence over the window. An open front-left door is drawn
		// regardless of the window. An open window is drawn only when the door is closed, and
		// otherwise the closed door is drawn. The right side below follows the same order.
		if (doorStateULClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UL-open.png", 8,
					R.dimen.carinfo_dnl_golfgti_doorulopen_front,
					2,
					R.dimen.carinfo_dnl_golfgti_doorulopen_left);
			addImage(mirrorMargin);
		} else if (windowStateULClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Window-UL-open.png", 8,
					R.dimen.carinfo_dnl_golfgti_windowulopen_front,
					2,
					R.dimen.carinfo_dnl_golfgti_windowulopen_left);
			addImage(mirrorMargin);

		} else {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UL-closed.png", 8,
					R.dimen.carinfo_dnl_golfgti_doorulclosed_front,
					2,
					R.dimen.carinfo_dnl_golfgti_doorulclosed_left);
			addImage(mirrorMargin);
		}

		if (doorStateURClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UR-open.png", 8,
					R.dimen.carinfo_dnl_golfgti_dooruropen_front,
					1,
					R.dimen.carinfo_dnl_golfgti_dooruropen_right);
			addImage(mirrorMargin);
		} else if (windowStateURClosed == false) {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Window-UR-open.png", 8,
					R.dimen.carinfo_dnl_golfgti_windowuropen_front,
					1,
					R.dimen.carinfo_dnl_golfgti_windowuropen_right);
			addImage(mirrorMargin);
		} else {
			ImagePosition mirrorMargin = ImagePosition.createImagePosition(
					context, "Door-UR-closed.png", 8,
					R.dimen.carinfo_dnl_golfgti_doorurclosed_front,
					1,
					R.dimen.carinfo_dnl_golfgti_doorurclosed_right);
			addImage(mirrorMargin);
		}

		// Both nested checks are needed because either the parking-lights object or its string may
		// be absent, and in that case no light is drawn.
		if (carData.getParkingLights() != null) {
			if (carData.getParkingLights().getParkingLight() != null) {
				// Lowercasing makes the match case-insensitive. For example, "Both" becomes "both"
				// and passes both tests below, adding all four light images (a front and a rear
				// image per side), while any other value adds none.
				String parking = carData.getParkingLights().getParkingLight().toLowerCase();
				if ("left".equals(parking) || "both".equals(parking)) {
					ImagePosition mirrorMargin = ImagePosition
							.createImagePosition(context, "Parking-lights-UL.png", 8,
									R.dimen.carinfo_dnl_golfgti_parkinglightsul_front,
									2,
									R.dimen.carinfo_dnl_golfgti_parkinglightsul_left);
					addImage(mirrorMargin);

					mirrorMargin = ImagePosition
							.createImagePosition(context, "Parking-lights-LL.png", 4,
									R.dimen.carinfo_dnl_golfgti_parkinglightsll_rear,
									2,
									R.dimen.carinfo_dnl_golfgti_parkinglightsll_left);
					addImage(mirrorMargin);
				}
				if ("right".equals(parking) || "both".equals(parking)) {
					ImagePosition mirrorMargin = ImagePosition
							.createImagePosition(context, "Parking-lights-UR.png", 8,
									R.dimen.carinfo_dnl_golfgti_parkinglightsur_front,
									1,
									R.dimen.carinfo_dnl_golfgti_parkinglightsur_right);
					addImage(mirrorMargin);

					mirrorMargin = ImagePosition
							.createImagePosition(context, "Parking-lights-LR.png", 4,
									R.dimen.carinfo_dnl_golfgti_parkinglightslr_rear,
									1,
									R.dimen.carinfo_dnl_golfgti_parkinglightslr_right);
					addImage(mirrorMargin);
				}
			}

		}
	}

}
