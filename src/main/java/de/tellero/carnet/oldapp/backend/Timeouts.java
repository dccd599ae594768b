/*
 * Connect and read timeout values for each remote service group, in units set by the code that
 * reads them.
 */
package de.tellero.carnet.oldapp.backend;

public interface Timeouts {

    int MBB_CONNECT_TIMEOUT = 5;
    int MBB_READ_TIMEOUT = 30;

    int TOMTOM_API_CONNECT_TIMEOUT = 5;
    int TOMTOM_API_READ_TIMEOUT = 5;


    int GOOGLE_API_CONNECT_TIMEOUT = 5;
    int GOOGLE_API_READ_TIMEOUT = 5;

}
