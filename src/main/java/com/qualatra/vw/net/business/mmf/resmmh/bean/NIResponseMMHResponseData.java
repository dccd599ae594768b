package com.qualatra.vw.net.business.mmf.resmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

// NIResponseMMHResponseData Class，响应信息请求回复数据
public class NIResponseMMHResponseData extends NIJsonBaseResponseData {

}
