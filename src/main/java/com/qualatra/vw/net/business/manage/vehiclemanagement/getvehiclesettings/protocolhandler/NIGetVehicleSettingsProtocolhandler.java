/*
 * Builds a vehicle-settings response from a parsed SOAP body. The header and result go through the
 * inherited parsers first. An optional Data element then fills a response-data bean: each scalar
 * child is copied as a string, and the NotificationSettings child is split into email, phone and
 * mobile-app notification lists. Missing elements are skipped rather than reported.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIMobileAppNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetVehicleSettingsProtocolhandler extends
		NIFalBaseProtocolHandler {
	/**
	 * Element names matched against the children of Data and of each notification entry; each must
	 * equal the element name in the payload or the value is silently skipped.
	 */
	public final static String ACCOUNTID_NAME = "AccountID";
	public final static String VIN_NAME = "VIN";
	public final static String TCUID_NAME = "TCUID";
	public final static String USERID_NAME = "UserId";
	public final static String ALIAS_NAME = "Alias";
	public final static String LASTPARKEDPOSITION_NAME = "LastParkedPosition";
	public final static String USERNOTIFICATION_NAME = "UserNotification";
	public final static String ACCOUNTNOTIFICATION_NAME = "AccountNotification";
	public final static String LICENSEPLATE_NAME = "LicensePlate";
	public final static String ALERTTYPE_NAME = "AlertType";
	public final static String NOTIFICATIONSETTINGS_NAME = "NotificationSettings";
	public final static String EMAILADDRESS_NAME = "EmailAddress";
	public final static String NOTIFICATIONINDICATORTYPE_NAME = "NotificationIndicatorType";
	public final static String PHONE_NAME = "Phone";
	public final static String MOBILEAPP_NAME = "MobileApp";

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
		// Created as the concrete response type so the cast when attaching data always succeeds.
		NIFalBaseResponse falResponse = new NIGetVehicleSettingsResponse();
		// Header and result are parsed before Data and regardless of whether Data exists, so a
		// response without Data still carries them.
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);

		// When Data is absent no data object is attached to the response at all.
		if (bodyIn.hasProperty("Data")) {
			SoapObject dataSoap = (SoapObject) bodyIn
					.getProperty("Data");

			NIGetVehicleSettingsResponseData responseData = new NIGetVehicleSettingsResponseData();
			// Every scalar field is optional: an absent element leaves its setter uncalled, and a
			// present one is stored through toString().
			if (dataSoap.hasProperty(ACCOUNTID_NAME)) {
				Object object = getProperty(dataSoap, ACCOUNTID_NAME);
				responseData.setAccountId(object.toString());
			}

			if (dataSoap.hasProperty(VIN_NAME)) {
				Object object = getProperty(dataSoap, VIN_NAME);
				responseData.setVin(object.toString());
			}

			if (dataSoap.hasProperty(TCUID_NAME)) {
				Object object = getProperty(dataSoap, TCUID_NAME);
				responseData.setTcuId(object.toString());
			}

			if (dataSoap.hasProperty(USERID_NAME)) {
				Object object = getProperty(dataSoap, USERID_NAME);
				responseData.setUserId(object.toString());
			}

			if (dataSoap.hasProperty(ALIAS_NAME)) {
				Object object = getProperty(dataSoap, ALIAS_NAME);
				responseData.setAlias(object.toString());
			}

			if (dataSoap.hasProperty(LASTPARKEDPOSITION_NAME)) {
				Object object = getProperty(dataSoap, LASTPARKEDPOSITION_NAME);
				responseData.setLastParkedPosition(object.toString());
			}

			if (dataSoap.hasProperty(USERNOTIFICATION_NAME)) {
				Object object = getProperty(dataSoap, USERNOTIFICATION_NAME);
				responseData.setUserNotification(object.toString());
			}

			if (dataSoap.hasProperty(ACCOUNTNOTIFICATION_NAME)) {
				Object object = getProperty(dataSoap,
						ACCOUNTNOTIFICATION_NAME);
				responseData.setAccountNotification(object.toString());
			}

			if (dataSoap.hasProperty(LICENSEPLATE_NAME)) {
				Object object = getProperty(dataSoap, LICENSEPLATE_NAME);
				responseData.setLicensePlate(object.toString());
			}

			if (dataSoap.hasProperty(ALERTTYPE_NAME)) {
				Object object = getProperty(dataSoap, ALERTTYPE_NAME);
				responseData.setAlertType(object.toString());
			}

			if (dataSoap.hasProperty(NOTIFICATIONSETTINGS_NAME)) {
				Object object = getProperty(dataSoap,
						NOTIFICATIONSETTINGS_NAME);
				// Only a complex NotificationSettings element is read; a plain value is ignored
				// and none of the three lists are set.
				if (object instanceof SoapObject) {
					SoapObject subSoapObject = (SoapObject) object;

					List<NIEmailNotification> emailsList = new ArrayList<NIEmailNotification>();
					List<NIPhoneNotification> phoneList = new ArrayList<NIPhoneNotification>();
					List<NIMobileAppNotification> mobileAppList = new ArrayList<NIMobileAppNotification>();
					// Children are walked by position because repeated notification entries can
					// share one element name, which a lookup by name could not tell apart.
					int count = subSoapObject.getPropertyCount();

					for (int i = 0; i < count; i++) {
						object = subSoapObject.getProperty(i);
						// Simple-valued children are skipped; only complex entries can hold a
						// channel and its indicator type.
						if (object instanceof SoapObject) {
							SoapObject soapObject = (SoapObject) object;
							
							// The three channel checks are independent, so one entry holding both
							// an address and a phone adds one item to the email list and one to
							// the phone list, each with the same indicator type.
							if(soapObject.hasProperty(EMAILADDRESS_NAME)){
								NIEmailNotification emailNotification = new NIEmailNotification();
								emailNotification.setEmailAddress(getProperty(soapObject, EMAILADDRESS_NAME).toString());
								emailNotification.setNotificationIndicatorType(getProperty(soapObject, NOTIFICATIONINDICATORTYPE_NAME).toString());
								
								emailsList.add(emailNotification);
							}
							
							if(soapObject.hasProperty(PHONE_NAME)){
								NIPhoneNotification phoneNotification = new NIPhoneNotification();
								phoneNotification.setPhone(getProperty(soapObject, PHONE_NAME).toString());
								phoneNotification.setNotificationIndicatorType(getProperty(soapObject, NOTIFICATIONINDICATORTYPE_NAME).toString());
								
								phoneList.add(phoneNotification);
							}
							
							if(soapObject.hasProperty(MOBILEAPP_NAME)){
								NIMobileAppNotification mobileAppNotification = new NIMobileAppNotification();
								mobileAppNotification.setMobileApp(getProperty(soapObject, MOBILEAPP_NAME).toString());
								mobileAppNotification.setNotificationIndicatorType(getProperty(soapObject, NOTIFICATIONINDICATORTYPE_NAME).toString());
								
								mobileAppList.add(mobileAppNotification);
							}
						}
					}
					
					// All three lists are set even when empty: a NotificationSettings element with
					// zero children gives three empty lists.
					responseData.setEmailsList(emailsList);
					responseData.setPhoneList(phoneList);
					responseData.setMobileAppList(mobileAppList);
				}
			}

			((NIGetVehicleSettingsResponse) falResponse).setData(responseData);
		}
		// Returned typed as the base response; callers cast back to the concrete type to reach its
		// data.
		return falResponse;
	}
}
