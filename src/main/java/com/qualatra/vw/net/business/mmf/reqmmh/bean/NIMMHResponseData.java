package com.qualatra.vw.net.business.mmf.reqmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 请求用户MMH-返回参数-data部分
 */
public class NIMMHResponseData extends NIJsonBaseResponseData
{
    
}
