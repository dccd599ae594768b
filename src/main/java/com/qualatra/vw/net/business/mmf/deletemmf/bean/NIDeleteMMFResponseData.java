package com.qualatra.vw.net.business.mmf.deletemmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 删除mmf请求响应数据
 * 
 *
 */
public class NIDeleteMMFResponseData extends NIJsonBaseResponseData
{
  //无数据
}
