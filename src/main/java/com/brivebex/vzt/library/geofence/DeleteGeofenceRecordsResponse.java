/*
 * Declares an empty package-private class with no fields or behaviour.
 */
package com.brivebex.vzt.library.geofence;

class DeleteGeofenceRecordsResponse {

}
