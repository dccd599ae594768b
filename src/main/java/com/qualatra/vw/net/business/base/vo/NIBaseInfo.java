package com.qualatra.vw.net.business.base.vo;

/**
 * 基本信息
 * 
 */
public class NIBaseInfo
{
}
