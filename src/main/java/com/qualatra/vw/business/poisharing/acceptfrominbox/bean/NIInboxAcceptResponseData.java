package com.qualatra.vw.business.poisharing.acceptfrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

/**
 * 从收件箱接受POI响应数据
 */
public class NIInboxAcceptResponseData extends NIJsonBaseResponseData {
}
