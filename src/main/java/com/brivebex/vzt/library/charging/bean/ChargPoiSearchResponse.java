/*
 * Response whose payload type is ChargPoiSearchBean, adding an integer respCode.
 */
package com.brivebex.vzt.library.charging.bean;

import com.brivebex.vzt.library.base.BaseResponse;

public class ChargPoiSearchResponse extends BaseResponse<ChargPoiSearchBean>{

    public int respCode;

}
