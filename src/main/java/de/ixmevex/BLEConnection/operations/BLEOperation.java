package de.ixmevex.BLEConnection.operations;

/**
 * Simple interface for enqueuing bluetooth LE operations.
 * These operations get executed in a queue.
 */
public interface BLEOperation {
    /**
     * Runs on the BLEQueue thread. The next operation starts only after this returns, so a
     * blocking execute() holds up the whole queue.
     */
    void execute();
}
