/*
 * Deserializes a SOAP geofence-records reply and reports its status through the BaseResponse
 * interface. The Simple XML framework fills the two fields by walking fixed paths under the SOAP
 * body: the repeated Data elements become mList, and the Response element becomes mResponse. The
 * status getters read from mResponse, so they can only be called after a parse (or setResponse)
 * has set it; otherwise they throw NullPointerException.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;
import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponseBean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * strict = false lets parsing skip any envelope elements that have no matching field.
 */
@Root(name = "soap:Envelope", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1", prefix = "ns2"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1", prefix = "ns3"),
        @Namespace(reference = "http://ns.hughestelematics.com/Gateway/service/GeofenceService", prefix = "ns4"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1", prefix = "ns5"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1", prefix = "ns6"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1", prefix = "ns7"),
        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/CommonTypes/V1", prefix = "ns8"),

        @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
})
public class GetGeofenceResponseEnv implements BaseResponse {

    // inline = true reads each Data element directly under the path as one list entry. required =
    // false leaves mList null, not empty, when the reply has no records.
    @Path("soap:Body/ns4:GetGeofenceRecordsResponse/ns3:GetGeofenceRecordsResponse/ns2:Data")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    @ElementList(required = false, inline = true)
    List<GeofenceResponseData> mList;


    // Sits under the same parent path as the record list but is bound to the common Response
    // namespace rather than the geofence one.
    @Path("soap:Body/ns4:GetGeofenceRecordsResponse/ns3:GetGeofenceRecordsResponse")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Element(name = "Response")
    private BaseResponseBean mResponse;

    public List<GeofenceResponseData> getList() {
        return mList;
    }

    public void setList(List<GeofenceResponseData> list) {
        this.mList = list;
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


    @Override
    public String getResponseStatusCode() {
        // This envelope has no separate status code, so callers always get null here.
        return null;
    }


    @Override
    public boolean isSuccess() {
        // A reply with response code "1003" counts as success even when the bean itself reports
        // failure.
        return mResponse.isSuccess() || "1003".equals(mResponse.getResponseCode());
    }

    // Returns the parsed bean typed only as the BaseResponse interface.
    public BaseResponse getResponse() {
        return mResponse;
    }

    public void setResponse(BaseResponseBean response) {
        this.mResponse = response;
    }

}
