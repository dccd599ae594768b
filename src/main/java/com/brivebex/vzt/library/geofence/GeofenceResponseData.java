/*
 * Maps each GeofenceRecordsData element onto GeofenceData's fields; non-strict, so unmapped child
 * elements are ignored.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
@Root(name = "GeofenceRecordsData", strict = false)
public class GeofenceResponseData extends GeofenceData {


}
