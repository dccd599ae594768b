/*
 * Builds the SOAP request for the GetActiveSpeedAlertMethod operation. The constructor sets the
 * endpoint path, the operation name, the wrapping element and the header element. setData attaches
 * the payload and gives it its Data element name and namespace.
 */
package com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetActiveSpeedAlertMethodRequest extends NIFalBaseRequest
{
	 public NIGetActiveSpeedAlertMethodRequest()
	 {
		 this.setRequestURL("HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService");
		 this.setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/speedAlertMethod");
		 this.setSoapName("GetActiveSpeedAlertMethod");
		 this.setPropertyInfoNameSpace("");
		 this.setPropertyInfoName("SpeedAlertRequest");
		 this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
		 this.getHeader().setSoapName("Header");
		 
	 }

	 @Override
	 public NIGetActiveSpeedAlertMethodRequestData getData()
	 {
		 return (NIGetActiveSpeedAlertMethodRequestData)super.getData();
	 }

	 public void setData(NIGetActiveSpeedAlertMethodRequestData data)
	 {
		 // data must not be null, because it is dereferenced right after being stored.
		 this.data = data;
		 data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1");
		 data.setSoapName("Data");
	 }

	 

	 
}
