/*
 * Row for a remembered vehicle: bind stores the metadata, shows its alias by one of two rules
 * chosen by the vehicle type, and sets a fixed car icon. tvUserCarNameClicked posts a
 * LoginKnownUserEvent with the stored metadata on the default EventBus.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginUserInterface;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;

import org.greenrobot.eventbus.EventBus;

public class MemoryAccountCarView extends LinearLayout {

	private PersistentVehicleMetadata vehicleMetadata;

	public TextView tvUserCarName;

	public ImageView ivCar;

	public MemoryAccountCarView(Context context) {
		super(context);
	}

	public void bind(PersistentVehicleMetadata vehicleMetadata) {
		this.vehicleMetadata = vehicleMetadata;

		// Type 2 uses the plain alias and type 1 the context-based alias; any other type leaves
		// the label text as it was, while the icon is set either way. tvUserCarName and ivCar must
		// be assigned before bind is called.
		if (vehicleMetadata.getType() == 2) {
			String realNumberPlate = vehicleMetadata.getAlias();
			tvUserCarName.setText(realNumberPlate);

		} else if (vehicleMetadata.getType() == 1) {
			String carName = vehicleMetadata.getAlias(getContext());
			tvUserCarName.setText(carName);
		}

		ivCar.setImageResource(R.drawable.icn_car_activite);
	}

	void tvUserCarNameClicked() {
		// Carries the metadata from the last bind call, or null if bind has not run yet.
		EventBus.getDefault().post(new LoginUserInterface.LoginKnownUserEvent(vehicleMetadata));
	}
}
