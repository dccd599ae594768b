package com.qualatra.vw.business.base.bean;

/**
 * fal返回Data基类
 */
public abstract class NIFalBaseResponseData
{

}
