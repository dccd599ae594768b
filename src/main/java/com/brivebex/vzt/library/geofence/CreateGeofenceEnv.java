/*
 * Declares the namespace prefixes used by the create-geofence XML and roots the document at
 * soapenv:Envelope, with one Body element that holds a CreateGeofence.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of a create-geofence request.
 */
@NamespaceList({
        // These prefixes are the ones the @Path expressions in CreateGeofence refer to.
        // DeleteGeofenceEnv maps v1 and v11 the other way round, so a prefix must be read against
        // the envelope in use.
        @Namespace(prefix = "geof", reference = "http://ns.hughestelematics.com/Gateway/service/GeofenceService"),
        @Namespace(prefix = "v13", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1"),
        @Namespace(prefix = "v14", reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1"),
        @Namespace(prefix = "v11", reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1"),
        @Namespace(prefix = "v1", reference = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1"),
        @Namespace(prefix = "v12", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1") })
@Root(name = "soapenv:Envelope")
public class CreateGeofenceEnv extends Envelope {

	// Body is a required element, so it must be set before the envelope is serialised.
	@Element(name = "Body")
	@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
	private CreateGeofence body;

	public CreateGeofence getBody() {
		return body;
	}

	public void setBody(CreateGeofence body) {
		this.body = body;
	}
}
