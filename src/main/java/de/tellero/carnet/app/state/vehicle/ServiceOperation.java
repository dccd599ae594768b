/*
 * Names the remote vehicle operations, from window heating to locking and heater timers.
 */
package de.tellero.carnet.app.state.vehicle;

public enum ServiceOperation {

    RPC_START_WINDOW_HEATING,
    RPC_STOP_WINDOW_HEATING,
    P_IVHR_Operation,
    VEHICLE_LOCK,
    VEHICLE_UNLOCK,
    RAH_START_HEATING,
    RAH_ACTIVATE_TIMER,
    Unknown
}
