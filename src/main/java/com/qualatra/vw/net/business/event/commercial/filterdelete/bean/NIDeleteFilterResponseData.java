package com.qualatra.vw.net.business.event.commercial.filterdelete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 电召过滤组删除响应参数
 */
public class NIDeleteFilterResponseData extends NIJsonBaseResponseData {
}
