package com.qualatra.vw.net.business.mmf.inboxread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 用户收件箱已读-返回参数-data部分
 */
public class NIInboxReadResponseData extends NIJsonBaseResponseData
{
}
