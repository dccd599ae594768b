/*
 * Builds the top-down picture of an Eos-type car from the latest vehicle status kept by
 * CarInfoStaticDataManager, turning each reported open part into an ImagePosition handed to the
 * inherited addImage. setUpCarImage reads the window list twice and the door list once. The first
 * window pass settles the roof flag, which the trunk choice in the door pass depends on. The door
 * pass and the second window pass fill per-side flags, and these are resolved at the end into
 * exactly one front-side image per side. Parking-light images are added last.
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

public class EosLayout extends CarViewGroup {
	/**
	 * Kept only to fetch the shared status data; the image calls below pass the inherited context
	 * instead of this field.
	 */
	private Context mContext;
	
    public EosLayout(Context context) {
        super(context);
        mContext = context;
    }
    
    /**
     * Requires getVehicleData to return non-null, since it is dereferenced without a check; a null
     * window or door list just skips that pass.
     */
    @Override
    void setUpCarImage() {
    	
    	NIGetRecentVehicleStatusDataResponseData responseData = CarInfoStaticDataManager.getInstance(mContext).getVehicleData();
    	
    	// Every flag starts true, so a part absent from the lists counts as closed and gets its
    	// closed image, or no image at all.
    	boolean isDoorULClosed = true;
    	boolean isDoorURClosed = true;
    	boolean isWindowULClosed = true;
    	boolean isWindowURClosed = true;
    	boolean isRoofClosed = true;

    	//add Roof open
    	if(responseData.getWindowStateList() != null) {
    		// Stops at the first open ConvertibleTop entry so the roof image is added once. This
    		// pass must come before the door pass, because the trunk image chosen there reads
    		// isRoofClosed.
    		for (NIWindowState oneWidowState : responseData.getWindowStateList()) {
    			if (NIWindowStateWindowIdEnum.ConvertibleTop == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    				ImagePosition RoofOpen = ImagePosition.createImagePosition(context, 
    						"Roof-open.png", 4, R.dimen.carinfo_dnl_eos_roofopen_rear);
    				addImage(RoofOpen);
    				isRoofClosed = false;
    				break;
    			}
    		}
    	}
    	
    	
    	//add Trunk open or close?
    	if(responseData.getDoorStateList() != null) {
    		// The front door flags only ever go from true to false, so one Open entry is enough
    		// even among duplicates. Unlike the roof, every Open RearFlap entry adds a trunk
    		// image, so a duplicated entry adds it twice.
    		for (NIDoorState oneDoorState : responseData.getDoorStateList()) {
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

    				// Example: ConvertibleTop Open plus RearFlap Open gives Trunk-open-Roof.png,
    				// and RearFlap Open with no open top gives Trunk-closed-Roof.png. A RearFlap
    				// that is not Open adds no trunk image.
    				if (!isRoofClosed) {
    					ImagePosition TrunkOpenRoof = ImagePosition.createImagePosition(context, 
        						"Trunk-open-Roof.png", 4, R.dimen.carinfo_dnl_eos_trunkopenroof_rear);
        				addImage(TrunkOpenRoof);
					} else {
						ImagePosition TrunkCloseRoof = ImagePosition.createImagePosition(context, 
        						"Trunk-closed-Roof.png", 4, R.dimen.carinfo_dnl_eos_trunkcloseroof_rear);
        				addImage(TrunkCloseRoof);
					}
    			}
    		}
    	}
    	
    	if(responseData.getWindowStateList() != null) {
    		// The bonnet and the two rear windows add their images straight away, once per
    		// matching Open entry. The front windows only clear flags, because whether their image
    		// is shown depends on the door flags already gathered.
    		for (NIWindowState oneWidowState : responseData.getWindowStateList()) {
    			
        		//sunroof open: no image to show
    			if (NIWindowStateWindowIdEnum.SunRoof == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    			}
    			
    			//add bonnet open
    			if (NIWindowStateWindowIdEnum.EngineHood == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    				ImagePosition Bonnet = ImagePosition.createImagePosition(context, 
    						"Bonnet.png", 8, R.dimen.carinfo_dnl_eos_bonnet_front);
    				addImage(Bonnet);
    			}
    			
    			//add window open?
    			if (NIWindowStateWindowIdEnum.LeftWindow == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    				isWindowULClosed = false;
    			}
    			if (NIWindowStateWindowIdEnum.RightWindow == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    				isWindowURClosed = false;
    			}
    			
    			//add RearWindow open?
    			if (NIWindowStateWindowIdEnum.RearLeftWindow == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    				// Rear windows have no door or closed alternative, so an open one simply adds
    				// its image on top of whatever else is shown.
    				ImagePosition DoorLLOpen = ImagePosition.createImagePosition(context, 
    						"Window-LL-open.png", 4, R.dimen.carinfo_dnl_eos_windowllopen_rear, 
    						2, R.dimen.carinfo_dnl_eos_windowllopen_left);
    				addImage(DoorLLOpen);
    			}
    			if (NIWindowStateWindowIdEnum.RearRightWindow == oneWidowState.getWindowId() 
    					&& NIWindowStateWindowStatusEnum.Open == oneWidowState.getWindowStatus()) {
    				ImagePosition DoorLROpenImageView = ImagePosition.createImagePosition(context, 
    						"Window-LR-open.png", 4, R.dimen.carinfo_dnl_eos_windowlropen_rear, 
    						1, R.dimen.carinfo_dnl_eos_windowlropen_right);
    				addImage(DoorLROpenImageView);
    			}

    		}
    	}
    	
    	//add door open
		if (!isDoorULClosed) {
			// Exactly one of the three left-front images is added, with an open door winning over
			// an open window, which wins over the closed door. For example, FrontLeftDoor Open
			// together with LeftWindow Open shows only Door-UL-open.png.
			ImagePosition DoorULOpenImageView = ImagePosition.createImagePosition(context, 
					"Door-UL-open.png", 8, R.dimen.carinfo_dnl_eos_doorulopen_front, 
					2, R.dimen.carinfo_dnl_eos_doorulopen_left);
			addImage(DoorULOpenImageView);
		}
		//add Window open
		else if(!isWindowULClosed) {
			ImagePosition WindowULOpenImageView = ImagePosition.createImagePosition(context, 
					"Window-UL-open.png", 8, R.dimen.carinfo_dnl_eos_windowulopen_front, 
					2, R.dimen.carinfo_dnl_eos_windowulopen_left);
			addImage(WindowULOpenImageView);
		}
		//add door  closed
		else {
			ImagePosition DoorULClosedImageView = ImagePosition.createImagePosition(context, 
					"Door-UL-closed.png", 8, R.dimen.carinfo_dnl_eos_doorulclosed_front, 
					2, R.dimen.carinfo_dnl_eos_doorulclosed_left);
			addImage(DoorULClosedImageView);
		}

		// Same precedence for the right side, using the right-side dimension arguments instead of
		// the left ones.
		if (!isDoorURClosed) {
			ImagePosition DoorUROpenImageView = ImagePosition.createImagePosition(context, 
					"Door-UR-open.png", 8, R.dimen.carinfo_dnl_eos_dooruropen_front, 
					1, R.dimen.carinfo_dnl_eos_dooruropen_right);
			addImage(DoorUROpenImageView);
		}
		//add Window open
		else if(!isWindowURClosed) {
			ImagePosition WindowUROpenImageView = ImagePosition.createImagePosition(context, 
					"Window-UR-open.png", 8, R.dimen.carinfo_dnl_eos_windowuropen_front, 
					1, R.dimen.carinfo_dnl_eos_windowuropen_right);
			addImage(WindowUROpenImageView);
		}
		//add door  closed
		else {
			ImagePosition DoorURClosedImageView = ImagePosition.createImagePosition(context, 
					"Door-UR-closed.png", 8, R.dimen.carinfo_dnl_eos_doorurclosed_front, 
					1, R.dimen.carinfo_dnl_eos_doorurclosed_right);
			addImage(DoorURClosedImageView);
		}
		
		//add car parking side
		if(responseData.getParkingLights() != null
				&& responseData.getParkingLights().getParkingLight() != null) {
			// Lower-cased so the match ignores case. A value of "both" passes both checks below
			// and adds both sides, while a value other than left, right or both adds no
			// parking-light image.
			String parkingLightString = responseData.getParkingLights().getParkingLight().toLowerCase();
			
			if("left".equals(parkingLightString)
					|| "both".equals(parkingLightString)) {
				ImagePosition ParkingLightsImageView = ImagePosition.createImagePosition(context, 
						"Parking-lights-UL.png", 8, R.dimen.carinfo_dnl_eos_parkinglightsul_front, 
						2, R.dimen.carinfo_dnl_eos_parkinglightsul_left);
				addImage(ParkingLightsImageView);
			}
			
			if("right".equals(parkingLightString)
					|| "both".equals(parkingLightString)) {
				ImagePosition ParkingLightsImageView = ImagePosition.createImagePosition(context, 
						"Parking-lights-UR.png", 8, R.dimen.carinfo_dnl_eos_parkinglightsur_front, 
						1, R.dimen.carinfo_dnl_eos_parkinglightsur_right);
				addImage(ParkingLightsImageView);
			}
		}

    }
    
    
}
