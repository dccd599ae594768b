/*
 * Parsed response to a delete speed alert call: it maps the optional SpeedAlert and the required
 * Response block from the SOAP body and answers the BaseResponse status getters from that block.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponseBean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the parser skip any envelope element that has no mapped field.
 */
@Root(name = "soapenv:Envelope",strict = false)
public class DeleteSpeedAlertResponseEnv extends AbsSpeedAlertResponse{

    @Element(name="speedAlert",required = false)
    @Namespace(reference =  "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Path("soap:Body/ns4:GetActiveSpeedAlertMethodResponse/ns7:SpeedAlertType")
    private SpeedAlert mSpeedAlert;

    /**
     * Required by default, so an envelope without Response fails to parse instead of leaving this
     * null for the delegating getters below.
     */
    @Element(name = "Response")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1")
    @Path("soap:Body/ns4:GetActiveSpeedAlertMethodResponse/ns7:SpeedAlertType")
    private BaseResponseBean mResponse;

    @Override
    public SpeedAlert getSpeedAlert(){
        return mSpeedAlert;
    }

    public void setSpeedAlert(SpeedAlert speedAlert){
        mSpeedAlert = speedAlert;
    }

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

    /**
     * Always null; this envelope carries no separate status code.
     */
    @Override
    public String getResponseStatusCode() {
        return null;
    }

    @Override
    public boolean isSuccess() {
        return mResponse.isSuccess();
    }
}
