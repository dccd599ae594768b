/*
 * Constants referenced by name in Simple XML @Namespace(reference = ...) annotations, such as
 * S_RESPONSE in BaseResponseBean and S_CORE_GEO and S_HEADER in the header beans. It also holds
 * envelope element names, namespace prefixes and operation names. Several names share one value:
 * S_NS4 with S_GEOF, S_NS2 with S_CORE_GEO, S_NS3 with S_GEOFENCE, and SOAP_NAME with
 * SOAP_RESPONSE_NAME. Editing one of a pair does not change the other.
 */
package com.brivebex.vzt.library.bean.xmlBaseBean;

public interface NameSpace {

    /**
     * The standard SOAP 1.1 envelope namespace.
     */
    String S_SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Namespace of every HeaderV12 element.
     */
    String S_HEADER = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";

    /**
     * Namespace of all four BaseResponseBean elements, so a change here changes how every response
     * status is parsed.
     */
    String S_RESPONSE = "http://xmlns.hughestelematics.com/Gateway/Common/Response/V1";

    String S_TRIP_STATISTICS = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1";

    String S_TRIP = "http://ns.hughestelematics.com/Gateway/service/TripStatisticsService";

    /**
     * 地理围栏服务
     */
    String S_GEOF = "http://ns.hughestelematics.com/Gateway/service/GeofenceService";

    /**
     * Holds the same value as S_GEOF.
     */
    String S_NS4 = "http://ns.hughestelematics.com/Gateway/service/GeofenceService";

    /**
     * 通用数据类型
     */
    String S_COMMON_TYPES = "http://xmlns.hughestelematics.com/Gateway/Common/CommonTypes/V1";

    /** 进度表*/
    String S_SCHEDULE = "http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1";

    /**
     * 域 方法
     */
    String S_DOMAIN_METHOD = "http://ns.hughestelematics.com/v1.0/domain/speedAlertMethod";
    /**
     * 服务 方法
     */
    String S_SPEED_ALERT_METHOD = "http://ns.hughestelematics.com/v1.0/service/speedAlertMethod";
    /**
     * 超速报警 域
     */
    String S_SPEED_ALERT = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";

    /**
     * 报警偏好
     */
    String S_ALERT_PREFERENCE = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";

    /**
     * 核心地理围栏
     */
    String S_CORE_GEO = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
    /**
     * 地理围栏
     */
    String S_GEOFENCE = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1";

    /**
     * 出发时间 核心 V1
     */
    String S_DEPARTURE_TIME = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";

    /**
     * 远程出发时间服务 版本V1
     */
    String S_DEPARTURE_TIME_SERVICE_V1 = "http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";

    /**
     * 远程出发时间服务 版本V2
     */
    String S_DEPARTURE_TIME_SERVICE_V2 = "http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";

    /**
     * Qualified element names in prefix:local form; SOAP_NAME and SOAP_RESPONSE_NAME are equal.
     */
    String SOAP_NAME = "soap:Envelope";

    /**
     * Holds the same values as S_CORE_GEO and S_GEOFENCE respectively.
     */
    String S_NS2 = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";

    String S_NS3 = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1";

    String SOAP_RESPONSE_NAME = "soap:Envelope";

    String SOAPENV_NAME = "soapenv:Envelope";

    /**
     * Bare prefix strings, kept separate from the namespace URIs above.
     */
    String SOAP = "soap";

    String SOAPENV = "soapenv";

    String NS8 = "ns8";

    String NS7 = "ns7";

    String NS6 = "ns6";

    String NS5 = "ns5";

    String NS4 = "ns4";

    String NS3 = "ns3";

    String NS2 = "ns2";

    String SPE = "spe";

    String REM = "rem";

    String GEOF = "geof";

    String TRIP = "trip";

    /**
     * 创建地理围栏
     */
    String CREATE = "createGeofence";

    /**
     * 更新地理围栏
     */
    String UPDATE = "updateGeofence";

    /**
     * Short prefix strings v1, v11, v12, v13 and v14.
     */
    String V1 = "v1";

    String V11 = "v11";

    String V12 = "v12";

    String V13 = "v13";

    String V14 = "v14";

}
