/*
 * Runs one service's data refresh on its own background thread and signals a shared CountDownLatch
 * when it ends. Subclasses supply updateServiceData, and execute starts the thread and returns at
 * once. A coordinator that sizes the latch to the number of tasks can wait on it until every task
 * has finished, whether it succeeded or threw.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.concurrent.CountDownLatch;

abstract class ServiceUpdateTask {
    private static final boolean RUN_ASYNC = true;
    private final String service;
    private final CountDownLatch countDownLatch;

    ServiceUpdateTask(Service service, CountDownLatch countDownLatch) {
        this.service = service.getClass().getSimpleName();
        this.countDownLatch = countDownLatch;
    }

    void execute(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        // A new thread is started for each call; the thread name carries the service label so the
        // refresh can be picked out in thread dumps and logs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    L.d("Perform data sync for service: %s", service);
                    updateServiceData(vehicleMetadata, dataChangedEvent);
                } finally {
                    // Counting down in finally releases whoever waits on the latch even if
                    // updateServiceData throws; otherwise the waiting thread would block forever.
                    countDownLatch.countDown();
                }
            }
        }, "ServiceUpdateTask-" + service).start();
    }

    abstract void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent);
}
