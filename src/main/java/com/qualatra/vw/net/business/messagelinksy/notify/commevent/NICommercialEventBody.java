package com.qualatra.vw.net.business.messagelinksy.notify.commevent;

/**
 * 商业消息推送
 */
public class NICommercialEventBody{
	
}
