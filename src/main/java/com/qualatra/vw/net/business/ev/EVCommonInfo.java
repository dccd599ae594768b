/*
 * Holds string constants for three remote services (battery charging, pre-trip climatisation and
 * remote departure time) as relative endpoint paths, XML namespace URIs and element names. After a
 * block of service-level paths and namespaces, the constants come in one group per operation. Each
 * group gives a path, an operation name with its namespace, Header and Data element names with
 * their namespaces, a property-info name and namespace, and a namespace for data elements. There
 * are no methods and no mutable state. Many constants repeat the same literal instead of referring
 * to each other, so editing one value leaves its twins unchanged.
 */
package com.qualatra.vw.net.business.ev;

/**
 * Every field is a static final String set from a literal, which makes it a compile-time constant;
 * Java copies such values into the classes that read them, so a changed value only reaches those
 * classes once they are recompiled.
 */
public class EVCommonInfo {
	/**
	 * Private and empty, so no instance can be made from outside, and nothing inside creates one;
	 * the fields are reached only through the class name.
	 */
	private EVCommonInfo(){
		
	}
	/**
	 * Relative path shared by the four battery-charging operation groups below. It has no scheme,
	 * host or leading slash, so it names a location only once joined to a base address. Each group
	 * repeats this literal in its own URL constant rather than referring to this one, so moving
	 * the service means editing every copy.
	 */
	public static final String BATTERY_CHARGING_SERVICE_BASE_URL="HTIWebGateway/GateWay/BatteryChargingService";
	/**
	 * Service-level namespace. The SOAP_NAMESPACE constant of each of the four battery-charging
	 * operations holds an identical copy of this literal.
	 */
	public static final String BATTERY_CHARGING_SERVICE_BAT_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/BatteryChargingService";
	/**
	 * Same value as the V11 pre-trip constant and the V12 remote-departure constant. No
	 * per-operation Header namespace in this class uses it: the battery-charging groups give their
	 * Header elements the BatteryCharging/V1 URI instead.
	 */
	public static final String BATTERY_CHARGING_SERVICE_V11_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
	/**
	 * Namespace that every battery-charging group uses for its Header, Data, property-info and
	 * data-element entries.
	 */
	public static final String BATTERY_CHARGING_SERVICE_V1_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	
	/**
	 * Relative path shared by the four pre-trip groups: climatisation setting, configure, comfort
	 * job status and climatisation detail.
	 */
	public static final String PRETRIP_CLIMATTISATION_SERVICE_BASE_URL="HTIWebGateway/GateWay/PreTripClimatisationService";
	public static final String PRETRIP_CLIMATTISATION_SERVICE_PRET_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService";
	/**
	 * Used by all four pre-trip groups for their Header, property-info, Data and data-element
	 * namespaces.
	 */
	public static final String PRETRIP_CLIMATTISATION_SERVICE_V1_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/**
	 * Holds the same literal as the battery-charging V11 constant and the remote-departure V12
	 * constant.
	 */
	public static final String PRETRIP_CLIMATTISATION_SERVICE_V11_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
	
	/**
	 * Relative path shared by six operation groups, from the departure timer down to the timer job
	 * status. Its version suffix sits in the path itself, so a new service version changes the
	 * endpoint and not only a namespace.
	 */
	public static final String REMOTE_DEPATRUE_TIME_SERVICE_BASR_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	public static final String REMOTE_DEPATRUE_TIME_SERVICE_REM_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
	/**
	 * In the six remote-departure groups, this URI appears only as the property-info namespace.
	 */
	public static final String REMOTE_DEPATRUE_TIME_SERVICE_V1_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
	/**
	 * The six remote-departure groups use this URI for their Header, Data and data-element
	 * namespaces. Each group therefore mixes two namespaces: this one, and the property-info URI
	 * above.
	 */
	public static final String REMOTE_DEPATRUE_TIME_SERVICE_V11_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	/**
	 * Same literal as the two other V1 header namespaces above.
	 */
	public static final String REMOTE_DEPATRUE_TIME_SERVICE_V12_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Common/Header/V1";
	
	/*
	 * Battery charging
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_SOAP_NAME="GetBatteryChargingDetails";
	/**
	 * The operation name pairs with the service namespace on the ns. host, while its Header, Data
	 * and property-info entries use xmlns. URIs. A qualified XML name needs both parts, so keep
	 * each name with its own namespace.
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/BatteryChargingService";
	/**
	 * Identical to BATTERY_CHARGING_SERVICE_BASE_URL; a change to one does not reach the other.
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_URL="HTIWebGateway/GateWay/BatteryChargingService";
	/*
	 * header
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_HEADER_SOAP_NAME="Header";
	/**
	 * The literal Header is the header element name in every group of this class, so only the
	 * namespace tells one group's header from another's.
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/*
	 * property info for header
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_PROPERTYINFO_NAME="QueryBatteryCharging";
    /**
     * Unlike the other battery-charging groups, whose property-info names end in Request, this
     * group's property-info name has no such suffix.
     */
    public static final String GET_BATTERY_CHARGING_DETAIL_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/*
	 * data 1
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_DATA_SOAP_NAME="Data";
	/**
	 * Data is likewise the data element name in every group. The data-element namespace that
	 * follows has no matching name constant in this group.
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/*
	 * element 1 for data
	 */
	public static final String GET_BATTERY_CHARGING_DETAIL_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	
	 //Get Battery Charging Status 	
	public static final String GET_JOB_STATUS_URL="HTIWebGateway/GateWay/BatteryChargingService";
	/**
	 * The same operation name appears in the comfort job-status group and the timer job-status
	 * group. The name alone therefore does not identify the service; the URL and namespace of the
	 * group do.
	 */
	public static final String GET_JOB_STATUS_SOAP_NAME="GetJobStatus";
	/**
	 * Same literal as BATTERY_CHARGING_SERVICE_BAT_NAMESPACE.
	 */
	public static final String GET_JOB_STATUS_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/BatteryChargingService";
	
	/*
	 * property info for header
	 */
	public static final String GET_JOB_STATUS_PROPERTYINFO_NAME="GetJobStatusRequest";
	/**
	 * GetJobStatusRequest is also the property-info name in the comfort and timer job-status
	 * groups, where it is paired with the pre-trip and remote-departure property-info namespaces
	 * instead.
	 */
	public static final String GET_JOB_STATUS_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/**
	 * Header and Data for this group share the battery-charging V1 namespace with the
	 * property-info entry above.
	 */
	public static final String GET_JOB_STATUS_HEADER_SOAP_NAME="Header";
	public static final String GET_JOB_STATUS_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	public static final String GET_JOB_STATUS_DATA_SOAP_NAME="Data";
	public static final String GET_JOB_STATUS_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/*
	 * element 1 for data
	 */
	public static final String GET_JOB_STATUS_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	
	/**
	 * Get Max Current 
	 */
	public static final String GET_MAX_CURRENT_URL="HTIWebGateway/GateWay/BatteryChargingService";
	/**
	 * Operation name for the maximum-current query. It is sent to the same battery-charging path
	 * as the other three battery groups.
	 */
	public static final String GET_MAX_CURRENT_SOAP_NAME="GetMaxCurrent";
	/**
	 * Another copy of the battery-charging service namespace.
	 */
	public static final String GET_MAX_CURRENT_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/BatteryChargingService";
	/*
	 * property info for header
	 */
	public static final String GET_MAX_CURRENT_PROPERTYINFO_NAME="GetMaxCurrentRequest";
	/**
	 * Property-info namespace; the same URI as this group's Header, Data and data-element entries.
	 */
	public static final String GET_MAX_CURRENT_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	public static final String GET_MAX_CURRENT_HEADER_SOAP_NAME="Header";
	public static final String GET_MAX_CURRENT_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	public static final String GET_MAX_CURRENT_DATA_SOAP_NAME="Data";
	public static final String GET_MAX_CURRENT_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/*
	 * element 1 for data
	 */
	public static final String GET_MAX_CURRENT_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	
	/**
	 * Invoked Battery Charging Job
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_URL="HTIWebGateway/GateWay/BatteryChargingService";
	/**
	 * Operation name for starting a charging job. Its status is read through the GetJobStatus
	 * group above, which uses the same path and namespace.
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_SOAP_NAME="InvokeBatteryChargingJob";
	/**
	 * Same service namespace as the other battery-charging operations.
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_SOAP_NAMESPACE = "http://ns.hughestelematics.com/Gateway/service/BatteryChargingService";
	/*
	 * property info for header
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_PROPERTYINFO_NAME="invokeBatteryChargingJobRequest";
	/**
	 * The property-info name begins with a lowercase letter, unlike every other property-info name
	 * here. XML names are case-sensitive, so it cannot be swapped for a capitalised form.
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	public static final String INVOKE_BATTERY_CHARGINGJOB_HEADER_SOAP_NAME="Header";
	public static final String INVOKE_BATTERY_CHARGINGJOB_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";

	/**
	 * Data element name and namespace; the values match the job-status and max-current groups.
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_DATA_SOAP_NAME="Data";
	public static final String INVOKE_BATTERY_CHARGINGJOB_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";
	/*
	 * element 1 for data
	 */
	public static final String INVOKE_BATTERY_CHARGINGJOB_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1";

	/*
	 * Get Pretrip Climatisation Setting
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_URL="HTIWebGateway/GateWay/PreTripClimatisationService";
	/**
	 * In this group the operation-name constants lack the SOAP_ part carried by the matching
	 * constants of the other groups, so they must be referenced exactly as written.
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_NAME="GetPreTripClimztSetting";
	/**
	 * Same literal as PRETRIP_CLIMATTISATION_SERVICE_PRET_NAMESPACE.
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService";
	/*
	 * header
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_HEADER_SOAP_NAME="Header";
	/**
	 * Header namespace; the same pre-trip V1 URI is used for this group's property-info, Data and
	 * data-element entries.
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * property info for header
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_PROPERTYINFO_NAME="GetPreTripClimztSettingRequest";
	/**
	 * Property-info name with a Request suffix, unlike the configure and detail groups that
	 * follow.
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * data 1
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the pre-trip V1 namespace.
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * element 1 for data
	 */
	public static final String GET_PRETRIP_CLIMZTSETTING_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";

	/*
	 * Configure Comfort Pretrip Climatisation
	 * Operation name:ConfigurePreTripClimatisation
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_URL="HTIWebGateway/GateWay/PreTripClimatisationService";
	/**
	 * Operation name for configuring pre-trip climatisation, on the same pre-trip path as the
	 * other three pre-trip groups.
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_SOAP_NAME="ConfigurePreTripClimatisation";
	/**
	 * Another copy of the pre-trip service namespace.
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService";
	/*
	 * header
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_HEADER_SOAP_NAME="Header";
	/**
	 * Header namespace is the pre-trip V1 URI, not the shared Common/Header URI held in the V11
	 * constant.
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * property info for header
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_PROPERTYINFO_NAME="PreTripClimatisationConfig";
	/**
	 * PreTripClimatisationConfig ends in Config instead of Request.
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * data 1
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_DATA_SOAP_NAME="Data";
	/**
	 * Data element and its namespace, identical to the other pre-trip groups.
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * element 1 for data
	 */
	public static final String CONFIGURE_PRETRIP_CLIMATISATION_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";

	/*
	 * Get Comfort Pretrip Climatisation Job Status
	 * Operation name: GetJobStatus
	 */
	public static final String GET_COMFORT_JOB_STATUS_URL="HTIWebGateway/GateWay/PreTripClimatisationService";
	/**
	 * Same operation name as the battery-charging and timer job-status groups. Only the pre-trip
	 * path and service namespace make it a different call.
	 */
	public static final String GET_COMFORT_JOB_STATUS_SOAP_NAME="GetJobStatus";
	/**
	 * Pre-trip service namespace, repeated once more.
	 */
	public static final String GET_COMFORT_JOB_STATUS_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService";
	/*
	 * header
	 */
	public static final String GET_COMFORT_JOB_STATUS_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the pre-trip V1 namespace.
	 */
	public static final String GET_COMFORT_JOB_STATUS_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * property info for header
	 */
	public static final String GET_COMFORT_JOB_STATUS_PROPERTYINFO_NAME="GetJobStatusRequest";
	/**
	 * The property-info name equals the battery and timer ones; the pre-trip V1 namespace here is
	 * what sets it apart.
	 */
	public static final String GET_COMFORT_JOB_STATUS_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	 /*
	  * data 1
	  */
	public static final String GET_COMFORT_JOB_STATUS_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the pre-trip V1 namespace.
	 */
	public static final String GET_COMFORT_JOB_STATUS_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
    /*
     * element 1 for data
     */
	public static final String GET_COMFORT_JOB_STATUS_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";

	 /*
	  * Get climztsetting Detail
	  * Operation name: GetClimatisationDetails
	  */
	public static final String GET_CLIMATTISATION_DETAIL_URL="HTIWebGateway/GateWay/PreTripClimatisationService";
	/**
	 * The operation name GetClimatisationDetails is paired with the property-info name
	 * PreTripClimatisationDetailsConfig below, so the two names do not follow one pattern.
	 */
	public static final String GET_CLIMATTISATION_DETAIL_SOAP_NAME="GetClimatisationDetails";
	/**
	 * Pre-trip service namespace.
	 */
	public static final String GET_CLIMATTISATION_DETAIL_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService";
	/*
	 * header
	 */
	public static final String GET_CLIMATTISATION_DETAIL_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the pre-trip V1 namespace.
	 */
	public static final String GET_CLIMATTISATION_DETAIL_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * property info for header
	 */
	public static final String GET_CLIMATTISATION_DETAIL_PROPERTYINFO_NAME="PreTripClimatisationDetailsConfig";
	/**
	 * Property-info namespace, equal to the Header one above.
	 */
	public static final String GET_CLIMATTISATION_DETAIL_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * data 1
	 */
	public static final String GET_CLIMATTISATION_DETAIL_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the pre-trip V1 namespace.
	 */
	public static final String GET_CLIMATTISATION_DETAIL_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
	/*
	 * element 1 for data
	 */
	public static final String GET_CLIMATTISATION_DETAIL_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1";
   /*
    * Configure Timer
    * Operation name: ConfigureRemoteDepartureTimer
    */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	/**
	 * The remote-departure groups name their operation-name and property-info constants with
	 * PNAME, not NAME, while their Header and Data constants keep NAME.
	 */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_SOAP_PNAME="ConfigureRemoteDepartureTimer";
	/**
	 * Same literal as REMOTE_DEPATRUE_TIME_SERVICE_REM_NAMESPACE.
	 */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
   /*
    * header
    */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_HEADER_SOAP_NAME="Header";
	/**
	 * Header uses the Core DepartureTime URI, while the property-info entry below uses the
	 * RemoteDepartureTimeService URI. A request built from this group draws on both namespaces.
	 */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
    /*
     * property info for header
     */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_PROPERTYINFO_PNAME="ConfigureRemoteDepartureTimerRequest";
	/**
	 * Property-info namespace; the same value appears in the other five remote-departure groups.
	 */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
    /*
     * data 1
     */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_DATA_SOAP_NAME="Data";
	/**
	 * Data and data-element entries share the Core DepartureTime namespace with the Header.
	 */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	/*
	 * element 1 for data
	 */
	public static final String CONFIGURE_REMOTE_DEPARTURE_TIMER_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	
	/*
	 * Get Remote Departure Time
	 * Operation name: GetRemoteDepartureTime
	 */
	public static final String GET_REMOTE_DEPARTURE_TIME_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	/**
	 * Operation name for reading the departure time, on the same versioned path as the timer
	 * configuration.
	 */
	public static final String GET_REMOTE_DEPARTURE_TIME_SOAP_PNAME="GetRemoteDepartureTime";
	/**
	 * Remote-departure service namespace, repeated.
	 */
	public static final String GET_REMOTE_DEPARTURE_TIME_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
	// header
	public static final String GET_REMOTE_DEPARTURE_TIME_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the Core DepartureTime namespace.
	 */
	public static final String GET_REMOTE_DEPARTURE_TIME_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// property info for header
	public static final String GET_REMOTE_DEPARTURE_TIME_PROPERTYINFO_PNAME="GetRemoteDepartureTimeRequest";
	/**
	 * Property-info namespace, the RemoteDepartureTimeService URI.
	 */
	public static final String GET_REMOTE_DEPARTURE_TIME_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
	// data 1
	public static final String GET_REMOTE_DEPARTURE_TIME_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the Core DepartureTime namespace.
	 */
	public static final String GET_REMOTE_DEPARTURE_TIME_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// element 1 for data
	public static final String GET_REMOTE_DEPARTURE_TIME_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	   
	/*
	 * ConfigureRemoteDepartureProfile
	 * Operation:ConfigureRemoteDepartureProfile
	 */
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	/**
	 * Operation name for configuring a departure profile; the constant names here start with
	 * CONFIG_, not CONFIGURE_.
	 */
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_SOAP_PNAME="ConfigureRemoteDepartureProfile";
	/**
	 * Remote-departure service namespace.
	 */
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
	// header
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the Core DepartureTime namespace.
	 */
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// property info for header
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_PROPERTYINFO_PNAME="ConfigureRemoteDepartureProfileRequest";
	/**
	 * Property-info namespace, the RemoteDepartureTimeService URI.
	 */
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
	// data 1
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_DATA_SOAP_NAME="Data";
	/**
	 * The data-element namespace that follows is named ..._SOAP_NAME_SPACE, not ..._SOAP_NAMESPACE
	 * as in the other groups, so references must use that exact spelling.
	 */
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// element 1 for data
	public static final String CONFIG_REMOTE_DEPARTURE_PROFILE_DATA_ELEMENT_SOAP_NAME_SPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";

	/*
	 * UpdateMinBatteryCharging
	 * Operation: UpdateMinBatteryCharging
	 */
	public static final String UPDATE_MIN_BATTERY_CHARGING_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	/**
	 * This minimum-battery-charging update is addressed to the remote-departure path and
	 * namespace, not to the battery-charging service.
	 */
	public static final String UPDATE_MIN_BATTERY_CHARGING_SOAP_PNAME="UpdateMinBatteryCharging";
	/**
	 * Remote-departure service namespace.
	 */
	public static final String UPDATE_MIN_BATTERY_CHARGING_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
	// header
	public static final String UPDATE_MIN_BATTERY_CHARGING_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the Core DepartureTime namespace.
	 */
	public static final String UPDATE_MIN_BATTERY_CHARGING_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// property info for header
	public static final String UPDATE_MIN_BATTERY_CHARGING_PROPERTYINFO_PNAME="UpdateMinBatteryChargingRequest";
	/**
	 * Property-info namespace, the RemoteDepartureTimeService URI.
	 */
	public static final String UPDATE_MIN_BATTERY_CHARGING_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
	// data 1
	public static final String UPDATE_MIN_BATTERY_CHARGING_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the Core DepartureTime namespace.
	 */
	public static final String UPDATE_MIN_BATTERY_CHARGING_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// element 1 for data
	public static final String UPDATE_MIN_BATTERY_CHARGING_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";

	/*
	 * GetMinBatteryCharging
	 * Operation: GetMinBatteryCharging
	 */
	public static final String GET_MIN_BATTERY_CHARGING_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	/**
	 * Read counterpart of the update group above; it uses the same path and service namespace.
	 */
	public static final String GET_MIN_BATTERY_CHARGING_SOAP_PNAME="GetMinBatteryCharging";
	/**
	 * Remote-departure service namespace.
	 */
	public static final String GET_MIN_BATTERY_CHARGING_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
	// header
	public static final String GET_MIN_BATTERY_CHARGING_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the Core DepartureTime namespace.
	 */
	public static final String GET_MIN_BATTERY_CHARGING_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// property info for header
	public static final String GET_MIN_BATTERY_CHARGING_PROPERTYINFO_NAME="GetMinBatteryChargingRequest";
	/**
	 * The property-info name above is declared with _NAME, while the other five remote-departure
	 * groups use _PNAME for it.
	 */
	public static final String GET_MIN_BATTERY_CHARGING_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
	// data 1
	public static final String GET_MIN_BATTERY_CHARGING_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the Core DepartureTime namespace.
	 */
	public static final String GET_MIN_BATTERY_CHARGING_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// element 1 for data
	public static final String GET_MIN_BATTERY_CHARGING_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";

	/*
	 * Timer get job status
	 * Operation: GetJobStatus
	 */
	public static final String TIMER_GET_JOB_STATUS_URL="HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";
	/**
	 * Third GetJobStatus operation name in this class. This one goes to the remote-departure path,
	 * so the caller picks the service through the URL and namespace constants of this group.
	 */
	public static final String TIMER_GET_JOB_STATUS_SOAP_PNAME="GetJobStatus";
	/**
	 * Remote-departure service namespace.
	 */
	public static final String TIMER_GET_JOB_STATUS_SOAP_NAMESPACE="http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0";
	// header
	public static final String TIMER_GET_JOB_STATUS_HEADER_SOAP_NAME="Header";
	/**
	 * Header in the Core DepartureTime namespace.
	 */
	public static final String TIMER_GET_JOB_STATUS_HEADER_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// property info for header
	public static final String TIMER_GET_JOB_STATUS_PROPERTYINFO_PNAME="GetJobStatusRequest";
	/**
	 * Property-info namespace. Together with GetJobStatusRequest it forms the only property-info
	 * name and namespace pair that differs from the battery and comfort job-status groups.
	 */
	public static final String TIMER_GET_JOB_STATUS_PROPERTYINFO_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1";
	// data 1
	public static final String TIMER_GET_JOB_STATUS_DATA_SOAP_NAME="Data";
	/**
	 * Data element in the Core DepartureTime namespace, like the data-element entry that closes
	 * the class.
	 */
	public static final String TIMER_GET_JOB_STATUS_DATA_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
	// element 1 for data
	public static final String TIMER_GET_JOB_STATUS_DATA_ELEMENT_SOAP_NAMESPACE="http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";


}
