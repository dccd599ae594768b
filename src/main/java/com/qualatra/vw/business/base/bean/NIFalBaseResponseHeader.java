package com.qualatra.vw.business.base.bean;

/**
 * fal返回header基类
 */
public abstract class NIFalBaseResponseHeader
{

}
