/*
 * Maps the SOAP reply to a timer-list request onto a GetDepartureTimeResponse. The root is not
 * strict, so SOAP headers and any elements it does not map are skipped instead of failing the
 * parse. The prefixes declared here are the ones the nested response classes use in their @Path
 * values.
 */
package com.brivebex.vzt.library.departureTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1"),
        @Namespace(prefix = "ns2", reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1"),
        @Namespace(prefix = "ns3", reference = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1"),
        @Namespace(prefix = "ns4", reference = "http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0"),
        @Namespace(prefix = "ns5", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1"),
        @Namespace(prefix = "ns6", reference = "http://xmlns.hughestelematics.com/Gateway/Common/CommonTypes/V1")
})
@Root(name = "soap:Envelope", strict = false)
public class DepartureTimeListResponse {


    // Reached through soap:Body and ns3:GetRemoteDepartureTimeResponse, with the element bound to
    // the service namespace; it is required, so a reply without it fails to deserialize.
    @Path("soap:Body/ns3:GetRemoteDepartureTimeResponse")
    @Namespace(reference = "http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0")
    @Element(name = "GetRemoteDepartureTimeResponse")
    private GetDepartureTimeResponse mResponse;


    public GetDepartureTimeResponse getResponse() {
        return mResponse;
    }

    public void setResponse(GetDepartureTimeResponse response) {
        mResponse = response;
    }
}
