/*
 * Holds the shared settings for building SOAP requests: a request timeout, two status codes, an
 * XML declaration, and, for each remote operation, a group of fields. Each group gives the
 * operation's endpoint, service namespace, method name, request-property name (and sometimes its
 * namespace), and the element names and namespaces of its header and data parts. Almost every
 * field is a public static non-final String, so any caller can reassign it. Fields that copy
 * another field, such as each group's header name copying HEADER_NAME, take that value once, at
 * class initialization, in textual order. The FAL base URL lives in a private field reached only
 * through getFalBaseUrl and setFalBaseUrl, which touch no other field. The final BROADCAST_
 * strings name one result broadcast per operation.
 */
package com.qualatra.vw.business.base.bean;

/**
 * Fal smal layer at common info
 */
public class NIFALCommonInfo {
	
    /**
     * Mutable flag that starts false; nothing in this class reads or writes it, so its effect
     * rests entirely on callers that check it.
     */
    public static boolean isRelease=false;
	
	
	/**
	 * Sixty seconds in milliseconds: 60 * 1000 = 60000. Being static final with a constant
	 * expression, it is inlined into using classes at compile time, so changing it means
	 * recompiling those callers as well.
	 */
	public static final int REQUEST_TIME_OUT = 60 * 1000; // 60 s
	
	/**
	 * When placed first in a document, this declares XML 1.0 with UTF-8 encoding, so every byte
	 * written after it must really be UTF-8 or a parser will misread non-ASCII characters.
	 */
	public static String XmlVersionTag="<?xml version=\"1.0\" encoding= \"UTF-8\" ?>";

	
	/**
	 * These hold the same numbers as the HTTP statuses OK (200) and Internal Server Error (500);
	 * like REQUEST_TIME_OUT they are compile-time constants inlined into callers.
	 */
	public static final int SUCCESS = 200;
	public static final int ERROR = 500;
	

	// base url for FAL file
	private static String FAL_BASE_URL = "";
	/**
	 * Every *_URL field below is built as BASE_URL plus a path during class initialization, which
	 * runs once, in textual order. Each URL keeps whatever BASE_URL held at that moment, and
	 * assigning BASE_URL later changes none of them, so pointing requests elsewhere after loading
	 * means reassigning the URL fields themselves. BASE_URL and FAL_BASE_URL are independent;
	 * setting one never changes the other.
	 */
	public static String BASE_URL = "";
	
	
	
	// header data name for all xml request file
	public static String HEADER_NAME = "Header";
		
	// common header soap namespace for all xml request file
	public static String COMMON_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
		
	// data name for all xml auth request file
	public static String DATA_NAME_1 = "DataArea";
		
	// data name for all xml request file
	public static String DATA_NAME_2 = "Data";
	
	// the source name (MAPP) of am mobile phone click in ui and send request
	// to soft switch
	public static String SOURCE_NAME = "MAPP";
		
	// the target name (TOS)
	public static String TARGET_NAME = "TOS";
		
	
	
	/**
	 * In the authentication group the header, data and data-element namespaces all equal the
	 * Security namespace, and the data element is DATA_NAME_1 rather than DATA_NAME_2. There is no
	 * PROPERTYINFO namespace field, unlike the trip, POI and vehicle-status groups.
	 */
	public static String AUTHENTICATE_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/SecurityService"; 
	public static String AUTHENTICATE_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/securityServiceMethod";
	public static String AUTHENTICATE_SOAP_NAME = "Authenticate";
	public static String AUTHENTICATE_PROPERTYINFO_NAME = "AuthenticateRequestType";
	
	// auth header soap namespace
	public static String AUTHENTICATE_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Security/V1";
	
	/**
	 * Copies the reference HEADER_NAME holds at initialization; since neither field is final,
	 * reassigning HEADER_NAME later leaves this and every other *_HEADER_SOAP_NAME field on the
	 * old value.
	 */
	public static String AUTHENTICATE_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String AUTHENTICATE_DATA_SOAP_NAMESPACE = AUTHENTICATE_HEADER_SOAP_NAMESPACE;
	
	/**
	 * DATA_NAME_1 is used here and in the V2_0 authentication, pairing and registration groups;
	 * every other group uses DATA_NAME_2.
	 */
	public static String AUTHENTICATE_DATA_SOAP_NAME = DATA_NAME_1;
	
	public static String AUTHENTICATE_DATA_ELEMENT_SOAP_NAMESPACE = AUTHENTICATE_HEADER_SOAP_NAMESPACE;
	
		
	/**
	 * Version 2.0 of authentication has its own endpoint path, service namespace, method name and
	 * property name, while its header namespace string is the same as in version 1.
	 */
	public static String AUTHENTICATE_URL_V2_0 = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/SecurityServiceV2_0"; 
	public static String AUTHENTICATE_SOAP_NAMESPACE_V2_0 = "http://ns.hughestelematics.com/v2.0/service/securityServiceMethodV2_0";
	public static String AUTHENTICATE_SOAP_NAME_V2_0 = "AuthenticateV2";
	public static String AUTHENTICATE_PROPERTYINFO_NAME_V2_0 = "AuthenticateRequestTypeV2";
	
	// auth header soap namespace
	public static String AUTHENTICATE_HEADER_SOAP_NAMESPACE_V2_0 = "http://xmlns.hughestelematics.com/Gateway/Security/V1";
	
	public static String AUTHENTICATE_HEADER_SOAP_NAME_V2_0 = HEADER_NAME;
	
	/**
	 * Reads the version 1 field AUTHENTICATE_HEADER_SOAP_NAMESPACE, not the _V2_0 one. The two
	 * hold equal strings as written, but reassigning only the _V2_0 header namespace would leave
	 * this and the data-element namespace on the version 1 value.
	 */
	public static String AUTHENTICATE_DATA_SOAP_NAMESPACE_V2_0 = AUTHENTICATE_HEADER_SOAP_NAMESPACE;
	
	public static String AUTHENTICATE_DATA_SOAP_NAME_V2_0= DATA_NAME_1;
	
	public static String AUTHENTICATE_DATA_ELEMENT_SOAP_NAMESPACE_V2_0 = AUTHENTICATE_HEADER_SOAP_NAMESPACE;		
		

	/**
	 * POI deletion shares its endpoint path, service namespace, poi/V1 property namespace and Core
	 * Route header namespace with the GetPoiRecords and PoiSubmit groups; only the method and
	 * property names tell them apart.
	 */
	public static String DELETE_POI_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/PoiService";
	public static String DELETE_POI_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/PoiService";
	public static String DELETE_POI_SOAP_NAME = "DeletePoiRecords";
	
	public static String DELETE_POI_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/poi/V1";
	public static String DELETE_POI_PROPERTYINFO_NAME = "DeletePoiRecordRequest";
	
	/**
	 * Here the header namespace is Core Route while the property namespace is poi/V1, so the data
	 * and data-element namespaces copy the header field, not the property one.
	 */
	public static String DELETE_POI_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1";
	
	public static String DELETE_POI_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String DELETE_POI_DATA_SOAP_NAMESPACE = DELETE_POI_HEADER_SOAP_NAMESPACE;
	
	public static String DELETE_POI_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String DELETE_POI_DATA_ELEMENT_SOAP_NAMESPACE = DELETE_POI_HEADER_SOAP_NAMESPACE;
	
	
	/**
	 * For the V2_0 POI service this class defines only an endpoint path and a service namespace,
	 * so method, property, header and data names for a V2_0 request come from elsewhere.
	 */
	public static String DELETE_POIV2_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/PoiServiceV2_0";
	public static String DELETE_POIV2_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/PoiServiceV2_0";
	
	
	/**
	 * Deleting one statistics history entry shares URL, service namespace and the
	 * TripStatistics/V1 property namespace with DELETE_STATISTICS_HISTORY and
	 * GET_LAST_TRIP_REPORT; the three differ by method and property name.
	 */
	public static String DELETE_SINGLE_STATISTICS_HISTORY_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/TripStatisticsService";
	public static String DELETE_SINGLE_STATISTICS_HISTORY_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/TripStatisticsService";
	public static String DELETE_SINGLE_STATISTICS_HISTORY_SOAP_PNAME = "DeleteSingleStatisticsHistory";
	
	
	public static String DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1";
	public static String DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_PNAME = "TripStatisticsDetails";

	
	/**
	 * The header, data and data-element namespaces are all copied from the property namespace at
	 * initialization, so the four stay equal only until one of them is reassigned.
	 */
	public static String DELETE_SINGLE_STATISTICS_HISTORY_HEADER_SOAP_NAMESPACE = DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE;
	
	public static String DELETE_SINGLE_STATISTICS_HISTORY_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String DELETE_SINGLE_STATISTICS_HISTORY_DATA_SOAP_NAMESPACE = DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE;
	
	public static String DELETE_SINGLE_STATISTICS_HISTORY_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE = DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE;
	
	
	/**
	 * Differs from the single-entry group only in its method name DeleteStatisticsHistory and its
	 * property name TripStatisDetails.
	 */
	public static String DELETE_STATISTICS_HISTORY_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/TripStatisticsService";
	public static String DELETE_STATISTICS_HISTORY_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/TripStatisticsService";
	public static String DELETE_STATISTICS_HISTORY_SOAP_PNAME = "DeleteStatisticsHistory";
	
	
	public static String DELETE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1";
	public static String DELETE_STATISTICS_HISTORY_PROPERTYINFO_PNAME = "TripStatisDetails";

	
	public static String DELETE_STATISTICS_HISTORY_HEADER_SOAP_NAMESPACE = DELETE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE;
	
	public static String DELETE_STATISTICS_HISTORY_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String DELETE_STATISTICS_HISTORY_DATA_SOAP_NAMESPACE = DELETE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE;
	
	public static String DELETE_STATISTICS_HISTORY_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String DELETE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE = DELETE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE;
	
	
	/**
	 * The door lock/unlock command and the three door status groups share URL, service namespace,
	 * the RDLUCmd header namespace and the property name arg0. Those three groups are
	 * GET_DOOR_LOCK_UNLOCK_STATUS, GET_DUL_STATUS_WITH_OPEN_CONNECTION and
	 * GET_RECENT_DOOR_LOCK_UNLOCK_STATUS. Only the method name differs among the four.
	 */
	public static String DOOR_LOCK_UNLOCK_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockService";
	public static String DOOR_LOCK_UNLOCK_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/doorLockUnlockService";
	public static String DOOR_LOCK_UNLOCK_SOAP_PNAME = "DoorLockUnlock";
	
	/**
	 * None of the door groups define a PROPERTYINFO namespace, unlike the honk-and-flash and trip
	 * groups.
	 */
	public static String DOOR_LOCK_UNLOCK_PROPERTYINFO_PNAME = "arg0";
	
	public static String DOOR_LOCK_UNLOCK_HEADER_SOAP_NAMESPACE = "http://xmlns.hti.com/RDLUCmd";

	public static String DOOR_LOCK_UNLOCK_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String DOOR_LOCK_UNLOCK_DATA_SOAP_NAMESPACE = DOOR_LOCK_UNLOCK_HEADER_SOAP_NAMESPACE;
	
	public static String DOOR_LOCK_UNLOCK_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE = DOOR_LOCK_UNLOCK_HEADER_SOAP_NAMESPACE;
	
	
	/**
	 * Differs from the command group above only in the method name GetDoorLockUnlockStatus.
	 */
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockService";
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/doorLockUnlockService";
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_SOAP_PNAME = "GetDoorLockUnlockStatus";
	
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_PROPERTYINFO_PNAME = "arg0";
	
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE = "http://xmlns.hti.com/RDLUCmd";

	public static String GET_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAMESPACE = GET_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE;
	
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE = GET_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE;		
		
	
	/**
	 * The open-connection status variant keeps every door-group string except its method name,
	 * GetDULStatusWithOpenConnection.
	 */
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockService";
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/doorLockUnlockService";
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_SOAP_PNAME = "GetDULStatusWithOpenConnection";
	
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_PROPERTYINFO_PNAME = "arg0";
	
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE = "http://xmlns.hti.com/RDLUCmd";

	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAMESPACE = GET_DUL_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE;
	
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_DUL_STATUS_WITH_OPEN_CONNECTION_DATA_ELEMENT_SOAP_NAMESPACE = GET_DUL_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE;		
	
	
	/**
	 * Honk-and-flash status shares URL and service namespace with its open-connection variant and
	 * with INVOKE_FLASH_LIGHT_SYNCH. Its property namespace (EnterpriseObjects FlashLights)
	 * differs from its header namespace (Gateway FlashLights), and the data and data-element
	 * namespaces copy the header field.
	 */
	public static String GET_HONK_AND_FLASH_STATUS_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/HonkAndFlashService";
	public static String GET_HONK_AND_FLASH_STATUS_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/honkAndFlashService";
	public static String GET_HONK_AND_FLASH_STATUS_SOAP_PNAME = "GetHonkFlashStatus";
	
	
	public static String GET_HONK_AND_FLASH_STATUS_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/EnterpriseObjects/Core/FlashLights/V1";
	public static String GET_HONK_AND_FLASH_STATUS_PROPERTYINFO_PNAME = "HonkFlashStatusReq";

	
	public static String GET_HONK_AND_FLASH_STATUS_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/FlashLights/V1";
	
	public static String GET_HONK_AND_FLASH_STATUS_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_HONK_AND_FLASH_STATUS_DATA_SOAP_NAMESPACE = GET_HONK_AND_FLASH_STATUS_HEADER_SOAP_NAMESPACE;
	
	public static String GET_HONK_AND_FLASH_STATUS_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_HONK_AND_FLASH_STATUS_DATA_ELEMENT_SOAP_NAMESPACE = GET_HONK_AND_FLASH_STATUS_HEADER_SOAP_NAMESPACE;		
	
	
	/**
	 * Identical to GET_HONK_AND_FLASH_STATUS, including the property name HonkFlashStatusReq,
	 * except for the method name.
	 */
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/HonkAndFlashService";
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/honkAndFlashService";
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_SOAP_PNAME = "GetHonkFlashStatusWithOpenConnection";
	
	
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/EnterpriseObjects/Core/FlashLights/V1";
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_PROPERTYINFO_PNAME = "HonkFlashStatusReq";

	
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/FlashLights/V1";
	
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAMESPACE = GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE;
	
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_ELEMENT_SOAP_NAMESPACE = GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE;		
	
	
	/**
	 * The last trip report uses the same TripStatisticsService endpoint and namespaces as the two
	 * deletion groups, with its own method and the property name QueryTripDetails.
	 */
	public static String GET_LAST_TRIP_REPORT_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/TripStatisticsService";
	public static String GET_LAST_TRIP_REPORT_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/TripStatisticsService";
	public static String GET_LAST_TRIP_REPORT_SOAP_PNAME = "GetLastTripReport";
	
	
	public static String GET_LAST_TRIP_REPORT_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1";
	public static String GET_LAST_TRIP_REPORT_PROPERTYINFO_PNAME = "QueryTripDetails";

	
	public static String GET_LAST_TRIP_REPORT_HEADER_SOAP_NAMESPACE = GET_LAST_TRIP_REPORT_PROPERTYINFO_NAMESPACE;
	
	public static String GET_LAST_TRIP_REPORT_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_LAST_TRIP_REPORT_DATA_SOAP_NAMESPACE = GET_LAST_TRIP_REPORT_PROPERTYINFO_NAMESPACE;
	
	public static String GET_LAST_TRIP_REPORT_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_LAST_TRIP_REPORT_DATA_ELEMENT_SOAP_NAMESPACE = GET_LAST_TRIP_REPORT_PROPERTYINFO_NAMESPACE;		
	
	
	/**
	 * Fourth door group; same shared strings as the command group, with method
	 * GetRecentDoorLockUnlockStatus.
	 */
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockService";
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/doorLockUnlockService";
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_SOAP_PNAME = "GetRecentDoorLockUnlockStatus";
	
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_PROPERTYINFO_PNAME = "arg0";
	
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE = "http://xmlns.hti.com/RDLUCmd";

	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAMESPACE = GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE;
	
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE = GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_HEADER_SOAP_NAMESPACE;		
	

	/**
	 * Four groups share URL, service namespace and the VehicleStatus/V1 property namespace: this
	 * one, the open-connection variant, the transaction-ID variant and GET_VEHICLE_STATUS_REPORT.
	 * The first two share the property name GetVehicleStatusDetails, while the report uses
	 * GetVehicleStatus.
	 */
	public static String GET_RECENT_VEHICLE_STATUSDATA_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/VehicleStatusService";
	public static String GET_RECENT_VEHICLE_STATUSDATA_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/vehicleStatusService";
	public static String GET_RECENT_VEHICLE_STATUSDATA_SOAP_PNAME = "GetRecentVehicleStatusData";
	
	
	public static String GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1";
	public static String GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_PNAME = "GetVehicleStatusDetails";

	
	public static String GET_RECENT_VEHICLE_STATUSDATA_HEADER_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_NAMESPACE;
	
	public static String GET_RECENT_VEHICLE_STATUSDATA_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_RECENT_VEHICLE_STATUSDATA_DATA_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_NAMESPACE;
	
	public static String GET_RECENT_VEHICLE_STATUSDATA_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_RECENT_VEHICLE_STATUSDATA_DATA_ELEMENT_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_NAMESPACE;		
	
	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/VehicleStatusService";
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/vehicleStatusService";
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_SOAP_PNAME = "GetRecentVehicleStatusDataWithOpenConnection";
	
	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1";
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_PNAME = "GetVehicleStatusDetails";

	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE;
	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_DATA_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE;
	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_DATA_ELEMENT_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE;		
	
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/VehicleStatusService";
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/vehicleStatusService";
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_SOAP_PNAME = "GetRecentVehicleStatusDataWithTranID";
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1";
	/**
	 * Holds the same string as the method name on the line above.
	 */
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_PNAME = "GetRecentVehicleStatusDataWithTranID";
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_HEADER_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_NAMESPACE;
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_DATA_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_NAMESPACE;
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_RECENT_VEHICLE_STATUS_WITH_TRANID_DATA_ELEMENT_SOAP_NAMESPACE = GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_NAMESPACE;		
	
	
	/**
	 * Uses the same endpoint, service namespace and Security header namespace as AUTHENTICATE, but
	 * its data element is DATA_NAME_2 instead of DATA_NAME_1.
	 */
	public static String GET_USER_VEHICLE_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/SecurityService"; 
	public static String GET_USER_VEHICLE_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/securityServiceMethod";
	public static String GET_USER_VEHICLE_SOAP_PNAME = "GetUserVehicles";
	
	public static String GET_USER_VEHICLE_PROPERTYINFO_PNAME = "GetUserVehiclesRequest";
	
	public static String GET_USER_VEHICLE_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Security/V1";

	public static String GET_USER_VEHICLE_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_USER_VEHICLE_DATA_SOAP_NAMESPACE = GET_USER_VEHICLE_HEADER_SOAP_NAMESPACE;
	
	public static String GET_USER_VEHICLE_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_USER_VEHICLE_DATA_ELEMENT_SOAP_NAMESPACE = GET_USER_VEHICLE_HEADER_SOAP_NAMESPACE;		
	

	/**
	 * The status report's header, data and data-element namespaces all copy its property
	 * namespace, as in the other vehicle-status groups.
	 */
	public static String GET_VEHICLE_STATUS_REPORT_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/VehicleStatusService";
	public static String GET_VEHICLE_STATUS_REPORT_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/vehicleStatusService";
	public static String GET_VEHICLE_STATUS_REPORT_SOAP_PNAME = "GetVehicleStatusReport";
	
	
	public static String GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1";
	public static String GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_PNAME = "GetVehicleStatus";
	
	public static String GET_VEHICLE_STATUS_REPORT_HEADER_SOAP_NAMESPACE = GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_NAMESPACE;
	
	public static String GET_VEHICLE_STATUS_REPORT_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String GET_VEHICLE_STATUS_REPORT_DATA_SOAP_NAMESPACE = GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_NAMESPACE;
	
	public static String GET_VEHICLE_STATUS_REPORT_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String GET_VEHICLE_STATUS_REPORT_DATA_ELEMENT_SOAP_NAMESPACE = GET_VEHICLE_STATUS_REPORT_PROPERTYINFO_NAMESPACE;		
	
	
	/**
	 * Shares URL, service namespace and both FlashLights namespaces with the two honk-and-flash
	 * status groups, with its own method InvokeFlashLightsSync and property InvokeFlashLights.
	 */
	public static String INVOKE_FLASH_LIGHT_SYNCH_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/EnterpriseGatewayServices/HonkAndFlashService";
	public static String INVOKE_FLASH_LIGHT_SYNCH_SOAP_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/honkAndFlashService";
	public static String INVOKE_FLASH_LIGHT_SYNCH_SOAP_PNAME = "InvokeFlashLightsSync";
	
	public static String INVOKE_FLASH_LIGHT_SYNCH_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/EnterpriseObjects/Core/FlashLights/V1";
	public static String INVOKE_FLASH_LIGHT_SYNCH_PROPERTYINFO_PNAME = "InvokeFlashLights";

	
	public static String INVOKE_FLASH_LIGHT_SYNCH_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/FlashLights/V1";
	
	public static String INVOKE_FLASH_LIGHT_SYNCH_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String INVOKE_FLASH_LIGHT_SYNCH_DATA_SOAP_NAMESPACE = INVOKE_FLASH_LIGHT_SYNCH_HEADER_SOAP_NAMESPACE;
	
	public static String INVOKE_FLASH_LIGHT_SYNCH_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE = INVOKE_FLASH_LIGHT_SYNCH_HEADER_SOAP_NAMESPACE;		
	
	
	
	/**
	 * The path segment here is spelled Gateway, while the trip, POI and vehicle-status paths use
	 * GateWay. The strings are sent as written, so they must not be normalized. Pairing takes its
	 * header, data and data-element namespaces from the property namespace and uses DATA_NAME_1.
	 */
	public static String PAIRING_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/Gateway/MobileDeviceRegisterPairingService";
	public static String PAIRING_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/service/MobileDevicePairing/V1";
	public static String PAIRING_SOAP_PNAME = "Pairing";
	
	public static String PAIRING_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/MobileDevicePairing/V1";
	public static String PAIRING_PROPERTYINFO_PNAME = "PairingRequest";
	
	public static String PAIRING_HEADER_SOAP_NAMESPACE = PAIRING_PROPERTYINFO_NAMESPACE;
	
	public static String PAIRING_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String PAIRING_DATA_SOAP_NAMESPACE = PAIRING_PROPERTYINFO_NAMESPACE;
	
	public static String PAIRING_DATA_SOAP_NAME = DATA_NAME_1;
	
	public static String PAIRING_DATA_ELEMENT_SOAP_NAMESPACE = PAIRING_PROPERTYINFO_NAMESPACE;
	
	
	/**
	 * Fetching POI records uses the same endpoint and namespaces as DELETE_POI and POI_SUBMIT,
	 * with method GetPoiRecords.
	 */
	public static String POI_RECORDS_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/PoiService";
	public static String POI_RECORDS_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/PoiService";
	public static String POI_RECORDS_SOAP_PNAME = "GetPoiRecords";
	
	public static String POI_RECORDS_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/poi/V1";
	public static String POI_RECORDS_PROPERTYINFO_PNAME = "GetPoiRecordsRequest";
	
	public static String POI_RECORDS_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1";
	
	public static String POI_RECORDS_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String POI_RECORDS_DATA_SOAP_NAMESPACE = POI_RECORDS_HEADER_SOAP_NAMESPACE;
	
	public static String POI_RECORDS_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String POI_RECORDS_DATA_ELEMENT_SOAP_NAMESPACE = POI_RECORDS_HEADER_SOAP_NAMESPACE;
	
	
	/**
	 * Same endpoint and namespace strings as DELETE_POIV2_URL and POI_SUBMITV2_URL.
	 */
	public static String POI_RECORDSV2_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/PoiServiceV2_0";
	public static String POI_RECORDSV2_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/PoiServiceV2_0";
	

	/**
	 * Submitting a POI reuses the POI endpoint and namespaces, with method PoiSubmit and property
	 * PoiSubmitRequest.
	 */
	public static String POI_SUBMIT_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/PoiService";
	public static String POI_SUBMIT_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/PoiService";
	public static String POI_SUBMIT_SOAP_PNAME = "PoiSubmit";
	
	
	public static String POI_SUBMIT_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/poi/V1";
	public static String POI_SUBMIT_PROPERTYINFO_PNAME = "PoiSubmitRequest";

	
	public static String POI_SUBMIT_HEADER_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Core/Route/V1";
	
	public static String POI_SUBMIT_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String POI_SUBMIT_DATA_SOAP_NAMESPACE = POI_SUBMIT_HEADER_SOAP_NAMESPACE;
	
	public static String POI_SUBMIT_DATA_SOAP_NAME = DATA_NAME_2;
	
	public static String POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE = POI_SUBMIT_HEADER_SOAP_NAMESPACE;
	

	public static String POI_SUBMITV2_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/GateWay/PoiServiceV2_0";
	public static String POI_SUBMITV2_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/PoiServiceV2_0";

	
	/**
	 * Registration shares URL and service namespace with PAIRING, but its property, header and
	 * data namespaces use the MobileDeviceRegistration namespace, and it also uses DATA_NAME_1.
	 */
	public static String REGISTER_CODE_URL = NIFALCommonInfo.BASE_URL + "HTIWebGateway/Gateway/MobileDeviceRegisterPairingService";
	public static String REGISTER_CODE_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/service/MobileDevicePairing/V1";
	public static String REGISTER_CODE_SOAP_PNAME = "Registration";
	
	
	public static String REGISTER_CODE_PROPERTYINFO_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/MobileDeviceRegistration/V1";
	public static String REGISTER_CODE_PROPERTYINFO_PNAME = "RegistrationRequest";

	
	public static String REGISTER_CODE_HEADER_SOAP_NAMESPACE = REGISTER_CODE_PROPERTYINFO_NAMESPACE;
	
	public static String REGISTER_CODE_HEADER_SOAP_NAME = HEADER_NAME;
	
	public static String REGISTER_CODE_DATA_SOAP_NAMESPACE = REGISTER_CODE_PROPERTYINFO_NAMESPACE;
	
	public static String REGISTER_CODE_DATA_SOAP_NAME = DATA_NAME_1;
	
	public static String REGISTER_CODE_DATA_ELEMENT_SOAP_NAMESPACE = REGISTER_CODE_PROPERTYINFO_NAMESPACE;
	

	/**
	 * Result broadcast names are static final constants, so they are inlined into callers, and a
	 * sender and receiver pair up only when the strings match exactly, case included. Most embed
	 * the operation name in mixed case, but the auth, honk-and-flash, flash-lights,
	 * reverse-address and search-address names are all lowercase.
	 */
	public static final String BROADCAST_AUTH="com.soapsdk.broadcast.auth.result";
	
	public static final String BROADCAST_GetHonkAndFlashStats="com.soapsdk.broadcast.gethonkandflashstatus.result";
	
	public static final String BROADCAST_InvokeFlashLightsSync="com.soapsdk.broadcast.invokeflashlightssync.result";
	
	public static final String BROADCAST_GetPoiRecords="com.soapsdk.broadcast.GetPoiRecords.result";
	
	public static final String BROADCAST_DoorLockUnlock="com.soapsdk.broadcast.DoorLockUnlock.result";
	
	/**
	 * ConfigurePreTripClimatisation, GetReversAddress and SearchAddress have broadcast names but
	 * no request group in this class.
	 */
	public static final String BROADCAST_ConfigurePreTripClimatisation="com.soapsdk.broadcast.ConfigurePreTripClimatisation.result";
	
	public static final String BROADCAST_GetLastTripReport="com.soapsdk.broadcast.GetLastTripReport.result";
	
	public static final String BROADCAST_GetPoiSubmitStatus="com.soapsdk.broadcast.GetPoiSubmitStatus.result";
	
	public static final String BROADCAST_DeletePoiRecords="com.soapsdk.broadcast.DeletePoiRecords.result";
	
	public static final String BROADCAST_GetReversAddress ="com.soapsdk.broadcast.getreversaddress.result";
	
	public static final String BROADCAST_SearchAddress ="com.soapsdk.broadcast.searchaddress.result";
	
	public static final String BROADCAST_DeleteStatisticsHistory ="com.soapsdk.broadcast.DeleteStatisticsHistory.result";
	
	public static final String BROADCAST_DeleteSingleStatisticsHistory ="com.soapsdk.broadcast.DeleteSingleStatisticsHistory.result";
	
	/**
	 * A fully qualified class name stored as a plain string, so renaming or moving that class does
	 * not update it.
	 */
	public static final String BROADCAST_BASE_NAME="com.qualatra.vw.receiver.BaseReceiver";


	/**
	 * Returns the value last passed to setFalBaseUrl, or the initial field value if the setter was
	 * never called.
	 */
	public static String getFalBaseUrl() {
		return FAL_BASE_URL;
	}

	/**
	 * Stores the argument without any check, so a null is kept and later returned by
	 * getFalBaseUrl; BASE_URL and the URL fields are left as they were.
	 */
	public static void setFalBaseUrl(String fal_base_url) {
		FAL_BASE_URL = fal_base_url;
	}	
	
}
