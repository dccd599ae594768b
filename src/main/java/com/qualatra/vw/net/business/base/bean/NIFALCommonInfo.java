package com.qualatra.vw.net.business.base.bean;

/**
 * Common settings of the FAL (SOAP gateway) layer: the base URL every FAL request URL is
 * joined to. The app sets it from its stage settings (OldAppInfo, VztAppInfo).
 */
public class NIFALCommonInfo {
	private static String falBaseUrl = "";

	public static String getFalBaseUrl() {
		return falBaseUrl;
	}

	public static void setFalBaseUrl(String falBaseUrl) {
		NIFALCommonInfo.falBaseUrl = falBaseUrl == null ? "" : falBaseUrl;
	}
}
