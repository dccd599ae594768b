/*
 * Maps the reply to a save-or-update call. Simple XML reads the speedAlert and Response elements
 * from soap:Body/ns4:SaveOrUpdateActiveSpeedAlertMethodResponse/ns7:ResponseType. The status
 * getters that AbsSpeedAlertResponse requires all delegate to the parsed Response bean.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponseBean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip elements and attributes that are not mapped here instead of
 * failing.
 */
@Root(name = "soapenv:Envelope", strict = false)
public class UpdateSpeedAlertResponseEnv extends AbsSpeedAlertResponse {

    /**
     * Optional, so a reply that carries only a status still parses; getSpeedAlert then returns
     * null.
     */
    @Element(name = "speedAlert", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Path("soap:Body/ns4:SaveOrUpdateActiveSpeedAlertMethodResponse/ns7:ResponseType")
    private SpeedAlert mSpeedAlert;
    /**
     * Required: a reply without Response fails to deserialize. This keeps mResponse non-null for
     * the delegating getters on any parsed instance.
     */
    @Element(name = "Response")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("soap:Body/ns4:SaveOrUpdateActiveSpeedAlertMethodResponse/ns7:ResponseType")
    private BaseResponseBean mResponse;

    @Override
    public SpeedAlert getSpeedAlert() {
        return mSpeedAlert;
    }

    public void setSpeedAlert(SpeedAlert speedAlert) {
        mSpeedAlert = speedAlert;
    }

    public BaseResponseBean getResponse() {
        return mResponse;
    }

    public void setResponse(BaseResponseBean response) {
        mResponse = response;
    }

    /**
     * On an instance built by hand, these getters throw NullPointerException until setResponse is
     * called.
     */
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
        return mResponse.getResponseStatusCode();
    }

    @Override
    public boolean isSuccess() {
        return mResponse.isSuccess();
    }
}
