/*
 * Builds the top-down picture of a GolfC-type car from the latest vehicle status in
 * CarInfoStaticDataManager, adding one ImagePosition per shown part through the inherited
 * addImage. setUpCarImage scans the window list for the convertible top first, because the trunk
 * image picked in the door pass depends on it. A second window pass handles the bonnet and the
 * front-window flags, and the door pass then sets the front-door flags. The flags are resolved
 * into one image per front side, and each lit parking side adds a front and a rear image.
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

public class GolfCLayout extends CarViewGroup {
	/**
	 * Used only to reach the shared status data; image creation passes the inherited context.
	 */
	private Context mContext;
	
    public GolfCLayout(Context context) {
        super(context);
        mContext = context;

    }
    
    @Override
    public void setUpCarImage() {
    	// Requires a non-null result, since it is dereferenced without a check; a null window or
    	// door list just skips that pass.
    	NIGetRecentVehicleStatusDataResponseData vehicleData = CarInfoStaticDataManager.getInstance(mContext).getVehicleData();
    	
    	boolean isDoorULClosed = true;
    	boolean isDoorURClosed = true;
    	boolean isWindowULClosed = true;
    	boolean isWindowURClosed = true;
    	boolean isRoofClosed = true;
    
    	//add Roof open
    	if(vehicleData.getWindowStateList() != null) {
    		// Breaks on the first open ConvertibleTop so the roof image is added once and
    		// isRoofClosed is final before the trunk is chosen.
    		for (NIWindowState windowStatus : vehicleData.getWindowStateList()) {
    			if (NIWindowStateWindowIdEnum.ConvertibleTop == windowStatus.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == windowStatus.getWindowStatus()) {
    				ImagePosition RoofOpen = ImagePosition.createImagePosition(context, 
    						"Roof-open.png", 4, R.dimen.carinfo_dnl_golfc_roofopen_rear);
    				addImage(RoofOpen);
    				isRoofClosed = false;
    				break;
    			}
    		}
    	}
    	
    	//add bonnet open?
    	if(vehicleData.getWindowStateList() != null) {
    		// Each Open EngineHood entry adds a bonnet image, so a duplicated entry adds it twice.
    		for (NIWindowState windowStatus : vehicleData.getWindowStateList()) {
    			if (NIWindowStateWindowIdEnum.EngineHood == windowStatus.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == windowStatus.getWindowStatus()) {
    				ImagePosition Bonnet = ImagePosition.createImagePosition(context, 
    						"Bonnet.png", 8, R.dimen.carinfo_dnl_golfc_bonnet_front);
    				addImage(Bonnet);
    			}
            	
    			// The door flags still hold their initial true here, because the door list is only
    			// scanned afterwards. The rule that an open door takes precedence over an open
    			// window is applied in the if/else chains further down.
    			if(isDoorULClosed && NIWindowStateWindowIdEnum.LeftWindow == windowStatus.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == windowStatus.getWindowStatus()) {
    				isWindowULClosed = false;
    			}
    			if(isDoorURClosed && NIWindowStateWindowIdEnum.RightWindow == windowStatus.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == windowStatus.getWindowStatus()) {
    				isWindowURClosed = false;
    			}
    		}
    	}
    	
    	//add Trunk open or close?
    	if(vehicleData.getDoorStateList() != null) {
    		System.out.println("#### Golf RearFlap getDoorStateList() != null");
    		// Front door flags only go from true to false. Every Open RearFlap entry adds a trunk
    		// image.
    		for (NIDoorState oneDoorState : vehicleData.getDoorStateList()) {
    			if (NIDoorStateDoorIdEnum.FrontLeftDoor == oneDoorState.getDoorId() 
    					&& NIDoorStateDoorStatusEnum.Open == oneDoorState.getDoorStatus()) {
    				isDoorULClosed = false;
    			}
    			if (NIDoorStateDoorIdEnum.FrontRightDoor == oneDoorState.getDoorId() 
    					&& NIDoorStateDoorStatusEnum.Open == oneDoorState.getDoorStatus()) {
    				isDoorURClosed = false;
    			}
    			if (NIDoorStateDoorIdEnum.RearFlap == oneDoorState.getDoorId() 
    					&& NIDoorStateDoorStatusEnum.Open == oneDoorState.getDoorStatus()) {
    				// Example: an open ConvertibleTop plus an open RearFlap gives
    				// Trunk-open-Roof.png, and an open RearFlap alone gives Trunk-closed-Roof.png.
    				if (!isRoofClosed) {
    					ImagePosition TrunkOpenRoof = ImagePosition.createImagePosition(context, 
        						"Trunk-open-Roof.png", 4, R.dimen.carinfo_dnl_golfc_trunkopenroof_rear);
        				addImage(TrunkOpenRoof);
					} else {
						ImagePosition TrunkCloseRoof = ImagePosition.createImagePosition(context, 
        						"Trunk-closed-Roof.png", 4, R.dimen.carinfo_dnl_golfc_trunkcloseroof_rear);
        				addImage(TrunkCloseRoof);
					}
    			}
    		}
    	}
    	
    	//add door open
		if (!isDoorULClosed) {
			// One image per left-front side: an open door beats an open window, which beats the
			// closed door. For example, LeftWindow Open with FrontLeftDoor closed shows
			// Window-UL-open.png.
			ImagePosition DoorULOpenImageView = ImagePosition.createImagePosition(context, 
					"Door-UL-open.png", 8, R.dimen.carinfo_dnl_golfc_doorulopen_front, 
					2, R.dimen.carinfo_dnl_golfc_doorulopen_left);
			addImage(DoorULOpenImageView);
		}
		//add Window open
		else if(!isWindowULClosed) {
			ImagePosition WindowULOpenImageView = ImagePosition.createImagePosition(context, 
					"Window-UL-open.png", 8, R.dimen.carinfo_dnl_golfc_windowulopen_front, 
					2, R.dimen.carinfo_dnl_golfc_windowulopen_left);
			addImage(WindowULOpenImageView);
		}
		//add door  closed
		else {
			ImagePosition DoorULClosedImageView = ImagePosition.createImagePosition(context, 
					"Door-UL-closed.png", 8, R.dimen.carinfo_dnl_golfc_doorulclosed_front, 
					2, R.dimen.carinfo_dnl_golfc_doorulclosed_left);
			addImage(DoorULClosedImageView);
		}

		// Mirror of the left-side chain, with the right-side dimension arguments.
		if (!isDoorURClosed) {
			ImagePosition DoorUROpenImageView = ImagePosition.createImagePosition(context, 
					"Door-UR-open.png", 8, R.dimen.carinfo_dnl_golfc_dooruropen_front, 
					1, R.dimen.carinfo_dnl_golfc_dooruropen_right);
			addImage(DoorUROpenImageView);
		}
		//add Window open
		else if(!isWindowURClosed) {
			ImagePosition WindowUROpenImageView = ImagePosition.createImagePosition(context, 
					"Window-UR-open.png", 8, R.dimen.carinfo_dnl_golfc_windowuropen_front, 
					1, R.dimen.carinfo_dnl_golfc_windowuropen_right);
			addImage(WindowUROpenImageView);
		}
		//add door  closed
		else {
			ImagePosition DoorURClosedImageView = ImagePosition.createImagePosition(context, 
					"Door-UR-closed.png", 8, R.dimen.carinfo_dnl_golfc_doorurclosed_front, 
					1, R.dimen.carinfo_dnl_golfc_doorurclosed_right);
			addImage(DoorURClosedImageView);
		}
		
		//add car parking side
		if(vehicleData.getParkingLights() != null
				&& vehicleData.getParkingLights().getParkingLight() != null) {
			// Lower-cased so the comparison ignores case. A value of "both" satisfies both checks
			// below, and an unrecognised value adds nothing.
			String parkingLightString = vehicleData.getParkingLights().getParkingLight().toLowerCase();
			
			if("left".equals(parkingLightString)
					|| "both".equals(parkingLightString)) {
				ImagePosition ParkingLightsUL = ImagePosition.createImagePosition(context, 
						"Parking-lights-UL.png", 8, R.dimen.carinfo_dnl_golfc_parkinglightsul_front, 
						2, R.dimen.carinfo_dnl_golfc_parkinglightsul_left);
				addImage(ParkingLightsUL);

				
				// Each lit side adds a front image and a rear image, so "both" adds four images in
				// total.
				ImagePosition ParkingLightsLL = ImagePosition.createImagePosition(context, 
						"Parking-lights-LL.png", 4, R.dimen.carinfo_dnl_golfc_parkinglightsll_rear, 
						2, R.dimen.carinfo_dnl_golfc_parkinglightsll_left);
				addImage(ParkingLightsLL);
			}
			
			if("right".equals(parkingLightString)
					|| "both".equals(parkingLightString)) {
				ImagePosition ParkingLightsUR = ImagePosition.createImagePosition(context, 
						"Parking-lights-UR.png", 8, R.dimen.carinfo_dnl_golfc_parkinglightsur_front, 
						1, R.dimen.carinfo_dnl_golfc_parkinglightsur_right);
				addImage(ParkingLightsUR);
				
				ImagePosition ParkingLightsLR = ImagePosition.createImagePosition(context, 
						"Parking-lights-LR.png", 4, R.dimen.carinfo_dnl_golfc_parkinglightslr_rear, 
						1, R.dimen.carinfo_dnl_golfc_parkinglightslr_right);
				addImage(ParkingLightsLR);
			}
		}

    }

}
