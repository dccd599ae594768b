/*
 * Request envelope for deleting a speed alert, serialized by Simple XML into a SOAP envelope whose
 * body wraps one SpeedAlertRequest.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="soapenv:Envelope")
@NamespaceList({
        // Declared on the root so that spe in the field path and the v1 prefix used by nested
        // SpeedAlert elements resolve when serialized.
        @Namespace(reference="http://ns.hughestelematics.com/v1.0/service/speedAlertMethod",prefix="spe"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1",prefix="v1"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/Common/Header/V1",prefix="v11"),
        @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1",prefix="v12")
})
public class DeleteSpeedAlertEnv extends Envelope{

    // The path creates the Body and DeleteSpeedAlertMethod wrappers, so callers only set the inner
    // request.
    @Element(name="SpeedAlertRequest")
    @Path("soapenv:Body/spe:DeleteSpeedAlertMethod")
    private SpeedAlertRequest mRequest;

    public SpeedAlertRequest getRequest() {
        return mRequest;
    }

    public void setRequest(SpeedAlertRequest request) {
        mRequest = request;
    }
}
