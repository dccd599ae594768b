/*
 * Binds the smsTns XML element to GeofenceEmailOrSms, adding nothing of its own.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Root;

@Root(name = "smsTns")
public class SmsTns extends GeofenceEmailOrSms {
}
