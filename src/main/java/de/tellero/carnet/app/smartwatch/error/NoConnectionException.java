package de.tellero.carnet.app.smartwatch.error;

/**
 * The map image for the watch could not be loaded.
 */
public class NoConnectionException extends Exception {

    public NoConnectionException(Throwable cause) {
        super(cause);
    }
}
