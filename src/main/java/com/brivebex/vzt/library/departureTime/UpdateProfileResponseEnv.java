/*
 * Maps the SOAP reply to a departure profile configuration onto the BaseResponse interface. Simple
 * XML reads only the common Response block nested in the body, and strict set to false lets it
 * skip the other elements. All five interface methods forward to that block, so any of them throws
 * a NullPointerException when the block was never read or set.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;
import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponseBean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix = "ns2", reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1"),
        @Namespace(prefix = "ns3", reference = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1"),
        @Namespace(prefix = "ns4", reference = "http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0"),
        @Namespace(prefix = "ns5", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1"),
        @Namespace(prefix = "ns6", reference = "http://xmlns.hughestelematics.com/Gateway/Common/CommonTypes/V1")
})
@Root(name = "soap:Envelope", strict = false)
public class UpdateProfileResponseEnv implements BaseResponse {

    // Required, so a reply whose body lacks this nested Response fails to deserialize; ns4 and ns3
    // are the V2_0 service and V1 service prefixes declared above, and both wrapper elements share
    // the name ConfigureRemoteDepartureProfileResponse.
    @Element(name = "Response")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("soap:Body/ns4:ConfigureRemoteDepartureProfileResponse/ns3:ConfigureRemoteDepartureProfileResponse")
    private BaseResponseBean mResponse;

    public BaseResponseBean getResponse() {
        return mResponse;
    }

    public void setResponse(BaseResponseBean response) {
        mResponse = response;
    }

    @Override
    public String getResponseCode() {
        return mResponse.getResponseCode();
    }

    @Override
    public String getResponseStatus() {
        return mResponse.getResponseStatus();
    }

    @Override
    public String getResponseDescription() {
        return mResponse.getResponseDescription();
    }

    // The status code comes from the Response block, unlike the job status reply, which reads it
    // from a separate Data element.
    @Override
    public String getResponseStatusCode() {
        return mResponse.getResponseStatusCode();
    }

    @Override
    public boolean isSuccess() {
        return mResponse.isSuccess();
    }
}
