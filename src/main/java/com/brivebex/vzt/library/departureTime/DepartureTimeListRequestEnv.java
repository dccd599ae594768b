/*
 * SOAP request envelope for reading departure timers; it declares the rem, v1, v11 and v12
 * prefixes used by the nested request and serializes a DepartureTimeRequest inside
 * Body/rem:GetRemoteDepartureTime.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "rem", reference = "http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0"),
        @Namespace(prefix = "v1", reference = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1"),
        @Namespace(prefix = "v11", reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1"),
        @Namespace(prefix = "v12", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
})
@Root(name = "soapenv:Envelope")
public class DepartureTimeListRequestEnv extends Envelope {

    // Serialized as GetRemoteDepartureTimeRequest in the v1 namespace under
    // soapenv:Body/rem:GetRemoteDepartureTime, so the caller must set it before the envelope is
    // sent.
    @Path("soapenv:Body/rem:GetRemoteDepartureTime")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1")
    @Element(name = "GetRemoteDepartureTimeRequest")
    private DepartureTimeRequest mRequest;

    public DepartureTimeRequest getRequest() {
        return mRequest;
    }

    public void setRequest(DepartureTimeRequest request) {
        mRequest = request;
    }


    // Null-safe shortcut to the request payload; it yields null while no request is set.
    public DepartureTimeRequestData getData() {
        return mRequest == null ? null : mRequest.getData();
    }

}
