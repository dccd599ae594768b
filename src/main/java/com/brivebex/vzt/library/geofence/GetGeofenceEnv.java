/*
 * Models the SOAP envelope for a records request. The NamespaceList declares the geof, v1, v11 and
 * v12 prefixes used in paths, and the single field is written at
 * soapenv:Body/geof:GetGeofenceRecords.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "geof", reference="http://ns.hughestelematics.com/Gateway/service/GeofenceService"),
        @Namespace(prefix = "v1", reference="http://xmlns.hughestelematics.com/Gateway/Geofence/V1"),
        @Namespace(prefix = "v11", reference="http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1"),
        @Namespace(prefix = "v12", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
})
@Root(name = "soapenv:Envelope")
public class GetGeofenceEnv extends Envelope {

	// Simple XML treats the element as required by default, so setRequest has to be called before
	// the envelope is serialized.
	@Element(name = "GetGeofenceRecordsRequest")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1")
	@Path(value = "soapenv:Body/geof:GetGeofenceRecords")
	public GetGeofenceRecordsRequest mRequest;

	public GetGeofenceRecordsRequest getRequest() {
		return mRequest;
	}

	public void setRequest(GetGeofenceRecordsRequest request) {
		this.mRequest = request;
	}

}
