package com.qualatra.vw.business.mmf.resmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

// NIResponseMMHResponseData Class，响应信息请求回复数据
public class NIResponseMMHResponseData extends NIJsonBaseResponseData {

}
