/*
 * Describes which services to refresh for one vehicle, whether to include metadata, and a set of
 * string tags. The two factories differ only in the metadata flag. merge combines two requests for
 * the same vehicle into one.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DataSyncRequest {

    private final boolean includeMetadata;
    private final Service[] requestedServiceDataUpdates;
    private final VehicleMetadata vehicleMetadata;
    private Set<String> tags;

    public static DataSyncRequest forVehicleAndServices(VehicleMetadata vehicleMetadata, Service... requestedServiceDataUpdates) {
		return new DataSyncRequest(vehicleMetadata, false, requestedServiceDataUpdates);
	}

	public static DataSyncRequest forVehicleAndServicesWithMetadata(VehicleMetadata vehicleMetadata, Service... requestedServiceDataUpdates) {
		return new DataSyncRequest(vehicleMetadata, true, requestedServiceDataUpdates);
	}

	private DataSyncRequest(VehicleMetadata vehicleMetadata, boolean includeMetadata, Service[] requestedServiceDataUpdates) {
		// The array is kept as passed, without copying.
		this.requestedServiceDataUpdates = requestedServiceDataUpdates;
		this.vehicleMetadata = vehicleMetadata;
		this.includeMetadata = includeMetadata;
        // Tags start empty for every request, merged ones included.
        tags = new HashSet<>();
	}

	Service[] getRequestedServiceDataUpdates() {
		return requestedServiceDataUpdates;
	}

	VehicleMetadata getVehicleMetadata() {
		return vehicleMetadata;
	}

	boolean isIncludeMetadata() {
		return includeMetadata;
	}

	DataSyncRequest merge(DataSyncRequest otherRequest) {
		// Requests for different vehicles cannot be combined, so null is returned and the caller
		// has to keep them apart.
		if (vehicleMetadata.isSameVehicle(otherRequest.vehicleMetadata)) {
			// A HashSet removes duplicates and drops order: {A, B} merged with {B, C} yields A, B
			// and C once each, in any order. The result keeps this request's metadata, ORs the
			// metadata flags and starts with no tags.
			final Set<Service> mergedServices = new HashSet<>(Arrays.asList(requestedServiceDataUpdates));
			mergedServices.addAll(Arrays.asList(otherRequest.requestedServiceDataUpdates));
			final boolean includeMetadata = this.includeMetadata || otherRequest.includeMetadata;
			return new DataSyncRequest(vehicleMetadata, includeMetadata, mergedServices.toArray(new Service[mergedServices.size()]));
		}
		return null;
	}

    public void addTag(String tag) {
        tags.add(tag);
    }

    Set<String> getTags() {
        return tags;
    }
}
