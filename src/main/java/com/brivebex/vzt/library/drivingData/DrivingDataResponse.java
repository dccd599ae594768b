/*
 * Maps the SOAP response envelope with Simple XML and hands every BaseResponse accessor to the
 * nested GetTripStatisticsResponse. The root is non-strict, so elements without a mapping are
 * ignored during parsing. The single mapped field is found at
 * soap:Body/ns3:GetLastTripReportResponse/GetTripStatisticsResponse. getList, the response getters
 * and setters and isSuccess all go through that field, so it must be set, either by parsing or by
 * setGetTripStatisticsResponse.
 */
package com.brivebex.vzt.library.drivingData;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope",strict = false)
@NamespaceList({
        @Namespace( reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1"),
        @Namespace(prefix="soap",reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix="ns2",reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1"),
        @Namespace(prefix="ns3",reference = "http://ns.hughestelematics.com/Gateway/service/TripStatisticsService"),
        @Namespace(prefix="ns4",reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1"),
        @Namespace(prefix="ns4",reference = "http://xmlns.hughestelematics.com/Gateway/Common/CommonTypes/V1")
})
public class DrivingDataResponse implements BaseResponse {

    // The element is required by default, so a response lacking it fails to parse rather than
    // yielding a null field.
    @Element(name = "GetTripStatisticsResponse")
    @Path("soap:Body/ns3:GetLastTripReportResponse")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private GetTripStatisticsResponse mResponse;

    public GetTripStatisticsResponse getGetTripStatisticsResponse() {
        return mResponse;
    }

    public void setGetTripStatisticsResponse(GetTripStatisticsResponse getTripStatisticsResponse) {
        mResponse = getTripStatisticsResponse;
    }

    public List<TripResponseData> getList() {
        return mResponse.getList();
    }

    @Override
    public String getResponseCode() {
        return mResponse.getResponseCode();
    }

    public void setResponseCode(String responseCode) {
        mResponse.setResponseCode(responseCode);
    }

    @Override
    public String getResponseStatus() {
        return mResponse.getResponseStatus();
    }

    public void setResponseStatus(String responseStatus) {
        mResponse.setResponseStatus(responseStatus);
    }

    @Override
    public String getResponseDescription() {
        return mResponse.getResponseDescription();
    }

    public void setResponseDescription(String responseDescription) {
        mResponse.setResponseDescription(responseDescription);
    }

    // Always null; the nested response has no status code either.
    @Override
    public String getResponseStatusCode() {
        return null;
    }

    @Override
    public boolean isSuccess() {
        // True only when the nested ResponseStatus is exactly "Success".
        return mResponse.isSuccess();
    }
}
