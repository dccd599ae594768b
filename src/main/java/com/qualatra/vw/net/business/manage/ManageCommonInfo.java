/*
 * Holds the string constants that describe each SOAP call to three gateway services: geofence,
 * vehicle management and speed alert. Each operation gets a relative service path, the namespace
 * and name of the SOAP method, the namespace and name of the request element, and the names and
 * namespaces of the Header and Data parts inside that request. Most operation constants are
 * aliases of a few per-service base constants. Changing a base path or namespace therefore changes
 * every operation that points to it. The class keeps no state, and its constants are all static.
 */
package com.qualatra.vw.net.business.manage;

import android.util.Log;

/**
 * Callers read the constants through the class name, so no instance is needed to use them.
 */
public class ManageCommonInfo {

	/**
	 * 创建电子围栏（"HTIWebGateway/GateWay/GeofenceService"）
	 */
	static public final String CREATE_GEOFENCE_URL = ManageCommonInfo.GEOFENCE_SERVICE_BASE_URL;
	/**
	 * These initializers reach base constants declared further down through the class name. Java
	 * rejects that forward reference when it is written unqualified. The values come out right
	 * only because the base fields are compile-time constants that get inlined. If a base field
	 * became a non-constant expression, these fields would read null during class initialization.
	 */
	static public final String CREATE_GEOFENCE_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_GEOF_NAMESPACE;
	static public final String CREATE_GEOFENCE_SOAP_NAME = "CreateGeofence";
	/**
	 * The request element sits in the geofence V1 namespace, which is separate from the service
	 * namespace the SOAP method itself uses.
	 */
	static public final String CREATE_GEOFENCE_PROPERTYINFO_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V1_NAMESPACE;
	static public final String CREATE_GEOFENCE_PROPERTYINFO_NAME = "CreateGeofenceRequest";
	
	/**
	 * Header, Data and the elements inside Data all share the core geofence namespace. The delete
	 * operation below repeats this same layout.
	 */
	static public final String CREATE_GEOFENCE_HEADER_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V11_NAMESPACE;
	static public final String CREATE_GEOFENCE_HEADER_SOAP_NAME = "Header";
	static public final String CREATE_GEOFENCE_DATA_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V11_NAMESPACE;
	static public final String CREATE_GEOFENCE_DATA_SOAP_NAME = "Data";
	static public final String CREATE_GEOFENCE_DATA_ELEMENT_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V11_NAMESPACE;
	
	/**
	 * A separate namespace for part of the Data content, pointing at the alert preference schema
	 * instead of the core geofence one.
	 */
	static public final String CREATE_GEOFENCE_DATA_V14_ELEMENT_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V14_NAMESPACE;
	
	
	/**
	 * 删除电子围栏（"HTIWebGateway/GateWay/GeofenceService"）
	 */
	static public final String DELETE_GEOFENCE_URL = ManageCommonInfo.GEOFENCE_SERVICE_BASE_URL;
	/**
	 * Delete uses the same endpoint and namespaces as create. Only the method name and the request
	 * element name differ.
	 */
	static public final String DELETE_GEOFENCE_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_GEOF_NAMESPACE;
	static public final String DELETE_GEOFENCE_SOAP_NAME = "DeleteGeofenceRecords";
	static public final String DELETE_GEOFENCE_PROPERTYINFO_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V1_NAMESPACE;
	static public final String DELETE_GEOFENCE_PROPERTYINFO_NAME = "DeleteGeofenceRecordsRequest";
	
	static public final String DELETE_GEOFENCE_HEADER_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V11_NAMESPACE;
	static public final String DELETE_GEOFENCE_HEADER_SOAP_NAME = "Header";
	static public final String DELETE_GEOFENCE_DATA_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V11_NAMESPACE;
	static public final String DELETE_GEOFENCE_DATA_SOAP_NAME = "Data";
	static public final String DELETE_GEOFENCE_DATA_ELEMENT_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V11_NAMESPACE;
	
	static public final String DELETE_GEOFENCE_DATA_V14_ELEMENT_SOAP_NAMESPACE = ManageCommonInfo.GEOFENCE_SERVICE_V14_NAMESPACE;
	
	/**
	 * A relative path with no scheme or host. The create, delete and get-records operations all
	 * alias it.
	 */
	static public final String GEOFENCE_SERVICE_BASE_URL = "HTIWebGateway/GateWay/GeofenceService";
	/**
	 * The namespace of the SOAP method for every geofence operation.
	 */
	static public final String GEOFENCE_SERVICE_GEOF_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/GeofenceService";
	
	/**
	 * The suffixed namespaces are separate schemas, and each is picked per part of the request.
	 * For example, the request element uses V1 while Header and Data use V11.
	 */
	static public final String GEOFENCE_SERVICE_V1_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Geofence/V1";
	static public final String GEOFENCE_SERVICE_V11_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
	/**
	 * The same string as the vehicle management and speed alert header namespaces further down.
	 */
	static public final String GEOFENCE_SERVICE_V12_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
	static public final String GEOFENCE_SERVICE_V13_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Common/Schedule/V1";
	static public final String GEOFENCE_SERVICE_V14_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
	
	
	/**
	 * 删除电子围栏（"HTIWebGateway/GateWay/GeofenceService"）
	 */
	static public final String CDELETE_GEOFENCE_SOAP_NAME = "DeleteGeofenceRecords";
	
	/**
	 * 车辆管理服务（"HTIWebGateway/Gateway/VehicleManagementServiceV2_0"）
	 */
	static public final String VEHICLE_MANAGEMENT_SERVICE_BASE_URL = "HTIWebGateway/Gateway/VehicleManagementServiceV2_0";
	/**
	 * The method namespace for the vehicle management service.
	 */
	static public final String VEHICLE_MANAGEMENT_SERVICE_SPE_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/VehicleManagementService/V2";
	/**
	 * Header and Data of the settings calls use this V1 namespace, even though their request
	 * element uses the V2 namespace.
	 */
	static public final String VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
	static public final String VEHICLE_MANAGEMENT_SERVICE_V11_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
	/**
	 * The namespace of the V2 request elements for getting and updating settings.
	 */
	static public final String VEHICLE_MANAGEMENT_SERVICE_V21_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V2";
	
	/**
	 * 获取用户的电子围栏列表（"HTIWebGateway/GateWay/GeofenceService"）
	 */
	static public final String GET_GEOFENCE_RECORDS_URL = GEOFENCE_SERVICE_BASE_URL;
	/**
	 * The unqualified references compile here because the geofence base fields are declared above
	 * this point. Moving those fields below this line would make these lines illegal forward
	 * references.
	 */
	static public final String GET_GEOFENCE_RECORDS_SOAP_NAMESPACE = GEOFENCE_SERVICE_GEOF_NAMESPACE;
	static public final String GET_GEOFENCE_RECORDS_SOAP_NAME = "GetGeofenceRecords";
	static public final String GET_GEOFENCE_RECORDS_PROPERTYINFO_NAMESPACE = GEOFENCE_SERVICE_V1_NAMESPACE;
	static public final String GET_GEOFENCE_RECORDS_PROPERTYINFO_NAME = "GetGeofenceRecordsRequest";
	
	/**
	 * The layout matches create and delete: Header, Data and the Data elements all sit in the core
	 * geofence namespace.
	 */
	static public final String GET_GEOFENCE_RECORDS_HEADER_SOAP_NAMESPACE = GEOFENCE_SERVICE_V11_NAMESPACE;
	static public final String GET_GEOFENCE_RECORDS_HEADER_SOAP_NAME = "Header";
	static public final String GET_GEOFENCE_RECORDS_DATA_SOAP_NAMESPACE = GEOFENCE_SERVICE_V11_NAMESPACE;	
	static public final String GET_GEOFENCE_RECORDS_DATA_SOAP_NAME = "Data";	
	static public final String GET_GEOFENCE_RECORDS_DATA_ELEMENT_SOAP_NAMESPACE = GEOFENCE_SERVICE_V11_NAMESPACE;
	
	
	/**
	 * 获取车辆配置（"HTIWebGateway/Gateway/VehicleManagementServiceV2_0"）
	 */
	static public final String GET_VEHICLE_SETTINGS_URL = VEHICLE_MANAGEMENT_SERVICE_BASE_URL;
	/**
	 * Get-settings calls the V2 method. Its request element takes the V2 namespace, while Header
	 * and Data stay in the V1 namespace.
	 */
	static public final String GET_VEHICLE_SETTINGS_SOAP_NAME = "GetVehicleSettingsV2";
	static public final String GET_VEHICLE_SETTINGS_PROPERTYINFO_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V21_NAMESPACE;
	static public final String GET_VEHICLE_SETTINGS_PROPERTYINFO_NAME = "GetVehicleSettingsRequestV2";
	
	static public final String GET_VEHICLE_SETTINGS_HEADER_SOAP_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE;
	static public final String GET_VEHICLE_SETTINGS_HEADER_SOAP_NAME = "Header";
	static public final String GET_VEHICLE_SETTINGS_DATA_SOAP_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE;	
	static public final String GET_VEHICLE_SETTINGS_DATA_SOAP_NAME = "Data";	
	static public final String GET_VEHICLE_SETTINGS_DATA_ELEMENT_SOAP_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE;
	
	
	/**
	 * 修改车辆配置（"HTIWebGateway/Gateway/VehicleManagementServiceV2_0"）
	 */
	static public final String UPDATE_VEHICLE_SETTINGS_URL = VEHICLE_MANAGEMENT_SERVICE_BASE_URL;
	/**
	 * Update-settings mirrors get-settings, with the same endpoint and the same namespace split;
	 * only the method and request element names differ.
	 */
	static public final String UPDATE_VEHICLE_SETTINGS_SOAP_NAME = "UpdateVehicleSettingsV2";
	static public final String UPDATE_VEHICLE_SETTINGS_PROPERTYINFO_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V21_NAMESPACE;
	static public final String UPDATE_VEHICLE_SETTINGS_PROPERTYINFO_NAME = "UpdateVehicleSettingsRequestV2";
	
	static public final String UPDATE_VEHICLE_SETTINGS_HEADER_SOAP_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE;
	static public final String UPDATE_VEHICLE_SETTINGS_HEADER_SOAP_NAME = "Header";
	static public final String UPDATE_VEHICLE_SETTINGS_DATA_SOAP_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE;	
	static public final String UPDATE_VEHICLE_SETTINGS_DATA_SOAP_NAME = "Data";	
	static public final String UPDATE_VEHICLE_SETTINGS_DATA_ELEMENT_SOAP_NAMESPACE = VEHICLE_MANAGEMENT_SERVICE_V1_NAMESPACE;

	
	/**
	 * 查询车辆主动类限速报警信息（SpeedAlert）（"HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService"）
	 */
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_URL = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_BASE_URL;
	/**
	 * Speed alert operations use the service namespace declared with the speed alert base
	 * constants below. They reach it through the class name, for the same forward-reference reason
	 * as the geofence block.
	 */
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_SPE_NAMESPACE;
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_SOAP_NAME = "GetActiveSpeedAlertMethod";
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_PROPERTYINFO_NAMESPACE = "";
	/**
	 * Get and save-or-update both wrap their payload in the same request element name.
	 */
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_PROPERTYINFO_NAME = "SpeedAlertRequest";
	
	/**
	 * Header, Data and the Data elements of speed alert requests share the speed alert V1
	 * namespace.
	 */
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_HEADER_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE;
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_HEADER_SOAP_NAME = "Header";
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_DATA_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE;	
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_DATA_SOAP_NAME = "Data";	
	static public final String GET_ACTIVE_SPEED_ALERT_METHOD_DATA_ELEMENT_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE;
	
	/**
	 * 修改车辆主动类限速报警信息（SpeedAlert）（"HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService"）
	 */
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_URL = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_BASE_URL;
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_SPE_NAMESPACE;
	/**
	 * Save-or-update uses the same endpoint, namespaces and request element as get; only the
	 * method name changes.
	 */
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_SOAP_NAME = "SaveOrUpdateActiveSpeedAlertMethod";
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_PROPERTYINFO_NAMESPACE = "";
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_PROPERTYINFO_NAME = "SpeedAlertRequest";
	
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_HEADER_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE;
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_HEADER_SOAP_NAME = "Header";
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_DATA_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE;	
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_DATA_SOAP_NAME = "Data";	
	static public final String SAVEORUPDATE_ACTIVE_SPEED_ALERT_METHOD_DATA_ELEMENT_SOAP_NAMESPACE = ManageCommonInfo.SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE;
	
	
	/**
	 * 删除车辆主动类限速报警信息（SpeedAlert）
	 */
	static public final String SDELETE_ACTIVE_SPEED_ALERT_METHOD_SOAP_NAME = "DeleteSpeedAlertMethod";
	
	
	/**
	 * 限速报警服务（"HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService"）
	 */
	static public final String SPEED_ALERT_METHOD_SERVICE_BASE_URL = "HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService";
	/**
	 * This service namespace follows a different path pattern from the geofence and vehicle
	 * management service namespaces.
	 */
	static public final String SPEED_ALERT_METHOD_SERVICE_SPE_NAMESPACE = "http://ns.hughestelematics.com/v1.0/service/speedAlertMethod";
	static public final String SPEED_ALERT_METHOD_SERVICE_V1_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
	/**
	 * The same common header namespace as the other two services.
	 */
	static public final String SPEED_ALERT_METHOD_SERVICE_V11_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
	
	/**
	 * DataName
	 */
	static public final String DATA_NAME = "Data";
	
	/**
	 * Unlike the generic Data name above it, this name is written in lower camel case.
	 */
	static public final String DATA_NAME_SPEED = "speedAlert";
	
	
	
	/**
	 * The constructor sets no fields and only logs that it ran.
	 */
	public ManageCommonInfo(){
		// Logs at verbose level under a tag equal to the class name.
		Log.v("ManageCommonInfo", "ManageCommonInfo init");
		
	}
}
