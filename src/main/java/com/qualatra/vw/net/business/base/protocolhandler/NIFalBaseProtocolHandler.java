/*
 * Base for handlers of SOAP replies read with ksoap2clone: subclasses implement parse and call
 * parseHeader and parseResponse to fill the shared fields of an NIFalBaseResponse from the reply's
 * "Header" and "Response" children. A section missing from the reply leaves the response object as
 * it was. getProperty turns an absent child, or one whose text is "anyType{}", into an empty
 * string, so header fields end up as "" rather than unset.
 */
package com.qualatra.vw.net.business.base.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

import org.ksoap2clone.serialization.SoapObject;

public abstract class NIFalBaseProtocolHandler {
    private static final String DEFAULT_ANYTYPE = "anyType{}";

    /**
     * XML响应解析.
     *
     * @param bodyIn 待解析的XML响应实体
     * @return NIFalBaseResponse 解析成功返回NIFalBaseResponse的对象
     * @throws NIBusinessException 抛出业务异常
     */
    public abstract NIFalBaseResponse parse(final SoapObject bodyIn)
            throws NIBusinessException;

    /**
     * 响应头解析.
     *
     * @param bodyIn          待解析的XML响应实体
     * @param nifalBaseResponse 基础NIFalBaseResponse对象
     */
    protected void parseHeader(final SoapObject bodyIn,
                               final NIFalBaseResponse nifalBaseResponse) {
        if (bodyIn.hasProperty("Header")){
            // Expects the "Header" child to be a SoapObject and the response's existing header to
            // be an NIFalCommonResponseHeader, since both are cast without checks.
            SoapObject mHeader = (SoapObject)bodyIn.getProperty("Header");
            NIFalCommonResponseHeader header = (NIFalCommonResponseHeader)nifalBaseResponse.getHeader();
            // Each of the seven fields is written whenever a Header exists; a missing tag gives
            // "", e.g. a header lacking Region sets region to "".
            header.setSourceName(getProperty(mHeader, "SourceName").toString());
            header.setTargetName(getProperty(mHeader, "TargetName").toString());
            header.setTransactionId(getProperty(mHeader, "TransactionId").toString());
            header.setTimestamp(getProperty(mHeader, "Timestamp").toString());
            header.setOrganization(getProperty(mHeader, "Organization").toString());
            header.setRegion(getProperty(mHeader, "Region").toString());
            header.setApplicationName(getProperty(mHeader, "ApplicationName").toString());
            nifalBaseResponse.setHeader(header);
        }
    }

    /**
     * 响应body，公共部分解析.
     *
     * @param bodyIn          待解析的XML响应实体
     * @param nifalBaseResponse 基础NIFalBaseResponse对象
     */
    protected void parseResponse(final SoapObject bodyIn,
                                 final NIFalBaseResponse nifalBaseResponse) {
        if (bodyIn.hasProperty("Response")){
            SoapObject mResponse = (SoapObject)bodyIn.getProperty("Response");
            // Unlike the header, each field is copied only when its tag is present, so an absent
            // ResponseCode keeps whatever value the response already held.
            if(mResponse.hasProperty("ResponseCode")){
                nifalBaseResponse.setResponseCode(mResponse.getPropertyAsString("ResponseCode"));
            }
            if(mResponse.hasProperty("ResponseStatus")){
                nifalBaseResponse.setResponseStatus(mResponse.getPropertyAsString("ResponseStatus"));
            }

            if(mResponse.hasProperty("ResponseDescription")){
                nifalBaseResponse.setResponseDescription(mResponse.getPropertyAsString("ResponseDescription"));
            }
        }
    }

    /**
     * Returns the child's value object itself, not its text, unless it is missing or renders as
     * "anyType{}", in which case it returns "".
     */
    protected Object getProperty(SoapObject object, String tagName){
        if(object.hasProperty(tagName)){
            Object result = object.getProperty(tagName);
            if(DEFAULT_ANYTYPE.equals(result.toString())){
                return "";
            }else {
                return result;
            }
        }else {
            return "";
        }
    }
}
