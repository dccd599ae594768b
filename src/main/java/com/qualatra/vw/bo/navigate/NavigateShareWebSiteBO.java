/*
 * Public fields hold a share target's display name, icon resource id and target id; constants 100
 * to 104 name one id per social site.
 */
package com.qualatra.vw.bo.navigate;

// 分享websitebo类
public class NavigateShareWebSiteBO {

	public static final int WEB_RENREN=100;
	public static final int WEB_TENCENT=101;
	public static final int WEB_SINA=102;
	public static final int WEB_DOUBAN=103;
	public static final int WEB_KAIXIN=104;
	
	public String shareName;
	public int shareIconResId;
	public int tarId;
	
}
