package com.brivebex.vzt.library.bean.xmlBaseBean;

import org.simpleframework.xml.Root;

/**
 * server return xml
 *
 */
@Root
public interface BaseResponse {

    String NULL_DATA_CODE = "1003";
    /**
     * xml return value
     *
     * @return xml return value
     */
    String getResponseCode();

    String SUCCESS_CODE = "2000";

    String SUCCESS = "Success";

    String getResponseStatus();

    String getResponseStatusCode();

    String getResponseDescription();

    /**
     * http is success
     *
     * @return is success
     */
    boolean isSuccess();
}
