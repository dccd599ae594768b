/*
 * Maps one element named emails in the alert-preference namespace, taking all its content from
 * GeofenceEmailOrSms.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "emails")
@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
public class Emalis extends GeofenceEmailOrSms {
}
