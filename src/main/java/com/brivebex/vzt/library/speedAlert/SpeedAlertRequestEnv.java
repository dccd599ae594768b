/*
 * Builds the SOAP envelope for fetching the active speed alert. Simple XML writes the request bean
 * as a SpeedAlertRequest element under soapenv:Body/spe:GetActiveSpeedAlertMethod, with the v1,
 * spe and v11 prefixes bound on the root element.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "v1", reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1"),
        @Namespace(prefix = "spe", reference = "http://ns.hughestelematics.com/v1.0/service/speedAlertMethod"),
        @Namespace(prefix = "v11", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
})
@Root(name = "soapenv:Envelope")
public class SpeedAlertRequestEnv extends Envelope {
    @Element(name = "SpeedAlertRequest")
    @Path("soapenv:Body/spe:GetActiveSpeedAlertMethod")
    private SpeedAlertRequest mRequest;

    public SpeedAlertRequest getRequest() {
        return mRequest;
    }

    // Set this before serializing: @Element is required by default, so Simple XML refuses to write
    // the envelope while this field is null.
    public void setRequest(SpeedAlertRequest request) {
        mRequest = request;
    }
}
