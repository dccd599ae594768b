/*
 * Runs one service's data sync, which subclasses supply in updateServiceData, on its own named
 * thread. Each task counts down a latch shared with other tasks when it ends, so a waiter can tell
 * when all of them are done.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.concurrent.CountDownLatch;

abstract class ServiceUpdateTask {
    private static final boolean RUN_ASYNC = true;

    private final Service service;
    private final CountDownLatch countDownLatch;

    ServiceUpdateTask(Service service, CountDownLatch countDownLatch) {
        this.service = service;
        this.countDownLatch = countDownLatch;
    }

    void execute(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                try {
                    L.d("Perform data sync for service: %s", service);
                    updateServiceData(vehicleMetadata, dataChangedEvent);
                } finally {
                    // In finally so the latch is released even when the update throws; otherwise a
                    // thread awaiting it would never be released.
                    countDownLatch.countDown();
                }
            }
        };

        // RUN_ASYNC is the constant true, so each execute starts a new thread named after the
        // service and returns at once; with false, the command would run on the caller's thread
        // before execute returns.
        if (RUN_ASYNC) {
            new Thread(command, "ServiceUpdateTask-" + service).start();
        } else {
            command.run();
        }
    }

    abstract void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent);
}
