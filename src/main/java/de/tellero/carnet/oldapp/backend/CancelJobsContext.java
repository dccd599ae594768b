/*
 * Remembers the current vehicle VIN and the VIN whose polling jobs a vehicle switch cancelled.
 */
package de.tellero.carnet.oldapp.backend;

import java.util.concurrent.atomic.AtomicReference;

public class CancelJobsContext {

    private AtomicReference<String> cancelJobsVin = new AtomicReference<>();
    private AtomicReference<String> vin = new AtomicReference<>();

    void requestPollingJobInvalidation(String newVin) {
        // Switching from A to B marks A cancelled and makes B current; requesting B again changes
        // nothing.
        if (newVin == null || !newVin.equals(vin.get())) {
            cancelJobsVin.set(vin.get());
            vin.set(newVin);
        }
    }

    boolean pollingJobsCancelledForVin(String vin) {
        return (vin != null) && (vin.equals(cancelJobsVin.get()));
    }

}
