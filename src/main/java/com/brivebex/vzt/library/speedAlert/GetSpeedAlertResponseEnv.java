/*
 * Parsed response to a get-active speed alert call; it maps the optional SpeedAlert and the
 * required Response block under the same Body path and answers the BaseResponse status queries
 * from that block.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponseBean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "soapenv:Envelope")
public class GetSpeedAlertResponseEnv extends AbsSpeedAlertResponse{

    /**
     * Optional, so a reply with no active alert still parses and getSpeedAlert returns null.
     */
    @Element(name="speedAlert",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Path("soap:Body/ns4:GetActiveSpeedAlertMethodResponse/ns7:SpeedAlertType")
    private SpeedAlert mSpeedAlert;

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

    public void setResponse(BaseResponseBean responseBean) {
        mResponse = responseBean;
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
     * Always null; status is read through the Response block instead.
     */
    @Override
    public String getResponseStatusCode() {
        return null;
    }

    /**
     * Response code 1003 also counts as success, so a block with code 1003 and its own success
     * flag false still yields true.
     */
    @Override
    public boolean isSuccess() {
        return mResponse.isSuccess() || "1003".equals(mResponse.getResponseCode());
    }
}
