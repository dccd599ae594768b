/*
 * Renders one vehicle row: a label, a VIN line and, for the connected vehicle, a connecting text
 * and a larger car image. Each two- or three-argument bind compares the row's VIN with the
 * connected VIN. A match calls updateUIForActiveVehicle; otherwise the connecting text is hidden
 * and the container's minimum height and padding are zeroed. The demo path uses getAlias and
 * getLargeImageResourceId and colours guests apart. The other path uses getOldAlias, the model
 * code and getOldLargeImageResourceId, with one fixed colour.
 */
package de.tellero.carnet.oldapp.vehiclegarage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class VehicleGarageItemView extends LinearLayout {

	/**
	 * These are dp values despite the names: each is passed through LayoutUtils.convertDPToPixel
	 * before use.
	 */
	private static final int CONNECTED_CAR_PADDING_LEFT_IN_PX = 35;
	private static final int CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX = 81;
	private static final int CONNECTED_CAR_IMAGE_WIDTH_IN_PX = 106;
	private static final int CONNECTED_CAR_IMAGE_HEIGHT_IN_PX = 77;
	
	LinearLayout carContainer;
	
	TextView tvLabel;
	
	TextView tvConnectingTo;
	
	TextView tvVin;
	
	ImageView ivCarImage;
	
	/**
	 * Leaves the child view fields unset; the adapter builds rows with
	 * VehicleGarageItemView_.build instead.
	 */
	public VehicleGarageItemView(Context context) {
		super(context);
	}

	/**
	 * The label shows the alias with the model name, when present, in brackets. Guest users'
	 * labels use colour t2, everyone else t1.
	 */
	public void bind(VehicleMetadata item) {

		// Touches only the label and VIN text, so the connected-row layout from an earlier bind
		// stays on a reused view.
		if (item.getCarportData().getModelName() != null) {
			tvLabel.setText(item.getAlias(this.getContext()) + " (" + item.getCarportData().getModelName() +")");
		}else {
			tvLabel.setText(item.getAlias(this.getContext()));
		}
		if (item.isGuestUser()) {
			tvLabel.setTextColor(getResources().getColor(R.color.t2));
		}else {
			tvLabel.setTextColor(getResources().getColor(R.color.t1));
		}
		tvVin.setText(item.getVin());
	}
	
	
	/**
	 * Whether to take the demo path comes from the global ModApp flag. A null
	 * vinOfCurrentConnectedVehicle marks no row as connected, since equals(null) is false.
	 */
	public void bind(VehicleMetadata item, String vinOfCurrentConnectedVehicle) {
		if(ModApp.getInstance().getDemo()){
			if (item.getVin().equals(vinOfCurrentConnectedVehicle)) {
				int imageResourceId = item.getVehicleModel().getLargeImageResourceId(getContext());
				updateUIForActiveVehicle(imageResourceId);
			}
			else {
				// Undoes updateUIForActiveVehicle, but setPadding zeroes all four sides, and the
				// image size and picture stay as they were.
				tvConnectingTo.setVisibility(GONE);
				carContainer.setMinimumHeight(0);
				carContainer.setPadding(0, 0, 0, 0);
			}

			// The three listed demo VINs show a string resource in place of the VIN. Any other VIN
			// is shown as it is, with the model name in brackets after the alias when one is set.
			if (item.getVin().equals("phev1")) {
				tvLabel.setText(item.getAlias(this.getContext()));
				tvVin.setText(getResources().getString(R.string.demo_phve_car));
			}else if (item.getVin().equals("bev_e_golf_pa")) {
				tvLabel.setText(item.getAlias(this.getContext()));
				tvVin.setText(getResources().getString(R.string.demo_bev_car));
			}else if (item.getVin().equals("fuel_touareg")) {
				tvLabel.setText(item.getAlias(this.getContext()));
				tvVin.setText(getResources().getString(R.string.demo_fuel_car));
			}else {
				if (item.getCarportData().getModelName() != null) {
					tvLabel.setText(item.getAlias(this.getContext()) + " (" + item.getCarportData().getModelName() +")");	
				}else {
					tvLabel.setText(item.getAlias(this.getContext()));
				}
				tvVin.setText(item.getVin());
			}
			if (item.isGuestUser()) {
				tvLabel.setTextColor(getResources().getColor(R.color.t2));
			}else {
				tvLabel.setTextColor(getResources().getColor(R.color.t1));
			}
		}else {
			if (item.getVin().equals(vinOfCurrentConnectedVehicle)) {
				int imageResourceId = item.getVehicleModel().getOldLargeImageResourceId(getContext());
				updateUIForActiveVehicle(imageResourceId);
			}
			else {
				tvConnectingTo.setVisibility(GONE);
				carContainer.setMinimumHeight(0);
				carContainer.setPadding(0, 0, 0, 0);
			}
			// The model code is always appended; a null code concatenates as the text null, giving
			// for example Golf (null).
			tvLabel.setText(item.getOldAlias(this.getContext()) + " (" + item.getCarportData().getModelCode() +")");
			tvLabel.setTextColor(getResources().getColor(R.color.t1));
			tvVin.setText(item.getVin());
		}
	}


	/**
	 * Same as the two-argument form, except the caller chooses the demo path; the adapter calls it
	 * only when its is_demoData is true.
	 */
	public void bind(VehicleMetadata item, String vinOfCurrentConnectedVehicle,boolean demoData) {
		if (demoData) {
			if (item.getVin().equals(vinOfCurrentConnectedVehicle)) {
				int imageResourceId = item.getVehicleModel().getLargeImageResourceId(getContext());
				updateUIForActiveVehicle(imageResourceId);
			}
			else {
				tvConnectingTo.setVisibility(GONE);
				carContainer.setMinimumHeight(0);
				carContainer.setPadding(0, 0, 0, 0);
			}

			if (item.getVin().equals("phev1")) {
				tvLabel.setText(item.getAlias(this.getContext()));
				tvVin.setText(getResources().getString(R.string.demo_phve_car));
			}else if (item.getVin().equals("bev_e_golf_pa")) {
				tvLabel.setText(item.getAlias(this.getContext()));
				tvVin.setText(getResources().getString(R.string.demo_bev_car));
			}else if (item.getVin().equals("fuel_touareg")) {
				tvLabel.setText(item.getAlias(this.getContext()));
				tvVin.setText(getResources().getString(R.string.demo_fuel_car));
			}else {
				if (item.getCarportData().getModelName() != null) {
					tvLabel.setText(item.getAlias(this.getContext()) + " (" + item.getCarportData().getModelName() +")");	
				}else {
					tvLabel.setText(item.getAlias(this.getContext()));
				}
				tvVin.setText(item.getVin());
			}
			if (item.isGuestUser()) {
				tvLabel.setTextColor(getResources().getColor(R.color.t2));
			}else {
				tvLabel.setTextColor(getResources().getColor(R.color.t1));
			}
		}else {
			if (item.getVin().equals(vinOfCurrentConnectedVehicle)) {
				int imageResourceId = item.getVehicleModel().getOldLargeImageResourceId(getContext());
				updateUIForActiveVehicle(imageResourceId);
			}
			else {
				tvConnectingTo.setVisibility(GONE);
				carContainer.setMinimumHeight(0);
				carContainer.setPadding(0, 0, 0, 0);
			}
			tvLabel.setText(item.getOldAlias(this.getContext()) + " (" + item.getCarportData().getModelCode() +")");
			tvLabel.setTextColor(getResources().getColor(R.color.t1));
			tvVin.setText(item.getVin());
		}
	}
	

	/**
	 * Converts each dp constant to pixels and casts to int, which drops any fraction. Only the
	 * left padding changes; the top, right and bottom padding are kept.
	 */
	private void updateUIForActiveVehicle(int imageResourceId) {
		tvConnectingTo.setVisibility(VISIBLE); 
		
		// The minimum height has to be set here because the non-connected branch of bind zeroes it
		// on reused rows.
		carContainer.setMinimumHeight((int) LayoutUtils.convertDPToPixel(this.getContext(), CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX));
		carContainer.setPadding((int) LayoutUtils.convertDPToPixel(this.getContext(), CONNECTED_CAR_PADDING_LEFT_IN_PX), 
								carContainer.getPaddingTop(), 
								carContainer.getPaddingRight(), 
								carContainer.getPaddingBottom());
		// Width and height are written into the image's existing LayoutParams, so the image must
		// already have LayoutParams from its parent.
		ivCarImage.getLayoutParams().width = (int) LayoutUtils.convertDPToPixel(this.getContext(), CONNECTED_CAR_IMAGE_WIDTH_IN_PX);
		ivCarImage.getLayoutParams().height = (int) LayoutUtils.convertDPToPixel(this.getContext(), CONNECTED_CAR_IMAGE_HEIGHT_IN_PX);
		
		ivCarImage.setImageResource(imageResourceId);
	}
}
