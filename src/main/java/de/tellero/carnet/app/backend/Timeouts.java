/*
 * Connect and read timeout constants for the MBB backend and for the Google and TomTom APIs.
 */
package de.tellero.carnet.app.backend;

public interface Timeouts {
    int MBB_CONNECT_TIMEOUT = 60;
    int MBB_READ_TIMEOUT = 60;
    int GOOGLE_API_CONNECT_TIMEOUT = 5;
    int GOOGLE_API_READ_TIMEOUT = 5;
    int TOMTOM_API_CONNECT_TIMEOUT = 5;
    int TOMTOM_API_READ_TIMEOUT = 5;
}
