/*
 * Simple XML mapping of the response status block in a server reply: four elements read from the
 * S_RESPONSE namespace, with isSuccess reducing the reply to a single check on ResponseCode.
 */
package com.brivebex.vzt.library.bean.xmlBaseBean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * base server return xml bean
 */
@Root
public class BaseResponseBean implements BaseResponse {

    /**
     * ResponseCode is the only element without required = false, so Simple XML rejects a reply
     * that lacks it, while the other three elements are left null when missing.
     */
    @Namespace(reference = NameSpace.S_RESPONSE)
    @Element(name = "ResponseCode")
    private String mResponseCode;

    @Namespace(reference = NameSpace.S_RESPONSE)
    @Element(name = "ResponseStatusCode", required = false)
    private String mResponseStatusCode;

    @Namespace(reference = NameSpace.S_RESPONSE)
    @Element(name = "ResponseStatus", required = false)
    private String mResponseStatus;

    @Namespace(reference = NameSpace.S_RESPONSE)
    @Element(name = "ResponseDescription", required = false)
    private String mResponseDescription;

    @Override
    public String getResponseStatusCode() {
        return mResponseStatusCode;
    }

    public void setResponseStatusCode(String responseStatusCode) {
        mResponseStatusCode = responseStatusCode;
    }

    @Override
    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(String responseCode) {
        this.mResponseCode = responseCode;
    }

    @Override
    public String getResponseStatus() {
        return mResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.mResponseStatus = responseStatus;
    }

    @Override
    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.mResponseDescription = responseDescription;
    }

    /**
     * True only when ResponseCode equals SUCCESS_CODE ("2000"). Because equals is called on the
     * constant, a null code gives false rather than an exception. NULL_DATA_CODE ("1003") also
     * gives false, and ResponseStatus and ResponseStatusCode are never consulted.
     */
    @Override
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(mResponseCode);
    }

}
