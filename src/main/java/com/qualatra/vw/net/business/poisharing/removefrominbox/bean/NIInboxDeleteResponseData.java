package com.qualatra.vw.net.business.poisharing.removefrominbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 从Inbox中删除POI响应的响应值
 */
public class NIInboxDeleteResponseData extends NIJsonBaseResponseData {
}
