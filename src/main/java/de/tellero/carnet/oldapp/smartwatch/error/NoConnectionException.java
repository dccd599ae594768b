package de.tellero.carnet.oldapp.smartwatch.error;

/**
 * Data for the watch could not be fetched over the network.
 */
public class NoConnectionException extends Exception {

    public NoConnectionException(Throwable cause) {
        super(cause);
    }
}
