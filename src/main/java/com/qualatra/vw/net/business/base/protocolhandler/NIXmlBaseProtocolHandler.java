package com.qualatra.vw.net.business.base.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

/**
 * Base class for XML handlers: a URL, an optional POST body, and parsing of the reply text.
 */
public abstract class NIXmlBaseProtocolHandler {

    /**
     * 获取 Post Body
     * @param request (可以在此方法中，设置cookie)
     * @return
     * @throws NIBusinessException
     */
    public String getPostBody(NIXmlBaseRequest request)
            throws NIBusinessException {
        // The default returns null. Override this when a request needs a body or cookies.
        return null;
    }

    /**
     * 获取 Post Url
     * @param request
     * @return
     * @throws NIBusinessException
     */
    public abstract String getUrl(NIXmlBaseRequest request) throws NIBusinessException;

    /**
     * 解析返回的Xml
     * @param bodyIn
     * @return
     * @throws NIBusinessException
     */
    public abstract NIXmlBaseResponse parse(final String bodyIn)
            throws NIBusinessException;
}
