package de.tellero.carnet.app.base;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;

/**
 * Base of the app's screens: the generated subclasses inject dataSyncManager, the main activity asks
 * the visible fragment to update the toolbar and to handle the back key.
 */
public abstract class BaseFragment extends Fragment {

	public DataSyncManager dataSyncManager;

	public void updateToolbar() {}

	/**
	 * True when the fragment consumed the back press.
	 */
	public boolean handleBackPress() {
		return false;
	}

	/**
	 * True when the vehicle is in flight or garage mode, or its metadata is not (yet) valid.
	 */
	protected boolean isVehicleInFlightOrGarageMode() {
		boolean isInForbiddenMode = true;
		VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

		if (vehicleMetadata != null && vehicleMetadata.isValid()) {
			isInForbiddenMode = vehicleMetadata.isInFlightMode() || vehicleMetadata.isInGarageMode();
		} else {
			L.w("vehicle Metadata or operationlist = null in isVehicleInFlightOrGarageMode");
		}

		return isInForbiddenMode;
	}
}
