package com.qualatra.vw.business.base.bean;

/**
 * JsonWebService 请求data基类
 */
public abstract class NIJsonBaseRequestData
{

}
