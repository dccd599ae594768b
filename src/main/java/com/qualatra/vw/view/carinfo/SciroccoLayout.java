/*
 * Builds the overlay images for a Scirocco car picture from the latest vehicle status that
 * CarInfoStaticDataManager holds. setUpCarImage reads the window list first, then the door list,
 * then the parking-light value, and hands each chosen image to addImage. Each image is placed by
 * one or two pairs of a direction code (8 front, 4 rear, 2 left, 1 right) and a dimension
 * resource. The two front doors get exactly one image each: door open, else window open, else door
 * closed. The sunroof, bonnet, trunk and parking lights add images only when their entries call
 * for them.
 */
package com.qualatra.vw.view.carinfo;

import android.content.Context;

import java.util.Locale;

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
 * 文件说明：车图片布局管理器(Scirocco)
 */
public class SciroccoLayout extends CarViewGroup {
	/**
	 * Used only to reach CarInfoStaticDataManager; image creation passes the inherited context
	 * instead.
	 */
	private Context mContext;

	/**
	 * @param context 上下文
	 */
	public SciroccoLayout(Context context) {
		super(context);
		this.mContext = context;

		System.out.println("### SciroccoLayout"); //$NON-NLS-1$

	}

	// 上左 上右 下左 下右 上 下 左 右 引擎罩 后备箱 天窗
	// 位置参数：8 前，4 后，2 左，1 右
	@Override
	public void setUpCarImage() {
		// The returned data is used without a null check, so vehicle data must already be loaded
		// before this runs.
		NIGetRecentVehicleStatusDataResponseData niGetRecentVehicleStatusDataResponseData = CarInfoStaticDataManager
				.getInstance(mContext).getVehicleData();
		// Every flag starts as closed, so a missing list or a missing entry leaves that door or
		// window drawn closed.
		boolean isULDoorClosed = true;
		boolean isURDoorClosed = true;
		boolean isULWindowClosed = true;
		boolean isURWindowClosed = true;
		// Besides the side windows, this list also carries the sunroof and the engine hood.
		if (niGetRecentVehicleStatusDataResponseData.getWindowStateList() != null) {
			for (NIWindowState niWindowState : niGetRecentVehicleStatusDataResponseData
					.getWindowStateList()) {
				// Any SunRoof entry adds one image, open or closed; with no SunRoof entry no
				// sunroof is drawn, and each repeated entry adds another image.
				if (NIWindowStateWindowIdEnum.SunRoof == niWindowState
						.getWindowId()) {
					if (NIWindowStateWindowStatusEnum.Open == niWindowState
							.getWindowStatus()) {
						ImagePosition sunroof = ImagePosition
								.createImagePosition(
										context,
										"Sunroof-open.png", 4, R.dimen.carinfo_dnl_scirocco_sunroofopen_rear); //$NON-NLS-1$
						addImage(sunroof);
					} else {
						ImagePosition sunroof = ImagePosition
								.createImagePosition(
										context,
										"Sunroof-closed.png", 4, R.dimen.carinfo_dnl_scirocco_sunroofclosed_rear); //$NON-NLS-1$
						addImage(sunroof);
					}
				}
				// A closed or absent hood adds nothing; only an Open EngineHood entry draws the
				// bonnet.
				if (NIWindowStateWindowIdEnum.EngineHood == niWindowState
						.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == niWindowState
								.getWindowStatus()) {
					ImagePosition bonnet = ImagePosition
							.createImagePosition(
									context,
									"Bonnet.png", 8, R.dimen.carinfo_dnl_scirocco_bonnet_front); //$NON-NLS-1$
					addImage(bonnet);
				}
				// Doors are read only after this loop, so the door flags are still true here and
				// the window flag depends on the window entry alone; door-over-window precedence
				// is applied later.
				if (isULDoorClosed
						&& NIWindowStateWindowIdEnum.LeftWindow == niWindowState
								.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == niWindowState
								.getWindowStatus()) {
					isULWindowClosed = false;
				}
				if (isURDoorClosed
						&& NIWindowStateWindowIdEnum.RightWindow == niWindowState
								.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == niWindowState
								.getWindowStatus()) {
					isURWindowClosed = false;
				}
			}
		}
		// A door counts as open if any of its entries is Open; a later Closed entry for the same
		// door does not reset the flag.
		if (niGetRecentVehicleStatusDataResponseData.getDoorStateList() != null) {
			for (NIDoorState niDoorState : niGetRecentVehicleStatusDataResponseData
					.getDoorStateList()) {
				if (NIDoorStateDoorIdEnum.FrontLeftDoor == niDoorState
						.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == niDoorState
								.getDoorStatus()) {
					isULDoorClosed = false;
				}
				if (NIDoorStateDoorIdEnum.FrontRightDoor == niDoorState
						.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == niDoorState
								.getDoorStatus()) {
					isURDoorClosed = false;
				}
				// The trunk comes from the RearFlap door entry and is drawn only when open,
				// anchored by the rear code 4.
				if (NIDoorStateDoorIdEnum.RearFlap == niDoorState.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == niDoorState
								.getDoorStatus()) {
					ImagePosition rearFlap = ImagePosition
							.createImagePosition(
									context,
									"Trunk-open.png", 4, R.dimen.carinfo_dnl_scirocco_trunkopen_rear); //$NON-NLS-1$
					addImage(rearFlap);
				}
			}
		}
		// Example: front-left door Open and left window Open gives only Door-UL-open.png; door
		// closed with window Open gives Window-UL-open.png; both closed gives Door-UL-closed.png.
		if (!isULDoorClosed) {
			ImagePosition lf = ImagePosition
					.createImagePosition(
							context,
							"Door-UL-open.png", 8, R.dimen.carinfo_dnl_scirocco_doorulopen_front, 2, R.dimen.carinfo_dnl_scirocco_doorulopen_left); //$NON-NLS-1$
			addImage(lf);
		} else {
			if (!isULWindowClosed) {
				ImagePosition window = ImagePosition
						.createImagePosition(
								context,
								"Window-UL-open.png", 8, R.dimen.carinfo_dnl_scirocco_windowulopen_front, 2, R.dimen.carinfo_dnl_scirocco_windowulopen_left); //$NON-NLS-1$
				addImage(window);
			} else {
				ImagePosition lf = ImagePosition
						.createImagePosition(
								context,
								"Door-UL-closed.png", 8, R.dimen.carinfo_dnl_scirocco_doorulclosed_front, 2, R.dimen.carinfo_dnl_scirocco_doorulclosed_left);  //$NON-NLS-1$
				addImage(lf);
			}
		}
		// The same three-way choice for the front-right door, anchored front (8) and right (1).
		if (!isURDoorClosed) {
			ImagePosition rf = ImagePosition
					.createImagePosition(
							context,
							"Door-UR-open.png", 8, R.dimen.carinfo_dnl_scirocco_dooruropen_front, 1, R.dimen.carinfo_dnl_scirocco_dooruropen_right); //$NON-NLS-1$
			addImage(rf);
		} else {
			if (!isURWindowClosed) {
				ImagePosition window = ImagePosition
						.createImagePosition(
								context,
								"Window-UR-open.png", 8, R.dimen.carinfo_dnl_scirocco_windowuropen_front, 1, R.dimen.carinfo_dnl_scirocco_windowuropen_right);  //$NON-NLS-1$
				addImage(window);
			} else {
				ImagePosition rf = ImagePosition
						.createImagePosition(
								context,
								"Door-UR-closed.png", 8, R.dimen.carinfo_dnl_scirocco_doorurclosed_front, 1, R.dimen.carinfo_dnl_scirocco_doorurclosed_right); //$NON-NLS-1$
				addImage(rf);
			}
		}
		// parking light
		if (niGetRecentVehicleStatusDataResponseData.getParkingLights() != null) {
			// Both the parking-lights object and its string may be null; either one skips all
			// parking-light images.
			if (niGetRecentVehicleStatusDataResponseData.getParkingLights()
					.getParkingLight() != null) {
				// Lowercased with Locale.ROOT so values such as "LEFT" or "Both" match the
				// literals below whatever the device locale.
				String parkingLight = niGetRecentVehicleStatusDataResponseData
						.getParkingLights().getParkingLight().toLowerCase(Locale.ROOT);
				// "both" passes this test and the next one, so it adds four images: UL and LL
				// here, UR and LR below; any other value adds none.
				if ("left".equals(parkingLight) || "both".equals(parkingLight)) { //$NON-NLS-1$ //$NON-NLS-2$
					ImagePosition ulParkingLight = ImagePosition
							.createImagePosition(
									context,
									"Parking-lights-UL.png", 8, R.dimen.carinfo_dnl_scirocco_parkinglightsul_front, 2, R.dimen.carinfo_dnl_scirocco_parkinglightsul_left); //$NON-NLS-1$
					ImagePosition llParkingLight = ImagePosition
							.createImagePosition(
									context,
									"Parking-lights-LL.png", 4, R.dimen.carinfo_dnl_scirocco_parkinglightsll_rear, 2, R.dimen.carinfo_dnl_scirocco_parkinglightsll_left); //$NON-NLS-1$
					addImage(ulParkingLight);
					addImage(llParkingLight);
				}

				// The right side pairs a front (8) and a rear (4) image, each anchored with the
				// right code 1.
				if ("right".equals(parkingLight) || "both".equals(parkingLight)) { //$NON-NLS-1$ //$NON-NLS-2$
					ImagePosition urParkingLight = ImagePosition
							.createImagePosition(
									context,
									"Parking-lights-UR.png", 8, R.dimen.carinfo_dnl_scirocco_parkinglightsur_front, 1, R.dimen.carinfo_dnl_scirocco_parkinglightsur_right); //$NON-NLS-1$
					ImagePosition lrParkingLight = ImagePosition
							.createImagePosition(
									context,
									"Parking-lights-LR.png", 4, R.dimen.carinfo_dnl_scirocco_parkinglightslr_rear, 1, R.dimen.carinfo_dnl_scirocco_parkinglightslr_right); //$NON-NLS-1$
					addImage(urParkingLight);
					addImage(lrParkingLight);
				}
			}
		}
	}
}
