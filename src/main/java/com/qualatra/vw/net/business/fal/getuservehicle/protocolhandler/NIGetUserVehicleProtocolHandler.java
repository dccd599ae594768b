/*
 * Turns the SOAP body of a user-vehicle reply into a typed response. The inherited parseResponse
 * and parseHeader fill the common status and header fields first. Each child of the optional Data
 * element then becomes one NIAccount, holding an account-info part and a vehicle-details part when
 * those elements exist. Absent fields fall back to empty strings, except Make and ModelYear, which
 * stay null.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIVehicleDetails;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetUserVehicleProtocolHandler extends NIFalBaseProtocolHandler {
	/**
	 * Log tag for errors caught while one account is being parsed.
	 */
	private final static String TAG = NIGetUserVehicleProtocolHandler.class
			.getSimpleName();

	public NIGetUserVehicleProtocolHandler() {

	}

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIGetUserVehicleResponse falResponse = new NIGetUserVehicleResponse();

		// Status and header are read before Data, so they are set even when the reply carries no
		// Data element.
		parseResponse(bodyIn, falResponse);
		parseHeader(bodyIn, falResponse);

		// Without Data, no data object is attached, and the response carries only status and
		// header.
		if (bodyIn.hasProperty("Data")) {
			SoapObject data = (SoapObject) bodyIn.getProperty("Data");

			NIGetUserVehicleResponseData userVehicleData = new NIGetUserVehicleResponseData();

			// Each direct child of Data is treated as one account. For example, a Data with three
			// children yields up to three NIAccount entries.
			int accountListCount = data.getPropertyCount();

			List<NIAccount> list = new ArrayList<NIAccount>();

			for (int i = 0; i < accountListCount; i++) {
				SoapObject account = (SoapObject) data.getProperty(i);

				NIAccount niAccount = new NIAccount();

				// Null children are skipped and never added, so the list can be shorter than
				// accountListCount.
				if (account != null) {
					// The try covers a single account. If anything fails, the error is logged and
					// the partly filled account is still added below, so one bad entry does not
					// stop the loop.
					try {
						if (account.hasProperty("AccountInfo")) {
							SoapObject accountInfo = (SoapObject) account
									.getProperty("AccountInfo");

							NIAccountInfo niAccountInfo = new NIAccountInfo();
							// Each account-info field defaults to "" when its element is missing,
							// so these setters never receive null.
							String accountId = "";
							if (accountInfo.hasProperty("AccountID")) {
								accountId = accountInfo.getProperty("AccountID")
										.toString();

							}
							niAccountInfo.setAccountId(accountId);

							String ownerType = "";
							if (accountInfo.hasProperty("OwnerType")) {
								ownerType = accountInfo.getProperty("OwnerType")
										.toString();

							}
							niAccountInfo.setOwnerType(ownerType);

							String lastAccessTimestamp = "";
							if (accountInfo.hasProperty("LastAccessTimestamp")) {
								lastAccessTimestamp = accountInfo.getProperty(
										"LastAccessTimestamp").toString();

							}
							niAccountInfo
									.setLastAccessTimestamp(lastAccessTimestamp);

							String createTimestamp = "";
							if (accountInfo.hasProperty("CreateTimestamp")) {
								createTimestamp = accountInfo.getProperty(
										"CreateTimestamp").toString();

							}
							niAccountInfo.setCreateTimestamp(createTimestamp);

							String vin = "";
							if (accountInfo.hasProperty("VIN")) {
								vin = accountInfo.getProperty("VIN").toString();

							}
							niAccountInfo.setVin(vin);

							String tcuid = "";
							if (accountInfo.hasProperty("TCUID")) {
								tcuid = accountInfo.getProperty("TCUID")
										.toString();

							}
							niAccountInfo.setTcuid(tcuid);

							String alias = "";
							if (accountInfo.hasProperty("Alias")) {
								alias = accountInfo.getProperty("Alias")
										.toString();

							}
							niAccountInfo.setAlias(alias);

							String termsSignedFlag = "";
							// This key is matched as written, with a lower-case first letter,
							// unlike its sibling keys.
							if (accountInfo.hasProperty("termsSignedFlag")) {
								termsSignedFlag = accountInfo.getProperty(
										"termsSignedFlag").toString();

							}
							niAccountInfo.setTermsSignedFlag(termsSignedFlag);

							niAccount.setAccountInfo(niAccountInfo);
						}
						// One local constant serves as the key for both the presence check and the
						// lookup below.
						final String vehicleLicencePlateKey = "VehicleLicencePlate";
						if (account.hasProperty("VehicleDetails")) {
							SoapObject vehicleDetails = (SoapObject) account
									.getProperty("VehicleDetails");
							NIVehicleDetails niVehicleDetails = new NIVehicleDetails();
							// Make defaults to null rather than "". Callers must therefore handle
							// null here, while Model and most other fields give "".
							String make = null;
							if (vehicleDetails.hasProperty("Make")) {
								make = vehicleDetails.getProperty("Make")
										.toString();

							}
							niVehicleDetails.setMake(make);

							String model = "";
							if (vehicleDetails.hasProperty("Model")) {
								model = vehicleDetails.getProperty("Model")
										.toString();

							}
							niVehicleDetails.setModel(model);

							// ModelYear also defaults to null when absent, like Make.
							String modelYear = null;
							if (vehicleDetails.hasProperty("ModelYear")) {
								modelYear = vehicleDetails
										.getProperty("ModelYear").toString();

							}
							niVehicleDetails.setModelYear(modelYear);

							String POISupport = "";
							if (vehicleDetails.hasProperty("POISupport")) {
								POISupport = vehicleDetails
										.getProperty("POISupport").toString();

							}
							niVehicleDetails.setPoiSupport(POISupport);

							String deviceType = "";
							if (vehicleDetails.hasProperty("DeviceType")) {
								deviceType = vehicleDetails.getProperty(
										"DeviceType").toString();

							}
							niVehicleDetails.setDeviceType(deviceType);

							String vehicleCategory = "";
							if (vehicleDetails.hasProperty("VehicleCategory")) {
								vehicleCategory = vehicleDetails.getProperty(
										"VehicleCategory").toString();

							}
							niVehicleDetails.setVehicleCategory(vehicleCategory);

							String vehicleLicencePlate = "";
							if (vehicleDetails
									.hasProperty(vehicleLicencePlateKey)) {
								vehicleLicencePlate = vehicleDetails
										.getProperty(vehicleLicencePlateKey)
										.toString();
							}
							niVehicleDetails
									.setVehicleLicencePlate(vehicleLicencePlate);
							niAccount.setVehicleDetails(niVehicleDetails);
						}

					} catch (Exception e) {
						NILog.e(TAG, e.getMessage(), e);

					}
					// The account is added whether it got account info, vehicle details, neither,
					// or hit an exception part way through.
					list.add(niAccount);
				}

			}
			// The list is set even when empty, so Data with no usable children still yields a data
			// object with an empty account list.
			userVehicleData.setAccountList(list);
			falResponse.setData(userVehicleData);
		}

		return falResponse;
	}

}
