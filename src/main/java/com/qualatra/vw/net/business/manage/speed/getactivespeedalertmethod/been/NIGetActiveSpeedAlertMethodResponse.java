/*
 * Holds the parsed GetActiveSpeedAlertMethod reply. getData narrows the inherited data to this
 * operation's type, and the protocol handler fills it through setData.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetActiveSpeedAlertMethodResponse extends NIFalBaseResponse
{
	 @Override
	 public NIGetActiveSpeedAlertMethodResponseData getData()
	 {
		 return (NIGetActiveSpeedAlertMethodResponseData)super.getData();
	 }

	 public void setData(NIGetActiveSpeedAlertMethodResponseData data)
	 {
		 this.data = data;
	 }
	 
	 
}
