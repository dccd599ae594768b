/*
 * Describes the SOAP envelope sent to ask for a job's status, which the Simple XML framework
 * serializes with the wrapped request placed inside the body. The namespace list binds the
 * prefixes v11, v12, v1 and rem, which the nested path and child classes can use.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "v11", reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1"),
        @Namespace(prefix = "v12", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1"),
        @Namespace(prefix = "v1", reference = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1"),
        @Namespace(prefix = "rem",
                reference = "http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0")
})
@Root(name = "soapenv:Envelope")
public class GetJobStatusRequestEnv extends Envelope {

    // Written as GetJobStatusRequest in the RemoteDepartureTimeService V1 namespace, nested under
    // Body and a GetJobStatus element in the rem namespace; the field is required, so serializing
    // before setRequest raises an error.
    @Element(name = "GetJobStatusRequest")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1")
    @Path("soapenv:Body/rem:GetJobStatus")
    private GetJobStatusRequest mRequest;

    public GetJobStatusRequest getRequest() {
        return mRequest;
    }

    public void setRequest(GetJobStatusRequest request) {
        mRequest = request;
    }
}
