/*
 * Roots the delete-geofence XML at soapenv:Envelope and places the single request under
 * Body/DeleteGeofenceRecords through a path, so no separate body class is needed.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Envelope")
@NamespaceList({
        // Here v1 is the core geofence namespace and v11 the geofence namespace, the reverse of
        // CreateGeofenceEnv; the Header and Data of DeleteGeofenceRecordsRequest use the core URI
        // and so take the v1 prefix.
        @Namespace(prefix = "geof", reference = "http://ns.hughestelematics.com/Gateway/service/GeofenceService"),
        @Namespace(prefix = "v11", reference = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1"),
        @Namespace(prefix = "v1", reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1"),
        @Namespace(prefix = "v12", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
})
public class DeleteGeofenceEnv extends Envelope {

    // This element is required, so a request must be set before the envelope is written.
    @Element(name = "DeleteGeofenceRecordsRequest")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1")
    @Path(value = "soapenv:Body/geof:DeleteGeofenceRecords")
    private DeleteGeofenceRecordsRequest mDeleteGeofenceRecordsRequest;

    public DeleteGeofenceRecordsRequest getDeleteGeofenceRecordsRequest() {
        return mDeleteGeofenceRecordsRequest;
    }

    public void setDeleteGeofenceRecordsRequest(DeleteGeofenceRecordsRequest deleteGeofenceRecordsRequest) {
        mDeleteGeofenceRecordsRequest = deleteGeofenceRecordsRequest;
    }
}
