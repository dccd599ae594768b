package com.qualatra.vw.net.business.poisharing.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 删除POI响应数据
 */
public class NIDeletePoiResponseData extends NIJsonBaseResponseData {
}
