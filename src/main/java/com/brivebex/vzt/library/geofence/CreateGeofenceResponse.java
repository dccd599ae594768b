/*
 * Reads a SOAP create-geofence reply into three strings taken from one nested Response element and
 * exposes them through the BaseResponse interface. The element paths use the prefixes declared in
 * the namespace list, and strict = false means extra elements in the reply are ignored. isSuccess
 * is derived only from the response code.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/"),
        @Namespace(prefix = "ns2", reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1"),
        @Namespace(prefix = "ns3", reference = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1"),
        @Namespace(prefix = "ns7", reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1"),
        @Namespace(prefix = "ns4", reference = "http://ns.hughestelematics.com/Gateway/service/GeofenceService") })
@Root(name = "soap:Envelope", strict = false)
public class CreateGeofenceResponse implements BaseResponse {
    // All three elements are required by default, so a reply whose Response block lacks any of
    // them fails to parse instead of leaving a null field.
    @Element(name = "ResponseDescription")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path(value = "soap:Body/ns4:CreateGeofenceResponse/ns3:CreateGeofenceResponse/ns7:Response")
    private String mResponseDescription;

    @Element(name = "ResponseStatus")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path(value = "soap:Body/ns4:CreateGeofenceResponse/ns3:CreateGeofenceResponse/ns7:Response")
    private String mResponseStatus;

    @Element(name = "ResponseCode")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path(value = "soap:Body/ns4:CreateGeofenceResponse/ns3:CreateGeofenceResponse/ns7:Response")
    private String mResponseCode;

    @Override
    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(final String responseCode) {
        this.mResponseCode = responseCode;
    }

    @Override
    public String getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(final String responseStatus) {
        this.mResponseStatus = responseStatus;
    }

    @Override
    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(final String responseDescription) {
        this.mResponseDescription = responseDescription;
    }

    // No element is mapped for a status code, so this returns null for every instance.
    @Override
    public String getResponseStatusCode() {
        return null;
    }

    @Override
    public String toString() {
        return "CreateGeofenceResponse{" +
                "mResponseCode='" + mResponseCode + '\'' +
                ", mResponseStatus='" + mResponseStatus + '\'' +
                ", mResponseDescription='" + mResponseDescription + '\'' +
                '}';
    }

    // Putting the literal on the left means a null code gives false instead of throwing; the match
    // is exact, so 2000 passes while 200 or a padded value such as " 2000" fails.
    @Override
    public boolean isSuccess() {
        return "2000".equals(getResponseCode());
    }
}
