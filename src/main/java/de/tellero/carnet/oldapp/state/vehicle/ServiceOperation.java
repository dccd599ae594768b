package de.tellero.carnet.oldapp.state.vehicle;

/**
 * Eight operation constants; P_IVHR_Operation and Unknown keep mixed case, which valueOf must
 * match exactly.
 */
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
