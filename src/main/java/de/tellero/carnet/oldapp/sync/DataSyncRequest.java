/*
 * Describes one sync request as a vehicle, a list of services, a flag asking for metadata, and
 * free tags. Two requests for the same vehicle can be combined into one with merge. The sync code
 * reads the rest through package-level getters.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Request for data of specific vehicle services, created via static factory methods.
 * Multiple services can be requested in one call.
 */
public class DataSyncRequest {

    /**
     * The array is kept as passed in, with no copy, so it may hold duplicates, and a caller
     * changing the varargs array changes the request.
     */
    private final Service[] requestedServiceDataUpdates;
    private final VehicleMetadata vehicleMetadata;
    private final boolean includeMetadata;
    /**
     * Mutable and always starts empty; merge does not carry tags over to the merged request.
     */
    private Set<String> tags;

    public static DataSyncRequest forVehicleAndServices(VehicleMetadata vehicleMetadata, Service... services) {
        return new DataSyncRequest(vehicleMetadata, false, services);
    }

    public static DataSyncRequest forVehicleAndServicesWithMetadata(VehicleMetadata vehicleMetadata, Service... services) {
        return new DataSyncRequest(vehicleMetadata, true, services);
    }

    private DataSyncRequest(final VehicleMetadata vehicleMetadata, final boolean includeMetadata, final Service[] requestedServiceDataUpdates) {
        this.requestedServiceDataUpdates = requestedServiceDataUpdates;
        this.vehicleMetadata = vehicleMetadata;
        this.includeMetadata = includeMetadata;
        this.tags = new HashSet<>();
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

    /**
     * Gives null when isSameVehicle says the vehicles differ; otherwise builds a new request
     * holding the union of both service lists without duplicates and the OR of the metadata flags,
     * and keeps this request's metadata. E.g. {A, B} without metadata merged with {B, C} with
     * metadata gives {A, B, C} with metadata. The order of the resulting array follows the HashSet
     * and is not fixed.
     */
    DataSyncRequest merge(DataSyncRequest otherRequest) {
        if (vehicleMetadata.isSameVehicle(otherRequest.vehicleMetadata)) {
            final Set<Service> mergedServices = new HashSet<>(Arrays.asList(requestedServiceDataUpdates));
            mergedServices.addAll(Arrays.asList(otherRequest.requestedServiceDataUpdates));
            final boolean includeMetadata = this.includeMetadata || otherRequest.includeMetadata;
            return new DataSyncRequest(vehicleMetadata,
                    includeMetadata,
                    mergedServices.toArray(new Service[mergedServices.size()]));
        }
        return null;
    }

    public void addTag(String tag) {
        this.tags.add(tag);
    }

    /**
     * Returns the live set, so tags added through it or through addTag are the same.
     */
    public Set<String> getTags() {
        return this.tags;
    }
}
