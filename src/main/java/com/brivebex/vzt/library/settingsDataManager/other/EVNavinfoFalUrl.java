/*
 * Builds gateway URLs for EV test services by joining a settable host, the fixed "/GateWay/"
 * segment and a service and operation path. Each getter rebuilds the URL from the current host, so
 * a change made through setEvTestServerIp applies to every later call. The public EV_TEST_BASE_URL
 * field is a cached copy that only the setter refreshes.
 */
package com.brivebex.vzt.library.settingsDataManager.other;

public class EVNavinfoFalUrl {

    /**
     * It starts as null, so EV_TEST_BASE_URL, which is computed once when the class loads, reads
     * "null/GateWay/" until setEvTestServerIp runs.
     */
    private static String evTestServerIp;

	/****************** ev begin ***********************/
	public static String EV_TEST_BASE_URL = EVNavinfoFalUrl.getEvTestServerIp()
			+ "/GateWay/";

	/**
	 * Private constructor, since every member is static.
	 */
	private EVNavinfoFalUrl() {

	}

	/**
	 * For example, with host "h" this returns "h/GateWay/", and getEVTestMaxCurrentUrl returns
	 * "h/GateWay/BatteryChargingServiceV5_0/GetMaxCurrent".
	 */
	public static String getEVTestBaseUrl() {
		return EVNavinfoFalUrl.getEvTestServerIp()
				+ "/GateWay/";
	}

	public static String getEVTestPreTripClimattisationUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "PreTripClimatisationServiceV5_0/GetClimatisationDetails";
	}

	public static String getEVTestGetUnifiedVehicleStatusDataUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "VehicleStatusServiceV3_0/GetUnifiedVehicleStatusData";
	}

	public static String getEVTestPretripClimattisationSettingUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "PreTripClimatisationServiceV5_0/GetPreTripClimztSetting";
	}

	public static String getEVTestConfigurePretripClimattisationUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "PreTripClimatisationServiceV5_0/ConfigurePreTripClimatisation";
	}

	public static String getEVTestClimattisationGetJobStatusUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "PreTripClimatisationServiceV5_0/GetJobStatus";
	}

	public static String getEVTestInvokeBatteryChargingJobUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "BatteryChargingServiceV5_0/InvokeBatteryChargingJob";
	}

	/**
	 * Unlike the other getters, this path targets EnterpriseGatewayServices rather than a
	 * versioned EV service, though it still sits under the same base URL.
	 */
	public static String getTestGetActiveSpeedAlertMethodUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "EnterpriseGatewayServices/SpeedAlertMethodService";

	}

	public static String getEVTestBatteryChargingDetailsUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "BatteryChargingServiceV5_0/GetBatteryChargingDetails";
	}

	public static String getEVTestMaxCurrentUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "BatteryChargingServiceV5_0/GetMaxCurrent";
	}

	public static String getEVTestJobStatusUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "BatteryChargingServiceV5_0/GetJobStatus";
	}

	public static String getEvTestMinCurrentBatteryChargingUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "RemoteDepartureTimeServiceV5_0/GetMinBatteryCharging";
	}

	public static String getEvTestUpdateMinBatteryChargingUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "RemoteDepartureTimeServiceV5_0/UpdateMinBatteryCharging";
	}

	public static String getEvTestRemoteDepartureTimeUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "RemoteDepartureTimeServiceV5_0/GetRemoteDepartureTime";
	}

	public static String getEvTestConfigureRemoteDepartureTimerUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "RemoteDepartureTimeServiceV5_0/ConfigureRemoteDepartureTimer";
	}

	/**
	 * Three getters end in GetJobStatus; they differ only in the service segment, which is
	 * PreTripClimatisation, BatteryCharging or RemoteDepartureTime.
	 */
	public static String getEvTestTimerGetJobStatusUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "RemoteDepartureTimeServiceV5_0/GetJobStatus";
	}

	public static String getEvTestProfileConfigUrl() {
		return EVNavinfoFalUrl.getEVTestBaseUrl()
				+ "RemoteDepartureTimeServiceV5_0/ConfigureRemoteDepartureProfile";
	}

    /**
     * Returns the raw host, which may be null; no slash or scheme is added.
     */
    public static String getEvTestServerIp() {
        return evTestServerIp;
    }

    /**
     * Changes the host for all later getter calls and for EV_TEST_BASE_URL.
     */
    public static void setEvTestServerIp(String evTestServerIp) {
        EVNavinfoFalUrl.evTestServerIp = evTestServerIp;
        EV_TEST_BASE_URL = EVNavinfoFalUrl.getEVTestBaseUrl();
    }
    /****************** ev end ***********************/
}
