package com.qualatra.vw.net.business.event.commercial.filterupdate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 电召过滤组修改响应参数
 */
public class NIUpdateFilterResponseData extends NIJsonBaseResponseData {
	
}
