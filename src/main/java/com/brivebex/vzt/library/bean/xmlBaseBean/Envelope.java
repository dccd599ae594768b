package com.brivebex.vzt.library.bean.xmlBaseBean;

import com.brivebex.vzt.library.task.HttpCommonInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of the gateway's XML services. It carries the API key and the request context in
 * soapenv:Header; subclasses add their request under soapenv:Body.
 */
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "soapenv:Envelope")
public class Envelope {

    @Element(name = "api_key", required = false)
    @Path("soapenv:Header")
    private String apiKey = HttpCommonInfo.Api_Key;

    @Element(name = "Header", required = false)
    @Path("soapenv:Header")
    private Header header;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
