/*
 * Builds EV gateway service URLs by appending fixed service paths to a base made of a settable
 * server address plus "/GateWay/". The address lives in a static field that starts as null. Each
 * getter rebuilds the base from that field on every call, so URLs returned after setEvTestServerIp
 * use the new address. EV_TEST_BASE_URL is a stored copy that only the setter refreshes.
 */
package de.tellero.carnet.oldapp.utils;

/**
 * Class [ EV PNC Fal的Url ]<BR>
 * <BR>
 */
public class OldEVNavinfoFalUrl {
    /**
     * Null until setEvTestServerIp runs. String concatenation then turns it into the text "null",
     * so every URL starts with "null/GateWay/".
     */
    private static String evTestServerIp;
    /**
     * Set again by setEvTestServerIp; getEVTestBaseUrl gives the same value.
     */
    public static String EV_TEST_BASE_URL = getEvTestServerIp() +"/GateWay/";

    private OldEVNavinfoFalUrl() {
    }

    public static String getEVTestBaseUrl() {
        // No slash is inserted or removed. An address ending in "/" gives "//GateWay/", so the
        // address is expected without a trailing slash.
        return getEvTestServerIp() +"/GateWay/";
    }

    //预约空调，实时获取预约空调设置
    public static String getEVTestPreTripClimattisationUrl() {
        return getEVTestBaseUrl() + "PreTripClimatisationServiceV5_0/GetClimatisationDetails";
    }

    public static String getEVTestGetUnifiedVehicleStatusDataUrl() {
        return getEVTestBaseUrl() + "VehicleStatusServiceV3_0/GetUnifiedVehicleStatusData";

    }

    //GetPreTripClimatisation 获取 预约空调 设定值
    public static String getEVTestPretripClimattisationSettingUrl() {
        return getEVTestBaseUrl() + "PreTripClimatisationServiceV5_0/GetPreTripClimztSetting";
    }

    //预约空调

    //ConfigurePreTripClimatisation 预约空调开启或关闭
    public static String getEVTestConfigurePretripClimattisationUrl() {
        return getEVTestBaseUrl() + "PreTripClimatisationServiceV5_0/ConfigurePreTripClimatisation";
    }

    //GetJobStatus 获取预约空调 状态
    public static String getEVTestClimattisationGetJobStatusUrl() {
        // Three GetJobStatus getters exist; they differ only in the service segment:
        // PreTripClimatisation here, then BatteryCharging and RemoteDepartureTime.
        return getEVTestBaseUrl() + "PreTripClimatisationServiceV5_0/GetJobStatus";
    }

    //充电
    //InvokeBatteryChargingJob 充电
    public static String getEVTestInvokeBatteryChargingJobUrl() {
        return getEVTestBaseUrl() + "BatteryChargingServiceV5_0/InvokeBatteryChargingJob";
    }

    //GetActiveSpeedAlertMethod 速度
    public static String getTestGetActiveSpeedAlertMethodUrl() {
        // Unlike the other getters, this one uses an EnterpriseGatewayServices path instead of a
        // versioned V5_0 service.
        return getEVTestBaseUrl() + "EnterpriseGatewayServices/SpeedAlertMethodService";
    }

    //GetBatteryChargingDetails 充电状态
    public static String getEVTestBatteryChargingDetailsUrl() {
        return getEVTestBaseUrl() + "BatteryChargingServiceV5_0/GetBatteryChargingDetails";
    }

    //GetMaxCurrent 获取当前最大电流
    public static String getEVTestMaxCurrentUrl() {
        return getEVTestBaseUrl() + "BatteryChargingServiceV5_0/GetMaxCurrent";
    }

    //GetJobStatus
    public static String getEVTestJobStatusUrl() {
        return getEVTestBaseUrl() + "BatteryChargingServiceV5_0/GetJobStatus";
    }

    //强制充电
    //GetMinBatteryCharging
    public static String getEvTestMinCurrentBatteryChargingUrl() {
        return getEVTestBaseUrl() + "RemoteDepartureTimeServiceV5_0/GetMinBatteryCharging";
    }

    //UpdateMinBatteryCharging
    public static String getEvTestUpdateMinBatteryChargingUrl() {
        return getEVTestBaseUrl() + "RemoteDepartureTimeServiceV5_0/UpdateMinBatteryCharging";
    }

    //GetRemoteDepartureTime
    public static String getEvTestRemoteDepartureTimeUrl() {
        return getEVTestBaseUrl() + "RemoteDepartureTimeServiceV5_0/GetRemoteDepartureTime";
    }

    //ConfigureRemoteDepartureTimer 配置完成时间
    public static String getEvTestConfigureRemoteDepartureTimerUrl() {
        return getEVTestBaseUrl() + "RemoteDepartureTimeServiceV5_0/ConfigureRemoteDepartureTimer";
    }

    //GetJobStatus 获取定时请求任务状态
    public static String getEvTestTimerGetJobStatusUrl() {
        return getEVTestBaseUrl() + "RemoteDepartureTimeServiceV5_0/GetJobStatus";
    }

    //ConfigureRemoteDepartureProfile  配置Profile
    public static String getEvTestProfileConfigUrl() {
        return getEVTestBaseUrl() + "RemoteDepartureTimeServiceV5_0/ConfigureRemoteDepartureProfile";
    }

    public static String getEvTestServerIp() {
        return evTestServerIp;
    }

    /**
     * Affects every later URL getter in this class and EV_TEST_BASE_URL.
     */
    public static void setEvTestServerIp(String evTestServerIp) {
        OldEVNavinfoFalUrl.evTestServerIp = evTestServerIp;
        // The stored public base is recomputed from the new address so it matches
        // getEVTestBaseUrl. A null argument sets it back to "null/GateWay/".
        EV_TEST_BASE_URL = getEVTestBaseUrl();
    }
}
