/*
 * Lists every state the vehicle dashboard can show; DashboardViewStateManager resolves the current
 * situation to exactly one of them.
 */
package com.vw.remote.vehicledashboard

enum class DashboardViewState {
    UNKNOWN,
    NO_PAIRED_VEHICLE,
    BLUETOOTH_PERMISSION_DENIED,
    BLUETOOTH_PERMISSION_BLOCKED,
    BLUETOOTH_DISABLED,
    LOCATION_DISABLED,
    VEHICLE_IN_PLAY_PROTECTION,
    VEHICLE_IN_RANGE,
    VEHICLE_NOT_IN_RANGE,
    APP_UPDATE_NEEDED,
    DDA_UPDATE_NEEDED,
}
