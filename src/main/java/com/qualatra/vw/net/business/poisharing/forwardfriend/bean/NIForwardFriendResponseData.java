package com.qualatra.vw.net.business.poisharing.forwardfriend.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 分享好友的响应data的实体类
 * 
 */
public class NIForwardFriendResponseData extends NIJsonBaseResponseData
{
}
