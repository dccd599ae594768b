/*
 * Holds the parsed GetTripStatisticsResponse element. Code, status and description are read from
 * its ns4:Response child, and the trip Data entries appear inline. Non-strict parsing skips
 * anything else. isSuccess looks at the status only, and DrivingDataRepository accepts either
 * isSuccess or a particular code.
 */
package com.brivebex.vzt.library.drivingData;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetTripStatisticsResponse implements BaseResponse {

    @Element(name = "ResponseCode")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("ns4:Response")
    private String mResponseCode;

    @Override
    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(String responseCode) {
        this.mResponseCode = responseCode;
    }

    @Element(name = "ResponseStatus")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("ns4:Response")
    private String mResponseStatus;


    @Override
    public String getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.mResponseStatus = responseStatus;
    }

    @Element(name = "ResponseDescription")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("ns4:Response")
    private String mResponseDescription;

    @Override
    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.mResponseDescription = responseDescription;
    }

    @Override
    public String getResponseStatusCode() {
        // Always null.
        return null;
    }

    /**
     * Inline and optional: Data elements sit directly inside this element, and when there are none
     * the list stays null, which handleEventResponse checks for.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    @ElementList(inline = true,required = false)
    private List<TripResponseData> mList;

    @Override
    public boolean isSuccess() {
        // Case-sensitive comparison; a null or differently spelled status gives false.
        return "Success".equals(mResponseStatus);
    }

    public List<TripResponseData> getList() {
        return mList;
    }

    public void setList(List<TripResponseData> list) {
        this.mList = list;
    }

}
