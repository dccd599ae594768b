/*
 * Turns a SOAP reply body into an NIGetUserVehicleResponse. The inherited parseResponse and
 * parseHeader fill the shared response object first. Then each child of the optional data element
 * becomes an NIAccount holding account info and vehicle details. Absent string fields become empty
 * strings, except vehicle Make and ModelYear, which stay null. The finished account list is
 * wrapped in NIGetUserVehicleResponseData and attached to the same response object that is
 * returned.
 */
package com.qualatra.vw.business.fal.getuservehicle.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIVehicleDetails;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class NIGetUserVehicleProtocolHandler extends NIFalBaseProtocolHandler {

    public NIGetUserVehicleProtocolHandler() {
        super();
    }

    /**
     * Both inherited parse steps get the same response object before the data element is read, so
     * whatever they record on it is still there in the returned value. When the data element is
     * absent, the response comes back with no data set.
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn)
            throws NIBusinessException {
       NIGetUserVehicleResponse falResponse = new NIGetUserVehicleResponse();
       this.parseResponse(bodyIn, falResponse);
       this.parseHeader(bodyIn, falResponse);

	   if(bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2))
	   {
		   SoapObject dataSoap = (SoapObject)bodyIn.getProperty(NIFALCommonInfo.DATA_NAME_2);
		   NIGetUserVehicleResponseData data = new NIGetUserVehicleResponseData();

		   // Every child of the data element is read as one account, by position rather than by
		   // name. A data element with no children yields an empty list that is still attached to
		   // the response.
		   int count = dataSoap.getPropertyCount();
		   List<NIAccount> accountList = new ArrayList<NIAccount>();
		   for(int i = 0;i<count;i++)
		   {
				SoapObject accountSoapObj = (SoapObject)dataSoap.getProperty(i);
				NIAccount account = new NIAccount();
				
				// Null children are skipped and never reach the list, so the list can hold fewer
				// entries than count.
				if(accountSoapObj != null)
				{
					// A failure while reading one account is printed and swallowed, so the
					// remaining accounts are still parsed. For example, an exception inside the
					// AccountInfo block skips both setAccountInfo and the whole VehicleDetails
					// block. That account is still added, with neither part attached.
					try
					{
						if(accountSoapObj.hasProperty("AccountInfo"))
						{
							SoapObject accountInfoSoap = (SoapObject)accountSoapObj.getProperty("AccountInfo");
							NIAccountInfo accountInfo = new NIAccountInfo();
							
							// The value is reset to empty before each lookup, so an absent field
							// is stored as an empty string rather than inheriting the previous
							// field's value.
							String property = "";
							if(accountInfoSoap.hasProperty("AccountID"))
							{
								property = accountInfoSoap.getProperty("AccountID").toString();
							}
							accountInfo.setAccountId(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("OwnerType"))
							{
								property = accountInfoSoap.getProperty("OwnerType").toString();
							}
							accountInfo.setOwnerType(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("LastAccessTimestamp"))
							{
								property = accountInfoSoap.getProperty("LastAccessTimestamp").toString();
							}
							accountInfo.setLastAccessTimestamp(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("CreateTimestamp"))
							{
								property = accountInfoSoap.getProperty("CreateTimestamp").toString();
							}
							
							accountInfo.setCreateTimestamp(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("VIN"))
							{
								property = accountInfoSoap.getProperty("VIN").toString();
							}
							accountInfo.setVin(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("TCUID"))
							{
								property = accountInfoSoap.getProperty("TCUID").toString();
							}
							accountInfo.setTcuid(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("Alias"))
							{
								property = accountInfoSoap.getProperty("Alias").toString();
							}
							accountInfo.setAlias(property);
							
							property = "";
							if(accountInfoSoap.hasProperty("termsSignedFlag"))
							{
								property = accountInfoSoap.getProperty("termsSignedFlag").toString();
							}
							accountInfo.setTermsSignedFlag(property);
							
							account.setAccountInfo(accountInfo);
						}
						
						if(accountSoapObj.hasProperty("VehicleDetails"))
						{
							SoapObject vehicleDetailsSoap = (SoapObject)accountSoapObj.getProperty("VehicleDetails");
							NIVehicleDetails vehicleDetails = new NIVehicleDetails();
							
							// Make and ModelYear start from null, so when absent they are stored
							// as null. Model, POISupport, DeviceType and VehicleLicencePlate fall
							// back to empty strings instead.
							String property = null;
							if(vehicleDetailsSoap.hasProperty("Make"))
							{
								property = vehicleDetailsSoap.getProperty("Make").toString();
							}
							vehicleDetails.setMake(property);
							
							property = "";
							if(vehicleDetailsSoap.hasProperty("Model"))
							{
								property = vehicleDetailsSoap.getProperty("Model").toString();
							}
							vehicleDetails.setModel(property);
							
							property = null;
							if(vehicleDetailsSoap.hasProperty("ModelYear"))
							{
								property = vehicleDetailsSoap.getProperty("ModelYear").toString();
							}
							vehicleDetails.setModelYear(property);
							
							property = "";
							if(vehicleDetailsSoap.hasProperty("POISupport"))
							{
								property = vehicleDetailsSoap.getProperty("POISupport").toString();
							}
							vehicleDetails.setPoiSupport(property);
							
							property = "";
							if(vehicleDetailsSoap.hasProperty("DeviceType"))
							{
								property = vehicleDetailsSoap.getProperty("DeviceType").toString();
							}
							vehicleDetails.setDeviceType(property);
							
							property = "";
							if(vehicleDetailsSoap.hasProperty("VehicleLicencePlate"))
							{
								property = vehicleDetailsSoap.getProperty("VehicleLicencePlate").toString();
							}
							vehicleDetails.setVehicleLicencePlate(property);
							
							account.setVehicleDetails(vehicleDetails);
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
					// The account is added whether or not the try block completed, so a partly
					// parsed account still appears in the list.
					accountList.add(account);
				}
		    }
		   data.setAccountList(accountList);
		   falResponse.setData(data);
		   
		   return falResponse;
	   }
	   
       return falResponse;
    }

}
