/*
 * Builds the SOAP envelope for saving or updating the active speed alert. It carries the same
 * SpeedAlertRequest bean as the fetch envelope, but under
 * soapenv:Body/spe:SaveOrUpdateActiveSpeedAlertMethod.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Besides the fetch envelope's prefixes, this binds v12 to the schedule namespace on the root, so
 * nested request elements that use that prefix resolve when written.
 */
@NamespaceList({
        @Namespace(prefix = "spe", reference = "http://ns.hughestelematics.com/v1.0/service/speedAlertMethod"),
        @Namespace(prefix = "v1", reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1"),
        @Namespace(prefix = "v11", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1"),
        @Namespace(prefix = "v12", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1")
})
@Root(name = "soapenv:Envelope")
public class UpdateSpeedAlertEnv extends Envelope {
    @Element(name = "SpeedAlertRequest")
    @Path("soapenv:Body/spe:SaveOrUpdateActiveSpeedAlertMethod")
    private SpeedAlertRequest mRequest;

    public SpeedAlertRequest getRequest() {
        return mRequest;
    }

    // Must be called before serializing, since the element is required by default.
    public void setRequest(SpeedAlertRequest request) {
        mRequest = request;
    }
}
