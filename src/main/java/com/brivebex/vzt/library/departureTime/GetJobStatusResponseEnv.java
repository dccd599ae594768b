/*
 * Maps the SOAP reply to a job status query onto the BaseResponse interface. Simple XML reads the
 * common Response block and an optional status code from the body, and strict set to false lets
 * the reader skip elements not mapped here. Every accessor except getResponseStatusCode forwards
 * to the parsed Response block, so each throws a NullPointerException if that block was never read
 * or set.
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
public class GetJobStatusResponseEnv implements BaseResponse {

    // Required, so a reply without this block fails to deserialize rather than leaving the field
    // null; ns4 and ns3 resolve to the V2_0 service and V1 service namespaces declared above.
    @Element(name = "Response")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("soap:Body/ns4:GetJobStatusResponse/ns3:GetJobStatus")
    private BaseResponseBean mResponse;

    // Optional and read from the Data element beside Response, so it stays null when the service
    // sends no Data element or no code.
    @Element(name = "ResponseStatusCode", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("soap:Body/ns4:GetJobStatusResponse/ns3:GetJobStatus/ns2:Data")
    private String mResponseStatusCode;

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

    // Unlike the other accessors, this returns the value read from Data, not one from the Response
    // block.
    @Override
    public String getResponseStatusCode() {
        return mResponseStatusCode;
    }

    public void setResponseStatusCode(String responseStatusCode) {
        mResponseStatusCode = responseStatusCode;
    }

    @Override
    public boolean isSuccess() {
        return mResponse.isSuccess();
    }
}
