/*
 * Chooses the car images for this layout from the latest vehicle status data. setUpCarImage reads
 * one snapshot from the shared data manager and records open flags for each side corner. While
 * scanning the door and window lists, it adds images for an open trunk, the sunroof and an open
 * bonnet. It then adds exactly one image for each of the four side corners, and finally the
 * parking lights. Positions come from ImagePosition, with offsets read from this layout's
 * dimension resources.
 */
package com.qualatra.vw.view.carinfo;

import java.util.Locale;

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
 * Only setUpCarImage is overridden; the decision steps match GolfPLayout, but here the bonnet is
 * added with plain addImage and is not raised afterwards.
 */
public class PassatLayout extends CarViewGroup
{
	/**
	 * Kept so setUpCarImage can reach the data manager and resolve dimension resource ids; it is
	 * the same context handed to super.
	 */
	private Context mContext;
	public PassatLayout(Context context)
	{
		super(context);
		mContext = context;

	}

	/**
	 * Every decision in one call is based on the single snapshot fetched below. Images are only
	 * added here, never removed, so each call adds a fresh set.
	 */
	@Override
	void setUpCarImage()
	{
		// 根据车辆的状态添加显示的图片

		NIGetRecentVehicleStatusDataResponseData vehicleData = CarInfoStaticDataManager
				.getInstance(mContext).getVehicleData();
		// Corners default to closed, so a door with no entry, or any status other than Open,
		// counts as closed. Any one Open entry clears the flag for good.
		boolean isDoorULClosed = true;// 左前门
		boolean isDoorURClosed = true;
		boolean isDoorLLClosed = true;
		boolean isDoorLRClosed = true;

		// These matter only when the matching door flag is still true, since each corner tests its
		// door first.
		boolean isWindowULClosed = true;// 左前窗
		boolean isWindowURClosed = true;
		boolean isWindowLLClosed = true;
		boolean isWindowLRClosed = true;
		// 1.车门的状态
		if (null!=vehicleData.getDoorStateList())
		{
			for (NIDoorState doorState : vehicleData.getDoorStateList())
			{
				if (NIDoorStateDoorIdEnum.FrontLeftDoor == doorState.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == doorState.getDoorStatus())
				{
					isDoorULClosed = false;
				}
				if (NIDoorStateDoorIdEnum.FrontRightDoor == doorState
						.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == doorState
								.getDoorStatus())
				{
					isDoorURClosed = false;
				}
				if (NIDoorStateDoorIdEnum.RearLeftDoor == doorState.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == doorState
								.getDoorStatus())
				{
					isDoorLLClosed = false;
				}
				if (NIDoorStateDoorIdEnum.RearRightDoor == doorState
						.getDoorId()
						&& NIDoorStateDoorStatusEnum.Open == doorState
								.getDoorStatus())
				{
					isDoorLRClosed = false;
				}
				if (NIDoorStateDoorIdEnum.RearFlap == doorState.getDoorId()&& 
						NIDoorStateDoorStatusEnum.Open == doorState.getDoorStatus())
				{
					// The trunk is drawn directly instead of through a flag: one image for each
					// open RearFlap entry, none when the trunk is closed. With a single REAR
					// offset, m1 gets the dimension and m2 stays 0.
					ImagePosition trunkOpen = ImagePosition
							.createImagePosition(mContext, "Trunk-open.png",
									ImagePosition.REAR,
									R.dimen.carinfo_dnl_passat_trunkopen_rear);
					addImage(trunkOpen);
				} 			
				
			}

		}

		// 2.车窗和sunroof的状态
		if (null!=vehicleData.getWindowStateList())
		{
			for (NIWindowState windowState : vehicleData.getWindowStateList())
			{
				// 2.1sunroof			
				
				if (NIWindowStateWindowIdEnum.SunRoof == windowState.getWindowId()){
					// A sunroof entry always yields an image: Open selects the open picture, and
					// any other status, including null, selects the closed one.
					if (NIWindowStateWindowStatusEnum.Open == windowState.getWindowStatus())
					{
						ImagePosition sunroofOpen = ImagePosition.createImagePosition(mContext, "Sunroof-open.png",ImagePosition.REAR
								,R.dimen.carinfo_dnl_passat_sunroofopen_rear);
						addImage(sunroofOpen);
					} else
					{
						ImagePosition sunroofClosed = ImagePosition.createImagePosition(mContext, "Sunroof-closed.png",ImagePosition.REAR
								,R.dimen.carinfo_dnl_passat_sunroofclosed_rear);
						addImage(sunroofClosed);
					}
				}
				// 2.2发动机盖
				if (NIWindowStateWindowIdEnum.EngineHood == windowState.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == windowState.getWindowStatus())
				{
					// Only an open hood adds an image. Here it goes through addImage like the
					// rest, and no view reference is kept.
					ImagePosition bonnet = ImagePosition.createImagePosition(mContext, "Bonnet.png",ImagePosition.FRONT
							,R.dimen.carinfo_dnl_passat_bonnet_front);
					addImage(bonnet);
					
				}
				// 2.3左前窗
				if (NIWindowStateWindowIdEnum.LeftWindow == windowState.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == windowState
								.getWindowStatus())
				{
					isWindowULClosed = false;
				}
				// 2.4右前窗
				if (NIWindowStateWindowIdEnum.RightWindow == windowState.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == windowState
								.getWindowStatus())
				{
					isWindowURClosed = false;
				}
				// 2.5左后窗
				if (NIWindowStateWindowIdEnum.RearLeftWindow == windowState
						.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == windowState
								.getWindowStatus())
				{
					isWindowLLClosed = false;
				}
				// 2.6右后窗
				if (NIWindowStateWindowIdEnum.RearRightWindow == windowState
						.getWindowId()
						&& NIWindowStateWindowStatusEnum.Open == windowState
								.getWindowStatus())
				{
					isWindowLRClosed = false;
				}

			}
		}
		// 1.左前门的状态
				if (!isDoorULClosed)
				{
					// FRONT plus LEFT sets the mask to 0x0A; m1 takes the front dimension and m2
					// the left dimension.
					ImagePosition doorULOpen = ImagePosition.createImagePosition(mContext, "Door-UL-open.png",ImagePosition.FRONT,
							R.dimen.carinfo_dnl_passat_doorulopen_front,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_doorulopen_left);
					addImage(doorULOpen);
				} else if (!isWindowULClosed)
				{
					ImagePosition windowULOpen = ImagePosition.createImagePosition(mContext, "Window-UL-open.png",ImagePosition.FRONT,
							R.dimen.carinfo_dnl_passat_windowulopen_front,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_windowulopen_left);
					addImage(windowULOpen);
				} else
				{
					ImagePosition doorULClosed = ImagePosition.createImagePosition(mContext, "Door-UL-closed.png",ImagePosition.FRONT,
							R.dimen.carinfo_dnl_passat_doorulclosed_front,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_doorulclosed_left);
					addImage(doorULClosed);
				}
		// 2.右前门
				if (!isDoorURClosed)
				{
					// The right-front corner swaps LEFT for RIGHT, giving mask 0x09.
					ImagePosition doorUROpen = ImagePosition.createImagePosition(mContext, "Door-UR-open.png",ImagePosition.FRONT,
							R.dimen.carinfo_dnl_passat_dooruropen_front,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_dooruropen_right);
					addImage(doorUROpen);
				} else if (!isWindowURClosed)
				{
					ImagePosition windowUROpen = ImagePosition.createImagePosition(mContext, "Window-UR-open.png",ImagePosition.FRONT,
							R.dimen.carinfo_dnl_passat_windowuropen_front,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_windowuropen_right);
					addImage(windowUROpen);
				} else
				{
					ImagePosition doorURClosed = ImagePosition.createImagePosition(mContext, "Door-UR-closed.png",ImagePosition.FRONT,
							R.dimen.carinfo_dnl_passat_doorurclosed_front,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_doorurclosed_right);
					addImage(doorURClosed);
				}
		// 3.左后门
				if (!isDoorLLClosed)
				{
					// Rear corners combine REAR with a side, giving 0x06 for rear-left and 0x05
					// for rear-right.
					ImagePosition doorLLOpen = ImagePosition.createImagePosition(mContext, "Door-LL-open.png",ImagePosition.REAR,
							R.dimen.carinfo_dnl_passat_doorllopen_rear,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_doorllopen_left);
					addImage(doorLLOpen);
				} else if (!isWindowLLClosed)
				{
					ImagePosition windowLLOpen = ImagePosition.createImagePosition(mContext, "Window-LL-open.png",ImagePosition.REAR,
							R.dimen.carinfo_dnl_passat_windowllopen_rear,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_windowllopen_left);
					addImage(windowLLOpen);
				} else
				{
					ImagePosition doorLLClosed = ImagePosition.createImagePosition(mContext, "Door-LL-closed.png",ImagePosition.REAR,
							R.dimen.carinfo_dnl_passat_doorllclosed_rear,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_doorllclosed_left);
					addImage(doorLLClosed);
				}
		// 4.右后门
				if (!isDoorLRClosed)
				{
					// Same precedence as the other corners: open door, then open window, then
					// closed door.
					ImagePosition doorLROpen = ImagePosition.createImagePosition(mContext, "Door-LR-open.png",ImagePosition.REAR,
							R.dimen.carinfo_dnl_passat_doorlropen_rear,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_doorlropen_right);
					addImage(doorLROpen);
				} else if (!isWindowLRClosed)
				{
					ImagePosition windowLROpen = ImagePosition.createImagePosition(mContext, "Window-LR-open.png",ImagePosition.REAR,
							R.dimen.carinfo_dnl_passat_windowlropen_rear,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_windowlropen_right);
					addImage(windowLROpen);
				} else
				{
					ImagePosition doorLRClosed = ImagePosition.createImagePosition(mContext, "Door-LR-closed.png",ImagePosition.REAR,
							R.dimen.carinfo_dnl_passat_doorlrclosed_rear,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_doorlrclosed_right);
					addImage(doorLRClosed);
				}
				// 5.车灯
				if(null!=vehicleData.getParkingLights()&&null!=vehicleData.getParkingLights().getParkingLight()){
					// Locale.ROOT keeps the lowercasing independent of the device language, so
					// "LEFT" always becomes "left". Only the exact strings left, right and both
					// produce images.
					String parkingLight = vehicleData.getParkingLights().getParkingLight().toLowerCase(Locale.ROOT);
					// "left" lights the front-left and rear-left images. "both" matches here and
					// in the next test, so it adds all four.
					if("left".equals(parkingLight)||("both").equals(parkingLight)){
						ImagePosition parkingLightsUL = ImagePosition.createImagePosition(mContext, "Parking-lights-UL.png",ImagePosition.FRONT
								,R.dimen.carinfo_dnl_passat_parkinglightsul_front,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_parkinglightsul_left);
						addImage(parkingLightsUL);
						
						ImagePosition parkingLightsLL = ImagePosition.createImagePosition(mContext, "Parking-lights-LL.png",ImagePosition.REAR
								,R.dimen.carinfo_dnl_passat_parkinglightsll_rear,ImagePosition.LEFT,R.dimen.carinfo_dnl_passat_parkinglightsll_left);
						addImage(parkingLightsLL);
					}
					// This is a separate if rather than else-if, which is what lets "both" reach
					// the right-side images as well.
					if("right".equals(parkingLight)||("both").equals(parkingLight)){
						ImagePosition parkingLightsUR = ImagePosition.createImagePosition(mContext, "Parking-lights-UR.png",ImagePosition.FRONT
								,R.dimen.carinfo_dnl_passat_parkinglightsur_front,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_parkinglightsur_right);
						addImage(parkingLightsUR);
						
						ImagePosition parkingLightsLR = ImagePosition.createImagePosition(mContext, "Parking-lights-LR.png",ImagePosition.REAR
								,R.dimen.carinfo_dnl_passat_parkinglightslr_rear,ImagePosition.RIGHT,R.dimen.carinfo_dnl_passat_parkinglightslr_right);
						addImage(parkingLightsLR);
					}				
				}

	}

}
