/*
 * A typed response wrapper. getData casts the base class payload to the save-or-update response
 * data type, so a payload of any other type throws ClassCastException.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * 名称：设置速度提醒方式响应类
 */

public class NISaveOrUpdateActiveSpeedAlertMethodResponse extends
		NIFalBaseResponse {

	/**
	 * 响应报文的内容， 重载父类方法
	 */
	@Override
	public NISaveOrUpdateActiveSpeedAlertMethodResponseData getData() {
		return (NISaveOrUpdateActiveSpeedAlertMethodResponseData) super.getData();
	}

	/**
	 * 响应报文的内容，重载父类方法
	 */
	public void setData(NISaveOrUpdateActiveSpeedAlertMethodResponseData data) {
		this.data = data;
	}

}
