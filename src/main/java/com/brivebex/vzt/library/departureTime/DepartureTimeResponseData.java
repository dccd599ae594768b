/*
 * Common result block of a departure-time reply, holding code, status and description from the
 * Response namespace; GetDepartureTimeResponse delegates its BaseResponse methods here.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
class DepartureTimeResponseData implements BaseResponse {


    /**
     * All three elements are required, so a reply that lacks any of them fails to deserialize.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Element(name = "ResponseCode")
    private String mResponseCode;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Element(name = "ResponseStatus")
    private String mResponseStatus; //Success

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Element(name = "ResponseDescription")
    private String mResponseDescription;

    @Override
    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(String responseCode) {
        mResponseCode = responseCode;
    }

    @Override
    public String getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        mResponseStatus = responseStatus;
    }

    @Override
    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        mResponseDescription = responseDescription;
    }

    /**
     * This reply format has no separate status code, so it always returns null.
     */
    @Override
    public String getResponseStatusCode() {
        return null;
    }

    @Override
    public boolean isSuccess() {
        // Success is an exact, case-sensitive match on the status text; a null status counts as
        // failure.
        return "Success".equals(mResponseStatus);
    }
}
