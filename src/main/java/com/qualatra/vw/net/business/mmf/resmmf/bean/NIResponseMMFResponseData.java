package com.qualatra.vw.net.business.mmf.resmmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

// NIResponseMMFResponseData Class，响应信息请求回复数据
public class NIResponseMMFResponseData extends NIJsonBaseResponseData {

}
