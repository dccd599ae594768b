/*
 * Renders one row of the vehicle garage list: the alias with an optional model code, the VIN and a
 * car image. The positional bind overload colours the row by pairing status or user role, and
 * shows a demo VIN for demo accounts or demo mode. The VIN overload enlarges the image for the
 * connected vehicle and colours the row by active state. updateUIForActiveVehicle sizes the
 * container and image for the connected vehicle. The other branch resets them, since a recycled
 * row may have shown the connected vehicle before.
 */
package de.tellero.carnet.app.vehiclegarage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.utils.LayoutUtils;

public class VehicleGarageItemView extends LinearLayout {

	/**
	 * Sizes for the connected vehicle; updateUIForActiveVehicle passes them through
	 * convertDPToPixel, while the non-connected branch uses the height and padding values
	 * directly.
	 */
	private static final int CONNECTED_CAR_IMAGE_WIDTH_IN_PX = 106;
	private static final int CONNECTED_CAR_IMAGE_HEIGHT_IN_PX = 77;
	private static final int CONNECTED_CAR_PADDING_LEFT_IN_PX = 35;
	private static final int CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX = 81;
	TextView tvLabel;

	TextView tvVin;

	TextView tvConnectingTo;

	ImageView ivCarImage;

	LinearLayout carContainer;

	View lineview;

	public VehicleGarageItemView(final Context context) {
		super(context);
	}

	public void bind(VehicleMetadata vehicle, final int position,
			boolean isDemoAccount, boolean isDemoMode) {
		// This overload never shows the connecting label.
		tvConnectingTo.setVisibility(View.GONE);
		// With a model code the label reads alias followed by the code in parentheses; for
		// example, alias A and code C give "A (C)".
		if (vehicle.getCarportData().getModelCode() != null) {
			tvLabel.setText(vehicle.getAlias(getContext()) + " ("
					+ vehicle.getCarportData().getModelCode() + ")");
		} else {
			tvLabel.setText(vehicle.getAlias(getContext()));
		}

		if (!isDemoAccount && !isDemoMode) {

			tvVin.setText(vehicle.getVin());

			// Fully paired vehicles and secondary users get the active icon and colour t1; a null
			// pairing info counts as not paired unless the role is SECONDARY_USER.
			if ((vehicle.getPairingInfo() != null && vehicle.getPairingInfo()
					.getPairingStatus() == PairingInfo.PairingStatus.PAIRINGCOMPLETE)
					|| ((vehicle.getOperationList().getRole() == UserRole.SECONDARY_USER))) {
				ivCarImage.setImageResource(R.drawable.icn_car_activite);
				tvLabel.setTextColor(getResources().getColor(R.color.t1));
			} else {
				ivCarImage.setImageResource(R.drawable.a_icn_car);
				tvLabel.setTextColor(getResources().getColor(R.color.t2));
			}

		} else {
			// Demo rows put the row position into the shown VIN, e.g. position 2 and VIN X give
			// "WVWZZZ-DEMO-2-X"; the label colour is left as it was.
			tvVin.setText("WVWZZZ-DEMO-" + position + "-" + vehicle.getVin());
			ivCarImage.setImageResource(R.drawable.icn_car_activite);
		}
	}

	public void bind(VehicleMetadata vehicle, String currentVin, final int position, boolean isdemoAccount) {
		// equals is called on the vehicle's VIN, so a null currentVin simply does not match.
		if (vehicle.getVin().equals(currentVin)) {
			tvConnectingTo.setVisibility(View.VISIBLE);
			int resource = vehicle.getVehicleModel().getLargeImageResourceId(
					getContext());
			updateUIForActiveVehicle(resource);
		} else {
			tvConnectingTo.setVisibility(View.GONE);
			// Undoes the connected-vehicle sizing so a recycled row does not keep it.
			carContainer.setMinimumHeight(0);
			carContainer.setPadding(0, 0, 0, 0);
			ViewGroup.LayoutParams param = ivCarImage.getLayoutParams();
			param.height = CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX;
			param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			ivCarImage.setLayoutParams(param);
			// Only the first row's image gets the left padding.
			if (position == 0) {
				ivCarImage.setPadding(CONNECTED_CAR_PADDING_LEFT_IN_PX,
						0, 0, 0);
			} else {
				ivCarImage.setPadding(0, 0, 0, 0);
			}
			ivCarImage.setImageResource(R.drawable.icn_car_activite);
		}

		if (vehicle.getCarportData().getModelCode() != null) {
			tvLabel.setText(vehicle.getAlias(getContext()) + " ("
					+ vehicle.getCarportData().getModelCode() + ")");
		} else {
			tvLabel.setText(vehicle.getAlias(getContext()));
		}

		// Demo accounts always use colour t1; otherwise the active flag chooses t1 or t2.
		if (isdemoAccount) {
			tvVin.setText("WVWZZZ-DEMO-" + position + "-" + vehicle.getVin());
			tvLabel.setTextColor(getResources().getColor(R.color.t1));
		} else {
			tvVin.setText(vehicle.getVin());
			if (vehicle.isActiveVehicle()) {
				tvLabel.setTextColor(getResources().getColor(R.color.t1));
			} else {
				tvLabel.setTextColor(getResources().getColor(R.color.t2));
			}
		}
	}

	/**
	 * Scales the dp constants to pixels for this device before applying them; the image's layout
	 * params object is changed in place, without calling setLayoutParams.
	 */
	private void updateUIForActiveVehicle(final int resource) {
		tvConnectingTo.setVisibility(View.VISIBLE);
		carContainer
				.setMinimumHeight((int) LayoutUtils.convertDPToPixel(getContext(), CONNECTED_CAR_MINIMUM_HEIGHT_IN_PX));
		carContainer
				.setPadding(
						(int) LayoutUtils.convertDPToPixel(getContext(),
								CONNECTED_CAR_PADDING_LEFT_IN_PX), 0, 0, 0);
		ivCarImage.getLayoutParams().width = (int) LayoutUtils
				.convertDPToPixel(getContext(), CONNECTED_CAR_IMAGE_WIDTH_IN_PX);
		ivCarImage.getLayoutParams().height = (int) LayoutUtils
				.convertDPToPixel(getContext(), CONNECTED_CAR_IMAGE_HEIGHT_IN_PX);
		ivCarImage.setImageResource(resource);
	}
}
