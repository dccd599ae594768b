/*
 * Builds a layered doors-and-lights picture of a vehicle inside a frame layout.
 * updateDoorsAndLight clears the layout, then adds a car body image followed by overlay images for
 * doors, windows, bonnet, trunk, sunroof and parking lights, all stacked on top of one another. In
 * demo mode the picture comes from the passed Vehicle and VehicleComponentResourceResolver.
 * Otherwise the logged-in user's car name is matched against a fixed list of model names to pick
 * an image prefix, and the states are read from cached recent vehicle status data. The empty-state
 * image is shown instead when the vehicle is invalid, the user is logged out or no prefix matches.
 */
package de.tellero.carnet.oldapp.vehicle.door;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoDALVehicleTypeManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoDorosAndLightsManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleModel;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.LayoutUtils;
import de.tellero.carnet.oldapp.vehicle.model.VehicleBodyStatus;

import java.util.ArrayList;
import java.util.List;

public class DoorsAndLightsManager {

	/**
	 * Assigned from outside before use; every image view is created with it and every drawable is
	 * resolved through it.
	 */
	Context context;
	/**
	 * Container that receives every layer; it must already be set when updateDoorsAndLight runs,
	 * because that method's first step clears it.
	 */
	FrameLayout doorsAndLightsFrameLayout;

	private CarInfoDALVehicleTypeManager carInfoDALVehicleTypeManager;
	private CarInfoDorosAndLightsManager carInfoDorosAndLightsManager;

	public DoorsAndLightsManager() {
	}

	public void updateDoorsAndLight(Vehicle currentVehicle) {
		// Clearing first stops repeated updates from stacking a new picture on top of the previous
		// one.
		doorsAndLightsFrameLayout.removeAllViews();

		// Both helpers are recreated on every update, and addOldValidBodyImage relies on them, so
		// they must be built before the branch below.
		carInfoDALVehicleTypeManager = new CarInfoDALVehicleTypeManager();
		carInfoDorosAndLightsManager = new CarInfoDorosAndLightsManager(context);

		// Demo mode draws from the passed Vehicle; outside demo mode, a logged-in account uses its
		// car name and cached status data, and a logged-out user gets the empty-state image.
		if(ModApp.getInstance().getDemo()) {
			if (isInvalid(currentVehicle)) {
				addInvalidBodyImage();
			} else {
				addValidBodyImage(currentVehicle);
			}
		} else {
			if(AppUserManager.getInstance().isLogin()) {
				addOldValidBodyImage();
			} else {
				addInvalidBodyImage();
			}

		}
	}

	/**
	 * Returns false outside demo mode. A null vehicle is invalid and is checked first, because the
	 * later checks dereference it. Otherwise the vehicle is invalid if its status is flagged
	 * invalid, its model is the default one, the model has no status images or the engine type is
	 * UNKNOWN.
	 */
	private boolean isInvalid(Vehicle currentVehicle) {
		if (!ModApp.getInstance().getDemo())
			return false;

		if (currentVehicle == null)
			return true;
		VehicleModel vehicleModel = currentVehicle.getMetadata().getVehicleModel();
		return currentVehicle.getVehicleStatus().isInvalid()
				|| vehicleModel.isDefaultVehicle()
				|| !vehicleModel.hasVehicleRvsImages(context)
				|| currentVehicle.getMetadata().getFeatureVehicleStatus().getEngineType()
					== RemoteVehicleStatusFeature.EngineType.UNKNOWN;
	}

	private void addBodyImage(String imagePrefix) {
		// Base body layer: the prefix "car_tiguan_" gives the resource name "car_tiguan_car".
		addImageToContainer(imagePrefix + "car");
	}

	private void addInvalidBodyImage() {
		int image = R.drawable.icn_empty_state_doors_lights_02;
		Drawable drawable = ContextCompat.getDrawable(context, image);
		// Overlay layers fill their parent, but the empty-state image gets a fixed height of 160
		// dp, converted to pixels for the current screen.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) LayoutUtils.convertDPToPixel(context, 160.0F));
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(lp);
		imageView.setImageDrawable(drawable);
		imageView.setAdjustViewBounds(true);
		doorsAndLightsFrameLayout.addView(imageView);
	}

	private void addValidBodyImage(Vehicle currentVehicle) {
		VehicleBodyStatus vehicleBodyStatus = currentVehicle.getVehicleStatus().getBodyStatus();
		RemoteVehicleStatusFeature vehicleStatusFeature = currentVehicle.getMetadata().getFeatureVehicleStatus();
		boolean isWindowStatusSupported = vehicleStatusFeature.isWindowStateSupported();
		RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatusFeature.getDoorLayout();
		// The prefix depends on the door layout, so the body and every overlay are drawn from the
		// same image set.
		String modifiedCarModelImagePrefix = currentVehicle.getMetadata().getVehicleModel().getModifiedCarModelImagePrefix(doorLayout);

		// The body is added first; a FrameLayout draws later children on top, so the overlays
		// appear over it.
		addBodyImage(modifiedCarModelImagePrefix);

		// The resolver returns name suffixes in drawing order, with each window placed right after
		// its closed door.
		List<String> resourceNameParts = VehicleComponentResourceResolver.getComponentResourceNames(vehicleBodyStatus, doorLayout, isWindowStatusSupported);

		for (String resourceNamePart : resourceNameParts) {
			addImageToContainer(modifiedCarModelImagePrefix + resourceNamePart);
		}
	}

	private void addImageToContainer(String resourceNamePart) {
		// The drawable is looked up by resource name, so every name built from a prefix and part
		// needs a matching drawable.
		int image = AndroidUtils.getImageResourceDefault(context, resourceNamePart);
		Drawable drawable = ContextCompat.getDrawable(context, image);
		ImageView imageView = new ImageView(context);
		// Every layer fills the whole container, so images of the same size line up exactly.
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
		imageView.setImageDrawable(drawable);
		imageView.setAdjustViewBounds(true);
		doorsAndLightsFrameLayout.addView(imageView);
	}

	private void addOldValidBodyImage() {


		String carmodel = "";
		// A null or empty car name leaves carmodel empty, which matches no model and ends in the
		// empty-state image. Lowercasing does not change the match, since matchingModels compares
		// ignoring case.
		if(AppUserManager.getInstance().getCurrentCarName() != null && !"".equals(AppUserManager.getInstance().getCurrentCarName())){
			carmodel = AppUserManager.getInstance().getCurrentCarName().toLowerCase();
		}
		String imagePrefix = "";

		// Only codes 1, 2, 3, 4, 8 and 9 set a prefix; codes 0, 5, 6 and 7 leave it empty.
		switch(matchingModels(carmodel)){
			case 1:
				imagePrefix = "car_tiguan_";
				break;
			case 2:
				imagePrefix ="car_golf_r_";
				break;
			case 3:
				imagePrefix = "car_golf_gti_2017_";
				break;
			case 4:
				imagePrefix = "car_e_golf_";
				break;
			case 8:
				imagePrefix = "car_phev_golf_2017_";
				break;
			case 9:
				imagePrefix = "car_passat_variant_";
				break;
		}



		// No prefix means there is no image set for this car, so the empty-state image is shown
		// instead.
		if (imagePrefix.equals("")){
			addInvalidBodyImage();
		}else {
			addBodyImage(imagePrefix);

			List<String> resourceNameParts = new ArrayList<>();

			carInfoDALVehicleTypeManager.getVerhicleTypeName(carInfoDALVehicleTypeManager.getCurrentVehicleType(context));

			NIGetRecentVehicleStatusDataResponseData vehicleStatusData = CarInfoStaticDataManager.getInstance(context).getVehicleData();

			// With no cached status data, only the body layer added above remains and no overlays
			// are drawn.
			if(vehicleStatusData == null){
				return;
			}

			// front left door and window status
			if (carInfoDorosAndLightsManager.frontLeftDoorStatus(vehicleStatusData.getDoorStateList())) {
				// An open door takes priority: its window is then always drawn closed, and the
				// window state shows only when the door is closed. For example, a front-left door
				// open with its window down gives door_ul_open and window_ul_closed.
				resourceNameParts.add("door_ul_open");
				resourceNameParts.add("window_ul_closed");
			} else if (carInfoDorosAndLightsManager.frontLeftWindowStatus(vehicleStatusData.getWindowStateList())) {
				resourceNameParts.add("door_ul_closed");
				resourceNameParts.add("window_ul_open");
			} else {
				resourceNameParts.add("door_ul_closed");
				resourceNameParts.add("window_ul_closed");
			}

			// front right door and window status
			if (carInfoDorosAndLightsManager.frontRightDoorStatus(vehicleStatusData.getDoorStateList())) {
				resourceNameParts.add("door_ur_open");
				resourceNameParts.add("window_ur_closed");
			} else if (carInfoDorosAndLightsManager.frontRightWindowStatus(vehicleStatusData.getWindowStateList())) {
				resourceNameParts.add("door_ur_closed");
				resourceNameParts.add("window_ur_open");
			} else {
				resourceNameParts.add("door_ur_closed");
				resourceNameParts.add("window_ur_closed");
			}

			// rear left door and window status
			if (carInfoDorosAndLightsManager.rearLeftDoorStatus(vehicleStatusData.getDoorStateList())) {
				resourceNameParts.add("door_ll_open");
				resourceNameParts.add("window_ll_closed");
			} else if (carInfoDorosAndLightsManager.rearLeftWindowStatus(vehicleStatusData.getWindowStateList())) {
				resourceNameParts.add("door_ll_closed");
				resourceNameParts.add("window_ll_open");
			} else {
				resourceNameParts.add("door_ll_closed");
				resourceNameParts.add("window_ll_closed");
			}

			// rear right door and window status
			if (carInfoDorosAndLightsManager.rearRightDoorStatus(vehicleStatusData.getDoorStateList())) {
				resourceNameParts.add("door_lr_open");
				resourceNameParts.add("window_lr_closed");
			} else if (carInfoDorosAndLightsManager.rearRightWindowStatus(vehicleStatusData.getWindowStateList())) {
				resourceNameParts.add("door_lr_closed");
				resourceNameParts.add("window_lr_open");
			} else {
				resourceNameParts.add("door_lr_closed");
				resourceNameParts.add("window_lr_closed");
			}

			// engine hood status
			if (carInfoDorosAndLightsManager.engineHoodStatus(vehicleStatusData.getWindowStateList())) {
				resourceNameParts.add("bonnet_open");
			} else {
				resourceNameParts.add("bonnet_closed");
			}

			// trunk flap status
			if (carInfoDorosAndLightsManager.rearFlapStatus(vehicleStatusData.getDoorStateList())) {
				resourceNameParts.add("trunk_open");
			} else {
				resourceNameParts.add("trunk_closed");
			}

			// sunroof status if sunroof is supported
			if (carInfoDorosAndLightsManager.sunroofSupport(vehicleStatusData.getWindowStateList())) {
				// The sunroof layer is added only when a sunroof is supported, so cars without one
				// get no sunroof image at all.
				if (carInfoDorosAndLightsManager.sunroofStatus(vehicleStatusData.getWindowStateList())) {
					resourceNameParts.add("sunroof_open");
				} else {
					resourceNameParts.add("sunroof_closed");
				}
			}

			// check the parking light status
			if (carInfoDorosAndLightsManager.leftParkingLightStatus(vehicleStatusData.getParkingLights())) {
				// Parking lights have only an "on" layer; when a light is off nothing is added and
				// the body image shows through.
				resourceNameParts.add("p_lights_left_open");
			}

			// check the parking light status
			if (carInfoDorosAndLightsManager.rightParkingLightStatus(vehicleStatusData.getParkingLights())) {
				resourceNameParts.add("p_lights_right_open");
			}

			// Every part gets the same prefix, so "car_golf_r_" plus "trunk_open" gives
			// "car_golf_r_trunk_open"; the list order is the drawing order.
			for (String resourceNamePart : resourceNameParts) {
				addImageToContainer(imagePrefix + resourceNamePart);
			}
		}

	}

	/**
	 * Maps an exact model name, compared ignoring case, to a code. Several names can share one
	 * code, and any name not listed, including empty input, gives 0.
	 */
	private int matchingModels(String carModel){

		if(carModel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 125 TSI A6A") ||
				carModel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 103 TDI A6A")){
			return 1;
		}else if(carModel.equalsIgnoreCase("Golf 2.0 R BM 206TSI D6A")){
			return 2;
		}else if(carModel.equalsIgnoreCase("GoCo 2.0L GTI 155 TSI D6F")){
			return 3;
		}else if(carModel.equalsIgnoreCase("e-GOLF COMFO 85 E1F")){
			return 4;
		}else if(carModel.equalsIgnoreCase("Golf 1.4 GTEBM HY 110TSI D6F")) {
			return 8;
		}else if(carModel.equalsIgnoreCase("SHARAN CL 118 TSI D6F") ||
				carModel.equalsIgnoreCase("SHARAN CL 147 TSI D6F") ||
				carModel.equalsIgnoreCase("SHARAN HL 118 TSI D6F") ||
				carModel.equalsIgnoreCase("SHARAN HL 147 TSI D6F")){
			return 5;
		}else if(carModel.equalsIgnoreCase("Scirocco 2.0 R 188 TSI D6F") ||
				carModel.equalsIgnoreCase("Scirocco 1.4 SPORT 90 TSI D7F") ||
				carModel.equalsIgnoreCase("Scirocco 1.4 SPORT 118 TSI D7F") ||
				carModel.equalsIgnoreCase("Scirocco 2.0 SPORT 155 TSI D6F") ||
				carModel.equalsIgnoreCase("Scirocco 1.4 SPBMT 96 TSI D7F") ||
				carModel.equalsIgnoreCase("Scirocco 1.4 SPBMT 110 TSI D7F") ||
				carModel.equalsIgnoreCase("Scirocco 2.0 GTSBM 162 TSI D6F")){
			return 6;
		}else if(carModel.equalsIgnoreCase("NBS succ. 1.2 DESIG 77 D7F") ||
				carModel.equalsIgnoreCase("NBS succ. 1.4 DESIG 118 D7F") ||
				carModel.equalsIgnoreCase("NBS succ. 2.0 SPORT 155 D6F") ||
				carModel.equalsIgnoreCase("NBS succ. 1.4 SPORT 118 D7F") ||
				carModel.equalsIgnoreCase("NBL succ. BMT DUNE 77 D7F") ||
				carModel.equalsIgnoreCase("NBL succ. BMT DUNE 110 D7F") ||
				carModel.equalsIgnoreCase("NBL succ. 2.0 DUNE 155 D6F")){

			return 7;
		}else if(carModel.equalsIgnoreCase("PASSAT Alltr. 155 D6A")){
			return 9;
		}
		return 0;
	}

}
