/*
 * Builds the car picture for this layout from the latest vehicle status, which it reads from the
 * CarInfoStaticDataManager singleton. It scans the door list once and the window list twice. The
 * trunk, roof, sunroof and bonnet overlays are added during those scans, while door and window
 * states are only recorded in local flags. After the scans, one image per corner and any
 * parking-light images are added from those flags. Every overlay is built with
 * ImagePosition.createImagePosition and handed to the inherited addImage.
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

public class TiguanLayout extends CarViewGroup
{
	/**
	 * Used only for the static data lookup; the images below are created with the inherited
	 * context field, not with this one.
	 */
	private Context mContext;

	public TiguanLayout(Context context)
	{
		super(context);
		this.mContext = context;
	}

	@Override
	void setUpCarImage()
	{
		// The result is dereferenced without a null check, so getVehicleData must return an object
		// whenever this method runs.
		NIGetRecentVehicleStatusDataResponseData mVehicleInfo = CarInfoStaticDataManager.getInstance(mContext).getVehicleData();

		// Every flag starts as closed, so a door or window with no entry in the lists counts as
		// closed; only an explicit Open status flips a flag to false.
		boolean isDoorULClosed = true;
		boolean isDoorURClosed = true;
		boolean isDoorLLClosed = true;
		boolean isDoorLRClosed = true;
		boolean isWindowULClosed = true;
		boolean isWindowURClosed = true;
		boolean isWindowLLClosed = true;
		boolean isWindowLRClosed = true;
		boolean isRoofClosed = true;

		// A null door list leaves all four door flags closed and adds no trunk image.
		if (mVehicleInfo.getDoorStateList() != null)
			for (NIDoorState tmpState : mVehicleInfo.getDoorStateList()) {
				if ((NIDoorStateDoorIdEnum.FrontLeftDoor == tmpState.getDoorId()) && (NIDoorStateDoorStatusEnum.Open == tmpState.getDoorStatus()))
				{
					isDoorULClosed = false;
				}
				if ((NIDoorStateDoorIdEnum.FrontRightDoor == tmpState.getDoorId()) && (NIDoorStateDoorStatusEnum.Open == tmpState.getDoorStatus()))
				{
					isDoorURClosed = false;
				}
				if ((NIDoorStateDoorIdEnum.RearLeftDoor == tmpState.getDoorId()) && (NIDoorStateDoorStatusEnum.Open == tmpState.getDoorStatus()))
				{
					isDoorLLClosed = false;
				}
				if ((NIDoorStateDoorIdEnum.RearRightDoor == tmpState.getDoorId()) && (NIDoorStateDoorStatusEnum.Open == tmpState.getDoorStatus()))
				{
					isDoorLRClosed = false;
				}
				// The trunk image is added as soon as an open rear flap is seen, so two open
				// RearFlap entries in the list add the image twice.
				if ((NIDoorStateDoorIdEnum.RearFlap == tmpState.getDoorId()) && (NIDoorStateDoorStatusEnum.Open == tmpState.getDoorStatus()))
				{
					ImagePosition trunkOpen = ImagePosition.createImagePosition(context, "Trunk-open.png", 4, R.dimen.carinfo_dnl_tiguan_trunkopen_rear);
					addImage(trunkOpen);

				}
			}

		// only the first convertible top entry is considered
		if (mVehicleInfo.getWindowStateList() != null)
			for (NIWindowState tmpState : mVehicleInfo.getWindowStateList())
				if (NIWindowStateWindowIdEnum.ConvertibleTop == tmpState.getWindowId())
				{
					// The break sits inside the ConvertibleTop match, so the scan stops at the
					// first ConvertibleTop entry whether it is open or closed.
					if (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus())
					{
						ImagePosition roofOpen = ImagePosition.createImagePosition(context, "Roof-open.png", 4, R.dimen.carinfo_dnl_tiguan_roofopen_rear);
						addImage(roofOpen);
						isRoofClosed = false;
					}
					break;
				}

		// This second window pass must come after the convertible pass, because the sunroof check
		// reads isRoofClosed, which that pass sets.
		if (mVehicleInfo.getWindowStateList() != null)
			for (NIWindowState tmpState : mVehicleInfo.getWindowStateList())
			{
				// A sunroof image, open or closed, is drawn only while the convertible top is not
				// open. With no SunRoof entry in the list, no sunroof image is drawn at all.
				if ((NIWindowStateWindowIdEnum.SunRoof == tmpState.getWindowId()) && (isRoofClosed))
				{
					if (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus())
					{
						ImagePosition sunroofOpen = ImagePosition.createImagePosition(context, "Sunroof-open.png", 4, R.dimen.carinfo_dnl_tiguan_sunroofopen_rear);
						addImage(sunroofOpen);
					}
					else
					{
						ImagePosition sunroofClosed = ImagePosition.createImagePosition(context, "Sunroof-closed.png", 4, R.dimen.carinfo_dnl_tiguan_sunroofclosed_rear);
						addImage(sunroofClosed);
					}
				}

				// The bonnet is reported through the window list, and only its open state adds an
				// image.
				if ((NIWindowStateWindowIdEnum.EngineHood == tmpState.getWindowId()) && (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus()))
				{
					ImagePosition bonnet = ImagePosition.createImagePosition(context, "Bonnet.png", 8, R.dimen.carinfo_dnl_tiguan_bonnet_front);
					addImage(bonnet);
				}

				if ((NIWindowStateWindowIdEnum.LeftWindow == tmpState.getWindowId()) && (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus()))
				{
					isWindowULClosed = false;
				}
				if ((NIWindowStateWindowIdEnum.RightWindow == tmpState.getWindowId()) && (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus()))
				{
					isWindowURClosed = false;
				}
				if ((NIWindowStateWindowIdEnum.RearLeftWindow == tmpState.getWindowId()) && (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus()))
				{
					isWindowLLClosed = false;
				}
				if ((NIWindowStateWindowIdEnum.RearRightWindow == tmpState.getWindowId()) && (NIWindowStateWindowStatusEnum.Open == tmpState.getWindowStatus()))
				{
					isWindowLRClosed = false;
				}
			}

		// Each corner always gets exactly one image, and an open door takes precedence over an
		// open window. For example, a closed front-left door with an open left window gives
		// Window-UL-open.png, and both open gives only Door-UL-open.png. The next three corners
		// follow the same rule with their own flags.
		if (!isDoorULClosed)
		{
			ImagePosition doorULOpen = ImagePosition.createImagePosition(context, "Door-UL-open.png", 8, R.dimen.carinfo_dnl_tiguan_doorulopen_front, 2, R.dimen.carinfo_dnl_tiguan_doorulopen_left);
			addImage(doorULOpen);
		}
		else if (!isWindowULClosed)
		{
			ImagePosition windowULOpen = ImagePosition.createImagePosition(context, "Window-UL-open.png", 8, R.dimen.carinfo_dnl_tiguan_windowulopen_front, 2, R.dimen.carinfo_dnl_tiguan_windowulopen_left);
			addImage(windowULOpen);
		}
		else
		{
			ImagePosition doorULClosed = ImagePosition.createImagePosition(context, "Door-UL-closed.png", 8, R.dimen.carinfo_dnl_tiguan_doorulclosed_front, 2, R.dimen.carinfo_dnl_tiguan_doorulclosed_left);
			addImage(doorULClosed);
		}

		if (!isDoorURClosed)
		{
			ImagePosition doorUROpen = ImagePosition.createImagePosition(context, "Door-UR-open.png", 8, R.dimen.carinfo_dnl_tiguan_dooruropen_front, 1, R.dimen.carinfo_dnl_tiguan_dooruropen_right);
			addImage(doorUROpen);
		}
		else if (!isWindowURClosed)
		{
			ImagePosition windowUROpen = ImagePosition.createImagePosition(context, "Window-UR-open.png", 8, R.dimen.carinfo_dnl_tiguan_windowuropen_front, 1, R.dimen.carinfo_dnl_tiguan_windowuropen_right);
			addImage(windowUROpen);
		}
		else
		{
			ImagePosition doorURClosed = ImagePosition.createImagePosition(context, "Door-UR-closed.png", 8, R.dimen.carinfo_dnl_tiguan_doorurclosed_front, 1, R.dimen.carinfo_dnl_tiguan_doorurclosed_right);
			addImage(doorURClosed);
		}

		if (!isDoorLLClosed)
		{
			ImagePosition doorLLOpen = ImagePosition.createImagePosition(context, "Door-LL-open.png", 4, R.dimen.carinfo_dnl_tiguan_doorllopen_rear, 2, R.dimen.carinfo_dnl_tiguan_doorllopen_left);
			addImage(doorLLOpen);
		}
		else if (!isWindowLLClosed)
		{
			ImagePosition windowLLOpen = ImagePosition.createImagePosition(context, "Window-LL-open.png", 4, R.dimen.carinfo_dnl_tiguan_windowllopen_rear, 2, R.dimen.carinfo_dnl_tiguan_windowllopen_left);
			addImage(windowLLOpen);
		}
		else
		{
			ImagePosition doorLLClosed = ImagePosition.createImagePosition(context, "Door-LL-closed.png", 4, R.dimen.carinfo_dnl_tiguan_doorllclosed_rear, 2, R.dimen.carinfo_dnl_tiguan_doorllclosed_left);
			addImage(doorLLClosed);
		}

		if (!isDoorLRClosed)
		{
			ImagePosition doorLROpen = ImagePosition.createImagePosition(context, "Door-LR-open.png", 4, R.dimen.carinfo_dnl_tiguan_doorlropen_rear, 1, R.dimen.carinfo_dnl_tiguan_doorlropen_right);
			addImage(doorLROpen);
		}
		else if (!isWindowLRClosed)
		{
			ImagePosition windowLROpen = ImagePosition.createImagePosition(context, "Window-LR-open.png", 4, R.dimen.carinfo_dnl_tiguan_windowlropen_rear, 1, R.dimen.carinfo_dnl_tiguan_windowlropen_right);
			addImage(windowLROpen);
		}
		else
		{
			ImagePosition doorLRClosed = ImagePosition.createImagePosition(context, "Door-LR-closed.png", 4, R.dimen.carinfo_dnl_tiguan_doorlrclosed_rear, 1, R.dimen.carinfo_dnl_tiguan_doorlrclosed_right);
			addImage(doorLRClosed);
		}

		// The status is lowercased before comparing, so "Both" also matches. "left" adds the two
		// left-side images (UL and LL), "right" adds the two right-side images (UR and LR), and
		// "both" adds all four. Any other value adds none.
		if ((mVehicleInfo.getParkingLights() != null) && (mVehicleInfo.getParkingLights().getParkingLight() != null))
		{
			String status = mVehicleInfo.getParkingLights().getParkingLight().toLowerCase();
			if (("left".equals(status)) || ("both".equals(status)))
			{
				ImagePosition parkingLightsUL = ImagePosition.createImagePosition(context, "Parking-lights-UL.png", 8, R.dimen.carinfo_dnl_tiguan_parkinglightsul_front, 2, R.dimen.carinfo_dnl_tiguan_parkinglightsul_left);
				addImage(parkingLightsUL);

				ImagePosition parkinglightsLL = ImagePosition.createImagePosition(context, "Parking-lights-LL.png", 4, R.dimen.carinfo_dnl_tiguan_parkinglightsll_rear, 2, R.dimen.carinfo_dnl_tiguan_parkinglightsll_left);
				addImage(parkinglightsLL);
			}
			if (("right".equals(status)) || ("both".equals(status)))
			{
				ImagePosition parkinglightsUR = ImagePosition.createImagePosition(context, "Parking-lights-UR.png", 8, R.dimen.carinfo_dnl_tiguan_parkinglightsur_front, 1, R.dimen.carinfo_dnl_tiguan_parkinglightsur_right);
				addImage(parkinglightsUR);

				ImagePosition parkinglightsLR = ImagePosition.createImagePosition(context, "Parking-lights-LR.png", 4, R.dimen.carinfo_dnl_tiguan_parkinglightslr_rear, 1, R.dimen.carinfo_dnl_tiguan_parkinglightslr_right);
				addImage(parkinglightsLR);
			}
		}
	}
}
