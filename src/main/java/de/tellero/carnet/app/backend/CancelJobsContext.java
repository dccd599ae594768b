/*
 * Tracks the current VIN and, on a switch, keeps the previous one as cancelled. For example,
 * switching from A to B makes pollingJobsCancelledForVin("A") true.
 */
package de.tellero.carnet.app.backend;

import java.util.concurrent.atomic.AtomicReference;

public class CancelJobsContext {

    private AtomicReference<String> cancelJobsVin = new AtomicReference<>();
    private AtomicReference<String> vin = new AtomicReference<>();

    void requestPollingJobInvalidation(String newVin) {
        // Repeating the current VIN is a no-op, so it never marks itself as cancelled.
        if (newVin != null && newVin.equals(vin.get()))
            return;

        cancelJobsVin.set(vin.get());
        vin.set(newVin);
    }

    boolean pollingJobsCancelledForVin(String vin) {
        return vin != null && vin.equals(cancelJobsVin.get());
    }

}
