/*
 * Base for fragments, with a DataSyncManager injected by AndroidAnnotations and default no-op
 * toolbar and back-press hooks. Each resume restarts the request executor if it was shut down and
 * refreshes system info from the host activity.
 */
package de.tellero.carnet.oldapp.base;

import androidx.fragment.app.Fragment;

import com.qualatra.vw.net.core.base.NIRequestExecutor;

import de.tellero.carnet.oldapp.AppSystemInfo;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;

import org.androidannotations.annotations.Bean;

public abstract class BaseFragment extends Fragment {

	@Bean
	public DataSyncManager dataSyncManager;

	public void updateToolbar() {}

	public boolean handleBackPress() {
		return false;
	}

	protected boolean isVehicleInFlightOrGarageMode() {
		// Defaults to true, so missing or invalid metadata is treated as being in a forbidden
		// mode.
		boolean isInForbbidenMode = true;
		VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

		if (vehicleMetadata != null && vehicleMetadata.isValid()) {
			isInForbbidenMode = vehicleMetadata.isInFlightMode() || vehicleMetadata.isInGarageMode();
		} else {
			L.w("vehicle Metadata or operationlist = null in isVehicleInFlightOrGarageMode");
		}

		return isInForbbidenMode;
	}

    @Override
    public void onResume() {
        super.onResume();
        if(NIRequestExecutor.isShutdown()){
            NIRequestExecutor.init();
        }
        AppSystemInfo appSystemInfo =AppSystemInfo.getInstance();
        appSystemInfo.initSystemInfo(getActivity());
    }
}
