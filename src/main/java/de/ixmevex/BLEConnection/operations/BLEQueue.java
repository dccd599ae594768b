package de.ixmevex.BLEConnection.operations;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This is a queue of operations that should be executed one after another.
 *
 * It always uses the first operation that was enqueued in {@link BLEQueue#queue(BLEOperation)}
 */
public class BLEQueue extends Thread {

    /**
     * A concurrent queue, so queue() can add from any thread without taking the lock.
     */
    private Queue<BLEOperation> operations = new ConcurrentLinkedQueue<>();
    private boolean isRunning;
    private boolean destroyRequested;
    private final Object lock = new Object();

    /**
     * This starts the dispatch queue.
     */
    @Override
    public void run() {
        super.run();
        synchronized (lock) {
            isRunning = !destroyRequested;
        }
        // Operations run strictly in the order they were enqueued. The loop ends only after
        // destroyQueue() clears the flag.
        while (isRunning) {
            BLEOperation operationToExecute = operations.poll();
            if (operationToExecute != null) {
                operationToExecute.execute();
            } else {
                waitForNewOperations();
            }
        }
    }

    /**
     * Enqueue an operation to be dispatched.
     *
     * @param operation
     *              The operation that should be enqueued.
     */
    public void queue(BLEOperation operation) {
        operations.add(operation);

        synchronized (lock) {
            lock.notify();
        }
    }

    private void waitForNewOperations() {
        synchronized (lock) {
            // Checked again under the lock. queue() notifies under this same lock after adding, so
            // an operation added just before this point is not missed.
            if (isRunning && operations.isEmpty()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops pending operations and wakes the waiting thread so run() can leave its loop. An
     * operation that is already executing still finishes.
     */
    public void destroyQueue() {
        synchronized (lock) {
            isRunning = false;
            destroyRequested = true;
            operations.clear();
            lock.notify();
        }
    }
}
